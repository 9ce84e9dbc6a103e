package com.player.math;

/**
 * A direction or point in 3D space.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    /**
     * All components start at 0.
     */
    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
