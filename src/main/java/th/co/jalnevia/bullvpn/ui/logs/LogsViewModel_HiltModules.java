/*
 * BindsModule maps the LogsViewModel class key to the LogsViewModel binding, typed as a ViewModel.
 * KeyModule adds the same key to the key set. Both keys go through LazyClassKey, whose class-name
 * string lives in the LazyMapKey holders.
 */
package th.co.jalnevia.bullvpn.ui.logs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register LogsViewModel in the Hilt ViewModel maps.
 */
public final class LogsViewModel_HiltModules {
  private LogsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LogsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LogsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LogsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a fixed marker. Membership of the key is what counts.
      return true;
    }
  }
}
