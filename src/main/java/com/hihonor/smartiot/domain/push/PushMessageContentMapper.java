package com.hihonor.smartiot.domain.push;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import java.util.List;

/**
 * Both methods return a non-null list, and CheckResult makes lint flag calls that ignore it.
 */
public interface PushMessageContentMapper {
    @NonNull
    @CheckResult
    List<CardContent> buildContents(boolean firstPromotion, @NonNull PushContentDeviceCloud pushContent);

    @NonNull
    @CheckResult
    List<CardContent> buildDefaultContents(@NonNull PushContentDeviceCloud pushContent);
}
