/*
 * Checks that createJumpActivityPendingIntent wraps an intent to
 * com.hihonor.smartiot.JumpActivity. The intent carries the business type and the JumpParam
 * serialized as JSON under "jumpParam". It also checks that a different param produces a different
 * intent action.
 */
package com.hihonor.smartiot.libbase.remoteview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PendingIntentUtilTest {
    @Before
    public void setUp() {
        BaseUtil.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cardClickCarriesJumpParamToJumpActivity() {
        JumpParam param = new JumpParam.Builder("card-1").jumpTarget("1").action("com.example.OPEN")
            .reportParam("000002").build();

        PendingIntent pendingIntent = PendingIntentUtil.createJumpActivityPendingIntent("default", "scene",
            "click", param);
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        assertEquals("com.hihonor.smartiot.JumpActivity", intent.getComponent().getClassName());
        assertEquals("scene", intent.getStringExtra("businessType"));
        // The JSON round trip through GsonUtil must give back a param equal to the original.
        assertEquals(param, GsonUtil.jsonToBean(intent.getStringExtra("jumpParam"), JumpParam.class));

        // Another param must not reuse the first PendingIntent and its extras.
        PendingIntent other = PendingIntentUtil.createJumpActivityPendingIntent("default", "scene", "click",
            new JumpParam.Builder("card-2").build());
        // PendingIntents match by intent identity without comparing extras, so a shared action
        // would let the second request reuse the first one's extras.
        assertNotEquals(intent.getAction(), shadowOf(other).getSavedIntent().getAction());
    }
}
