package com.hihonor.smartiot.scenes.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.DisplayManager;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.CardRecordBo;
import com.hihonor.smartiot.scenes.remoteview.RemoteViewFactory;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Map;

/**
 * Widget基类.
 */
public class SuggestionWidget extends AppWidgetProvider {
    /**
     * 触发显示.
     */
    public final void requestDisplay() {
        // Requests display with this widget's id as the title; updateWidgets calls it when a
        // layout comes back null.
        DisplayManager displayManager =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).displayManager();
        DisplayParams displayParams = new DisplayParams("", "");
        DisplayParams.SuggestionParams suggestionParams =
                new DisplayParams.SuggestionParams.Builder().setWidgetId(getWidgetId()).setStatus("01").build();
        displayParams.setSuggestionParams(suggestionParams);
        displayManager.removeDisplay(displayParams);
    }

    public final CardCacheManager getCardCacheManager() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.cardCacheManager();
    }

    public String getWidgetName() {
        return "SuggestionWidget";
    }

    /**
     * Subclasses override this, and cache lookup, display records and display requests are all
     * keyed by it.
     */
    public String getWidgetId() {
        return "1040200024";
    }

    /**
     * 记录卡片曝光信息.
     *
     * @param cardId 卡片id
     */
    public final void recordCardDisplay(String cardId) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        CardCacheManager manager = appEntryPoint.cardCacheManager();
        CardRecordBo cardRecordBo = new CardRecordBo();
        cardRecordBo.setCardId(cardId);
        cardRecordBo.setSubBusinessWidgetId(getWidgetId());
        cardRecordBo.setTimestamp(System.currentTimeMillis());
        cardRecordBo.setAction("display");
        manager.saveCardRecord(cardRecordBo);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Cache lookup and record saving run on the pool thread instead of the main thread, where
        // onUpdate is delivered.
        ThreadPoolHelper.getInstance().getExecutor().execute(() -> refreshWidget());
    }

    private void refreshWidget() {
        LogUtil.info(getWidgetName(), "onUpdate, widgetId=" + getWidgetId());
        CardContent cardContent = getCardCacheManager().getCardContent(getWidgetId());
        if (cardContent != null) {
            LogUtil.info(getWidgetName(), "onUpdate, cardType=" + cardContent.getType());
            String cardId = cardContent.getId();
            // The display is recorded once per refresh, before any view is built, however many
            // instances are placed.
            recordCardDisplay(cardId);
        } else {
            LogUtil.info(getWidgetName(), "onUpdate, cardContent is null");
        }
        // This is reached even when the content is null, so overrides must accept null.
        onCardContentReady(cardContent);
    }

    public void onCardContentReady(CardContent cardContent) {
    }

    /**
     * 刷新桌面卡片.
     */
    public void updateWidgets(CardContent cardContent, Map<String, Class<? extends SuggestionWidget>> widgetMap) {
        Context context = BaseUtil.getContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RemoteViews smallRemoteViews;
        RemoteViews mediumRemoteViews;
        int[] smallWidgetIds;
        int[] mediumWidgetIds;
        // A size with no class under "S" or "M" is skipped entirely.
        Class<? extends SuggestionWidget> widgetSmall = widgetMap.get("S");
        if (widgetSmall != null) {
            smallWidgetIds = manager.getAppWidgetIds(new ComponentName(context, widgetSmall));
            if (smallWidgetIds != null) {
                // One view is built per size and shared by all instances of that size.
                smallRemoteViews = RemoteViewFactory.createSmallView(cardContent);
                for (int appWidgetId : smallWidgetIds) {
                    //执行卡片刷新
                    manager.updateAppWidget(appWidgetId, smallRemoteViews);
                }
                // An empty id array passes the null check above, so this can fire even with no
                // instance placed.
                if (smallRemoteViews == null) {
                    requestDisplay();
                }
            }
        }
        Class<? extends SuggestionWidget> widgetMedium = widgetMap.get("M");
        if (widgetMedium != null) {
            mediumWidgetIds = manager.getAppWidgetIds(new ComponentName(context, widgetMedium));
            if (mediumWidgetIds != null) {
                mediumRemoteViews = RemoteViewFactory.createMediumView(cardContent);
                for (int appWidgetId : mediumWidgetIds) {
                    //执行卡片刷新
                    manager.updateAppWidget(appWidgetId, mediumRemoteViews);
                }
                // This can request display a second time in the same call if the small view was
                // also null.
                if (mediumRemoteViews == null) {
                    requestDisplay();
                }
            }
        }
    }
}
