/*
 * Turns the account SDK's asynchronous silent sign-in into blocking calls. Each getter checks it
 * is off the main thread, creates a latch and calls silentSignIn with a callback, then waits with
 * a timeout. A callback that receives an account stores the uid, a timestamped access token and
 * the server token through cacheAccount, then counts down. silentSignIn passes null when privacy
 * is not agreed, the account list is bad, or the SDK errors. A null callback never counts down, so
 * the caller waits its full timeout. Results are read from shared fields afterward, so a callback
 * that arrives after a timeout still updates them.
 */
package com.hihonor.smartiot.libbase.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.cloudservice.common.data.SignInOptionBuilder;
import com.hihonor.cloudservice.common.data.SignInOptions;
import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.UserInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.EncryptedSharedPreferenceUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.network.GrsManager;
import com.hihonor.smartiot.common.powerkit.PowerKitUtil;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * 帐号相关操作域实现
 */
public class AccountDomainImpl implements AccountDomain {
    /**
     * Written by SDK callbacks on other threads and read by getUid after its wait; volatile makes
     * those writes visible.
     */
    public volatile String uid;

    /**
     * first is the cache time in milliseconds, second is the access token.
     */
    public Pair<Long, String> tokenCache;

    public String accountInfo = "";

    public String serverToken;

    /**
     * Holds the last checkHasLogin result; set to false when that check times out.
     */
    public boolean hasLogin;

    /**
     * Set by the userInfo callback, or to false on a timeout or a userInfo error.
     */
    public boolean isChildAccount;

    @Override
    public boolean isChildAccount() {
        String categoryFlag = SharedPreferenceUtil.getString("AccountAgegroupFlag", "");
        // A non-empty stored flag answers without any sign-in: "2" means child, and any other
        // value means not a child.
        if (!TextUtils.isEmpty(categoryFlag)) {
            return "2".equals(categoryFlag);
        }

        // Checked before blocking so the latch wait never runs on the main thread.
        BaseUtil.checkNotMainThread();
        CountDownLatch latch = new CountDownLatch(1);

        silentSignIn((CloudAccount account) -> onAgeGroupAccount(latch, account));
        try {
            // Waits up to 6 s. The latch is released when userInfo arrives or the userInfo request
            // fails, so a null account, bundle or userInfo uses up the full wait. On timeout
            // the result is false. If interrupted, the previous isChildAccount value is returned.
            boolean ret = latch.await(6000L, TimeUnit.MILLISECONDS);
            if (!ret) {
                LogUtil.error("AccountDomainImpl", "syncIsChildAccount, Timeout");
                isChildAccount = false;
            }
        } catch (InterruptedException exception) {
            LogUtil.error("AccountDomainImpl", "syncIsChildAccount, InterruptedException");
            Thread.currentThread().interrupt();
        }

        return isChildAccount;
    }

    @Override
    public String getServerAuthCode() {
        BaseUtil.checkNotMainThread();
        CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the lambda write the result. It stays "" if no account arrives
        // before the wait ends.
        String[] authCode = {""};

        silentSignIn((CloudAccount account) -> onAuthCodeAccount(authCode, latch, account));
        // 等待回调收到
        try {
            // A timeout only logs; whatever authCode[0] holds at that moment is returned.
            if (!latch.await(3000L, TimeUnit.MILLISECONDS)) {
                LogUtil.error("AccountDomainImpl", "syncGetServerAuthCode, Timeout");
            }
        } catch (InterruptedException exception) {
            LogUtil.error("AccountDomainImpl", "syncGetServerAuthCode, InterruptedException");
            Thread.currentThread().interrupt();
        }
        return authCode[0];
    }

