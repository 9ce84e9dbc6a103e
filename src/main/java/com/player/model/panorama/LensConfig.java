/*
 * Holds a named lens setting with fov defaulting to 20 and inverted off.
 */
package com.player.model.panorama;

public class LensConfig {
    public float fov = 20.0f; 
    public boolean inverted = false; 
    public String name;
}
