/*
 * Binds SmartIotExternalService in Robolectric and drives it only through its binder interface, as
 * another app would. The first test walks the gates getServiceBinder keeps, in order: the calling
 * package, then the assistant agreement, then the manager name. The second fetches the common
 * manager and reads the switch state it reports through a callback. After each agreement change,
 * and before asking for a binder, both tests call
 * PrivacyAgreementUtil.queryYoyoAssistantAgreed(false).
 */
package com.hihonor.smartiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.smartiot.api.Callback;
import com.hihonor.smartiot.api.ICommonManager;
import com.hihonor.smartiot.api.ISmartIotService;
import com.hihonor.smartiot.externalapi.SceneManagerImpl;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The API other apps bind: a manager binder only for this app or a supported app, and only after
 * the assistant agreement; the common manager answers a business code with its switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class SmartIotExternalServiceTest {
    private final TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void managersGoOnlyToKnownCallersAfterTheAgreement() throws Exception {
        // Each bind() creates a fresh service, so nothing cached by an earlier test's service
        // carries over.
        ISmartIotService service = bind();

        // Under Robolectric the calling uid is this process's own, so renaming it makes the
        // service see an unknown caller; null is expected whatever the agreement.
        shadowOf(app.getPackageManager()).setNameForUid(Binder.getCallingUid(), "com.example.other");
        assertNull(service.getServiceBinder("SceneManager"));

        // With the caller accepted, only the agreement is left to decide, and with it false the
        // binder is again null.
        shadowOf(app.getPackageManager()).setNameForUid(Binder.getCallingUid(), app.getPackageName());
        app.setAgreement(false);
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        assertNull(service.getServiceBinder("SceneManager"));

        app.setAgreement(true);
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        IBinder scenes = service.getServiceBinder("SceneManager");
        assertTrue(scenes instanceof SceneManagerImpl);
        // The same instance comes back on the second request, so the service keeps one scene
        // manager rather than building one per call.
        assertSame(scenes, service.getServiceBinder("SceneManager"));
        // An unknown manager name gives null even with both caller and agreement accepted.
        assertNull(service.getServiceBinder("Weather"));
    }

    @Test
    public void commonManagerAnswersTheSwitchOfABusinessCode() throws Exception {
        shadowOf(app.getPackageManager()).setNameForUid(Binder.getCallingUid(), app.getPackageName());
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        // The assertions read answers right after the calls, so they rely on each callback having
        // run before subscribeScene returns.
        ICommonManager common = ICommonManager.Stub.asInterface(bind().getServiceBinder("CommonManager"));
        List<String> answers = new ArrayList<>();
        Callback.Stub callback = new Callback.Stub() {
            @Override
            public void onResult(String resultType, String errorCode, String result) {
                // The three callback values are joined with "|" so each answer compares as one
                // string.
                answers.add(resultType + "|" + errorCode + "|" + result);
            }
        };

        // No switch was written for iotNotification, so its answer reports true.
        common.subscribeScene("iotNotification", callback);
        // Writes deviceRecall as false into the switch-state provider before subscribing, so the
        // second answer reports false.
        app.getContentResolver().call(Uri.parse("content://com.hihonor.assistant.switchstate"),
            "setSwitchState", "deviceRecall", switchState(false));
        common.subscribeScene("deviceRecall", callback);

        // Result type "0" and error "success", with the switch key and value as JSON.
        assertEquals("0|success|{\"switchKey\":\"iotNotification\",\"switchValue\":true}", answers.get(0));
        assertEquals("0|success|{\"switchKey\":\"deviceRecall\",\"switchValue\":false}", answers.get(1));
    }

    private ISmartIotService bind() {
        IBinder binder = Robolectric.buildService(SmartIotExternalService.class).create().get()
            .onBind(new Intent(app, SmartIotExternalService.class));
        return ISmartIotService.Stub.asInterface(binder);
    }

    /**
     * Builds the Bundle that setSwitchState reads, with the same "state" key setAgreement uses.
     */
    private static Bundle switchState(boolean on) {
        Bundle state = new Bundle();
        state.putBoolean("state", on);
        return state;
    }
}
