package com.player.model.panorama;

/**
 * Holds view state and its limits, with defaults. Yaw, pitch and roll start at 0, the field of
 * view at 65 by 30 and the range at 130 by 95. Yaw is limited to -180 to 180, pitch to -90 to 90
 * and roll to a maximum of 90, and the gyro starts off.
 */
public class ViewRange {
    public float yaw = 0;            
    public float pitch = 0;         
    public float fovH = 65;          
    public float fovV = 30;           
    public float rangeW = 130;        
    public float rangeH = 95;        
    public float minYaw = -180;    
    public float maxYaw = 180;     
    public float minPitch = -90;     
    public float maxPitch = 90;    
    public float maxRoll = 90;       
    public String viewModeName = "default";                 
    public boolean gyroEnabled = false;      
    public float roll = 0;   
}
