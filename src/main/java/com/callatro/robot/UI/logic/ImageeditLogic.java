/*
 * Lets the user choose, for each selected image, the part that a target device will show, then
 * converts the images and queues them for upload. The constructor reads the task list from the
 * launching intent and the size of the first device in DeviceData's list. It then makes the
 * preview area square and fills a horizontal thumbnail strip whose list starts with a placeholder
 * entry. An image is shown at the first layout pass for the first real file, and later on each
 * thumbnail click; its orientation picks a vertical or a horizontal scroll view, and once a drag
 * ends and scrolling settles, the scroll offset is stored as that file's X/Y. The next button
 * removes the placeholder, builds per-task copies with re-encoded files and scaled offsets, saves
 * them, starts the upload and closes the screen.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.nineox.xframework.core.common.utils.HandlerUtil;
import cn.ycbjie.ycthreadpoollib.PoolThread;
import cn.ycbjie.ycthreadpoollib.callback.ThreadCallback;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.Bean.TaskManager;
import com.callatro.robot.Bean.ossBean;
import com.callatro.robot.Event.completeMedia;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.Dialoggif;
import com.callatro.robot.UI.view.DevicePopupWindow;
import com.callatro.robot.adapter.SendThumbAdapter;
import com.callatro.robot.databinding.ActivityImageeditBinding;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.model.prepreview.SelectionManager;
import com.callatro.robot.model.video.VideoTrimListener;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.utils.ActivityManager;
import com.callatro.robot.utils.GlideUtils;
import com.callatro.robot.utils.ImageFactory;
import com.callatro.robot.utils.LogUtil;
import com.callatro.robot.utils.ThreadTaskManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The three VideoTrimListener callbacks near the end have empty bodies, so this screen's real work
 * is in click handling and in scroll tracking.
 */
public class ImageeditLogic extends BasicLogic<ActivityImageeditBinding> implements View.OnClickListener, VideoTrimListener {


    private List<MediaFile> mSelectList = new ArrayList<>();
    /**
     * Working list for the thumbnail strip. Index 0 holds the mediaType -1 placeholder until next
     * is tapped, so real files start at index 1 and adapter positions match list indices directly.
     */
    private List<SendFile> mSendFileList = new ArrayList<>();


    /**
     * Defaults that the constructor replaces with the first device's width and height. Half of
     * each sets the starting scroll offset, and Bitmapscal uses them as the size limit for
     * downscaling.
     */
    int devicewith=1920;
    int deviceheight=1200;
    /**
     * Lets the global layout listener call initshow only once, even though the listener stays
     * registered and runs on every layout pass.
     */
    boolean isfirst=true;
    /**
     * Set after the first submit gets past conversion, so a repeated tap on next cannot start a
     * second conversion and upload.
     */
    boolean lastclick=false;
    private SendThumbAdapter preViewAdapter;



    /**
     * Tasks from the intent extra "taskBean". The submit replaces this field with the new copies
     * that initfile(List, List) returns.
     */
    List<TaskBean>taskBeanList;

    /**
     * Two fixed-size pools built in the constructor and handed out through getExecutor and
     * getExecutor2.
     */
    private PoolThread executor;
    private PoolThread executor2;

    public ImageeditLogic(Activity activity, ActivityImageeditBinding mDataBinding) {
        super(activity, mDataBinding);
        // Routes the layout's bound click handlers to onClick below.
        mDataBinding.setClickListener(this);
        // Unchecked cast: the extra must hold a serializable List of TaskBean, and the list must
        // be non-empty because initThumbView reads index 0.
        taskBeanList= (List<TaskBean>) mActivity.getIntent().getSerializableExtra("taskBean");
        // Expects DeviceData to hold at least one device already, because get(0) throws on an
        // empty list.
        devicewith=DeviceData.getInstance().getmDeviceList().get(0).getWith();
        deviceheight=DeviceData.getInstance().getmDeviceList().get(0).getHeigh();
        // Order matters: taskBeanList and the device size are set first, init sizes showlayout
        // before the strip's first layout pass triggers initshow, and the pools are built last.
        init();
        initThumbView();
        initThreadPool();
        initThreadPool2();
    }

