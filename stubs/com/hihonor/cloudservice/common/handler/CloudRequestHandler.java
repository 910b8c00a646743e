// Stand-in for the vendor account SDK: result callback of an account request.
package com.hihonor.cloudservice.common.handler;

import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public interface CloudRequestHandler {
    void onFinish(Bundle bundle);

    void onError(ErrorStatus errorStatus);
}
