package com.callatro.robot.common;

/**
 * Process-wide state shared between the send flow and the history screen.
 */
public class Status {
    /**
     * Time in ms of the last upload round started by ThreadTaskManager; 0 until the first one.
     */
    public static long lastsendtime = 0;
}
