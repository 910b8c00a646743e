// Stand-in for the vendor account SDK: the options of a sign-in request.
package com.hihonor.cloudservice.common.data;

import java.util.List;

public class SignInOptions {
    final String appId;

    final int clientVersion;

    final List<String> scopes;

    final String loginChannel;

    SignInOptions(String appId, int clientVersion, List<String> scopes, String loginChannel) {
        this.appId = appId;
        this.clientVersion = clientVersion;
        this.scopes = scopes;
        this.loginChannel = loginChannel;
    }

    public String getAppId() {
        return appId;
    }
}
