/*
 * Registers DomainViewModel with Hilt's view model maps under a lazy class key.
 */
package th.co.jalnevia.bullvpn.ui.domain;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DomainViewModel_HiltModules {
  private DomainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model itself into the map Hilt reads when a DomainViewModel is requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DomainViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DomainViewModel vm);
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
    @LazyClassKey(DomainViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
