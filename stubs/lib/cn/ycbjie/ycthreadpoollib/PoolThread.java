// Stand-in for the YCThreadPool library (not served by any registry), on java.util.concurrent: a fixed pool
// of threads at the given priority. Each execute() takes the name and deliverer set just before it (the
// callers set both each time); the callback's onStart / onCompleted / onError go through the deliverer.
package cn.ycbjie.ycthreadpoollib;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import cn.ycbjie.ycthreadpoollib.callback.ThreadCallback;

public final class PoolThread {

    private final ExecutorService pool;
    private final ThreadCallback callback;
    private volatile String name;
    private volatile Executor deliver;

    private PoolThread(ExecutorService pool, ThreadCallback callback) {
        this.pool = pool;
        this.callback = callback;
    }

    public PoolThread setName(String name) {
        this.name = name;
        return this;
    }

    public PoolThread setDeliver(Executor deliver) {
        this.deliver = deliver;
        return this;
    }

    public void execute(final Runnable task) {
        final String taskName = name;
        final Executor to = deliver;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                deliver(to, taskName, null, false);
                try {
                    task.run();
                    deliver(to, taskName, null, true);
                } catch (Throwable t) {
                    deliver(to, taskName, t, true);
                }
            }
        });
    }

    private void deliver(Executor to, final String taskName, final Throwable error, final boolean end) {
        to.execute(new Runnable() {
            @Override
            public void run() {
                if (!end) {
                    callback.onStart(taskName);
                } else if (error == null) {
                    callback.onCompleted(taskName);
                } else {
                    callback.onError(taskName, error);
                }
            }
        });
    }

    public static final class ThreadBuilder {

        private final int size;
        private int priority = Thread.NORM_PRIORITY;
        private ThreadCallback callback;

        private ThreadBuilder(int size) {
            this.size = size;
        }

        public static ThreadBuilder createFixed(int size) {
            return new ThreadBuilder(size);
        }

        public ThreadBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public ThreadBuilder setCallback(ThreadCallback callback) {
            this.callback = callback;
            return this;
        }

        public PoolThread build() {
            final int threadPriority = priority;
            final AtomicInteger count = new AtomicInteger();
            ThreadFactory factory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "PoolThread-" + count.incrementAndGet());
                    t.setPriority(threadPriority);
                    t.setDaemon(true);
                    return t;
                }
            };
            return new PoolThread(Executors.newFixedThreadPool(size, factory), callback);
        }
    }
}
