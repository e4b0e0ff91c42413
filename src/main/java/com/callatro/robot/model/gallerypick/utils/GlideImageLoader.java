package com.callatro.robot.model.gallerypick.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.callatro.robot.R;
import com.callatro.robot.model.gallerypick.widget.GalleryImageView;

/**
 * Loads a centre-cropped thumbnail of the given size into a grid cell with Glide (Glide takes the
 * first frame of a local video).
 */
public class GlideImageLoader {

    public void displayImage(Context context, String path, GalleryImageView imageView, int width, int height) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.gallery_pick_photo)
                .error(R.mipmap.gallery_pick_photo)
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }
}
