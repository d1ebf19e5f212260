// Stand-in for the libGDX engine: Matrix4 (the camera's combined matrix; nothing is drawn).
package com.badlogic.gdx.math;

public class Matrix4 {
}
