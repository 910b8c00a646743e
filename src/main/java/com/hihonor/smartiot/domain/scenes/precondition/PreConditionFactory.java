/*
 * Maps type strings to pre-condition implementations, and event types to the pre-condition types
 * that should receive them. create returns a new instance on each call, or null for a null or
 * unknown type. getRelatedTypes returns a new list of names that PreConditionManager feeds back
 * into create when an event arrives, so the two switches work as a pair. A name that
 * getRelatedTypes yields but create does not know ends the manager's forwarding loop at that name.
 */
package com.hihonor.smartiot.domain.scenes.precondition;

import com.hihonor.smartiot.domain.scenes.precondition.business.AcUsageHabitPreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.business.AutomaticScenePreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.business.BindingPrdPreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.business.CardClickPreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.business.CardRemovePreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.business.FallAsleepTimePreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.business.GetOffWorkTimeCustomPreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.business.GetOffWorkTimePreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.business.HomeBodyTemPreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.business.HomeLocationPreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.business.SwitchStatusPreCondition;

import java.util.ArrayList;
import java.util.List;

public class PreConditionFactory {
    /**
     * Builds a new object on every call, so this factory shares no state between a check and an
     * event handler. For example, create("switchStatus") called twice gives two separate
     * SwitchStatusPreCondition instances.
     */
    public static IPreCondition create(String type) {
        if (type == null) {
            return null;
        }
        // Stays null for any string not listed, such as "companyLocation", and the caller treats
        // null as unsupported.
        IPreCondition ret = null;
        switch (type) {
            case "fallAsleepTime":
                ret = new FallAsleepTimePreCondition();
                break;
            case "homeBodyTem":
                ret = new HomeBodyTemPreCondition();
                break;
            case "getOffWorkTime":
                ret = new GetOffWorkTimePreCondition();
                break;
            case "getOffWorkTimeCustom":
                ret = new GetOffWorkTimeCustomPreCondition();
                break;
            case "acUsageHabit":
                ret = new AcUsageHabitPreCondition();
                break;
            case "bindingPrd":
                ret = new BindingPrdPreCondition();
                break;
            case "cardClickRecord":
                ret = new CardClickPreCondition();
                break;
            case "cardRemoveRecord":
                ret = new CardRemovePreCondition();
                break;
            case "automaticScene":
                ret = new AutomaticScenePreCondition();
                break;
            case "switchStatus":
                ret = new SwitchStatusPreCondition();
                break;
            case "homeLocation":
                ret = new HomeLocationPreCondition();
                break;
            default:
            	break;
        }
        return ret;
    }

    /**
     * 条件检查中涉及的事件监听的types
     *
     * @param eventType
     * @return
     */
    public static List<String> getRelatedTypes(String eventType) {
        // A new list is built on each call, so the caller may change it freely.
        List<String> list = new ArrayList<>();
        if (eventType == null) {
            return list;
        }
        switch (eventType) {
            // Company location and get-off-work events both go to the two get-off-work
            // pre-conditions; for example, "companyLocation" gives ["getOffWorkTime",
            // "getOffWorkTimeCustom"].
            case "companyLocation":
            case "getOffWorkTime":
                list.add("getOffWorkTime");
                list.add("getOffWorkTimeCustom");
                break;
            case "fallAsleepTime":
            case "getFallAsleepTime":
                list.add("fallAsleepTime");
                break;
            case "deviceControl":
                list.add("acUsageHabit");
                break;
            case "deviceChange":
                list.add("bindingPrd");
                break;
            case "sceneChange":
                list.add("automaticScene");
                break;
            // Unlisted event types map to themselves, so an event named like a pre-condition type,
            // such as "switchStatus", reaches that pre-condition directly. A null event type gives
            // an empty list.
            default:
                list.add(eventType);
                break;
        }
        return list;
    }
}
