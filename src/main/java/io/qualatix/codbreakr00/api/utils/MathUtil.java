package io.qualatix.codbreakr00.api.utils;

import java.util.concurrent.ThreadLocalRandom;

public class MathUtil {

    /**
     * A whole number from min to max, both included, each equally likely.
     */
    public static int fairRoundedRandom(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
