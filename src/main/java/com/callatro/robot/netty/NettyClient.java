package com.callatro.robot.netty;

import com.callatro.robot.netty.business.OnServerConnectListener;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * The one socket connection to the message server. Frames are MineMessages (MineDecoder /
 * MineEncoder); the inbound handlers of this package report to NettyManager's listener.
 */
public class NettyClient {
    private static NettyClient mInstance;

    /**
     * The call last rung up (110010 / 110011), filled by RinguUpHandler.
     */
    public CallBean callBean = new CallBean();

    private EventLoopGroup group;

    private volatile Channel channel;

    public static synchronized NettyClient getInstance() {
        if (mInstance == null) {
            mInstance = new NettyClient();
        }
        return mInstance;
    }

    /**
     * Connects and waits for the result, which goes to connectListener on the calling thread. An
     * open connection is kept and reported as a success, so the caller logs in again on it.
     */
    public synchronized void connect(InetSocketAddress address, OnServerConnectListener connectListener, final NettyRecevieListener listener) {
        if (channel != null && channel.isActive()) {
            connectListener.onConnectSuccess();
            return;
        }
        if (group == null) {
            group = new NioEventLoopGroup(1, new DefaultThreadFactory("netty-client", true));
        }
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10 * 1000)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Idle times: 60 s without reading, 30 s without writing (readHandler
                        // sends the 101 heartbeat on both).
                        ch.pipeline().addLast(new IdleStateHandler(60, 30, 0, TimeUnit.SECONDS),
                                new MineDecoder(),
                                new MineEncoder(),
                                new readHandler(listener),
                                new RinguUpHandler(listener),
                                new CmdReadheadler(listener));
                    }
                });
        ChannelFuture future = bootstrap.connect(address).awaitUninterruptibly();
        if (future.isSuccess()) {
            channel = future.channel();
            connectListener.onConnectSuccess();
        } else {
            connectListener.onConnectFailed();
        }
    }

    public void send(MineMessage message, final FutureListener futureListener) {
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            futureListener.error();
            return;
        }
        ch.writeAndFlush(message).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    futureListener.success();
                } else {
                    futureListener.error();
                }
            }
        });
    }

    /**
     * Closes the connection; readHandler then reports the drop and logs in again.
     */
    public void closenetty() {
        Channel ch = channel;
        if (ch != null) {
            ch.close();
        }
    }

    /**
     * Sends the 102 logout frame, then closes the connection.
     */
    public void logoutenetty() {
        NettyManager.getmInstance().nettylogout();
        closenetty();
    }
}
