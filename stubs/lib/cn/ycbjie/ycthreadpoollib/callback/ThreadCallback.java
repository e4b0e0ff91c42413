// Stand-in for the YCThreadPool library (not served by any registry): told of each task's start, end or
// error, under the name set on the pool before the task was queued.
package cn.ycbjie.ycthreadpoollib.callback;

public interface ThreadCallback {

    void onError(String threadName, Throwable t);

    void onCompleted(String threadName);

    void onStart(String threadName);
}
