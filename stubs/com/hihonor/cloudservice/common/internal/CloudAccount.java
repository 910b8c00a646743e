// Stand-in for the vendor account SDK: a signed-in account with its tokens.
package com.hihonor.cloudservice.common.internal;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.honorid.core.data.UserInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public class CloudAccount {
    private final String uid;

    private final String accessToken;

    private final String serverToken;

    private final String authorizationCode;

    private final String ageGroupFlag;

    public CloudAccount(String uid, String accessToken, String serverToken, String authorizationCode,
            String ageGroupFlag) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.serverToken = serverToken;
        this.authorizationCode = authorizationCode;
        this.ageGroupFlag = ageGroupFlag;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getServerToken() {
        return serverToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    /**
     * Answers the account's user info (Bundle key "userInfo") for query type "1001".
     */
    public void getUserInfo(Context context, String queryType, CloudRequestHandler handler) {
        if (!"1001".equals(queryType)) {
            handler.onError(new ErrorStatus(12, "params error"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", new UserInfo(uid, ageGroupFlag));
        handler.onFinish(bundle);
    }
}