    @Override
    public String getUid() {
        BaseUtil.checkNotMainThread();
        // The stored uid is read on every call and overwrites the field, so a uid in preferences
        // avoids sign-in.
        uid = EncryptedSharedPreferenceUtil.getString("UID", "");
        if (TextUtils.isEmpty(uid)) {
            CountDownLatch latch = new CountDownLatch(1);
            silentSignIn((CloudAccount account) -> onUidAccount(latch, account));

            // 等待回调收到
            try {
                if (!latch.await(3000L, TimeUnit.MILLISECONDS)) {
                    LogUtil.error("AccountDomainImpl", "syncGetToken, Timeout");
                }
            } catch (InterruptedException exception) {
                LogUtil.error("AccountDomainImpl", "syncGetToken, InterruptedException");
                Thread.currentThread().interrupt();
            }
        }

        // Any non-empty uid is written back, including one just read from preferences.
        if (!TextUtils.isEmpty(uid)) {
            // 持久缓存uid信息
            EncryptedSharedPreferenceUtil.putString("UID", uid);
        }
        return uid;
    }

    @Override
    public String getAccessToken(boolean isForce) {
        BaseUtil.checkNotMainThread();
        // The cache is used only when not forced, the token is non-null and its age is under
        // 3600000 ms, which is one hour. For example, a token cached at t=1,000,000 is reused up
        // to t=4,599,999.
        if (!isForce && tokenCache != null && tokenCache.second != null
            && (System.currentTimeMillis() - tokenCache.first) < 3600000L) {
            return tokenCache.second;
        }

        CountDownLatch latch = new CountDownLatch(1);
        silentSignIn((CloudAccount account) -> onAccessTokenAccount(latch, account));

        try {
            boolean ret = latch.await(3000L, TimeUnit.MILLISECONDS);
            if (!ret) {
                LogUtil.error("AccountDomainImpl", "syncGetToken, Timeout");
                // A timeout gives "" here rather than null.
                return "";
            }
        } catch (InterruptedException exception) {
            LogUtil.error("AccountDomainImpl", "syncGetToken, InterruptedException");
            Thread.currentThread().interrupt();
            return "";
        }
        // The callback stored a fresh pair through cacheAccount before counting down; its token
        // part may be null if the account carried none.
        return tokenCache.second;
    }

    @Override
    public void clearCache() {
        // Only the in-memory fields are cleared. The UID and AccountAgegroupFlag preferences stay,
        // so getUid and isChildAccount can still answer from them.
        uid = null;
        tokenCache = null;
        accountInfo = null;
        serverToken = null;
    }

    @Override
    public boolean hasLogin() {
        BaseUtil.checkNotMainThread();
        CountDownLatch latch = new CountDownLatch(1);
        // This uses checkHasLogin rather than silent sign-in. Its callback always counts down,
        // whatever the login state.
        CloudAccountManager.checkHasLogin(BaseUtil.getContext(), (boolean isLogin, int apiErrorCode) ->
                onHasLoginResult(latch, isLogin, apiErrorCode));
        try {
            boolean ret = latch.await(3000L, TimeUnit.MILLISECONDS);
            if (!ret) {
                LogUtil.error("AccountDomainImpl", "syncHasLogin, Timeout");
                ErrorReporter.reportApiError(906013009, "10001",
                        "009001", "Timeout", "");
                hasLogin = false;
            }
        } catch (InterruptedException exception) {
            LogUtil.error("AccountDomainImpl", "syncHasLogin, InterruptedException");
            Thread.currentThread().interrupt();
            // An interrupt is reported, but hasLogin keeps its previous value.
            ErrorReporter.reportApiError(906013009, "10004",
                    "009001", "InterruptedException", "");
        }

        return hasLogin;
    }

    @Override
    public String getServerToken() {
        BaseUtil.checkNotMainThread();
        // A cached server token is reused until clearCache; after a timeout the previous value,
        // possibly null, is returned.
        if (TextUtils.isEmpty(serverToken)) {
            CountDownLatch latch = new CountDownLatch(1);
            silentSignIn((CloudAccount account) -> onSignInForServerToken(latch, account));

            // Wait for the callback to be received.
            try {
                if (!latch.await(3000L, TimeUnit.MILLISECONDS)) {
                    LogUtil.error("AccountDomainImpl", "syncGetToken, Timeout");
                }
            } catch (InterruptedException exception) {
                LogUtil.error("AccountDomainImpl", "syncGetToken, InterruptedException");
                Thread.currentThread().interrupt();
            }
        }
        return serverToken;
    }

