/*
 * Makes the Application a LifecycleOwner so app-wide code can observe LiveData with it. onCreate
 * moves the registry through CREATED, STARTED and RESUMED, and onTerminate moves it back down to
 * DESTROYED.
 */
package com.hihonor.smartiot;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleApplication extends Application implements LifecycleOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // After these three steps the state is RESUMED; LiveData observers are active only from
        // STARTED upward, and MyApplication relies on this to observe its init work.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }
}
