package com.hihonor.cloudservice.common.internal;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/* Stand-in for the vendor account SDK's result callback: a = onError, b = onFinish. */
public interface HyperTerminalHandler {
    void a(ErrorStatus errorStatus);

    void b(android.os.Bundle result);
}
