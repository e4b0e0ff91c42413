/*
 * Uploads media files queued for robot devices using two shared fixed thread pools. A three-thread
 * pool runs one job per task, keyed by device serial, and each of those jobs queues one job per
 * file onto a nine-thread pool. Every entry point first asks NettyManager for an OSS token for the
 * device, and jobs are submitted only inside that token callback, so nothing uploads until the
 * token arrives. Each file job calls uploadfile; its callback marks the SendFile uploaded, saves
 * it through LitePal and calls DemandSendMedia with the returned code and the file's index. Both
 * pools belong to one lazily created static instance.
 */
package com.callatro.robot.utils;

import android.content.Context;
import android.util.Log;

import cn.ycbjie.ycthreadpoollib.PoolThread;
import cn.ycbjie.ycthreadpoollib.callback.ThreadCallback;
import cn.ycbjie.ycthreadpoollib.deliver.AndroidDeliver;

import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.Bean.ossBean;
import com.callatro.robot.UI.logic.ImageeditLogic;
import com.callatro.robot.common.Status;
import com.callatro.robot.netty.NettyManager;

import iknow.android.utils.BaseUtils;

import java.util.List;

import org.litepal.LitePal;

/**
 * Both getmInstance overloads return the same static instance; the Context argument only matters
 * on the very first call, when the instance and its two pools are built.
 */
public class ThreadTaskManager {
    private PoolThread executor;
    private PoolThread executor2;
    private Context mContext;
    private static ThreadTaskManager mInstance;
    /**
     * Builds both pools at construction, so getExecutor and getExecutor2 never return null once an
     * instance exists.
     */
    ThreadTaskManager(Context context){
        mContext=context;
        initThreadPool();
        initThreadPool2();
    }
    public static ThreadTaskManager getmInstance(Context context){
        if(mInstance==null){
            mInstance=new ThreadTaskManager(context);
        }
        return mInstance;
    }

    /**
     * Falls back to BaseUtils.getContext() when no caller has supplied a Context yet; once an
     * instance exists this overload returns it unchanged.
     */
    public static ThreadTaskManager getmInstance(){
        if(mInstance==null){
            mInstance=new ThreadTaskManager(BaseUtils.getContext());
        }
        return mInstance;
    }

