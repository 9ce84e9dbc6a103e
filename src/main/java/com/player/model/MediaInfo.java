/*
 * Groups one media item's base path, source, panorama entries list and a VR flag.
 */
package com.player.model;

import com.player.model.panorama.Panorama;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    public String basePath;
    public MediaSource source;
    /**
     * Starts as an empty list, so it is never null unless reassigned.
     */
    public List<Panorama> entries = new ArrayList<>();
    public boolean vrEnabled;
}
