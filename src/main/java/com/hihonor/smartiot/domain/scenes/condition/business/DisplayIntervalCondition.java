/*
 * Lets a card be shown again only after a configured interval has passed since its last display.
 * evaluate looks up the "display" records for the configured card ids in the card cache and takes
 * the last record's timestamp as the latest display. It then compares the elapsed time with
 * intervalTime.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.entity.CardRecordBo;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

/**
 * 卡片展示间隔
 */
public class DisplayIntervalCondition implements ICondition {
    private static final String TAG = "DisplayIntervalCondition";
    /**
     * 判断条件是否成立
     *
     * @param param 参数
     * @throws IllegalParamException 参数不合法
     */
    @Override
    public boolean evaluate(ConditionParam param) throws IllegalParamException {
        Param p = GsonUtil.gsonToBean(param.getParam(), Param.class);
        // A missing cardIdList is treated as an invalid param and throws.
        if (p == null || Param.getCardIdList(p) == null) {
            LogUtil.error(TAG, "param is null");
            throw new IllegalParamException();
        }
        long lastDisplayTime = getLastDisplayTime(Param.getCardIdList(p));
        // intervalTime is compared directly with a difference of epoch milliseconds, so it is in
        // milliseconds, and the comparison is strict. Example: a last display at 1,000,000 and now
        // at 1,600,000 with an interval of 500,000 gives 600,000 > 500,000, so the result is true.
        return System.currentTimeMillis() - lastDisplayTime > Param.getIntervalTime(p);
    }

    public final long getLastDisplayTime(List cardIdList) {
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        List<CardRecordBo> list =
                entryPoint.cardCacheManager().queryCardRecordsByIds(cardIdList, "display");
        if (list != null && !list.isEmpty()) {
            // The last element of the filtered list is taken as the latest display, so this relies
            // on the order queryCardRecordsByIds returns.
            CardRecordBo bo = list.get(list.size() - 1);
            return bo.getTimestamp();
        }
        // With no display records the time is 0, so the elapsed time is the whole epoch offset and
        // any realistic interval passes.
        return 0L;
    }

    /**
     * 参数
     */
    public static class Param {
        @SerializedName("cardIdList")
        private List<String> cardIdList;

        @SerializedName("intervalTime")
        private int intervalTime;

        /**
         * 获取card id列表
         *
         * @param param 参数
         * @return CardIdList
         */
        public static List getCardIdList(Param param) {
            return param.cardIdList;
        }

        /**
         * 获取展示间隔
         *
         * @param param 参数
         * @return 展示间隔
         */
        public static int getIntervalTime(Param param) {
            return param.intervalTime;
        }
    }
}
