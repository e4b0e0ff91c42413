/*
 * As a MessageToMessageEncoder, it writes each outbound MineMessage as a 12-byte header of seq,
 * cmd and len followed by the body, and logs the cmd of every frame. Its decode method only wraps
 * a header and body that were already split apart into a MineMessage.
 */
package com.callatro.robot.netty;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

public class MyProtoDecoder extends MessageToMessageEncoder<MineMessage> {


    /**
     * Builds no bytes and ignores the channel; the payload becomes the message body unchanged.
     */
    public  MineMessage decode(MineFixHeader header, byte[] payload, Channel channel) {

        return new MineMessage(header, payload);
    }


    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, MineMessage mineMessage, List<Object> list) throws Exception {
        list.add(doEncode(channelHandlerContext, mineMessage));
    }

    private ByteBuf doEncode(ChannelHandlerContext ctx, MineMessage msg) {
        ByteBuf buffer;
        // A len of zero or less, or a null payload, produces a header-only frame. The body must be
        // a byte[], otherwise the cast throws ClassCastException.
        if (msg.getFixHeader().getLen() > 0 && msg.getPayload() != null) {
            buffer = ctx.alloc().buffer(msg.getFixHeader().getLen() + MineFixHeader.PACKET_HEADER_LEN);
            buffer.writeInt(msg.getFixHeader().getSeq());
            buffer.writeInt(msg.getFixHeader().getCmd());
            buffer.writeInt(msg.getFixHeader().getLen());
            if (msg instanceof AckMineMessage) {
                byte[] out = ((AckMineMessage) msg).getSerializer().serialize(((byte[]) msg.getPayload()));
                buffer.writeBytes(out);
            } else {
                buffer.writeBytes(((byte[]) msg.getPayload()));
            }
        } else {
            buffer = ctx.alloc().buffer(MineFixHeader.PACKET_HEADER_LEN);
            buffer.writeInt(msg.getFixHeader().getSeq());
            buffer.writeInt(msg.getFixHeader().getCmd());
            buffer.writeInt(msg.getFixHeader().getLen());
        }

        Log.d("lgq", "lgq" + msg.getFixHeader().getCmd());
        return buffer;
    }
}
