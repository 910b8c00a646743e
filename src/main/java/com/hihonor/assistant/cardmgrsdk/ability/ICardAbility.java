package com.hihonor.assistant.cardmgrsdk.ability;

import android.content.Context;

/**
 * A card ability named in BuildConfig.SERVICE; YOYOCardMgr.init hands it the application context.
 */
public interface ICardAbility {
    void init(Context context);
}
