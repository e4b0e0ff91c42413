/*
 * Converts a value to bytes; its close throws no checked IOException.
 */
package com.callatro.robot.netty;

import java.io.Closeable;

public interface MineSerializer<T> extends Closeable {


    void close();


    byte[] serialize(T t);


}
