/*
 * Netty inbound handler that dispatches each decoded MineMessage by its header cmd number. It
 * parses the protobuf body and routes the result to the NettyRecevieListener, to AnalysisCMD, to
 * EventBus, or to NettyManager. The message is first passed on to the next handler and then
 * dispatched. A cmd matches at most one branch because it is a single value. A body that fails to
 * parse throws out of channelRead into Netty's exception path, and the branches below it are
 * skipped.
 */
package com.callatro.robot.netty;

import android.util.Log;

import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Event.BindFailEvent;
import com.callatro.robot.Event.ShareEvent;
import com.callatro.robot.utils.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sample.demo.ProtoDemo;

public class CmdReadheadler extends ChannelInboundHandlerAdapter {
    private NettyRecevieListener listener;

    public CmdReadheadler(NettyRecevieListener nettyRecevieListener) {
        this.listener = nettyRecevieListener;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.d("lgq", "channelInactive");
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Assumes an earlier decoder in the pipeline produced a MineMessage; any other object type
        // fails this cast.
        MineMessage mineMessage = (MineMessage) msg;
        Log.d("lgq", "channelRead" + mineMessage.getFixHeader().getCmd());
        // Forwards the same message down the pipeline before this handler acts on it.
        super.channelRead(ctx, msg);
        // The payload is the body array built by MineDecoder; it is empty, not null, when the
        // frame's length is 0.
        byte[] body = (byte[]) mineMessage.getPayload();
        if (mineMessage.getFixHeader().getCmd() == 150002) {
            Log.d("lgq", "channelRead .cmdctrl " + ProtoDemo.EduPipelineMessage.parseFrom(body) + "  size =" + body.length);
            // The pipeline message's text is decoded as UTF-8 before it is passed to the listener.
            listener.CMDCtrl(ProtoDemo.EduPipelineMessage.parseFrom(body).getCmd(), ProtoDemo.EduPipelineMessage.parseFrom(body).getMsg().toStringUtf8() + "", ProtoDemo.EduMessageList.parseFrom(body).getErrorCode());
        }
        if (mineMessage.getFixHeader().getCmd() == 150003) {
            // The body is not read for this cmd.
            listener.toLogout();
        }
        if (mineMessage.getFixHeader().getCmd() == 150004) {
            LogUtil.debug("lgq channelRead .EduClientStatusList " + mineMessage.getFixHeader().getCmd() + ProtoDemo.EduClientStatusList.parseFrom(body).getClientsList() + "  size =" + body.length);
            AnalysisCMD.getOnlineInfo(ProtoDemo.EduClientStatusList.parseFrom(body).getClientsList());
        }
        // 110022 carries the same client status list as 150004 and is handled the same way.
        if (mineMessage.getFixHeader().getCmd() == 110022) {
            AnalysisCMD.getOnlineInfo(ProtoDemo.EduClientStatusList.parseFrom(body).getClientsList());
            LogUtil.debug("lgq channelRead .EduClientStatusList " + mineMessage.getFixHeader().getCmd() + ProtoDemo.EduClientStatusList.parseFrom(body).getClientsList() + "  size =" + body.length);
        }
        if (mineMessage.getFixHeader().getCmd() == 110019) {
            Log.d("lgq", "channelRead .EduPipelineMessage " + ProtoDemo.EduPipelineMessage.parseFrom(body) + "  size =" + body.length);
            ProtoDemo.EduPipelineMessage eduPipelineMessage = ProtoDemo.EduPipelineMessage.parseFrom(body);
            // Passes the inner command, the raw message bytes, the sender id from the
            // from-context, and the error code.
            listener.GETCMD(eduPipelineMessage.getCmd(), eduPipelineMessage.getMsg(), eduPipelineMessage.getFromContext().getId(), eduPipelineMessage.getErrorCode());
        }
        if (mineMessage.getFixHeader().getCmd() == 110020) {
            Log.d("lgq", "channelRead .EduPipelineMessage " + ProtoDemo.EduPipelineMessage.parseFrom(body) + "  size =" + body.length);
            ProtoDemo.EduPipelineMessage eduPipelineMessage = ProtoDemo.EduPipelineMessage.parseFrom(body);
            // Within this cmd, inner command 160002 raises BindFailEvent and 160006 raises a
            // negative ShareEvent. Other inner commands are ignored.
            if (eduPipelineMessage.getCmd()==160002){
                EventBus.getDefault().post(new BindFailEvent());
            }else if (eduPipelineMessage.getCmd() == 160006){
                EventBus.getDefault().post(new ShareEvent(false));
            }
        }
        if (mineMessage.getFixHeader().getCmd() == 110031) {
            ProtoDemo.EduSubscribe eduSubscribe = ProtoDemo.EduSubscribe.parseFrom(body);
            // unsubscribe from devices that are no longer bound locally
            List<String> deviceUids = new ArrayList<>();
            for (int i = 0; i < eduSubscribe.getIotIdsList().size(); i++) {
                String id = eduSubscribe.getIotIdsList().get(i).getId();
                // An id counts as bound if any local device has the same uid. The inner loop keeps
                // scanning after a match.
                boolean notBind = true;
                for (int k=0;k<DeviceData.getInstance().getmDeviceList().size();k++) {
                    if (DeviceData.getInstance().getmDeviceList().get(k).getDeviceUid().equals(id)) {
                        notBind = false;
                    }
                }
                if (notBind) {
                    deviceUids.add(id);
                }
            }
            // Ids are collected first and cancelled afterwards, in the server's order. An id
            // listed twice is cancelled twice.
            for (String deviceUid :
                    deviceUids) {
                NettyManager.getmInstance().CancelSubscribe(deviceUid);

            }
        }

    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // Does not call super, so the active event is not fired on to later handlers.
        Log.d("lgq", "channelActive");
    }


    /**
     * Returns the MD5 digest of the string's UTF-8 bytes as 32 uppercase hex characters. Checked
     * failures are rethrown wrapped in a RuntimeException.
     */
    private String MD5(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(data.getBytes("utf-8"));
            return toHex(array);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Writes each byte as two characters, high nibble first. The & 0x0f masks the sign extension
     * from the shift: byte -1 shifts to -1, masks to 15, and becomes "FF".
     */
    private static String toHex(byte[] buffer) {
        String str = "0123456789ABCDEF";
        char[] hex = str.toCharArray();
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            sb.append(hex[(buffer[i] >> 4) & 0x0f]);
            sb.append(hex[(buffer[i]) & 0xf]);
        }
        return sb.toString();
    }
}
