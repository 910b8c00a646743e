/*
 * Checks the behaviour of Task chains. Continuations and listeners run on the main looper, not
 * inside setResult. An exception or a cancel skips success continuations and passes on to the
 * chained tasks, and TaskManager.await blocks the calling thread until a result is ready. The last
 * test covers whenAllSuccess, which keeps results in the order of the input list, and
 * whenAllComplete, which succeeds even when an input task fails.
 */
package com.hihonor.hmf.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hihonor.hmf.tasks.impl.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultReachesListenersOnMainThreadThroughContinuations() throws Exception {
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        final List<String> seen = new ArrayList<>();
        Task<String> chained = source.getTask()
                .continueWith(task -> task.getResult() * 2)
                .onSuccessTask(value -> {
                    TaskCompletionSource<String> next = new TaskCompletionSource<>();
                    next.setResult("v" + value);
                    return next.getTask();
                });
        // Records "off-main" instead of the value if the listener runs on any thread other than
        // the main looper's.
        chained.addOnSuccessListener(value -> seen.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? value : "off-main"));

        source.setResult(21);
        // Completing the source only queues the chain; nothing has run yet.
        assertTrue(seen.isEmpty());
        idle();
        // 21 doubled is 42, and onSuccessTask turns it into "v42".
        assertEquals(Arrays.asList("v42"), seen);
        assertEquals("v42", TaskManager.await(chained));
    }

    @Test
    public void awaitBlocksUntilAnotherThreadCompletes() throws Exception {
        // The work runs on its own thread, so await has to block the test thread for about 50 ms
        // until it finishes.
        Task<String> task = TaskManager.callInBackground(Executors.newSingleThreadExecutor(), () -> {
            Thread.sleep(50);
            return "done";
        });
        assertEquals("done", TaskManager.await(task));
    }

    @Test
    public void exceptionAndCancelPropagateThroughChains() throws Exception {
        TaskCompletionSource<String> failing = new TaskCompletionSource<>();
        IllegalStateException cause = new IllegalStateException("boom");
        Task<String> skipped = failing.getTask().onSuccessTask(value -> {
            // Because the source fails, this continuation must never run.
            throw new AssertionError("must not run");
        });
        failing.setException(cause);
        // The first completion wins, so this later result is ignored.
        failing.setResult("late");
        idle();
        assertFalse(skipped.isSuccessful());
        // The chained task fails with the same exception object, not a wrapped copy.
        assertSame(cause, skipped.getException());
        try {
            TaskManager.await(skipped);
            fail();
        } catch (ExecutionException e) {
            // await wraps a failure in ExecutionException, with the original as its cause.
            assertSame(cause, e.getCause());
        }

        TaskCompletionSource<String> canceled = new TaskCompletionSource<>();
        final boolean[] called = new boolean[2];
        Task<Integer> after = canceled.getTask().continueWith(task -> {
            called[0] = true;
            return 1;
        });
        canceled.getTask().addOnCanceledListener(() -> called[1] = true);
        // Only the first cancel succeeds; the second returns false.
        assertTrue(canceled.trySetCanceled());
        assertFalse(canceled.trySetCanceled());
        idle();
        // A canceled source skips even continueWith, and the task it returns is canceled too.
        assertFalse(called[0]);
        assertTrue(called[1]);
        assertTrue(after.isCanceled());
        try {
            // await on a canceled task throws CancellationException.
            TaskManager.await(after);
            fail();
        } catch (CancellationException expected) {
        }
    }

    @Test
    public void continuationErrorsFailTheNextTask() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Task<String> thrown = source.getTask().continueWith(task -> {
            // An exception thrown in a continuation becomes the exception of the next task.
            throw new IllegalArgumentException("bad");
        });
        // Returning null from continueWithTask fails the next task with a NullPointerException.
        Task<String> nullTask = source.getTask().continueWithTask(task -> null);
        source.setResult("x");
        idle();
        assertEquals("bad", thrown.getException().getMessage());
        assertTrue(nullTask.getException() instanceof NullPointerException);
        try {
            // Calling getResult on a failed task throws a RuntimeException whose cause is the
            // failure.
            thrown.getResult();
            fail();
        } catch (RuntimeException e) {
            assertEquals("bad", e.getCause().getMessage());
        }
    }

    @Test
    public void whenAllSuccessCollectsResultsOrFails() {
        TaskCompletionSource<String> a = new TaskCompletionSource<>();
        TaskCompletionSource<String> b = new TaskCompletionSource<>();
        Task<List<Object>> all = TaskManager.whenAllSuccess(Arrays.asList(a.getTask(), b.getTask()));
        // b completes before a, yet the results keep the input order [a, b].
        b.setResult("b");
        a.setResult("a");
        idle();
        assertEquals(Arrays.asList("a", "b"), all.getResult());

        TaskCompletionSource<String> c = new TaskCompletionSource<>();
        Exception cause = new Exception("c failed");
        Task<List<Object>> failed = TaskManager.whenAllSuccess(Arrays.asList(a.getTask(), c.getTask()));
        Task<List<Task<?>>> complete = TaskManager.whenAllComplete(Arrays.asList(a.getTask(), c.getTask()));
        c.setException(cause);
        idle();
        // whenAllSuccess fails with the same exception as the failed input.
        assertSame(cause, failed.getException());
        assertEquals(2, complete.getResult().size());
        // whenAllComplete succeeds with both input tasks, including the failed one.
        assertNull(complete.getException());
    }
}
