/*
 * Keeps the saved list of DeviceBean objects as one shared list, cached in memory and stored as a
 * JSON array in the default SharedPreferences. getmDeviceList loads it lazily. Add and remove
 * change the cached list and then persist the whole list with a synchronous commit, and clear
 * empties both copies so the next read starts from an empty list.
 */
package com.callatro.robot.Bean;

import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;

import iknow.android.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceData {
    public static DeviceData mInstance = new DeviceData();

    public static DeviceData getInstance() {
        return mInstance;
    }

    public DeviceData(){
    }
    /**
     * 设备列表
     */
    public final String KEY_DEVICE_LIST = "Device_list";
    private List<DeviceBean> deviceBeanList;

    public List<DeviceBean> getmDeviceList() {
        // Loaded only while the cache is null; a missing or unparsable stored string gives a new
        // empty list, so callers never get null.
        if (deviceBeanList == null) {
            String userStr = PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext()).getString(KEY_DEVICE_LIST, "");
            try {
                deviceBeanList = JSON.parseArray(userStr, DeviceBean.class);
            } catch (Exception e) {
            }
            if(deviceBeanList ==null){
                deviceBeanList = new ArrayList<>();
            }
        }
        return deviceBeanList;
    }

    public void addDevicebean(DeviceBean deviceBean) {
        // Called for its side effect: it makes sure deviceBeanList is loaded before the loop reads
        // the field directly.
        getmDeviceList();
        for(DeviceBean bean: deviceBeanList){
                // Duplicates are found by uid: adding a bean whose uid is already listed changes
                // nothing and skips the save.
                if(bean.getDeviceUid().equals(deviceBean.getDeviceUid())){
                    return;
                }
        }
        this.deviceBeanList.add(deviceBean);
        saveDeviceInfoBean();
    }

    /** Drops the bean with this uid, if listed, and writes the list. */
    public void removeDevicebean(String deviceUid) {
        for (DeviceBean bean : getmDeviceList()) {
            if (bean.getDeviceUid().equals(deviceUid)) {
                deviceBeanList.remove(bean);
                // Leaving the loop right after the removal stops the for-each iterator from
                // advancing over a modified list, which would throw
                // ConcurrentModificationException; only the first match is removed.
                break;
            }
        }
        saveDeviceInfoBean();
    }

    public void setmDeviceList(List<DeviceBean> DeviceBeanList) {
        this.deviceBeanList = DeviceBeanList;
        String beaninforString = JSON.toJSONString(deviceBeanList);
        PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext())
                .edit()
                .putString(KEY_DEVICE_LIST, beaninforString)
                .commit();
    }

    public void saveDeviceInfoBean() {
        String beaninforString = JSON.toJSONString(deviceBeanList);
        PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext())
                .edit()
                .putString(KEY_DEVICE_LIST, beaninforString)
                .commit();
    }


    public void clear() {
        deviceBeanList = null;
        PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext())
                .edit()
                .putString(KEY_DEVICE_LIST, "")
                .commit();
    }


}
