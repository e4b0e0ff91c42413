/*
 * Shows the signed-in user's profile from the shared AppData login bean and lets the user change
 * the avatar, nickname and email, or log out. Avatar changes go through a CameraDialog that starts
 * either the gallery picker or the camera. onActivityResult then previews the chosen file and
 * hands it to uploadhead, which compresses it into the cache directory and posts it as a multipart
 * form. The photopath field carries the camera's target file from showCameraAction to the result
 * handler. Nickname edits go through DialogNickName and setnickname, and the email label is
 * refreshed when the bind-email screen returns OK.
 */
package com.callatro.robot.UI.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.nineox.xframework.core.common.utils.SignUtil;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.CameraDialog;
import com.callatro.robot.UI.dialog.DialogNickName;
import com.callatro.robot.UI.logic.PersonLogic;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivityPersionBinding;
import com.callatro.robot.model.gallerypick.utils.FileUtils;
import com.callatro.robot.netty.NettyClient;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.utils.AppActivityManager;
import com.callatro.robot.utils.GlideUtils;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.callatro.robot.utils.ImageFactory;
import com.callatro.robot.utils.LogUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PersionActivity extends BasicActivity<ActivityPersionBinding>  {
    /**
     * Built from this activity and its binding in createViewBinding.
     */
    PersonLogic mlogic ;

    @Override
    @NonNull
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        mlogic = new PersonLogic(this,mViewDataBinding);
        mViewDataBinding.setClickListener(this);
        // The avatar is loaded only when the stored URL is non-null and non-empty; otherwise the
        // image view is left as inflated.
        if (AppData.getInstance().getLoginInfoBean().getHeadPicUrl() != null && !AppData.getInstance().getLoginInfoBean().getHeadPicUrl().equals("")) {
            LogUtil.debug("PersionActivity " + AppData.getInstance().getLoginInfoBean().getHeadPicUrl());
            GlideUtils.loadRoundImageView(this,
                    AppData.getInstance().getLoginInfoBean().getHeadPicUrl(), mViewDataBinding.usrIv);
        }
        mViewDataBinding.nickname.setText(AppData.getInstance().getLoginInfoBean().getNickname());
        mViewDataBinding.txId.setText(AppData.getInstance().getLoginInfoBean().getUserId());

        // With no stored email the label shows the bind-email prompt instead.
        if (AppData.getInstance().getLoginInfoBean().getEmail()!=null&&!AppData.getInstance().getLoginInfoBean().getEmail().equals("")){
            mViewDataBinding.emailtx.setText(AppData.getInstance().getLoginInfoBean().getEmail());
        }else {
            mViewDataBinding.emailtx.setText(getResources().getString(R.string.bindemail));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_persion;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.back_iv:{
                finish();
            }
                break;
            case R.id.headpic:{

                // A new dialog is created on every tap and kept in cameraDialog. The album choice
                // starts the system picker with request code 1000, and the camera choice goes
                // through showCameraAction, which uses 1001.
                cameraDialog = new CameraDialog(this);
                cameraDialog.setOnClickListener(new CameraDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View view, CameraDialog.ClickType type) {
                        if (type == CameraDialog.ClickType.ALBUM){

                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 1000);
                        }else if (type == CameraDialog.ClickType.CAMERA){
                            showCameraAction();
                        }
                    }
                });
                cameraDialog.show();
            }
            break;
            case R.id.email:{
                Intent intent = new Intent(this, BindEmailActivity.class);
                // Request code 1002. On RESULT_OK the email label is reread from the login bean
                // rather than taken from the returned intent.
                startActivityForResult(intent, 1002);
            }
            break;

            case R.id.name_tx:{
                new DialogNickName(this,
                        new DialogNickName.backString() {
                            @Override
                            public void backResult(String name) {
                               setnickname(name);
                            }
                        }).show();
            }
            break;
            case R.id.outlogin:{
                // Clears the login data, the Netty login state, cached device data and the Netty
                // client in that order. It then finishes the activities tracked by
                // AppActivityManager before opening LoginActivity, so the login screen is started
                // last.
                AppData.getInstance().logout();
                NettyManager.getmInstance().removelogin();
                DeviceData.getInstance().clear();
                NettyClient.getInstance().logoutenetty();
                AppActivityManager.getAppManager().finishAllActivity();
                startActivity(new Intent(this, LoginActivity.class));
            }
                break;

            default:
                break;
        }
    }
    CameraDialog cameraDialog;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the gallery pick. The content URI is resolved to a file path through the media
        // DATA column, and preview, compression and upload all use that path. Any exception along
        // the way is caught and printed, so the screen stays open.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK && data.getData() != null) {
                Uri uri = data.getData();
                String imagePath = null;
                try {
                    imagePath = getImagePath(uri, null);
                    photopath = imagePath;

                    GlideUtils.loadRoundImageView(this, imagePath,
                            mViewDataBinding.usrIv);
                    uploadhead(imagePath);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1001) {
            //拍摄
            if (resultCode == Activity.RESULT_OK) {

                // The camera result carries no path. The file was fixed before launch, in
                // photopath, by showCameraAction, so it is read from there.
                GlideUtils.loadRoundImageView(this, photopath,
                        mViewDataBinding.usrIv);
                uploadhead(photopath);
            }
        }else if (requestCode == 1002){
            if (resultCode == Activity.RESULT_OK){
                mViewDataBinding.emailtx.setText(
                        AppData.getInstance().getLoginInfoBean().getEmail()
                );
            }

        }
    }
    String photopath="";
    /**
     * Launches the system camera only if some activity handles ACTION_IMAGE_CAPTURE; otherwise a
     * toast reports that there is no camera. The photo is written to a new temp file in the cache
     * directory, exposed through the FileProvider authority packageName + ".photoFileProvider".
     * That authority must match a provider declared for the app.
     */
    private void showCameraAction() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机在Activity
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 设置系统相机拍摄照片完成后图片文件的存放地址
            File tempFile = FileUtils.createTmpFile(this, getCacheDir().getAbsolutePath());
            Uri photoURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".photoFileProvider",
                    tempFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            List<ResolveInfo> resInfoList =
                    getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Read and write access to the URI is granted to every activity that resolves the
            // intent, because the camera app must write the photo into this app's file.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Set before the camera starts, so onActivityResult with code 1001 knows which file to
            // preview and upload.
            photopath = tempFile.getPath();
            startActivityForResult(takePictureIntent, 1001);

        } else {
            Toast.makeText(this, R.string.gallery_msg_no_camera, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns null when the cursor is null or empty, or when the provider exposes no DATA column.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            }
            // Closed whenever a cursor was returned, whether or not a path was found.
            cursor.close();
        }
        return path;

    }
    /**
     * Creates the cache directory if needed and writes the compressed copy to one fixed file,
     * headpage.jpg, so each new avatar overwrites the previous one. It returns whatever
     * ImageFactory.compressImage returns.
     */
    public String setcompressImage(String imagePath) {
        String compress="";
        String outpath =getCacheDir().getAbsolutePath();
        File file = new File(outpath);
        if (!file.exists()) {
            file.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.format(new Date(System.currentTimeMillis()));
        String aftercompress = outpath+"/headpage"+".jpg";
        compress= ImageFactory.compressImage(imagePath,aftercompress,30);

        return compress;
    }
    public void uploadhead(String path){
        // An empty path skips compression and is sent as it is.
        if (!path.equals("")){
            path = setcompressImage(path);
        }
        LogUtil.debug("uploadhead"+path);

        String requesttime = System.currentTimeMillis()+"";
        // The signature covers the token, the request time and Const.FORMALKEY, not the image. The
        // same time string goes into the request.
        String sign = SignUtil.getSign(AppData.getInstance().getLoginInfoBean().getToken()+"&"+requesttime+"&"+Const.FORMALKEY);
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The form part is named "picture" and carries the local path as its file name.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("picture",path,body)
                .build();

        RequestData.OKHttpPostJson(Const.UPLOADHEAD, requesttime, AppData.getInstance().getLoginInfoBean().getToken(), sign, requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                // headPicUrl is updated and saved only when the response has a data object. The
                // preview set before the upload is not touched here or in onFailure.
                if (data!=null&&data.optString("headPicUrl")!=null){
                    LogUtil.debug("headPicUrl "+data.optString("headPicUrl"));
                    LogUtil.debug("headPicUrl "+   AppData.getInstance().getLoginInfoBean().getHeadPicUrl());
                    AppData.getInstance().getLoginInfoBean().setHeadPicUrl(data.optString("headPicUrl"));
                    AppData.getInstance().saveLoginInfoBean();
                }

            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }
        });

    }

    public void setnickname(final String name){
        String time = System.currentTimeMillis()+"";
        JSONObject json = new JSONObject();
        try {
            json.put("nickname",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Signed from the new nickname, the time and Const.FORMALKEY; name "Tom" at time t with
        // key K gives "Tom&t&K".
        String stepa = name+"&"+time+"&"+Const.FORMALKEY;
        String sign= SignUtil.getSign(stepa);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        RequestData.OKHttpPostJson(Const.UPDATEUSERINFO, time,AppData.getInstance().getLoginInfoBean().getToken(),sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The label and the stored bean change only on success; on failure the old
                // nickname stays in both.
                AppData.getInstance().getLoginInfoBean().setNickname(name);
                AppData.getInstance().saveLoginInfoBean();
                Toast.makeText(PersionActivity.this,PersionActivity.this.getString(R.string.fixsuccess),Toast.LENGTH_SHORT).show();
                mViewDataBinding.nickname.setText(name);
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }
        });
    }
}
