/*
 * Builds SessionAndSignatureInterceptor instances for Dagger. create stores a SessionManager
 * provider, get() takes a SessionManager from that provider on each call, and newInstance passes
 * it straight to the interceptor's constructor.
 */
package th.co.jalnevia.bullvpn.api;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.models.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionAndSignatureInterceptor_Factory implements Factory<SessionAndSignatureInterceptor> {
  private final Provider<SessionManager> sessionManagerProvider;

  private SessionAndSignatureInterceptor_Factory(
      Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SessionAndSignatureInterceptor get() {
    // Builds a new interceptor on each call, with whatever SessionManager the provider returns at
    // that moment; this factory caches nothing.
    return newInstance(sessionManagerProvider.get());
  }

  public static SessionAndSignatureInterceptor_Factory create(
      Provider<SessionManager> sessionManagerProvider) {
    return new SessionAndSignatureInterceptor_Factory(sessionManagerProvider);
  }

  public static SessionAndSignatureInterceptor newInstance(SessionManager sessionManager) {
    return new SessionAndSignatureInterceptor(sessionManager);
  }
}
