/*
 * Collects the picking listener and camera folder path through a fluent Builder whose methods each
 * return the same Builder, so calls can be chained in any order, and a value set twice keeps the
 * last one.
 */
package com.callatro.robot.model.gallerypick.config;

import com.callatro.robot.model.gallerypick.inter.IHandlerCallBack;
import com.callatro.robot.model.gallerypick.utils.GlideImageLoader;

import java.util.List;

/**
 * Picker settings, made with the Builder. Only the listener and the camera folder are read; the
 * app's own grid (PhotoAdapter) stands in for the picker, so the other settings are not kept.
 */
public class GalleryConfig {

    /**
     * Null when the Builder never received iHandlerCallBack, so readers must check it before
     * calling it.
     */
    private IHandlerCallBack iHandlerCallBack;
    private String filePath;

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    public String getFilePath() {
        return filePath;
    }

    public static class Builder {
        /**
         * Created along with the Builder, and build() returns this same object, so a second
         * build() yields the same instance and later Builder calls still change a config already
         * handed out.
         */
        private final GalleryConfig config = new GalleryConfig();

        public Builder imageLoader(GlideImageLoader imageLoader) {
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            config.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder provider(String provider) {
            return this;
        }

        public Builder pathList(List<String> pathList) {
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            return this;
        }

        public Builder maxSize(int maxSize) {
            return this;
        }

        public Builder crop(boolean isCrop) {
            return this;
        }

        public Builder crop(boolean isCrop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            return this;
        }

        /**
         * No check is made here; null or any string is stored as it is.
         */
        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
