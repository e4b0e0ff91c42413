/*
 * Turns each outbound MineMessage into one Netty buffer: seq, cmd and len as big-endian 4-byte
 * ints, followed by the body. An AckMineMessage's byte[] body first passes through its own
 * serializer, and other bodies are written as they are.
 */
package com.callatro.robot.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

public class MineEncoder extends MessageToMessageEncoder<MineMessage> {



    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, MineMessage mineMessage, List<Object> list) throws Exception {
        list.add(doEncode(channelHandlerContext, mineMessage));
    }
    private ByteBuf doEncode(ChannelHandlerContext ctx, MineMessage msg) {
        ByteBuf buffer;
        // A positive len with a non-null body gets the body written. Anything else, such as a
        // heartbeat with len 0 and no body, produces a 12-byte header-only frame.
        if (msg.getFixHeader().getLen() > 0 && msg.getPayload() != null) {
            // Capacity is len plus 12, so a 5-byte body gives a 17-byte buffer.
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

        return buffer;
    }
}
