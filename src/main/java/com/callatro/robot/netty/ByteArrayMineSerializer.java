/*
 * Pass-through serializer: returns the given array itself, null stays null; close does nothing.
 */
package com.callatro.robot.netty;

public class ByteArrayMineSerializer implements MineSerializer<byte[]> {
    @Override
    public void close() {

    }

    @Override
    public byte[] serialize(byte[] data) {

        if (data == null)
            return null;
        else
            return data;
    }
}
