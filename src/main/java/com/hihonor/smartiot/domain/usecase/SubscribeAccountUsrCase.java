/*
 * Subscribes the account trigger and records success in shared preferences under the key
 * subscribeAccount, so later calls return true at once without subscribing again.
 */
package com.hihonor.smartiot.domain.usecase;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;
import com.hihonor.smartiot.domain.scenes.trigger.business.AbstractAwarenessFenceTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.HonorAccountTrigger;

public class SubscribeAccountUsrCase implements UseCase<String, Boolean> {
    private static final String TRIGGER_ACCOUNT = "subscribeAccount";

    @Override
    public Boolean execute(String account) {
        // Being already subscribed counts as success, so true is returned here without a new
        // subscribe.
        if (isAccountSubscribed()) {
            return Boolean.TRUE;
        }
        AbstractAwarenessFenceTrigger trigger = new HonorAccountTrigger();
        boolean ret = false;
        try {
            // An IllegalParamException leaves ret false, so nothing is recorded and the next call
            // tries again.
            ret = trigger.subscribe(new TriggerParam("honorAccount", new JsonObject()));
        } catch (IllegalParamException e) {
            LogUtil.error("SubscribeAccountUsrCase", "execute, IllegalParamException");
        }
        if (ret) {
            // The flag is written only after a successful subscribe; a failed attempt is retried
            // on the next call.
            markAccountSubscribed();
        }
        // Returns whether the subscription made by this call succeeded.
        return ret;
    }

    public final boolean isAccountSubscribed() {
        return SharedPreferenceUtil.getBoolean(TRIGGER_ACCOUNT, false);
    }

    public final void markAccountSubscribed() {
        SharedPreferenceUtil.putBoolean(TRIGGER_ACCOUNT, true);
    }
}
