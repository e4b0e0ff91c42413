/*
 * Plain holder with public fields and matching accessors for mapIP and mapPort, an nNat number,
 * and a pip string with its pp number; nothing here validates or converts them, so the ints
 * default to 0 and the strings to null until set.
 */
package com.callatro.robot.Bean;

public class P2pNatBean {
    public String mapIP;

    public void setMapIP(String mapIP) {
        this.mapIP = mapIP;
    }

    public String getMapIP() {
        return this.mapIP;
    }

    public int mapPort;

    public void setMapPort(int mapPort) {
        this.mapPort = mapPort;
    }

    public int getMapPort() {
        return this.mapPort;
    }

    public int nNat;

    public void setnNat(int nNat) {
        this.nNat = nNat;
    }

    public int getnNat() {
        return this.nNat;
    }

    public String pip;

    public void setPip(String pip) {
        this.pip = pip;
    }

    public String getPip() {
        return this.pip;
    }

    public int pp;

    public void setPp(int pp) {
        this.pp = pp;
    }

    public int getPp() {
        return this.pp;
    }
}
