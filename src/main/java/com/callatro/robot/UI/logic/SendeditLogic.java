/*
 * Runs a three-step send-edit screen: choose a receiver, set titles, then edit, with page_type
 * tracking the step as Next and Back move it forward or back. On construction it sizes the preview
 * box to the device aspect ratio, builds a horizontal thumbnail strip from the shared selection
 * with an extra leading entry for a title that applies to all files, and prepares a device popup.
 * Tapping a thumbnail reads the image size, with EXIF rotation applied, and shows the image in a
 * vertical or horizontal scroll container sized to fit. The two title fields write into the
 * SendFile list and refresh the adapter, and itempos decides which entries they change.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.R;
import com.callatro.robot.UI.view.DevicePopupWindow;
import com.callatro.robot.adapter.SendThumbAdapter;
import com.callatro.robot.databinding.ActivitySendeditBinding;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.model.prepreview.SelectionManager;
import com.callatro.robot.utils.AnimUtil;
import com.callatro.robot.utils.GlideUtils;
import com.callatro.robot.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The binding routes its back_iv and next clicks to this object through setClickListener, and
 * onClick sends them on to backstatus or nextstatus.
 */
public class SendeditLogic extends BasicLogic<ActivitySendeditBinding> implements View.OnClickListener {
    private List<MediaFile> mSelectList = new ArrayList<>();
    private List<SendFile> mSendFileList = new ArrayList<>();
    private SendThumbAdapter preViewAdapter;
    String alltitle = "";
    DevicePopupWindow devicePopupWindow;
    private List<DeviceBean> deviceBeanList;
    /**
     * Steps run TYPE_DEVICE, then TYPE_TITLE, then TYPE_EDIT; nextstatus has no case for
     * TYPE_EDIT, so Next does nothing on the last step.
     */
    final int TYPE_DEVICE = 1;
    final int TYPE_TITLE = 2;
    final int TYPE_EDIT = 3;
    int page_type = TYPE_DEVICE;
    /**
     * Target display size in pixels, used for the preview aspect ratio and by Bitmapscal; 1920 by
     * 1200 gives a 16:10 box.
     */
    int devicewith = 1920;
    int deviceheight = 1200;
    /**
     * Index into mSendFileList of the entry being titled; 0 is the leading shared-title entry, so
     * edits then apply to every entry.
     */
    int itempos;

    public SendeditLogic(Activity activity, ActivitySendeditBinding mDataBinding) {
        super(activity, mDataBinding);
        mDataBinding.setClickListener(this);
        init();
        initThumbView();
        initpopwindow();
    }

