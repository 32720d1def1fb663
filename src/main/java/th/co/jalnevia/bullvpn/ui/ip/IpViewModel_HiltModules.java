/*
 * BindsModule maps the IpViewModel class key to the IpViewModel binding, exposed as a ViewModel.
 * KeyModule puts the same key into the key set. Both use LazyClassKey, so the key is carried as
 * the class-name string held in the LazyMapKey holders.
 */
package th.co.jalnevia.bullvpn.ui.ip;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register IpViewModel in the Hilt ViewModel maps.
 */
public final class IpViewModel_HiltModules {
  private IpViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IpViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(IpViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IpViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters. The value is a constant marker.
      return true;
    }
  }
}
