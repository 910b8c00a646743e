/*
 * Builds the app's dependency graph as a tree of nested components: one application-wide
 * SingletonCImpl, below it retained components, then activity, fragment, view, view-model and
 * service components. Each child builder captures its parents' implementations, so a deeper
 * component reaches the singleton's shared objects through the references it was built with. The
 * singleton holds nineteen lazily created, cached providers whose objects come from DataModule and
 * PlatformModule factory methods, chosen by an integer id in a SwitchingProvider. A few accessors
 * skip caching and call a module factory on every request. Components must be built top-down, each
 * builder requiring its Android object before build().
 */
package com.hihonor.smartiot;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.hihonor.smartiot.data.scenes.database.SceneLocalDataSource;
import com.hihonor.smartiot.domain.awareness.FenceManager;
import com.hihonor.smartiot.domain.awareness.SnapshotRepo;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.brain.SuggestionProxy;
import com.hihonor.smartiot.domain.config.ConfigRespository;
import com.hihonor.smartiot.domain.device.DeviceCloudService;
import com.hihonor.smartiot.domain.device.DeviceControlRecordRepository;
import com.hihonor.smartiot.domain.device.DeviceRepository;
import com.hihonor.smartiot.domain.device.RetrofitRepo;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.DisplayManager;
import com.hihonor.smartiot.domain.push.PushMessageCache;
import com.hihonor.smartiot.domain.push.PushMessageContentMapper;
import com.hihonor.smartiot.domain.resource.ResourceRepository;
import com.hihonor.smartiot.domain.scenes.repository.PreConditionEventCache;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.scenes.repository.TriggerActionRelationCache;
import com.hihonor.smartiot.domain.scenes.repository.TriggerRecordRepository;
import com.hihonor.smartiot.domain.scenes.repository.TriggerSceneRelationCache;
import com.hihonor.smartiot.domain.weather.WeatherRepo;
import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;
import com.hihonor.smartiot.libbase.account.AccountDomain;
import com.hihonor.smartiot.libinjector.DataModule;
import com.hihonor.smartiot.libinjector.DataModule_GetConfigRespositoryImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_GetPushMessageContentMapperImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideCardCacheManagerImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideDeviceCloudServiceImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideDeviceControlRecordRepositoryImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideDeviceRepositoryImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvidePreConditionEventCacheImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvidePushMessageCacheImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideResourceRepositoryFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideRetrofitRepoImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideSceneCloudServiceImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideSceneRoomDataSourceFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideScenesRepositoryImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideTriggerActionRelationCacheImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideTriggerRecordRepositoryImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideTriggerSceneRelationCacheImplFactory;
import com.hihonor.smartiot.libinjector.DataModule_ProvideWeatherRepoImplFactory;
import com.hihonor.smartiot.libinjector.PlatformModule;
import com.hihonor.smartiot.libinjector.PlatformModule_ProvideDisplayManagerImplFactory;
import com.hihonor.smartiot.libinjector.PlatformModule_ProvideFenceManagerImplFactory;
import com.hihonor.smartiot.libinjector.PlatformModule_ProvidePortraitRepoImplFactory;
import com.hihonor.smartiot.libinjector.PlatformModule_ProvideSnapshotRepoImplFactory;
import com.hihonor.smartiot.libinjector.PlatformModule_ProvideSuggestionProxyImplFactory;
import com.hihonor.smartiot.libinjector.PlatformModule_ProvideSwitchStatusDomainImplFactory;
import com.hihonor.smartiot.libinjector.PlatformModule_ProviderAccountDomainImplFactory;
import com.hihonor.smartiot.scenes.widget.ComfortableHomeProExtraWidgetM;
import com.hihonor.smartiot.scenes.widget.ComfortableHomeProExtraWidgetS;
import com.hihonor.smartiot.scenes.widget.ComfortableHomeProWidgetM;
import com.hihonor.smartiot.scenes.widget.ComfortableHomeProWidgetS;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetM1;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetM2;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetM3;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetM4;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetS1;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetS2;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetS3;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetS4;
import com.hihonor.smartiot.scenes.widget.NotificationWidgetM1;
import com.hihonor.smartiot.scenes.widget.NotificationWidgetM2;
import com.hihonor.smartiot.scenes.widget.NotificationWidgetS1;
import com.hihonor.smartiot.scenes.widget.NotificationWidgetS2;
import com.hihonor.smartiot.scenes.widget.PromotionWidgetM1;
import com.hihonor.smartiot.scenes.widget.PromotionWidgetM2;
import com.hihonor.smartiot.scenes.widget.PromotionWidgetS1;
import com.hihonor.smartiot.scenes.widget.PromotionWidgetS2;
import com.hihonor.smartiot.scenes.widget.SleepComfortableProExtraWidgetM;
import com.hihonor.smartiot.scenes.widget.SleepComfortableProExtraWidgetS;
import com.hihonor.smartiot.scenes.widget.SleepComfortableProWidgetM;
import com.hihonor.smartiot.scenes.widget.SleepComfortableProWidgetS;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Holds every component and builder as a nested static class; builder() is the only way in because
 * Builder's constructor is private.
 */
