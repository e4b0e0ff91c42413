/*
 * Lets a user start with a temporary account made from just a nickname, optionally choosing a head
 * picture first. Tapping next checks permissions and then asks for confirmation. Confirming saves
 * the nickname and calls regist, which registers random UUID credentials. Its success handler
 * stores the returned profile with those credentials and calls login, which signs a second request
 * with the stored user id and password. A successful login replaces the stored profile, uploads
 * the picture in photopath if one was chosen, sets the socket manager's login flag and opens the
 * first guide screen. photopath is filled by onActivityResult from the album or camera, so the
 * picture must be chosen before login succeeds for it to be uploaded.
 */
package com.callatro.robot.UI.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cn.nineox.xframework.core.common.assist.Toastor;
import cn.nineox.xframework.core.common.utils.PackageUtil;
import cn.nineox.xframework.core.common.utils.SignUtil;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.CameraDialog;
import com.callatro.robot.UI.dialog.DialogTips;
import com.callatro.robot.UI.dialog.DialogTitleTipsDIY;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivityLoginBinding;
import com.callatro.robot.model.gallerypick.config.GalleryConfig;
import com.callatro.robot.model.gallerypick.utils.FileUtils;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.netty.SharedPreferencesUtils;
import com.callatro.robot.utils.GlideUtils;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.callatro.robot.utils.ImageFactory;
import com.callatro.robot.utils.LogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BasicActivity<ActivityLoginBinding> {
    private GalleryConfig galleryConfig;
    private List<String> path = new ArrayList<>();

    /**
     * photopath holds the local file path of the chosen head picture; empty means nothing was
     * chosen. camerapath holds the capture file's path between launching the camera and getting
     * its result.
     */
    CameraDialog cameraDialog;
    String photopath = "";
    String camerapath = "";

    @Override
    protected void createViewBinding() {
        // Routes the layout's bound clicks to onClick below.
        mViewDataBinding.setClickListener(this);
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Both agreement buttons open the same screen and differ only in the "type" extra.
            case R.id.useragreement:
                Intent intent = new Intent(this, ServieceActivity.class);
                intent.putExtra("type", "user-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.privacy:
                intent = new Intent(this, ServieceActivity.class);
                intent.putExtra("type", "privacy-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.account:
                startActivity(new Intent(this, EmailLoginActivity.class));
                break;
            case R.id.next:
                // If any permission is still missing, the tap is dropped and the user must tap
                // again once it is granted.
                if (!requestPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                // An empty nickname shows a prompt instead. Cancel goes to email login, and only
                // Confirm starts registration.
                if (!mViewDataBinding.editview.getText().toString().equals("")) {
                    new DialogTitleTipsDIY(this, getString(R.string.tempaccount), getString(R.string.tempaccounttips), new DialogTitleTipsDIY.backString() {
                        @Override
                        public void CancelResult(String s) {
                            startActivity(new Intent(LoginActivity.this, EmailLoginActivity.class));

                        }

                        @Override
                        public void ConfirmResult(String s) {
                            // The nickname is saved into the current profile before regist. A
                            // successful regist replaces that profile with the server's data.
                            AppData.getInstance().getLoginInfoBean().setNickname(mViewDataBinding.editview.getText().toString());
                            AppData.getInstance().saveLoginInfoBean();
                            regist(mViewDataBinding.editview.getText().toString());
                        }
                    }).show();
                } else {
                    new DialogTips(this, getString(R.string.inputnick)).show();
                }

                break;
            case R.id.headpic:
                if (!requestPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                cameraDialog = new CameraDialog(this);
                cameraDialog.setOnClickListener(new CameraDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View v, CameraDialog.ClickType type) {
                        if (type == CameraDialog.ClickType.ALBUM) {
                            // Request code 1000 marks an album pick in onActivityResult.
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                startActivityForResult(i, 1000);

                        } else if (type == CameraDialog.ClickType.CAMERA) {
                            showCameraAction();
                        }

                    }
                });
                cameraDialog.show();

                break;

        }
    }


    /**
     * Compresses the picture unless the path is empty, then posts it as the multipart field
     * "picture" with the token, timestamp and signature. On success it stores and saves the
     * returned headPicUrl. Failures are ignored.
     */
    public void uploadhead(String capturePath) {
        if (!capturePath.equals("")) {
            capturePath = setcompressImage(capturePath);

        }
        LogUtil.debug("uploadhead" + capturePath);
        String now = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        // The signature covers token, timestamp and key joined by "&". The same now string is sent
        // with the request.
        String sign = SignUtil.getSign(AppData.getInstance().getLoginInfoBean().getToken() + "&" + now + "&" + Const.FORMALKEY);

        File file = new File(capturePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("picture", capturePath,
                        requestFile)
                .build();


        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestData.OKHttpPostJson(Const.UPLOADHEAD, now, AppData.getInstance().getLoginInfoBean().getToken(), sign, requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject object = response.optJSONObject("data");
                if (object != null && object.optString("headPicUrl") != null) {
                    LogUtil.debug("headPicUrl " + object.optString("headPicUrl"));
                    LogUtil.debug("headPicUrl " + AppData.getInstance().getLoginInfoBean().getHeadPicUrl());

                    AppData.getInstance().getLoginInfoBean().setHeadPicUrl(object.optString("headPicUrl"));
                    AppData.getInstance().saveLoginInfoBean();
                }


            }

            @Override
            public void onFailure(JSONObject response) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // An album result is resolved to a file path through the media DATA column.
            // getImagePath can return null, which leaves photopath null, and login then skips the
            // upload.
            if (resultCode == RESULT_OK && data.getData() != null) {
                Uri uri = data.getData();
                try {
                    // Exceptions from the lookup or the image load are printed and otherwise
                    // ignored. photopath is assigned before the load, so a load failure still
                    // keeps the new path.
                    photopath=getImagePath(uri, null);
                    GlideUtils.loadRoundImageView(this, photopath, mViewDataBinding.headpicIv);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 1001) {
            // camerapath was set in showCameraAction before launch; only a taken photo replaces
            // photopath.
            if (resultCode == RESULT_OK) {
                photopath = camerapath;

                GlideUtils.loadRoundImageView(this, photopath, mViewDataBinding.headpicIv);
            }
        }

    }

    /**
     * Creates a temp file in the cache directory and exposes it through the FileProvider authority
     * built from the package name plus ".photoFileProvider". The camera writes its photo into that
     * Uri. If no app can handle the capture intent, only a toast is shown.
     */
    private void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            File file = FileUtils.createTmpFile(this, this.getCacheDir().getAbsolutePath());
            Uri photoUri = FileProvider.getUriForFile(this, this.getPackageName() + ".photoFileProvider", file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Each activity that can handle the capture gets explicit read and write grants on the
            // Uri, because the camera app must write into it and the intent flag alone grants only
            // read.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

                // Recorded before launch so that the 1001 result can pick it up.
                camerapath = file.getPath();

            startActivityForResult(cameraIntent, 1001);
        } else {
            Toast.makeText(this, R.string.gallery_msg_no_camera, Toast.LENGTH_SHORT).show();
            if (galleryConfig != null) {
                galleryConfig.getIHandlerCallBack().onError();
            }
        }
    }

    /**
     * Returns the DATA column of the first row, or null when there is no cursor, row or column.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Time of the last regist that passed the throttle. The initial 0 lets the first call through.
     */
    long lasttime = 0;

    public void regist(String name) {
        String now = "" + System.currentTimeMillis();

        // Calls within 3000 ms of the last accepted one are ignored. For example, a tap at 10,000
        // ms after one accepted at 8,500 ms gives 1,500 and returns. lasttime is set only once a
        // call passes, so ignored taps do not extend the window.
        if (System.currentTimeMillis() - lasttime < 3000) {
            return;
        }


        final QMUITipDialog dialog = new QMUITipDialog.Builder(LoginActivity.this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        lasttime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();

        // Account, password and imei are fresh random UUIDs on each registration. After success
        // they live only in the stored profile, and login reuses the password and imei from there.
        String account = UUID.randomUUID().toString();
        String password = UUID.randomUUID().toString();
        String imie = UUID.randomUUID().toString();
        try {
            // The accountType "3" and verifiCode "123" literals sent here are repeated in the
            // signature below.
            jsonObject.put("account", account).put("password", password).put("nickname", name)

                    .put("accountType", "3").put("channelId", Const.CHANNEL_ID).put("imei", imie).put("verifiCode", "123").put("os", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Signature order: account, 3, password, "123", key, channel id and timestamp, joined by
        // "&". These are the body's values plus the key and time.
        String sign = SignUtil.getSign(account + "&" + 3 + "&" + password + "&" + "123" + "&" + Const.FORMALKEY + "&" + Const.CHANNEL_ID + "&" + now);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        RequestData.OKHttpPostJson(Const.REGIST_USER, now, sign, requestBody, new RequestData.CallBackResult() {

            @Override
            public void onSuccess(JSONObject response) {
                dialog.dismiss();
                JSONObject dataobj = response.optJSONObject("data");
                if (dataobj != null) {
                    // The parsed bean gets the local account, password and imei set on it, then
                    // becomes the app-wide profile.
                    LoginInfoBean userBean = com.alibaba.fastjson.JSONObject.parseObject(dataobj.toString(),
                            LoginInfoBean.class);
                    if (userBean != null) {
                        userBean.setAccount(account);
                        userBean.setPassword(password);
                        userBean.setImei(imie);

                        AppData.getInstance().setLoginInfoBean(userBean);
                        LogUtil.debug("login " + AppData.getInstance().getLoginInfoBean().getUserId());
                    }

                }
                // login runs whenever this request succeeds, even without a data object. It then
                // uses whatever profile AppData already holds.
                login();


            }

            @Override
            public void onFailure(JSONObject response) {
                // On failure only the dialog closes, and lasttime still blocks retries for 3 s.
                dialog.dismiss();
            }
        });

    }

    /**
     * Logs in with accountType "4", sending the stored user id as the account together with the
     * stored password and imei, device model, SDK level, app version and channel. City and country
     * are added when present.
     */
    public void login() {
        LogUtil.debug("app login");
        LoginInfoBean ui = AppData.getInstance().getLoginInfoBean();
        final QMUITipDialog dialog = new QMUITipDialog.Builder(LoginActivity.this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        String now = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", ui.getUserId())
                    .put("accountType", "4")
                    .put("password", ui.getPassword())
                    .put("osVersion", android.os.Build.VERSION.SDK_INT)
                    .put("model", android.os.Build.MODEL)
                    .put("channelId", Const.CHANNEL_ID)
                    .put("imei", ui.getImei())
                    .put("os", "android")
                    .put("clientVersion", PackageUtil.getAppVersionName(this));
            // City and country are added only when shared preferences hold a non-empty value for
            // them.
            if (!SharedPreferencesUtils.getParam(this, "localcity", "").equals("")) {
                jsonObject.put("city", SharedPreferencesUtils.getParam(this, "localcity", ""));

            }
            if (!SharedPreferencesUtils.getParam(this, "localcountry", "").equals("")) {
                jsonObject.put("country", SharedPreferencesUtils.getParam(this, "localcountry", ""));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Signature order: user id, 4, password, key, version name, channel id and timestamp.
        // These are the same values the body carries.
        String sign = SignUtil.getSign(ui.getUserId() + "&" + 4 + "&" + ui.getPassword() + "&" + Const.FORMALKEY + "&" + PackageUtil.getAppVersionName(this) + "&" + Const.CHANNEL_ID + "&" + now);

        LogUtil.debug("密码login log " + sign);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        RequestData.OKHttpPostJson(Const.NEW_LOGIN, now, sign, requestBody, new RequestData.CallBackResult() {


            @Override
            public void onSuccess(JSONObject response) {
                dialog.dismiss();

                Log.d("login", "onSuccess" + response.toString());

                // The response's data replaces the whole profile, including the nickname set
                // before regist.
                LoginInfoBean userBean = JSON.parseObject(response.optJSONObject("data").toString(), LoginInfoBean.class);
                AppData.getInstance().setLoginInfoBean(userBean);
                // Runs after the profile is replaced, so uploadhead signs with the token from this
                // login.
                if (photopath != null && !photopath.equals("")) {
                    uploadhead(photopath);
                }

                // MainActivity reads this flag to choose between connecting and logging in on the
                // socket manager.
                NettyManager.getmInstance().islogin=true;
                startActivity(new Intent(LoginActivity.this, FirstGuideActivity.class));
                finish();
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                dialog.dismiss();
                if (errorResponse != null) {
                    Log.d("login", "errorResponse" + errorResponse.toString());
                    try {
                        // A missing "msg" key throws JSONException, which is printed and shows no
                        // toast.
                        new Toastor(LoginActivity.this).showSingletonToast((String) errorResponse.get("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    /**
     * Writes the compressed copy into the cache directory, creating it if needed. The file is
     * named with a "yyyy-MM-dd HH:mm:ss" timestamp followed by "page.jpg", so two calls in the
     * same second target the same file.
     */
    public String setcompressImage(String path) {
        String mtempFile = this.getCacheDir().getAbsolutePath();
        File file = new File(mtempFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        return ImageFactory.compressImage(path, mtempFile + "/" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())) + "page.jpg", 20);
    }


    /**
     * Returns true at once when everything is granted. Otherwise it asks with request code 114 and
     * checks again. ActivityCompat.requestPermissions returns before the user answers, and the
     * answer arrives in onRequestPermissionsResult.
     */
    public boolean requestPermission(String... permissions) {
        if (checkPremission(permissions)) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, permissions, 114);
            if (checkPremission(permissions)) {
                return true;
            }

        }
        return false;
    }


    /**
     * True unless any listed permission is PERMISSION_DENIED for this package. An empty list gives
     * true.
     */
    public boolean checkPremission(String... permissions) {
        boolean ishavepermission = true;
        PackageManager pm = getPackageManager();
        for (String permission : permissions) {
            if (pm.checkPermission(permission, this.getPackageName()) == PackageManager.PERMISSION_DENIED) {
                ishavepermission = false;
            }
        }

        return ishavepermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted only when every asked permission was granted.
        if (requestCode == 114) {

            if (permissions != null && permissions.length > 0) {

                if (permissions != null && permissions.length > 0) {
                    boolean isGranted = false;
                    if (allGranted(grantResults)) {
                        //说明申请的第一个权限已通过

                        isGranted = true;
                    }
                    // Only the first requested permission's name is passed on, where it is used
                    // for the log line.
                    grantedResultDeal(permissions[0], isGranted);

                }

            }
        }
    }


    protected void grantedResultDeal(String permission, boolean isGranted) {
        LogUtil.debug("permission " + permission + " isGranted " + isGranted);

        // On denial, a dialog is shown whose item opens this app's system details page, where the
        // user can grant permissions by hand.
        if (!isGranted) {
            new DialogTips(this, getString(R.string.openpermission), new DialogTips.ItemOnclickListener() {
                @Override
                public void itemOnclick(int pos) {

                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);

                }
            }).show();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


}
