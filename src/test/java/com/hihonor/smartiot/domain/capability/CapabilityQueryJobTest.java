/*
 * Robolectric test that drives the queryCapability device query through its factory and checks the
 * boolean answers per name against rows written into the awareness check list provider. The helper
 * builds the request bundle, parses it and executes it. The test inserts a GeoFence row and
 * queries, then inserts a second row and queries again. The second assertion expects the later
 * insert to change the answer.
 */
package com.hihonor.smartiot.domain.capability;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.awareness.provide.AwarenessCheckProvider;
import com.hihonor.smartiot.domain.CoreTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The capability query job: each asked capability is answered in order; coolAtHome follows the
 * awareness check list's geofence support.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CapabilityQueryJobTest {
    /**
     * Asks for three names in a fixed order, and the result array's positions line up with that
     * list: index 0 is warmSleep, 1 is coolAtHome, 2 is unknown. parseParams must succeed before
     * execute, and the assertion stops the test there if the bundle is rejected.
     */
    private static boolean[] query() {
        Bundle extras = new Bundle();
        extras.putStringArrayList("capabilityNameList",
            new ArrayList<>(Arrays.asList("warmSleep", "coolAtHome", "unknown")));
        AbstractDeviceQuery query = DeviceQueryFactory.create("queryCapability", extras);
        assertTrue(query.parseParams());
        return query.execute().getBooleanArray("capabilitySupportArray");
    }

    @Test
    public void coolAtHomeFollowsTheGeofenceSupportOfTheAwarenessCheckList() {
        // Registers the provider under its authority so that inserts through the content resolver
        // on the check list URI reach it.
        Robolectric.buildContentProvider(AwarenessCheckProvider.class).create(AwarenessCheckProvider.AUTHORITY);
        Uri checkList = Uri.parse("content://" + AwarenessCheckProvider.AUTHORITY + "/awarenesschecklist");
        ContentValues unsupported = new ContentValues();
        // GeoFence 2 is expected to make coolAtHome false. warmSleep stays true and the unknown
        // name false in both queries.
        unsupported.put("GeoFence", 2);
        RuntimeEnvironment.getApplication().getContentResolver().insert(checkList, unsupported);
        assertArrayEquals(new boolean[]{true, false, false}, query());

        ContentValues supported = new ContentValues();
        // With a GeoFence 1 row inserted after the first row, only the coolAtHome slot flips to
        // true.
        supported.put("GeoFence", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(checkList, supported);
        assertArrayEquals(new boolean[]{true, true, false}, query());
    }
}
