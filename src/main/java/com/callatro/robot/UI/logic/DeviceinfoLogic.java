/*
 * Drives a single device's detail screen. It finds the device whose uid came in the launching
 * intent within the shared DeviceData list, fills the name, icon, position, battery, dormancy
 * times, volume and light from it, and turns user actions into device commands through
 * NettyManager or an HTTP rename request. The constructor registers the object on the EventBus, so
 * the owner must call unregister when the screen goes away. Share replies arrive as a ShareEvent,
 * which closes the loading dialog the share button opened. A DeviceOnlineEvent re-reads the device
 * from the shared list and repaints the screen.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import cn.nineox.xframework.core.common.utils.SignUtil;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Event.DeviceOnlineEvent;
import com.callatro.robot.Event.ShareEvent;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.DialogEdit;
import com.callatro.robot.UI.dialog.DialogTimepick;
import com.callatro.robot.UI.dialog.DialogTipsDIY;
import com.callatro.robot.UI.dialog.DialogshareSn;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivityDeviceinfoBinding;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.utils.GlideUtils;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.callatro.robot.utils.LogUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceinfoLogic extends BasicLogic<ActivityDeviceinfoBinding> implements View.OnClickListener {

    /**
     * Device uid taken from the intent extra "deivceid"; every command and the rename request
     * address the device by it.
     */
    String deivceid;
    /**
     * The entry from the shared device list that matches deivceid, set by initdata; initview and
     * the click handlers read it, so initdata has to run first.
     */
    DeviceBean deviceBean;
    /**
     * Loading dialog shown while a share request is pending; kept as a field so the ShareEvent
     * handler can dismiss it.
     */
    QMUITipDialog dialog;

    public DeviceinfoLogic(Activity activity, ActivityDeviceinfoBinding mDataBinding) {
        super(activity, mDataBinding);
        mDataBinding.setClickListener(this);
        deivceid = mActivity.getIntent().getStringExtra("deivceid");
        EventBus.getDefault().register(this);
        // initdata must come before initview, because initview reads
        // deviceBean.getRemoteControl().
        initdata(deivceid);
        LogUtil.debug("DeviceinfoLogic " + JSON.toJSONString(DeviceData.getInstance().getmDeviceList()));
        initview();
    }

    private void initview() {
        // Without remote control, the light slider and its two icons are hidden but keep their
        // layout space, since INVISIBLE is used rather than GONE.
        if(!deviceBean.getRemoteControl()){
            mDataBinding.lightseekbar.setVisibility(View.INVISIBLE);
            mDataBinding.imageView5.setVisibility(View.INVISIBLE);
            mDataBinding.imageView6.setVisibility(View.INVISIBLE);
        }
        mDataBinding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Sending only when the finger lifts gives one command per drag rather than one per
            // progress step. The value is the slider position as a decimal string; for example,
            // progress 7 sends "7".
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // volume command
                NettyManager.getmInstance().DemandSingleCmd(160008, deivceid, "" + seekBar.getProgress());
            }
        });

        mDataBinding.lightseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // light command
                NettyManager.getmInstance().DemandSingleCmd(160020, deivceid, "" + seekBar.getProgress());
            }
        });
    }


    /**
     * Answers the share request started by the share button. An offline device or one with sharing
     * off gets a tip. Otherwise the share dialog shows the device's name with the temporary sn and
     * time from the event. The name here is the plain device name, not the user-defined one, and
     * it stays empty if no listed device has the event's uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ShareEvent event) {
        if (dialog != null) {
            dialog.dismiss();
        }
        LogUtil.debug("ShareEvent " + JSON.toJSONString(event));
        if (!event.getOnline()) {
            new DialogTipsDIY(mActivity, mActivity.getString(R.string.sharenotonline)).show();
        } else {
            if (event.getIshare()) {
                String name = "";
                for (DeviceBean device : DeviceData.getInstance().getmDeviceList()) {
                    if (device.getDeviceUid().equals(event.getDeviceid())) {
                        name = device.getDeviceName();
                        break;
                    }
                }
                LogUtil.debug("ShareEvent " + name);
                new DialogshareSn(mActivity, name, event.getTempSn(), event.getTime()).show();
            } else if (!event.getIshare()) {
                new DialogTipsDIY(mActivity, mActivity.getString(R.string.sharenotenable)).show();
            }
        }
    }

    /**
     * Device state may have changed, so the bean is looked up again and every field is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeviceOnlineEvent event) {
        initdata(deivceid);
    }

    /**
     * 初始化设备信息
     *
     * @param deviceid
     */
    public void initdata(String deviceid) {
        // A null uid leaves the screen untouched. The loop does not stop at a match, so if two
        // entries shared a uid, the last one would win.
        if (deviceid != null) {
            for (DeviceBean device : DeviceData.getInstance().getmDeviceList()) {
                if (device.getDeviceUid().equals(deviceid)) {
                    deviceBean = device;
                }
            }
            LogUtil.debug("getdevicestatus==" + JSON.toJSONString(deviceBean));
            if (deviceBean.getDefinedDevicename() == null || deviceBean.getDefinedDevicename().equals("")) {
                mDataBinding.devicename.setText(deviceBean.getDeviceName());
            } else {
                mDataBinding.devicename.setText(deviceBean.getDefinedDevicename());
            }
            // A maximum of 0 means none was reported, and the seek bar then keeps its layout
            // maximum.
            if(deviceBean.getVolumeMax() != 0){
                mDataBinding.seekbar.setMax(deviceBean.getVolumeMax());
            }
            // Only a non-empty icon url is loaded; ic_launcher serves as both the placeholder and
            // the error image.
            if (deviceBean.getIcon() != null && !deviceBean.getIcon().equals("")) {
                GlideUtils.loadImageView(mActivity, deviceBean.getIcon(), mDataBinding.deviceicon, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
            }
            mDataBinding.position.setText(deviceBean.getPostion());
            // A level of 0 or below hides the battery row; the percentage text, such as "0%", is
            // still set below.
            if(deviceBean.getBatteryLevel() <= 0){
                mDataBinding.batterylayout.setVisibility(View.GONE);
            }
            mDataBinding.battery.setText(deviceBean.getBatteryLevel() + "%");
            mDataBinding.starttime.setText(deviceBean.getDormancyStartTime());
            mDataBinding.endtime.setText(deviceBean.getDormancyClosingTime());
            // Progress is set after setMax, so a volume above the default maximum is not clamped
            // against the old maximum.
            mDataBinding.seekbar.setProgress(deviceBean.getVolume());
            mDataBinding.lightseekbar.setProgress(deviceBean.getLight());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                mActivity.finish();
                break;
            // Deleting asks for confirmation first. Only after the server confirms is the device
            // taken out of the shared list, the list saved and the screen closed. A failed removal
            // leaves everything as it was.
            case R.id.next:
                // A null or empty user-defined name falls back to the device name, as in initdata.
                new DialogTipsDIY(mActivity, String.format(mActivity.getString(R.string.deletetip), deviceBean.getDefinedDevicename() == null || deviceBean.getDefinedDevicename().equals("") ? deviceBean.getDeviceName() : deviceBean.getDefinedDevicename()), new DialogTipsDIY.backString() {
                    @Override
                    public void backResult(String msg) {
                        NettyManager.getmInstance().Removedevice(deviceBean.getDeviceUid(), new RequestData.CallBackResult() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                DeviceData.getInstance().getmDeviceList().remove(deviceBean);
                                DeviceData.getInstance().saveDeviceInfoBean();
                                mActivity.finish();
                            }

                            @Override
                            public void onFailure(JSONObject object) {

                            }
                        });
                    }
                }).show();
                break;
            // The dialog is stored in the field and can be dismissed by a tap outside. The result
            // arrives later as a ShareEvent, which also closes it.
            case R.id.share:
                dialog = new QMUITipDialog.Builder(mActivity)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                NettyManager.getmInstance().DemandShare(deviceBean.getDeviceUid());
                break;
            case R.id.startlayout:
                // The picker starts from the stored time. The chosen time is stored in deviceBean,
                // shown and sent right away, so reopening the picker shows it.
                new DialogTimepick(mActivity, deviceBean.getDormancyStartTime(), new DialogTimepick.backString() {
                    @Override
                    public void backResult(String msg) {
                        LogUtil.debug("msg=" + msg);
                        deviceBean.setDormancyStartTime(msg);
                        mDataBinding.starttime.setText(msg);
                        // dormancy start time command
                        NettyManager.getmInstance().DemandSingleCmd(160010, deivceid, msg);
                    }
                }).show();
                break;
            case R.id.endlayout:
                // Mirrors the start-time picker for the end of the dormancy window, with the same
                // store, show and send steps.
                new DialogTimepick(mActivity, deviceBean.getDormancyClosingTime(), new DialogTimepick.backString() {
                    @Override
                    public void backResult(String msg) {
                        LogUtil.debug("msg=" + msg);
                        deviceBean.setDormancyClosingTime(msg);
                        mDataBinding.endtime.setText(msg);
                        // dormancy end time command
                        NettyManager.getmInstance().DemandSingleCmd(160012, deivceid, msg);
                    }
                }).show();
                break;
            // The edited text goes straight to setfriendlyname; the label on screen changes only
            // when the server accepts the new name.
            case R.id.devicenamelayout:
                new DialogEdit(mActivity, mActivity.getString(R.string.devicename), new DialogEdit.backString() {
                    @Override
                    public void backResult(String msg) {
                        setfriendlyname(msg);
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Renames the device on the server; the request body holds friendlyName and deviceUid.
     *
     * @param name
     */
    public void setfriendlyname(String name) {
        // This local dialog covers only the rename request and is separate from the share dialog
        // field.
        QMUITipDialog dialog = new QMUITipDialog.Builder(mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The same timestamp string goes into both the signature and the request, so both must use
        // this one value.
        String timestamp = "" + System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        // If building the JSON fails, the error is only printed and the request is still sent with
        // whatever fields were added.
        try {
            obj.put("friendlyName", name);
            obj.put("deviceUid", deivceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signature covers the new name, the timestamp and Const.FORMALKEY joined with "&".
        // For example, name "Hall" at timestamp T signs "Hall&T&" followed by the key. The uid is
        // not part of the signed text.
        String sign = SignUtil.getSign(name + "&" + timestamp + "&" + Const.FORMALKEY);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        RequestData.OKHttpPostJson(Const.RENAMEFRIENDLYNAME, timestamp, AppData.getInstance().getLoginInfoBean().getToken(), sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject object) {
                dialog.dismiss();
                // Every list entry with the matching uid gets the new name before the list is
                // saved, so other screens that read DeviceData see it.
                for (int i = 0; i < DeviceData.getInstance().getmDeviceList().size(); i++) {
                    if (DeviceData.getInstance().getmDeviceList().get(i).getDeviceUid().equals(deivceid)) {
                        DeviceData.getInstance().getmDeviceList().get(i).setDefinedDevicename(name);
                    }
                }
                DeviceData.getInstance().saveDeviceInfoBean();
                mDataBinding.devicename.setText(name);
            }

            // On failure only the dialog closes; the old name stays on screen and in the list.
            @Override
            public void onFailure(JSONObject object) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The owner must call this when the screen ends to balance the register call in the
     * constructor; otherwise the bus keeps this object and keeps delivering events to it.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
