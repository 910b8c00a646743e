/*
 * Scene condition that keeps a card of the same kind from being offered again too soon. evaluate
 * reads a subType from the JSON parameter and passes it to isNotRecentlyDisplayed, which looks up
 * the cached card for that subtype through the card cache manager. If the cached card's id marks a
 * sleep run in progress, the card expires at the next 06:00 after it was shown. Any other card
 * passes only if its Recommend and PreExecution variants were each displayed more than twelve
 * hours ago.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import dagger.hilt.android.EntryPointAccessors;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public class SameProcessCondition implements ICondition {

    private static final String TAG = "SameProcessCondition";

    private static final String RECOMMEND_SUFFIX = "Recommend";

    private static final String PREEXECUTE_SUFFIX = "PreExecution";

    private static final String SLEEP_EXECUTING = "SleepExecuting";

    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms. The int product fits before it is widened to long.
     */
    private static final long TWELVE_HOURS = 12 * 60 * 60 * 1000;

    @Override
    public boolean evaluate(ConditionParam conditionParam) throws IllegalParamException {
        Param param = GsonUtil.gsonToBean(conditionParam.getParam(), Param.class);
        // A missing or empty subType is treated as a configuration error, so the method throws
        // instead of returning false.
        if (param == null || TextUtils.isEmpty(Param.getSubType(param))) {
            LogUtil.error(TAG, "param is null");
            throw new IllegalParamException();
        }
        return isNotRecentlyDisplayed(Param.getSubType(param));
    }

    /**
     * Returns the cached card's display time in epoch ms. It returns 0 when no card with that id
     * is cached or the card's id is null, so an absent card counts as shown long ago.
     */
    public final long getDisplayTime(String cardId) {
        CardContent cardContent = EntryPointAccessors.fromApplication(
                BaseUtil.getContext(), AppEntryPoint.class).cardCacheManager().getCardContentById(cardId);
        if (cardContent != null && cardContent.getId() != null) {
            return cardContent.getDisplayTime();
        }
        return 0L;
    }

    public final boolean isNotRecentlyDisplayed(String showInfoConditionId) {
        CardContent cardDbo = EntryPointAccessors.fromApplication(
                BaseUtil.getContext(), AppEntryPoint.class).cardCacheManager()
                .getCardBySubType(showInfoConditionId);
        // With no cached card for the subtype, nothing was shown, so the condition passes.
        if (cardDbo != null && cardDbo.getId() != null) {
            String cardCacheId = cardDbo.getId();
            // A card id containing SleepExecuting uses the fixed 06:00 cutoff instead of the
            // twelve-hour window.
            if (!TextUtils.isEmpty(cardCacheId) && cardCacheId.contains(SLEEP_EXECUTING)) {
                return isSleepCardExpired(cardDbo);
            } else {
                // The variant ids are formed by suffixing the subtype: subtype "X" gives
                // "XRecommend" and "XPreExecution".
                long recommendTime = getDisplayTime(showInfoConditionId + RECOMMEND_SUFFIX);
                long executeTime = getDisplayTime(showInfoConditionId + PREEXECUTE_SUFFIX);
                LogUtil.info(TAG,
                        "recommendDisplayTime:" + recommendTime + ";preExecutionDisplayTime:"
                                + executeTime);
                long now = System.currentTimeMillis();
                // Passes only when now is strictly later than both display times plus twelve
                // hours. For example, a recommendation shown at 08:00 keeps this false until just
                // after 20:00, whatever the pre-execution time is.
                return !(now <= recommendTime + (TWELVE_HOURS)) && !(
                        now <= executeTime + (TWELVE_HOURS));
            }
        } else {
            return true;
        }
    }

    public final boolean isSleepCardExpired(CardContent card) {
        long displayTime = card.getDisplayTime();
        // Today's 06:00 is converted to epoch ms through TimeUtil.toEpochMillisUtc8 and becomes
        // the reference cutoff.
        long completeTime = TimeUtil.toEpochMillisUtc8(
                LocalDateTime.of((LocalDate.now()), LocalTime.of(6, 0, 0)));
        if (displayTime > completeTime) {
            // shown after today's 06:00, so it completes at 06:00 the next day
            completeTime += 24 * 60 * 60 * 1000L;
        }
        LogUtil.info(TAG, "cardId=" + card.getId() + ",completeTime=" + completeTime);
        // A card shown at 05:00 reaches its cutoff at 06:00 the same day. A card shown at 22:00
        // reaches it at 06:00 the next day. The card is expired once the current time passes the
        // cutoff.
        return completeTime < System.currentTimeMillis();
    }

    public static class Param {
        @SerializedName("subType")
        private String subType;

        /**
         * Static accessor that reads the field of the instance passed in. evaluate checks that the
         * instance is non-null before calling it.
         */
        public static String getSubType(Param params) {
            return params.subType;
        }
    }
}
