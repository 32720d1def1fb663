/*
 * Builds OpenVpnBackend objects from an application Context that a Dagger provider supplies.
 * create stores the provider, and each get fetches a Context at call time and hands it to
 * newInstance, which callers may also use directly.
 */
package th.co.jalnevia.bullvpn.vpn.openvpn;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenVpnBackend_Factory implements Factory<OpenVpnBackend> {
  private final Provider<Context> appContextProvider;

  private OpenVpnBackend_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public OpenVpnBackend get() {
    return newInstance(appContextProvider.get());
  }

  public static OpenVpnBackend_Factory create(Provider<Context> appContextProvider) {
    return new OpenVpnBackend_Factory(appContextProvider);
  }

  public static OpenVpnBackend newInstance(Context appContext) {
    return new OpenVpnBackend(appContext);
  }
}
