/*
 * Wraps a JumpParam into immutable PendingIntents aimed at the app's own JumpActivity or its inner
 * broadcast receiver. Both methods serialize the JumpParam to JSON with Gson and put it, with the
 * handler name, business type and event type, into string extras. The action is derived from that
 * content so different jumps get separate PendingIntents.
 */
package com.hihonor.smartiot.libbase.remoteview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;

/**
 * 创建 PendingIntent 的相关方法
 */
public class PendingIntentUtil {
    /**
     * 创建 activity 类型的 pendingIntent
     * @param jumpHandler 负责跳转的类，要跟JumpActivity的使用对应
     * @param businessType 业务类型
     * @param eventType 事件类型
     * @param jumpParam 跳转参数
     * @return pendingIntent
     */
    public static PendingIntent createJumpActivityPendingIntent(String jumpHandler, String businessType,
        String eventType, JumpParam jumpParam) {
        String jumpParamStr = GsonUtil.beanToJson(jumpParam);
        Context context = BaseUtil.getContext();
        // PendingIntent matching ignores extras and the request code is always 0, so the action
        // carries the uniqueness: the decimal hashCode of businessType + eventType + JSON. Equal
        // inputs reuse one PendingIntent; a null type concatenates as "null".
        Intent intent = new Intent(String.valueOf((businessType + eventType + jumpParamStr).hashCode()));
        intent.setClassName(BaseUtil.getPackageName2(), "com.hihonor.smartiot.JumpActivity");
        intent.putExtra("jumpHandler", jumpHandler);
        intent.putExtra("businessType", businessType);
        intent.putExtra("eventType", eventType);
        intent.putExtra("jumpParam", jumpParamStr);
        // FLAG_IMMUTABLE stops whoever sends the PendingIntent from altering this Intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * 创建 broadcast 类型的 pendingIntent
     * @param jumpHandler 负责跳转的类，要跟JumpActivity的使用对应
     * @param businessType 业务类型
     * @param eventType 事件类型
     * @param jumpParam 跳转参数
     * @return pendingIntent
     */
    public static PendingIntent createJumpBroadcastPendingIntent(String jumpHandler, String businessType,
        String eventType, JumpParam jumpParam) {
        String jumpParamStr = GsonUtil.beanToJson(jumpParam);
        Context context = BaseUtil.getContext();
        // Same action scheme as the activity variant, for the same reason.
        Intent intent = new Intent(String.valueOf((businessType + eventType + jumpParamStr).hashCode()));
        intent.putExtra("jumpHandler", jumpHandler);
        intent.putExtra("businessType", businessType);
        intent.putExtra("eventType", eventType);
        intent.putExtra("jumpParam", jumpParamStr);
        // Package comes from the context here, while the activity variant uses
        // BaseUtil.getPackageName2().
        intent.setClassName(BaseUtil.getContext().getPackageName(),
                "com.hihonor.smartiot.SmartIotInnerBroadcastReceiver");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }
}
