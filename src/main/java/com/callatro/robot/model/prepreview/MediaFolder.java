package com.callatro.robot.model.prepreview;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the media library with its files, newest first; its cover is its newest file.
 */
public class MediaFolder {

    private String folderName;
    private List<MediaFile> mediaFileList = new ArrayList<>();

    public MediaFolder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderCover() {
        return mediaFileList.isEmpty() ? null : mediaFileList.get(0).getPath();
    }

    public List<MediaFile> getMediaFileList() {
        return mediaFileList;
    }
}
