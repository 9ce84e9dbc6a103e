/*
 * Plain data holder for a media source: url, title, format, local flag and initPanoId.
 */
package com.player.model;

public class MediaSource {
    public String url;
    public String title;
    public String format;
    public boolean local;
    public String initPanoId;
}
