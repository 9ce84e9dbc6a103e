package com.lanlevan.sp.hardware;

/**
 * One constant for each camera model the app knows.
 */
public enum CameraEntry {
    DETU_F4,                // DETU F4
    DETU_SPHERE_S,          // DETU SPHERE-S
    DETU_SPHERE_800,        // DETU SPHERE 800
    DETU_TWIN_360_N,        // DETU TWIN 360N
    DETU_TWIN_360_A,        // DETU TWIN 360A
    RICOH_THETA,            // THETA
    RICOH_THETA_S,          // THETA-S
}
