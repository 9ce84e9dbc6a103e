package com.player.util;

import com.player.math.Vector3;

/**
 * A cols x rows longitude/latitude grid on the unit sphere. computeDirection leaves the direction
 * of one grid point in x, y, z: column 0..cols runs the longitude from 0 to 2π about the Y axis,
 * row 0..rows runs the latitude from +π/2 (the +Y pole) down to -π/2.
 */
public class SphereGeometry {
    int cols;
    int rows;
    public float x;
    public float y;
    public float z;

    public SphereGeometry(int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * cols and rows must be nonzero, or the angles become infinite or NaN. Example: col = cols/4
     * and row = rows/2 give about (0, 0, 1).
     */
    public void computeDirection(int col, int row) {
        double lon = Math.PI * 2.0 * col / cols;
        double lat = Math.PI / 2.0 - Math.PI * row / rows;
        x = (float) (Math.cos(lat) * Math.cos(lon));
        y = (float) Math.sin(lat);
        z = (float) (Math.cos(lat) * Math.sin(lon));
    }

    /**
     * Rotates v in place by rad radians about axis (right-handed, Rodrigues' formula).
     */
    public void rotateAbout(Vector3 axis, float rad, Vector3 v) {
        // Any nonzero axis length works because it is normalised here; a zero axis makes every
        // result NaN.
        double len = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        double kx = axis.x / len, ky = axis.y / len, kz = axis.z / len;
        double c = Math.cos(rad), s = Math.sin(rad);
        double dot = kx * v.x + ky * v.y + kz * v.z;
        double cx = ky * v.z - kz * v.y;
        double cy = kz * v.x - kx * v.z;
        double cz = kx * v.y - ky * v.x;
        float nx = (float) (v.x * c + cx * s + kx * dot * (1 - c));
        float ny = (float) (v.y * c + cy * s + ky * dot * (1 - c));
        float nz = (float) (v.z * c + cz * s + kz * dot * (1 - c));
        // v is written only now because each formula above still reads the old x, y and z.
        v.x = nx;
        v.y = ny;
        v.z = nz;
    }
}
