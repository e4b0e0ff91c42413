// Stand-in for the message (socket) server of netty/NettyManager: frames of three big-endian int32
// (seq, cmd, len) and a protobuf body (sample.demo). Login 110009 is checked against ApiServer's
// tokens (devices log in with their uid), 101 heartbeat, 110022 status queries and 150004 pushes to
// subscribers, 110029/110030/110031 subscriptions, 110019 relay between the app and devices (110020
// back when the target is offline), 110010/110011 ring-up relay, 150002 pushes, 150003 when a user
// logs in elsewhere.
package standin;

import com.callatro.robot.common.Const;
import com.google.protobuf.ByteString;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader.IotContext;
import sample.demo.ProtoDemoheader.IotId;
import sample.demo.ProtoDemoheader.eClient;
import sample.demo.ProtoDemoheader.eOnLine;

public final class MessageServer {
    static final byte[] EMPTY = new byte[0];
    static final AttributeKey<String> ID = AttributeKey.valueOf("standin.id");
    static final AttributeKey<String> TOKEN = AttributeKey.valueOf("standin.token");
    static final AttributeKey<eClient> CLIENT = AttributeKey.valueOf("standin.client");
    /** Logged-in sessions by user id or device uid. */
    static final Map<String, Channel> SESSIONS = new ConcurrentHashMap<>();
    /** userId -> subscribed device uids (kept across sessions). */
    static final Map<String, Set<String>> SUBS = new ConcurrentHashMap<>();
    static EventLoopGroup group;

    private MessageServer() {
    }

    public static boolean online(String id) {
        return SESSIONS.containsKey(id);
    }

