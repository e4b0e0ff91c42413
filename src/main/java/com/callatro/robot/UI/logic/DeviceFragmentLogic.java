/*
 * Runs the device screen. It keeps the on-screen list in step with the shared DeviceData
 * singleton, reloads that list from the server on pull-to-refresh, and rebuilds the view whenever
 * a bind, online or list-refresh event arrives through EventBus. Every such path ends in initdata,
 * which switches the empty-state view, builds a new adapter with share and delete callbacks, and
 * reattaches the watcher on the code field. getdevicelist reconciles server and local devices by
 * uid and changes only the differences. A 12-character code typed into the field, or a code given
 * in the bind dialog, is passed to NettyManager.getDeviceSn.
 */
package com.callatro.robot.UI.logic;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.ServiceGetDeviceBean;
import com.callatro.robot.Event.BindFailEvent;
import com.callatro.robot.Event.BindSuccessEvent;
import com.callatro.robot.Event.DeviceOnlineEvent;
import com.callatro.robot.Event.DevicelistrefreshEvent;
import com.callatro.robot.R;
import com.callatro.robot.UI.activity.PutCodeActivity;
import com.callatro.robot.UI.dialog.DialogTipsDIY;
import com.callatro.robot.UI.dialog.Dialogbind;
import com.callatro.robot.UI.dialog.DialogshareSn;
import com.callatro.robot.adapter.DeviceFragmentAdapter;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.FragmentDeviceBinding;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.callatro.robot.utils.LogUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mActivity and mDataBinding are used throughout but not declared here, so they come from
 * BasicLogic through the super call. Being an OnRefreshListener lets the refresh layout call
 * onRefresh directly.
 */
public class DeviceFragmentLogic extends BasicLogic<FragmentDeviceBinding> implements View.OnClickListener, OnRefreshListener {

    private String regex = "(.{2})";//groups of two characters, each followed by two spaces
    /**
     * Set while afterTextChanged rewrites the Editable. That rewrite fires the watcher again, and
     * the nested call must return at once instead of reformatting forever.
     */
    boolean isEdiging = false;
    /**
     * Time in milliseconds of the last onrefresh call that got through. Starting at 0 lets the
     * first call always pass.
     */
    long lasttime = 0;

    /**
     * Loading tip shown when a share is requested. A new one is created and replaces this field on
     * each share click.
     */
    QMUITipDialog dialog;


    /**
     * Listeners and the EventBus registration come before initdata, so events can reach this
     * object as soon as it is built. initdata then attaches the first adapter and watcher.
     */
    public DeviceFragmentLogic(Fragment fragment, FragmentDeviceBinding dataBinding) {
        super(fragment, dataBinding);
        mDataBinding.refreshLayout.setOnRefreshListener(this);
        mDataBinding.setClickListener(this);
        EventBus.getDefault().register(this);
        mDataBinding.rv.setLayoutManager(new LinearLayoutManager(mActivity));
        initdata();
    }

    /**
     * Null or empty input is returned unchanged. Otherwise each pair of characters gets two spaces
     * after it and the trailing spaces are trimmed. So "ABCDEF" becomes "AB  CD  EF  " and then
     * "AB  CD  EF", and "ABCDE" becomes "AB  CD  E".
     */
    public String addStrSpace(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return str.replaceAll(regex, "$1  ").trim();
    }


    public void onrefresh() {
        // Calls within 1500 ms of the last accepted one are dropped. With lasttime 10000, a call
        // at 11000 (gap 1000) returns, while one at 11600 (gap 1600) goes on and fetches.
        if (System.currentTimeMillis() - lasttime < 1500) {
            return;
        }
        lasttime = System.currentTimeMillis();
        getdevicelist();
    }


