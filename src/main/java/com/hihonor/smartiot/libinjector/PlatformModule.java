/*
 * Declares Hilt providers in the application-wide SingletonComponent for platform-side services
 * and the account domain, each returning a new implementation object. DisplayManager is the only
 * one with inputs: Dagger first builds a SuggestionProxy and a SwitchStatusDomain from the
 * providers in this class, then passes them in.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.awareness.FenceManager;
import com.hihonor.smartiot.domain.awareness.SnapshotRepo;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.brain.SuggestionProxy;
import com.hihonor.smartiot.domain.display.DisplayManager;
import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;
import com.hihonor.smartiot.libbase.account.AccountDomain;
import com.hihonor.smartiot.libbase.account.AccountDomainImpl;
import com.hihonor.smartiot.platform.awareness.FenceManagerImpl;
import com.hihonor.smartiot.platform.awareness.SnapshotRepoImpl;
import com.hihonor.smartiot.platform.brain.PortraitRepoImpl;
import com.hihonor.smartiot.platform.display.DisplayManagerImpl;
import com.hihonor.smartiot.platform.suggestion.SuggestionProxyImpl;
import com.hihonor.smartiot.platform.yoyo.SwitchStatusDomainImpl;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Platform module
 */
@Module
@InstallIn(SingletonComponent.class)
public class PlatformModule {
    @Provides
    public DisplayManager createDisplayManager(SuggestionProxy proxyImpl,
            SwitchStatusDomain domainImpl) {
        // The suggestion proxy is passed first and the switch status domain second, matching
        // DisplayManagerImpl's constructor. Because both inputs are unscoped, each DisplayManager
        // gets its own fresh pair.
        return new DisplayManagerImpl(proxyImpl, domainImpl);
    }

    @Provides
    public FenceManager createFenceManager() {
        // Like every provider in this class, it has no scope annotation, so each injection
        // constructs a new FenceManagerImpl.
        return new FenceManagerImpl();
    }

    @Provides
    public PortraitRepo createPortraitRepo() {
        return new PortraitRepoImpl();
    }

    @Provides
    public SnapshotRepo createSnapshotRepo() {
        return new SnapshotRepoImpl();
    }

    @Provides
    public SuggestionProxy createSuggestionProxy() {
        // This is the SuggestionProxy binding that createDisplayManager receives.
        return new SuggestionProxyImpl();
    }

    @Provides
    public SwitchStatusDomain createSwitchStatusDomain() {
        // This is the SwitchStatusDomain binding that createDisplayManager receives.
        return new SwitchStatusDomainImpl();
    }

    /**
     * This is the AccountDomain that DataModule.createRetrofitRepo receives within
     * SingletonComponent, so changing it affects every service built on RetrofitRepo.
     */
    @Provides
    public AccountDomain createAccountDomain() {
        return new AccountDomainImpl();
    }
}
