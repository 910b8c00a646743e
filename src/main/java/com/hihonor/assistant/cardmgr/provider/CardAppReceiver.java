/*
 * Receives broadcasts and forwards card-stack change notifications to the listener held in
 * changeListener. onReceive drops null intents and null actions, and passes only the card-stack
 * action to handleCardStackChange, which reads the origin package and the change bundle from the
 * extras. Changes whose origin is this app's own package are ignored. The field is read once into
 * a local, so the null check and the callback use the same object.
 */
package com.hihonor.assistant.cardmgr.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.cardmgr.utils.LogUtil;
import com.hihonor.assistant.cardmgrsdk.ICardStackChangeListener;
import com.hihonor.assistant.cardmgrsdk.IDisplayCardChangeListener;

import java.util.Optional;

public class CardAppReceiver extends BroadcastReceiver {
    /**
     * Public and unsynchronized; while it is null, handleCardStackChange logs and returns without
     * notifying anyone.
     */
    public IDisplayCardChangeListener changeListener;

    public static String getBusinessId(Bundle bundle) {
        return bundle.getString("businessId");
    }

    public static String getBusiness(Bundle bundle) {
        return bundle.getString("business");
    }

    public void handleCardStackChange(Context context, Intent intent) {
        try {
            String callPkgName = intent.getStringExtra("origin_source");
            Bundle changeBundle = intent.getBundleExtra("key_card_stack_change_bundle");
            // A missing bundle or a missing key both give an empty string, because Optional.map
            // turns a null getString result into an empty Optional.
            String businessId = Optional.ofNullable(changeBundle).map(CardAppReceiver::getBusinessId).orElse("");
            String business = Optional.ofNullable(changeBundle).map(CardAppReceiver::getBusiness).orElse("");

            if (TextUtils.equals(callPkgName, context.getPackageName())) {
                LogUtil.logWarn("CSM_CardAppReceiver", "this operate is from self no need notify");
                return;
            }
            IDisplayCardChangeListener currentListener = this.changeListener;
            if (null == currentListener) {
                LogUtil.logInfo("CSM_CardAppReceiver", "display not register  change listener");
                return;
            }
            // This listener type receives the whole bundle, which is null when the intent carried
            // none; other listeners get only the two extracted strings.
            if (currentListener instanceof ICardStackChangeListener) {
                ICardStackChangeListener listener = (ICardStackChangeListener) currentListener;
                LogUtil.logInfo("CSM_CardAppReceiver", "display change listener bundle");
                listener.onChange(changeBundle);
            } else {
                LogUtil.logInfo("CSM_CardAppReceiver", "on card:" + businessId + " changed come from " + callPkgName);
                currentListener.onChange(businessId, business);
            }

        } catch (BadParcelableException e) {
            // Reading extras can fail while unparcelling; the failure is logged so the receiver
            // does not crash.
            LogUtil.logError("CSM_CardAppReceiver", "may be something is wrong from intent");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.logError("CSM_CardAppReceiver", "card sdk receive but intent is null");
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            LogUtil.logError("CSM_CardAppReceiver", "card sdk receive but action is null");
            return;
        }
        LogUtil.logInfo("CSM_CardAppReceiver", "card sdk receive:" + action);
        // Any other action is logged and then ignored.
        if ("com.hihonor.assisant.action.CARDSTACK_CHANAGED".equals(action)) {
            handleCardStackChange(context, intent);
        }
    }
}
