// Stand-in for the vendor account SDK sign-in service. The signed-in account is the local one named by
// the global setting "account_standin_uid" (age group from "account_standin_agegroup", "2" = child);
// no uid means not signed in. Each sign-in mints fresh tokens.
package com.hihonor.cloudservice.honorid.api;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.data.SignInOptions;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.UUID;

public final class CloudAccountManager {
    private CloudAccountManager() {
    }

    /**
     * Receives whether an account is signed in.
     */
    public interface HasLoginCallback {
        void onResult(boolean isLogin, int errorCode);
    }

    public static void checkHasLogin(Context context, HasLoginCallback callback) {
        callback.onResult(!TextUtils.isEmpty(localUid(context)), 0);
    }

    public static void silentSignIn(Context context, SignInOptions options, LoginHandler handler) {
        if (options == null || TextUtils.isEmpty(options.getAppId())) {
            handler.onError(new ErrorStatus(12, "params error"));
            return;
        }
        String uid = localUid(context);
        if (TextUtils.isEmpty(uid)) {
            handler.onError(new ErrorStatus(31, "Account hasnot login"));
            return;
        }
        String ageGroup = Settings.Global.getString(context.getContentResolver(), "account_standin_agegroup");
        CloudAccount[] accounts = {new CloudAccount(uid, UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), ageGroup == null ? "0" : ageGroup)};
        handler.onLogin(accounts, 0);
        handler.onFinish(accounts);
    }

    private static String localUid(Context context) {
        return Settings.Global.getString(context.getContentResolver(), "account_standin_uid");
    }
}
