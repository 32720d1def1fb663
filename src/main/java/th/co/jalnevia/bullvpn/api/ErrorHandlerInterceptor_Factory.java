/*
 * Builds ErrorHandlerInterceptor instances for Dagger. create stores a SessionManager provider,
 * get() asks that provider for a SessionManager and hands it to newInstance, and newInstance calls
 * the interceptor's constructor directly.
 */
package th.co.jalnevia.bullvpn.api;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.models.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ErrorHandlerInterceptor_Factory implements Factory<ErrorHandlerInterceptor> {
  private final Provider<SessionManager> sessionManagerProvider;

  private ErrorHandlerInterceptor_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ErrorHandlerInterceptor get() {
    // Every call looks up the provider again and builds a new interceptor, so this factory keeps
    // no instance between calls.
    return newInstance(sessionManagerProvider.get());
  }

  public static ErrorHandlerInterceptor_Factory create(
      Provider<SessionManager> sessionManagerProvider) {
    return new ErrorHandlerInterceptor_Factory(sessionManagerProvider);
  }

  public static ErrorHandlerInterceptor newInstance(SessionManager sessionManager) {
    return new ErrorHandlerInterceptor(sessionManager);
  }
}