    private void init() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.width = ScreenUtils.getScreenWidth(mActivity);
        // Multiplying before dividing keeps integer precision; a 1080-pixel-wide screen gives 1080
        // * 1200 / 1920 = 675.
        linearParams.height = linearParams.width * deviceheight / devicewith;
        Log.d("init", linearParams.width + " " + linearParams.height + " " + devicewith + " " + deviceheight);
        mDataBinding.showlayout.setLayoutParams(linearParams);

    }

    private void initpopwindow() {
        deviceBeanList = new ArrayList<>();
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDeviceName("yhk");
        DeviceBean deviceBean2 = new DeviceBean();
        deviceBean2.setDeviceName("yhk");
        deviceBeanList.add(deviceBean);
        deviceBeanList.add(deviceBean2);
        devicePopupWindow = new DevicePopupWindow(mActivity, deviceBeanList);
        devicePopupWindow.setAnimationStyle(R.style.popupAnimation);
        devicePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }


    private void initThumbView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDataBinding.rePreImage.setLayoutManager(linearLayoutManager);
        // The preview is loaded from get(0) before the header entry is inserted, so it shows the
        // first real file; with an empty selection nothing is loaded, but the header is still
        // added.
        mSendFileList = initList(SelectionManager.getInstance().getSelects());
        if (mSendFileList.size() > 0) {
            LogUtil.debug("地址" + mSendFileList.get(0).getPath());
            GlideUtils.loadImageView(mActivity, mSendFileList.get(0).getPath(), mDataBinding.review);
        }
        SendFile sendFile = new SendFile();
        // Reserves index 0 for the shared title, so real files sit at index 1 and up.
        mSendFileList.add(0, sendFile);
        preViewAdapter = new SendThumbAdapter(mActivity, mSendFileList);

        mDataBinding.rePreImage.setAdapter(preViewAdapter);
        preViewAdapter.setOnItemClickListener(new SendThumbAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SendFile mediaFile, int post) {
                // post is used directly as an index into mSendFileList by the mediatitle watcher,
                // so it must be set before setText below fires that watcher.
                itempos = post;
                mDataBinding.mediatitle.setVisibility(View.VISIBLE);
                mDataBinding.allmediatitle.setVisibility(View.GONE);
                mDataBinding.mediatitle.setText(mediaFile.getTitle());

                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Width 3000 and height 4000 take the vertical branch, and 4000 by 3000
                        // takes the horizontal one; a square image counts as vertical.
                        Size size = getImageSize(mediaFile.getPath());
                        Log.d("getImageSize", size.getWidth() + " " + size.getHeight());
                        if (size.getWidth() <= size.getHeight()) {
                            mDataBinding.horizontalscroll.setVisibility(View.GONE);
                            mDataBinding.verticalscroll.setVisibility(View.VISIBLE);
                            setImageViewWideHigh(mDataBinding.review, size.getWidth(), size.getHeight());
                            GlideUtils.loadImageView(mActivity, mediaFile.getPath(), mDataBinding.review);
                        } else {


                            mDataBinding.horizontalscroll.setVisibility(View.VISIBLE);
                            mDataBinding.verticalscroll.setVisibility(View.GONE);
                            setImageViewWidewith(mDataBinding.review1, size.getWidth(), size.getHeight());
                            GlideUtils.loadImageView(mActivity, mediaFile.getPath(), mDataBinding.review1);

                        }
                    }
                });
            }

            @Override
            public void onAllTitleClick(SendFile mediaFile) {
                // Zero makes the allmediatitle watcher apply typed text to every entry and the
                // mediatitle watcher skip its write.
                itempos = 0;
                mDataBinding.mediatitle.setVisibility(View.GONE);
                mDataBinding.allmediatitle.setVisibility(View.VISIBLE);
                if (mediaFile.getTitle() != null) {
                    // setText fires the watcher below, which rewrites every entry's title, so it
                    // is skipped when the text already matches alltitle.
                    if (!alltitle.equals(mediaFile.getTitle())) {
                        mDataBinding.allmediatitle.setText(mediaFile.getTitle());
                    }
                }
                mDataBinding.allmediatitle.setHint(mActivity.getResources().getString(R.string.textalltitle));


            }
        });

        mDataBinding.allmediatitle.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every entry, the leading header included, gets the typed text; alltitle is
                // updated in all cases so onAllTitleClick can compare against it.
                if (itempos == 0) {
                    for (int i = 0; i < mSendFileList.size(); i++) {
                        SendFile sendFile = mSendFileList.get(i);
                        sendFile.setTitle(s.toString());

                    }

                }
                alltitle = s.toString();
                preViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mDataBinding.mediatitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a real file's entry is written; with itempos 0 the adapter is still
                // refreshed.
                if (itempos != 0) {
                    SendFile sendFile = mSendFileList.get(itempos);
                    sendFile.setTitle(s.toString());
                }

                preViewAdapter.notifyDataSetChanged();


            }
        });

        // Starts the strip at the shared-title entry.
        mDataBinding.rePreImage.smoothScrollToPosition(0);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                backstatus();
                break;
            case R.id.next:
                nextstatus(page_type);
                break;
        }
    }

    /**
     * TYPE_DEVICE closes the popup and fades in the title panel; TYPE_TITLE hides the header
     * thumbnail and fades the panel out.
     */
    public void nextstatus(int status) {
        switch (status) {
            case TYPE_DEVICE:
                page_type = TYPE_TITLE;
                if (devicePopupWindow != null) {
                    devicePopupWindow.dismiss();
                }
                showFromBottom(mDataBinding.titlelayout);
                mDataBinding.title.setText(R.string.choose_title);


                break;
            case TYPE_TITLE:
                page_type = TYPE_EDIT;
                mDataBinding.title.setText(R.string.choose_area);
                preViewAdapter.setShowhead(false);

                hideInBottom(mDataBinding.titlelayout);
                break;
        }
    }

    /**
     * Reverses nextstatus: the first step closes the activity, and later steps restore the
     * previous title text and panel.
     */
    public void backstatus() {
        switch (page_type) {
            case TYPE_DEVICE:
                mActivity.finish();
                break;
            case TYPE_TITLE:
                // page_type must be reset before showdevicepop, which only opens the popup in the
                // TYPE_DEVICE step.
                page_type = TYPE_DEVICE;
                mDataBinding.title.setText(R.string.choose_reciver);
                showdevicepop();

                break;
            case TYPE_EDIT:
                page_type = TYPE_TITLE;
                mDataBinding.title.setText(R.string.choose_title);
                preViewAdapter.setShowhead(true);
                showFromBottom(mDataBinding.titlelayout);
                break;
        }
    }

    public void showdevicepop() {
        if (page_type == TYPE_DEVICE) {
            if (devicePopupWindow != null) {
                devicePopupWindow.showAsDropDown(mDataBinding.top, 0, 0);
            }
        }

    }


    /**
     * Copies path, duration, folder id and mime in order, leaving the title unset; an empty input
     * gives an empty list.
     */
    public List<SendFile> initList(List<MediaFile> list) {
        List<SendFile> resultList = new ArrayList<>();
        for (MediaFile mediaFile : list) {
            SendFile sendFile = new SendFile();
            sendFile.setPath(mediaFile.getPath());
            sendFile.setDuration(mediaFile.getDuration());
            sendFile.setFolderId(mediaFile.getFolderId());
            sendFile.setMime(mediaFile.getMime());
            resultList.add(sendFile);
        }
        return resultList;
    }

    public static void showFromBottom(View view) {
        view.setVisibility(View.VISIBLE);
        AnimUtil animUtil = new AnimUtil(view.getContext(), R.anim.in_fade).setLinearInterpolator();
        animUtil.startAnimation(view);
    }

    public static void hideInBottom(final View view) {
        AnimUtil animUtil = new AnimUtil(view.getContext(), R.anim.out_fade).setLinearInterpolator();
        animUtil.startAnimation(view);
        view.setVisibility(View.GONE);
    }

    /**
     * Fills the screen width and scales height by the aspect ratio; a 3000 by 4000 image on a
     * 1080-wide screen gets ratio 1.333 and height 1440.
     */
    public void setImageViewWideHigh(ImageView Image, int wideth, int high) {
        ViewGroup.LayoutParams layoutParams = Image.getLayoutParams();//得到imageview的layout参数

        float ratio = high / (float) wideth;
        Log.d("setImageViewWideHigh", "竖向" + (float) wideth + " " + (float) high);

        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        layoutParams.width = width;
        layoutParams.height = (int) (layoutParams.width * ratio);
        Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Image.setAdjustViewBounds(true);
        Image.setLayoutParams(layoutParams);//添加整个变换后的参数到imageView控件

    }

    /**
     * Width is showlayout's height times the aspect ratio, at least the screen width; with height
     * 675 and a 4000 by 3000 image, 675 * 1.333 = 900, raised to 1080. Before showlayout is laid
     * out its height reads 0, giving zero height.
     */
    public void setImageViewWidewith(ImageView Image, int wideth, int high) {
        Log.d("setImageViewWideHigh", "横向");
        ViewGroup.LayoutParams layoutParams = Image.getLayoutParams();//得到imageview的layout参数
        float ratio = wideth / (float) high;
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = mDataBinding.showlayout.getWidth();
        int height = mDataBinding.showlayout.getHeight();
        Log.d("setImageViewWideHigh", "横向" + height + " " + ratio);
        layoutParams.width = (int) (height * ratio);
        if (layoutParams.width < outMetrics.widthPixels) {
            layoutParams.width = outMetrics.widthPixels;
        }
        Log.d("setImageViewWideHigh", "横向" + layoutParams.width);
        layoutParams.height = height;
        Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Image.setLayoutParams(layoutParams);//添加整个变换后的参数到imageView控件

    }

    /**
     * The integer factor comes from the longer side against the device size; width 4000 gives 4000
     * / 1920 = 2, so the copy is half size, while 3800 gives factor 1 and no reduction.
     */
    Bitmap Bitmapscal(Bitmap bitmap, int wideth, int high) {
        int factor = 1;
        if (wideth > high) {
            if (wideth > devicewith) {
                factor = wideth / devicewith;
            }
        } else {
            if (high > deviceheight) {
                factor = high / deviceheight;
            }
        }
        // RGB_565 stores no alpha, and the filter flag smooths the downscaled drawing.
        Bitmap scaled = Bitmap.createBitmap(bitmap.getWidth() / factor, bitmap.getHeight() / factor, Bitmap.Config.RGB_565);
        new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, scaled.getWidth(), scaled.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }

    public static Size getImageSize(String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header bounds, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int orientation = getImageOrientation(url);
        // Swaps dimensions for 90 and 270 degree rotations, so a stored 4000 by 3000 image tagged
        // ROTATE_90 reports 3000 by 4000 and takes the vertical branch.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            // 翻转宽高
            return new Size(height, width);
        }
        return new Size(width, height);
    }

    public static int getImageOrientation(String imageUrl) {
        // A file whose EXIF cannot be read falls back to normal orientation, so its size is used
        // unswapped.
        try {
            ExifInterface exif = new ExifInterface(imageUrl);
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ExifInterface.ORIENTATION_NORMAL; // 默认为普通方向
    }
}
