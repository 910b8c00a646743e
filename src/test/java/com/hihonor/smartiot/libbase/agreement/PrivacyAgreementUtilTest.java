/*
 * Checks how PrivacyAgreementUtil decides agreement from two sources: the assistant's
 * SwitchStateProvider and the super_device_agree_state system setting. It also checks which
 * answers it caches. setUp clears both cached states, so every test starts as if nothing had been
 * queried. The provider exists only after registerAssistant; agree changes its answer later by
 * calling the provider's "setAgreement" method.
 */
package com.hihonor.smartiot.libbase.agreement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.hihonor.assistant.switchstate.SwitchStateProvider;
import com.hihonor.smartiot.common.BaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementUtilTest {
    @Before
    public void setUp() {
        BaseUtil.setContext(RuntimeEnvironment.getApplication());
        // Integer.MIN_VALUE is what these tests write to clear each cached state before reading.
        PrivacyAgreementUtil.assistantState = Integer.MIN_VALUE;
        PrivacyAgreementUtil.smartConnectionState = Integer.MIN_VALUE;
    }

    private void registerAssistant(boolean agreed) {
        // Until this runs, no provider answers for SwitchStateProvider.AUTHORITY, which is the
        // case missingAssistantIsNotAgreedAndNotCached relies on.
        Robolectric.setupContentProvider(SwitchStateProvider.class, SwitchStateProvider.AUTHORITY);
        agree(agreed);
    }

    private static void agree(boolean agreed) {
        Bundle state = new Bundle();
        state.putBoolean("state", agreed);
        // Sends a Bundle with boolean "state" through ContentResolver.call to the registered
        // provider.
        RuntimeEnvironment.getApplication().getContentResolver().call(
            Uri.parse("content://" + SwitchStateProvider.AUTHORITY), "setAgreement", null, state);
    }

    @Test
    public void assistantAgreementOpensGateAndIsCached() {
        registerAssistant(true);

        assertTrue(PrivacyAgreementUtil.isAgreed());
        agree(false);
        // The provider now says false, but isAgreed still answers true from the cached assistant
        // state.
        assertTrue(PrivacyAgreementUtil.isAgreed());
        // Asking past the cache sees the withdrawn agreement.
        assertFalse(PrivacyAgreementUtil.queryYoyoAssistantAgreed(false));
        // After the uncached query, the cached assistant answer is also false.
        assertFalse(PrivacyAgreementUtil.isYoyoAssistantAgreed());
    }

    @Test
    public void superDeviceSettingOpensGateWhenAssistantDeclines() {
        registerAssistant(false);
        assertFalse(PrivacyAgreementUtil.isAgreed());

        // Clears the super-device cache filled by the isAgreed call above, so the new setting is
        // read.
        PrivacyAgreementUtil.smartConnectionState = Integer.MIN_VALUE;
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
            "super_device_agree_state", 2);
        // A setting value of 2 opens the gate even though the assistant declined; the assistant
        // answer stays false.
        assertTrue(PrivacyAgreementUtil.isAgreed());
        assertFalse(PrivacyAgreementUtil.isYoyoAssistantAgreed());
    }

    @Test
    public void missingAssistantIsNotAgreedAndNotCached() {
        // With no provider registered the answer is false, and that false is not cached: once the
        // provider is registered, the next query returns true.
        assertFalse(PrivacyAgreementUtil.isAgreed());

        registerAssistant(true);
        assertTrue(PrivacyAgreementUtil.isYoyoAssistantAgreed());
    }
}