    /**
     * 按每个任务的设备宽高把图片压缩为webp存入缓存目录，换算坐标后生成新的任务列表并保存
     * @param sendFileList
     */
    private List<TaskBean>  initfile (List<SendFile> sendFileList, List<TaskBean> taskBeans) {
        // Builds new TaskBean and SendFile objects instead of editing the inputs, so each task
        // gets its own saved rows and its own converted files. Each task's own file list must have
        // at least sendFileList.size() entries, since index i is read from both lists.
        List<TaskBean> taskBeanList=new ArrayList<>();
        // One timestamp for the whole call. Together with the task index it salts the MD5, so the
        // same source image used by two tasks gets two different file names.
        long time = System.currentTimeMillis();

        for (int j = 0; j < taskBeans.size(); j++) {

            TaskBean taskBean=new TaskBean();

            taskBean.setDevicePos(taskBeans.get(j).getDevicePos());
            taskBean.setHeigh(taskBeans.get(j).getHeigh());
            taskBean.setWith(taskBeans.get(j).getWith());
            taskBean.setDeviceName(taskBeans.get(j).getDeviceName());
            taskBean.setDeviceSn(taskBeans.get(j).getDeviceSn());
            taskBean.setUserId(taskBeans.get(j).getUserId());
            taskBean.setTaskId(taskBeans.get(j).getTaskId());
            List<SendFile> sendFiles=new ArrayList<>();
            for (int i = 0; i < sendFileList.size(); i++) {
                SendFile sendFile=new SendFile();
                sendFile.setAddtime(sendFileList.get(i).getAddtime());
                sendFile.setMediaType(sendFileList.get(i).getMediaType());
                sendFile.setPath(sendFileList.get(i).getPath());
                sendFile.setDuration(sendFileList.get(i).getDuration());
                sendFile.setFolderId(sendFileList.get(i).getFolderId());
                sendFile.setTitle(sendFileList.get(i).getTitle());
                sendFile.setMime(sendFileList.get(i).getMime());
                sendFile.setLatitude(sendFileList.get(i).getLatitude());
                sendFile.setLongitude(sendFileList.get(i).getLongitude());

                // Re-encodes the source as WebP at quality 90 for this task's device width and
                // height, under cache/taskfile/<taskId>/. The name is the MD5 of the path followed
                // by (j + time) added as numbers; with time 1000 and j 2, the string hashed is the
                // path plus "1002".
                String path = ImageFactory.savetaskphoto(taskBeans.get(j).getSendFiles().get(i).getPath(), mActivity.getExternalCacheDir().getAbsolutePath() + "/taskfile" + "/" + taskBeans.get(j).getTaskId() + "/" + MD5Coder.getMD5Code(taskBeans.get(j).getSendFiles().get(i).getPath() + (j + time)) + ".webp", 90, taskBeans.get(j).getWith(), taskBeans.get(j).getHeigh());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 首先将 inJustDecodeBounds 设置为 true，仅解码图片尺寸信息
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // File size is stored in megabytes, so 524288 bytes gives 0.5.
                long fileSize = new File(path).length();
                double fileSizeInMB = fileSize / 1024.00 / 1024.00;
                sendFile.setFilesize(fileSizeInMB);
                sendFile.setWidth(options.outWidth);
                sendFile.setHeight(options.outHeight);
                // Offsets were recorded in screen pixels in a view whose shorter side spans the
                // screen width, so they are scaled by the output's shorter side divided by the
                // screen width. For example, a portrait output of 1200x1920 on a 1080-wide screen
                // takes the else branch, and a stored Y of 540 becomes 540*1200/1080 = 600.
                if (options.outWidth>options.outHeight){
                    sendFile.setX(sendFileList.get(i).getX()*options.outHeight/ScreenUtils.getScreenWidth(mActivity));
                    sendFile.setY(sendFileList.get(i).getY()*options.outHeight/ScreenUtils.getScreenWidth(mActivity));
                }else {
                    sendFile.setX(sendFileList.get(i).getX()*options.outWidth/ScreenUtils.getScreenWidth(mActivity));
                    sendFile.setY(sendFileList.get(i).getY()*options.outWidth/ScreenUtils.getScreenWidth(mActivity));
                }

                LogUtil.debug("宽==" + options.outWidth + " 高== " + options.outHeight+" x ="+ sendFile.getX()+" y="+ sendFile.getY());
                // Keeps the MD5 part between the last slash and the last dot, so the stored
                // filename matches the cached file.
                String filename = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')) + ".webp";
                sendFile.setFilename(filename);
                sendFile.setLocalpath(path);
                sendFile.setPublishDate(new Date());
                // Each SendFile is saved as soon as it is built, before the task that owns it is
                // saved.
                sendFile.save();
                sendFiles.add(sendFile);
            }
            taskBean.setSendFiles(sendFiles);
            taskBean.setPublishDate(new Date());
            taskBean.save();
            taskBeanList.add(taskBean);
            LogUtil.debug("initfile j="+j+" "+ JSON.toJSONString(taskBean));
        }
        return taskBeanList;
    }


