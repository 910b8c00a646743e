package com.hihonor.cloudservice.common.internal;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/* Stand-in for the vendor account SDK's result callback: onError, onFinish. */
public interface HyperTerminalHandler {
    void onError(ErrorStatus errorStatus);

    void onFinish(android.os.Bundle result);
}
