/*
 * Runs the device list screen. A RecyclerView adapter is built over the shared DeviceData list,
 * and the per-row share and delete actions and the add button turn into NettyManager requests.
 * Results come back later as EventBus events, so the constructor registers this object. Share
 * replies close the pending loading dialog and show a share code or a tip, while bind-success and
 * device-online events hand the shared list to the adapter again and redraw it. After each change,
 * initdata shows or hides the empty-list placeholder. getshareSn resolves a temporary share code
 * to a device uid over HTTP.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Event.BindFailEvent;
import com.callatro.robot.Event.BindSuccessEvent;
import com.callatro.robot.Event.DeviceOnlineEvent;
import com.callatro.robot.Event.ShareEvent;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.DialogTipsDIY;
import com.callatro.robot.UI.dialog.Dialogbind;
import com.callatro.robot.UI.dialog.DialogshareSn;
import com.callatro.robot.adapter.DeviceShowlistAdapter;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivityDevicelistBinding;
import com.callatro.robot.netty.NettyManager;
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

public class DevicelistLogic extends BasicLogic<ActivityDevicelistBinding> implements View.OnClickListener {


    /**
     * Adapter over the shared device list; the row positions it reports index directly into
     * DeviceData's list.
     */
    DeviceShowlistAdapter devicelistAdapter;
    /**
     * Loading dialog of the latest share request, closed when the ShareEvent arrives.
     */
    QMUITipDialog dialog;

    public DevicelistLogic(Activity activity, ActivityDevicelistBinding mDataBinding) {
        super(activity, mDataBinding);
        mDataBinding.setClickListener(this);
        EventBus.getDefault().register(this);
        mDataBinding.rv.setLayoutManager(new LinearLayoutManager(activity));
        devicelistAdapter = new DeviceShowlistAdapter(activity, DeviceData.getInstance().getmDeviceList());
        initdata();
        LogUtil.debug("DevicelistLogic " + JSON.toJSONString(DeviceData.getInstance().getmDeviceList()));
        devicelistAdapter.setshareListener(new DeviceShowlistAdapter.OnshareLChangeListener() {
            // The row position picks the device from the shared list, so the adapter rows and
            // DeviceData's list must keep the same order.
            @Override
            public void onshare(View v, int postion) {
                dialog = new QMUITipDialog.Builder(mActivity)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("Sending")
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                NettyManager.getmInstance().DemandShare(DeviceData.getInstance().getmDeviceList().get(postion).getDeviceUid());
            }

            // The name only fills the confirmation text; sn is what both the removal request and
            // the local removal use.
            @Override
            public void delete(View v, int postion, String sn, String name) {
                new DialogTipsDIY(mActivity, String.format(mActivity.getString(R.string.deletetip),name), new DialogTipsDIY.backString() {
                    @Override
                    public void backResult(String msg) {
                        // Removal goes by the device's uid, since the list may have changed
                        // by the time the server replies.
                        NettyManager.getmInstance().Removedevice(sn, new RequestData.CallBackResult() {

                            @Override
                            public void onSuccess(JSONObject object) {
                                // After the server confirms, the device leaves the shared list,
                                // the rows redraw and the empty placeholder is checked again; a
                                // failure changes nothing.
                                DeviceData.getInstance().removeDevicebean(sn);
                                devicelistAdapter.notifyDataSetChanged();
                                initdata();
                            }

                            @Override
                            public void onFailure(JSONObject object) {

                            }
                        });
                    }
                }).show();
            }
        });
        mDataBinding.rv.setAdapter(devicelistAdapter);
    }

    /**
     * Same flow as on the detail screen, except that the name shown prefers the user-defined name
     * and falls back to the device name when that is null or empty.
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
                    if(device.getDeviceUid().equals(event.getDeviceid())){
                        if(device.getDefinedDevicename() == null || device.getDefinedDevicename().equals("")){
                            name = device.getDeviceName();
                        }else {
                            name = device.getDefinedDevicename();
                        }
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
     * A failed bind only shows a tip; the list is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BindFailEvent event) {
        new DialogTipsDIY(mActivity, mActivity.getString(R.string.bindfail)).show();
    }

    /**
     * Handing the current list to the adapter again before notifying keeps the rows in step with
     * whatever list DeviceData now returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BindSuccessEvent event) {
        devicelistAdapter.setList(DeviceData.getInstance().getmDeviceList());
        devicelistAdapter.notifyDataSetChanged();
        initdata();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeviceOnlineEvent event) {
        devicelistAdapter.setList(DeviceData.getInstance().getmDeviceList());
        devicelistAdapter.notifyDataSetChanged();
        initdata();
    }

    public void initdata() {
        // The "no device" placeholder shows only when the shared list is empty.
        if (DeviceData.getInstance().getmDeviceList().size() > 0) {
            mDataBinding.nodevice.setVisibility(View.GONE);
        } else {
            mDataBinding.nodevice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                mActivity.finish();
                break;
            // The text entered in the bind dialog is passed unchanged to NettyManager.getDeviceSn.
            case R.id.add:
                new Dialogbind(mActivity, new Dialogbind.backString() {
                    @Override
                    public void backResult(String msg) {
                        NettyManager.getmInstance().getDeviceSn(msg);
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Looks up which device a temporary share code belongs to. The request carries only tempSn and
     * an empty signature.
     */
    public void getshareSn(String sn) {
        String timestamp = "" + System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put("tempSn", sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        RequestData.OKHttpPostJson(Const.GETDEVICESN, timestamp, AppData.getInstance().getLoginInfoBean().getToken(), "", body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // A reply without a data object shows nothing. Otherwise the display name is found
                // as in the ShareEvent handler, and the share dialog opens with the uid in the
                // code slot and an empty time. With no matching device, the name stays empty.
                JSONObject jsonobject = object.optJSONObject("data");
                if (jsonobject != null) {
                    LogUtil.debug("获得Sn " + jsonobject.optString("deviceUid"));
                    String deviceid = jsonobject.optString("deviceUid");
                    String name = "";
                    for (DeviceBean device : DeviceData.getInstance().getmDeviceList()) {
                        if (device.getDeviceUid().equals(deviceid)) {
                            if (device.getDefinedDevicename() == null || device.getDefinedDevicename().equals("")) {
                                name = device.getDeviceName();
                            } else {
                                name = device.getDefinedDevicename();
                            }
                            break;
                        }
                    }
                    new DialogshareSn(mActivity, name, deviceid, "").show();
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                LogUtil.debug("获得Sn " + object.toString());
                // Only code 52007 shows the incorrect-code tip; any other failure is only logged.
                String code = object.optString("code");
                if(code != null && code.equals("52007")){
                    new DialogTipsDIY(mActivity,mActivity.getString(R.string.sharenotcorrect)).show();
                }
            }
        });
    }

}
