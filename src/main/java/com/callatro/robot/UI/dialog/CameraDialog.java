/*
 * Turns the layout's three buttons into one callback. Album and camera both go through choose with
 * their ClickType, and cancel only dismisses without calling back.
 */
package com.callatro.robot.UI.dialog;

import android.app.Activity;
import android.view.View;

import com.callatro.robot.R;

/**
 * Asks where a picture comes from: the album or the camera. The choice goes to the listener and
 * the dialog closes; cancel only closes it.
 */
public class CameraDialog extends BaseDialog {

    public enum ClickType {
        ALBUM, CAMERA
    }

    public interface OnItemClickListener {
        void onClick(View view, ClickType type);
    }

    private OnItemClickListener onItemClickListener;

    public CameraDialog(Activity activity) {
        super(activity);
    }

    /**
     * Can be set any time before a tap; a new listener replaces the old one.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_camera;
    }

    /**
     * There is nothing to fill in before the click handlers are registered.
     */
    @Override
    public void initUI() {
    }

    @Override
    public void regUIEvent() {
        // The lookups work because BaseDialog calls regUIEvent after setContentView.
        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(v, ClickType.ALBUM);
            }
        });
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(v, ClickType.CAMERA);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void choose(View view, ClickType type) {
        // The dialog is dismissed first, so it is already closing when the listener opens the
        // album or camera.
        dismiss();
        // With no listener set, a tap only closes the dialog.
        if (onItemClickListener != null) {
            onItemClickListener.onClick(view, type);
        }
    }
}
