// Stand-in for the YCThreadPool library (not served by any registry): delivers a pool's callbacks on the
// Android main thread.
package cn.ycbjie.ycthreadpoollib.deliver;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AndroidDeliver implements Executor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        MAIN.post(command);
    }
}
