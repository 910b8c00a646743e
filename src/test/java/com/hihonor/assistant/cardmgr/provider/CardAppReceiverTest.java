/*
 * Feeds card-stack change broadcasts straight into CardAppReceiver.onReceive and records what its
 * changeListener gets. The first case uses a listener for the two strings, and the second shows
 * which intents are dropped. The third uses a full ICardStackChangeListener, which must receive
 * the raw bundle instead of the strings.
 */
package com.hihonor.assistant.cardmgr.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.assistant.cardmgrsdk.ICardStackChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardAppReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the change broadcast with the action string the receiver accepts. The sender's
     * package goes in origin_source, and the change data goes under the bundle key.
     */
    private static Intent change(String from, Bundle bundle) {
        return new Intent("com.hihonor.assisant.action.CARDSTACK_CHANAGED")
                .putExtra("origin_source", from).putExtra("key_card_stack_change_bundle", bundle);
    }

    @Test
    public void aCardStackChangeReachesTheListener() {
        List<String> seen = new ArrayList<>();
        CardAppReceiver receiver = new CardAppReceiver();
        receiver.changeListener = (businessId, business) -> seen.add(businessId + "/" + business);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", "scene-1");
        bundle.putString("business", "smartiot");

        receiver.onReceive(app, change("com.hihonor.assistant", bundle));
        // A missing bundle gives empty strings, never null.
        receiver.onReceive(app, change("com.hihonor.assistant", null));

        // businessId and business are read from the bundle and joined by the listener. The null
        // bundle yields two empty strings, hence "/".
        assertEquals(List.of("scene-1/smartiot", "/"), seen);
    }

    @Test
    public void ownChangesOtherActionsAndNoListenerAreDropped() {
        List<Object> seen = new ArrayList<>();
        CardAppReceiver receiver = new CardAppReceiver();
        // Sent before any listener is set, so nothing records it.
        receiver.onReceive(app, change("com.hihonor.assistant", new Bundle()));
        receiver.changeListener = (businessId, business) -> seen.add(businessId);

        // A change whose origin_source is this app's own package is ignored.
        receiver.onReceive(app, change(app.getPackageName(), new Bundle()));
        // This action string differs from the one the receiver accepts, so the intent is dropped,
        // just like the empty intent and the null that follow.
        receiver.onReceive(app, new Intent("com.hihonor.assistant.action.CARDSTACK_CHANGED"));
        receiver.onReceive(app, new Intent());
        receiver.onReceive(app, null);

        assertEquals(0, seen.size());
    }

    @Test
    public void aStackListenerGetsTheWholeBundle() {
        List<Bundle> seen = new ArrayList<>();
        CardAppReceiver receiver = new CardAppReceiver();
        // Overriding the bundle form means the string form must never be called.
        receiver.changeListener = new ICardStackChangeListener() {
            @Override
            public void onChange(Bundle changeBundle) {
                seen.add(changeBundle);
            }

            @Override
            public void onChange(String businessId, String business) {
                throw new AssertionError("stack listeners get the bundle");
            }
        };
        Bundle bundle = new Bundle();
        receiver.onReceive(app, change("com.hihonor.assistant", bundle));
        receiver.onReceive(app, change("com.hihonor.assistant", null));

        // The same Bundle object arrives, and a missing bundle arrives as null rather than as an
        // empty bundle.
        assertSame(bundle, seen.get(0));
        assertNull(seen.get(1));
    }
}
