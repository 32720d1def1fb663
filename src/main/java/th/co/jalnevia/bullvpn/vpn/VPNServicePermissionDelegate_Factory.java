/*
 * Builds VPNServicePermissionDelegate objects from an application Context. create keeps the
 * Context provider. Each get reads a Context at that moment and passes it to newInstance, so this
 * factory caches no delegate and no Context.
 */
package th.co.jalnevia.bullvpn.vpn;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VPNServicePermissionDelegate_Factory implements Factory<VPNServicePermissionDelegate> {
  private final Provider<Context> appContextProvider;

  private VPNServicePermissionDelegate_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public VPNServicePermissionDelegate get() {
    return newInstance(appContextProvider.get());
  }

  public static VPNServicePermissionDelegate_Factory create(Provider<Context> appContextProvider) {
    return new VPNServicePermissionDelegate_Factory(appContextProvider);
  }

  public static VPNServicePermissionDelegate newInstance(Context appContext) {
    return new VPNServicePermissionDelegate(appContext);
  }
}
