/*
 * Registers IconViewModel with Hilt's view model maps under a lazy class key.
 */
package th.co.jalnevia.bullvpn.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IconViewModel_HiltModules {
  private IconViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model itself into the map Hilt reads when an IconViewModel is requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(IconViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(IconViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class key to the key set; the value is always true, so only the key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(IconViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
