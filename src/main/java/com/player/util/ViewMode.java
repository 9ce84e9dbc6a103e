package com.player.util;

/**
 * How the player projects the panorama onto the screen.
 */
public enum ViewMode {
    /**
     * Declaration order fixes ordinal(); the last three constants use the VIEWMODEL_ prefix.
     */
    VIEWMODE_DEF, VIEWMODE_FISHEYE, VIEWMODE_LITTLEPLANET, VIEWMODE_PLANE, VIEWMODE_VR, VIEWMODE_FRONTBACK,
    VIEWMODEL_LINEFLAT, VIEWMODEL_SPHERE, VIEWMODEL_WIDE_ANGLE
}
