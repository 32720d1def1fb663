/*
 * Builds SplashViewModel instances by joining three values the caller passes on each call (a
 * notification payload, a flag for going to the notification screen, and a shortcut action) with
 * five dependencies drawn from providers. create only stores the six providers; get reads every
 * provider and hands all nine values to newInstance, which calls the constructor. Unlike a plain
 * factory, get takes arguments, so the view model cannot be built until the caller has those three
 * values.
 */
package th.co.jalnevia.bullvpn.ui.splash;

import android.app.Application;

import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.interfaces.FcmTokenLocalDataSource;
import th.co.jalnevia.bullvpn.models.NotificationPayload;
import th.co.jalnevia.bullvpn.models.SessionManager;
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;
import th.co.jalnevia.bullvpn.utils.FacebookEnableFacade;
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor;

/**
 * Implements no factory interface, because its get needs caller arguments that a no-argument get
 * could not supply.
 */
public final class SplashViewModel_Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<VPNStateMonitor> vpnStateMonitorProvider;

  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<FacebookEnableFacade> facebookEnableFacadeProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<FcmTokenLocalDataSource> fcmTokenLocalDataSourceProvider;

  private SplashViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VPNStateMonitor> vpnStateMonitorProvider,
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<FacebookEnableFacade> facebookEnableFacadeProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<FcmTokenLocalDataSource> fcmTokenLocalDataSourceProvider) {
    this.applicationProvider = applicationProvider;
    this.vpnStateMonitorProvider = vpnStateMonitorProvider;
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.facebookEnableFacadeProvider = facebookEnableFacadeProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.fcmTokenLocalDataSourceProvider = fcmTokenLocalDataSourceProvider;
  }

  /**
   * Each call reads all six providers again and builds a new view model; a null payload or
   * shortcutAction is passed on unchecked.
   */
  public SplashViewModel get(NotificationPayload notificationPayload, boolean navigateToNotiScreen,
      String shortcutAction) {
    // Application goes first, then the three caller values, then the five provider values,
    // matching the order newInstance expects.
    return newInstance(applicationProvider.get(), notificationPayload, navigateToNotiScreen, shortcutAction, vpnStateMonitorProvider.get(), analyticsEventHandlerProvider.get(), facebookEnableFacadeProvider.get(), sessionManagerProvider.get(), fcmTokenLocalDataSourceProvider.get());
  }

  /**
   * Static entry point since the constructor is private; it reads no provider, so no dependency is
   * built until get runs.
   */
  public static SplashViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VPNStateMonitor> vpnStateMonitorProvider,
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<FacebookEnableFacade> facebookEnableFacadeProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<FcmTokenLocalDataSource> fcmTokenLocalDataSourceProvider) {
    return new SplashViewModel_Factory(applicationProvider, vpnStateMonitorProvider, analyticsEventHandlerProvider, facebookEnableFacadeProvider, sessionManagerProvider, fcmTokenLocalDataSourceProvider);
  }

  /**
   * Argument order must match the SplashViewModel constructor exactly: application, the three
   * per-call values, then the five dependencies. Reordering one without the other breaks
   * compilation.
   */
  public static SplashViewModel newInstance(Application application,
      NotificationPayload notificationPayload, boolean navigateToNotiScreen, String shortcutAction,
      VPNStateMonitor vpnStateMonitor, AnalyticsEventHandler analyticsEventHandler,
      FacebookEnableFacade facebookEnableFacade, SessionManager sessionManager,
      FcmTokenLocalDataSource fcmTokenLocalDataSource) {
    return new SplashViewModel(application, notificationPayload, navigateToNotiScreen, shortcutAction, vpnStateMonitor, analyticsEventHandler, facebookEnableFacade, sessionManager, fcmTokenLocalDataSource);
  }
}
