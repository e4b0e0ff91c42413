package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.UI.activity.LoginActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.common.Const;
import com.callatro.robot.netty.CallBean;
import com.callatro.robot.netty.NettyClient;
import com.callatro.robot.netty.NettyManager;

import io.netty.channel.Channel;
import io.netty.handler.timeout.IdleStateEvent;

import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader.eClient;
import standin.ApiServer;
import standin.Device;
import standin.MessageServer;
import standin.StandIns;

/** The socket session and ring-up. */
public class SocketSessionTest extends DeviceTestBase {

    static String token() {
        return AppData.getInstance().getLoginInfoBean().getToken();
    }

    @Test
    public void sessionFollowsDeviceOnlineStateThroughSubscription() throws Exception {
        MainActivity main = login();
        bind(CODE2, UID2);
        RecyclerView rv = deviceTab(main);
        Device d = StandIns.device(UID2);
        d.received.clear();
        advance(60_000);
        assertTrue(waitFor(() -> d.received.contains(160000) && "80%".equals(text(row(rv, "Frame 2"), R.id.battery)), 5000));
        try {
            d.setOnline(false);
            assertTrue(waitFor(() -> string(R.string.devicenotonline).equals(text(row(rv, "Frame 2"), R.id.online)), 5000));
            assertEquals(View.GONE, row(rv, "Frame 2").findViewById(R.id.batterylayout).getVisibility());
            row(rv, "Frame 2").performClick(); // an offline device opens no detail
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            d.setOnline(true);
        }
        assertTrue(waitFor(() -> string(R.string.deviceonline).equals(text(row(rv, "Frame 2"), R.id.online)), 5000));
    }

    @Test
    public void serverSideRemovalReloadsDeviceList() throws Exception {
        MainActivity main = login();
        bind(CODE1, UID1);
        bind(CODE2, UID2);
        RecyclerView rv = deviceTab(main);
        assertTrue(ApiServer.unbind(userId, UID1)); // pushes 150002 with 2000202
        assertTrue(waitFor(() -> device(UID1) == null && row(rv, "Frame 1") == null, 5000));
        assertTrue(row(rv, "Frame 2") != null);
    }

    @Test
    public void droppedConnectionLogsInAgain() throws Exception {
        login();
        bind(CODE1, UID1);
        String before = token();
        NettyClient.getInstance().closenetty();
        assertTrue(waitFor(() -> !before.equals(token()) && MessageServer.online(userId), 5000));
        Device d = StandIns.device(UID1);
        d.received.clear();
        advance(60_000);
        assertTrue(waitFor(() -> d.received.contains(160000), 5000));
    }

    @Test
    public void answeredHeartbeatKeepsSession() throws Exception {
        login();
        String before = token();
        Field f = NettyClient.class.getDeclaredField("channel");
        f.setAccessible(true);
        Channel channel = (Channel) f.get(NettyClient.getInstance());
        channel.pipeline().fireUserEventTriggered(IdleStateEvent.WRITER_IDLE_STATE_EVENT); // 30 s without writing: 101
        waitFor(() -> false, 500);
        advance(5_000); // an unanswered heartbeat closes the connection now
        waitFor(() -> false, 500);
        assertTrue(channel.isActive());
        assertEquals(before, token());
    }

    @Test
    public void loginElsewhereForcesLogout() throws Exception {
        MainActivity main = login();
        bind(CODE1, UID1);
        String first = token();
        Device d = StandIns.device(UID1);
        d.received.clear();
        NettyManager.getmInstance().login(); // this phone's session moves to a new token (then heartbeats)
        assertTrue(waitFor(() -> !first.equals(token()) && d.received.contains(160000), 5000));
        try (Socket other = new Socket(Const.NETTYHOST, Const.NETTYPORT)) { // another phone with the first token
            byte[] body = ProtoDemo.EduConnect.newBuilder().setClient(eClient.CLIENT_MOBILE_ANDROID).setToken(first)
                    .setSign(NettyManager.encryptToString(userId + "&" + Const.NETTYKEY + "&" + first + "&1") + ".version-01")
                    .build().toByteArray();
            DataOutputStream out = new DataOutputStream(other.getOutputStream());
            out.writeInt(1);
            out.writeInt(110009);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
            Intent[] next = new Intent[1];
            assertTrue(waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
            assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
            assertNotEquals(0, next[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        assertNull(AppData.getInstance().getLoginInfoBean().getUserId());
        assertTrue(DeviceData.getInstance().getmDeviceList().isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void ringUpIsAnsweredAndRecorded() throws Exception {
        login();
        Device d = StandIns.device(UID1);
        d.ringAnswer = null;
        d.ringUp(userId);
        assertTrue(waitFor(() -> d.ringAnswer != null, 5000));
        CallBean call = NettyClient.getInstance().callBean;
        assertEquals(d.ringAnswer.getToClient().getPtopSession(), call.getPtopSession());
        assertFalse(call.getPtopSession().isEmpty());
        assertEquals(UID1, call.getmID());
        assertEquals(UID1, call.getMdeviceUID());
        assertEquals(userId, call.getmAccountID());
        assertEquals(userId, d.ringAnswer.getToClient().getId());
        assertTrue(d.ringAnswer.getTimestamp() > 0);
    }
}