    /**
     * Uploads every file of every task in the list. One token request is made per task, in list
     * order, but the callbacks may arrive in any order, so tasks proceed independently.
     * lastsendtime is stamped before any work starts.
     */
    public void NewUploadMedia(List<TaskBean> taskBeanList){
        Status.lastsendtime=System.currentTimeMillis();
        for (int i = 0; i < taskBeanList.size(); i++) {
            // Every iteration gets the same shared pool object, so setName and setDeliver
            // overwrite the settings made for the previous task.
            final PoolThread executor = getExecutor();
            executor.setName(taskBeanList.get(i).getDeviceSn());
            executor.setDeliver(new AndroidDeliver());
            // A final copy of the loop index, because the anonymous classes below can only capture
            // effectively final locals.
            final int finalnum=i;
            NettyManager.getmInstance().getdeivceosstoken(taskBeanList.get(i).getDeviceSn(), new ImageeditLogic.ossback() {
                @Override
                public void onBack(ossBean ossBean) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the three-thread pool but only queues one job per file onto
                            // the nine-thread pool and returns, so a task with 4 files yields 4
                            // independent uploads that may finish in any order.
                            for (int j = 0; j < taskBeanList.get(finalnum).getSendFiles().size(); j++) {
                                final PoolThread executor2 = getExecutor2();
                                executor2.setName(taskBeanList.get(finalnum).getSendFiles().get(j).getLocalpath());
                                executor2.setDeliver(new AndroidDeliver());
                                final int finalI = j;
                                executor2.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        NettyManager.getmInstance().uploadfile(taskBeanList.get(finalnum).getDeviceSn(), ossBean, taskBeanList.get(finalnum).getSendFiles().get(finalI), new ImageeditLogic.Threadback() {
                                            @Override
                                            public void onBack(int code,String msg) {

                                                // The callback marks the file uploaded and persists
                                                // it whatever the code is; the code itself is passed
                                                // on to DemandSendMedia unchanged.
                                                SendFile sendFile = taskBeanList.get(finalnum).getSendFiles().get(finalI);
                                                sendFile.setUploadComplete(true);

                                                sendFile.save();
                                                // finalI tells DemandSendMedia which file this is,
                                                // by its position in the task's getSendFiles() list.
                                                NettyManager.getmInstance().DemandSendMedia(taskBeanList.get(finalnum).getDeviceSn(), taskBeanList.get(finalnum),code,  sendFile, finalI, sendFile.getMediaType());
                                            }
                                        });
                                    }
                                });
                            }

                        }
                    });

                }
            });
        }
    }

    /**
     * Resumes work stored in LitePal. findAll with true loads associated records eagerly, so
     * getSendFiles() is populated. One token is requested per device known to DeviceData, and each
     * callback handles only that device's tasks.
     */
    public  void UploadoldMedia(){
        LogUtil.debug("UploadoldMedia ");
        Status.lastsendtime=System.currentTimeMillis();
        final List<TaskBean> taskBeanList = LitePal.findAll(TaskBean.class, true);
        List<DeviceBean> deviceBeanList=DeviceData.getInstance().getmDeviceList();
        // A stored task whose serial matches no device in this list is not touched in this pass.
        for (int i = 0; i < deviceBeanList.size(); i++) {
            final String sn=deviceBeanList.get(i).getDeviceUid();
            NettyManager.getmInstance().getdeivceosstoken(sn, new ImageeditLogic.ossback() {
                @Override
                public void onBack(ossBean ossBean) {
                    for (int j = 0; j < taskBeanList.size(); j++) {
                        if(sn.equals(taskBeanList.get(j).getDeviceSn())) {
                            // Tasks flagged finished are skipped; every other matching task gets
                            // one job on the task pool.
                            if(taskBeanList.get(j).getIsfinish()) {
                                continue;
                            }
                            final PoolThread executor = getExecutor();
                            executor.setName(taskBeanList.get(j).getDeviceSn());
                            executor.setDeliver(new AndroidDeliver());
                            final int finalnum=j;
                            // Equal to sn here, because the test above only lets matching tasks
                            // through.
                            final String deviceSn = taskBeanList.get(j).getDeviceSn();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    for (int k = 0; k < taskBeanList.get(finalnum).getSendFiles().size(); k++) {
                                        // Files with getDownloadComplete() set get no job; each
                                        // remaining file is either announced again or uploaded
                                        // below.
                                        if(taskBeanList.get(finalnum).getSendFiles().get(k).getDownloadComplete()){
                                            continue;
                                        }
                                        final PoolThread executor2 = getExecutor2();
                                        executor2.setName(taskBeanList.get(finalnum).getSendFiles().get(k).getLocalpath());
                                        executor2.setDeliver(new AndroidDeliver());
                                        final int finalI=k;
                                        executor2.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Files uploaded earlier skip the upload. They go
                                                // straight to DemandSendMedia with the token's OSS
                                                // id in the code slot and the file's media type.
                                                if(taskBeanList.get(finalnum).getSendFiles().get(finalI).getUploadComplete()){
                                                    NettyManager.getmInstance().DemandSendMedia(deviceSn, taskBeanList.get(finalnum),ossBean.getOssId(), taskBeanList.get(finalnum).getSendFiles().get(finalI),finalI,taskBeanList.get(finalnum).getSendFiles().get(finalI).getMediaType());
                                                }else{
                                                    // Files not yet uploaded take the same path as in
                                                    // NewUploadMedia: upload, mark uploaded, save, then
                                                    // DemandSendMedia with the upload's code.
                                                    NettyManager.getmInstance().uploadfile(deviceSn, ossBean, taskBeanList.get(finalnum).getSendFiles().get(finalI), new ImageeditLogic.Threadback() {
                                                        @Override
                                                        public void onBack(int code,String msg) {
                                                            SendFile sendFile= taskBeanList.get(finalnum).getSendFiles().get(finalI);
                                                            sendFile.setUploadComplete(true);
                                                            sendFile.save();
                                                            NettyManager.getmInstance().DemandSendMedia(deviceSn, taskBeanList.get(finalnum),code, sendFile,finalI,sendFile.getMediaType());
                                                        }
                                                    });
                                                }

                                            }
                                        });
                                    }

                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as NewUploadMedia for a single task. The task pool is configured before the token
     * is requested rather than inside a loop.
     */
    public void UploadMediasingle(final TaskBean taskBean){
        final PoolThread executor = getExecutor();
        executor.setName(taskBean.getDeviceSn());
        executor.setDeliver(new AndroidDeliver());
        NettyManager.getmInstance().getdeivceosstoken(taskBean.getDeviceSn(), new ImageeditLogic.ossback() {
            @Override
            public void onBack(ossBean ossBean) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // One job per file on the nine-thread pool; the task-pool job finishes as
                        // soon as these are queued.
                        for (int i = 0; i < taskBean.getSendFiles().size(); i++) {
                            final PoolThread executor2 = getExecutor2();
                            executor2.setName(taskBean.getSendFiles().get(i).getLocalpath());
                            executor2.setDeliver(new AndroidDeliver());
                            final int finalI = i;
                            executor2.execute(new Runnable() {
                                @Override
                                public void run() {
                                    NettyManager.getmInstance().uploadfile(taskBean.getDeviceSn(), ossBean, taskBean.getSendFiles().get(finalI), new ImageeditLogic.Threadback() {
                                        @Override
                                        public void onBack(int code,String msg) {

                                            SendFile sendFile = taskBean.getSendFiles().get(finalI);
                                            sendFile.setUploadComplete(true);

                                            sendFile.save();
                                            NettyManager.getmInstance().DemandSendMedia(taskBean.getDeviceSn(), taskBean,code, sendFile, finalI, sendFile.getMediaType());
                                        }
                                    });
                                }
                            });
                        }

                    }
                });

            }
        });
        }
    /**
     * 初始化线程池
     */
    private void initThreadPool() {

        // createFixed(3) gives the task pool three threads, so at most three task jobs run at once
        // and later ones wait their turn.
        executor = PoolThread.ThreadBuilder
                 .createFixed(3)
                .setPriority(Thread.MAX_PRIORITY)
                .setCallback(new LogCallback())
                .build();
    }

    private void initThreadPool2() {

        // Nine threads for file jobs, shared by every task and every entry point, so at most nine
        // file jobs run at once across all devices.
        executor2 = PoolThread.ThreadBuilder
                .createFixed(9)
                .setPriority(Thread.MAX_PRIORITY)
                .setCallback(new LogCallback2())
                .build();
    }

    /**
     * 获取线程池对象
     */
    public PoolThread getExecutor() {
        return executor;
    }

    /**
     * 获取线程池对象
     */
    public PoolThread getExecutor2() {
        return executor2;
    }
    /**
     * 自定义类需要实现callback接口
     */
    public class LogCallback implements ThreadCallback {
        /**
         * Logs the start, completion and error of each task-pool job at error level, together with
         * the name set on the pool and the current thread.
         */
        private final String TAG = "LogCallback";

        @Override
        public void onError(String threadName, Throwable t) {
            Log.e(TAG, "LogCallback" + "------onError-----" + threadName +
                    "----" + Thread.currentThread() + "----" + t.getMessage());
        }

        @Override
        public void onCompleted(String threadName) {
            Log.e(TAG, "LogCallback" + "------onCompleted-----" + threadName + "----" + Thread.currentThread());
        }

        @Override
        public void onStart(String threadName) {
            Log.e(TAG, "LogCallback"+"------onStart-----"+threadName+"----"+Thread.currentThread());
        }
    }
    /**
     * 自定义类需要实现callback接口
     */
    public class LogCallback2 implements ThreadCallback {

        /**
         * Same logging for the file pool under the tag upload, so its lines can be filtered apart;
         * the message text still begins with LogCallback.
         */
        private final String TAG = "upload";

        @Override
        public void onError(String threadName, Throwable t) {
            Log.e(TAG, "LogCallback" + "------onError-----" + threadName +
                    "----" + Thread.currentThread() + "----" + t.getMessage());
        }

        @Override
        public void onCompleted(String threadName) {
            Log.e(TAG, "LogCallback" + "------onCompleted-----" + threadName + "----" + Thread.currentThread());
        }

        @Override
        public void onStart(String threadName) {
            Log.e(TAG, "LogCallback"+"------onStart-----"+threadName+"----"+Thread.currentThread());
        }
    }

    /**
     * A callback shape carrying a result code and a message; the upload calls in this class use
     * ImageeditLogic.Threadback instead.
     */
    public interface Threadback{
        void onBack(int code,String msg);
    }
}
