/*
 * Pass-through deserializer: returns the given array itself, null stays null; close does nothing.
 */
package com.callatro.robot.netty;

public class ByteArrayMineDeserializer implements MineDeserializer<byte[]> {
    @Override
    public void close() {

    }

    @Override
    public byte[] deserialize(byte[] data) {

        if (data == null)
            return null;
        else
            return data;
    }
}
