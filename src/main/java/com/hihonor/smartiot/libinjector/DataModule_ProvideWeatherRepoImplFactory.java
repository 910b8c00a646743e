/*
 * Builds WeatherRepo by taking a RetrofitRepo from repoProvider and passing it, together with the
 * module, to DataModule.createWeatherRepo.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.device.RetrofitRepo;
import com.hihonor.smartiot.domain.weather.WeatherRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * weatherRepo注解自动生成的代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideWeatherRepoImplFactory implements Factory<WeatherRepo> {
    public DataModule module;

    /**
     * Source of the RetrofitRepo argument; DataModule builds that repo around an AccountDomain.
     */
    public Provider<RetrofitRepo> repoProvider;

    public static WeatherRepo provideWeatherRepo(DataModule instance, RetrofitRepo repoImpl) {
        return Preconditions.checkNotNullFromProvides(instance.createWeatherRepo(repoImpl));
    }

    @Override
    public WeatherRepo get() {
        // The repo is fetched before the module call on each get, so module and repoProvider must
        // both be assigned. A null result throws NullPointerException.
        return provideWeatherRepo(this.module, this.repoProvider.get());
    }
}
