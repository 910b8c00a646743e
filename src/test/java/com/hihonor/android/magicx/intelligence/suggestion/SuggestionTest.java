package com.hihonor.android.magicx.intelligence.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.hihonor.android.magicx.intelligence.suggestion.model.EventFeedbackReq;
import com.hihonor.smartiot.CallOnlyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    /**
     * Stand-in of the suggestion platform: accepts fences and feedback, refuses empty fence lists.
     */
    public static class PlatformProvider extends CallOnlyProvider {
        static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            if ("eventFeedback".equals(method)) {
                CALLS.add(method + " " + extras.getString("eventName") + " " + extras.getString("status") + " "
                    + (extras.getLong("endTime") - extras.getLong("startTime")));
            } else {
                ArrayList<String> ids = extras.getStringArrayList("paramList");
                CALLS.add(method + " " + extras.getString("packageName") + " " + ids);
                result.putInt("resultCode", ids == null || ids.isEmpty() ? 2 : 0);
            }
            return result;
        }
    }

    @Test
    public void fencesAndFeedbackReachPlatformAndAnswerBack() throws Exception {
        Suggestion.instance = null;
        Suggestion suggestion = Suggestion.getInstance(RuntimeEnvironment.getApplication());
        BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(4);

        // No platform installed: the kit answers failure instead of never answering.
        Bundle params = new Bundle();
        params.putString("packageName", "com.hihonor.smartiot");
        params.putStringArrayList("paramList", new ArrayList<>(Collections.singletonList("ag-1")));
        suggestion.getSuggestionServiceClient().registerFence(params, result -> codes.add(result.getInt("resultCode")));
        assertEquals(-1, (int) codes.poll(3, TimeUnit.SECONDS));

        Robolectric.setupContentProvider(PlatformProvider.class,
            "com.hihonor.android.magicx.intelligence.suggestion");
        suggestion.getSuggestionServiceClient().registerFence(params, result -> codes.add(result.getInt("resultCode")));
        assertEquals(0, (int) codes.poll(3, TimeUnit.SECONDS));
        params.putStringArrayList("paramList", new ArrayList<>());
        suggestion.getSuggestionServiceClient().unregisterFence(params,
            result -> codes.add(result.getInt("resultCode")));
        assertEquals(2, (int) codes.poll(3, TimeUnit.SECONDS));

        EventFeedbackReq req = new EventFeedbackReq();
        req.setEventName("ag-1");
        req.setStatus("00");
        req.setStartTime(1000L);
        req.setEndTime(1500L);
        suggestion.getFeedbackClient().sendEventFeedback(req, codes::add);
        assertEquals(0, (int) codes.poll(3, TimeUnit.SECONDS));

        assertEquals("registerFence com.hihonor.smartiot [ag-1]", PlatformProvider.CALLS.get(0));
        assertEquals("unregisterFence com.hihonor.smartiot []", PlatformProvider.CALLS.get(1));
        assertTrue(PlatformProvider.CALLS.contains("eventFeedback ag-1 00 500"));
    }
}
