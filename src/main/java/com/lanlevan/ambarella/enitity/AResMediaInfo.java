/*
 * Holds the details of one media file: thumbnail name, size, date, resolution, duration and media
 * type, with read-only getters.
 */
package com.lanlevan.ambarella.enitity;

public class AResMediaInfo extends AResBase {
     String thumb_file;
     /**
      * This is the only numeric field, and it stays 0 when no value has been set.
      */
     long size;
     String date;
     String resolution;
     String duration;
     String media_type;

    public String getThumb_file() {
        return thumb_file;
    }

    public long getSize() {
        return size;
    }

    public String getDate() {
        return date;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDuration() {
        return duration;
    }

    public String getMedia_type() {
        return media_type;
    }
}
