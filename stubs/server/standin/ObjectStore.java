// Stand-in for the Aliyun OSS object store behind the OSS Android SDK. For an IP endpoint the SDK
// uses path-style URLs, http://127.0.0.1:<port>/<bucket>/<object key>. The app only uploads: PUT needs
// STS credentials that ApiServer's GETOSS issued (access key id in "Authorization: OSS <id>:<signature>"
// and the x-oss-security-token header); the stand-in devices and the tests read the stored objects with
// get(). A plain HTTP/1.1 socket server (one request per connection): the SDK reads the response headers
// "ETag" and "x-oss-request-id" case-sensitively, and com.sun.net.httpserver would rename them.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class ObjectStore {
    static final String BUCKET = "robot-media";
    /** "bucket/key" -> bytes. */
    static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    /** access key id -> {secret, security token, expiry millis}. */
    static final Map<String, String[]> CREDENTIALS = new ConcurrentHashMap<>();

    private ObjectStore() {
    }

    public static byte[] get(String bucket, String key) {
        return OBJECTS.get(bucket + "/" + key);
    }

    /** The keys in a bucket that start with prefix. */
    public static List<String> keys(String bucket, String prefix) {
        return OBJECTS.keySet().stream().filter(k -> k.startsWith(bucket + "/" + prefix))
                .map(k -> k.substring(bucket.length() + 1)).collect(Collectors.toList());
    }

    /** New STS credentials valid for an hour: {key id, secret, security token}. */
    static String[] issue() {
        String id = "STS." + ApiServer.rnd(20, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
        String[] c = {ApiServer.rnd(30, "abcdefghijklmnopqrstuvwxyz0123456789"),
                ApiServer.rnd(40, "abcdefghijklmnopqrstuvwxyz0123456789"),
                String.valueOf(System.currentTimeMillis() + 3_600_000L)};
        CREDENTIALS.put(id, c);
        return new String[]{id, c[0], c[1]};
    }

    static void start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(StandIns.HOST));
        daemon(() -> {
            while (true) {
                Socket s = server.accept();
                daemon(() -> serve(s));
            }
        });
    }

    interface Job {
        void run() throws Exception;
    }

    static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                StandIns.log("object store: " + e);
            }
        }, "standin-oss");
        t.setDaemon(true);
        t.start();
    }

    static void serve(Socket s) throws Exception {
        try (s) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            String[] request = line(in).split(" ");
            Map<String, String> h = new HashMap<>();
            for (String l = line(in); !l.isEmpty(); l = line(in)) {
                h.put(l.substring(0, l.indexOf(':')).trim().toLowerCase(), l.substring(l.indexOf(':') + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(h.getOrDefault("content-length", "0"))];
            in.readFully(body);
            String method = request[0], id = new URI("http://h" + request[1].split("\\?")[0]).getPath().substring(1);
            String reqId = ApiServer.rnd(24, "0123456789ABCDEF"), auth = h.getOrDefault("authorization", "");
            // Only the access key id, the text between "OSS " and the last colon, is looked up
            // here; the signature after that colon is never checked, whereas Aliyun OSS recomputes
            // the request signature and refuses a mismatch with 403 SignatureDoesNotMatch.
            String[] c = CREDENTIALS.get(auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : "");
            byte[] o = new byte[0];
            int status = 200;
            String error = null, extra = "";
            if (id.indexOf('/') <= 0) {
                status = 400;
                error = "InvalidObjectName";
            } else if (!"PUT".equals(method)) {
                status = 405;
                error = "MethodNotAllowed";
            } else if (c == null || Long.parseLong(c[2]) < System.currentTimeMillis()) {
                status = 403;
                error = "InvalidAccessKeyId";
            } else if (!c[1].equals(h.get("x-oss-security-token"))) {
                status = 403;
                error = "InvalidSecurityToken";
            } else {
                OBJECTS.put(id, body);
                StandIns.log("object store: PUT " + id + " (" + body.length + " bytes)");
                extra = "ETag: \"" + md5(body) + "\"\r\n";
            }
            if (error != null) {
                o = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + error + "</Code><Message>" + error
                        + "</Message><RequestId>" + reqId + "</RequestId><HostId>" + StandIns.HOST
                        + "</HostId></Error>").getBytes(StandardCharsets.UTF_8);
            }
            s.getOutputStream().write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nx-oss-request-id: "
                    + reqId + "\r\n" + extra + "Content-Type: application/xml\r\nContent-Length: " + o.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            s.getOutputStream().write(o);
            s.getOutputStream().flush();
        }
    }

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            b.write(c);
        }
        return b.toString(StandardCharsets.ISO_8859_1).trim();
    }

    static String md5(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
