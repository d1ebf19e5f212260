// Stand-in for the libGDX engine: MathUtils. All engine randomness comes from `random`; tests may seed or replace it.
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
    /**
     * A java.util.Random here, where libGDX uses RandomXS128, so seeded sequences differ.
     */
    public static Random random = new Random();

    public static int g(int range) {
        return random.nextInt(range + 1);
    }

    public static int randomSign() {
        return random.nextBoolean() ? 1 : -1;
    }
}
