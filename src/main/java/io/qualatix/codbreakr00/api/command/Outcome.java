/*
 * Result of a command handler; COMPLETED is the one value with no message.
 */
package io.qualatix.codbreakr00.api.command;

public enum Outcome{
    NO_PERMISSION, INVALID_ARGUMENTS, NOT_SUPPORTED, COMPLETED
}
