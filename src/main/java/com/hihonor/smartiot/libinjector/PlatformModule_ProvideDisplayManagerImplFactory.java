/*
 * Builds DisplayManager by taking a SuggestionProxy and a SwitchStatusDomain from two providers
 * and handing them, with the module, to PlatformModule.createDisplayManager.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.brain.SuggestionProxy;
import com.hihonor.smartiot.domain.display.DisplayManager;
import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * DisplayManagerImpl facotry
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvideDisplayManagerImplFactory implements Factory<DisplayManager> {
    public PlatformModule module;

    /**
     * Supplies the first constructor input; in PlatformModule that binding is
     * createSuggestionProxy.
     */
    public Provider<SuggestionProxy> proxyProvider;

    /**
     * Supplies the second input; in PlatformModule that binding is createSwitchStatusDomain.
     */
    public Provider<SwitchStatusDomain> domainProvider;

    public static DisplayManager provideDisplayManager(PlatformModule instance, SuggestionProxy proxyImpl,
            SwitchStatusDomain domainImpl) {
        return Preconditions.checkNotNullFromProvides(instance.createDisplayManager(proxyImpl, domainImpl));
    }

    @Override
    public DisplayManager get() {
        // Java evaluates the arguments left to right, so the proxy is fetched before the switch
        // status domain. All three fields must be assigned before get.
        return provideDisplayManager(this.module, this.proxyProvider.get(), this.domainProvider.get());
    }
}
