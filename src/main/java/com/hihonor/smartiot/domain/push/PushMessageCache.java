/*
 * Message store contract: a lookup by msgId may return null, an add reports success as a boolean,
 * and the bulk read never returns null.
 */
package com.hihonor.smartiot.domain.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PushMessageCache {
    @Nullable
    PushMessageDeviceCloud getMessage(@NonNull String msgId);

    boolean addMessage(@NonNull PushMessageDeviceCloud message);

    @NonNull
    List<PushMessageDeviceCloud> getMessages(int size);
}
