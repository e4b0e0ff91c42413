/*
 * Cuts the inbound byte stream into MineMessages. Each frame is a header of three ints followed by
 * as many body bytes as the header's length field gives. ByteBuf reads these ints big-endian. When
 * a frame is incomplete, the reader index is rewound and nothing is emitted, so
 * ByteToMessageDecoder calls again with the header still unread once more bytes arrive.
 */
package com.callatro.robot.netty;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * 功能：解码
 */
public class MineDecoder extends ByteToMessageDecoder {


    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // header: magic, cmd, body length (3 ints)
        if (in.readableBytes() < MineFixHeader.PACKET_HEADER_LEN){
            return;
        }
        in.markReaderIndex();
        int magic = in.readInt();
        int cmd = in.readInt();
        Log.d("lgq", "decode " + cmd);
        int len = in.readInt();
        Log.d("lgq", "decode " + len);

        // A negative length rewinds without emitting a message.
        if (len < 0 || in.readableBytes() < 0) {
            in.resetReaderIndex();
            return;
        }
        // For example, if length is 100 but only 60 body bytes have arrived, the header is rewound
        // and reread on the next call.
        if (in.readableBytes() < len) {
            in.resetReaderIndex();
            return;
        }
        byte[] body = new byte[len];
        // A length of 0 still emits a message, with an empty body array.
        if (len>0) {
            in.readBytes(body);
        }
        out.add(decode(new MineFixHeader(magic, cmd, len), body));
    }

    /**
     * Wraps the header and body into a plain MineMessage whose payload is the byte array that
     * CmdReadheadler reads.
     */
    public MineMessage decode(MineFixHeader mineFixHeader, byte[] body) {

        return new MineMessage(mineFixHeader, body);
    }

}
