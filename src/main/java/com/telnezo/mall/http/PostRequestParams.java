package com.telnezo.mall.http;

/** The argument of the version query: the app's package name. */
public class PostRequestParams {
    private String packetname;

    public String getPacketname() {
        return packetname;
    }

    public void setPacketname(String packetname) {
        this.packetname = packetname;
    }
}
