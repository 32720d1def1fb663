package th.co.jalnevia.bullvpn.vpn.wireguard;

import android.net.VpnService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VpnForegroundService extends VpnService implements GeneratedComponentManagerHolder {
  private final ServiceComponentManager componentManager = new ServiceComponentManager(this);

  private boolean injected = false;

  Hilt_VpnForegroundService() {
    super();
  }

  /**
   * Injection runs before super.onCreate(), so the fields are set before the subclass's onCreate
   * code, or a base class's onCreate calling back into it, reads them.
   */
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  /**
   * Builds this service's ServiceC on first use, from the application's SingletonC.
   */
  @Override
  public final ServiceComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag limits injection to one pass: a subclass may call inject() again, and a failed
    // injection is not retried.
    if (!injected) {
      injected = true;
      ((VpnForegroundService_GeneratedInjector) generatedComponent()).injectVpnForegroundService(UnsafeCasts.<VpnForegroundService>unsafeCast(this));
    }
  }
}