    /*** 把当前任务中的图片压缩为png存入缓存目录，更新文件信息并保存任务 */
    private void initfile () {
        // Edits the SendFiles of taskBeanList in place instead of copying them. Output is PNG at
        // quality 100, and the X/Y offsets are left as they are. time and j salt the MD5 name as
        // in the two-argument version.
        long time = System.currentTimeMillis();
        for (int j = 0; j < taskBeanList.size(); j++) {
            for (int i = 0; i < taskBeanList.get(j).getSendFiles().size(); i++) {
                String path = ImageFactory.savetaskphoto(taskBeanList.get(j).getSendFiles().get(i).getPath(), mActivity.getExternalCacheDir().getAbsolutePath() + "/taskfile" + "/" + taskBeanList.get(j).getTaskId() + "/" + MD5Coder.getMD5Code(taskBeanList.get(j).getSendFiles().get(i).getPath() + (j + time)) + ".png", 100, taskBeanList.get(j).getWith(), taskBeanList.get(j).getHeigh());
                // 设置 inJustDecodeBounds 为 true
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                // 解码图片文件，获得图片的元数据信息
                BitmapFactory.decodeFile(path, options);
                // 获取图片信息
                long fileSize = new File(path).length();
                double fileSizeInMB = fileSize / 1024.00 / 1024.00;
                taskBeanList.get(j).getSendFiles().get(i).setFilesize(fileSizeInMB);
                taskBeanList.get(j).getSendFiles().get(i).setWidth(options.outWidth);
                taskBeanList.get(j).getSendFiles().get(i).setHeight(options.outHeight);
                // The filename is the MD5 stem plus .png, matching the file written above.
                String filename = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')) + ".png";
                taskBeanList.get(j).getSendFiles().get(i).setFilename(filename);
                taskBeanList.get(j).getSendFiles().get(i).setLocalpath(path);
                boolean fileSaved = taskBeanList.get(j).getSendFiles().get(i).save();
                LogUtil.debug("LitePal " + fileSaved + " ");
            }
            // Registers the task with TaskManager first, then sets its publish date and saves it.
            TaskManager.getInstance().addTaskbean(taskBeanList.get(j));
            taskBeanList.get(j).setPublishDate(new Date());
            boolean taskSaved = taskBeanList.get(j).save();
            LogUtil.debug("LitePal " + taskSaved + " " + JSON.toJSONString(taskBeanList.get(j)));
        }

    }