    /**
     * A failed bind only shows a tip dialog; the list is not touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BindFailEvent event) {
        DialogTipsDIY dialogTipsDIY = new DialogTipsDIY(mActivity, mActivity.getString(R.string.bindfail));
        dialogTipsDIY.show();
    }


    /**
     * Points the current adapter at the latest singleton list and redraws it. initdata then builds
     * a fresh adapter and updates the empty-state view for the new size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BindSuccessEvent event) {
        devicelistAdapter.setList(DeviceData.getInstance().getmDeviceList());
        devicelistAdapter.notifyDataSetChanged();
        initdata();
    }


    /**
     * Handled the same way as BindSuccessEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeviceOnlineEvent event) {
        devicelistAdapter.setList(DeviceData.getInstance().getmDeviceList());
        devicelistAdapter.notifyDataSetChanged();
        initdata();
    }

    /**
     * Handled the same way as BindSuccessEvent, so any code posting this event gets a full redraw
     * from DeviceData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DevicelistrefreshEvent event) {
        devicelistAdapter.setList(DeviceData.getInstance().getmDeviceList());
        devicelistAdapter.notifyDataSetChanged();
        initdata();
    }


    /**
     * Replaced on each initdata call. The event handlers and the delete callback reach whichever
     * adapter was built last.
     */
    DeviceFragmentAdapter devicelistAdapter;
    /**
     * Holds the watcher added last, so the next initdata can remove it before adding a new one.
     */
    TextWatcher codeWatcher;

