/*
 * Describes one task for a device: an id, the device's DeviceSn, name and position, a list of
 * SendFile items, a local path, with and heigh values, a publish date, a finished flag and a user
 * id. It extends LitePalSupport, so instances can be saved through LitePal, and it implements
 * Serializable so it can be passed as a whole object. TaskManager also stores lists of it as
 * fastjson JSON.
 */
package com.callatro.robot.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class TaskBean  extends LitePalSupport implements Serializable {
    private String TaskId;
    private String DeviceSn ="";
    private String DeviceName ="";
    private String DevicePos ="";


    private List<SendFile> sendFiles;
    private String saveLocalPath ="";
    private int with;
    private int heigh;
    private Date publishDate;
    /**
     * Boxed Boolean with no initial value, so getIsfinish returns null until set, and unboxing it
     * in a condition would then throw.
     */
    private Boolean isfinish;
    private String UserId ="";
    /**
     * TaskManager.addTaskbean calls equals on each listed bean's TaskId, so starting it as an
     * empty string keeps unset ids comparable; two beans left at the empty id count as duplicates.
     * A new bean has no null strings and an empty file list, while publishDate and isfinish stay
     * null until set.
     */
    public TaskBean(){
        TaskId = "";
        sendFiles = new ArrayList<>();
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
    }

    public String getTaskId() {
        return this.TaskId;
    }

    public void setDeviceSn(String DeviceSn) {
        this.DeviceSn = DeviceSn;
    }

    public String getDeviceSn() {
        return this.DeviceSn;
    }

    public void setSendFiles(List<SendFile> sendFiles) {
        this.sendFiles = sendFiles;
    }

    public List<SendFile> getSendFiles() {
        return this.sendFiles;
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

    public void setDeviceName(String deviceName) {
        this.DeviceName =deviceName;
    }

    public String getDeviceName() {
        return this.DeviceName;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public Date getPublishDate() {
        return this.publishDate;
    }

    public void setIsfinish(Boolean Isfinish) {
        this.isfinish = Isfinish;
    }

    public Boolean getIsfinish() {
        return this.isfinish;
    }

    public void setDevicePos(String devicePos) {
        this.DevicePos = devicePos;
    }

    public String getDevicePos() {
        return this.DevicePos;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getUserId() {
        return this.UserId;
    }
}
