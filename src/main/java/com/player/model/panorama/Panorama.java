/*
 * Describes one panorama: id, title, url, a Label, two ProjectionInfo objects, a ViewRange and a
 * track list.
 */
package com.player.model.panorama;

import java.util.ArrayList;
import java.util.List;

public class Panorama {
    public String id;
    public String title;
    public String url;
    public Label extra;
    public ProjectionInfo config;  
    public ProjectionInfo info; 
    public ViewRange viewRange;  
    /**
     * Starts empty rather than null, so callers can add tracks directly.
     */
    public List<TrackConfig> tracks = new ArrayList<>();
}
