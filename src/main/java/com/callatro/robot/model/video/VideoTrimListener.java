package com.callatro.robot.model.video;

/**
 * Told by VideoTrimmerView when a cut starts, when it is written (with the output path) and when
 * it fails.
 */
public interface VideoTrimListener {
    void onStartTrim();

    void onFinishTrim(String url);

    void onCancel();
}
