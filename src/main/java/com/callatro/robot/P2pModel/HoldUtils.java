/*
 * Wraps the native hole-punching library behind static methods and static state. inithole asks the
 * native side for this peer's NAT mapping, copies it into a P2pNatBean kept in holdIpinfo, and
 * records the outcome in initresult, which callers check before calling Starthole.
 * RegisterCallback stores one P2Pcallback and hands the three native callback objects to the
 * library, which then forward hole, send and receive notices to it. uninit clears the flag before
 * stopping and shutting down the native side.
 */
package com.callatro.robot.P2pModel;

import com.callatro.robot.Bean.P2pNatBean;
import com.callatro.robot.utils.IPutils;
import com.callatro.robot.utils.LogUtil;

import iknow.android.utils.BaseUtils;

public class HoldUtils {
    /**
     * Shared by all callers; true only between a successful inithole and the next uninit.
     */
    private static boolean initresult = false;
    private static P2pNatBean holdIpinfo;

    private static P2Pcallback p2Pcallback;

    public static boolean inithole(String logpath) {
        // Passed to the native call as an out-parameter; JNA writes the native struct back into
        // these fields when the call returns, so they are read only afterwards.
        P2PJNILib.JNATest.PeerNatInfo peerNatInfo = new P2PJNILib.JNATest.PeerNatInfo();
        //初始化打洞信息结构体对象
        boolean  result = P2PJNILib.JNATest.INSTANCE.InitP2PExt(com.callatro.robot.common.Const.P2PHOST, com.callatro.robot.common.Const.P2PPORT, peerNatInfo,true,logpath);
        // The bean is built and stored whether or not init succeeded, so getHoldIpinfo returns
        // whatever the last attempt produced.
        holdIpinfo = new P2pNatBean();
        // mapIP is a fixed 64-byte buffer, and bytetostr keeps only the text before its first zero
        // byte.
        holdIpinfo.mapIP = bytetostr(peerNatInfo.mapIP);
        holdIpinfo.mapPort = peerNatInfo.mapPort;
        holdIpinfo.nNat = peerNatInfo.nNat;
        // The inside address comes from the Android side, and peerNatInfo.pip is never copied into
        // holdIpinfo.
        holdIpinfo.pip = IPutils.getIPAddress(BaseUtils.getContext());
        holdIpinfo.pp = peerNatInfo.pp;

        initresult = result;
        return result;
    }

    public static P2pNatBean getHoldIpinfo(){
        return holdIpinfo;
    }
    public static boolean getHoldinitResult() {
        return initresult;
    }
    /**
     * Each call replaces the stored callback, and the same three static native callbacks are
     * registered every time.
     */
    public static void RegisterCallback(P2Pcallback p2Pcallback){
        HoldUtils.p2Pcallback = p2Pcallback;
        P2PJNILib.JNATest.INSTANCE.RegP2PNotify(holeNotifyCB,recvFileNoticeCB,sendFileNoticeCB,false);
    }
   public static void sendFile(String filePath){
         P2PJNILib.JNATest.INSTANCE.SendFile(filePath);
    }
    public static void RecvFile(String filename,String savePath){
        P2PJNILib.JNATest.INSTANCE.RecvFile(filename,savePath);
    }
    public static void Starthole(P2pNatBean ipinfo){
        P2PJNILib.JNATest.INSTANCE.Start(ipinfo.mapIP,ipinfo.mapPort,ipinfo.nNat ,ipinfo.pip,ipinfo.pp);
    }
    /**
     * Clearing the flag first makes getHoldinitResult report false as soon as shutdown starts;
     * StopP2P runs before UnInitP2P, so transfers end before the library is released.
     */
    public static void uninit(){
        initresult = false;
        P2PJNILib.JNATest.INSTANCE.StopP2P();
        P2PJNILib.JNATest.INSTANCE.UnInitP2P();
    }
    /**
     * The three callback objects live in static fields so they stay strongly reachable; JNA frees
     * a callback's native stub once its Java object is garbage collected, and native code may call
     * these at any time after RegP2PNotify.
     */
    static P2PJNILib.JNATest.HoleNotifyCBImpl holeNotifyCB = new P2PJNILib.JNATest.HoleNotifyCBImpl() {
        @Override
        public void invoke(String msg, int nlen, int status) {
            LogUtil.debug("p2p holeNotifyCB ");
            p2Pcallback.HoleStatus(msg,nlen,status);
        }
    };
    static P2PJNILib.JNATest.RecvFileNoticeCBImpl recvFileNoticeCB = new P2PJNILib.JNATest.RecvFileNoticeCBImpl(){
        @Override
        public void invoke(String file, long nlen, double nspeed, int status) {
            p2Pcallback.RecvStatus(file,nlen,nspeed,status);
        }
    };
    static P2PJNILib.JNATest.SendFileNoticeCBImpl sendFileNoticeCB = new P2PJNILib.JNATest.SendFileNoticeCBImpl(){
        @Override
        public void invoke(String file, long nlen, double nspeed, int status) {
            p2Pcallback.SendStatus(file,nlen,nspeed,status);
        }
    };
    public interface P2Pcallback{
        void HoleStatus(String msg, int nlen, int status);
        void SendStatus(String file, long nlen, double nspeed, int status);
        void RecvStatus(String file, long nlen, double nspeed, int status);
    }
    /**
     * byte[]转String,截取到第一个0字节为止；没有0字节时返回空字符串
     */
    public static String bytetostr(byte[] b){
        int count=0;
        // A null array fails at b.length inside the try, so it also returns an empty string.
        try {
            // Example: bytes 'a','b',0,'c' stop the loop at index 2, giving count 2 and the string
            // "ab".
            boolean terminated = false;
            for (int i = 0; i < b.length; i++) {
                if(b[i] != 0){
                    count++;
                }else {
                    terminated = true;
                    break;
                }
            }
            if (!terminated) {
                count = 0;
            }
            return new String(b,0,count,"UTF-8");
        }catch (Exception e){
            return "";
        }

    }
}
