/*
 * Declares the Dagger and Hilt component tree: one root component, SingletonC, and nested
 * subcomponents for retained-activity, activity, view model, fragment, view, view-with-fragment
 * and service lifetimes. No class names its parent. Instead each parent installs a small module
 * whose subcomponents attribute names the child, and that module binds the child's Builder to the
 * matching generic Hilt builder interface. The entry-point interfaces a parent implements expose
 * those builders to Hilt's component managers, so a child is always built from a live parent
 * instance. Each injector interface a component implements adds an inject method, such as
 * injectBaseApplication, for that Android class.
 */
package th.co.jalnevia.bullvpn;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import th.co.jalnevia.bullvpn.activities.BaseVPNActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.activities.VpnActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.di.AppModule;
import th.co.jalnevia.bullvpn.di.CharonModule;
import th.co.jalnevia.bullvpn.di.ErrorModule;
import th.co.jalnevia.bullvpn.di.UseCaseModule;
import th.co.jalnevia.bullvpn.ui.account.AccountActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.account.AccountFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.account.AccountViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.contact.ContactUsActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.contact.ContactUsFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.dialog.AddDeviceBottomSheet_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.dialog.AddDeviceDialog_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.dialog.DeviceLimitExceededDialogFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.domain.DomainSettingsActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.domain.DomainSettingsFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.domain.DomainViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.home.AccountWidgetFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.home.ConnectButtonFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.home.CountrySelectorFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.home.HomeActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.home.HomeViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.home.IconViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.ip.IpActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.ip.IpFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.ip.IpViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.login.LoginActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.login.LoginFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.login.LoginViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.logs.LogsActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.logs.LogsFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.logs.LogsViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.logs.SettingsInfoFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.notification.NotificationActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.notification.NotificationViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.onboarding.OnboardingActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.onboarding.OnboardingViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.permissions.NotificationPermissionActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.permissions.NotificationPermissionViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.profile.ProfileActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.profile.ProfilePhotoViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.profile.ProfileViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.register.RegisterActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.register.RegisterFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.register.RegisterMessageFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.register.RegisterViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.server.ServerActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.server.ServerViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.settings.PromoCodeFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.settings.SettingViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.settings.SettingsActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.share.ShareActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.splash.LandingActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.splash.SplashActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.splash.SplashFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.splash.SplashLoadingFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.splash.SplashViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.upgrade.UpgradeActivity_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.upgrade.UpgradeFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.upgrade.UpgradeViewModel_HiltModules;
import th.co.jalnevia.bullvpn.ui.vpn.VpnPermissionDeniedSheet_GeneratedInjector;
import th.co.jalnevia.bullvpn.ui.widget.VersionWidgetFragment_GeneratedInjector;
import th.co.jalnevia.bullvpn.vpn.ikev2.CustomCharonVpnService_GeneratedInjector;
import th.co.jalnevia.bullvpn.vpn.openvpn.OpenVpnWrapperService_GeneratedInjector;
import th.co.jalnevia.bullvpn.vpn.wireguard.VpnForegroundService_GeneratedInjector;

/**
 * Has no state or behavior of its own and only encloses the nested component and module types; the
 * private constructor below keeps it from being instantiated.
 */
public final class BaseApplication_HiltComponents {
  private BaseApplication_HiltComponents() {
  }

