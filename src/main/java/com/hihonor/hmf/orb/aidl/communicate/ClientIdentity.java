package com.hihonor.hmf.orb.aidl.communicate;

import android.text.TextUtils;

/**
 * ClientIdentity
 */
public class ClientIdentity {
    public String appId;

    public String packageName;
    /** Key of this client's session: app id and package together. */
    public String id;
    /** Package of the calling app, as interceptors see it. */
    public String caller;

    public ClientIdentity(RequestHeader requestHeader) {
        this.appId = requestHeader.appId;
        this.packageName = requestHeader.packageName;
        this.id = requestHeader.appId + ':' + requestHeader.packageName;
        this.caller = requestHeader.packageName;
    }

    public boolean isTrusted() {
        return false;
    }

    public boolean isValid() {
        return (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.packageName)) ? false : true;
    }

    @Override
    public String toString() {
        return "ClientIdentity{" + "appID='" + this.appId + '\'' + ", packageName='" + this.packageName + '\'' + '}';
    }
}
