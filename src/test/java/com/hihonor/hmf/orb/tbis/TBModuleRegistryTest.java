/*
 * Checks TBModuleRegistry, which calls a registered object's public method by module name, method
 * name and text arguments. The argument count picks the method, and each text is parsed into its
 * parameter type: a number, a JSON list, or a JSON object for Intent, Bundle or Map. Results and
 * error messages go to a TBResult.Callback as JSON text once the main looper runs. A TaskStream
 * result is delivered as onNext items until an error arrives, and the Releasable returned by
 * invoke stops that delivery.
 */
package com.hihonor.hmf.orb.tbis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.hmf.orb.Releasable;
import com.hihonor.hmf.orb.tbis.result.TBResult;
import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.tasks.TaskCompletionSource;
import com.hihonor.hmf.taskstream.TaskStream;
import com.hihonor.hmf.taskstream.TaskStreamSource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TBModuleRegistryTest {
    /** A module called through the text bridge. */
    public static class Shop {
        /**
         * Kept static so the test can push events into the stream after invoke has returned it.
         */
        static TaskStreamSource<Integer> ticks;

        public Task<String> order(String item, int count) {
            TaskCompletionSource<String> source = new TaskCompletionSource<>();
            // A count of 0 or less fails the task, and the bridge reports it as onFailure.
            if (count > 0) {
                source.setResult(item + " x" + count);
            } else {
                source.setException(new IllegalArgumentException("sold out"));
            }
            return source.getTask();
        }

        public TaskStream<Integer> ticks(int n) {
            ticks = new TaskStreamSource<>(null);
            for (int i = 0; i < n; i++) {
                ticks.emitNext(i);
            }
            return ticks.getStream();
        }

        public Intent open(Intent intent) {
            // Appends ".done" to the action and adds 1 to extra "n"; for example, "shop.open" with
            // n=4 becomes "shop.open.done" with n=5.
            return new Intent(intent.getAction() + ".done").putExtra("n", intent.getIntExtra("n", 0) + 1);
        }

        public Bundle label(Bundle bundle, Map<String, Object> extra) {
            Bundle result = new Bundle();
            // Combines a Bundle argument with a Map argument, both parsed from separate JSON
            // arguments.
            result.putString("name", bundle.getString("name") + extra.get("suffix"));
            return result;
        }

        public int size(List<Object> list) {
            return list.size();
        }
    }

    /** Records the callbacks as text. */
    static class Recorder implements TBResult.Callback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String data) {
            calls.add("success " + data);
        }

        @Override
        public void onFailure(String data) {
            calls.add("failure " + data);
        }

        @Override
        public void onNext(String data) {
            calls.add("next " + data);
        }
    }

    /**
     * Calls a "shop" method and runs the main looper, because the callbacks are posted there.
     */
    private static List<String> call(String method, String... args) {
        Recorder recorder = new Recorder();
        TBModuleRegistry.invoke("shop", method, args, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder.calls;
    }

    @Test
    public void textCallsReturnTaskStreamIntentAndBundleResultsAsText() throws Exception {
        TBModuleRegistry.register("shop", new Shop());
        // The text "2" becomes the int count, and the String result arrives JSON-quoted.
        assertEquals(Arrays.asList("success \"milk x2\""), call("order", "milk", "2"));
        // The JSON array becomes a three-item List, including the null.
        assertEquals(Arrays.asList("success 3"), call("size", "[1, \"a\", null]"));

        String intent = call("open", "{\"action\":\"shop.open\",\"extras\":{\"n\":4}}").get(0);
        // The Intent result comes back as a JSON object with "action" and "extras", the same shape
        // used to pass it in.
        JSONObject opened = new JSONObject(intent.substring("success ".length()));
        assertEquals("shop.open.done", opened.getString("action"));
        assertEquals(5, opened.getJSONObject("extras").getInt("n"));

        String bundle = call("label", "{\"name\":\"tea\"}", "{\"suffix\":\"!\"}").get(0);
        // The name "tea" plus the suffix "!" gives "tea!".
        assertEquals("tea!", new JSONObject(bundle.substring("success ".length())).getString("name"));

        Recorder recorder = new Recorder();
        Releasable subscription = TBModuleRegistry.invoke("shop", "ticks", new String[] {"2"}, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        // An error sent into the stream is reported through onFailure after the items already
        // delivered.
        Shop.ticks.setError(new IllegalStateException("stopped"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("next 0", "next 1", "failure \"stopped\""), recorder.calls);
        // After release, later stream items no longer reach the callback, so the count stays at 3.
        subscription.release();
        Shop.ticks.emitNext(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recorder.calls.size());
    }

    @Test
    public void failuresAreReportedAsText() {
        TBModuleRegistry.register("shop", new Shop());
        // The task's exception message is returned as quoted text.
        assertEquals(Arrays.asList("failure \"sold out\""), call("order", "milk", "0"));
        // With only one argument, no two-parameter order matches, and the message gives the
        // module, the method and the argument count.
        assertEquals(Arrays.asList("failure \"no method shop.order taking 1\""), call("order", "milk"));
        // The parse error's message is passed on, with its inner quotes escaped inside the JSON
        // string.
        assertEquals(Arrays.asList("failure \"For input string: \\\"two\\\"\""), call("order", "milk", "two"));
        Recorder recorder = new Recorder();
        // For an unknown module, invoke returns null and reports the failure at once, without the
        // looper running.
        assertNull(TBModuleRegistry.invoke("none", "order", new String[0], recorder));
        assertEquals(Arrays.asList("failure \"no method none.order taking 0\""), recorder.calls);
    }
}
