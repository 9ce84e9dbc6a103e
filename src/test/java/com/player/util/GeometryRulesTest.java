/*
 * Checks the plain maths the renderers depend on: angle conversion, sphere grid points and
 * rotation, the lens mapper, and the plane quad's size. Each case uses values whose answers can be
 * worked out by hand, and results are compared within EPS.
 */
package com.player.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.player.core.GeometryMath;
import com.player.math.Vector3;
import com.player.model.panorama.ProjectionInfo;
import com.player.render.MeshRenderer;
import com.player.render.PlaneRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;

/**
 * The geometry the renderers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GeometryRulesTest {
    /**
     * The float tolerance used for every comparison here.
     */
    static final float EPS = 1e-5f;

    @Test
    public void anglesSurviveARoundTripThroughCartesian() {
        // Two angles go to a point and back, and both must match.
        float[] xyz = GeometryMath.sphericalToCartesian(new float[]{1.0f, 0.3f});
        float[] back = GeometryMath.cartesianToSpherical(xyz);
        assertEquals(1.0f, back[0], EPS);
        assertEquals(0.3f, back[1], EPS);
        // -90 plus a full turn gives 270.
        assertEquals(270f, GeometryMath.normalizeAngle(-90f), EPS);
    }

    @Test
    public void sphereGridPointsAndRotation() {
        // On a 160x80 grid, column 40 is a quarter of 160 and row 40 is half of 80, the equator.
        SphereGeometry sphere = new SphereGeometry(160, 80);
        sphere.computeDirection(40, 40); // a quarter turn of longitude on the equator
        assertEquals(0f, sphere.x, EPS);
        assertEquals(0f, sphere.y, EPS);
        assertEquals(1f, sphere.z, EPS);
        // Row 0 is the top pole, where y is 1.
        sphere.computeDirection(0, 0); // the top pole
        assertEquals(1f, sphere.y, EPS);

        Vector3 v = new Vector3(1, 0, 0);
        // A quarter turn about z takes the x axis to the y axis, so v ends as (0, 1, 0).
        sphere.rotateAbout(new Vector3(0, 0, 1), (float) (Math.PI / 2), v);
        assertEquals(0f, v.x, EPS);
        assertEquals(1f, v.y, EPS);
    }

    @Test
    public void distortMapperAtKnownAngles() {
        ProjectionInfo info = new ProjectionInfo();
        DistortMapper plain = new DistortMapper(info);
        // equidistant lens: half the angle lands at half the radius
        assertEquals(0.5f, plain.distort(45f, 1) / plain.distort(90f, 1), EPS);

        info.k3 = -0.2f;
        info.k4 = 1.1f;
        DistortMapper lens = new DistortMapper(info);
        // r = 0.5 is read at 0.5 * (-0.2 * 0.5 + 1.1) = 0.5
        assertEquals(45f, lens.distort(45f, 1), EPS);
        // The lens centre maps to the middle of the texture.
        PointF centre = lens.map(0f, 0f);
        assertEquals(0.5f, centre.x, EPS);
        assertEquals(0.5f, centre.y, EPS);
        PointF edge = lens.map(1f, 0f);
        // At r = 1 the lens reads at -0.2 + 1.1 = 0.9, which maps to texture x (0.9 + 1) / 2 =
        // 0.95.
        assertEquals((0.9f + 1f) / 2f, edge.x, EPS);
    }

    @Test
    public void planeQuadKeepsTheImageAspectInAWideView() throws Exception {
        MeshRenderer plane = new PlaneRenderer();
        plane.viewWidth = 200;
        plane.viewHeight = 100;
        // planeVertexBuffer is private, so it is read by reflection.
        Field quad = MeshRenderer.class.getDeclaredField("planeVertexBuffer");
        quad.setAccessible(true);
        // a 4:1 image fills the width and half the height; a square one, the height and half the width
        float[][] halfSizes = {{4f, 1f, 0.5f}, {1f, 0.5f, 1f}};
        for (float[] expected : halfSizes) {
            plane.setAspectRatio(expected[0]);
            // Each new ratio must make updatePlaneGeometry report true before the buffer is read.
            assertTrue(plane.updatePlaneGeometry());
            FloatBuffer corners = (FloatBuffer) quad.get(plane);
            assertEquals(expected[1], corners.get(2), EPS);
            assertEquals(expected[2], corners.get(1), EPS);
        }
    }
}
