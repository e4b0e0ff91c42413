package com.callatro.robot.model.prepreview;

/**
 * One image or video of the media library.
 */
public class MediaFile {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private String path;
    private String mime;
    private int folderId;
    private String folderName;
    /** Length of a video in ms, 0 for an image. */
    private long duration;
    /** When it was taken, in ms since 1970. */
    private long dateToken;
    /** TYPE_IMAGE or TYPE_VIDEO. */
    private int mediaType;

    public MediaFile(String path, String mime, int folderId, String folderName, long duration, long dateToken, int mediaType) {
        this.path = path;
        this.mime = mime;
        this.folderId = folderId;
        this.folderName = folderName;
        this.duration = duration;
        this.dateToken = dateToken;
        this.mediaType = mediaType;
    }

    public String getPath() {
        return path;
    }

    public String getMime() {
        return mime;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public long getDuration() {
        return duration;
    }

    public long getDateToken() {
        return dateToken;
    }

    public int getMediaType() {
        return mediaType;
    }
}
