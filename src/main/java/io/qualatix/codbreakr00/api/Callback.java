/*
 * Single-method hook that receives one value of type O.
 */
package io.qualatix.codbreakr00.api;

public interface Callback<O> {
    void run(O obj);
}
