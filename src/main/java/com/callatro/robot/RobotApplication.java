/*
 * Runs once per process before any activity. It starts the utility library and the LitePal
 * database, then keeps AppActivityManager's list in step with the lifecycle: each activity is
 * added when it is created and removed when it is destroyed.
 */
package com.callatro.robot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.callatro.robot.utils.AppActivityManager;

import org.litepal.LitePal;

import iknow.android.utils.BaseUtils;

/**
 * The app's start: sets up what the screens read before any of them runs.
 */
public class RobotApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseUtils.init(this);
        // Must run before any LitePalSupport row, such as SendFile, is saved or queried.
        LitePal.initialize(this);
        // AppActivityManager.currentActivity / finishAllActivity need the running activities.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity joins the list at creation, before it is started or shown.
                AppActivityManager.getAppManager().addActivity(activity);
            }

            // Start, resume, pause, stop and save are ignored, so backgrounded activities stay in
            // the list until destroyed.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Once an activity is destroyed it is gone from the list.
                AppActivityManager.getAppManager().removeActivity(activity);
            }
        });
    }
}