    private void init() {
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // Makes showlayout a square whose side equals the screen width. setImageViewWidewith later
        // reads its height as the display height for landscape images.
        layoutParams.width= ScreenUtils.getScreenWidth(mActivity);
        layoutParams.height=layoutParams.width;
       Log.d("init",layoutParams.width+" "+layoutParams.height+" "+devicewith+" "+deviceheight);
        mDataBinding.showlayout.setLayoutParams(layoutParams);
    }

    private void initThumbView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDataBinding.rePreImage.setLayoutManager(manager);
        // mSendFileList becomes the list returned by the first task's getSendFiles, so the
        // placeholder is inserted into that list.
        mSendFileList=taskBeanList.get(0).getSendFiles();
        // Shows the first file right away. The strip appears only when there is more than one file
        // to choose from.
        if (mSendFileList.size()>0){
            LogUtil.debug("地址"+mSendFileList.get(0).getPath());
            GlideUtils.loadImageView(mActivity, mSendFileList.get(0).getPath(),mDataBinding.review);
        }
        if (mSendFileList.size()>1){
            mDataBinding.rePreImage.setVisibility(View.VISIBLE);
        }
        LogUtil.debug("获得json "+JSON.toJSONString(mSendFileList));
        SendFile sendFile = new SendFile();
        sendFile.setMediaType(-1);//增加+号载体
        // The placeholder is added after the size checks, so those checks count only real files.
        // From here on, real files sit at index 1 and above.
        mSendFileList.add(0, sendFile);
        preViewAdapter = new SendThumbAdapter(mActivity, mSendFileList);
        preViewAdapter.setShowhead(false);
        mDataBinding.rePreImage.setAdapter(preViewAdapter);
        preViewAdapter.setOnItemClickListener(new SendThumbAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, SendFile mediaFile, int pos) {
                // pos is the adapter position, which matches the index in mSendFileList because
                // the adapter was built on this same list, placeholder included.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Orientation comes from the EXIF-corrected size. Width <= height, which
                        // includes square images, uses the vertical scroll view; wider images use
                        // the horizontal one.
                        Size imageSize = getImageSize(mediaFile.getPath());
                        Log.d("getImageSize",imageSize.getWidth()+" "+imageSize.getHeight());
                        if (imageSize.getWidth()<=imageSize.getHeight()) {
                            mDataBinding.horizontalscroll.setVisibility(View.GONE);
                            mDataBinding.verticalscroll.setVisibility(View.VISIBLE);
                            setImageViewWideHigh(mDataBinding.review,imageSize.getWidth(),imageSize.getHeight());

                            GlideUtils.loadImageView(mActivity, mediaFile.getPath(), mDataBinding.review);
                            // Starts at half the device height. This first scroll is not recorded:
                            // offsets are stored only after a touch ends and the view settles.
                            mDataBinding.verticalscroll.scrollTo(0, (deviceheight / 2));
                            // Replaces any listener set for an earlier file, so only the file
                            // shown last gets its offsets updated.
                            mDataBinding.verticalscroll.setOnTouchListener(new View.OnTouchListener() {
                                private int lastY = 0;
                                private int touchEventId = -9983761;
                                // Created on the UI thread inside run(). After the finger lifts,
                                // it polls the scroll position every 5 ms.
                                Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        View scrollView = (View) msg.obj;
                                        if (msg.what == touchEventId) {
                                            // Scrolling counts as settled when two polls 5 ms
                                            // apart read the same Y. Example: lift with lastY 0;
                                            // the polls read 320, then 330, then 330 again, so the
                                            // third poll stores 330. lastY carries over between
                                            // gestures, so a tap with no movement stores the
                                            // offset at the first poll.
                                            if (lastY == scrollView.getScrollY()) {
                                                //停止滚动，处理相应的逻辑操作

                                                mSendFileList.get(pos).setX(mDataBinding.verticalscroll.getScrollX());
                                                mSendFileList.get(pos).setY(mDataBinding.verticalscroll.getScrollY());
                                                // The log converts the offset to image pixels (image
                                                // width over screen width), but the values stored
                                                // stay in screen pixels.
                                                LogUtil.debug("停止滚动 verticalscroll " + pos + " " + mDataBinding.verticalscroll.getScrollX()*imageSize.getWidth()/ ScreenUtils.getScreenWidth(mActivity) + "  y:" + mDataBinding.verticalscroll.getScrollY()*imageSize.getWidth()/ScreenUtils.getScreenWidth(mActivity));

                                            } else {
                                                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);

                                                lastY = scrollView.getScrollY();
                                            }
                                        }

                                    }
                                };

                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // Only ACTION_UP starts polling. Returning false leaves the
                                    // touch to the scroll view, so dragging and flinging work
                                    // normally.
                                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
                                    }
                                    return false;
                                }
                            });
                        }else {
                            mDataBinding.horizontalscroll.setVisibility(View.VISIBLE);
                            mDataBinding.verticalscroll.setVisibility(View.GONE);
                            // review1 is sized from showlayout's height, which is only valid once
                            // showlayout has been laid out.
                            setImageViewWidewith(mDataBinding.review1,imageSize.getWidth(),imageSize.getHeight());

                            GlideUtils.loadImageView(mActivity, mediaFile.getPath(), mDataBinding.review1);
                            // Starts at half the device width. As in the vertical case, nothing is
                            // stored until a touch ends.
                            mDataBinding.horizontalscroll.scrollTo((devicewith / 2), 0);
                            mDataBinding.horizontalscroll.setOnTouchListener(new View.OnTouchListener() {
                                private int lastX = 0;
                                private int touchEventId = -9983761;
                                Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        View scrollView = (View) msg.obj;
                                        if (msg.what == touchEventId) {
                                            // Same settle test, applied to X; once X stops
                                            // changing, the horizontal view's X and Y are stored
                                            // for pos.
                                            if (lastX == scrollView.getScrollX()) {
                                                //停止滚动，处理相应的逻辑操作

                                                mSendFileList.get(pos).setX(mDataBinding.horizontalscroll.getScrollX());
                                                mSendFileList.get(pos).setY(mDataBinding.horizontalscroll.getScrollY());
                                                LogUtil.debug("停止滚动 horizontalscroll " + pos + " " + mDataBinding.horizontalscroll.getScrollX() + "  y:" + mDataBinding.horizontalscroll.getScrollY());

                                            } else {
                                                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);

                                                lastX = scrollView.getScrollX();
                                            }
                                        }

                                    }
                                };

                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onAllTitleClick(SendFile sendFile) {

            }
        });
        // Runs initshow after the first layout pass, when showlayout has the real size that
        // setImageViewWidewith needs. isfirst stops later passes from running it again.
        mDataBinding.rePreImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isfirst){
                    initshow();
                    isfirst=false;
                }}});

        }




    private void initshow() {

        // Same display and scroll tracking as a thumbnail click, but fixed to index 1.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Index 1 is the first real file after the placeholder. At least one real file
                // must exist, or get(1) throws.
                Size imageSize = getImageSize(mSendFileList.get(1).getPath());
                Log.d("getImageSize",imageSize.getWidth()+" "+imageSize.getHeight());
                if (imageSize.getWidth()<=imageSize.getHeight()) {
                    mDataBinding.horizontalscroll.setVisibility(View.GONE);
                    mDataBinding.verticalscroll.setVisibility(View.VISIBLE);
                    setImageViewWideHigh(mDataBinding.review,imageSize.getWidth(),imageSize.getHeight());

                    GlideUtils.loadImageView(mActivity, mSendFileList.get(1).getPath(), mDataBinding.review);
                    mDataBinding.verticalscroll.scrollTo(0, (deviceheight / 2));
                    // Installs the listener for index 1; a later thumbnail click replaces it.
                    mDataBinding.verticalscroll.setOnTouchListener(new View.OnTouchListener() {
                        private int lastY = 0;
                        private int touchEventId = -9983761;
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                View scrollView = (View) msg.obj;
                                if (msg.what == touchEventId) {
                                    if (lastY == scrollView.getScrollY()) {
                                        //停止滚动，处理相应的逻辑操作

                                        mSendFileList.get(1).setX(mDataBinding.verticalscroll.getScrollX());
                                        mSendFileList.get(1).setY(mDataBinding.verticalscroll.getScrollY());//因为占位的原因
                                    } else {
                                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);

                                        lastY = scrollView.getScrollY();
                                    }
                                }

                            }
                        };

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
                            }
                            return false;
                        }
                    });
                }else {
                    mDataBinding.horizontalscroll.setVisibility(View.VISIBLE);
                    mDataBinding.verticalscroll.setVisibility(View.GONE);
                    setImageViewWidewith(mDataBinding.review1,imageSize.getWidth(),imageSize.getHeight());

                    GlideUtils.loadImageView(mActivity, mSendFileList.get(1).getPath(), mDataBinding.review1);
                    mDataBinding.horizontalscroll.scrollTo((devicewith / 2), 0);
                    mDataBinding.horizontalscroll.setOnTouchListener(new View.OnTouchListener() {
                        private int lastX = 0;
                        private int touchEventId = -9983761;
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                View scrollView = (View) msg.obj;
                                if (msg.what == touchEventId) {
                                    if (lastX == scrollView.getScrollX()) {
                                        //停止滚动，处理相应的逻辑操作

                                        mSendFileList.get(1).setX(mDataBinding.horizontalscroll.getScrollX());
                                        mSendFileList.get(1).setY(mDataBinding.horizontalscroll.getScrollY());

                                    } else {
                                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);

                                        lastX = scrollView.getScrollX();
                                    }
                                }

                            }
                        };

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
                            }
                            return false;
                        }
                    });
                }
            }
        });



    }

    public List<SendFile>  initList(List<MediaFile> mMediaFiles){
        // Copies only the path, duration, folder id and MIME type. Coordinates, sizes, names and
        // dates stay at their defaults.
        List<SendFile> sendFiles=new ArrayList<>();
        for (MediaFile mediaFile : mMediaFiles) {
            SendFile sendFile=new SendFile();
            sendFile.setPath(mediaFile.getPath());
            sendFile.setDuration(mediaFile.getDuration());
            sendFile.setFolderId(mediaFile.getFolderId());
            sendFile.setMime(mediaFile.getMime());
            sendFiles.add(sendFile);
        }
        return sendFiles;
    }
    /*** 点击事件相关处理*/
    @Override
    public void onClick(View v) {
        // Only back_iv, tipslayout and next are handled; any other id falls through the switch and
        // does nothing.
        switch (v.getId()){
            case R.id.back_iv:
                mActivity.finish();
                break;
            case R.id.tipslayout:
                new Dialoggif(mActivity).show();
                break;
            case R.id.next:
                // Removes the placeholder only if it is still there, so a second tap does not drop
                // a real file.
                if (mSendFileList.get(0).getMediaType() == -1) {
                    mSendFileList.remove(0);
                }
                // Every task now shares this one list, and initfile then reads it per task by
                // index.
                for (int i = 0; i < taskBeanList.size(); i++) {
                    taskBeanList.get(i).setSendFiles(mSendFileList);
                }

                // lastclick blocks a second submit. The loop above still runs on every tap.
                if (lastclick){
                    return;
                }else {
                    // Calls initP2P with the first task's getDeviceSn value before any conversion
                    // starts.
                    NettyManager.getmInstance().initP2P(taskBeanList.get(0).getDeviceSn());

                   // Conversion runs here on the UI thread, so the screen waits until every file
                   // for every task has been re-encoded and saved.
                   taskBeanList= initfile(mSendFileList,taskBeanList);
                    // Set only after initfile returns. If initfile throws, the flag stays false
                    // and a later tap tries again.
                    lastclick=true;

                    LogUtil.debug("imagesend start");
                    // Gives the uploader the new copies, not the tasks that came from the intent.
                    ThreadTaskManager.getmInstance().NewUploadMedia(taskBeanList);
                    LogUtil.debug("imagesend end");

                    SelectionManager.getInstance().setMultiSelect(false);
                    SelectionManager.getInstance().removeKeepOne();

                    LogUtil.debug("获得json "+JSON.toJSONString(taskBeanList));
                    Toast.makeText(mActivity,mActivity.getString(R.string.toastsengding),Toast.LENGTH_LONG).show();
                    // Posted after the upload call returns and after the selection reset, and
                    // before the activity is finished.
                    EventBus.getDefault().post(new completeMedia());
                    ActivityManager.finishActivity();
                }
                break;
        }
    }

    public void setImageViewWideHigh(ImageView imageView,int wide,int high) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        float wideF = wide;
        float highF = high;
        // 竖向的图片
        Log.d("setImageViewWideHigh","竖向"+wideF+" "+highF);
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        layoutParams.width = screenWidth;
        // Width fills the screen and height keeps the aspect ratio. A 3000x4000 image on a
        // 1080-wide screen gets 1080x1440, which is taller than the square showlayout, so the
        // vertical scroll view has room to move.
        layoutParams.height = (int) (screenWidth* (highF/wideF));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//为了图片不被压缩
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(layoutParams);
        Log.d("setImageViewWideHigh","竖向"+layoutParams.width+" "+layoutParams.height);
    }
    public void setImageViewWidewith(ImageView imageView,int wide,int high) {
        Log.d("setImageViewWideHigh","横向");
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Height is showlayout's height and width follows the aspect ratio. A 4000x3000 image with
        // a 1080-high showlayout gets 1440x1080.
        float aspectRatio = (float) wide / (float) high;
        // 横向的图片
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Reads showlayout's laid-out size. Both values are 0 before the first layout pass, which
        // is why the first display waits for a global layout.
        int layoutWidth = mDataBinding.showlayout.getWidth();
        int layoutHeight = mDataBinding.showlayout.getHeight();
        Log.d("setImageViewWideHigh","横向"+layoutHeight+" "+aspectRatio);
        layoutParams.width = (int) (layoutHeight* aspectRatio);
        // Keeps the image at least as wide as the screen, so the horizontal view always fills the
        // width.
        if (layoutParams.width<displayMetrics.widthPixels){
            layoutParams.width=displayMetrics.widthPixels;
        }
        layoutParams.height = layoutHeight;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//为了图片不被压缩
        imageView.setLayoutParams(layoutParams);
        Log.d("setImageViewWideHigh","横向"+layoutParams.width+" "+layoutParams.height);
    }


    Bitmap Bitmapscal(Bitmap bitmap,int width,int height){

        int vowith=devicewith;
        int voheight=deviceheight;
        // Integer downscale factor: the longer side divided by the device's matching dimension,
        // truncated. 3840 wide on a 1920-wide device gives 2, 5000 also gives 2, and 1920 or less
        // keeps 1.
        int inSampleSize=1;
        if (width>height){
            if (width>vowith) {
                inSampleSize= width / vowith;

            }
        }else {
            if (height>voheight) {
                inSampleSize= height / voheight;

            }
        }
        // The result is a new RGB_565 bitmap, which uses 2 bytes per pixel and has no alpha, with
        // the source drawn into it at the reduced size.
        Bitmap scaled=Bitmap.createBitmap(bitmap.getWidth()/inSampleSize,bitmap.getHeight()/inSampleSize, Bitmap.Config.RGB_565);
        // The factor comes from the width and height arguments but is applied to the bitmap's own
        // dimensions. FILTER_BITMAP_FLAG smooths the reduced drawing.
        new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, scaled.getWidth(), scaled.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }



    /**
     * 获得图片宽高，旋转角度为90/270  图像矩阵相机旋转纠正后的图像
     * @param imagePath
     * @return
     */
    public static Size getImageSize(String imagePath) {
        // Bounds-only decode. If the file cannot be decoded, BitmapFactory leaves outWidth and
        // outHeight at -1, which the callers' width <= height test treats as portrait.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int width = options.outWidth;
        int height = options.outHeight;

        // 获取图片旋转角度
        int orientation = getImageOrientation(imagePath);

        // 如果图片旋转角度为 90 或者 270，则宽度和高度需要进行交换
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            // EXIF values other than ROTATE_90 and ROTATE_270, including the transpose and
            // transverse ones, leave the width and height as stored.
            int temp = width;
            width = height;
            height = temp;
        }

        return new Size(width, height);
    }

    public static int getImageOrientation(String imagePath) {
        try {
            // Returns ORIENTATION_NORMAL when the file cannot be read and, through the default
            // argument, when the tag is missing. Either way callers get an unswapped size instead
            // of an exception.
            ExifInterface exif = new ExifInterface(imagePath);
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ExifInterface.ORIENTATION_NORMAL;
    }

    /**
     * Trim callbacks required by VideoTrimListener. Their bodies are empty, so trim events have no
     * effect on this screen.
     */
    @Override
    public void onStartTrim() {

    }

    @Override
    public void onFinishTrim(String in) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * The first pool logs through LogCallback and the second through LogCallback2, so the two
     * pools can be told apart in the log by tag.
     */
    private void initThreadPool() {
        //线程数为5，优先级为最高
        executor = PoolThread
                .ThreadBuilder
                .createFixed(5)
                .setPriority(Thread.MAX_PRIORITY)
                //添加回调监听
                .setCallback(new LogCallback())
                .build();

    }

    private void initThreadPool2() {
        //线程数为9，优先级为最高
        executor2 = PoolThread
                .ThreadBuilder
                .createFixed(9)
                .setPriority(Thread.MAX_PRIORITY)
                //添加回调监听
                .setCallback(new LogCallback2())
                .build();

    }
    public PoolThread getExecutor() {
        return executor;
    }
    public PoolThread getExecutor2() {
        return executor2;
    }



    /**
     * Logs thread start, completion and errors at error level under the tag LogCallback. On error
     * it only logs, so a failed task shows up in the log and nowhere else.
     */
    public class LogCallback implements ThreadCallback {

        private final String TAG = "LogCallback";

        @Override
        public void onError(String threadName, Throwable error) {
            // If the error has no message, string concatenation prints it as the text null.
            Log.e(TAG, "LogCallback------onError-----" + threadName +
                    "----" + Thread.currentThread() + "----" + error.getMessage());
        }

        @Override
        public void onCompleted(String threadName) {
            Log.e(TAG, "LogCallback------onCompleted-----" + threadName +
                    "----" + Thread.currentThread());
        }

        @Override
        public void onStart(String threadName) {
            Log.e(TAG, "LogCallback------onStart-----" + threadName +
                    "----" + Thread.currentThread());
        }
    }
    /**
     * Same logging as LogCallback under the tag upload, used by the second pool.
     */
    public class LogCallback2 implements ThreadCallback {

        private final String TAG = "upload";

        @Override
        public void onError(String threadName, Throwable error) {
            Log.e(TAG, "LogCallback------onError-----" + threadName +
                    "----" + Thread.currentThread() + "----" + error.getMessage());
        }

        @Override
        public void onCompleted(String threadName) {
            Log.e(TAG, "LogCallback------onCompleted-----" + threadName +
                    "----" + Thread.currentThread());
        }

        @Override
        public void onStart(String threadName) {
            Log.e(TAG, "LogCallback------onStart-----" + threadName +
                    "----" + Thread.currentThread());
        }
    }

    /**
     * Single-method interfaces, so either can be written as a lambda: ossback passes back one
     * ossBean, and Threadback passes a code and a message.
     */
    public interface ossback{
        void onBack(ossBean ossBean);
    }

    public interface Threadback{
        void onBack(int code,String msg);
    }


    DevicePopupWindow devicePopupWindow;
    private List<DeviceBean> deviceBeanList;

}