@DaggerGenerated
public final class DaggerMyApplication_HiltComponents_SingletonC {
  /**
   * Each call yields an independent builder, and every build() makes a new SingletonCImpl with its
   * own provider caches, so two graphs never share cached objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Has no setter here and stays null unless assigned directly; build() then fills in a default,
     * and whichever instance ends up here is reused by every later build() on this builder.
     */
    public DataModule dataModule;

    public PlatformModule platformModule;

    private Builder() {
    }

    /**
     * Only rejects null with a NullPointerException; the module is not stored because nothing in
     * this graph reads it, so a non-null argument changes no later behavior.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Filling missing modules with no-argument instances means build() cannot fail for lack of a
     * module; both modules are then shared by all providers of the resulting singleton.
     */
    public MyApplication_HiltComponents.SingletonC build() {
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (platformModule == null) {
        this.platformModule = new PlatformModule();
      }
      return new SingletonCImpl(dataModule, platformModule);
    }
  }

  /**
   * Returned by SingletonCImpl.retainedComponentBuilder(); it carries the singleton so the
   * retained component and everything beneath it use one set of singleton providers.
   */
  public static final class ActivityRetainedCBuilder implements MyApplication_HiltComponents.ActivityRetainedC.Builder {
    public final SingletonCImpl singletonCImpl;

    /**
     * Stays null until savedStateHandleHolder() runs; build() checks it rather than relying on the
     * setter having been called.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityRetainedC build() {
      // Throws if the holder was never set, so a missing holder is caught at build time instead of
      // surfacing later inside the retained component.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Made fresh by ActivityRetainedCImpl.activityComponentBuilder(); it captures both ancestors so
   * the activity component can pass them down to fragment, view and view-model builders.
   */
  public static final class ActivityCBuilder implements MyApplication_HiltComponents.ActivityC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityC build() {
      // The setter already rejects null; this check covers the other failure, where activity() was
      // never called at all before build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Captures the full chain singleton, retained, activity, so the fragment component it builds can
   * delegate ViewModel factory work to its activity.
   */
  public static final class FragmentCBuilder implements MyApplication_HiltComponents.FragmentC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.FragmentC build() {
      // Throws if fragment() was never called; a null argument would have failed earlier in the
      // setter.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Unlike ViewCBuilder this builder also carries a fragment component, because it is reached only
   * through FragmentCImpl.viewWithFragmentComponentBuilder().
   */
  public static final class ViewWithFragmentCBuilder implements MyApplication_HiltComponents.ViewWithFragmentC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    public View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Reached from ActivityCImpl.viewComponentBuilder(); views built here hang off the activity with
   * no fragment between them.
   */
  public static final class ViewCBuilder implements MyApplication_HiltComponents.ViewC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Holds only the singleton and retained components, skipping the activity level, so a view-model
   * component is tied to the retained scope rather than to one activity instance.
   */
  public static final class ViewModelCBuilder implements MyApplication_HiltComponents.ViewModelC.Builder {
    public SingletonCImpl singletonCImpl;

    public ActivityRetainedCImpl activityRetainedCImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both values must be set; the SavedStateHandle is checked first, so if both are missing the
     * error names that one.
     */
    @Override
    public MyApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Hangs directly off the singleton, so a service component shares the singleton's cached
   * providers but has no activity-level parents.
   */
  public static final class ServiceCBuilder implements MyApplication_HiltComponents.ServiceC.Builder {
    public final SingletonCImpl singletonCImpl;

    public Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Keeps references to its four ancestors and declares no members beyond them.
   */
  public static final class ViewWithFragmentCImpl extends MyApplication_HiltComponents.ViewWithFragmentC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    /**
     * Self-reference, so code here can name this component through a field in the same way it
     * names its ancestors.
     */
    public final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Child of one activity component; it declares no bindings of its own and forwards ViewModel
   * factory requests upward.
   */
  public static final class FragmentCImpl extends MyApplication_HiltComponents.FragmentC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the owning activity component, so a fragment and its activity resolve
     * ViewModels through the same empty key set; each call still produces a new factory there.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment component along, placing the resulting view component beneath this
     * fragment rather than directly under the activity.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Child of an activity component for views without a fragment parent; it stores only its three
   * ancestors.
   */
  public static final class ViewCImpl extends MyApplication_HiltComponents.ViewC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Built per request by ViewModelCBuilder with the singleton and retained components as parents.
   */
  public static final class ViewModelCImpl extends MyApplication_HiltComponents.ViewModelC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    // No view models are bound in this component.
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return Collections.emptyMap();
    }

    /**
     * Assisted view models are absent as well, so a lookup in either map returns null for every
     * class.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }

  /**
   * Per-activity component; it is the branching point for fragment, view and view-model builders,
   * all of which receive this component's ancestors.
   */
  public static final class ActivityCImpl extends MyApplication_HiltComponents.ActivityC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Hands the factory the empty key map together with a new ViewModelCBuilder to create
     * view-model components from; a new factory and builder are made on every call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Empty, so no ViewModel class has a key for this activity, matching the empty maps in
     * ViewModelCImpl.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return Collections.emptyMap();
    }

    /**
     * Returns a new builder per call, so values set on one builder cannot leak into another
     * request.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * New builder per call, seeded with this activity component as the view's parent.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * New builder per call; fragments built from it share this activity component and, through it,
     * the same retained and singleton parents.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * Hilt's retained component, which outlives configuration changes of its activity; it is the
   * parent of activity and view-model components.
   */
  public static final class ActivityRetainedCImpl extends MyApplication_HiltComponents.ActivityRetainedC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned by initialize() inside the constructor, so it is non-null before
     * getActivityRetainedLifecycle() can ever be called.
     */
    public Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck creates the lifecycle on first request and returns the same object afterwards;
      // since each retained component builds its own wrapper, the cache is per retained component,
      // not app-wide.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // First call triggers SwitchingProvider id 0; every later call returns that same cached
      // lifecycle.
      return lifecycleProvider.get();
    }

    /**
     * Resolves a binding by integer id; only id 0 is created in this component, so any other id
     * ends in the AssertionError.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      /**
       * The unchecked cast relies on the T chosen in initialize() matching id 0's type, which
       * holds for the one instance created there.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Child of the singleton for services; it stores only the singleton reference.
   */
  public static final class ServiceCImpl extends MyApplication_HiltComponents.ServiceC {
    public final SingletonCImpl singletonCImpl;

    public final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * The body is empty, so this call leaves the service unchanged and touches no provider.
     */
    @Override
    public void inject(PushMessageService pushMessageService) {
    }
  }

  /**
   * Root of the graph and owner of every application-wide cached object; child components reach
   * shared objects through the singletonCImpl reference they were built with.
   */
  public static final class SingletonCImpl extends MyApplication_HiltComponents.SingletonC {
    public final DataModule dataModule;

    public final PlatformModule platformModule;

    public final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field is assigned exactly once in initialize() and wraps a SwitchingProvider
     * in DoubleCheck, so the object behind it is created at most once, on the first get(), and
     * then shared across threads and components.
     */
    public Provider<SceneLocalDataSource> sceneRoomDataSourceProvider;

    public Provider<ScenesRepository> scenesRepositoryProvider;

    public Provider<AccountDomain> accountDomainProvider;

    public Provider<RetrofitRepo> retrofitRepoProvider;

    public Provider<WeatherRepo> weatherRepoProvider;

    public Provider<SuggestionProxy> suggestionProxyProvider;

    public Provider<SwitchStatusDomain> switchStatusDomainProvider;

    public Provider<DisplayManager> displayManagerProvider;

    public Provider<TriggerSceneRelationCache> triggerSceneRelationCacheProvider;

    public Provider<SceneCloudService> sceneCloudServiceProvider;

    public Provider<CardCacheManager> cardCacheManagerProvider;

    public Provider<PreConditionEventCache> preConditionEventCacheProvider;

    public Provider<DeviceCloudService> deviceCloudServiceProvider;

    public Provider<TriggerActionRelationCache> triggerActionRelationCacheProvider;

    public Provider<DeviceRepository> deviceRepositoryProvider;

    public Provider<DeviceControlRecordRepository> deviceControlRecordRepositoryProvider;

    public Provider<PushMessageCache> pushMessageCacheProvider;

    public Provider<TriggerRecordRepository> triggerRecordRepositoryProvider;

    public Provider<ConfigRespository> configRepositoryProvider;

    /**
     * Stores both modules before initialize() so they are in place before any provider's factory
     * call can read singletonCImpl.dataModule or platformModule.
     */
    private SingletonCImpl(DataModule dataModuleParam, PlatformModule platformModuleParam) {
      this.dataModule = dataModuleParam;
      this.platformModule = platformModuleParam;
      initialize(dataModuleParam, platformModuleParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final DataModule dataModuleParam,
        final PlatformModule platformModuleParam) {
      // Ids are the case keys of SwitchingProvider.get() and do not follow field order; for
      // example the data source is id 1 yet assigned before the repository, id 0. Since creation
      // waits for the first get(), order here only needs every field set before any accessor runs.
      // Ids 0 to 18 are each used exactly once.
      this.sceneRoomDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<SceneLocalDataSource>(singletonCImpl, 1));
      this.scenesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ScenesRepository>(singletonCImpl, 0));
      this.accountDomainProvider = DoubleCheck.provider(new SwitchingProvider<AccountDomain>(singletonCImpl, 4));
      this.retrofitRepoProvider = DoubleCheck.provider(new SwitchingProvider<RetrofitRepo>(singletonCImpl, 3));
      // Chain: WeatherRepo (id 2) needs RetrofitRepo (3), which needs AccountDomain (4). The first
      // weatherRepo() call therefore creates AccountDomain, then RetrofitRepo, then WeatherRepo,
      // and all three stay cached.
      this.weatherRepoProvider = DoubleCheck.provider(new SwitchingProvider<WeatherRepo>(singletonCImpl, 2));
      this.suggestionProxyProvider = DoubleCheck.provider(new SwitchingProvider<SuggestionProxy>(singletonCImpl, 6));
      this.switchStatusDomainProvider = DoubleCheck.provider(new SwitchingProvider<SwitchStatusDomain>(singletonCImpl, 7));
      // DisplayManager (id 5) is built from the cached SuggestionProxy (6) and SwitchStatusDomain
      // (7), so displayManager() and suggestionProxy() involve the same proxy object.
      this.displayManagerProvider = DoubleCheck.provider(new SwitchingProvider<DisplayManager>(singletonCImpl, 5));
      this.triggerSceneRelationCacheProvider = DoubleCheck.provider(new SwitchingProvider<TriggerSceneRelationCache>(singletonCImpl, 8));
      this.sceneCloudServiceProvider = DoubleCheck.provider(new SwitchingProvider<SceneCloudService>(singletonCImpl, 9));
      this.cardCacheManagerProvider = DoubleCheck.provider(new SwitchingProvider<CardCacheManager>(singletonCImpl, 10));
      this.preConditionEventCacheProvider = DoubleCheck.provider(new SwitchingProvider<PreConditionEventCache>(singletonCImpl, 11));
      this.deviceCloudServiceProvider = DoubleCheck.provider(new SwitchingProvider<DeviceCloudService>(singletonCImpl, 12));
      this.triggerActionRelationCacheProvider = DoubleCheck.provider(new SwitchingProvider<TriggerActionRelationCache>(singletonCImpl, 13));
      this.deviceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DeviceRepository>(singletonCImpl, 14));
      this.deviceControlRecordRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DeviceControlRecordRepository>(singletonCImpl, 15));
      this.pushMessageCacheProvider = DoubleCheck.provider(new SwitchingProvider<PushMessageCache>(singletonCImpl, 16));
      this.triggerRecordRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TriggerRecordRepository>(singletonCImpl, 17));
      this.configRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ConfigRespository>(singletonCImpl, 18));
    }

    /**
     * Empty body: the application object receives nothing from this call.
     */
    @Override
    public void injectMyApplication(MyApplication myApplication) {
    }

    /**
     * Returns an empty set, so no value is contributed for this option by this component.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    /**
     * New builder per call; each build() on it makes a separate retained component with its own
     * lifecycle cache.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * New builder per call, parented directly on this singleton.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public ScenesRepository scenesRepository() {
      // The first call builds SceneLocalDataSource (id 1) before the repository (id 0); later
      // calls return the same repository.
      return scenesRepositoryProvider.get();
    }

    @Override
    public DisplayManager displayManager() {
      return displayManagerProvider.get();
    }

    @Override
    public TriggerSceneRelationCache triggerSceneRelationCache() {
      return triggerSceneRelationCacheProvider.get();
    }

    @Override
    public WeatherRepo weatherRepo() {
      return weatherRepoProvider.get();
    }

    @Override
    public SceneCloudService sceneCloudService() {
      return sceneCloudServiceProvider.get();
    }

    @Override
    public PushMessageContentMapper pushMessageContentMapper() {
      // Not cached: every call goes straight to the DataModule factory method, unlike the
      // provider-backed accessors, so whether instances repeat depends on that method alone.
      return DataModule_GetPushMessageContentMapperImplFactory.providePushMessageContentMapper(dataModule);
    }

    @Override
    public CardCacheManager cardCacheManager() {
      return cardCacheManagerProvider.get();
    }

    @Override
    public PreConditionEventCache preConditionEventCache() {
      return preConditionEventCacheProvider.get();
    }

    @Override
    public DeviceCloudService deviceCloudService() {
      return deviceCloudServiceProvider.get();
    }

    @Override
    public TriggerActionRelationCache triggerActionRelationCache() {
      return triggerActionRelationCacheProvider.get();
    }

    @Override
    public ResourceRepository resourceRepository() {
      // Also uncached, so each request reaches the DataModule factory again.
      return DataModule_ProvideResourceRepositoryFactory.provideResourceRepository(dataModule);
    }

    @Override
    public AccountDomain getAccountDomain() {
      // getAccountDomain() and accountDomain() read the same provider, so both return one shared
      // AccountDomain, the same one RetrofitRepo was built with.
      return accountDomainProvider.get();
    }

    @Override
    public AccountDomain accountDomain() {
      return accountDomainProvider.get();
    }

    @Override
    public PortraitRepo portraitRepo() {
      // portraitRepo(), snapshotRepo() and fenceManager() bypass DoubleCheck and call their
      // PlatformModule factory on every request.
      return PlatformModule_ProvidePortraitRepoImplFactory.providePortraitRepo(platformModule);
    }

    @Override
    public PushMessageCache pushMessageCache() {
      return pushMessageCacheProvider.get();
    }

    @Override
    public SnapshotRepo snapshotRepo() {
      return PlatformModule_ProvideSnapshotRepoImplFactory.provideSnapshotRepo(platformModule);
    }

    @Override
    public FenceManager fenceManager() {
      return PlatformModule_ProvideFenceManagerImplFactory.provideFenceManager(platformModule);
    }

    @Override
    public SuggestionProxy suggestionProxy() {
      return suggestionProxyProvider.get();
    }

    @Override
    public SwitchStatusDomain switchStatusDomain() {
      return switchStatusDomainProvider.get();
    }

    @Override
    public ConfigRespository configRepository() {
      return configRepositoryProvider.get();
    }

    @Override
    public TriggerRecordRepository triggerRecordRepository() {
      // Cached like the others, created from DataModule alone with no provider dependencies.
      return triggerRecordRepositoryProvider.get();
    }

    @Override
    public DeviceRepository deviceRepository() {
      return deviceRepositoryProvider.get();
    }

    @Override
    public DeviceControlRecordRepository deviceControlRecordRepository() {
      return deviceControlRecordRepositoryProvider.get();
    }

    /**
     * Every widget inject method from here on has an empty body, so each call leaves its widget
     * unchanged.
     */
    @Override
    public void inject(ComfortableHomeProWidgetS widget) {
    }

    @Override
    public void inject(SleepComfortableProWidgetS widget) {
    }

    @Override
    public void inject(ComfortableHomeProWidgetM widget) {
    }

    @Override
    public void inject(SleepComfortableProWidgetM widget) {
    }

    @Override
    public void inject(ComfortableHomeProExtraWidgetS widget) {
    }

    @Override
    public void inject(SleepComfortableProExtraWidgetS widget) {
    }

    @Override
    public void inject(ComfortableHomeProExtraWidgetM widget) {
    }

    @Override
    public void inject(SleepComfortableProExtraWidgetM widget) {
    }

    @Override
    public void inject(FunctionWidgetS1 widget) {
    }

    @Override
    public void inject(FunctionWidgetS2 widget) {
    }

    @Override
    public void inject(FunctionWidgetS3 widget) {
    }

    @Override
    public void inject(FunctionWidgetS4 widget) {
    }

    @Override
    public void inject(FunctionWidgetM1 widget) {
    }

    @Override
    public void inject(FunctionWidgetM2 widget) {
    }

    @Override
    public void inject(FunctionWidgetM3 widget) {
    }

    @Override
    public void inject(FunctionWidgetM4 widget) {
    }

    @Override
    public void inject(NotificationWidgetS1 widget) {
    }

    @Override
    public void inject(NotificationWidgetS2 widget) {
    }

    @Override
    public void inject(NotificationWidgetM1 widget) {
    }

    @Override
    public void inject(NotificationWidgetM2 widget) {
    }

    @Override
    public void inject(PromotionWidgetS1 widget) {
    }

    @Override
    public void inject(PromotionWidgetS2 widget) {
    }

    @Override
    public void inject(PromotionWidgetM1 widget) {
    }

    @Override
    public void inject(PromotionWidgetM2 widget) {
    }

    /**
     * One class serves all nineteen singleton bindings: the id picks the factory call, and
     * dependencies are read through singletonCImpl's own cached providers so shared objects stay
     * shared.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction; it must be one of the case keys below, which initialize()
       * guarantees for every instance it creates.
       */
      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * The casts are unchecked: the T given in initialize() must match the id's type, or the
       * error appears as a ClassCastException where the value is used, not here.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.hihonor.smartiot.domain.scenes.repository.ScenesRepository 
          // Reads the data source through its cached provider, so the repository and any other
          // reader share one SceneLocalDataSource.
          return (T) DataModule_ProvideScenesRepositoryImplFactory.provideScenesRepository(singletonCImpl.dataModule, singletonCImpl.sceneRoomDataSourceProvider.get());

          case 1: // com.hihonor.smartiot.data.scenes.database.SceneLocalDataSource 
          return (T) DataModule_ProvideSceneRoomDataSourceFactory.provideSceneLocalDataSource(singletonCImpl.dataModule);

          case 2: // com.hihonor.smartiot.domain.weather.WeatherRepo 
          return (T) DataModule_ProvideWeatherRepoImplFactory.provideWeatherRepo(singletonCImpl.dataModule, singletonCImpl.retrofitRepoProvider.get());

          case 3: // com.hihonor.smartiot.domain.device.RetrofitRepo 
          return (T) DataModule_ProvideRetrofitRepoImplFactory.provideRetrofitRepo(singletonCImpl.dataModule, singletonCImpl.accountDomainProvider.get());

          case 4: // com.hihonor.smartiot.libbase.account.AccountDomain 
          // Leaf of the network chain, needing only the platform module; ids 3 and 2 build on it.
          return (T) PlatformModule_ProviderAccountDomainImplFactory.provideAccountDomain(singletonCImpl.platformModule);

          case 5: // com.hihonor.smartiot.domain.display.DisplayManager 
          return (T) PlatformModule_ProvideDisplayManagerImplFactory.provideDisplayManager(singletonCImpl.platformModule, singletonCImpl.suggestionProxyProvider.get(), singletonCImpl.switchStatusDomainProvider.get());

          case 6: // com.hihonor.smartiot.domain.brain.SuggestionProxy 
          return (T) PlatformModule_ProvideSuggestionProxyImplFactory.provideSuggestionProxy(singletonCImpl.platformModule);

          case 7: // com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain 
          return (T) PlatformModule_ProvideSwitchStatusDomainImplFactory.provideSwitchStatusDomain(singletonCImpl.platformModule);

          case 8: // com.hihonor.smartiot.domain.scenes.repository.TriggerSceneRelationCache 
          return (T) DataModule_ProvideTriggerSceneRelationCacheImplFactory.provideTriggerSceneRelationCache(singletonCImpl.dataModule);

          case 9: // com.hihonor.smartiot.domain.scenes.repository.SceneCloudService 
          // SceneCloudService (id 9) and DeviceCloudService (id 12) both take the cached
          // RetrofitRepo, so they share one instance with WeatherRepo.
          return (T) DataModule_ProvideSceneCloudServiceImplFactory.provideSceneCloudService(singletonCImpl.dataModule, singletonCImpl.retrofitRepoProvider.get());

          case 10: // com.hihonor.smartiot.domain.display.CardCacheManager 
          return (T) DataModule_ProvideCardCacheManagerImplFactory.provideCardCacheManager(singletonCImpl.dataModule);

          case 11: // com.hihonor.smartiot.domain.scenes.repository.PreConditionEventCache 
          return (T) DataModule_ProvidePreConditionEventCacheImplFactory.providePreConditionEventCache(singletonCImpl.dataModule);

          case 12: // com.hihonor.smartiot.domain.device.DeviceCloudService 
          return (T) DataModule_ProvideDeviceCloudServiceImplFactory.provideDeviceCloudService(singletonCImpl.dataModule, singletonCImpl.retrofitRepoProvider.get());

          case 13: // com.hihonor.smartiot.domain.scenes.repository.TriggerActionRelationCache 
          return (T) DataModule_ProvideTriggerActionRelationCacheImplFactory.provideTriggerActionRelationCache(singletonCImpl.dataModule);

          case 14: // com.hihonor.smartiot.domain.device.DeviceRepository 
          return (T) DataModule_ProvideDeviceRepositoryImplFactory.provideDeviceRepository(singletonCImpl.dataModule);

          case 15: // com.hihonor.smartiot.domain.device.DeviceControlRecordRepository 
          return (T) DataModule_ProvideDeviceControlRecordRepositoryImplFactory.provideDeviceControlRecordRepository(singletonCImpl.dataModule);

          case 16: // com.hihonor.smartiot.domain.push.PushMessageCache 
          return (T) DataModule_ProvidePushMessageCacheImplFactory.providePushMessageCache(singletonCImpl.dataModule);

          case 17: // com.hihonor.smartiot.domain.scenes.repository.TriggerRecordRepository 
          return (T) DataModule_ProvideTriggerRecordRepositoryImplFactory.provideTriggerRecordRepository(singletonCImpl.dataModule);

          case 18: // com.hihonor.smartiot.domain.config.ConfigRespository 
          return (T) DataModule_GetConfigRespositoryImplFactory.provideConfigRespository(singletonCImpl.dataModule);

          // Reached only for an id outside 0 to 18, which initialize() never passes.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
