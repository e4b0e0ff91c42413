/*
 * Mutable holder for one call's id, type, account id, timestamp, device and call uids, and session
 * string. Its getters and setters do no checks, so fields stay null or 0 until they are set.
 */
package com.callatro.robot.netty;

public class CallBean {
    private String mID;
    private int TelType;
    private String  mAccountID;
    private long Timestamp;
    private String mdeviceUID;
    private String mcallUID;

    private String ptopSession;

    public String getPtopSession() {
        return ptopSession;
    }

    public void setPtopSession(String ptopSession) {
        this.ptopSession = ptopSession;
    }

    public String getMcallUID() {
        return mcallUID;
    }

    public void setMcallUID(String mcallUID) {
        this.mcallUID = mcallUID;
    }

    public String getMdeviceUID() {
        return mdeviceUID;
    }

    public void setMdeviceUID(String mdeviceUID) {
        this.mdeviceUID = mdeviceUID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getmID() {
        return mID;
    }

    /**
     * The field and the parameter differ only in case, so this plain assignment, with no "this.",
     * reaches the field.
     */
    public void setTelType(int telType) {
        TelType = telType;
    }

    public int getTelType() {
        return TelType;
    }

    public void setmAccountID(String mAccountID) {
        this.mAccountID = mAccountID;
    }

    public String getmAccountID() {
        return mAccountID;
    }

    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }

    public long getTimestamp() {
        return Timestamp;
    }
}
