/*
 * Sets up one timeSpecify trigger subscription, one trigger-action relation and a push token. It
 * then runs the clear-data use case with kill type 0 on a worker thread and checks that each of
 * the three was removed. The fence key is computed before the run so it can be looked up
 * afterwards in both the awareness client and the relation cache.
 */
package com.hihonor.smartiot.domain.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.push.sdk.HonorInstanceId;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.CoreTestApp;
import com.hihonor.smartiot.domain.OffMain;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

/**
 * The clear-data job (sign-out / switch-off): fences unregistered, local stores emptied, push
 * token deleted; kill type 0 leaves the process running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class ClearLocalDataJobTest {
    @Test
    public void clearingUnregistersFencesEmptiesStoresAndDropsThePushToken() throws Exception {
        // 9:15 with plusDays 1. The time matters only in that it yields the fence key below.
        JsonObject time = new JsonObject();
        time.addProperty("hour", 9);
        time.addProperty("minute", 15);
        time.addProperty("plusDays", 1);
        String fenceKey = new TriggerParam("timeSpecify", time).getId();
        String sceneId = "scene" + UUID.randomUUID();
        AwarenessClient awareness = AwarenessClient.getInstance(RuntimeEnvironment.getApplication());
        // The client handles are taken outside the worker and used there both before and after the
        // clear.
        HonorInstanceId pushId = HonorInstanceId.getInstance(RuntimeEnvironment.getApplication());
        OffMain.call(() -> {
            AppEntryPoint entry = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
                AppEntryPoint.class);
            assertTrue(TriggerManager.getInstance().subscribeTrigger(sceneId, "timeSpecify", time));
            // A relation under the key delay1 with an empty JSON body, which the clear is expected
            // to wipe.
            assertTrue(entry.triggerActionRelationCache().saveRelation("delay1", "{}"));
            // The token is captured before the clear. A different token afterwards shows the old
            // one was deleted.
            String token = pushId.getPushToken();
            assertTrue(awareness.getFenceKeys().contains(fenceKey));

            // execute must return true. Kill type 0 lets the assertions after it still run in this
            // process.
            assertTrue(new ClearLocalDataUseCase().execute(0));

            assertFalse(awareness.getFenceKeys().contains(fenceKey));
            // A count of 0 shows the trigger-to-scene relation for this fence is gone, not just
            // the fence itself.
            assertEquals(0, entry.triggerSceneRelationCache().countRelations(fenceKey));
            assertTrue(entry.triggerActionRelationCache().getActions("delay1").isEmpty());
            assertNotEquals(token, pushId.getPushToken());
            return null;
        });
    }
}
