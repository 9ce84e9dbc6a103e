package com.player.math;

/**
 * A rotation as a unit quaternion w + xi + yj + zk.
 */
public class Quaternion {
    public float w;
    public float x;
    public float y;
    public float z;

    /**
     * Arguments are in w, x, y, z order, scalar first.
     */
    public Quaternion(float w, float x, float y, float z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
