/*
 * Decides whether a card's valid exposures are still below a configured count. judgeCondition
 * reads the card's latest "click" and "reset" records from the card cache, derives the time from
 * which exposures count, and loads the "exposure" records since then. An empty result makes the
 * condition true. So does a first record older than resetDay days, after a reset record is written
 * on a background thread. Otherwise, exposures spaced more than 12 hours apart are counted through
 * passesExposureWindow and compared with count.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.entity.CardRecordBo;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 未产生有效曝光 根据reset、click和曝光记录判断是否有有效曝光
 */
public class InvalidExposureCondition implements ICondition {
    private static final String TAG = "InvalidExposureConditio";
    /**
     * 12 hours in milliseconds is 43,200,000, which fits in int arithmetic before widening to
     * long.
     */
    private static final long TIME_INTERVAL = 12 * 3600 * 1000;

    /**
     * 判断条件是否成立
     *
     * @param param ConditionParam
     * @return 判断结果
     */
    @Override
    public boolean evaluate(ConditionParam param) {
        Param p = GsonUtil.gsonToBean(param.getParam(), Param.class);
        if (p == null) {
            // Unlike most conditions here, an unparsable param makes this one true.
            return true;
        }

        return judgeCondition(p);
    }

    public final String extractCardId(final String cardId) {
        if (TextUtils.isEmpty(cardId)) {
            return "";
        }

        // Only the text before the first underscore is kept. Example: "card7_a_b" gives "card7",
        // and "_x" gives an empty string.
        String[] conditionInfo = cardId.split("_");
        if (conditionInfo == null || conditionInfo.length <= 0) {
            return "";
        }
        return conditionInfo[0];
    }

    public final long latestResetTime(CardRecordBo click, CardRecordBo reset) {
        // A click moves the counting window to one day (86,400,000 ms) after the click, while a
        // reset starts it at the reset time; the later of the two wins. Example: a click at T and
        // a reset at T+2h give T+24h. With neither record the window starts at 0, covering all
        // exposures.
        long clickResetTime = (click != null) ? click.getTimestamp() + 86400000 : 0;
        long otherResetTime = (reset != null) ? reset.getTimestamp() : 0;
        return Math.max(clickResetTime, otherResetTime);
    }

    public final boolean judgeCondition(final Param param) {
        CardCacheManager cardManager =
                ((AppEntryPoint)
                                EntryPointAccessors.fromApplication(
                                        BaseUtil.getContext(), AppEntryPoint.class))
                        .cardCacheManager();
        String cardId = extractCardId(param.getConditionId());
        CardRecordBo click = cardManager.getCardRecord(cardId, "click");
        CardRecordBo reset = cardManager.getCardRecord(cardId, "reset");

        long latestResetTime = latestResetTime(click, reset);
        List<CardRecordBo> list = cardManager.queryCardRecordsSince(cardId, "exposure", latestResetTime);
        // No exposures since the window start means no valid exposure exists, so the condition
        // holds.
        if (list == null || list.isEmpty()) {
            LogUtil.debug(TAG, "judgeCondition list is null");
            return true;
        }

        // 是否大于曝光重置时间
        long daysToMs = param.getResetDay() * 86400000L;
        // A resetDay of 0 or less disables the age check. Only the element at index 0 is tested,
        // so the result depends on the order in which queryCardRecordsSince returns records.
        if (param.getResetDay() > 0) {
            CardRecordBo recordBo = list.get(0);
            long currentTime = System.currentTimeMillis();
            if (recordBo != null && (currentTime - recordBo.getTimestamp()) > daysToMs) {
                // The reset record is written asynchronously, so it only affects later
                // evaluations, through latestResetTime.
                saveResetRecord(cardId); // 插入一条reset数据
                return true;
            }
        }
        // 曝光次数已满
        AtomicLong logicPoint = new AtomicLong(Long.MAX_VALUE);
        long validateCount =
                list.stream()
                        .filter(Objects::nonNull)
                        .filter(InvalidExposureCondition::isExposureRecord)
                        .filter(r -> passesExposureWindow(logicPoint, r))
                        .count();
        LogUtil.info(TAG, "judgeCondition----validateCount:" + validateCount);
        int validateCountParam = param.getCount();

        // A count of 0 or less means no limit, so the condition then always holds.
        return validateCountParam <= 0 || validateCount < validateCountParam;
    }

    public final void saveResetRecord(String cardId) {
        LogUtil.info(TAG, "saveCardRecord reset");
        CardCacheManager cardManager =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                        .cardCacheManager();
        // Built and timestamped on the calling thread; only the save runs on the thread pool, so
        // the method returns before the record is stored.
        CardRecordBo resetRecordBo = new CardRecordBo();
        resetRecordBo.setCardId(cardId);
        resetRecordBo.setTimestamp(System.currentTimeMillis());
        resetRecordBo.setAction("reset");

        ThreadPoolHelper.getInstance()
                .getExecutor()
                .execute(
                        () -> {
                            saveRecord(cardManager, resetRecordBo);
                        });
    }

    public static boolean isExposureRecord(CardRecordBo record) {
        if (TextUtils.equals(record.getAction(), "exposure")) {
            return true;
        }
        return false;
    }

    /**
     * 判断曝光记录与上一条有效曝光的间隔是否超过12小时, 超过则记为有效曝光
     *
     * @param logicPoint 指标
     * @param record 卡片记录
     * @return 是否有效
     */
    public static boolean passesExposureWindow(AtomicLong logicPoint, CardRecordBo record) {
        // Counts a record only if it is more than 12 hours earlier than the last counted one, then
        // makes it the new reference. Example: timestamps at 100h, 95h and 80h count the first,
        // skip 95h (a 5h gap) and count 80h (a 20h gap), giving 2.
        boolean ret = logicPoint.get() - record.getTimestamp() > TIME_INTERVAL;
        if (ret) {
            logicPoint.set(record.getTimestamp());
        }
        return ret;
    }

    public static void saveRecord(CardCacheManager cardManager, CardRecordBo record) {
        cardManager.saveCardRecord(record);
    }

    /**
     * 卡片条件参数
     */
    public static class Param {
        // 设定的重置曝光时间, 单位：天
        @SerializedName("resetDay")
        private int resetDay;

        // 卡片的id
        @SerializedName("additionalConditionId")
        private String conditionId;

        // 有效曝光次数上限
        @SerializedName("count")
        private int count;

        public String getConditionId() {
            return conditionId;
        }

        public int getCount() {
            return count;
        }

        public int getResetDay() {
            return resetDay;
        }
    }
}
