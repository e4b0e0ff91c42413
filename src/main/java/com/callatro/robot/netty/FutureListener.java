package com.callatro.robot.netty;

/**
 * Outcome of one NettyClient.send, called on the netty thread once the frame is written (or at
 * once with error() when there is no open connection).
 */
public interface FutureListener {
    void success();

    void error();
}
