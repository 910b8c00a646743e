package com.hihonor.hmf.orb.aidl.communicate;

import android.text.TextUtils;

/**
 * ClientIdentity
 */
public class ClientIdentity {
    public String appId;

    public String packageName;

    public ClientIdentity(RequestHeader requestHeader) {
        this.appId = requestHeader.appId;
        this.packageName = requestHeader.packageName;
    }

    public boolean isTrusted() {
        return true;
    }

    public boolean isValid() {
        return (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.packageName)) ? false : true;
    }

    @Override
    public String toString() {
        return "ClientIdentity{" + "appID='" + this.appId + '\'' + ", packageName='" + this.packageName + '\'' + '}';
    }
}
