/*
 * Holds one device's stored description and last known state: identity, mode, icon, with and
 * heigh, battery, volume and its maximum, light, the two dormancy times, and the switch and
 * remote-control values. DeviceData keeps a list of these and stores it as fastjson JSON, which
 * maps each getter/setter pair to a property. Renaming an accessor therefore changes the stored
 * key, and lists saved under the old name would no longer fill that field.
 */
package com.callatro.robot.Bean;

public class DeviceBean {
    String deviceUid;
    String postion;
    /**
     * Boxed Boolean preset to false, so a bean built without a setter call reads as offline rather
     * than null; an explicit setDeviceOnline(null) still makes the getter return null, so callers
     * that unbox it must allow for that.
     */
    Boolean DeviceOnline = false;
    String modeName;
    String icon;
    String DefinedDevicename;
    String DeviceName;
    /**
     * modeId, with, heigh, BatteryLevel, Volume, VolumeMax and Light are primitives, so a property
     * missing from the stored JSON leaves them at 0 rather than null.
     */
    int modeId;
    int with;
    int heigh;
    int BatteryLevel;
    int Volume;
    int  VolumeMax;
    int Light;
    /**
     * Both dormancy times are kept as plain strings; no format is parsed or checked here.
     */
    String DormancyClosingTime;
    String DormancyStartTime;
    /**
     * Switch is an int value, not a flag, and starts at 0; RemoteControl is preset to false in the
     * same way as DeviceOnline.
     */
    int Switch = 0;
    Boolean RemoteControl = false;
    public void setLight(int Light) {
        this.Light = Light;
    }
    public int getLight() {
        return this.Light;
    }
    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }
    public String getDeviceName() {
        return this.DeviceName;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getDeviceUid() {
        return this.deviceUid;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getPostion() {
        return this.postion;
    }

    public void setWith(int with) {
        this.with = with;
    }

    public int getWith() {
        return this.with;
    }

    public void setHeigh(int heigh) {
        this.heigh = heigh;
    }

    public int getHeigh() {
        return this.heigh;
    }

    public void setDeviceOnline(Boolean Online) {
        this.DeviceOnline = Online;
    }

    public Boolean getDeviceOnline() {
        return this.DeviceOnline;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getModeName() {
        return this.modeName;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public int getModeId() {
        return this.modeId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setBatteryLevel(int batterylevel) {
        this.BatteryLevel = batterylevel;
    }
    public int getBatteryLevel() {
        return this.BatteryLevel;
    }


    public void setDormancyClosingTime(String DormancyClosingTime) {
        this.DormancyClosingTime = DormancyClosingTime;
    }

    public String getDormancyClosingTime() {
        return this.DormancyClosingTime;
    }
    public void setDormancyStartTime(String DormancyStartTime) {
        this.DormancyStartTime = DormancyStartTime;
    }

    public String getDormancyStartTime() {
        return this.DormancyStartTime;
    }

    public void setVolume(int Volume) {
        this.Volume = Volume;
    }

    public int getVolume() {
        return this.Volume;
    }

    public void setDefinedDevicename(String DefinedDevicename) {
        this.DefinedDevicename =DefinedDevicename;
    }

    public String getDefinedDevicename() {
        return this.DefinedDevicename;
    }

    public Boolean getRemoteControl() {
        return RemoteControl;
    }

    public void setRemoteControl(Boolean remoteControl) {
        RemoteControl = remoteControl;
    }

    public int getSwitch() {
        return Switch;
    }

    public void setSwitch(int aSwitch) {
        Switch = aSwitch;
    }

    public int getVolumeMax() {
        return VolumeMax;
    }

    public void setVolumeMax(int volumeMax) {
        VolumeMax = volumeMax;
    }
}
