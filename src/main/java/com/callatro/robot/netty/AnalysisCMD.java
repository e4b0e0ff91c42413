/*
 * Static handlers that turn device payloads, either protobuf bytes or JSON text, into changes to
 * local device records, stored task progress, or EventBus events. Each handler takes the message
 * body and the sending device's uid. The handlers that update device records scan DeviceData's
 * list for entries with that uid, overwrite their fields, persist with saveDeviceInfoBean, and
 * then post DeviceOnlineEvent so listeners refresh. Parse failures are printed and the message is
 * dropped. The static lasttime is the only state shared between calls, and it throttles the
 * storage-full dialog.
 */
package com.callatro.robot.netty;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.alibaba.fastjson.JSONObject;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.DeviceStatus;
import com.callatro.robot.Bean.P2pNatBean;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.Event.DeviceOnlineEvent;
import com.callatro.robot.Event.DeviceStatusEvent;
import com.callatro.robot.Event.ShareEvent;
import com.callatro.robot.Event.completeMedia;
import com.callatro.robot.P2pModel.P2pManager;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.DialogTipsDIY;
import com.callatro.robot.utils.AppActivityManager;
import com.callatro.robot.utils.LogUtil;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader;

public class AnalysisCMD {
    /**
     * Millisecond time of the last storage-full dialog. It starts at 0, so the first storage-full
     * report is shown, because the current time is far more than 10000 ms past 0.
     */
    static long lasttime = 0;

