package com.callatro.robot.model.gallerypick.bean;

/**
 * A gallery photo entry. PickPicLogic keeps a list of them but fills none: the media it shows
 * are prepreview.MediaFile.
 */
public class PhotoInfo {
}
