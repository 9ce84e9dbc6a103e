package com.player.core;

import com.player.math.Quaternion;
import com.player.math.Vector3;

/**
 * Angle and direction helpers shared by the player and the renderers. Spherical angles are
 * {yaw, pitch} in radians: yaw turns about the Y axis starting on +X, pitch rises towards +Y.
 */
public class GeometryMath {

    /**
     * Brings an angle in degrees into [0, 360); the unit is kept.
     */
    public static float normalizeAngle(float angle) {
        // Java % keeps the sign: -90 % 360 is -90, which is lifted to 270.
        float a = angle % 360.0f;
        if (a < 0) {
            a += 360.0f;
        }
        return a;
    }

    /**
     * {yaw, pitch} to a unit vector {x, y, z}.
     */
    public static float[] sphericalToCartesian(float[] angles) {
        double yaw = angles[0];
        double pitch = angles[1];
        return new float[]{
                (float) (Math.cos(pitch) * Math.cos(yaw)),
                (float) Math.sin(pitch),
                (float) (Math.cos(pitch) * Math.sin(yaw))};
    }

    /**
     * {x, y, z} to {yaw, pitch}, yaw in [0, 2π); the inverse of sphericalToCartesian.
     */
    public static float[] cartesianToSpherical(float[] v) {
        // v need not be unit length; only pitch divides by r, and a zero vector gives {0, 0}.
        double r = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        double yaw = Math.atan2(v[2], v[0]);
        if (yaw < 0) {
            yaw += Math.PI * 2.0;
        }
        double pitch = r == 0 ? 0 : Math.asin(v[1] / r);
        return new float[]{(float) yaw, (float) pitch};
    }

    /**
     * The rotation of angle degrees about axis.
     */
    public static Quaternion fromAxisAngle(Vector3 axis, float angle) {
        double len = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        double half = Math.toRadians(angle) / 2.0;
        // Dividing by len normalises the axis, so any nonzero length works; a zero axis gives NaN
        // components.
        double s = Math.sin(half) / len;
        return new Quaternion((float) Math.cos(half), (float) (axis.x * s), (float) (axis.y * s), (float) (axis.z * s));
    }

    /**
     * v rotated by q (q v q*).
     */
    public static Vector3 rotate(Quaternion q, Vector3 v) {
        // t = 2 (q.xyz x v); v' = v + w t + q.xyz x t
        float tx = 2 * (q.y * v.z - q.z * v.y);
        float ty = 2 * (q.z * v.x - q.x * v.z);
        float tz = 2 * (q.x * v.y - q.y * v.x);
        return new Vector3(
                v.x + q.w * tx + (q.y * tz - q.z * ty),
                v.y + q.w * ty + (q.z * tx - q.x * tz),
                v.z + q.w * tz + (q.x * ty - q.y * tx));
    }
}