    /**
     * 隐私协议是否开启
     *
     * @return 开启返回true不开返回false
     */
    public final boolean isPrivacyAgreed() {
        return PrivacyAgreementUtil.isAgreed();
    }

    /**
     * 同步静默登录
     *
     * @param consumer 异步收到后通知方法
     */
    public final synchronized void silentSignIn(Consumer<CloudAccount> consumer) {
        // 没开启协议防止去请求 获取不到token
        if (!isPrivacyAgreed()) {
            LogUtil.warn("AccountDomainImpl", "silentSignIn yoyo agrement not open");
            // The null is delivered synchronously, and every on...Account handler ignores null, so
            // the waiting getter runs out its full timeout.
            consumer.accept(null);
            return;
        }
        PowerKitUtil.getInstance().acquire();
        List<String> scopes = Arrays.asList("profile");
        // Every request asks only for the "profile" scope with login channel "0".
        SignInOptions signInOptions = new SignInOptionBuilder()
                .setAppId(GrsManager.getInstance().getAppId()).setClientVersion(64000000)
                .setScopes(scopes).setLoginChannel("0").build();
        // The lock is held only until CloudAccountManager.silentSignIn returns.
        CloudAccountManager.silentSignIn(BaseUtil.getContext(), signInOptions, new LoginHandler() {
            @Override
            public void onLogin(CloudAccount[] cloudAccounts, int index) {
                // The account array is checked by the static dispatcher before the consumer sees
                // anything.
                dispatchAccount(cloudAccounts, index, consumer);
            }

            @Override
            public void onFinish(CloudAccount[] cloudAccounts) {
                LogUtil.info("AccountDomainImpl", "silentSignIn, onFinish");
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
                dispatchError(errorStatus, consumer);
                // The consumer is notified even for a null status, but only a non-null one is
                // reported.
                if (errorStatus != null) {
                    ErrorReporter.reportApiError(906013009, "10003",
                            "009002", errorStatus.getErrorReason(), String.valueOf(errorStatus.getErrorCode()));
                }
            }
        });
    }

    /**
     * Counts down after a userInfo is stored, or with false when the userInfo request fails. Every
     * other path leaves the isChildAccount
     * caller waiting its full 6 s.
     */
    private void onAgeGroupAccount(CountDownLatch latch, CloudAccount account) {
        if (account != null) {
            cacheAccount(account);
            account.getUserInfo(BaseUtil.getContext(), "1001", new CloudRequestHandler() {
                @Override
                public void onFinish(Bundle bundle) {
                    if (bundle == null) {
                        LogUtil.warn("AccountDomainImpl", "syncIsChildAccount, bundle null");
                        // Returning here skips countDown, which is the wait described above.
                        return;
                    }

                    UserInfo userInfo = bundle.getParcelable("userInfo");
                    if (userInfo == null) {
                        LogUtil.warn("AccountDomainImpl", "syncIsChildAccount, userInfo null");
                        return;
                    }

                    String categoryFlag = userInfo.getAgegroupflag();
                    // Storing the flag lets later isChildAccount calls answer from preferences
                    // without signing in.
                    SharedPreferenceUtil.putString("AccountAgegroupFlag", categoryFlag);
                    isChildAccount = "2".equals(categoryFlag);
                    // The field is written before countDown, so the waiter reads the new value.
                    latch.countDown();
                }

                @Override
                public void onError(ErrorStatus errorStatus) {
                    LogUtil.warn("AccountDomainImpl", "syncIsChildAccount, getUserInfo error");
                    isChildAccount = false;
                    latch.countDown();
                }
            });
        }
    }

