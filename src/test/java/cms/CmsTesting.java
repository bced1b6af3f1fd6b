package cms;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the CMS stand-in for a test and runs the main looper until the client's answer is in. */
public final class CmsTesting {

    private CmsTesting() {
    }

    /** A CMS stand-in on the data in stubs/cms, with the app's base-URL setting pointed at it. */
    public static CmsServer startServer() throws Exception {
        CmsServer server = CmsServer.start();
        server.useIn(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // On timeout this returns without failing; the caller's next assertion reports the
        // problem.
        long end = System.currentTimeMillis() + 5000;
        do {
            // The sleep comes before each idle so work on other threads has time to post to the
            // main looper. The body runs at least once, even when the condition already holds.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