    public static Set<String> subscriptions(String userId) {
        return SUBS.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    /** 150002 to the user's app: an EduPipelineMessage with an inner cmd and a text. */
    public static void push(String userId, int cmd, String text) {
        Channel c = SESSIONS.get(userId);
        if (c != null) {
            send(c, 0, 150002, ProtoDemo.EduPipelineMessage.newBuilder().setCmd(cmd)
                    .setMsg(ByteString.copyFromUtf8(text)).setErrorCode(1).build().toByteArray());
        }
    }

    static void start(int port) throws Exception {
        group = new NioEventLoopGroup(2, new DefaultThreadFactory("standin-netty", true));
        new ServerBootstrap().group(group).channel(NioServerSocketChannel.class).childHandler(init(null))
                .bind(StandIns.HOST, port).sync();
    }

    /** Frame decoder and frame handler for the server (device == null) or for one device. */
    static ChannelInitializer<SocketChannel> init(Device device) {
        return new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1 << 24, 8, 4), new Handler(device));
            }
        };
    }

    static ChannelFuture send(Channel ch, int seq, int cmd, byte[] body) {
        ByteBuf b = Unpooled.buffer(12 + body.length);
        b.writeInt(seq).writeInt(cmd).writeInt(body.length).writeBytes(body);
        return ch.writeAndFlush(b);
    }

    static String sign(String id, String token) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest((id + "&" + Const.NETTYKEY + "&" + token + "&1").getBytes());
        return Base64.getEncoder().encodeToString(d) + ".version-01";
    }

    static final class Handler extends SimpleChannelInboundHandler<ByteBuf> {
        final Device device;

        Handler(Device device) {
            this.device = device;
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
            int seq = in.readInt(), cmd = in.readInt(), len = in.readInt();
            byte[] body = new byte[len];
            in.readBytes(body);
            try {
                if (device != null) {
                    device.handle(cmd, body);
                } else {
                    handle(ctx.channel(), seq, cmd, body);
                }
            } catch (Exception e) {
                StandIns.log((device == null ? "message server" : device.uid) + ": cmd " + cmd + " failed: " + e);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            String id = ctx.channel().attr(ID).get();
            if (device == null && id != null && SESSIONS.remove(id, ctx.channel())
                    && ctx.channel().attr(CLIENT).get() == eClient.CLIENT_DEVICE) {
                pushStatus(id);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    static void handle(Channel ch, int seq, int cmd, byte[] body) throws Exception {
        String me = ch.attr(ID).get();
        if (cmd == 101) {
            send(ch, seq, 101, EMPTY);
        } else if (cmd == 110009) {
            login(ch, seq, ProtoDemo.EduConnect.parseFrom(body));
        } else if (me == null || cmd == 102) {
            ch.close();
        } else if (cmd == 110022) {
            ProtoDemo.EduClientStatusList.Builder b = ProtoDemo.EduClientStatusList.newBuilder();
            for (ProtoDemo.EduClientStatus c : ProtoDemo.EduClientStatusList.parseFrom(body).getClientsList()) {
                b.addClients(c.toBuilder().setOnline(online(c.getId()) ? eOnLine.OLE_ONLINE : eOnLine.OLE_OFFLINE));
            }
            if (b.getClientsCount() > 0) {
                send(ch, seq, 110022, b.build().toByteArray());
            }
        } else if (cmd == 110029 || cmd == 110030) {
            for (IotId id : ProtoDemo.EduSubscribe.parseFrom(body).getIotIdsList()) {
                if (cmd == 110030) {
                    subscriptions(me).remove(id.getId());
                } else if (subscriptions(me).add(id.getId())) {
                    send(ch, 0, 150004, status(id.getId()));
                }
            }
        } else if (cmd == 110031) {
            ProtoDemo.EduSubscribe.Builder b = ProtoDemo.EduSubscribe.newBuilder();
            for (String id : subscriptions(me)) {
                b.addIotIds(IotId.newBuilder().setClient(eClient.CLIENT_DEVICE).setId(id));
            }
            send(ch, seq, 110031, b.build().toByteArray());
        } else if (cmd == 110019) {
            ProtoDemo.EduPipelineMessage m = ProtoDemo.EduPipelineMessage.parseFrom(body).toBuilder()
                    .setFromContext(IotContext.newBuilder().setClient(ch.attr(CLIENT).get()).setId(me)).build();
            Channel to = SESSIONS.get(m.getToContext().getId());
            send(to == null ? ch : to, seq, to == null ? 110020 : 110019, m.toByteArray());
        } else if (cmd == 110010 || cmd == 110011) {
            ProtoDemo.EduRingUp r = ProtoDemo.EduRingUp.parseFrom(body);
            Channel to = SESSIONS.get(me.equals(r.getToClient().getId()) ? r.getFromClient().getId() : r.getToClient().getId());
            if (to != null) {
                send(to, seq, cmd, body);
            }
        }
    }

    static void login(Channel ch, int seq, ProtoDemo.EduConnect c) throws Exception {
        boolean dev = c.getClient() == eClient.CLIENT_DEVICE;
        String id = dev ? (StandIns.device(c.getToken()) == null ? null : c.getToken()) : ApiServer.userIdForToken(c.getToken());
        if (id == null || !sign(id, c.getToken()).equals(c.getSign())) {
            StandIns.log("message server: login refused (" + c.getClient() + ")");
            ch.close();
            return;
        }
        ch.attr(ID).set(id);
        ch.attr(TOKEN).set(c.getToken());
        ch.attr(CLIENT).set(c.getClient());
        Channel old = SESSIONS.put(id, ch);
        if (old != null && old != ch) {
            old.attr(ID).set(null);
            if (!dev && !c.getToken().equals(old.attr(TOKEN).get())) {
                send(old, 0, 150003, EMPTY).addListener(ChannelFutureListener.CLOSE);
            } else {
                old.close();
            }
        }
        send(ch, seq, 110009, EMPTY);
        send(ch, 0, 150001, EMPTY);
        if (dev) {
            pushStatus(id);
        }
        StandIns.log("message server: " + (dev ? "device " : "user ") + id + " logged in");
    }

    static byte[] status(String uid) {
        return ProtoDemo.EduClientStatusList.newBuilder().addClients(ProtoDemo.EduClientStatus.newBuilder()
                .setClient(eClient.CLIENT_DEVICE).setId(uid).setOnline(online(uid) ? eOnLine.OLE_ONLINE : eOnLine.OLE_OFFLINE))
                .build().toByteArray();
    }

    /** 150004 to every app session subscribed to the device. */
    static void pushStatus(String uid) {
        byte[] b = status(uid);
        SUBS.forEach((user, set) -> {
            Channel c = SESSIONS.get(user);
            if (set.contains(uid) && c != null) {
                send(c, 0, 150004, b);
            }
        });
    }
}
