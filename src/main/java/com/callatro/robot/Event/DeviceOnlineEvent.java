/*
 * Declares no state or behaviour; an instance is distinguished purely by its class.
 */
package com.callatro.robot.Event;

public class DeviceOnlineEvent {
}
