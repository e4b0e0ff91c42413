/*
 * Callbacks that inbound handlers invoke for call results and disconnection. Here, ring-up frames
 * trigger ClientPhonecallback or DevicePhonecallback with the error code, and an inactive channel
 * triggers nettydisconnected.
 */
package com.callatro.robot.netty;

import com.google.protobuf.ByteString;

public interface NettyRecevieListener {

    void ClientPhonecallback(int code);//  客户端收到 服务器呼叫结果消息

    void DevicePhonecallback(int code);//  设备(带屏) 收到 服务器呼叫结果消息

    void toLogout();

    void serverLogin();

    void GETCMD(int cmd, ByteString msg, String deviceUid, int status);

    void BINDCMD(int bindAlready, String vDeviceUid, int cmdId);

    void IsdeviceOnline();

    void CMDCtrl(int cmdId, String msg, int errorCode);

    void SycLocalMsgcallback(int code);

    void FreshPlaystatus(int cmdId, int start, int stop, int type, String msg, int lenth);

    void nettydisconnected();
}
