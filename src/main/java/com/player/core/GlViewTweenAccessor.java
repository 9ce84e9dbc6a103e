/*
 * Maps tween type codes to fields of GlPanoramaView. getValues copies the current values into the
 * engine's array and returns how many it wrote. setValues writes the tweened values back in the
 * same order. Types other than 4, 6, 7, 8 and 9 read and write nothing.
 */
package com.player.core;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets the tween engine animate a GlPanoramaView. Types: 4 fov, hLookAt, vLookAt, stereo; 6 the
 * same plus lookTime; 7 the x and y offsets; 8 vLookAt; 9 hLookAt.
 */
public class GlViewTweenAccessor implements TweenAccessor<GlPanoramaView> {

    @Override
    public int getValues(GlPanoramaView view, int type, float[] values) {
        switch (type) {
            case 4:
            case 6:
                values[0] = view.gesture.fov;
                values[1] = view.gesture.hLookAt;
                values[2] = view.gesture.vLookAt;
                values[3] = view.stereo;
                // Type 4 stops after four values, and type 6 adds lookTime as a fifth, so the
                // engine is told 4 or 5.
                if (type == 4) {
                    return 4;
                }
                values[4] = view.lookTime;
                return 5;
            case 7:
                values[0] = view.offsetX;
                values[1] = view.offsetY;
                return 2;
            case 8:
                values[0] = view.gesture.vLookAt;
                return 1;
            case 9:
                values[0] = view.gesture.hLookAt;
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void setValues(GlPanoramaView view, int type, float[] values) {
        switch (type) {
            case 4:
            case 6:
                // Fov goes through setFov, while the look angles and stereo are assigned directly.
                view.gesture.setFov(values[0]);
                view.gesture.hLookAt = values[1];
                view.gesture.vLookAt = values[2];
                view.stereo = values[3];
                if (type == 6) {
                    view.lookTime = values[4];
                }
                break;
            case 7:
                view.offsetX = values[0];
                view.offsetY = values[1];
                break;
            case 8:
                view.gesture.vLookAt = values[0];
                break;
            case 9:
                view.gesture.hLookAt = values[0];
                break;
            default:
                break;
        }
    }
}
