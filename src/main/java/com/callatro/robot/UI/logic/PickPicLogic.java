/*
 * Runs the media picker screen: it scans device media on a background executor, shows the files of
 * one folder in a three-column grid and previews the tapped item in a collapsible header, as an
 * image or as a muted looping video. State is shared through mMediaFileList (what the grid and
 * preview show), prepos (the index in the header) and the SelectionManager singleton, which the
 * send button reads to choose the image or video device-selection screen. The constructor must
 * build the views in init before the scan starts, because the scan callback writes into the
 * adapter and preview. Folder switches, the multi-select toggle and photo or video capture through
 * the system camera all feed back into the same list and selection, and after a capture
 * broadcastscran triggers a fresh scan.
 */
package com.callatro.robot.UI.logic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nineox.xframework.core.android.log.Log;
import cn.nineox.xframework.core.common.assist.Toastor;
import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Event.BindFailEvent;
import com.callatro.robot.R;
import com.callatro.robot.UI.activity.HistoryActivity;
import com.callatro.robot.UI.activity.ImageDeivceSelectActivity;
import com.callatro.robot.UI.activity.ImagePreActivity;
import com.callatro.robot.UI.activity.VideoDeivceSelectActivity;
import com.callatro.robot.UI.dialog.DialogTipsDIY;
import com.callatro.robot.UI.dialog.Dialogbind;
import com.callatro.robot.UI.view.CameraWindow;
import com.callatro.robot.UI.view.FolderPopupWindow;
import com.callatro.robot.adapter.ImageFoldersAdapter;
import com.callatro.robot.databinding.FragmentPickpicBinding;
import com.callatro.robot.model.gallerypick.adapter.PhotoAdapter;
import com.callatro.robot.model.gallerypick.bean.FolderInfo;
import com.callatro.robot.model.gallerypick.bean.PhotoInfo;
import com.callatro.robot.model.gallerypick.utils.FileUtils;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;
import com.callatro.robot.model.gallerypick.widget.FolderListPopupWindow;
import com.callatro.robot.model.gallerypick.widget.GalleryImageView;
import com.callatro.robot.model.prepreview.CommonExecutor;
import com.callatro.robot.model.prepreview.DataUtil;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.model.prepreview.MediaFolder;
import com.callatro.robot.model.prepreview.MediaLoadTask;
import com.callatro.robot.model.prepreview.SelectionManager;
import com.callatro.robot.model.prepreview.loader.MediaLoadCallback;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.utils.GlideUtils;
import com.callatro.robot.utils.LogUtil;
import com.callatro.robot.utils.SingleMediaScanner;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every click on the bound layout arrives in onClick because the constructor passes this class to
 * the binding as its click listener.
 */
public class PickPicLogic extends BasicLogic<FragmentPickpicBinding> implements View.OnClickListener{
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;

    private static final int LOADER_ALL = 0;         //加载所有图片
    private static final int LOADER_CATEGORY = 1;

    private FolderListPopupWindow folderListPopupWindow;

    CameraWindow cameraWindow;
    private FolderPopupWindow mImageFolderPopupWindow;                     //图片文件夹PopupWindow
    GalleryImageView ivPhotoImage;


    private PhotoAdapter photoAdapter;
    private List<FolderInfo> folderInfoList = new ArrayList<>();
    private List<PhotoInfo> photoInfoList = new ArrayList<>();
    private boolean hasFolderScan = false;
    /**
     * Request code for photo capture; it is passed to the fragment's startActivityForResult, so
     * the fragment, not the activity, receives the result.
     */
    private static final int REQUEST_CAMERA = 1000;
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback;
    private File cameraTempFile;
    private File cropTempFile;
    GridLayoutManager gridLayoutManager;
    /**
     * Target media index kept between scollToPosition and the scroll listener, so the second
     * scroll step knows which cell to bring to the top.
     */
    private int mToPosition ;
    MediaLoadTask mediaLoadTask;
    /**
     * Set only when the target lay below the visible rows; the next onScrolled callback consumes
     * it and clears it.
     */
    private boolean mShouldScroll ;
    /**
     * Request code for video capture, kept separate from REQUEST_CAMERA so the result handler can
     * tell the two captures apart.
     */
    private static final int REQUEST_VIDEO = 1001;
    /**
     * Routes the two choices of the CameraWindow popup to the matching system capture intent.
     */
    CameraWindow.Calbacklistener calbacklistener = new CameraWindow.Calbacklistener() {
        @Override
        public void takevideo() {
            showVideoAction();
        }

        @Override
        public void takephoto() {
            showCameraAction();
        }
    };

