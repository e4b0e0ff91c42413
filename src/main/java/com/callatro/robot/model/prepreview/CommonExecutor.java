package com.callatro.robot.model.prepreview;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the media scans, so that they run one after another.
 */
public class CommonExecutor {

    private static final CommonExecutor instance = new CommonExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "media-scan");
        thread.setDaemon(true);
        return thread;
    });

    public static CommonExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
