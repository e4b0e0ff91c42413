/*
 * Pairs a frame header with its body. Neither reference can be reassigned, but the header object
 * can still be changed through its setters.
 */
package com.callatro.robot.netty;

public class MineMessage {
    // 包头
    private final MineFixHeader mHeader;
    // 包体
    private final Object mPayload;

    public MineMessage(MineFixHeader header, Object payload) {
        mHeader = header;
        mPayload = payload;
    }

    public MineFixHeader getFixHeader() {
        return mHeader;
    }

    public Object getPayload() {
        return mPayload;
    }
}
