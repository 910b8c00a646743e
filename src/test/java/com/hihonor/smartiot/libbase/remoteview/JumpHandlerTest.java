/*
 * Checks the JumpHandler singleton. jumpActivity builds an Intent from a JumpParam and starts it
 * with FLAG_ACTIVITY_NEW_TASK. A repeat of an equal param within 3 s is dropped. When the target
 * app is missing, or older than minimalVersionCode, the user goes to the market details page
 * instead, aimed at the market app's package when it is installed. Failed starts and a null param
 * answer false. setUp clears recentJumps because the singleton keeps it between tests.
 */
package com.hihonor.smartiot.libbase.remoteview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.hihonor.smartiot.common.BaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class JumpHandlerTest {
    private Application app;

    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseUtil.setContext(app);
        shadowApp = shadowOf(app);
        // Without this, a jump recorded by an earlier test could throttle an equal param here.
        JumpHandler.getInstance().recentJumps.clear();
    }

    /**
     * Registers a package with a long version code in Robolectric's package manager, so version
     * checks and market lookups can find it.
     */
    private void install(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void jumpStartsActivityBuiltFromParamAndThrottlesRepeat() {
        JumpParam.Builder builder = new JumpParam.Builder("card-1").jumpTarget("1")
            .action(Intent.ACTION_VIEW).uri("smartiot://scene/1").packageName("com.example.target")
            .className("com.example.target.MainActivity");
        // Set on the builder's field; it arrives as the "extra" string extra of the started
        // intent.
        builder.extra = "{\"k\":1}";
        JumpParam param = builder.build();

        assertTrue(JumpHandler.getInstance().jumpActivity(param));
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("smartiot://scene/1", started.getDataString());
        assertEquals("com.example.target.MainActivity", started.getComponent().getClassName());
        assertEquals("{\"k\":1}", started.getStringExtra("extra"));
        // The started intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An equal param within 3 s is dropped; another one goes through.
        assertFalse(JumpHandler.getInstance().jumpActivity(builder.build()));
        // The dropped repeat starts nothing.
        assertNull(shadowApp.getNextStartedActivity());
        // A param with another card id is not equal to the first, so it is not throttled.
        assertTrue(JumpHandler.getInstance().jumpActivity(new JumpParam.Builder("card-2").action("a.b.C").build()));
    }

    @Test
    public void missingOrOldTargetAppOpensMarketPage() {
        // With the market app installed, the market intent is aimed at its package.
        install("com.hihonor.appmarket", 1);
        install("com.example.target", 100);
        // Installed version 100 is below the required 101, so the market page opens instead of the
        // target.
        JumpParam tooOld = new JumpParam.Builder("card-3").action(Intent.ACTION_VIEW)
            .appPackageName("com.example.target").minimalVersionCode("101").build();

        assertTrue(JumpHandler.getInstance().jumpActivity(tooOld));
        Intent market = shadowApp.getNextStartedActivity();
        assertEquals("market://details?id=com.example.target", market.getDataString());
        assertEquals("com.hihonor.appmarket", market.getPackage());

        // 100 meets the minimum of 100, so the intent's own action is started.
        JumpParam newEnough = new JumpParam.Builder("card-4").action("com.example.OPEN")
            .appPackageName("com.example.target").minimalVersionCode("100").build();
        assertTrue(JumpHandler.getInstance().jumpActivity(newEnough));
        assertEquals("com.example.OPEN", shadowApp.getNextStartedActivity().getAction());
    }

    @Test
    public void noVersionRequiredAndNoMarketGoesToMarketIntentWithoutPackage() {
        // The target is not installed and no version is required, yet the market page still opens;
        // with no market app installed, the intent has no package.
        JumpParam param = new JumpParam.Builder("card-5").action("com.example.OPEN")
            .appPackageName("com.example.target").build();

        assertTrue(JumpHandler.getInstance().jumpActivity(param));
        Intent market = shadowApp.getNextStartedActivity();
        assertEquals("market://details?id=com.example.target", market.getDataString());
        assertNull(market.getPackage());
    }

    @Test
    public void failedStartIsReportedAndAnswersFalse() {
        // With checkActivities on, starting an intent that no activity resolves throws, which
        // jumpActivity reports as false.
        shadowApp.checkActivities(true);
        JumpParam param = new JumpParam.Builder("card-6").jumpTarget("2").action("com.example.NOWHERE").build();

        assertFalse(JumpHandler.getInstance().jumpActivity(param));
        // A null param also answers false.
        assertFalse(JumpHandler.getInstance().jumpActivity(null));
    }
}
