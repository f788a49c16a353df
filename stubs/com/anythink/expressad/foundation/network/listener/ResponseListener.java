package com.anythink.expressad.foundation.network.listener;

/** Stand-in for the ad SDK's network response listener. */
public abstract class ResponseListener {
    public ResponseListener() {
    }

    public abstract void onResponse(String content);

    public abstract void onComplete();
}
