/*
 * Receives a card feedback event as JSON. For exposure and remove events, it hands the whole JSON
 * to the card cache manager obtained through the Hilt entry point. Input without an eventName is
 * logged and gets false back. Any other event name is ignored and still gets true.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;

import dagger.hilt.android.EntryPointAccessors;

/**
 * Description: 接收互联卡片反馈
 */
public class CardFeedbackHandleUseCase implements UseCase<JsonObject, Boolean> {

    private static final String TAG = "CardFeedbackHandleUseCase";

    private static final String EVENT_NAME_CARD_EXPOSURE = "cardExposure";

    private static final String EVENT_NAME_CARD_REMOVE = "cardRemove";

    @Override
    public Boolean execute(JsonObject jsonObject) {
        String eventName = GsonUtil.getString(jsonObject, "eventName");
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.error(TAG, "eventName is null");
            return false;
        }
        eventDispatch(eventName, jsonObject);
        return true;
    }

    /**
     * eventName must be non-null here because switching on a null String throws; execute ensures
     * this with its empty check.
     */
    public final void eventDispatch(String eventName, JsonObject triggerInfo) {
        LogUtil.info(TAG, "eventDispatch" + " eventName=" + eventName);
        switch (eventName) {
            case EVENT_NAME_CARD_EXPOSURE:
            case EVENT_NAME_CARD_REMOVE:
                forwardCardEvent(triggerInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the complete event JSON, eventName included, to saveCardFeedback.
     */
    public final void forwardCardEvent(JsonObject triggerInfo) {
        EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
            .cardCacheManager().saveCardFeedback(triggerInfo);
    }
}
