/*
 * Keeps one process-wide GalleryConfig in an eagerly created singleton; the getter returns null
 * until setGalleryConfig is first called, and each call replaces the previous config.
 */
package com.callatro.robot.model.gallerypick.config;

/**
 * Holds the GalleryConfig the app set last.
 */
public class GalleryPick {

    private static final GalleryPick galleryPick = new GalleryPick();

    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return galleryPick;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public void setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
    }
}
