/*
 * Holds the application's Dagger singleton component and injects MyApplication from it once, at
 * the start of onCreate. The component manager's supplier builds that component with the
 * application itself as the context module. Both generatedComponent and inject reach the component
 * through that manager.
 */
package com.hihonor.smartiot;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

//CHECKSTYLE:OFF
/**
 * The Hilt_MyApplication
 */
abstract class Hilt_MyApplication extends LifecycleApplication implements
        GeneratedComponentManagerHolder {
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return DaggerMyApplication_HiltComponents_SingletonC.builder()
                            .applicationContextModule(new ApplicationContextModule(Hilt_MyApplication.this))
                            .build();
                }
            });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        // The flag makes repeated calls inject only once.
        if (!injected) {
            injected = true;
            ((MyApplication_GeneratedInjector) generatedComponent()).injectMyApplication(UnsafeCasts
                    .<MyApplication>unsafeCast(this));
        }
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        // Injection runs before LifecycleApplication.onCreate and before the rest of
        // MyApplication.onCreate, so injected fields are already set when that code runs.
        inject();
        super.onCreate();
    }
}
