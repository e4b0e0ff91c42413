package com.callatro.robot.model.gallerypick.inter;

import java.util.List;

/**
 * Listener of a picking session, set on GalleryConfig.
 */
public interface IHandlerCallBack {

    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
