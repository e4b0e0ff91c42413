package com.callatro.robot.netty.business;

/**
 * Result of NettyClient.connect, called on the thread that called connect.
 */
public interface OnServerConnectListener {
    void onConnectSuccess();

    void onConnectFailed();
}
