/*
 * Checks that a response with script text is stored in the controller's jsContent, handed to
 * handleJsContent and logged. The callback's tag is also cached under MraidJSController. A later
 * empty response must change none of these, which the test proves by finding the first values
 * still there.
 */
package com.anythink.expressad.mraid.js;

import static org.junit.Assert.assertEquals;

import com.anythink.expressad.foundation.storage.cache.ValueCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MraidJsCallbackTest {
    @Test
    public void scriptIsStoredHandledAndCachedWhileEmptyChangesNothing() {
        MraidController controller = new MraidController();
        new MraidJsCallback(controller, "tag1").onResponse("mraid.open()");
        assertEquals("mraid.open()", controller.jsContent);
        assertEquals("handleJsContent mraid.open()", ShadowLog.getLogsForTag("MraidController").get(0).msg);
        assertEquals("tag1", ValueCache.getInstance().get("MraidJSController"));

        // A new tag with empty text: handling it would empty jsContent, add a second log line and
        // put tag2 in the shared cache.
        new MraidJsCallback(controller, "tag2").onResponse("");
        assertEquals("mraid.open()", controller.jsContent);
        assertEquals(1, ShadowLog.getLogsForTag("MraidController").size());
        assertEquals("tag1", ValueCache.getInstance().get("MraidJSController"));
    }
}
