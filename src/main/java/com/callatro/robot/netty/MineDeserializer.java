package com.callatro.robot.netty;

import java.io.Closeable;

public interface MineDeserializer<T> extends Closeable {

    /**
     * Overrides Closeable.close without IOException, so callers need no checked handling.
     */
    @Override
    void close();

    /**
     * Deserialize a record value from a byte array into an object.
     * @param data serialized bytes; may be null; implementations are recommended to handle null by returning a value or null rather than throwing an exception.
     * @return deserialized typed data; may be null
     */
    T deserialize(byte[] data);
}
