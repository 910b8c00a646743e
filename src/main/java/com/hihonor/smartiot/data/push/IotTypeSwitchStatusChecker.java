/*
 * Gates a push message on a user switch chosen by its iot type, then passes it to an optional next
 * checker in a chain. check maps the type to a switch key, wraps the key in a one-element list
 * inside a SwitchStatusPreCondition parameter turned into JSON, and asks that precondition for the
 * switch state. A missing type, an unmapped type, a parameter error or an off switch each reject
 * the message; only when the switch is on does the result come from next, or true if next is null.
 */
package com.hihonor.smartiot.data.push;

import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.push.PushContentDeviceCloud;
import com.hihonor.smartiot.domain.push.PushMessagePreConditionChecker;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;
import com.hihonor.smartiot.domain.scenes.precondition.business.SwitchStatusPreCondition;

import java.util.Collections;

/**
 * Checks the switch belonging to the message's iot type, then the next checker
 *
 */
public class IotTypeSwitchStatusChecker implements PushMessagePreConditionChecker {
    /**
     * Following checker in the chain; when set, its verdict becomes this checker's result once the
     * switch check passes.
     */
    public PushMessagePreConditionChecker next;

    @Override
    public boolean check(PushContentDeviceCloud newMessage) {
        Integer iotType = newMessage.getIotType();
        if (iotType == null) {
            LogUtil.warn("IotTypeSwitchStatusCheck", "check switch status, no iot type return false");
            return false;
        }
        String switchKey = getSwitchKeyByIotType(iotType);
        if (switchKey == null) {
            // unsupported iot type
            return false;
        }

        SwitchStatusPreCondition.Param switchStatusPreConditionParam = new SwitchStatusPreCondition.Param();
        switchStatusPreConditionParam.setSwitchKeyList(Collections.singletonList(switchKey));
        PreConditionParam preConditionParams =
                new PreConditionParam(
                        "", "", GsonUtil.toJsonObject(switchStatusPreConditionParam));
        // Starts false so that an IllegalParamException leaves the message rejected rather than
        // allowed.
        boolean switchStatus = false;
        try {
            switchStatus = new SwitchStatusPreCondition().checkCondition(preConditionParams);
            LogUtil.info("IotTypeSwitchStatusCheck", "check switch status return = " + switchStatus);
        } catch (IllegalParamException e) {
            LogUtil.warn("IotTypeSwitchStatusCheck", "param exp");
        }

        if (!switchStatus) {
            // status is off
            return false;
        }

        if (next != null) {
            return next.check(newMessage);
        }

        return true;
    }

    /**
     * Types 0 and 1 share one key, 10 and 11 each have their own, and any other value gives null,
     * which check treats as unsupported; for example 11 yields "deviceRecall".
     */
    private String getSwitchKeyByIotType(int iotType) {
        String switchKey;
        switch (iotType) {
            case 0:
            case 1:
                switchKey = "iotNotification";
                break;
            case 11:
                switchKey = "deviceRecall";
                break;
            case 10:
                switchKey = "networkManager";
                break;
            default:
                switchKey = null;
                break;
        }

        return switchKey;
    }
}
