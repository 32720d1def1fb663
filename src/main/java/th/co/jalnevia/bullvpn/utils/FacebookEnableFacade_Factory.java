/*
 * Builds FacebookEnableFacade objects from an Application that a Dagger provider supplies. create
 * only stores the provider, and get looks up the Application at call time and passes it to
 * newInstance. Callers that already hold an Application can call newInstance directly.
 */
package th.co.jalnevia.bullvpn.utils;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FacebookEnableFacade_Factory implements Factory<FacebookEnableFacade> {
  private final Provider<Application> applicationProvider;

  private FacebookEnableFacade_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FacebookEnableFacade get() {
    return newInstance(applicationProvider.get());
  }

  public static FacebookEnableFacade_Factory create(Provider<Application> applicationProvider) {
    return new FacebookEnableFacade_Factory(applicationProvider);
  }

  public static FacebookEnableFacade newInstance(Application application) {
    return new FacebookEnableFacade(application);
  }
}
