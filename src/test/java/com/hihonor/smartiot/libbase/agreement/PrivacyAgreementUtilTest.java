package com.hihonor.smartiot.libbase.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.Settings;

import com.hihonor.smartiot.CallOnlyProvider;
import com.hihonor.smartiot.common.BaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementUtilTest {
    /**
     * Stand-in of the assistant app's switchstate provider: answers "queryAgreement" with its state.
     */
    public static class SwitchStateProvider extends CallOnlyProvider {
        static boolean agreed;

        static int calls;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!"queryAgreement".equals(method)) {
                return null;
            }
            calls++;
            Bundle bundle = new Bundle();
            bundle.putBoolean("state", agreed);
            return bundle;
        }
    }

    @Before
    public void setUp() {
        BaseUtil.setContext(RuntimeEnvironment.getApplication());
        PrivacyAgreementUtil.assistantState = Integer.MIN_VALUE;
        PrivacyAgreementUtil.smartConnectionState = Integer.MIN_VALUE;
        SwitchStateProvider.agreed = false;
        SwitchStateProvider.calls = 0;
    }

    private void registerAssistant(boolean agreed) {
        SwitchStateProvider.agreed = agreed;
        Robolectric.setupContentProvider(SwitchStateProvider.class, "com.hihonor.assistant.switchstate");
    }

    @Test
    public void assistantAgreementOpensGateAndIsCached() {
        registerAssistant(true);

        assertTrue(PrivacyAgreementUtil.isAgreed());
        SwitchStateProvider.agreed = false;
        assertTrue(PrivacyAgreementUtil.isAgreed());
        assertEquals(1, SwitchStateProvider.calls);
        // Asking past the cache sees the withdrawn agreement.
        assertFalse(PrivacyAgreementUtil.queryYoyoAssistantAgreed(false));
        assertFalse(PrivacyAgreementUtil.isYoyoAssistantAgreed());
    }

    @Test
    public void superDeviceSettingOpensGateWhenAssistantDeclines() {
        registerAssistant(false);
        assertFalse(PrivacyAgreementUtil.isAgreed());

        PrivacyAgreementUtil.smartConnectionState = Integer.MIN_VALUE;
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
            "super_device_agree_state", 2);
        assertTrue(PrivacyAgreementUtil.isAgreed());
        assertFalse(PrivacyAgreementUtil.isYoyoAssistantAgreed());
    }

    @Test
    public void missingAssistantIsNotAgreedAndNotCached() {
        assertFalse(PrivacyAgreementUtil.isAgreed());

        registerAssistant(true);
        assertTrue(PrivacyAgreementUtil.isYoyoAssistantAgreed());
    }
}
