/*
 * Checks RxView.clicks combined with throttleFirst on a virtual-time TestScheduler. A second click
 * inside the 500 ms window is dropped, and a click after advancing 600 ms passes. Disposing
 * removes the view's click listener. Subscribing from a thread that is not the main thread ends in
 * IllegalStateException, and no listener is attached.
 */
package com.jakewharton.rxbinding2.view;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RxViewTest {

    @Test
    public void throttledClicksUntilDisposedAndOnlyOnTheMainThread() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        TestScheduler time = new TestScheduler();
        TestObserver<Object> clicks = RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS, time).test();
        view.performClick();
        view.performClick();
        clicks.assertValueCount(1);
        // Virtual time moves past the 500 ms window without any real waiting, so the next click
        // opens a new window.
        time.advanceTimeBy(600, TimeUnit.MILLISECONDS);
        view.performClick();
        clicks.assertValueCount(2);

        clicks.dispose();
        assertFalse(view.hasOnClickListeners());

        TestObserver<Object> offMain = new TestObserver<>();
        Thread thread = new Thread(() -> RxView.clicks(view).subscribe(offMain));
        thread.start();
        // join makes sure the subscription attempt has finished before its error and the listener
        // state are checked.
        thread.join();
        offMain.assertError(IllegalStateException.class);
        assertFalse(view.hasOnClickListeners());
    }
}
