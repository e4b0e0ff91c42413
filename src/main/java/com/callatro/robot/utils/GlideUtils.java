package com.callatro.robot.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide: plain, with placeholder and error images, cropped with rounded
 * corners (thumbnails) and cropped to a circle (head pictures). The source is a file path or URL,
 * or a resource id.
 */
public class GlideUtils {
    private static final int CORNER_RADIUS = 12;

    public static void loadImageView(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    public static void loadImageView(Context context, String path, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(path)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }

    public static void loadRectImageView(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).apply(rectOptions()).into(imageView);
    }

    public static void loadRectImageView(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(rectOptions()).into(imageView);
    }

    public static void loadRoundImageView(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    private static RequestOptions rectOptions() {
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(CORNER_RADIUS));
    }
}
