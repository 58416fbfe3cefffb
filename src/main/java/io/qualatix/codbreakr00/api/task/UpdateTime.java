package io.qualatix.codbreakr00.api.task;

/**
 * How often an UpdateEvent comes.
 */
public enum UpdateTime {
    TICK
}
