/*
 * Shows a capsule notification from a FlatBall parsed out of the action JSON, then reports a
 * display event for the card named in the same JSON. buildPendingIntent turns the ball's action,
 * uri, package, class and extra fields into an activity PendingIntent opened on tap. execute wraps
 * that intent with title, subtitle and icon into FlatBallParams for the display manager. Reporting
 * is separate from display: a missing cardId or uncached card only skips the report, and execute
 * still returns true.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.dfx.ReporterConstant;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.FlatBall;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.IAction;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.List;

/**
 * 胶囊:灵动岛卡片的展示
 */
public class DisplayFlatBallAction implements IAction {
    private static final String TAG = "DisplayFlatBallAction";

    public static PendingIntent buildPendingIntent(FlatBall flatBall) {
        Context appContext = BaseUtil.getContext();
        Intent intent = new Intent();
        // SINGLE_TOP reuses the target activity if it is already on top instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Each field is applied only when non-empty, so a ball with none of them yields a bare
        // intent with just the flag set.
        if (!TextUtils.isEmpty(flatBall.getAction())) {
            intent.setAction(flatBall.getAction());
        }
        if (!TextUtils.isEmpty(flatBall.getUri())) {
            intent.setData(Uri.parse(flatBall.getUri()));
        }
        if (!TextUtils.isEmpty(flatBall.getPackageName())) {
            intent.setPackage(flatBall.getPackageName());
        }
        // A class name is used only together with a package. setClassName then sets the explicit
        // component, in addition to the package restriction above.
        if (!TextUtils.isEmpty(flatBall.getPackageName()) && !TextUtils.isEmpty(flatBall.getClassName())) {
            intent.setClassName(flatBall.getPackageName(), flatBall.getClassName());
        }
        if (!TextUtils.isEmpty(flatBall.getExtra())) {
            intent.putExtra("extra", flatBall.getExtra());
        }
        // With request code 0, intents that differ only in the "extra" value are equal to
        // PendingIntent and share one instance. FLAG_UPDATE_CURRENT gives it the latest ball's
        // extras. FLAG_IMMUTABLE or FLAG_MUTABLE is required from Android 12.
        return PendingIntent.getActivity(appContext, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public boolean execute(ActionParam actionParam) {
        FlatBall flatBall = GsonUtil.gsonToBean(actionParam.getParam(), FlatBall.class);
        if (flatBall == null) {
            LogUtil.error(TAG, "execute, flatBall is null");
            return false;
        }

        DisplayParams displayParams = new DisplayParams("iotNotification", "");
        // The business id is the ball's hashCode as a string, and the title fills both the title
        // and the business name.
        DisplayParams.FlatBallParams flatBallParams = new DisplayParams.FlatBallParams.Builder()
                .setBusinessId(String.valueOf(flatBall.hashCode()))
                .setBusiness(displayParams.getCardType()).setTitle(flatBall.getTitle())
                .setBusinessName(flatBall.getTitle()).setSubtitle(flatBall.getSubTitle())
                .setIcon(flatBall.getIconPath())
                .setClickPendingIntent(buildPendingIntent(flatBall)).build();
        displayParams.setFlatBallParams(flatBallParams);
        // 展示
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        appEntryPoint.displayManager().display(displayParams);

        LogUtil.info(TAG, "execute, success");
        reportCardDisplay(actionParam.getParam());
        return true;
    }

    public final void reportCardDisplay(JsonObject param) {
        // cardId is read from the raw param JSON, not from FlatBall, and getAsString expects a
        // JSON primitive.
        JsonElement cardIdElement = param == null ? null : param.get("cardId");
        if (cardIdElement == null) {
            LogUtil.warn(TAG, "return because no cardId");
            return;
        }
        String cardId = cardIdElement.getAsString();
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        CardContent cardContent = appEntryPoint.cardCacheManager().getCardContentById(cardId);
        if (cardContent == null) {
            LogUtil.warn(TAG, "return because no cardContent");
            return;
        }

        // The list is reported in its string form, so the value sent is "[6]".
        List<String> list = new ArrayList<>();
        list.add("6");

        String type = cardContent.getType();
        // Notification types use reportDeviceShow. Promotion types split on the scenePromotion sub
        // type, which reports with the uniId. Function cards report the whole card, and any other
        // type is not reported.
        if (ReporterConstant.isNotificationType(type)) {
            CardReporter.reportDeviceShow(cardContent.getId(), cardContent.getSubType(), String.valueOf(list), type);
        } else if (ReporterConstant.isPromotionType(type)) {
            if (TextUtils.equals("scenePromotion", cardContent.getSubType())) {
                CardReporter.reportPromotionDisplay(cardContent.getUniId(), cardContent.getId(),
                        String.valueOf(list));
            } else {
                CardReporter.reportServiceDisplay(cardContent.getId(), cardContent.getSubType(),
                        String.valueOf(list), type);
            }
        } else if (TextUtils.equals("function", cardContent.getType())) {
            CardReporter.reportCardExposure(cardContent, String.valueOf(list));
        }
    }
}
