/*
 * Checks how GrsManager picks cloud base URLs under Robolectric. A URL written to its
 * Settings.Global keys is returned first. Without one, the getters fall back to a bundled route
 * for the current environment, or to a default host when the route lacks the key. setUp gives
 * BaseUtil the application context and then re-runs init on the shared GrsManager instance before
 * every test.
 */
package com.hihonor.smartiot.common.network;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.provider.Settings;

import com.hihonor.smartiot.common.BaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrsManagerTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        BaseUtil.setContext(RuntimeEnvironment.getApplication());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        GrsManager.getInstance().init();
    }

    @Test
    public void grsAnswerComesFirst() {
        // Writing these after init is enough for both getters to return them, and the weather
        // route is read from its own suffixed key.
        Settings.Global.putString(resolver, "grs_standin_base_url", "http://127.0.0.1:8080/");
        Settings.Global.putString(resolver, "grs_standin_base_url_weather", "http://127.0.0.1:8081/");

        assertEquals("http://127.0.0.1:8080/", GrsManager.getInstance().getDeviceCloudUrl());
        assertEquals("http://127.0.0.1:8081/", GrsManager.getInstance().getWeatherUrl());
    }

    @Test
    public void emptyGrsAnswerFallsBackToBundledRouteOfTheEnvironment() {
        // No provider answers for the build type: production.
        assertEquals("prd", GrsManager.getInstance().getEnvironment());
        assertEquals("https://localhost/deviceCloud/", GrsManager.getInstance().getDeviceCloudUrl());
        assertEquals("https://localhost/content/", GrsManager.getInstance().getContentUrl());

        // changeEnvironment stays in effect on the shared instance, so each later getter in this
        // test resolves against the latest environment.
        GrsManager.getInstance().changeEnvironment("pre");
        assertEquals("https://localhost/sceneCloudPre/", GrsManager.getInstance().getSceneUrl());
        // pre has no content key of its own.
        assertEquals("https://localhost/content/", GrsManager.getInstance().getContentUrl());
        GrsManager.getInstance().changeEnvironment("test");
        assertEquals("https://localhost/contentTest/", GrsManager.getInstance().getContentUrl());
        GrsManager.getInstance().changeEnvironment("uat");
        assertEquals("https://localhost/sceneCloud/", GrsManager.getInstance().getSceneUrl());
    }

    @Test
    public void keyMissingFromRouteFallsBackToConsumerString() {
        // The service name is absent from the route, so the bare default host comes back.
        assertEquals("https://localhost/", GrsManager.getInstance().getGrsUrl("com.hihonor.cloud", "unknownService"));
    }
}
