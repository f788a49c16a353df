/*
 * Handles a network response carrying script text: non-empty content is stored on the controller,
 * handed to its handler, and the tag is put in the shared value cache under a fixed key.
 */
package com.anythink.expressad.mraid.js;

import android.text.TextUtils;
import com.anythink.expressad.foundation.network.listener.ResponseListener;
import com.anythink.expressad.foundation.storage.cache.ValueCache;

final class MraidJsCallback extends ResponseListener {

    final MraidController controller;
    final String tag;

    MraidJsCallback(MraidController controller, String tag) {
        super();
        this.controller = controller;
        this.tag = tag;
    }

    @Override
    public final void onResponse(String content) {
        // Null or empty content changes nothing, neither the controller nor the cache.
        if (!TextUtils.isEmpty(content)) {
            // Set before the handler runs, so jsContent already holds the new content during
            // handleJsContent.
            controller.jsContent = content;
            controller.handleJsContent(content);
            // Remember the value under the controller's key once content has arrived
            ValueCache.getInstance().put("MraidJSController", tag);
        }
    }

    /**
     * Completion does nothing; all the work happens in onResponse.
     */
    @Override
    public final void onComplete() {
    }
}
