/*
 * Handles a card click intent. A repeat click with the same action within three seconds is
 * dropped. Otherwise a click event is reported, a click record for the intent's card id is saved,
 * and each JSON action in the actionList extra is parsed and run by ActionManager. Saving the
 * record and running the actions are submitted to the shared thread pool, so execute returns
 * before they finish.
 */
package com.hihonor.smartiot.domain.usecase;

import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.Reporter;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.entity.CardRecordBo;
import com.hihonor.smartiot.domain.scenes.action.ActionManager;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 卡片跳转用例
 */
public class JumpUseCase implements UseCase<Intent, Boolean> {
    private static final String TAG = "JumpUseCase";

    /**
     * Minimum gap in milliseconds between accepted clicks with the same action.
     */
    private static final int FAST_CLICK_THRESHOLD = 3000;

    /**
     * Shared across all instances. The map keeps insertion order, so after each put it drops the
     * earliest-inserted action once more than four are held; re-putting an existing action updates
     * its time without moving it in that order.
     */
    public static LinkedHashMap<String, Long> recentClickTimes = new LinkedHashMap<String, Long>() {
        @Override
        public boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            return size() > 4;
        }
    };

    @Override
    public Boolean execute(Intent intent) {
        if (intent == null) {
            LogUtil.info(TAG, "onReceive, intent is null");
            return false;
        }

        String action = intent.getAction();
        LogUtil.info(TAG, "onReceive action=" + action);
        if (isClickTooFast(action)) {
            LogUtil.warn(TAG, "execute: click too fast!");
            return false;
        }

        Reporter.reportOnceAsync("10");
        recordCardClick(intent);
        handleActionList(intent);
        return true;
    }

    /**
     * A null actionList ends handling, and entries that do not parse to an ActionParam are
     * skipped. Each parsed action is a separate pool task, so this loop does not fix the order in
     * which the actions finish.
     */
    public final void handleActionList(Intent intent) {
        ArrayList<String> actionList = intent.getStringArrayListExtra("actionList");
        if (actionList == null) {
            LogUtil.info(TAG, "handleAction, actionList is null");
            return;
        }
        for (String actionJson : actionList) {
            LogUtil.debug(TAG, "handleAction, actionJson=" + actionJson);
            ActionParam action = GsonUtil.jsonToBean(actionJson, ActionParam.class);
            if (action == null) {
                LogUtil.info(TAG, "handleAction, action is null");
                continue;
            }

            ThreadPoolHelper.getInstance().getExecutor().execute(() -> ActionManager.getInstance().execute(action));
        }
    }

    /**
     * Empty or null actions are never throttled. The stored time is refreshed only when a click is
     * accepted, so a dropped click does not extend the window. Example: clicks at 0, 2000 and 3500
     * ms are accepted, dropped and accepted.
     */
    public final boolean isClickTooFast(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        Long lastClickTime = recentClickTimes.get(action);
        if (lastClickTime != null && System.currentTimeMillis() - lastClickTime < FAST_CLICK_THRESHOLD) {
            return true;
        }
        recentClickTimes.put(action, System.currentTimeMillis());
        return false;
    }

    /**
     * If the cardId extra is absent, getStringExtra returns null and the record is still saved
     * with that null id.
     */
    public final void recordCardClick(Intent intent) {
        String cardId = intent.getStringExtra("cardId");
        CardCacheManager cardCacheManager =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).cardCacheManager();
        CardRecordBo cardRecord = new CardRecordBo();
        cardRecord.setCardId(cardId);
        cardRecord.setTimestamp(System.currentTimeMillis());
        cardRecord.setAction("click");
        ThreadPoolHelper.getInstance().getExecutor().execute(() -> cardCacheManager.saveCardRecord(cardRecord));
    }
}
