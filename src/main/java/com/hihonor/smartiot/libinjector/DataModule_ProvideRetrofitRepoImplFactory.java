/*
 * Builds RetrofitRepo by pulling an AccountDomain from domainProvider and handing it, with the
 * module, to DataModule.createRetrofitRepo.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.device.RetrofitRepo;
import com.hihonor.smartiot.libbase.account.AccountDomain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * retrofitrepo引用自动生成的代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideRetrofitRepoImplFactory implements Factory<RetrofitRepo> {
    public DataModule module;

    /**
     * Source of the AccountDomain; in this component that binding is
     * PlatformModule.createAccountDomain.
     */
    public Provider<AccountDomain> domainProvider;

    public static RetrofitRepo provideRetrofitRepo(DataModule instance, AccountDomain accountDomain) {
        return Preconditions.checkNotNullFromProvides(instance.createRetrofitRepo(accountDomain));
    }

    @Override
    public RetrofitRepo get() {
        // Both module and domainProvider must be set before get. The AccountDomain is fetched on
        // every call, so each RetrofitRepo receives the instance returned at that moment.
        return provideRetrofitRepo(this.module, this.domainProvider.get());
    }
}
