/*
 * Declares the Dagger component tree that Hilt uses for this application. It has one singleton
 * root component and six scoped subcomponents: activity-retained, service, activity, fragment,
 * view-model, view, and view-with-fragment. Each component gets its injection methods and entry
 * points by implementing interfaces, not by declaring methods. Parents reach their children
 * through builder entry points: the root hands out activity-retained and service builders,
 * activity-retained hands out activity builders, activity hands out fragment and view builders,
 * and fragment hands out view-with-fragment builders. The seven nested modules have no bindings
 * and only fill the builder-module slots named by each component.
 */
package com.hihonor.smartiot;

import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.fusiondesktop.HiltPoint;
import com.hihonor.smartiot.scenes.widget.ComfortableHomeProExtraWidgetM_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.ComfortableHomeProExtraWidgetS_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.ComfortableHomeProWidgetM_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.ComfortableHomeProWidgetS_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetM1_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetM2_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetM3_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetM4_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetS1_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetS2_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetS3_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.FunctionWidgetS4_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.NotificationWidgetM1_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.NotificationWidgetM2_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.NotificationWidgetS1_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.NotificationWidgetS2_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.PromotionWidgetM1_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.PromotionWidgetM2_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.PromotionWidgetS1_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.PromotionWidgetS2_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.SleepComfortableProExtraWidgetM_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.SleepComfortableProExtraWidgetS_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.SleepComfortableProWidgetM_GeneratedInjector;
import com.hihonor.smartiot.scenes.widget.SleepComfortableProWidgetS_GeneratedInjector;

import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class MyApplication_HiltComponents {

  /**
   * The builder modules here are empty interfaces. DisableInstallInCheck lets them exist without
   * an InstallIn annotation, so they add no bindings to any component, and listing them on a
   * component changes nothing.
   */
  @Module
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
  }

  /**
   * This is the root component, held for the lifetime of the application. Anything marked
   * Singleton resolves here and is shared by every subcomponent. Each widget injector interface it
   * implements adds an inject method, so those app widgets are injected from this application-wide
   * graph and not from an activity or service graph. The ActivityRetained and Service builder
   * entry points are how Hilt's managers create the child components below.
   */
  @Component
  @Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector, AppEntryPoint,
      HiltPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ComfortableHomeProWidgetM_GeneratedInjector, ComfortableHomeProWidgetS_GeneratedInjector, ComfortableHomeProExtraWidgetM_GeneratedInjector, ComfortableHomeProExtraWidgetS_GeneratedInjector, SleepComfortableProWidgetM_GeneratedInjector, SleepComfortableProWidgetS_GeneratedInjector, SleepComfortableProExtraWidgetM_GeneratedInjector, SleepComfortableProExtraWidgetS_GeneratedInjector, NotificationWidgetM1_GeneratedInjector, NotificationWidgetM2_GeneratedInjector, NotificationWidgetS1_GeneratedInjector, NotificationWidgetS2_GeneratedInjector, PromotionWidgetM1_GeneratedInjector, PromotionWidgetM2_GeneratedInjector, PromotionWidgetS1_GeneratedInjector, PromotionWidgetS2_GeneratedInjector, FunctionWidgetM1_GeneratedInjector, FunctionWidgetM2_GeneratedInjector, FunctionWidgetM3_GeneratedInjector, FunctionWidgetM4_GeneratedInjector, FunctionWidgetS1_GeneratedInjector, FunctionWidgetS2_GeneratedInjector, FunctionWidgetS3_GeneratedInjector, FunctionWidgetS4_GeneratedInjector,
      SingletonComponent, GeneratedComponent {
  }

  /**
   * This component lives across configuration changes of an activity, so bindings marked
   * ActivityRetainedScoped survive recreation. It exposes the activity component builder, which
   * means an ActivityC can only be built through an ActivityRetainedC. It also exposes the
   * retained lifecycle object.
   */
  @Subcomponent
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * Hilt's internal ActivityRetainedComponentBuilder supplies the build method. The nested
     * Builder only marks it as this subcomponent's builder, and the root's builder entry point
     * returns it.
     */
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * This component is created once per service instance. Because it implements
   * PushMessageService_GeneratedInjector, PushMessageService is injected from here, so it can see
   * ServiceScoped and Singleton bindings but not activity ones.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements PushMessageService_GeneratedInjector, ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * This component is built per activity from the retained component. It provides the default
   * view-model factories and the creator entry point used by HiltViewModelFactory. It exposes
   * builders for fragment and plain view components, so both kinds of children hang off the
   * activity.
   */
  @Subcomponent
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * This component is built per fragment from its activity's component. It supplies the fragment's
   * default view-model factories and the builder for views that belong to a fragment.
   */
  @Subcomponent
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * This component holds ViewModelScoped bindings for a single view model. The
   * ViewModelFactoriesEntryPoint is what HiltViewModelFactory reads to find view-model bindings.
   */
  @Subcomponent
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * ViewC and ViewWithFragmentC both use ViewScoped. This one is built from the activity component
   * for views with no fragment parent.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * This component is built from the fragment component, so its views can reach fragment bindings
   * as well as activity ones.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
