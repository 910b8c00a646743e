/*
 * Runs scene actions either at once or after a delay. Every run first passes through
 * AppTrafficSpecialHandleUseCase. A non-zero delayMills subscribes a "delayAction" trigger at an
 * absolute deadline and saves the action as JSON in the trigger-action relation cache.
 * executeCachedActions later replays those saved actions with their delay set to 0 so they run
 * directly, and then removes the relation.
 */
package com.hihonor.smartiot.domain.scenes.action;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.repository.TriggerActionRelationCache;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.domain.usecase.AppTrafficSpecialHandleUseCase;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Objects;

/**
 * 动作管理
 */
public class ActionManager {

    private ActionManager() {
    }

    public static class ActionManagerHolder {
        public static final ActionManager INSTANCE = new ActionManager();

        public static ActionManager getInstance() {
            return INSTANCE;
        }
    }

    public static ActionManager getInstance() {
        return ActionManagerHolder.getInstance();
    }

    public boolean execute(ActionParam actionParam) {
        // This runs on every call, so a delayed action passes through it twice: once when it is
        // scheduled and again when it is replayed from the cache.
        handleAppTraffic(actionParam);

        // Zero or a missing key means run now. Example: a delayMills of 5000 goes to
        // executeDelayed, and nothing is executed yet.
        if (GsonUtil.hasKey(actionParam.getParam(), "delayMills")) {
            long delayMills = GsonUtil.getLong(actionParam.getParam(), "delayMills");
            if (delayMills != 0) {
                return executeDelayed(delayMills, actionParam);
            }
        }
        IAction action = ActionFactory.create(actionParam.getType());
        if (action == null) {
            LogUtil.error("ActionManager", "execute, action is not support, type=" + actionParam.getType());
            return false;
        }
        boolean isSuccessful = false;
        try {
            isSuccessful = action.execute(actionParam);
        } catch (IllegalParamException e) {
            LogUtil.error("ActionManager", "execute, IllegalParamException");
        }
        LogUtil.info("ActionManager", "execute action type=" + actionParam.getType() + " result=" + isSuccessful);
        return isSuccessful;
    }

    public final boolean executeDelayed(long delayMills, ActionParam actionParam) {
        LogUtil.info("ActionManager", "delay execute");
        // 延时动作交由触发定时器执行
        JsonObject params = new JsonObject();
        // Converts the relative delay into an absolute time. Example: if now is 1000 and the delay
        // is 5000, the trigger gets 6000.
        params.addProperty("delayMills", System.currentTimeMillis() + delayMills);
        boolean isSuccessful = TriggerManager.getInstance().subscribeTrigger("sceneIdDelayAction", "delayAction", params);
        if (isSuccessful) {
            // The key depends only on the params JSON, that is only on the deadline. Two actions
            // delayed to the same millisecond therefore share a key. The action is cached only if
            // the trigger subscription succeeded.
            String key = "delayAction_" + params.toString().hashCode();
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .triggerActionRelationCache().saveRelation(key, GsonUtil.beanToJson(actionParam));
        }
        return isSuccessful;
    }

    /**
     * 执行触发器关联的缓存动作
     *
     * @param key key
     */
    public void executeCachedActions(String key) {
        TriggerActionRelationCache cache =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).triggerActionRelationCache();
        // Null entries are skipped, and the relation is removed only after every cached action has
        // run.
        cache.getActions(key)
            .stream()
            .filter(Objects::nonNull)
            .forEach(this::executeFromJson);
        cache.removeTriggerRelation(key);
    }

    private void executeFromJson(String actionJson) {
        ActionParam actionParam = GsonUtil.jsonToBean(actionJson, ActionParam.class);
        // JSON that cannot be turned into an ActionParam is dropped silently.
        if (actionParam == null) {
            return;
        }
        // 延时执行动作
        if (actionParam.getParam() != null) {
            // Forces delayMills to 0 so that execute runs the action instead of scheduling it
            // again. Without a param object there is no delay key, so the action runs immediately
            // anyway.
            actionParam.getParam().addProperty("delayMills", 0);
            actionParam.getParam().addProperty("isHasDelay", true);
        }
        execute(actionParam);
    }

    public final void handleAppTraffic(ActionParam actionParam) {
        AppTrafficSpecialHandleUseCase specialHandleUseCase = new AppTrafficSpecialHandleUseCase();
        specialHandleUseCase.execute(actionParam);
    }
}
