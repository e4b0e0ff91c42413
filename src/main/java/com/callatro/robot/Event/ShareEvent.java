/*
 * Holds a sharing notice as mutable state: a share flag, a serial string, a device id, a time
 * string and an online flag, each with a getter and setter. The two constructors fill different
 * subsets of these fields, and every field a constructor does not set keeps its initialiser
 * default.
 */
package com.callatro.robot.Event;

public class ShareEvent {
    private Boolean Ishare = false;
    private String tempSn = "";
    private String deviceid="";
    private String time = "";
public void setIshare(Boolean ishare) {
    Ishare = ishare;
}

public Boolean getIshare() {
    return Ishare;
}

public void setTempSn(String tempSn) {
    this.tempSn = tempSn;
}

public String getTempSn() {
    return tempSn;
}

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public Boolean getOnline() {
        return online;
    }


    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * Declared after the accessors but initialised like the others, so an instance built by the
     * four-argument constructor reports online as true.
     */
    private Boolean online = true;
    /**
     * Sets only the online flag; the share flag stays false and the three strings stay empty.
     */
    public ShareEvent(Boolean online){
    this.online = online;
    }
    public ShareEvent(String deviceid,Boolean shared, String sn,String time) {
        this.Ishare = shared;
        this.tempSn = sn;
        this.deviceid = deviceid;
        this.time = time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
