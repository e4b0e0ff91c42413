// Stand-in for a display device (photo frame): not rebuilt, only logs in to MessageServer and
// answers the app's pipeline commands: 160000 -> 160001 status, 160002 bind -> 160003, 160004 media
// -> 160005 (141 once fetched from ObjectStore, 142 when its storage is full), 160006 share ->
// 160007 with a code ApiServer resolves, 160008 volume / 160020 light / 160010 and 160012 sleep
// times / 160018 remote keys applied to its state and reported back as 160014 status JSON,
// 160016 MakeHold -> 160017. ringUp sends 110010; the app's 110011 answer is kept.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callatro.robot.Bean.DeviceStatus;
import com.google.protobuf.ByteString;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader.IotContext;
import sample.demo.ProtoDemoheader.eClient;

public final class Device {
    public final String uid, code;
    public volatile String name, position, sleepStart = "22:00", sleepEnd = "07:00";
    public volatile int battery = 80, volume = 8, volumeMax = 15, light = 60, power = 1, width = 1280, height = 800;
    public volatile int lastKey, p2pPort = 40000;
    public volatile boolean shareEnabled = true;
    public volatile long storageLeft = 256L << 20;
    public volatile String shareCode;
    public volatile ProtoDemo.MakeHold peer;
    public volatile ProtoDemo.EduRingUp ringAnswer;
    /** Users whose bind (160002) the device accepted. */
    public final Set<String> users = ConcurrentHashMap.newKeySet();
    /** Object keys fetched from the store -> size. */
    public final Map<String, Integer> media = new ConcurrentHashMap<>();
    /** Inner cmds received from the app, in order. */
    public final List<Integer> received = new CopyOnWriteArrayList<>();
    private volatile Channel channel;

    Device(String uid, String code, String name, String position) {
        this.uid = uid;
        this.code = code;
        this.name = name;
        this.position = position;
    }

    /** Connects to (and logs in at) the message server, or disconnects. */
    public synchronized void setOnline(boolean on) throws Exception {
        if (on && channel == null) {
            Channel ch = new Bootstrap().group(MessageServer.group).channel(NioSocketChannel.class)
                    .handler(MessageServer.init(this)).connect(StandIns.HOST, StandIns.NETTY_PORT).sync().channel();
            channel = ch;
            ch.closeFuture().addListener(f -> {
                if (channel == ch) {
                    channel = null;
                }
            });
            send(110009, ProtoDemo.EduConnect.newBuilder().setClient(eClient.CLIENT_DEVICE).setToken(uid)
                    .setSign(MessageServer.sign(uid, uid)).build().toByteArray());
            for (int i = 0; i < 50 && !MessageServer.online(uid); i++) {
                Thread.sleep(20);
            }
        } else if (!on && channel != null) {
            channel.close().sync();
            channel = null;
        }
    }

    /** Rings the user's app (110010). */
    public void ringUp(String userId) {
        send(110010, ProtoDemo.EduRingUp.newBuilder()
                .setFromClient(ProtoDemo.EduRingUpClient.newBuilder().setId(uid).setPeerUid(uid))
                .setToClient(ProtoDemo.EduRingUpClient.newBuilder().setId(userId).setPeerUid(uid)
                        .setPtopSession(ApiServer.rnd(16, "0123456789abcdef")))
                .setTelephone(ProtoDemo.eTelephone.TEL_VIDEO).setTimestamp(System.currentTimeMillis()).build().toByteArray());
    }

    /** The status JSON of 160014 (Bean/DeviceStatus). */
    private String statusJson() {
        DeviceStatus s = new DeviceStatus();
        s.setDeviceUid(uid);
        s.setNickName(name);
        s.setDevicePositon(position);
        s.setBatteryLevel(battery);
        s.setVolume(volume);
        s.setLight(light);
        s.setSwitch(power);
        s.setDormancyStartTime(sleepStart);
        s.setDormancyClosingTime(sleepEnd);
        return JSON.toJSONString(s);
    }

    private void send(int cmd, byte[] body) {
        Channel c = channel;
        if (c != null) {
            MessageServer.send(c, (int) System.currentTimeMillis(), cmd, body);
        }
    }

    private void reply(String user, int cmd, ByteString msg) {
        send(110019, ProtoDemo.EduPipelineMessage.newBuilder()
                .setToContext(IotContext.newBuilder().setClient(eClient.CLIENT_MOBILE_ANDROID).setId(user))
                .setCmd(cmd).setMsg(msg).setErrorCode(1).build().toByteArray());
    }

