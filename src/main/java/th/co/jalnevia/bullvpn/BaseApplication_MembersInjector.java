/*
 * Fills five fields of a BaseApplication instance from five providers. create wraps the providers
 * in an injector. Each injectMembers call then asks every provider for a value once, in a fixed
 * order, and passes it to a static setter that writes the field. The static setters can also be
 * called alone to set a single field.
 */
package th.co.jalnevia.bullvpn;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.api.ErrorHandlerInterceptor;
import th.co.jalnevia.bullvpn.api.SessionAndSignatureInterceptor;
import th.co.jalnevia.bullvpn.interfaces.FcmTokenLocalDataSource;
import th.co.jalnevia.bullvpn.models.SessionManager;
import th.co.jalnevia.bullvpn.utils.FacebookEnableFacade;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  /**
   * The provider is kept instead of its value, so get runs during injection. Whether it returns a
   * fresh or shared object depends on how the dependency is bound.
   */
  private final Provider<SessionAndSignatureInterceptor> interceptorProvider;

  private final Provider<ErrorHandlerInterceptor> errorHandlerInterceptorProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<FcmTokenLocalDataSource> fcmTokenLocalDataSourceProvider;

  private final Provider<FacebookEnableFacade> facebookEnableFacadeProvider;

  /**
   * Private, so instances come only from create.
   */
  private BaseApplication_MembersInjector(
      Provider<SessionAndSignatureInterceptor> interceptorProvider,
      Provider<ErrorHandlerInterceptor> errorHandlerInterceptorProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<FcmTokenLocalDataSource> fcmTokenLocalDataSourceProvider,
      Provider<FacebookEnableFacade> facebookEnableFacadeProvider) {
    this.interceptorProvider = interceptorProvider;
    this.errorHandlerInterceptorProvider = errorHandlerInterceptorProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.fcmTokenLocalDataSourceProvider = fcmTokenLocalDataSourceProvider;
    this.facebookEnableFacadeProvider = facebookEnableFacadeProvider;
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // Each get may build its dependency right then. If one throws, the fields written before it
    // stay set and the later ones are left untouched.
    injectInterceptor(instance, interceptorProvider.get());
    injectErrorHandlerInterceptor(instance, errorHandlerInterceptorProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectFcmTokenLocalDataSource(instance, fcmTokenLocalDataSourceProvider.get());
    injectFacebookEnableFacade(instance, facebookEnableFacadeProvider.get());
  }

  /**
   * Takes providers, not values, so no dependency is built until injectMembers runs.
   */
  public static MembersInjector<BaseApplication> create(
      Provider<SessionAndSignatureInterceptor> interceptorProvider,
      Provider<ErrorHandlerInterceptor> errorHandlerInterceptorProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<FcmTokenLocalDataSource> fcmTokenLocalDataSourceProvider,
      Provider<FacebookEnableFacade> facebookEnableFacadeProvider) {
    return new BaseApplication_MembersInjector(interceptorProvider, errorHandlerInterceptorProvider, sessionManagerProvider, fcmTokenLocalDataSourceProvider, facebookEnableFacadeProvider);
  }

  /**
   * Writes the field directly, so BaseApplication's fields must be visible from this package. No
   * setter checks its argument for null.
   */
  public static void injectInterceptor(BaseApplication instance,
      SessionAndSignatureInterceptor interceptor) {
    instance.interceptor = interceptor;
  }

  public static void injectErrorHandlerInterceptor(BaseApplication instance,
      ErrorHandlerInterceptor errorHandlerInterceptor) {
    instance.errorHandlerInterceptor = errorHandlerInterceptor;
  }

  public static void injectSessionManager(BaseApplication instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectFcmTokenLocalDataSource(BaseApplication instance,
      FcmTokenLocalDataSource fcmTokenLocalDataSource) {
    instance.fcmTokenLocalDataSource = fcmTokenLocalDataSource;
  }

  public static void injectFacebookEnableFacade(BaseApplication instance,
      FacebookEnableFacade facebookEnableFacade) {
    instance.facebookEnableFacade = facebookEnableFacade;
  }
}
