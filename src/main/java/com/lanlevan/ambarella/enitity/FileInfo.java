package com.lanlevan.ambarella.enitity;

/**
 * What is known of a downloaded file: its path and the media info of the remote file.
 */
public class FileInfo {
    /**
     * Path of the local copy; the other fields only have setters.
     */
    private String absoluteName;
    private String date;
    private String duration;
    private String mediaType;
    private String resolution;
    /**
     * A long like the get-file reply size, so large files fit.
     */
    private long size;

    public String getAbsoluteName() {
        return absoluteName;
    }

    public void setAbsoluteName(String absoluteName) {
        this.absoluteName = absoluteName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
