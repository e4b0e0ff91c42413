/*
 * Two-outcome callback that reports success or failure without passing a result.
 */
package com.callatro.robot.netty;

public interface CallbackListener {
    void success();
    void failed();
}
