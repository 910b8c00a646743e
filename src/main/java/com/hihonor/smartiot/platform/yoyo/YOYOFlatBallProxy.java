/*
 * Keeps at most one floating ball showing from this proxy. Each show destroys the ball left by the
 * previous call, then builds a normal-type ball from the display params and shows it.
 */
package com.hihonor.smartiot.platform.yoyo;

import com.hihonor.assistant.cardmgrsdk.floatball.YOYOFloatBall;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.image.GlideUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.display.DisplayParams;

import java.util.ArrayList;
import java.util.Collections;

public class YOYOFlatBallProxy {
    private static final String TAG = "YOYOFlatBallProxy";
    /**
     * Last ball built by showFlatBall; null until the first show.
     */
    public YOYOFloatBall floatBall;

    public void showFlatBall(DisplayParams.FlatBallParams params) {
        removeFlatBall();
        // Title and subtitle are each wrapped in a one-element list, and the icon bitmap is loaded
        // while the ball is built, before show runs.
        floatBall = new YOYOFloatBall.Builder("TYPE_NORMAL").setBusiness(params.getBusiness())
            .setBusinessId(params.getBusinessId()).setBusinessName(params.getBusinessName())
            .setIconBitmap(GlideUtil.loadBitmap(params.getIcon()))
            .setTitle(new ArrayList<>(Collections.singletonList(params.getTitle())))
            .setSubtitle(new ArrayList<>(Collections.singletonList(params.getSubtitle())))
            .setClickPendingIntent(params.getClickPendingIntent()).build(BaseUtil.getContext());
        LogUtil.info(TAG, "showFlatBall");
        floatBall.show();
    }

    public void removeFlatBall() {
        if (floatBall != null) {
            LogUtil.info(TAG, "removeFlatBall");
            floatBall.destroy();
        }
    }
}
