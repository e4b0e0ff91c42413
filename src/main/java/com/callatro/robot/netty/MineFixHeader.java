/*
 * Holds the three int fields of a frame header: seq, cmd and len, which the encoders write in that
 * order. The copy constructor and setHeader copy all three fields, and clear sets them back to
 * zero.
 */
package com.callatro.robot.netty;

public class MineFixHeader {
    private int mCmd;
    private int mLen;
    private int mSeq;
    /**
     * Three 4-byte ints, so a frame's body starts at byte offset 12.
     */
    public static final int PACKET_HEADER_LEN = 12;//包头长度

    public MineFixHeader( int seq, int cmd, int len) {

        this.mCmd = cmd;
        this.mLen = len;

        this.mSeq = seq;
    }

    public MineFixHeader(MineFixHeader src) {
        mCmd = src.mCmd;
        mLen = src.mLen;
        mSeq = src.mSeq;
    }

    /**
     * Leaves cmd, len and seq all at zero.
     */
    public MineFixHeader() {
        mSeq = 0;
    }

    public void setHeader(MineFixHeader src) {
        mCmd = src.mCmd;
        mLen = src.mLen;
        mSeq = src.mSeq;
    }


    public void setCmd(int cmd) {
        mCmd = cmd;
    }


    public void setLen(int len) {
        mLen = len;
    }


    public void setSeq(int seq) {
        mSeq = seq;
    }


    public int getCmd() {
        return mCmd;
    }


    public int getLen() {
        return mLen;
    }

    public int getSeq() {
        return mSeq;
    }


    public void clear() {
        mCmd = 0;
        mLen = 0;
        mSeq = 0;
    }
}
