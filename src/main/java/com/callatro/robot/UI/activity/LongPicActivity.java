/*
 * Shows one tall picture resource scaled to the screen width, with a bind button that is visible
 * only while the stored profile has no email. On creation the image is decoded by readBitMap and
 * the ImageView is sized by setImageViewWideHigh. onResume checks the email each time the screen
 * returns, so coming back from BindEmailActivity with an email set hides the button.
 */
package com.callatro.robot.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.R;
import com.callatro.robot.databinding.ActivityLongpicBinding;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.io.InputStream;

public class LongPicActivity extends BasicActivity<ActivityLongpicBinding> {


    @NonNull
    @Override
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);

        Bitmap  mBitmap = readBitMap(this, R.mipmap.yuyinshuoming);
        setImageViewWideHigh(mViewDataBinding.ivPicture, mBitmap);
        mViewDataBinding.setClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty email shows the bind button, and any other value hides it.
        if (AppData.getInstance().getLoginInfoBean().getEmail() == null || AppData.getInstance().getLoginInfoBean().getEmail().equals("")) {
            mViewDataBinding.bind.setVisibility(View.VISIBLE);
        } else {
            mViewDataBinding.bind.setVisibility(View.GONE);

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    /**
     * Sets the view's width to the screen width and its height to that width times the bitmap's
     * height-to-width ratio. For example, a 1000×4000 bitmap on a 1080 px wide screen gives a rate
     * of 4.0 and a 1080×4320 view.
     */
    public void setImageViewWideHigh(ImageView iv, Bitmap bm) {

        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        float width = bm.getWidth();
        float hight = bm.getHeight();
        float rate = hight / width;
        WindowManager wm = this.getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeigh = dm.heightPixels;
        int w = mScreenWidth;
        int h = (int) (w * rate);
        layoutParams.width = w;
        layoutParams.height = h;
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setAdjustViewBounds(true);
        iv.setLayoutParams(layoutParams);
        iv.setImageBitmap(bm);

    }

    /**
     * Decodes the raw resource as RGB_565, which uses two bytes per pixel, then copies it through
     * a matrix. The matrix is the identity unless the brand matches one of two names, in which
     * case it halves both dimensions.
     */
    public Bitmap readBitMap(Context context, int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Matrix matrix = new Matrix();
        // The brand is upper-cased first, so differences in case do not affect the match.
        if (android.os.Build.BRAND.toUpperCase().equals("HUAWEI") || android.os.Build.BRAND.toUpperCase().equals("HONOR")) {
            matrix.setScale(0.5f, 0.5f);
        }
        Bitmap bitmap = null;
        try (InputStream in = context.getResources().openRawResource(resId)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.bind:
                startActivity(new Intent(LongPicActivity.this, BindEmailActivity.class));

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_longpic;
    }

}
