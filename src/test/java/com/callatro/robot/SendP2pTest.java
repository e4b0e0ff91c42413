package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.callatro.robot.P2pModel.P2pManager;
import com.callatro.robot.netty.NettyManager;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.zip.ZipInputStream;

import sample.demo.ProtoDemo;
import standin.ApiServer;
import standin.ObjectStore;
import standin.StandIns;

/** The P2P hole punched before a send, its report and the logs the server asks for. */
public class SendP2pTest extends SendBase {

    static JSONObject report(String user, int result) {
        synchronized (ApiServer.P2P_LOG) {
            return ApiServer.P2P_LOG.stream().filter(r -> user.equals(r.getString("userId"))
                    && r.getIntValue("result") == result).findFirst().orElse(null);
        }
    }

    @Test
    public void holeToTheDeviceIsMadeAndReported() throws Exception {
        loginWithDevices(C1);
        String user = userId();
        NettyManager.getmInstance().initP2P(D1);
        assertTrue(waitFor(() -> report(user, 1) != null, 10000));
        JSONObject r = report(user, 1);
        ProtoDemo.MakeHold sent = StandIns.device(D1).peer;
        assertEquals(user, sent.getUserId());
        assertEquals(D1, r.getString("peerId"));
        assertEquals(sent.getPeerIP(), r.getString("outsideIp"));
        assertEquals(sent.getPeerPort(), r.getIntValue("outsidePort"));
        assertEquals(1, r.getIntValue("peerNatType"));
        assertEquals(2, r.getIntValue("peerType"));
        assertFalse(P2pManager.getmInstance().isP2ping());
    }

    @Test
    public void failedHoleIsReportedAtOnce() throws Exception {
        loginWithDevices(C1);
        String user = userId();
        int port = StandIns.device(D1).p2pPort;
        StandIns.device(D1).p2pPort = 0; // no datagram reaches port 0: the punch fails
        try {
            NettyManager.getmInstance().initP2P(D1);
            assertTrue(waitFor(() -> report(user, 2) != null, 5000));
        } finally {
            StandIns.device(D1).p2pPort = port;
        }
        assertEquals(D1, report(user, 2).getString("peerId"));
        assertFalse(P2pManager.getmInstance().isP2ping());
    }

    @Test
    public void unansweredHoleRefusesASecondAndEndsWithZippedLogs() throws Exception {
        loginWithDevices(C1);
        String user = userId();
        NettyManager.getmInstance().initP2P(D3); // offline: 160016 is not delivered
        assertTrue(waitFor(() -> P2pManager.getmInstance().isP2ping(), 5000));
        int pushes = StandIns.device(D1).received.size();
        NettyManager.getmInstance().initP2P(D1);
        assertTrue(waitFor(() -> report(user, 3) != null, 5000));
        waitFor(() -> false, 500);
        assertEquals(pushes, StandIns.device(D1).received.size());

        advance(20000);
        assertTrue(waitFor(() -> report(user, 2) != null, 5000));
        assertFalse(P2pManager.getmInstance().isP2ping());
        String prefix = "p2plog/app-user/" + user + "/log-";
        assertTrue(waitFor(() -> !ObjectStore.keys("robot-media", prefix).isEmpty(), 10000));
        List<String> keys = ObjectStore.keys("robot-media", prefix);
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(ObjectStore.get("robot-media", keys.get(0))));
        assertEquals("p2p.log", zip.getNextEntry().getName());
    }
}
