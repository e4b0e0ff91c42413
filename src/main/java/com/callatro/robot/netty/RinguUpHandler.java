/*
 * Handles ring-up frames. A cmd 110010 frame is answered at once with a cmd 110011 frame carrying
 * the same body; its parties are then stored in the shared call record of the NettyClient
 * singleton, and the device callback fires. A cmd 110011 frame fills that record with the roles
 * swapped and fires the client callback. Every message is then passed on.
 */
package com.callatro.robot.netty;

import android.util.Log;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import sample.demo.ProtoDemo;

public class RinguUpHandler extends ChannelInboundHandlerAdapter {
    private NettyRecevieListener listener;

    public RinguUpHandler(NettyRecevieListener listener) {
        this.listener = listener;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.d("lgq", "channelInactive");
    }

    /**
     * Does not call super, so the active event is not forwarded to later handlers in the pipeline.
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Expects an earlier decoder to have produced a MineMessage with a byte[] body; any other
        // type throws ClassCastException.
        MineMessage mineMessage = (MineMessage) msg;
        byte[] payload = (byte[]) mineMessage.getPayload();
        if (mineMessage.getFixHeader().getCmd() == 110010) {
            ProtoDemo.EduRingUp.Builder builder = ProtoDemo.EduRingUp.newBuilder(ProtoDemo.EduRingUp.parseFrom(payload));
            builder.setTimestamp(System.currentTimeMillis());
            // The reply's seq is the current time in milliseconds truncated to its low 32 bits.
            // Its len equals the size of the unchanged payload, so the encoder writes the whole
            // body.
            MineFixHeader header = new MineFixHeader((int) System.currentTimeMillis(), 110011, payload.length);
            MineMessage message = new MineMessage(header, payload);
            NettyClient.getInstance().send(message, new FutureListener() {
                @Override
                public void error() {

                }

                @Override
                public void success() {

                }
            });
            // For an incoming ring, toClient supplies the session, device UID and account ID,
            // while fromClient supplies the call UID and ID. Each field parses the payload again
            // from the start.
            NettyClient.getInstance().callBean.setPtopSession(ProtoDemo.EduRingUp.parseFrom(payload).getToClient().getPtopSession());
            NettyClient.getInstance().callBean.setMdeviceUID(ProtoDemo.EduRingUp.parseFrom(payload).getToClient().getPeerUid());
            NettyClient.getInstance().callBean.setMcallUID(ProtoDemo.EduRingUp.parseFrom(payload).getFromClient().getPeerUid());
            NettyClient.getInstance().callBean.setmAccountID(ProtoDemo.EduRingUp.parseFrom(payload).getToClient().getId());
            NettyClient.getInstance().callBean.setmID(ProtoDemo.EduRingUp.parseFrom(payload).getFromClient().getId());
            if (listener != null) {
                listener.DevicePhonecallback(ProtoDemo.EduRingUp.parseFrom(payload).getErrorCode());
            }
        }
        if (mineMessage.getFixHeader().getCmd() == 110011) {
            // Here the session and account ID come from fromClient and the ID from toClient, the
            // reverse of the 110010 branch. The telephone type and timestamp are also stored.
            NettyClient.getInstance().callBean.setPtopSession(ProtoDemo.EduRingUp.parseFrom(payload).getFromClient().getPtopSession());
            NettyClient.getInstance().callBean.setMcallUID(ProtoDemo.EduRingUp.parseFrom(payload).getFromClient().getPeerUid());
            NettyClient.getInstance().callBean.setMdeviceUID(ProtoDemo.EduRingUp.parseFrom(payload).getToClient().getPeerUid());
            NettyClient.getInstance().callBean.setmID(ProtoDemo.EduRingUp.parseFrom(payload).getToClient().getId());
            NettyClient.getInstance().callBean.setTelType(ProtoDemo.EduRingUp.parseFrom(payload).getTelephoneValue());
            NettyClient.getInstance().callBean.setmAccountID(ProtoDemo.EduRingUp.parseFrom(payload).getFromClient().getId());
            NettyClient.getInstance().callBean.setTimestamp(ProtoDemo.EduRingUp.parseFrom(payload).getTimestamp());
            if (listener != null) {
                listener.ClientPhonecallback(ProtoDemo.EduRingUp.parseFrom(payload).getErrorCode());
            }
        }
        // Runs after either branch, so handlers further down the pipeline still receive the same
        // MineMessage.
        super.channelRead(ctx, msg);
    }

}
