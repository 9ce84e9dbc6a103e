/*
 * Holds a circle's centre coordinates and radius as public, mutable fields that the constructor
 * sets together.
 */
package com.player.util.shape;

/**
 * A circle in image pixels.
 */
public class Circle {
    public float x;
    public float y;
    public float radius;

    public Circle(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }
}
