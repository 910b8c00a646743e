/*
 * Contract for a yes-or-no check run on a non-null push content.
 */
package com.hihonor.smartiot.domain.push;

import androidx.annotation.NonNull;

public interface PushMessagePreConditionChecker {
    boolean check(@NonNull PushContentDeviceCloud deviceInfo);
}
