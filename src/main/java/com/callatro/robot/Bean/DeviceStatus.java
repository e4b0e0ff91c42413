/*
 * Carries a snapshot of one device's reported state: nick name, uid, position, battery level,
 * volume, light, switch value and the two dormancy times. It is a plain holder with one getter and
 * setter per field and no checks; the int fields default to 0 and the strings to null until set.
 */
package com.callatro.robot.Bean;

public class DeviceStatus {

    String NickName;
    int BatteryLevel;
    int Volume;
    int Light;
    /**
     * Its property names differ from DeviceBean's, for example NickName and DevicePositon, so
     * copying between the two types cannot rely on matching names.
     */
    int Switch;

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }
    public String getDeviceUid() {
        return this.DeviceUid;
    }
    String DeviceUid;
    public void setDeviceUid(String DeviceUid) {
        this.DeviceUid = DeviceUid;
    }
    public String getNickName() {
        return this.NickName;
    }
    String DevicePositon;
    public void setDevicePositon(String DevicePositon) {
        this.DevicePositon = DevicePositon;
    }
    public String getDevicePositon() {
        return this.DevicePositon;
    }

    public void setBatteryLevel(int BatteryLevel) {
        this.BatteryLevel = BatteryLevel;
    }
    public int getBatteryLevel() {
        return this.BatteryLevel;
    }
    public void setVolume(int Volume) {
        this.Volume = Volume;
    }
    public int getVolume() {
        return this.Volume;
    }
    String DormancyStartTime;
    public void setDormancyStartTime(String DormancyStartTime) {
        this.DormancyStartTime = DormancyStartTime;
    }
    public String getDormancyStartTime() {
        return this.DormancyStartTime;
    }
    String DormancyClosingTime;
    public void setDormancyClosingTime(String DormancyClosingTime) {
        this.DormancyClosingTime = DormancyClosingTime;
    }
    public String getDormancyClosingTime() {
        return this.DormancyClosingTime;
    }
    public void setLight(int Light) {
        this.Light = Light;
    }
    public int getLight() {
        return this.Light;
    }

    public int getSwitch() {
        return Switch;
    }

    public void setSwitch(int aSwitch) {
        Switch = aSwitch;
    }
}
