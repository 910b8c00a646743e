/*
 * Drives the suggestion kit from end to end on a Robolectric application. A fence registration
 * first runs with no platform provider installed. The platform's content provider is then set up,
 * and the same client registers, unregisters and sends event feedback through it. Every callback
 * pushes its result code into one shared queue, so the assertions read the answers in call order.
 * A missing answer comes back from poll as null after three seconds and fails the unboxing. The
 * provider's recorded fences and feedback are checked last.
 */
package com.hihonor.android.magicx.intelligence.suggestion;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.hihonor.android.magicx.intelligence.suggestion.model.EventFeedbackReq;
import com.hihonor.android.magicx.intelligence.suggestion.platform.SuggestionPlatformProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    @Test
    public void fencesAndFeedbackReachPlatformAndAnswerBack() throws Exception {
        // Resets the static singleton so getInstance builds a fresh one for this application.
        Suggestion.instance = null;
        Suggestion suggestion = Suggestion.getInstance(RuntimeEnvironment.getApplication());
        BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(4);

        // No platform installed: the kit answers failure instead of never answering.
        Bundle params = new Bundle();
        params.putString("packageName", "com.hihonor.smartiot");
        params.putStringArrayList("paramList", new ArrayList<>(Collections.singletonList("ag-1")));
        suggestion.getSuggestionServiceClient().registerFence(params, result -> codes.add(result.getInt("resultCode")));
        assertEquals(-1, (int) codes.poll(3, TimeUnit.SECONDS));

        SuggestionPlatformProvider platform = Robolectric.setupContentProvider(SuggestionPlatformProvider.class,
            SuggestionPlatformProvider.AUTHORITY);
        suggestion.getSuggestionServiceClient().registerFence(params, result -> codes.add(result.getInt("resultCode")));
        assertEquals(0, (int) codes.poll(3, TimeUnit.SECONDS));
        params.putStringArrayList("paramList", new ArrayList<>());
        suggestion.getSuggestionServiceClient().unregisterFence(params,
            result -> codes.add(result.getInt("resultCode")));
        // Unregistering with an empty paramList answers 2, not 0. The fence it was given stays in
        // the provider, as the final map shows.
        assertEquals(2, (int) codes.poll(3, TimeUnit.SECONDS));

        EventFeedbackReq req = new EventFeedbackReq();
        req.setEventName("ag-1");
        req.setStatus("00");
        req.setStartTime(1000L);
        req.setEndTime(1500L);
        // The feedback callback receives the Integer code directly, so codes::add serves as the
        // callback.
        suggestion.getFeedbackClient().sendEventFeedback(req, codes::add);
        assertEquals(0, (int) codes.poll(3, TimeUnit.SECONDS));

        assertEquals(Collections.singletonMap("com.hihonor.smartiot/ag-1", "ag-1"), platform.getFences());
        // Feedback is recorded as name, status and duration, and the duration of 500 is 1500 minus
        // 1000. Fences are keyed by package name and fence id joined with a slash.
        assertEquals(Collections.singletonList("ag-1 00 500"), platform.getFeedback());
    }
}
