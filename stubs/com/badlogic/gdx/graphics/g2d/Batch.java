// Stand-in for the libGDX engine: Batch (nothing is drawn).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class Batch {
    public void J(Matrix4 projection) {
    }
}
