// Stand-in for the network SDK's RandomUtil: random picks for load spreading.
package com.heytap.common.util;

import java.util.Random;

public final class RandomUtil {

    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
