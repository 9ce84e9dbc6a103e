package com.player.model.panorama;

/**
 * Plain data for one track: identifying strings, a yaw and pitch, and an optional map url and
 * label that start null. It also holds yaw and pitch limits, scale factors starting at 1, and four
 * flags starting false.
 */
public class TrackConfig {
    public String id;
    public String label;
    public String path;
    public String thumbnail;
    
    public float yaw;
    public float pitch;
    public String mapUrl = null;    
    public String mapLabel = null;

    public float minYaw = 0;  
    public float maxYaw = 0;  
    public float minPitch = 0; 
    
    public float scaleX = 1.0f; 
    public float scaleY = 1.0f; 
    
    public boolean visible = false;  
    public boolean enabled = false; 
    public boolean locked = false;     
    public boolean selected = false;   
}