    public PickPicLogic(Fragment fragment, FragmentPickpicBinding dataBinding) {
        super(fragment, dataBinding);
        mDataBinding.setClickListener(this);
        // Registers for BindFailEvent so that onMessage can show the bind failure dialog on the
        // main thread.
        EventBus.getDefault().register(this);
        mActivity.getIntent();
        // init must come before startScannerTask because loadMediaSuccess fills photoAdapter and
        // prephoto, which init creates.
        init();
        // Without storage permission the first scan is skipped and the grid stays empty until
        // PickPicFragment starts the scan on the resume after the grant.
        if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(mActivity, "no permission of read/write storage and camera", Toast.LENGTH_SHORT).show();
            return;
        }
        startScannerTask();
    }


    /**
     * Sizes the header, builds the grid and its adapter, and wires the adapter callbacks that keep
     * the header preview, the selection count and the scroll position in step with taps.
     */
    private void init() {
        cameraWindow = new CameraWindow(mActivity,calbacklistener);
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mDataBinding.showlayout.getLayoutParams();
        // The header takes the screen height divided by 2.5; for example, a 2000 px screen gives
        // an 800 px header.
        int height = (int) (ScreenUtils.getScreenHeight(mActivity)/2.5);
        params.height = height;
        mDataBinding.showlayout.setLayoutParams(params);
        gridLayoutManager = new GridLayoutManager(mActivity,3);
        //设置RecyclerView 布局
        mDataBinding.rvGalleryImage.setLayoutManager(gridLayoutManager);
        // The adapter starts with the current mMediaFileList, and later scans or folder switches
        // hand it a new list through setlist.
        photoAdapter = new PhotoAdapter(mActivity,mActivity,mMediaFileList);
        photoAdapter.setOnCallBack(new PhotoAdapter.OnCallBack() {
            @Override
            public void OnClickCamera(View view, String path) {
                //显示录制或拍摄按钮
                cameraWindow.showAsDropDown(view,0,0);

            }

            @Override
            public void OnClickPhoto(String path,int pos,boolean ispass) {
                if (mDataBinding.videoLoader.isPlaying()){
                    mDataBinding.videoLoader.pause();
                }

                setSelectNum();
                mDataBinding.prephoto.setVisibility(View.VISIBLE);
                mDataBinding.videolayout.setVisibility(View.GONE);
                prepos = pos;
                mDataBinding.llGalleryPickMain.setExpanded(true);
                GlideUtils.loadImageView(mActivity,path,mDataBinding.prephoto);
                // Redraws every cell so that the selection marks follow the tap.
                photoAdapter.notifyDataSetChanged();
                LogUtil.debug("pos "+pos);
                scollToPosition(pos);
            }

            @Override
            public void OnClickVideo(String path,int pos) {
                if (mDataBinding.videoLoader.isPlaying()){
                    mDataBinding.videoLoader.pause();
                }
                setSelectNum();
                mDataBinding.prephoto.setVisibility(View.GONE);
                mDataBinding.videolayout.setVisibility(View.VISIBLE);
                prepos = pos;
                mDataBinding.llGalleryPickMain.setExpanded(true);
                mDataBinding.videoLoader.setVideoURI(Uri.parse(path));
                mDataBinding.videoLoader.requestFocus();
                // Once the player is ready it plays muted and in a loop, so the header behaves
                // like an animated thumbnail.
                mDataBinding.videoLoader.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setVolume(0,0);
                        mp.start();
                        mp.setLooping(true);

                    }
                });
                mDataBinding.videoLoader.start();
                photoAdapter.notifyDataSetChanged();
                scollToPosition(pos);
            }

            @Override
            public void OnSingleprePhoto(String path, int pos) {
                prepos = pos;
                mDataBinding.llGalleryPickMain.setExpanded(true);

                GlideUtils.loadImageView(mActivity,path,mDataBinding.prephoto);
                scollToPosition(pos);
            }

            @Override
            public void Onlongclick(boolean ispass) {
                //设置多选逻辑
                if (SelectionManager.getInstance().isMultiSelect()) {

                    if (ispass){
                        SelectionManager.getInstance().setMultiSelect(false);
                        mDataBinding.moreselect.setImageResource(R.mipmap.duoxuan_n);
                        SelectionManager.getInstance().removeKeepOne();
                        refreshdate();
                        setSelectNum();
                    }

                } else {
                    SelectionManager.getInstance().setMultiSelect(true);
                    mDataBinding.moreselect.setImageResource(R.mipmap.duoxuan);
                    refreshdate();

                    setSelectNum();
                }

            }

            @Override
            public void Onnewlongclick(String path, int pos) {

                mDataBinding.moreselect.setImageResource(R.mipmap.duoxuan);

            }
        });
        mDataBinding.rvGalleryImage.setAdapter(photoAdapter);
        mDataBinding.rvGalleryImage.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView,  int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //第二次滚动，把目标项滚动到顶部
                if(mShouldScroll) {
                    mShouldScroll = false;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mDataBinding.rvGalleryImage.getLayoutManager();
                    // The grid's adapter positions are one ahead of media indexes, so target index
                    // 20 with first visible position 12 gives child index 20 + 1 - 12 = 9.
                    int n = mToPosition + 1 - linearLayoutManager.findFirstVisibleItemPosition();
                    // The child may not be laid out yet when the scroll is still running;
                    // out-of-range indexes are skipped instead of scrolled.
                    if(0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.smoothScrollBy( 0,top);
                    }
                }

            }
        });
    }

    /*
     * 将列表滚动到指定位置
     * @param n 目标位置
     * */
    public void scollToPosition(int n) {
        // Positions are media indexes, and the grid's positions are one higher, hence the -1 on
        // the visible range and the n+1 on scroll targets.
        mToPosition= n;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mDataBinding.rvGalleryImage.getLayoutManager();
        // For example, first visible position 4 and last visible 12 give media indexes 3 and 11.
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition()-1;
        int lastItem = linearLayoutManager.findLastVisibleItemPosition()-1;
        LogUtil.debug("pos = firstItem "+firstItem);
        LogUtil.debug("pos = lastItem "+lastItem);
        // A target at or above the first visible row only needs a plain scroll, which brings it
        // into view at the top.
        if(n <= firstItem ){
            mDataBinding.rvGalleryImage.smoothScrollToPosition(n+1);
        }else if( n <= lastItem ){
            // With firstItem 3, target 7 is child 7 - 3 = 4, and scrolling by that child's top
            // moves it to the top edge.
            int top = mDataBinding.rvGalleryImage.getChildAt(n - firstItem).getTop();
            LogUtil.debug("pos = top "+top);
            mDataBinding.rvGalleryImage.smoothScrollBy(0,top);
        }else{
            LogUtil.debug("pos = bottom "+n);
            // Scrolling down to a target stops when it reaches the bottom edge, so the flag asks
            // the scroll listener to finish the move up to the top.
            mDataBinding.rvGalleryImage.smoothScrollToPosition(n+1);
            mShouldScroll = true ;
        }
    }

    /**
     * Opens the system camera for a still photo that is written to a new temporary file, or shows
     * a toast when no app can handle the capture intent.
     */
    private void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            cameraTempFile = FileUtils.createTmpFile(mActivity,"/DCIM/AEEZO");
            // FileProvider builds a content URI under the package name plus ".photoFileProvider";
            // that authority has to match a provider the app declares.
            Uri mUri = FileProvider.getUriForFile(mActivity,
                    mActivity.getPackageName() + ".photoFileProvider",
                    cameraTempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            List<ResolveInfo> resInfoList =
                    mActivity.getPackageManager()
                            .queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // The intent flag alone does not cover a URI passed in EXTRA_OUTPUT, so read and write
            // access is granted explicitly to every app that can handle the capture.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mActivity.grantUriPermission(packageName, mUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Started through the fragment so that the fragment receives the result with
            // REQUEST_CAMERA.
            mFragment.startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mActivity, R.string.gallery_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Video counterpart of showCameraAction; it uses the same provider and grant steps and returns
     * with REQUEST_VIDEO.
     */
    private void showVideoAction() {
        // 跳转到系统照相机
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is in seconds, so a recording stops after 15 seconds.
        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        if (videoIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            cameraTempFile = FileUtils.createVIDEOTmpFile(mActivity,"/DCIM/AEEZO");
            Uri mUri = FileProvider.getUriForFile(mActivity,
                    mActivity.getPackageName() + ".photoFileProvider",
                    cameraTempFile);
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            List<ResolveInfo> resInfoList =
                    mActivity.getPackageManager()
                            .queryIntentActivities(videoIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mActivity.grantUriPermission(packageName, mUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            mFragment.startActivityForResult(videoIntent, REQUEST_VIDEO);
        } else {
            Toast.makeText(mActivity, R.string.gallery_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the folder popup on Back if it is open.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 按返回键时关闭文件夹弹窗

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mImageFolderPopupWindow != null && mImageFolderPopupWindow.isShowing()
            ) {
                mImageFolderPopupWindow.dismiss();
            }
        }
        // Returns true for every key, whether or not a popup was dismissed.
        return true;
    }

    /**
     * 加载本地图片数据
     */
    public void startScannerTask(){

        // Each call runs a new full scan; its results arrive in MediaLoader, which replaces the
        // list and resets the selection.
        MediaLoadTask task = new MediaLoadTask(mActivity,new MediaLoader());
        CommonExecutor.getInstance().execute(task);



    }

    /**
     * Folder list from the latest scan, in the same order as the folder popup, so a popup position
     * indexes it directly.
     */
    private List<MediaFolder> mMediaFolderList;
    /**
     * Redraws the grid, for example after the multi-select mode changes; it does nothing before
     * init has created the adapter.
     */
    public void refreshdate(){
        if (photoAdapter!=null){
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The count badge is shown only in multi-select mode; in single-select it is hidden whatever
     * the selection size.
     */
    public void setSelectNum(){
        int snum = SelectionManager.getInstance().getSelects().size();
        LogUtil.debug("num "+snum);
        if (!SelectionManager.getInstance().isMultiSelect()){
            mDataBinding.selectednum.setVisibility(View.GONE);

        } else {
            mDataBinding.selectednum.setVisibility(View.VISIBLE);
            mDataBinding.selectednum.setText(""+snum);
        }

    }


      /**
       * Needs cameraTempFile to be set by one of the capture methods first.
       */
      public void broadcastscran(){

          Uri localUri = Uri.fromFile(cameraTempFile);
          // Sends the media scanner broadcast for the single captured file.
          Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
          mActivity.sendBroadcast(localIntent);
          // Scans the file again through SingleMediaScanner and starts a fresh full scan once that
          // finishes, so the new capture shows in the grid; this rescan also resets the selection
          // to the first file.
          new SingleMediaScanner(mActivity, cameraTempFile.getPath(), new SingleMediaScanner.ScanListener() {
              @Override
              public void onScanFinish() {
                  //扫描完成
                  Log.i("SingleMediaScanner", "scan finish!");
                  startScannerTask();
              }
          });

      }

    /**
     * 设置窗口透明度
     */
    private void setLightMode(float  bgcolor) {
        // Window alpha: 0.7 dims the screen while the folder popup is open, and its dismiss
        // listener restores 1.0.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        mActivity.getWindow().setAttributes(lp);
    }
    /**
     * Receives the scan result; the grid update is posted to the UI thread, while the folder popup
     * is built within this callback.
     */
    class MediaLoader implements MediaLoadCallback {

        @Override
        public void loadMediaSuccess(List<MediaFolder> mediaFolders) {
            // The first folder is taken as the default list, so get(0) needs at least one folder
            // in the result.
            mMediaFileList = mediaFolders.get(0).getMediaFileList();
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    photoAdapter.setlist(mMediaFileList);
                    // A new scan clears any earlier selection and points the header back to index
                    // 0.
                    SelectionManager.getInstance().removeAll();
                    prepos = 0;
                    if (mMediaFileList!=null&&mMediaFileList.size()>0){
                        //默认选中第一个
                        SelectionManager.getInstance().addImageToSelectList(mMediaFileList.get(0));
                        setSelectNum();
                        GlideUtils.loadImageView(mActivity,mMediaFileList.get(0).getPath(),mDataBinding.prephoto);

                    }
                    photoAdapter.notifyDataSetChanged();
                }
            });
            Log.d("MediaLoader","loadMediaSuccess"+mediaFolders.get(0).getMediaFileList().size());
            // Copies the folders into a new list that the popup and the folder change listener
            // share.
            mMediaFolderList = new ArrayList<>();
            mMediaFolderList.addAll(mediaFolders);
            // The popup exists only after a scan has finished; until then folder_select does
            // nothing.
            mImageFolderPopupWindow = new FolderPopupWindow(mActivity, mMediaFolderList);
            mImageFolderPopupWindow.setAnimationStyle(R.style.popupAnimation);
            mImageFolderPopupWindow.getAdapter().setOnImageFolderChangeListener(onImageFolderChangeListener);
            mImageFolderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setLightMode(1.0f);

                }
            });

        }
    }
   private List<MediaFile> mMediaFileList = new ArrayList<>();
    /**
     * Switches the grid to the tapped folder and resets state as a new scan does: header index 0,
     * selection cleared, first file selected and previewed.
     */
    ImageFoldersAdapter.OnImageFolderChangeListener onImageFolderChangeListener = new ImageFoldersAdapter.OnImageFolderChangeListener() {
        @Override
        public void onImageFolderChange(View view, int position) {
            MediaFolder mediaFolder = mMediaFolderList.get(position);
            String title = mediaFolder.getFolderName();
            // The folder label changes only for a non-empty name; otherwise the previous label
            // stays.
            if (!TextUtils.isEmpty(title)) {
                //设置所点击的文件夹名字
                mDataBinding.folderTv.setText(title);
            }
            prepos = 0;
            mMediaFileList = mediaFolder.getMediaFileList();
            photoAdapter.setlist(mMediaFileList);
            SelectionManager.getInstance().removeAll();
            if (mMediaFileList!=null&&mMediaFileList.size()>0){
                SelectionManager.getInstance().addImageToSelectList(mMediaFileList.get(0));
                setSelectNum();
                GlideUtils.loadImageView(mActivity,mMediaFileList.get(0).getPath(),mDataBinding.prephoto);
            }
              photoAdapter.notifyDataSetChanged();
            // Dismissing the popup fires its dismiss listener, which restores the window alpha to
            // 1.0.
            mImageFolderPopupWindow.dismiss();
        }
    };
    /**
     * Index into mMediaFileList of the item shown in the header; it is passed to the preview
     * screen as "imagePosition".
     */
    int prepos =0;
    @Override
    public void onClick(View view) {
        switch (view.getId()){


            case R.id.folder_select:
                // Ignored until the first scan has created the popup.
                if (mImageFolderPopupWindow != null) {
                    setLightMode(0.7f);
                    mImageFolderPopupWindow.showAsDropDown(mDataBinding.folderSelect);
                }
                break;

            case R.id.add:
                Dialogbind dialogbind = new Dialogbind(mActivity, new Dialogbind.backString() {
                    @Override
                    public void backResult(String value) {
                      // The value entered in the bind dialog is passed to NettyManager's
                      // getDeviceSn.
                      NettyManager.getmInstance().getDeviceSn(value);

                    }
                });
                dialogbind.show();

                break;


            // No break here: a tap on the video layout falls through to the prephoto case, so both
            // open the same full-screen preview.
            case R.id.videolayout:
                LogUtil.debug("点击  video_loader");
            case R.id.prephoto:
                //预览图片浏览
                LogUtil.debug("点击  prephoto");
                //没有媒体文件
                if (mMediaFileList.size()<1){
                    return;
                }
                // The whole current list goes to DataUtil for the preview screen, which opens at
                // prepos.
                DataUtil.getInstance().setMediaData(mMediaFileList);
                Intent preview = new Intent(mActivity, ImagePreActivity.class);
                // Animates prephoto into the preview screen as a shared element under the
                // transition name "test".
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, mDataBinding.prephoto, "test");
                preview.putExtra("imagePosition",prepos);
                // Unlike the capture intents, this is started on the activity, so the activity
                // receives REQUEST_SELECT_IMAGES_CODE.
                mActivity.startActivityForResult(preview, REQUEST_SELECT_IMAGES_CODE,options.toBundle());
                break;
            case R.id.moreselect:
                //设置多选逻辑
                if (SelectionManager.getInstance().isMultiSelect()) {
                    SelectionManager.getInstance().setMultiSelect(false);
                    mDataBinding.moreselect.setImageResource(R.mipmap.duoxuan_n);
                    SelectionManager.getInstance().removeKeepOne();
                    refreshdate();
                    setSelectNum();
                } else {
                    SelectionManager.getInstance().setMultiSelect(true);
                    mDataBinding.moreselect.setImageResource(R.mipmap.duoxuan);
                    refreshdate();
                    setSelectNum();
                }

                break;
            case R.id.kefu:
                mActivity.startActivity(new Intent(mActivity,HistoryActivity.class));
                break;


            case R.id.send:
                //选中的数量少于1
                if (SelectionManager.getInstance().getSelects().size()<1){
                    new Toastor(mActivity).showSingletonToast(mActivity.getString(R.string.unselectfile));
                    return;
                }
                // With no device in the list, a tips dialog opens first and its callback opens the
                // bind dialog, so the user can bind before sending.
                if (DeviceData.getInstance().getmDeviceList().size()<1){
                    //没有设备
                    DialogTipsDIY dialogTipsDIY = new DialogTipsDIY(mActivity, mActivity.getString(R.string.nodevicetips), new DialogTipsDIY.backString() {
                        @Override
                        public void backResult(String value) {
                            Dialogbind dialogbind = new Dialogbind(mActivity, new Dialogbind.backString() {
                                @Override
                                public void backResult(String value) {
                                    NettyManager.getmInstance().getDeviceSn(value);

                                }
                            });
                            dialogbind.show();

                        }
                    });
                    dialogTipsDIY.show();
                    return;
                }
                //跳转界面
                if (SelectionManager.getInstance().getSelects().size()==1&&SelectionManager.getInstance().getSelects().get(0).getDuration()>0){

                    // A single video with a duration below 3000 is rejected with a toast and
                    // nothing is opened.
                    if (SelectionManager.getInstance().getSelects().get(0).getDuration()<3000){
                        Toast.makeText(mActivity,mActivity.getString(R.string.videotooshort),Toast.LENGTH_LONG).show();
                        return;
                    }
                    //跳转到视频指令
                    Intent intent = new Intent(mActivity, VideoDeivceSelectActivity.class);
                    // Each target screen is started with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);

                } else {
                    //跳转到图片指令
                    Intent intent = new Intent(mActivity, ImageDeivceSelectActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
                break;

        }

    }

    /**
     * 动态申请权限
     */
    public boolean requestPermission(@NonNull String... permissions) {
        // Returns true at once when all permissions are held; otherwise it asks for them with
        // request code 114.
        if (checkPremission(permissions)) {
            return true;
        } else {
            ActivityCompat.requestPermissions(mActivity, permissions, 114);
            // requestPermissions does not wait for the user, so this recheck sees the state from
            // before the answer; a later grant arrives through the activity's permission callback.
            if (checkPremission(permissions)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Shows the bind failure dialog on the main thread for each BindFailEvent posted to the
     * default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BindFailEvent event) {
        DialogTipsDIY dialogTipsDIY = new DialogTipsDIY(mActivity,mActivity.getString(R.string.bindfail));
        dialogTipsDIY.show();
    }

    /**
     * Pauses the header video if it is playing; it does not release the player.
     */
    public void onpause() {
        if (mDataBinding.videoLoader.isPlaying()){
            mDataBinding.videoLoader.pause();
        }
    }

    /**
     * Checks every name against this app's package and returns false if any one is denied; an
     * empty argument list returns true.
     */
    public boolean checkPremission(@NonNull String... permissions) {
        PackageManager pm = mActivity.getPackageManager();
        boolean hadAll = true;
        for (String permission : permissions) {
            if (pm.checkPermission(permission, mActivity.getPackageName()) == PackageManager.PERMISSION_DENIED) {
                hadAll = false;
            }
        }
        return hadAll;
    }

}