    /**
     * Builds a device record from a bind message and marks it online, then hands it to
     * NettyManager.Binddevice. The mode name, mode id and icon come from the entry with the same
     * uid in NettyManager's deviceBeanList. They default to "", 0 and "" when there is no such
     * entry.
     */
    public static void binddevice(ByteString body, String deviceUid) {
        try {
            ProtoDemo.AeezoBindDevice aeezoBindDevice = ProtoDemo.AeezoBindDevice.parseFrom(body);
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setDeviceName(aeezoBindDevice.getDevicename());
            deviceBean.setPostion(aeezoBindDevice.getDevicePositon());
            deviceBean.setWith(aeezoBindDevice.getWidth());
            deviceBean.setHeigh(aeezoBindDevice.getHeigth());
            deviceBean.setRemoteControl(aeezoBindDevice.getRemoteControl());
            deviceBean.setDeviceUid(deviceUid);
            deviceBean.setDeviceOnline(true);
            String modeName = "";
            int modeId = 0;
            String icon = "";
            // The loop does not stop at the first match, so if several entries share the uid, the
            // values of the last one are kept.
            for (DeviceBean deviceBean1 : NettyManager.getmInstance().deviceBeanList) {
                if (deviceBean1.getDeviceUid().equals(deviceBean.getDeviceUid())) {
                    modeName = deviceBean1.getModeName();
                    modeId = deviceBean1.getModeId();
                    icon=deviceBean1.getIcon();
                }
            }
            deviceBean.setIcon(icon);
            NettyManager.getmInstance().Binddevice(deviceBean, deviceUid, modeName, modeId);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses a JSON status text into DeviceStatus and copies name, position, battery, dormancy
     * times, volume, light and switch onto every local entry with this uid. Unlike getHeart, it
     * leaves remote control, maximum volume and size untouched. It posts both DeviceOnlineEvent
     * and DeviceStatusEvent. Any exception, including malformed JSON, is caught, so nothing is
     * saved or posted.
     */
    public static void getdevicestatus(String str, String deviceUid) {
        try {
            DeviceStatus deviceStatus = JSONObject.parseObject(str, DeviceStatus.class);
            for (int i = 0; i < DeviceData.getInstance().getmDeviceList().size(); i++) {
                if (DeviceData.getInstance().getmDeviceList().get(i).getDeviceUid().equals(deviceUid)) {
                    DeviceData.getInstance().getmDeviceList().get(i).setDeviceName(deviceStatus.getNickName());
                    DeviceData.getInstance().getmDeviceList().get(i).setPostion(deviceStatus.getDevicePositon());
                    DeviceData.getInstance().getmDeviceList().get(i).setDeviceOnline(true);
                    DeviceData.getInstance().getmDeviceList().get(i).setBatteryLevel(deviceStatus.getBatteryLevel());
                    DeviceData.getInstance().getmDeviceList().get(i).setDormancyClosingTime(deviceStatus.getDormancyClosingTime());
                    DeviceData.getInstance().getmDeviceList().get(i).setDormancyStartTime(deviceStatus.getDormancyStartTime());
                    DeviceData.getInstance().getmDeviceList().get(i).setVolume(deviceStatus.getVolume());
                    DeviceData.getInstance().getmDeviceList().get(i).setLight(deviceStatus.getLight());
                    DeviceData.getInstance().getmDeviceList().get(i).setSwitch(deviceStatus.getSwitch());
                }

            }
            DeviceData.getInstance().saveDeviceInfoBean();
            EventBus.getDefault().post(new DeviceOnlineEvent());
            EventBus.getDefault().post(new DeviceStatusEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        /**
         * Applies a heartbeat to every local entry with this uid and marks it online. It copies
         * the same fields as getdevicestatus, plus remote control and maximum volume. Only
         * DeviceOnlineEvent is posted.
         */
        public static void getHeart(ByteString body, String deviceUid) {
        try {
            ProtoDemo.AeezoHeart aeezoHeart = ProtoDemo.AeezoHeart.parseFrom(body);
            for (int i = 0; i < DeviceData.getInstance().getmDeviceList().size(); i++) {
                if (DeviceData.getInstance().getmDeviceList().get(i).getDeviceUid().equals(deviceUid)) {
                    DeviceData.getInstance().getmDeviceList().get(i).setDeviceName(aeezoHeart.getNickName());
                    DeviceData.getInstance().getmDeviceList().get(i).setPostion(aeezoHeart.getDevicePositon());
                    DeviceData.getInstance().getmDeviceList().get(i).setDeviceOnline(true);
                    DeviceData.getInstance().getmDeviceList().get(i).setBatteryLevel(aeezoHeart.getBatteryLevel());
                    DeviceData.getInstance().getmDeviceList().get(i).setDormancyClosingTime(aeezoHeart.getDormancyClosingTime());
                    DeviceData.getInstance().getmDeviceList().get(i).setDormancyStartTime(aeezoHeart.getDormancyStartTime());
                    DeviceData.getInstance().getmDeviceList().get(i).setVolume(aeezoHeart.getVolume());
                    DeviceData.getInstance().getmDeviceList().get(i).setLight(aeezoHeart.getLight());
                    DeviceData.getInstance().getmDeviceList().get(i).setRemoteControl(aeezoHeart.getRemoteControl());
                    DeviceData.getInstance().getmDeviceList().get(i).setSwitch(aeezoHeart.getSwitch());
                    DeviceData.getInstance().getmDeviceList().get(i).setVolumeMax(aeezoHeart.getVolumeMax());
                    // Size is overwritten only when both width and height are nonzero. Protobuf
                    // reads an unset int as 0, so a heartbeat such as width 1920 with height 0
                    // leaves both stored values unchanged.
                    if (aeezoHeart.getWidth()!=0 && aeezoHeart.getHeigth()!=0    ){
                        DeviceData.getInstance().getmDeviceList().get(i).setWith(aeezoHeart.getWidth());
                        DeviceData.getInstance().getmDeviceList().get(i).setHeigh(aeezoHeart.getHeigth());
                    }

                }

            }
            // Saving and posting happen even when no local entry matched the uid.
            DeviceData.getInstance().saveDeviceInfoBean();
            EventBus.getDefault().post(new DeviceOnlineEvent());

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first status in the list is considered, and its id is matched against the local
     * devices. An empty list throws when element 0 is read; the catch swallows this, so nothing is
     * saved or posted.
     */
    public static void getOnlineInfo(List<ProtoDemo.EduClientStatus> list) {
        try {
            for (int i = 0; i < DeviceData.getInstance().getmDeviceList().size(); i++) {
                if (DeviceData.getInstance().getmDeviceList().get(i).getDeviceUid().equals(list.get(0).getId())) {
                    // Any state other than OLE_ONLINE marks the device offline.
                    if (list.get(0).getOnline().equals(ProtoDemoheader.eOnLine.OLE_ONLINE)) {
                        DeviceData.getInstance().getmDeviceList().get(i).setDeviceOnline(true);
                    } else {
                        DeviceData.getInstance().getmDeviceList().get(i).setDeviceOnline(false);
                    }
                }

            }
            DeviceData.getInstance().saveDeviceInfoBean();
            EventBus.getDefault().post(new DeviceOnlineEvent());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a device's report on a pushed media file. Other error codes are logged and ignored.
     */
    public static void reciveMedia(ByteString body, String deviceUid) {
        try {
            ProtoDemo.AeezoPushMedia aeezoPushMedia = ProtoDemo.AeezoPushMedia.parseFrom(body);
            LogUtil.debug("reciveMedia " + aeezoPushMedia.toString() + "=================================");
            LogUtil.debug("reciveMedia Index="+aeezoPushMedia.getIndex() );
            LogUtil.debug("reciveMedia TaskId="+aeezoPushMedia.getTaskId() );
            LogUtil.debug("reciveMedia DownloadComplete="+aeezoPushMedia.getDownloadComplete() );
            LogUtil.debug("reciveMedia ErrorCode="+aeezoPushMedia.getErrorCode() );
            // 141: file downloaded, 142: device storage full
            if (aeezoPushMedia.getErrorCode() == 141) {
                // Index selects the file within the task's send files; the eager find loads them
                // with the task. An empty result or out-of-range index throws
                // IndexOutOfBoundsException, which is caught and the message dropped.
                List<TaskBean> taskBeans = LitePal.where("taskId=?", aeezoPushMedia.getTaskId()).find(TaskBean.class, true);
                SendFile sendFile = taskBeans.get(0).getSendFiles().get(aeezoPushMedia.getIndex());
                sendFile.setDownloadComplete(true);
                sendFile.save();
                // The task counts as finished only when every send file is marked complete. The
                // sendFile set above is an element of this same list, so its new true flag is
                // already seen here. The loop stops at the first incomplete file.
                boolean finish = true;
                for (SendFile sendFile1 : taskBeans.get(0).getSendFiles()
                ) {
                    if (sendFile1.getDownloadComplete() == false) {
                        finish = false;
                        break;
                    }

                }
                if (finish) {
                    TaskBean taskBean = taskBeans.get(0);
                    taskBean.setIsfinish(true);
                    taskBean.save();
                }
                // completeMedia is posted for each completed file, whether or not the whole task
                // has finished.
                EventBus.getDefault().post(new completeMedia());
            }else if (aeezoPushMedia.getErrorCode()==142){
                // Limits the storage-full dialog to once per 10000 ms. For example, with reports
                // at t, t+4 s and t+11 s, the dialogs appear at t and t+11 s only.
                long msec = System.currentTimeMillis();
                 if ((msec - lasttime) > 10000){
                     // The dialog is built on the UI thread over whichever activity is current
                     // when the runnable runs.
                     HandlerUtil.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             DialogTipsDIY dialogTipsDIY = new DialogTipsDIY(AppActivityManager.getAppManager().currentActivity(), AppActivityManager.getAppManager().currentActivity().getString(R.string.storagenotenough));
                             dialogTipsDIY.show();
                         }
                     });
                     // lasttime is set on the calling thread right after the runnable is posted,
                     // not when the dialog actually appears.
                     lasttime = System.currentTimeMillis();
                 }

            }
        } catch (InvalidProtocolBufferException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a share reply to listeners as a ShareEvent carrying the device uid, share flag,
     * share id and expiration. No local state is changed.
     */
    public static void reciveShare(ByteString body, String deviceUid) {
        try {
            ProtoDemo.AeezoShare aeezoShare = ProtoDemo.AeezoShare.parseFrom(body);
            LogUtil.debug("reciveShare "+aeezoShare.toString()+"=================================");
            LogUtil.debug("reciveShare "+aeezoShare.getIsShare()+"=================================");
            LogUtil.debug("reciveShare "+aeezoShare.getExpiration()+"=================================");
            EventBus.getDefault().post(new ShareEvent(deviceUid,aeezoShare.getIsShare(),aeezoShare.getShareId(),aeezoShare.getExpiration()));

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the peer's mapped IP and port, its NAT value, and the Pip/Pp address fields from the
     * message into a P2pNatBean, then starts P2pManager.startHole for this device. If parsing
     * fails, the bean is discarded without use.
     */
    public static void reciveP2P(ByteString body, String deviceUid) {
        P2pNatBean p2pNatBean = new P2pNatBean();
        try {
            ProtoDemo.MakeHold makeHold = ProtoDemo.MakeHold.parseFrom(body);
            p2pNatBean.setMapIP(makeHold.getPeerIP());
            p2pNatBean.setMapPort(makeHold.getPeerPort());
            p2pNatBean.setnNat(makeHold.getPeerNat());
            p2pNatBean.setPip(makeHold.getPeerpIP());
            p2pNatBean.setPp(makeHold.getPeerpPort());
           P2pManager.getmInstance().startHole(p2pNatBean,deviceUid);


        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