    void handle(int cmd, byte[] body) throws Exception {
        if (cmd == 110011) {
            ringAnswer = ProtoDemo.EduRingUp.parseFrom(body);
        }
        if (cmd != 110019) {
            return;
        }
        ProtoDemo.EduPipelineMessage m = ProtoDemo.EduPipelineMessage.parseFrom(body);
        String user = m.getFromContext().getId();
        ByteString in = m.getMsg();
        received.add(m.getCmd());
        switch (m.getCmd()) {
            case 160000:
                reply(user, 160001, ProtoDemo.AeezoHeart.newBuilder().setNickName(name).setBatteryLevel(battery)
                        .setVolume(volume).setLight(light).setSwitch(power).setVolumeMax(volumeMax).setWidth(width)
                        .setHeigth(height).setRemoteControl(true).setDevicePositon(position)
                        .setDormancyStartTime(sleepStart).setDormancyClosingTime(sleepEnd).build().toByteString());
                return;
            case 160002:
                users.add(user);
                reply(user, 160003, ProtoDemo.AeezoBindDevice.newBuilder().setDevicename(name).setDevicePositon(position)
                        .setWidth(width).setHeigth(height).setRemoteControl(true).build().toByteString());
                return;
            case 160004:
                ProtoDemo.AeezoPushMedia p = ProtoDemo.AeezoPushMedia.parseFrom(in);
                new Thread(() -> fetch(user, p), "standin-" + uid + "-fetch").start();
                return;
            case 160006:
                ProtoDemo.AeezoShare.Builder s = ProtoDemo.AeezoShare.newBuilder().setIsShare(shareEnabled);
                if (shareEnabled) {
                    long expires = System.currentTimeMillis() + 86_400_000L;
                    shareCode = ApiServer.newShareCode(uid, expires);
                    s.setShareId(shareCode).setExpiration(String.valueOf(expires));
                }
                reply(user, 160007, s.build().toByteString());
                return;
            case 160008:
                volume = Math.max(0, Math.min(volumeMax, Integer.parseInt(in.toStringUtf8().trim())));
                break;
            case 160020:
                light = Math.max(0, Math.min(100, Integer.parseInt(in.toStringUtf8().trim())));
                break;
            case 160010:
                sleepStart = in.toStringUtf8();
                break;
            case 160012:
                sleepEnd = in.toStringUtf8();
                break;
            case 160018:
                lastKey = ProtoDemo.RemoteControl.parseFrom(in).getCmd();
                power = lastKey == 1 ? 1 - power : power;
                volume = Math.max(0, Math.min(volumeMax, volume + (lastKey == 14 ? 1 : lastKey == 15 ? -1 : 0)));
                light = Math.max(0, Math.min(100, light + (lastKey == 16 ? 10 : lastKey == 17 ? -10 : 0)));
                break;
            case 160016:
                peer = ProtoDemo.MakeHold.parseFrom(in);
                reply(user, 160017, ProtoDemo.MakeHold.newBuilder().setUserId(user).setPeerIP(StandIns.HOST)
                        .setPeerPort(p2pPort).setPeerNat(1).setPeerpIP(StandIns.HOST).setPeerpPort(p2pPort)
                        .build().toByteString());
                return;
            default:
                return;
        }
        reply(user, 160014, ByteString.copyFromUtf8(statusJson()));
    }

    /** Takes the pushed object from the store (key as NettyManager.uploadfile names it) and acks. */
    private void fetch(String user, ProtoDemo.AeezoPushMedia p) {
        try {
            JSONObject info = JSON.parseObject(p.getMediaInfo());
            String local = info.getString("localpath");
            String key = p.getUserId() + "-" + uid + "/" + local.substring(local.lastIndexOf('/') + 1, local.lastIndexOf('.'))
                    + (info.getIntValue("mediaType") == 1 ? ".mp4" : ".webp");
            byte[] data = null;
            for (int i = 0; i < 10 && data == null; i++) {
                data = ObjectStore.get(ObjectStore.BUCKET, key);
                if (data == null) {
                    Thread.sleep(300);
                }
            }
            if (data == null) {
                StandIns.log(uid + ": object " + key + " not in the store");
                return;
            }
            boolean full = data.length > storageLeft;
            if (!full) {
                storageLeft -= data.length;
                media.put(key, data.length);
            }
            reply(user, 160005, ProtoDemo.AeezoPushMedia.newBuilder().setUserId(p.getUserId()).setOssId(p.getOssId())
                    .setIndex(p.getIndex()).setTaskId(p.getTaskId()).setMediaSum(p.getMediaSum())
                    .setMediaType(p.getMediaType()).setErrorCode(full ? 142 : 141).setDownloadComplete(!full)
                    .build().toByteString());
        } catch (Exception e) {
            StandIns.log(uid + ": media push failed: " + e);
        }
    }
}
