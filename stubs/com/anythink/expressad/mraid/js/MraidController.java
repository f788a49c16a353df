package com.anythink.expressad.mraid.js;

import android.util.Log;

/** Stand-in for the ad SDK's MRAID controller: holds the script and logs what it is handed. */
public class MraidController {
    public String jsContent;

    public void handleJsContent(String content) {
        Log.d("MraidController", "handleJsContent " + content);
    }
}
