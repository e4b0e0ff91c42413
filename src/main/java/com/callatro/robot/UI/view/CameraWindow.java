/*
 * Shows a small popup offering video or photo capture; the caller supplies a Calbacklistener, and
 * the window reports the chosen option to it and then closes itself.
 */
package com.callatro.robot.UI.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.callatro.robot.R;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;

public class CameraWindow extends PopupWindow {

    private Context mContext;

    private RelativeLayout video,photo;


    public CameraWindow(Context mContext, Calbacklistener calbacklistener) {
        this.mContext = mContext;
        init(calbacklistener);
    }

    private void init(Calbacklistener calbacklistener) {
        View mContentView = LayoutInflater.from(mContext).inflate(
                R.layout.window_camera, null);
        setContentView(mContentView);

        // Width is two fifths of the screen width in integer math, multiplying first: a 1080-pixel
        // screen gives 1080*2/5 = 432.
        setWidth(ScreenUtils.getScreenWidth(mContext)*2/5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        video = mContentView.findViewById(R.id.video);
        photo = mContentView.findViewById(R.id.photo);

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so the caller acts while the window is still
                // showing.
                calbacklistener.takevideo();
                dismiss();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calbacklistener.takephoto();
                dismiss();
            }
        });
        // Focusable plus a non-null background lets a tap outside or the back key close the popup;
        // the transparent drawable keeps the layout's own look.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }

    public interface Calbacklistener {
        void takevideo();
        void takephoto();
    }



}
