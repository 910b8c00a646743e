// Stand-in for the vendor account SDK: sign-in result callback.
package com.hihonor.cloudservice.common.internal;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public interface LoginHandler {
    void onLogin(CloudAccount[] cloudAccounts, int index);

    void onFinish(CloudAccount[] cloudAccounts);

    void onError(ErrorStatus errorStatus);
}
