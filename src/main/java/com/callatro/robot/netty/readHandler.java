/*
 * Reads inbound frames and keeps the connection alive with heartbeats. When Netty's idle detection
 * fires, a cmd 101 header-only frame is sent, and a close request is queued on the main thread for
 * five seconds later. A cmd 101 frame from the server cancels that request. When the channel goes
 * inactive, the listener is told and a new login starts.
 */
package com.callatro.robot.netty;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.callatro.robot.utils.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

import java.security.MessageDigest;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader;

/**
 * 读取服务器数据的handler
 */
public class readHandler extends ChannelInboundHandlerAdapter {
    private NettyRecevieListener listener;

    public readHandler(NettyRecevieListener listener) {
        this.listener = listener;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.d("lgq", "channelInactive1");
        // Called without a null check, so the constructor must receive a non-null listener.
        listener.nettydisconnected();

        // netty已断,再去重登录
        NettyManager.getmInstance().login();
    }

    // 心跳超时未收到回复时关闭连接
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, not the Netty event loop. Any message that reaches it calls
        // closenetty, whatever its what value is.
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            NettyClient.getInstance().closenetty();

        }
    };

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Log.d("lgq", "channelActive");
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        MineMessage mineMessage = (MineMessage) msg;
        Log.d("lgq", "channelRead" + mineMessage.getFixHeader().getCmd());
        // The message is forwarded first, so later handlers see it even if parsing the body below
        // throws.
        super.channelRead(ctx, msg);
        byte[] body = (byte[]) mineMessage.getPayload();
        Log.d("lgq", "channelRead .IotResponse" + ProtoDemoheader.IotResponse.parseFrom(body).toString() + "  size =" + body.length);
        if (mineMessage.getFixHeader().getCmd() == 150001) {
            Log.d("lgq", "channelRead .EduMessageVersionList 150001 " + ProtoDemo.EduMessageVersionList.parseFrom(body) + "  size =" + body.length);
        }

        if (mineMessage.getFixHeader().getCmd() == 101) {
            LogUtil.debug("lgq recieve heart ");
            // Clears every pending close request, including those queued by several heartbeats in
            // a row.
            handler.removeMessages(0);
        }

    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            switch (event.state()) {
                case WRITER_IDLE://写空闲时发送心跳包
                    ctx.writeAndFlush(send());
                    break;
                case READER_IDLE://长期没收到服务器消息触发 心跳包

                    Log.d("lgq", "长期没收到sever消息");
                    // The reader-idle case sends the same heartbeat, so a silent server gets a
                    // probe and, through send, its own five-second close timer.
                    ctx.writeAndFlush(send());
                default:
                    break;
            }
        }
    }

    private MineMessage send() {

        // Seq is the current time truncated to 32 bits. Len 0 and a null body make the encoder
        // emit a 12-byte header-only frame.
        MineFixHeader header =
                new MineFixHeader(
                        (int) System.currentTimeMillis(),
                        101, 0);
        MineMessage message = new MineMessage(header, null);

        handler.sendEmptyMessageDelayed(0, 5000);
        return message;
    }

    private String MD5(String string) {
        try {
            // Create MD5 Hash
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = messageDigest.digest(string.getBytes("utf-8"));
            String digestHexStr = toHex(digestBytes);

            return digestHexStr;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first. The mask removes sign
     * extension: byte 0xAB (-85) gives (-85 >> 4) & 0x0f = 10, which is 'A', then 11, which is
     * 'B'.
     */
    private static String toHex(byte[] bytes) {
        final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }
}
