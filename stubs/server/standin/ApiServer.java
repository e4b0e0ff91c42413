// Stand-in for the app's HTTP API server (the URLs of common/Const): accounts with signed requests
// and tokens, e-mail codes (no mail can be sent: they are logged and kept for emailCode), profile,
// head pictures, agreement pages, location, releases, device bindings and share codes, OSS
// credentials for ObjectStore, and the photo and P2P logs.
package standin;

import cn.nineox.xframework.core.common.utils.SignUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callatro.robot.common.Const;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ApiServer {
    static final class User {
        String userId, account, email = "", password, nickname = "", headPicUrl = "", imei = "";
    }

    record Tok(String userId, boolean refresh, long expires) {
    }

    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final List<String> AGREEMENTS = Arrays.asList("privacy-agreement", "user-agreement",
            "course-service-agreement", "voice-assistant");
    static final Map<String, User> USERS = new ConcurrentHashMap<>();
    static final Map<String, Tok> TOKENS = new ConcurrentHashMap<>();
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** userId -> deviceUid -> binding {id, friendlyName}. */
    static final Map<String, Map<String, JSONObject>> BINDS = new ConcurrentHashMap<>();
    /** share code -> {uid, expires}; ossId -> {userId, deviceUid}; head pictures by file name. */
    static final Map<String, JSONObject> SHARES = new ConcurrentHashMap<>();
    static final Map<Integer, JSONObject> OSS = new ConcurrentHashMap<>();
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    public static final List<JSONObject> PHOTO_LOG = Collections.synchronizedList(new ArrayList<>());
    public static final List<JSONObject> P2P_LOG = Collections.synchronizedList(new ArrayList<>());
    static final AtomicLong SEQ = new AtomicLong(10000);
    static final SecureRandom RND = new SecureRandom();

    private ApiServer() {
    }

    /** The code last mailed to this address (null if none is pending). */
    public static String emailCode(String email) {
        return CODES.get(email);
    }

    /** The userId whose access token this is, or null. */
    public static String userIdForToken(String token) {
        Tok t = token == null ? null : TOKENS.get(token);
        return t == null || t.refresh() || t.expires() < System.currentTimeMillis() ? null : t.userId();
    }

    /** The device uids bound to a user, in binding order. */
    public static List<String> bindings(String userId) {
        List<String> l = new ArrayList<>(BINDS.getOrDefault(userId, Map.of()).keySet());
        l.sort(Comparator.comparingLong(uid -> BINDS.get(userId).get(uid).getLongValue("id")));
        return l;
    }

    /** Registers a new share code for a device (Device answers 160006 with it). */
    static String newShareCode(String uid, long expires) {
        String code;
        do {
            code = rnd(12, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        } while (SHARES.containsKey(code) || deviceByCode(code) != null);
        SHARES.put(code, obj("uid", uid, "expires", expires));
        return code;
    }

    /** Removes a binding, tells the device and pushes 150002/2000202 to the user's app. */
    public static boolean unbind(String userId, String uid) {
        Map<String, JSONObject> b = BINDS.get(userId);
        if (b == null || b.remove(uid) == null) {
            return false;
        }
        if (StandIns.device(uid) != null) {
            StandIns.device(uid).users.remove(userId);
        }
        MessageServer.push(userId, 2000202, uid);
        return true;
    }

    static String base() {
        return "http://" + StandIns.HOST + ":" + StandIns.API_PORT;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/") || path.startsWith("/icon/")) {
                byte[] f = path.startsWith("/icon/") ? icon() : FILES.get(path.substring(7));
                send(ex, f == null ? 404 : 200, "image/" + (path.startsWith("/icon/") ? "png" : "jpeg"),
                        f == null ? new byte[0] : f);
            } else if (path.startsWith("/agreement/")) {
                String t = path.substring(11).replace(".html", ""), title = t.replace('-', ' ');
                send(ex, AGREEMENTS.contains(t) ? 200 : 404, "text/html; charset=utf-8", ("<html><head><title>"
                        + title + "</title></head><body><h1>" + title + "</h1><p>The terms of the " + title
                        + " of this app's service.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject reply = new JSONObject();
                try {
                    reply.put("data", route(path.substring(1), ex, in));
                    reply.put("code", "success");
                    reply.put("msg", "ok");
                } catch (Fail f) {
                    reply.put("code", f.code);
                    reply.put("msg", f.getMessage());
                }
                StandIns.log(path + " -> " + reply.getString("code"));
                send(ex, "404".equals(reply.getString("code")) ? 404 : 200, "application/json; charset=utf-8",
                        reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            StandIns.log(path + " failed: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static void need(boolean ok, String code, String msg) {
        if (!ok) {
            throw new Fail(code, msg);
        }
    }

    /** Request fields: the JSON body and query, plus ts, tok (headers) and the keys K, C for signs. */
    static Object route(String name, HttpExchange ex, byte[] in) {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JSONObject q = ct.startsWith("multipart/") || in.length == 0 ? new JSONObject()
                : JSON.parseObject(new String(in, StandardCharsets.UTF_8));
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            q.put(kv.split("=", 2)[0], kv.contains("=") ? kv.split("=", 2)[1] : "");
        }
        q.put("ts", ex.getRequestHeaders().getFirst("timestamp"));
        q.put("tok", ex.getRequestHeaders().getFirst("token"));
        q.put("K", Const.FORMALKEY);
        q.put("C", Const.CODEKEY);
        String sign = ex.getRequestHeaders().getFirst("sign");
        switch (name) {
            case "getweather":
                // Loopback has no location: one fixed place (the app takes cityEn/countryEn when set).
                return obj("cityEn", "Shenzhen", "countryEn", "China", "latitude", "22.54", "longitude", "114.06");
            case "useragreement":
                String[] key = String.valueOf(q.getString("key")).split("-" + Pattern.quote(Const.CHANNEL_ID) + "$", -1);
                need(key.length == 2 && AGREEMENTS.contains(key[0]), "1050", "unknown agreement " + q.getString("key"));
                return obj("url", base() + "/agreement/" + key[0] + ".html");
            case "update_check":
                need("com.callatro.robot".equals(q.getString("packageName")), "1060", "unknown package");
                int latest = Integer.getInteger("robot.release.versionCode", 1);
                return obj("hasUpdate", latest > q.getIntValue("version"), "versionCode", latest,
                        "versionName", "1.0", "updateContent", "Fixes and improvements.",
                        "isForce", Boolean.getBoolean("robot.release.force"),
                        "isIgnorable", !"false".equals(System.getProperty("robot.release.ignorable")));
            case "sendemailcode":
                sign(q, sign, "imei&client&C&email&ts&contentType&channelId");
                String email = email(q.getString("email")), mailed = rnd(6, "0123456789");
                CODES.put(email, mailed);
                StandIns.log("e-mail code for " + email + ": " + mailed);
                return null;
            case "regist_user":
                sign(q, sign, "account&accountType&password&verifiCode&K&channelId&ts");
                return register(q);
            case "new_login":
                sign(q, sign, "account&accountType&password&K&clientVersion&channelId&ts");
                User u = find(q.getString("account"));
                need(u != null, "1002", "account not found");
                need(u.password.equals(q.getString("password")), "1003", "wrong password");
                return issue(u);
            case "resetpassowrd":
                sign(q, sign, "account&accountType&password&channelId&ts&K&verifiCode");
                u = byEmail(q.getString("account"));
                if ("2".equals(q.getString("accountType"))) {
                    need(u != null, "1002", "account not found");
                    code(u.email, q.getString("verifiCode"));
                } else {
                    String id = userIdForToken(q.getString("tok"));
                    need(id != null, "1005", "token invalid or expired");
                    u = USERS.get(id);
                    need("123".equals(q.getString("verifiCode")), "1031", "wrong verification code");
                    need(Arrays.asList(u.account, u.email, u.userId).contains(q.getString("account")), "1002", "account not found");
                }
                u.password = password(q);
                return null;
            case "refreshtoken":
                sign(q, sign, "tok&ts&K");
                Tok t = TOKENS.remove(String.valueOf(q.getString("tok")));
                need(t != null && t.refresh() && t.expires() > System.currentTimeMillis(), "1005", "refresh token invalid or expired");
                JSONObject d = issue(USERS.get(t.userId()));
                return obj("token", d.get("token"), "refreshToken", d.get("refreshToken"));
            default:
                String userId = userIdForToken(q.getString("tok"));
                need(userId != null, "1005", "token invalid or expired");
                return withToken(name, q, sign, USERS.get(userId), ex, in);
        }
    }

    static Object withToken(String name, JSONObject q, String sign, User u, HttpExchange ex, byte[] in) {
        Map<String, JSONObject> binds = BINDS.computeIfAbsent(u.userId, k -> new ConcurrentHashMap<>());
        String uid = String.valueOf(q.getString("deviceUid"));
        Device d = StandIns.device(uid);
        switch (name) {
            case "rebindemail":
                sign(q, sign, "account&accountType&K&ts&verifiCode&password");
                String email = email(q.getString("account"));
                need(byEmail(email) == null || byEmail(email) == u, "1032", "e-mail already bound to another account");
                code(email, q.getString("verifiCode"));
                u.email = email;
                u.password = password(q);
                return info(u);
            case "updateuserinfo":
                sign(q, sign, "nickname&ts&K");
                need(!String.valueOf(q.getString("nickname")).trim().isEmpty(), "1020", "nickname required");
                u.nickname = q.getString("nickname");
                return info(u);
            case "uploadhead":
                sign(q, sign, "tok&ts&K");
                byte[] pic = part(in, ex.getRequestHeaders().getFirst("Content-Type"), "picture");
                need(pic != null && pic.length > 0, "1040", "part \"picture\" missing");
                String file = u.userId + "-" + SEQ.incrementAndGet() + ".jpg";
                FILES.put(file, pic);
                u.headPicUrl = base() + "/files/" + file;
                return obj("headPicUrl", u.headPicUrl);
            case "getdevicelist":
                int max = q.getIntValue("maxSize");
                JSONArray list = new JSONArray();
                for (String id : bindings(u.userId)) {
                    JSONObject b = binds.get(id);
                    if (b != null && b.getLongValue("id") > q.getLongValue("nextId")) {
                        Device x = StandIns.device(id);
                        list.add(device(x).fluentPut("id", b.get("id")).fluentPut("location", x.position)
                                .fluentPut("deviceName", x.name).fluentPut("friendlyName", b.get("friendlyName")));
                    }
                }
                return obj("hasNext", list.size() > max ? 1 : 0, "devices", new JSONArray(list.subList(0, Math.min(max, list.size()))));
            case "getdevicesn":
                String code = String.valueOf(q.getString("tempSn")).replace(" ", "").toUpperCase();
                JSONObject share = SHARES.get(code);
                d = deviceByCode(code);
                if (d == null && share != null && share.getLongValue("expires") > System.currentTimeMillis()) {
                    d = StandIns.device(share.getString("uid"));
                }
                need(d != null, "52007", "unknown or expired share code");
                return device(d);
            case "binddevice":
                need(d != null, "52001", "unknown device");
                need(d.users.contains(u.userId), "52002", "the device has not accepted this user");
                JSONObject b = binds.computeIfAbsent(uid, k -> obj("id", SEQ.incrementAndGet(), "friendlyName", ""));
                return obj("deviceUid", uid, "id", b.get("id"));
            case "removeevice":
                need(unbind(u.userId, uid), "52003", "device not bound");
                return null;
            case "renamefriendlyname":
                sign(q, sign, "friendlyName&ts&K");
                need(binds.containsKey(uid), "52003", "device not bound");
                binds.get(uid).put("friendlyName", q.getString("friendlyName"));
                return null;
            case "getoss":
                need(q.getIntValue("dirType") == 2 || binds.containsKey(uid), "52013", "device not bound to this account");
                String[] c = ObjectStore.issue();
                int ossId = (int) SEQ.incrementAndGet();
                OSS.put(ossId, obj("userId", u.userId, "deviceUid", uid));
                return obj("endpoint", "http://" + StandIns.HOST + ":" + StandIns.OSS_PORT, "key", c[0],
                        "secret", c[1], "token", c[2], "bucket", ObjectStore.BUCKET, "ossId", ossId);
            case "uploadphotoinfo":
                JSONObject oss = OSS.get(q.getIntValue("ossId"));
                need(oss != null && u.userId.equals(oss.getString("userId")), "52014", "unknown ossId");
                PHOTO_LOG.add(strip(q).fluentPut("userId", u.userId));
                return null;
            case "updatep2pinfo":
                int result = q.getIntValue("result");
                need(result >= 1 && result <= 3, "1070", "result must be 1, 2 or 3");
                P2P_LOG.add(strip(q).fluentPut("userId", u.userId));
                return obj("logSync", result == 2 ? 1 : 0);
            default:
                throw new Fail("404", "no such API: " + name);
        }
    }

    static Object register(JSONObject q) {
        String type = q.getString("accountType"), account = q.getString("account");
        if ("3".equals(type)) {
            need("123".equals(q.getString("verifiCode")), "1031", "wrong verification code");
            need(account != null && !account.isEmpty() && find(account) == null, "1033", "account unusable");
        } else {
            need("2".equals(type), "1004", "unsupported accountType " + type);
            need(byEmail(email(account)) == null, "1032", "e-mail already registered");
            code(account, q.getString("verifiCode"));
        }
        User u = new User();
        u.userId = String.valueOf(SEQ.incrementAndGet());
        u.account = account;
        u.email = "2".equals(type) ? account : "";
        u.password = password(q);
        u.nickname = q.getString("nickname") == null ? "" : q.getString("nickname");
        u.imei = String.valueOf(q.getString("imei"));
        USERS.put(u.userId, u);
        return info(u);
    }

    /** The sign is SignUtil.getSign of the named fields joined by "&" ("null" for a missing one). */
    static void sign(JSONObject q, String sign, String fields) {
        StringJoiner j = new StringJoiner("&");
        for (String f : fields.split("&")) {
            j.add(String.valueOf(q.getString(f)));
        }
        need(SignUtil.getSign(j.toString()).equals(sign), "1001", "sign mismatch");
    }

    static void code(String email, String given) {
        need(given != null && given.equals(CODES.get(email)), "1031", "wrong verification code");
        CODES.remove(email);
    }

    static String email(String s) {
        need(s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "1030", "invalid e-mail address");
        return s;
    }

    static String password(JSONObject q) {
        need(q.getString("password") != null && !q.getString("password").isEmpty(), "1006", "password required");
        return q.getString("password");
    }

    static User find(String account) {
        for (User x : USERS.values()) {
            if (account != null && !account.isEmpty() && Arrays.asList(x.userId, x.account, x.email).contains(account)) {
                return x;
            }
        }
        return null;
    }

    static User byEmail(String email) {
        for (User x : USERS.values()) {
            if (!x.email.isEmpty() && x.email.equals(email)) {
                return x;
            }
        }
        return null;
    }

    static Device deviceByCode(String code) {
        for (Device d : StandIns.devices()) {
            if (d.code.equalsIgnoreCase(code)) {
                return d;
            }
        }
        return null;
    }

    static JSONObject issue(User u) {
        String t = rnd(32, "0123456789abcdef"), r = rnd(32, "0123456789abcdef");
        long now = System.currentTimeMillis();
        TOKENS.put(t, new Tok(u.userId, false, now + 86_400_000L));
        TOKENS.put(r, new Tok(u.userId, true, now + 30L * 86_400_000L));
        return info(u).fluentPut("token", t).fluentPut("refreshToken", r);
    }

    static JSONObject info(User u) {
        return obj("userId", u.userId, "account", u.account, "password", u.password, "imei", u.imei,
                "nickname", u.nickname, "email", u.email, "headPicUrl", u.headPicUrl);
    }

    static JSONObject device(Device d) {
        return obj("deviceUid", d.uid, "modeName", "PhotoFrame", "modeId", 1, "icon", base() + "/icon/1.png");
    }

    static JSONObject strip(JSONObject q) {
        for (String k : new String[]{"ts", "tok", "K", "C"}) {
            q.remove(k);
        }
        return q;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static String rnd(int n, String alphabet) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(alphabet.charAt(RND.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    /** The body of the named part of a multipart request, or null (bytes kept 1:1 as ISO-8859-1). */
    static byte[] part(byte[] body, String type, String name) {
        int at = type == null ? -1 : type.indexOf("boundary=");
        String b = new String(body, StandardCharsets.ISO_8859_1), delim = at < 0 ? null : "--" + type.substring(at + 9).replace("\"", "");
        for (int p = delim == null ? -1 : b.indexOf(delim); p >= 0; p = b.indexOf(delim, p + 1)) {
            int head = b.indexOf("\r\n\r\n", p), next = b.indexOf(delim, p + 1);
            if (head > 0 && next > head && b.substring(p, head).contains("name=\"" + name + "\"")) {
                return b.substring(head + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** The device model's icon: a plain green square. */
    static byte[] icon() throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) {
            img.setRGB(i % 48, i / 48, 0x2E7D32);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
