/*
 * Builds WireGuardBackend objects for Dagger from four providers: the application context, a main
 * coroutine scope, a NetworkManager and a WireGuardUseCase. The create method stores the
 * providers, and get resolves each one and passes the values to newInstance, which calls the
 * constructor.
 */
package th.co.jalnevia.bullvpn.vpn.wireguard;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import me.proton.core.network.domain.NetworkManager;

import th.co.jalnevia.bullvpn.usecase.WireGuardUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WireGuardBackend_Factory implements Factory<WireGuardBackend> {
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> mainScopeProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<WireGuardUseCase> wireGuardUseCaseProvider;

  // Private so that instances come only from create, and the providers stay unresolved until get
  // runs.
  private WireGuardBackend_Factory(Provider<Context> appContextProvider,
      Provider<CoroutineScope> mainScopeProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<WireGuardUseCase> wireGuardUseCaseProvider) {
    this.appContextProvider = appContextProvider;
    this.mainScopeProvider = mainScopeProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.wireGuardUseCaseProvider = wireGuardUseCaseProvider;
  }

  @Override
  public WireGuardBackend get() {
    // Every call builds a new backend and queries each provider once, in the constructor's
    // argument order, so any caching belongs to the binding and not to this factory.
    return newInstance(appContextProvider.get(), mainScopeProvider.get(), networkManagerProvider.get(), wireGuardUseCaseProvider.get());
  }

  public static WireGuardBackend_Factory create(Provider<Context> appContextProvider,
      Provider<CoroutineScope> mainScopeProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<WireGuardUseCase> wireGuardUseCaseProvider) {
    return new WireGuardBackend_Factory(appContextProvider, mainScopeProvider, networkManagerProvider, wireGuardUseCaseProvider);
  }

  // Calls the constructor directly, for use when the four dependencies are already in hand without
  // providers.
  public static WireGuardBackend newInstance(Context appContext, CoroutineScope mainScope,
      NetworkManager networkManager, WireGuardUseCase wireGuardUseCase) {
    return new WireGuardBackend(appContext, mainScope, networkManager, wireGuardUseCase);
  }
}
