/*
 * Message type that carries its own byte-array pass-through serializer, returned unchanged by
 * getSerializer.
 */
package com.callatro.robot.netty;

public class AckMineMessage extends MineMessage {
    ByteArrayMineSerializer mMineSerializer = new ByteArrayMineSerializer();
    public AckMineMessage(MineFixHeader fixHeader, Object payload) {
        super(fixHeader, payload);
    }

    public ByteArrayMineSerializer getSerializer(){
        return mMineSerializer;
    }
}
