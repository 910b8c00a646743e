/*
 * Dagger factory supplying an AccountDomain: each get() calls createAccountDomain on the held
 * module and throws NullPointerException if the result is null.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.libbase.account.AccountDomain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProviderAccountDomainImplFactory implements Factory<AccountDomain> {
  /**
   * Must be set before get() is called, since get() passes it directly to the static provider.
   */
  public PlatformModule module;

  @Override
  public AccountDomain get() {
    return provideAccountDomain(module);
  }

  public static AccountDomain provideAccountDomain(PlatformModule instance) {
    return (AccountDomain) Preconditions.checkNotNullFromProvides(instance.createAccountDomain());
  }
}
