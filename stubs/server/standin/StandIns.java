// Stand-in for the app's back end as a whole: starts, on 127.0.0.1 only, the HTTP API (ApiServer),
// the OSS object store (ObjectStore), the message server (MessageServer) and the display devices
// (Device). Ports are Java system properties; see README.
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandIns {
    static final String HOST = "127.0.0.1";
    static final int API_PORT = Integer.getInteger("robot.api.port", 18080);
    static final int OSS_PORT = Integer.getInteger("robot.oss.port", 18081);
    static final int NETTY_PORT = Integer.getInteger("robot.netty.port", 18090);
    /** uid,code,name,position,online(1|0) per device, ';' between devices. */
    static final String DEVICE_SPECS = "RB0000000001,ABCD1234EFGH,Frame 1,Living room,1;"
            + "RB0000000002,JKLM5678NPQR,Frame 2,Bedroom,1;RB0000000003,STUV2345WXYZ,Frame 3,Study,0";
    private static final Map<String, Device> DEVICES = Collections.synchronizedMap(new LinkedHashMap<>());
    private static boolean started;

    private StandIns() {
    }

    /** Starts everything once; later calls return at once. */
    public static synchronized void startAll() throws Exception {
        if (started) {
            return;
        }
        started = true;
        try {
            MessageServer.start(NETTY_PORT);
        } catch (BindException e) {
            log("port " + NETTY_PORT + " is taken: stand-ins are already running in this process or another");
            return;
        }
        http(API_PORT, ApiServer::handle);
        ObjectStore.start(OSS_PORT);
        for (String spec : DEVICE_SPECS.split(";")) {
            String[] f = spec.split(",");
            Device d = new Device(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim());
            DEVICES.put(d.uid, d);
            if ("1".equals(f[4].trim())) {
                d.setOnline(true);
            }
        }
        log("API :" + API_PORT + ", object store :" + OSS_PORT + ", message server :" + NETTY_PORT
                + ", devices " + DEVICES.keySet());
    }

    public static Device device(String uid) {
        return DEVICES.get(uid);
    }

    public static Collection<Device> devices() {
        synchronized (DEVICES) {
            return new ArrayList<>(DEVICES.values());
        }
    }

    static void http(int port, HttpHandler handler) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        s.createContext("/", handler);
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http-" + port);
            t.setDaemon(true);
            return t;
        }));
        s.start();
    }

    static void log(String s) {
        System.out.println("[standin] " + s);
    }
}
