package com.hihonor.smartiot.libbase.account;

/**
 * 账号体系操作域，以函数/tag的形式描述账号体系提供的全域操作能力
 */
public interface AccountDomain {
    /**
     * Get whether the current account is a child account.
     *
     * @return true: child account, false: not child account
     */
    boolean isChildAccount();

    /**
     * 获取服务端授权码
     *
     * @return 响应信息
     */
    String getServerAuthCode();

    /**
     * 获取帐号唯一标识
     *
     * @return uid
     */
    String getUid();

    /**
     * 获取帐号token
     *
     * @param isForce 强制刷新（true）
     * @return token
     */
    String getAccessToken(boolean isForce);

    /**
     * 清除缓存信息
     */
    void clearCache();

    /**
     * 检查是否已登录
     *
     * @return true已登录，false未登录
     */
    boolean hasLogin();

    /**
     * 获取帐号访问serverToken
     *
     * @return token
     */
    String getServerToken();
}
