/*
 * Runs ImageLoadHelper.load three times in a row, with each outcome added to one shared results
 * list. A file served by the CMS test server reaches the VR texture and reports success. An empty
 * URL reports failure. A local socket that listens but never responds reports failure only after
 * about five seconds, and the texture gets no bitmap.
 */
package com.drabetro.cloud.gservice.analytics;

import com.asha.vrlib.texture.MD360BitmapTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cms.CmsServer;
import cms.CmsTesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadHelperTest {

    /**
     * Synchronized because the load callbacks add to the list while the test thread polls its size
     * through waitUntil; the two can run on different threads.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    private final ImageLoadHelper.LoadCallback callback = new ImageLoadHelper.LoadCallback() {
        public void onSuccess() {
            results.add("success");
        }

        public void onFailure() {
            results.add("failure");
        }
    };

    @Test
    public void deliversTheBitmapToTheVrTextureOrFailsAfterFiveSeconds() throws Exception {
        CmsServer server = CmsTesting.startServer();
        MD360BitmapTexture texture = new MD360BitmapTexture();
        ImageLoadHelper.load(server.getBaseUrl() + "files/vr.png", callback, texture.callback);
        // Each step waits for the list to grow by exactly one entry, so the entry at index n is
        // the outcome of step n.
        CmsTesting.waitUntil(() -> results.size() == 1);
        assertEquals("success", results.get(0));
        assertNotNull(texture.getBitmap());
        server.stop();

        ImageLoadHelper.load("", callback, texture.callback);
        CmsTesting.waitUntil(() -> results.size() == 2);
        assertEquals("failure", results.get(1));

        MD360BitmapTexture late = new MD360BitmapTexture();
        // Port 0 asks for any free port. Backlog 1 with no accept call lets the connection queue,
        // but no bytes ever come back, so only the loader's timeout can end the request.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            long start = System.currentTimeMillis();
            ImageLoadHelper.load("http://127.0.0.1:" + silent.getLocalPort() + "/vr.png", callback, late.callback);
            CmsTesting.waitUntil(() -> results.size() == 3);
            CmsTesting.waitUntil(() -> results.size() == 3);
            assertEquals("failure", results.get(2));
            // The lower bound of 4900 ms allows 100 ms less than the five seconds the test name
            // expects before the failure.
            assertTrue(System.currentTimeMillis() - start >= 4900);
            assertNull(late.getBitmap());
        }
    }
}