    /**
     * Rebuilds the whole list view from DeviceData.getInstance().getmDeviceList(). Every event, a
     * confirmed delete and each server refresh run this method, so it must stay safe to call many
     * times.
     */
    public void initdata() {

        LogUtil.debug("DevicelistLogic " + DeviceData.getInstance().getmDeviceList().size());
        // An empty list shows only the nodevice view, which opens PutCodeActivity when clicked.
        // Any device hides it.
        if (DeviceData.getInstance().getmDeviceList().size() > 0) {
            mDataBinding.nodevice.setVisibility(View.GONE);
            mDataBinding.rv.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.nodevice.setVisibility(View.VISIBLE);
            mDataBinding.rv.setVisibility(View.GONE);
        }
        // The adapter is given the singleton's list itself, and the positions in the callbacks
        // index into that same list.
        devicelistAdapter = new DeviceFragmentAdapter(mActivity, DeviceData.getInstance().getmDeviceList());
        LogUtil.debug("DevicelistLogic " + JSON.toJSONString(DeviceData.getInstance().getmDeviceList()));
        devicelistAdapter.setshareListener(new DeviceFragmentAdapter.OnshareLChangeListener() {
            @Override
            public void onshare(View v, int position) {
                // Shows a loading tip that can be dismissed by touching outside, then asks
                // NettyManager to share the device at the clicked position, looked up by uid.
                dialog = new QMUITipDialog.Builder(mActivity)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("Sending")
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                NettyManager.getmInstance().DemandShare(DeviceData.getInstance().getmDeviceList().get(position).getDeviceUid());
            }

            @Override
            public void delete(View v, int position, String deviceUid, String devicename) {
                // The device name is filled into the deletetip string for the confirm dialog.
                // Removal is only requested once the dialog calls back; its msg argument is not
                // used.
                new DialogTipsDIY(mActivity, String.format(mActivity.getString(R.string.deletetip), devicename), new DialogTipsDIY.backString() {
                    @Override
                    public void backResult(String msg) {
                        NettyManager.getmInstance().Removedevice(deviceUid, new RequestData.CallBackResult() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                // The local entry is dropped and saved only after the server
                                // confirms removal. On failure nothing changes. It is found by uid,
                                // since the list may have changed since the click.
                                DeviceData.getInstance().removeDevicebean(deviceUid);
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
        // initdata runs again on every event: the watcher it added before is replaced, not stacked.
        mDataBinding.edit.removeTextChangedListener(codeWatcher);
        mDataBinding.edit.addTextChangedListener(codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped first so the separators already shown are not formatted
                // twice. For example "AB  CD1" becomes "ABCD1" and then "AB  CD  1". During the
                // nested call the guard below returns before anything changes.
                String str = s.toString().replace(" ", "");
                if (isEdiging) {
                    return;
                }
                isEdiging = true;
                // Replacing the whole Editable fires this watcher again; isEdiging stays true
                // across that call so it does nothing.
                s.replace(0, s.length(), addStrSpace(str));
                isEdiging = false;
                // The quxiao and next buttons stay visible only while the field holds text, so
                // clearing the field hides them.
                if (s.length() > 0) {
                    mDataBinding.quxiao.setVisibility(View.VISIBLE);
                    mDataBinding.next.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.quxiao.setVisibility(View.INVISIBLE);
                    mDataBinding.next.setVisibility(View.INVISIBLE);
                }


            }
        });
    }


    /**
     * Sends tempSn to GETDEVICESN with the login token. A returned deviceUid is matched against
     * the local list to find a name for the share dialog.
     */
    public void getshareSn(String tempSn) {
        // The timestamp is the current time in milliseconds, written as a decimal string.
        String timestamp = System.currentTimeMillis() + "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("tempSn", tempSn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        RequestData.OKHttpPostJson(Const.GETDEVICESN, timestamp, AppData.getInstance().getLoginInfoBean().getToken(), "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONObject obj = object.optJSONObject("data");
                // A success without a data object shows nothing.
                if (obj != null) {
                    LogUtil.debug("获得Sn " + obj.optString("deviceUid"));

                    String deviceUid = obj.optString("deviceUid");
                    String devicename = "";
                    for (DeviceBean item : DeviceData.getInstance().getmDeviceList()) {
                        if (item.getDeviceUid().equals(deviceUid)) {
                            // A non-empty user-defined name wins over the device name. If no local
                            // device matches the uid, devicename stays "" and the dialog still
                            // opens.
                            if (item.getDefinedDevicename() != null && !item.getDefinedDevicename().equals("")) {
                                devicename = item.getDefinedDevicename();
                            } else {
                                devicename = item.getDeviceName();
                            }
                            break;
                        }
                    }
                    new DialogshareSn(mActivity, devicename, deviceUid, "").show();
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                LogUtil.debug("获得Sn " + object.toString());
                String code = object.optString("code");
                if (code != null) {
                    // Only code 52007 shows the sharenotcorrect tip; any other failure is just
                    // logged.
                    if (code.equals("52007")) {
                        DialogTipsDIY dialogTipsDIY = new DialogTipsDIY(mActivity, mActivity.getString(R.string.sharenotcorrect));
                        dialogTipsDIY.show();
                    }
                }
            }
        });
    }


    /**
     * Asks for at most 99 devices starting at nextId 0, in one request with no further pages.
     */
    public void getdevicelist() {
        String timestamp = System.currentTimeMillis() + "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("maxSize", 99);
            obj.put("nextId", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        RequestData.OKHttpPostJson(Const.GETDEVICELIST, timestamp, AppData.getInstance().getLoginInfoBean().getToken(), "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // finishRefresh runs on both success and failure, so the pull-to-refresh spinner
                // always stops.
                mDataBinding.refreshLayout.finishRefresh();
                JSONObject jsonList = object.optJSONObject("data");
                // A response with no data object is taken as "no devices": the local list is
                // cleared and the view redrawn.
                if (jsonList == null) {
                    DeviceData.getInstance().clear();
                    initdata();
                } else {
                    LogUtil.debug("list  === " + jsonList);
                    ServiceGetDeviceBean serviceGetDeviceBean = com.alibaba.fastjson.JSONObject.parseObject(jsonList.toString(), ServiceGetDeviceBean.class);
                    LogUtil.debug("list  === " + com.alibaba.fastjson.JSONObject.toJSONString(serviceGetDeviceBean));
                    List<ServiceGetDeviceBean.Devices> newDevices = new ArrayList<>();
                    List<DeviceBean> goneDevices = new ArrayList<>();
                    // newDevices collects server devices that are missing from the local list. These are
                    // the only ones turned into new DeviceBean entries below.
                    for (int i = 0; i < serviceGetDeviceBean.getDevices().size(); i++) {
                        ServiceGetDeviceBean.Devices devices = serviceGetDeviceBean.getDevices().get(i);
                        boolean add = true;
                        for (int j = 0; j < DeviceData.getInstance().getmDeviceList().size(); j++) {
                            String deviceUid = DeviceData.getInstance().getmDeviceList().get(j).getDeviceUid();
                            if (devices.getDeviceUid().equals(deviceUid)) {
                                add = false;
                            }
                        }
                        if (add) {
                            newDevices.add(devices);
                        }
                    }

                    // goneDevices collects local devices that the server no longer reports. Devices
                    // present on both sides are left untouched, so their local fields (such as a
                    // user-defined name) survive the refresh.
                    for (int i = 0; i < DeviceData.getInstance().getmDeviceList().size(); i++) {
                        DeviceBean bean = DeviceData.getInstance().getmDeviceList().get(i);
                        boolean add = true;
                        for (int j = 0; j < serviceGetDeviceBean.getDevices().size(); j++) {
                            if (serviceGetDeviceBean.getDevices().get(j).getDeviceUid().equals(bean.getDeviceUid())) {
                                add = false;
                            }
                        }
                        if (add) {
                            goneDevices.add(bean);
                        }

                    }
                    // Server fields map onto the new bean: friendlyName becomes the device name
                    // and location becomes postion. The bean is added through
                    // DeviceData.addDevicebean.
                    for (int i = 0; i < newDevices.size(); i++) {
                        DeviceBean bean = new DeviceBean();
                        bean.setDeviceUid(newDevices.get(i).getDeviceUid());
                        bean.setDeviceName(newDevices.get(i).getFriendlyName());
                        bean.setPostion(newDevices.get(i).getLocation());
                        bean.setIcon(newDevices.get(i).getIcon());
                        DeviceData.getInstance().addDevicebean(bean);
                    }

                    // Each stale bean is removed from the singleton list by identity, and the list
                    // is saved after every removal.
                    for (int i = 0; i < goneDevices.size(); i++) {
                        DeviceData.getInstance().getmDeviceList().remove(goneDevices.get(i));
                        DeviceData.getInstance().saveDeviceInfoBean();
                    }
                    // NettyManager.refreshHeart is called once the local list matches the server.
                    // initdata then redraws from the updated list.
                    NettyManager.getmInstance().refreshHeart();
                    initdata();


                    LogUtil.debug("list  === " + com.alibaba.fastjson.JSONObject.toJSONString(DeviceData.getInstance().getmDeviceList()));
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                mDataBinding.refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Clicks come through the binding's click listener set in the constructor, and are routed by
     * view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                mActivity.finish();
                break;
            case R.id.add:
                // A code from the bind dialog goes straight to getDeviceSn, with no length check,
                // unlike the next button.
                new Dialogbind(mActivity, new Dialogbind.backString() {
                    @Override
                    public void backResult(String msg) {
                        NettyManager.getmInstance().getDeviceSn(msg);
                    }
                }).show();

                break;
            case R.id.next:
                // The spaces added by the watcher are removed before checking. Only exactly 12
                // characters are sent; an empty field and any other length both show the input12
                // toast. After sending, the field is cleared, which through the watcher also hides
                // quxiao and next.
                String edit = mDataBinding.edit.getText().toString().replace(" ", "");
                if (!edit.equals("")) {
                    if (edit.length() == 12) {
                        NettyManager.getmInstance().getDeviceSn(edit);
                        mDataBinding.edit.setText("");
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.input12), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.input12), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.quxiao:
                // Clearing the field runs the watcher, which hides both buttons.
                mDataBinding.edit.setText("");
                break;
            case R.id.nodevice:
                mActivity.startActivity(new Intent(mActivity, PutCodeActivity.class));
                break;

        }
    }

    /**
     * Pull-to-refresh fetches at once and skips the 1500 ms throttle in onrefresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getdevicelist();
    }
}
