/*
 * Runs scene pre-condition checks and forwards trigger events to pre-conditions. A single
 * instance, created by the holder class on first use, registers itself as an observer on
 * TriggerManager in its constructor. onChanged maps each event's type to the related pre-condition
 * types and passes the event to a new instance of each one. checkPreCondition builds the named
 * pre-condition, checks it and then calls finishCheck.
 */
package com.hihonor.smartiot.domain.scenes.precondition;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;

import java.util.List;

public class PreConditionManager implements Observer<EventData> {

    private PreConditionManager() {
        TriggerManager.getInstance().addObserver(this);
    }

    public static PreConditionManager getInstance() {
        return ConditionManagerHolder.getInstance();
    }

    /**
     * Returns false when the type is unknown or the check throws IllegalParamException; when it
     * throws, finishCheck is skipped.
     */
    public boolean checkPreCondition(String type, String sceneId, JsonObject param) {
        IPreCondition preCondition = PreConditionFactory.create(type);
        if (preCondition != null) {
            boolean ret = false;
            try {
                PreConditionParam ConditionParam = new PreConditionParam(type, sceneId, param);
                ret = preCondition.checkCondition(ConditionParam);
                preCondition.finishCheck(ConditionParam);
                LogUtil.info("PreConditionManager", "assert preCondition, type=" +  type + " result=" + ret);
            } catch (IllegalParamException ex) {
                LogUtil.warn("PreConditionManager", "assert, IllegalParamException");
            }
            return ret;
        } else {
            LogUtil.warn("PreConditionManager", "assert, preCondition is not support, type=" + type);
        }
        return false;
    }

    /**
     * Only logs a message, but calling it requires getInstance(), which creates the single
     * instance and so registers the observer.
     */
    public void init() {
        LogUtil.info("PreConditionManager", "init");
    }

    @Override
    public void onChanged(EventData eventData) {
        // The first name that create does not recognise ends the whole method, so any names after
        // it in the list are not handled.
        List types = PreConditionFactory.getRelatedTypes(eventData.getType());
        for (Object type : types) {
            IPreCondition preCondition = PreConditionFactory.create((String) type);
            if (preCondition != null) {
                preCondition.handleEvent(eventData.getId(), (String) type, eventData.getJsonObject());
            } else {
                return;
            }
        }
    }

    public static class ConditionManagerHolder {
        /**
         * Initialised when the holder class is first used, which the JVM does once and
         * thread-safely.
         */
        public final static PreConditionManager instance = new PreConditionManager();

        public static PreConditionManager getInstance() {
            return instance;
        }
    }
}
