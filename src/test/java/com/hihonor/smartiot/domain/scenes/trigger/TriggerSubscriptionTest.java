/*
 * Checks how TriggerManager registers and releases awareness fences as scenes subscribe and
 * unsubscribe. It also checks which trigger key a card-remove precondition subscribes under.
 * Expected keys come from TriggerParam ids and are looked up among the awareness client's
 * registered fence keys. The first test gives two scenes three subscriptions, one of them shared.
 * The second runs a precondition's finishCheck and reads the trigger-to-scene cache.
 */
package com.hihonor.smartiot.domain.scenes.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.CoreTestApp;
import com.hihonor.smartiot.domain.OffMain;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;
import com.hihonor.smartiot.domain.scenes.precondition.business.CardRemovePreCondition;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

/**
 * Subscribing scenes to triggers: fences are registered once per trigger key, kept while another
 * scene uses them, and all removed for a scene with several triggers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class TriggerSubscriptionTest {
    /**
     * Time params that differ only in the hour, so 7 and 8 give two distinct fence keys. Each is
     * set at minute 30 with plusDays 1.
     */
    private static JsonObject at(int hour) {
        JsonObject json = new JsonObject();
        json.addProperty("hour", hour);
        json.addProperty("minute", 30);
        json.addProperty("plusDays", 1);
        return json;
    }

    /**
     * The key the awareness client is expected to hold for a timeSpecify trigger with these
     * params.
     */
    private static String fenceKey(JsonObject json) {
        return new TriggerParam("timeSpecify", json).getId();
    }

    @Test
    public void sharedFencesStayWhileUsedAndEveryFenceOfAnUnsubscribedSceneGoes() throws Exception {
        AwarenessClient awareness = AwarenessClient.getInstance(RuntimeEnvironment.getApplication());
        TriggerManager manager = TriggerManager.getInstance();
        String sceneA = "A" + UUID.randomUUID();
        String sceneB = "B" + UUID.randomUUID();
        JsonObject seven = at(7);
        JsonObject eight = at(8);
        OffMain.call(() -> {
            assertTrue(manager.subscribeTrigger(sceneA, "timeSpecify", seven));
            assertTrue(manager.subscribeTrigger(sceneA, "timeSpecify", eight));
            // Scene B subscribes with the same 7:30 params as scene A, so that fence now has two
            // users.
            assertTrue(manager.subscribeTrigger(sceneB, "timeSpecify", seven));
            assertTrue(awareness.getFenceKeys().contains(fenceKey(seven)));
            assertTrue(awareness.getFenceKeys().contains(fenceKey(eight)));

            manager.unsubscribeTrigger(sceneA, "timeSpecify", seven);
            manager.unsubscribeTrigger(sceneA, "timeSpecify", eight);
            // Scene B still uses the 7:30 fence; scene A's second trigger no longer leaks.
            assertTrue(awareness.getFenceKeys().contains(fenceKey(seven)));
            // Scene A was the only user of the 8:30 params, so that fence is gone after its
            // unsubscribe.
            assertFalse(awareness.getFenceKeys().contains(fenceKey(eight)));

            manager.unsubscribeTrigger(sceneB, "timeSpecify", seven);
            // With its last user unsubscribed, the 7:30 fence is unregistered too.
            assertFalse(awareness.getFenceKeys().contains(fenceKey(seven)));
            return null;
        });
    }

    @Test
    public void cardRemovePreconditionWatchesCardRemoveRecords() throws Exception {
        String sceneId = UUID.randomUUID().toString();
        JsonObject param = new JsonObject();
        // count 2 is part of the params from which both keys below are built.
        param.addProperty("count", 2);
        // finishCheck stores lastStatus into the param after subscribing, so the keys are taken first.
        String removeKey = new TriggerParam("cardRemoveRecord", param).getId();
        // The same params under cardClickRecord give a different key. It is used to show nothing
        // is subscribed under the click type.
        String clickKey = new TriggerParam("cardClickRecord", param).getId();
        OffMain.call(() -> {
            new CardRemovePreCondition().finishCheck(new PreConditionParam("cardRemoveRecord", sceneId, param));
            AppEntryPoint entry = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
                AppEntryPoint.class);
            // Exactly one scene, the new random id, is bound to the remove key.
            assertEquals(1, entry.triggerSceneRelationCache().getSceneIdsByTrigger(removeKey).size());
            assertTrue(entry.triggerSceneRelationCache().getSceneIdsByTrigger(clickKey).isEmpty());
            return null;
        });
    }
}
