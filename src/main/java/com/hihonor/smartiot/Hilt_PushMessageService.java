/*
 * Gives the push message service its Hilt component and injects PushMessageService from it once,
 * before the base service's onCreate runs. The component manager is created on first use, not at
 * construction.
 */
package com.hihonor.smartiot;

import com.hihonor.push.sdk.HonorMessageService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

//CHECKSTYLE:OFF
/**
 * The Hilt_PushMessageService
 */
abstract class Hilt_PushMessageService extends HonorMessageService implements
        GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked creation: the volatile field lets the unlocked check see a manager set by
        // another thread. The second check, under the lock, keeps two threads from creating two
        // managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((PushMessageService_GeneratedInjector) generatedComponent())
                    .inject(UnsafeCasts.<PushMessageService>unsafeCast(this));
        }
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
