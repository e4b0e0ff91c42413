/*
 * Declares the Java view of the native library through JNA. Each method of JNATest binds to the
 * native function of the same name. The three Callback interfaces describe the function pointers
 * the library calls back through. PeerNatInfo mirrors the native struct that receives this peer's
 * NAT details.
 */
package com.callatro.robot.P2pModel;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class P2PJNILib {
    interface JNATest extends Library {
        //加载lib下面，so前缀后缀都不要，不写jna会自动适配
        JNATest INSTANCE = Native.loadLibrary("p2pjni",JNATest.class);

        /**
         * Each callback interface declares exactly one method, which JNA requires in order to map
         * it to a native function pointer; its parameters follow the native signature.
         */
        public interface HoleNotifyCBImpl extends Callback{
            public void invoke(String msg,int nlen,int status);
        }
        public interface SendFileNoticeCBImpl extends  Callback{
            public void invoke(String file, long nlen, double nspeed, int status);

        }
        public interface RecvFileNoticeCBImpl extends  Callback{
            public void invoke(String file, long nlen, double nspeed, int status);

        }
        /**
         * Field sizes and order must match the native layout: the two 64-byte arrays are inline
         * character buffers, and passing an instance as a parameter sends a pointer to it, with
         * its fields refreshed from native memory after the call.
         */
        public static class PeerNatInfo extends Structure {
            public byte[] mapIP = new byte[64];
            public int mapPort;
            public byte[] pip = new byte[64];
            public int pp;
            public int nNat;
            //必须重写，指定结构体字段顺序
            @Override
            protected List getFieldOrder() {
                return Arrays.asList("mapIP", "mapPort", "pip","pp", "nNat");
            }
            /**
             * Marker subclasses for signatures that need the struct passed by value or explicitly
             * by pointer; the declared methods use the plain class.
             */
            public static class ByValue extends PeerNatInfo implements Structure.ByValue {}
            public static class ByReference extends PeerNatInfo implements Structure.ByReference {}
        }

        /**
         * 初始化打洞
         */
        boolean InitP2PExt(String servaddress, int servport, PeerNatInfo cPeerNatInfos,boolean debug,String logPath);

        /**
         * 注册打洞回调函数
         */

        void RegP2PNotify(HoleNotifyCBImpl holeNotifyCBReq, RecvFileNoticeCBImpl RecvFileNoticeCBReq, SendFileNoticeCBImpl SendFileNoticeCBReq,boolean complete);

        /**
         * 打洞请求
         */
        boolean Start(String maddress, int mport, int mNat, String paddress, int pport);

        /**
         * 停止p2p,文件传输停止
         */
        void StopP2P();
        /**
         * 反初始化
         */
        void UnInitP2P();

        /**
         * 发送文件
         */
        boolean SendFile(String file);

        /**
         * 接收函数
         */
        boolean RecvFile(String file,String savepath);


    }

}
