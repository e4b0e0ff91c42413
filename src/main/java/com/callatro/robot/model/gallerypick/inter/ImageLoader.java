package com.callatro.robot.model.gallerypick.inter;

import android.content.Context;

import com.callatro.robot.model.gallerypick.widget.GalleryImageView;

/**
 * Loads a local image or video frame into a gallery cell.
 */
public interface ImageLoader {

    void displayImage(Context context, String path, GalleryImageView imageView, int width, int height);
}
