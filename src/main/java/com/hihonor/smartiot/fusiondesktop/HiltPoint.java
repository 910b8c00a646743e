/*
 * Hilt entry point on the singleton component, letting non-injected code fetch AccountDomain.
 */
package com.hihonor.smartiot.fusiondesktop;

import com.hihonor.smartiot.libbase.account.AccountDomain;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltPoint {
    AccountDomain getAccountDomain();
}
