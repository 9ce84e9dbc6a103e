// Stand-in for the player's touch gesture state (the real one turns drags and pinches into view
// angles on the GL view); it only keeps the angles and field of view it is given.
package com.player.core;

public class Gesture {
    public float hLookAt;
    public float vLookAt;
    public float fov = 90.0f;

    public void setFov(float fov) {
        this.fov = fov;
    }
}
