/*
 * Sets the two awareness global settings to not at home and at the workplace. It then checks
 * location conditions through ConditionManager on a worker thread. Every assertion follows from
 * that one pair of settings.
 */
package com.hihonor.smartiot.domain.scenes.condition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.smartiot.domain.CoreTestApp;
import com.hihonor.smartiot.domain.OffMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Location conditions answered by the awareness snapshots: home and workplace are told apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class LocationConditionsTest {
    /**
     * Builds the param object for commonLocation, whose subType names either a place or its
     * negation.
     */
    private static JsonObject subType(String value) {
        JsonObject json = new JsonObject();
        json.addProperty("subType", value);
        return json;
    }

    @Test
    public void homeAndWorkplaceSnapshotsDecideTheLocationConditions() throws Exception {
        // 0 for at home and 1 for in the workplace, so the home checks below read as absent and
        // the workplace checks as present.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
            AwarenessClient.SETTING_AT_HOME, 0);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
            AwarenessClient.SETTING_IN_WORKPLACE, 1);
        ConditionManager conditions = ConditionManager.getInstance();
        OffMain.call(() -> {
            // atHome and NOT_AT_HOME get an empty param and still answer from the settings.
            assertFalse(conditions.checkCondition("atHome", new JsonObject()));
            assertTrue(conditions.checkCondition("NOT_AT_HOME", new JsonObject()));
            assertTrue(conditions.checkCondition("commonLocation", subType("atCompany")));
            assertFalse(conditions.checkCondition("commonLocation", subType("notAtCompany")));
            assertTrue(conditions.checkCondition("commonLocation", subType("notAtHome")));
            // Subtypes match case-sensitively. AtCompany is not atCompany and gives false even
            // though the workplace flag is set.
            assertFalse(conditions.checkCondition("commonLocation", subType("AtCompany")));
            return null;
        });
    }
}
