/*
 * Handles an execution error for the sub-business named by subBusinessCode in the incoming JSON.
 * It dismisses that sub-business's card and sends a sceneSubscribe action with subscribe set to
 * false for its execution-complete scene. After waiting one second, it caches a new function card
 * and displays a notification for it. The first two steps go through ActionManager, and the last
 * goes through the card cache and display manager from the Hilt entry point; the result is always
 * true.
 */
package com.hihonor.smartiot.domain.usecase;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.SecurityRandomUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.SceneParams;
import com.hihonor.smartiot.domain.scenes.action.ActionManager;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.business.DismissCardAction;
import com.hihonor.smartiot.domain.scenes.action.business.SceneSubscribeAction;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * 执行错误处理
 *
 */
public class ExecuteErrorHandleUseCase implements UseCase<JsonObject, Boolean> {

    @Override
    public Boolean execute(JsonObject jsonObject) {
        String subBusinessCode = GsonUtil.getString(jsonObject, "subBusinessCode");

        // 取消卡片
        dismissErrorCard(subBusinessCode);

        // 订阅执行完成事件
        subscribeCompletion(subBusinessCode);

        // Blocks the calling thread for one second between the two action dispatches and the
        // notification; an interrupt is only logged and the notification still follows.
        try {
            TimeUnit.SECONDS.sleep(1);
        } catch (InterruptedException e) {
            LogUtil.error("ExecuteErrorHandleUseCase", "sleep error, e=" + e);
        }

        // 发送执行错误通知
        showErrorNotification(subBusinessCode);

        return true;
    }

    public final void subscribeCompletion(String subBusinessCode) {
        SceneSubscribeAction.Param subscribeParam = new SceneSubscribeAction.Param();
        subscribeParam.setSubscribe(false);
        // The scene id is built by concatenation: code abc gives abcExecutionComplete_subSceneId,
        // and a null code gives nullExecutionComplete_subSceneId.
        subscribeParam.setSceneIdList(
            Collections.singletonList(subBusinessCode + "ExecutionComplete" + "_subSceneId"));
        ActionParam subscribeBo = new ActionParam("sceneSubscribe", 0, GsonUtil.toJsonObject(subscribeParam), "");
        ActionManager.getInstance().execute(subscribeBo);
    }

    /**
     * Selects the card to dismiss by subCardType equal to the sub-business code, sent as action
     * version 0 with an empty scene id.
     */
    public final void dismissErrorCard(String subBusinessCode) {
        DismissCardAction.Param cardParam = new DismissCardAction.Param();
        cardParam.setSubCardType(subBusinessCode);
        ActionParam dismissBo = new ActionParam("dismissCard", 0, GsonUtil.toJsonObject(cardParam), "");
        ActionManager.getInstance().execute(dismissBo);
    }

    /**
     * The card id and notification id are both executeError, while uniId is freshly random on each
     * call.
     */
    public final void showErrorNotification(String subBusinessCode) {
        CardContent cardContent = new CardContent.Builder().id("executeError").uniId(SecurityRandomUtil.generateRandomId())
            .type("function").subType(subBusinessCode).sceneParams(new SceneParams())
            .build();
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
            AppEntryPoint.class);
        // The card must be cached first because saveCard returns the cardInfo the notification
        // carries.
        String cardInfo = appEntryPoint.cardCacheManager().saveCard(cardContent, cardContent.getType());

        // The type function and the sub-business code match the card built above, and the cardInfo
        // returned from caching becomes the notification's weightId.
        DisplayParams displayParams = new DisplayParams("function", subBusinessCode);
        DisplayParams.NotificationParams notificationParams = new DisplayParams.NotificationParams();
        notificationParams.setId("executeError");
        notificationParams.setWeightId(cardInfo);
        notificationParams.setCheckNotificationSwitch(false);
        displayParams.setNotificationParams(notificationParams);
        appEntryPoint.displayManager().display(displayParams);
    }
}
