package com.callatro.robot.common;

/**
 * Server addresses and shared keys. Addresses come from Java system properties (robot.host,
 * robot.api.port, robot.netty.port, robot.p2p.port) and default to this machine. The HTTP API URL
 * of each name is http://host:apiPort/ followed by the name in lower case.
 */
public class Const {
    private static final String HOST = System.getProperty("robot.host", "127.0.0.1");
    private static final String API = "http://" + HOST + ":" + Integer.getInteger("robot.api.port", 18080) + "/";

    // Message server (netty) and P2P server.
    public static final String NETTYHOST = HOST;
    public static final int NETTYPORT = Integer.getInteger("robot.netty.port", 18090);
    public static final String P2PHOST = HOST;
    public static final int P2PPORT = Integer.getInteger("robot.p2p.port", 3478);

    // Keys shared with the servers: request signs, email-code signs, socket login sign, channel.
    public static final String FORMALKEY = "robot-formal-key";
    public static final String CODEKEY = "robot-code-key";
    public static final String NETTYKEY = "robot-netty-key";
    public static final String CHANNEL_ID = "robot";

    public static final String NEW_LOGIN = API + "new_login";
    public static final String REGIST_USER = API + "regist_user";
    public static final String SENDEMAILCODE = API + "sendemailcode";
    public static final String RESETPASSOWRD = API + "resetpassowrd";
    public static final String REBINDEMAIL = API + "rebindemail";
    public static final String UPDATEUSERINFO = API + "updateuserinfo";
    public static final String UPLOADHEAD = API + "uploadhead";
    public static final String USERAGREEMENT = API + "useragreement";
    public static final String GETWEATHER = API + "getweather";
    public static final String UPDATE_CHECK = API + "update_check";
    public static final String REFRESHTOKEN = API + "refreshtoken";
    public static final String GETDEVICELIST = API + "getdevicelist";
    public static final String GETDEVICESN = API + "getdevicesn";
    public static final String BINDDEVICE = API + "binddevice";
    public static final String REMOVEEVICE = API + "removeevice";
    public static final String RENAMEFRIENDLYNAME = API + "renamefriendlyname";
    public static final String GETOSS = API + "getoss";
    public static final String UPLOADPHOTOINFO = API + "uploadphotoinfo";
    public static final String UPDATEP2PINFO = API + "updatep2pinfo";
}
