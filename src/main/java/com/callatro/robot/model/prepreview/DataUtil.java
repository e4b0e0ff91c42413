/*
 * An eagerly created singleton that holds the media list by reference: setMediaData swaps a list
 * in, and getMediaData hands back that same list, which is empty until the first set.
 */
package com.callatro.robot.model.prepreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the media list of the home tab to ImagePreActivity.
 */
public class DataUtil {

    private static final DataUtil instance = new DataUtil();

    private List<MediaFile> mMediaData = new ArrayList<>();

    public static DataUtil getInstance() {
        return instance;
    }

    public List<MediaFile> getMediaData() {
        return mMediaData;
    }

    public void setMediaData(List<MediaFile> mediaData) {
        this.mMediaData = mediaData;
    }
}
