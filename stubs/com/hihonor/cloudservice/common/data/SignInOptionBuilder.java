// Stand-in for the vendor account SDK: builds SignInOptions.
package com.hihonor.cloudservice.common.data;

import java.util.List;

public class SignInOptionBuilder {
    private String appId;

    private int clientVersion;

    private List<String> scopes;

    private String loginChannel;

    public SignInOptionBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SignInOptionBuilder setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public SignInOptionBuilder setScopes(List<String> scopes) {
        this.scopes = scopes;
        return this;
    }

    public SignInOptionBuilder setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
        return this;
    }

    public SignInOptions build() {
        return new SignInOptions(appId, clientVersion, scopes, loginChannel);
    }
}
