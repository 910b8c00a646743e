/*
 * A LoginHandler that forwards results to AccountDomainImpl's static dispatchers using its
 * consumer field. That field must be set before the handler is used, because both paths call
 * consumer.accept.
 */
package com.hihonor.smartiot.libbase.account;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.smartiot.common.log.LogUtil;

import java.util.function.Consumer;

/**
 * 登录处理结果
 */
class AccountsByTypeLoginHandler implements LoginHandler {
    public Consumer<CloudAccount> consumer;

    @Override
    public void onLogin(CloudAccount[] cloudAccounts, int index) {
        AccountDomainImpl.dispatchAccount(cloudAccounts, index, consumer);
    }

    @Override
    public void onFinish(CloudAccount[] cloudAccounts) {
        // Only logs here; accounts reach the consumer through onLogin.
        LogUtil.info("AccountDomainImpl", "getAccountsByType, onFinish");
    }

    @Override
    public void onError(ErrorStatus errorStatus) {
        AccountDomainImpl.dispatchError(errorStatus, consumer);
    }
}
