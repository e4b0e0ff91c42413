/*
 * A plain holder with one getter and setter per field. The setters store values as given, with no
 * checks or conversion, so any validation of time, repeat mode or ids is up to the code that fills
 * and reads the rows.
 */
package com.callatro.robot.utils.DBUtil;

/**
 * One reminder row of DbUtil: name, alarm time in ms, repeat mode, resource address, category,
 * target user id and a random id.
 */
public class ReminderBean {
    /**
     * Kept apart from randomid. Each has its own setter, and nothing here ties the two together or
     * derives one from the other.
     */
    private int id;
    private String name;
    private long alarmTime;
    private int repeat;
    private String resource;
    private String categoryName;
    /**
     * Held as a String, unlike the two int ids, so whatever form the target id takes is kept
     * exactly as set.
     */
    private String touid;
    private int randomid;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public long getAlarmTime() {
        return this.alarmTime;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getRepeat() {
        return this.repeat;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getResource() {
        return this.resource;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getTouid() {
        return this.touid;
    }

    public void setRandomid(int randomid) {
        this.randomid = randomid;
    }

    public int getRandomid() {
        return this.randomid;
    }
}
