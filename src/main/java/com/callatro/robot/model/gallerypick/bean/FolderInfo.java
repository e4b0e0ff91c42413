package com.callatro.robot.model.gallerypick.bean;

/**
 * A gallery folder entry. PickPicLogic keeps a list of them but fills none: the folders it shows
 * are prepreview.MediaFolder.
 */
public class FolderInfo {
}