  /**
   * Leaf of the fragment branch. FragmentC installs ViewWithFragmentCBuilderModule, so each
   * instance hangs below one fragment's component and can reach fragment, activity, retained and
   * singleton bindings. It carries ViewScoped just like ViewC. That is allowed only because
   * neither is an ancestor of the other: ViewC sits directly under ActivityC, this one under
   * FragmentC, and Dagger rejects a scope repeated on an ancestor.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through the ViewWithFragmentComponentBuilder type, which
     * ViewWithFragmentCBuilderModule binds to this Builder and the FragmentC entry point exposes.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * One instance per fragment, a child of ActivityC through FragmentCBuilderModule. It installs
   * ViewWithFragmentCBuilderModule, so views made in a fragment can build a child component. Its
   * DefaultViewModelFactories entry point hands the fragment its default view model factories.
   * Only fragments whose injector interface appears in this list get an inject method on this
   * component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      AccountFragment_GeneratedInjector,
      ContactUsFragment_GeneratedInjector,
      AddDeviceBottomSheet_GeneratedInjector,
      AddDeviceDialog_GeneratedInjector,
      DeviceLimitExceededDialogFragment_GeneratedInjector,
      DomainSettingsFragment_GeneratedInjector,
      AccountWidgetFragment_GeneratedInjector,
      ConnectButtonFragment_GeneratedInjector,
      CountrySelectorFragment_GeneratedInjector,
      IpFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      LogsFragment_GeneratedInjector,
      SettingsInfoFragment_GeneratedInjector,
      RegisterFragment_GeneratedInjector,
      RegisterMessageFragment_GeneratedInjector,
      PromoCodeFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector,
      SplashLoadingFragment_GeneratedInjector,
      UpgradeFragment_GeneratedInjector,
      VpnPermissionDeniedSheet_GeneratedInjector,
      VersionWidgetFragment_GeneratedInjector {
    /**
     * Obtained as a FragmentComponentBuilder through the FragmentComponentBuilderEntryPoint that
     * ActivityC implements.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Per-view component reached from ActivityC through ViewCBuilderModule, for views not tied to a
   * fragment. It installs no modules and lists no injectors, so it sees only what its ancestors
   * bind plus any ViewScoped bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * FragmentC and ViewWithFragmentC are not in this chain; this Builder is exposed only through
     * ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Built per view model as a child of ActivityRetainedC through ViewModelCBuilderModule, so it
   * shares the retained parent's longer lifetime rather than a single activity's. The seventeen
   * BindsModule entries name the same seventeen view models whose KeyModule entries
   * ActivityRetainedC installs. HiltWrapper_HiltViewModelFactory_ViewModelModule and the
   * ViewModelFactoriesEntryPoint let Hilt's view model factory read this component's bindings.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class,
          DomainViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          IconViewModel_HiltModules.BindsModule.class,
          IpViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          LogsViewModel_HiltModules.BindsModule.class,
          NotificationPermissionViewModel_HiltModules.BindsModule.class,
          NotificationViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          ProfilePhotoViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          ServerViewModel_HiltModules.BindsModule.class,
          SettingViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          UpgradeViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Exposed as the generic ViewModelComponentBuilder by ViewModelCBuilderModule, which
    // ActivityRetainedC installs.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One instance per activity, a child of ActivityRetainedC, and the parent of both FragmentC and
   * ViewC through the two builder modules it installs. The fragment and view builder entry points
   * let Hilt's managers create those children. The view model factory entry points supply the
   * activity's default factories. Each listed activity injector makes that activity injectable
   * from here.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      BaseVPNActivity_GeneratedInjector,
      VpnActivity_GeneratedInjector,
      AccountActivity_GeneratedInjector,
      ContactUsActivity_GeneratedInjector,
      DomainSettingsActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      IpActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      LogsActivity_GeneratedInjector,
      NotificationActivity_GeneratedInjector,
      OnboardingActivity_GeneratedInjector,
      NotificationPermissionActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      RegisterActivity_GeneratedInjector,
      ServerActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      ShareActivity_GeneratedInjector,
      LandingActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      UpgradeActivity_GeneratedInjector {
    // Exposed as ActivityComponentBuilder by ActivityCBuilderModule; ActivityRetainedC's
    // ActivityComponentBuilderEntryPoint is the way in.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between SingletonC and ActivityC and is the parent of both ActivityC and ViewModelC. A
   * retained component keeps one instance for an activity across configuration changes, and the
   * view model components built from it share that lifetime. Besides the two child builder modules
   * it installs the lifecycle and SavedStateHandle wrapper modules and the seventeen view model
   * KeyModules. The lifecycle entry point exposes the retained lifecycle to Hilt.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          DomainViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          IconViewModel_HiltModules.KeyModule.class,
          IpViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          LogsViewModel_HiltModules.KeyModule.class,
          NotificationPermissionViewModel_HiltModules.KeyModule.class,
          NotificationViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          ProfilePhotoViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          ServerViewModel_HiltModules.KeyModule.class,
          SettingViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          UpgradeViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Exposed as ActivityRetainedComponentBuilder, which SingletonC returns through its
    // ActivityRetainedComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-service component, a direct child of SingletonC through ServiceCBuilderModule. Services
   * therefore skip the activity branch and see only singleton bindings plus ServiceScoped ones.
   * Its four injector interfaces cover FirebaseMessagingManage, CustomCharonVpnService,
   * OpenVpnWrapperService and VpnForegroundService. The first needs no import because it is
   * declared in this same package.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent,
      FirebaseMessagingManage_GeneratedInjector,
      CustomCharonVpnService_GeneratedInjector,
      OpenVpnWrapperService_GeneratedInjector,
      VpnForegroundService_GeneratedInjector {
    /**
     * Exposed as ServiceComponentBuilder by ServiceCBuilderModule and handed out through
     * SingletonC's ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          AppModule.Bindings.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          CharonModule.class,
          ErrorModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          UseCaseModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      BaseApplication_GeneratedInjector {
  }

  /**
   * Installed by FragmentC, which makes ViewWithFragmentC a child of the fragment component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases the concrete Builder to Hilt's interface without an extra factory, so a request for
     * ViewWithFragmentComponentBuilder yields a ViewWithFragmentC.Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, so every FragmentC is created beneath exactly one activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Same aliasing pattern: a request for FragmentComponentBuilder resolves to FragmentC.Builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC alongside FragmentCBuilderModule, so ViewC and FragmentC are siblings
   * under ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC rather than ActivityC, which places ViewModelC under the
   * retained component.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, which makes ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, which makes ActivityRetainedC the root of the activity branch.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC, so ServiceC hangs directly off the root, parallel to
   * ActivityRetainedC.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
