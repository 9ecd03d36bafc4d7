package com.seldeno.next.common.commonutils;

import java.util.Random;

public class MathUtil {
    private static final Random RANDOM = new Random();

    /** 取 [min, max] 间的随机整数，两端都包含 */
    public static int getRandomNumber(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
