package com.callatro.robot.Bean;

import java.io.Serializable;
import java.util.Date;

import org.litepal.crud.LitePalSupport;

/**
 * One medium of a send. It is a LitePal row that belongs to its TaskBean, and is also sent to the
 * device as fastjson text (AeezoPushMedia.mediaInfo).
 * path is the picked original and localpath the prepared file that is uploaded; mediaType is 0 for
 * an image, 1 for a video and -1 for the add placeholder of the edit screen; x and y are the scroll
 * offsets of the visible window, width and height the prepared file's size in pixels, filesize its
 * size in MB and duration the length of a video.
 */
public class SendFile extends LitePalSupport implements Serializable {
    private String path;
    private String localpath;
    private String filename;
    private String title;
    private String mime;
    private long addtime;
    private long duration;
    private long folderId;
    private int mediaType;
    private int width;
    private int height;
    private int x;
    private int y;
    private double filesize;
    private double latitude;
    private double longitude;
    private Date publishDate;
    private boolean uploadComplete;
    private boolean downloadComplete;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public String getLocalpath() {
        return this.localpath;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return this.filename;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return this.mime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getAddtime() {
        return this.addtime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public long getFolderId() {
        return this.folderId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return this.x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return this.y;
    }

    public void setFilesize(double filesize) {
        this.filesize = filesize;
    }

    public double getFilesize() {
        return this.filesize;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public Date getPublishDate() {
        return this.publishDate;
    }

    public void setUploadComplete(boolean uploadComplete) {
        this.uploadComplete = uploadComplete;
    }

    public boolean getUploadComplete() {
        return this.uploadComplete;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    public boolean getDownloadComplete() {
        return this.downloadComplete;
    }
}
