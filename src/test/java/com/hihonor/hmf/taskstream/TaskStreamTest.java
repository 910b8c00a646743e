/*
 * Checks TaskStreamSource and the stream it hands out. Items emitted before subscribe are held,
 * then delivered in order after onSubscribe once the main looper runs. A completion or error ends
 * the stream, a stream accepts one subscriber, and disposing drops any undelivered items and runs
 * the source's dispose callback. Consumer-style subscribers have their exceptions swallowed, and
 * those exceptions do not reach their error callback.
 */
package com.hihonor.hmf.taskstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskStreamTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records every event as text. */
    static class Recorder implements Observer<Object> {
        final List<String> events = new ArrayList<>();

        @Override
        public void onNext(Object value) {
            events.add("next:" + value);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            events.add("subscribe");
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onError(Exception exception) {
            events.add("error:" + exception.getMessage());
        }
    }

    @Test
    public void eventsQueueUntilSubscribeThenArriveInOrder() {
        final boolean[] upstreamDisposed = new boolean[1];
        // The callback runs when the subscriber disposes, so a test can tell that disposal reached
        // the producer.
        TaskStreamSource<String> source = new TaskStreamSource<>(() -> upstreamDisposed[0] = true);
        source.emitNext("a");
        source.emitNext("b");
        Recorder recorder = new Recorder();
        source.getStream().subscribe(recorder);
        source.emitNext("c");
        source.complete();
        source.emitNext("after complete");
        source.setError(new Exception("after complete"));
        // Subscribing and emitting deliver nothing at once; everything waits for the looper.
        assertTrue(recorder.events.isEmpty());
        idle();
        // The items emitted before subscribe come first, and anything emitted after complete,
        // including the error, is dropped.
        assertEquals(Arrays.asList("subscribe", "next:a", "next:b", "next:c", "complete"), recorder.events);
        try {
            // A stream accepts only one subscriber; the second subscribe throws
            // IllegalStateException.
            source.getStream().subscribe(new Recorder());
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void consumersGetValuesAndErrorAndDisposeStopsDelivery() {
        final boolean[] upstreamDisposed = new boolean[1];
        TaskStreamSource<String> source = new TaskStreamSource<>(() -> upstreamDisposed[0] = true);
        List<String> values = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        Disposable subscription = source.getStream().subscribe(value -> {
            values.add(value);
            // This throw does not stop the stream and is not passed to the error consumer.
            throw new IllegalStateException("consumer errors are swallowed");
        }, error -> errors.add(error.getMessage()));
        source.emitNext("1");
        idle();
        source.emitNext("2");
        // "2" was queued but not yet delivered, and disposing discards it.
        subscription.dispose();
        source.emitNext("3");
        source.setError(new Exception("late"));
        idle();
        assertEquals(Arrays.asList("1"), values);
        assertTrue(errors.isEmpty());
        // Disposing the subscription called the source's dispose callback.
        assertTrue(upstreamDisposed[0]);

        // A null dispose callback is accepted.
        TaskStreamSource<String> failing = new TaskStreamSource<>(null);
        failing.getStream().subscribe(value -> values.add(value), error -> errors.add(error.getMessage()));
        failing.setError(new Exception("broken"));
        // After the error, later items are ignored.
        failing.emitNext("ignored");
        idle();
        assertEquals(Arrays.asList("broken"), errors);
        assertEquals(Arrays.asList("1"), values);
    }
}
