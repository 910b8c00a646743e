/*
 * Checks that UseCaseRunner, given the pool scheduler, runs a use case's onExecute off the main
 * thread and delivers its response Bundle to the callback on the main thread. Greet notes its
 * worker thread and opens a latch. The test waits on that latch, then drains the main looper so
 * the answer has been delivered before it is read.
 */
package com.hihonor.honorid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UseCaseRunnerTest {
    /**
     * Request values carrying one name, and writeToParcel writes only that string.
     */
    static final class Values extends UseCase.RequestValues {
        final String name;

        Values(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }
    }

    /** Greets the name on the worker thread and notes that thread. */
    static final class Greet extends UseCase<Values> {
        final CountDownLatch ran = new CountDownLatch(1);
        /**
         * Written on the worker thread and read by the test thread once the latch wait returns.
         */
        volatile Thread worker;

        @Override
        public void onExecute(RequestValues values) {
            worker = Thread.currentThread();
            Bundle response = new Bundle();
            response.putString("greeting", "hello " + ((Values) values).name);
            // Responds before counting down, so the latch wait also covers the call into the
            // callback.
            getCallback().onResponse(response);
            ran.countDown();
        }
    }

    @Test
    public void runsOnThePoolAndAnswersOnTheMainThread() throws Exception {
        Greet greet = new Greet();
        final AtomicReference<Bundle> response = new AtomicReference<>();
        final AtomicReference<Thread> answeredOn = new AtomicReference<>();
        new UseCaseRunner(ThreadPoolScheduler.getInstance()).run2(greet, new Values("ann"), bundle -> {
            response.set(bundle);
            answeredOn.set(Thread.currentThread());
        });
        assertTrue(greet.ran.await(5, TimeUnit.SECONDS));
        assertFalse(greet.worker == Looper.getMainLooper().getThread());
        // The answer is expected to sit queued on the main looper, so response and answeredOn are
        // read only after its pending tasks run here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello ann", response.get().getString("greeting"));
        assertSame(Looper.getMainLooper().getThread(), answeredOn.get());
    }
}
