package com.callatro.robot.model.prepreview.loader;

import com.callatro.robot.model.prepreview.MediaFolder;

import java.util.List;

/**
 * Receives a scan's folders on the scanning thread; the first folder holds all media.
 */
public interface MediaLoadCallback {

    void loadMediaSuccess(List<MediaFolder> mediaFolders);
}
