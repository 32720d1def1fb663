/*
 * Registers SplashViewModel with Hilt's view model lookup. BindsModule maps the SplashViewModel
 * class key to SplashViewModelFactory in the assisted map, and KeyModule adds the same key to the
 * key set that lists known view models.
 */
package th.co.jalnevia.bullvpn.ui.splash;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import th.co.jalnevia.bullvpn.di.SplashViewModelFactory;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Bound as Object into the assisted map, since the value is a factory that still needs
     * per-call arguments, not a finished ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SplashViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(SplashViewModelFactory viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SplashViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value true only marks the key as present; the class key carries the meaning.
      return true;
    }
  }
}
