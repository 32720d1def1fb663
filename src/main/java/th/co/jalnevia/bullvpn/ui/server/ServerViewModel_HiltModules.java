/*
 * Registers ServerViewModel in Hilt's view model map through two Dagger modules. BindsModule maps
 * the ServerViewModel class key to the view model itself, typed as ViewModel. KeyModule adds the
 * same class key, with the value true, to a key set that marks the class as a Hilt view model.
 */
package th.co.jalnevia.bullvpn.ui.server;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register {@link ServerViewModel} in the view model map.
 */
public final class ServerViewModel_HiltModules {
  private ServerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ServerViewModel.class)
    @SuppressWarnings("unused")
    @HiltViewModelMap
    public abstract ViewModel binds(ServerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ServerViewModel.class)
    @SuppressWarnings("unused")
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