    private void onAuthCodeAccount(String[] authCode, CountDownLatch latch, CloudAccount account) {
        if (account != null) {
            cacheAccount(account);
            // The code is stored before countDown, so getServerAuthCode returns it if it arrives
            // within the 3 s wait.
            authCode[0] = account.getAuthorizationCode();
            latch.countDown();
        }
    }

    private void onSignInForServerToken(CountDownLatch latch, CloudAccount account) {
        if (account != null) {
            cacheAccount(account);
            latch.countDown();
        }
    }

    private void onAccessTokenAccount(CountDownLatch latch, CloudAccount account) {
        if (account != null) {
            cacheAccount(account);
            latch.countDown();
        }
    }

    private void onUidAccount(CountDownLatch latch, CloudAccount account) {
        if (account != null) {
            cacheAccount(account);
            latch.countDown();
        }
    }

    private void onHasLoginResult(CountDownLatch latch, boolean isLogin, int apiErrorCode) {
        hasLogin = isLogin;
        latch.countDown();
    }

    public static void dispatchAccount(CloudAccount[] cloudAccounts, int index, Consumer<CloudAccount> consumer) {
        onLogin(cloudAccounts, index, consumer);
    }

    /**
     * Each successful sign-in overwrites all three values and restarts the one-hour token age from
     * now.
     */
    public final void cacheAccount(CloudAccount account) {
        uid = account.getUid();
        tokenCache = new Pair<>(System.currentTimeMillis(), account.getAccessToken());
        serverToken = account.getServerToken();
    }

    /**
     * The account list is checked before use. Both a null or empty array and an index outside it,
     * such as index 2 with 2 accounts, give the consumer null.
     */
    public static void onLogin(CloudAccount[] cloudAccounts, int index, Consumer<CloudAccount> consumer) {
        LogUtil.info("AccountDomainImpl", "OnLogin");

        if (cloudAccounts == null || cloudAccounts.length == 0) {
            LogUtil.error("AccountDomainImpl", "OnLogin, cloudAccounts is null or accounts is invalid");
            consumer.accept(null);
            return;
        }

        if (index < 0 || index >= cloudAccounts.length) {
            LogUtil.error("AccountDomainImpl", "OnLogin, wrong index");
            consumer.accept(null);
            return;
        }

        consumer.accept(cloudAccounts[index]);
    }

    public static void dispatchError(ErrorStatus errorStatus, Consumer<CloudAccount> consumer) {
        onError(errorStatus, consumer);
    }

    public static void onError(ErrorStatus errorStatus, Consumer<CloudAccount> consumer) {
        if (errorStatus == null) {
            LogUtil.error("AccountDomainImpl", "onError, errorStatus is null");
            consumer.accept(null);
            return;
        }

        // Each listed error code only picks a log message; every path ends by passing null.
        int errCode = errorStatus.getErrorCode();
        LogUtil.error("AccountDomainImpl", "onError, errCode=" + errCode + "  reason=" + errorStatus.getErrorReason());

        if (errCode == 31) {
            LogUtil.error("AccountDomainImpl", "Call the non-AIDL login interface to log in again");
        } else if (errCode == 30) {
            LogUtil.error("AccountDomainImpl",
                    "If the AIDL authentication login finds that ST is invalid,call the non-AIDL authentication login interface");
        } else if (errCode == 29) {
            LogUtil.error("AccountDomainImpl",
                    "The service signature is incorrect. Check whether the service has asignature and whether the signature has been configured on the account server");
        } else if (errCode == 34) {
            LogUtil.error("AccountDomainImpl", "Honor account apk does not exist");
        } else if (errCode == 40) {
            LogUtil.error("AccountDomainImpl", "bind service system error");
        } else {
            LogUtil.warn("AccountDomainImpl", "unknown error");
        }

        consumer.accept(null);
    }
}
