package com.player.util;

import android.graphics.PointF;

import com.player.model.panorama.ProjectionInfo;

/**
 * Lens model of one ProjectionInfo. k1..k4 are the image's a, b, c, d coefficients: a radius r
 * (1 = the normalising radius) is read from the source at r * (k1 r^3 + k2 r^2 + k3 r + k4); with
 * all four zero the lens is taken as undistorted.
 */
public class DistortMapper {
    ProjectionInfo info;

    public DistortMapper(ProjectionInfo info) {
        this.info = info;
    }

    float radialScale(float r) {
        if (info.k1 == 0 && info.k2 == 0 && info.k3 == 0 && info.k4 == 0) {
            return 1.0f;
        }
        // Horner form of k1 r^3 + k2 r^2 + k3 r + k4; with only k4 = 1 the scale is 1 at every
        // radius.
        return ((info.k1 * r + info.k2) * r + info.k3) * r + info.k4;
    }

    /**
     * Image-circle radius, in degree units, of a ray deg degrees off the lens axis. The fisheye
     * lenses are equidistant (radius proportional to the angle); the radial terms bend it.
     */
    public float distort(float deg, int type) {
        // r is 1 at 90 degrees: 45 degrees gives r = 0.5.
        float r = deg / 90.0f;
        return deg * radialScale(r);
    }

    /**
     * A point of the -1..1 view grid (centre 0) to its texture coordinate (0..1) in the source.
     */
    public PointF map(float x, float y) {
        float s = radialScale((float) Math.sqrt(x * x + y * y));
        // Maps -1..1 to 0..1: with scale 1, x = -1 gives 0 and x = 1 gives 1.
        return new PointF((x * s + 1.0f) / 2.0f, (y * s + 1.0f) / 2.0f);
    }

    /**
     * Output pixel to source pixel of a wide-angle image, normalised by half the width.
     */
    public PointF mapWangle(int x, int y) {
        return mapPixel(x, y, info.width / 2.0f);
    }

    /**
     * Output pixel to source pixel, normalised by half the shorter side.
     */
    public PointF mapStandard(int x, int y) {
        return mapPixel(x, y, Math.min(info.width, info.height) / 2.0f);
    }

    PointF mapPixel(float x, float y, float norm) {
        float cx = info.width / 2.0f;
        float cy = info.height / 2.0f;
        float dx = (x - cx) / norm;
        float dy = (y - cy) / norm;
        float s = radialScale((float) Math.sqrt(dx * dx + dy * dy));
        // The centre stays fixed; with scale 1 every pixel maps to itself.
        return new PointF(cx + dx * s * norm, cy + dy * s * norm);
    }
}
