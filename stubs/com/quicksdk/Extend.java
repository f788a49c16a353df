package com.quicksdk;

/** Stand-in for the sign-in SDK's channel information: channel type 0 unless a test sets another. */
public class Extend {
    private static final Extend INSTANCE = new Extend();
    private int channelType;

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int type) {
        channelType = type;
    }
}
