package com.callatro.robot.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button of the remote screen: shows the pressed drawable while a finger is down on it and
 * the normal drawable otherwise. Clicks still reach the click listener.
 */
public class MyimageView extends AppCompatImageView {

    private int notpressDrawable;
    private int pressDrawable;

    public MyimageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Also shows it at once, as the button's normal image. */
    public void setnotpressDrawable(int resId) {
        this.notpressDrawable = resId;
        setImageResource(resId);
    }

    public void setpressDrawable(int resId) {
        this.pressDrawable = resId;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pressDrawable != 0) {
                    setImageResource(pressDrawable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (notpressDrawable != 0) {
                    setImageResource(notpressDrawable);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
