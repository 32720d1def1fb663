/*
 * Registers NotificationViewModel with Hilt's view-model lookup. BindsModule maps the view-model
 * class to NotificationViewModelFactory in the assisted map, so the payload can be passed in at
 * creation. KeyModule adds the same class key to the key set with the value true, marking the view
 * model as available.
 */
package th.co.jalnevia.bullvpn.ui.notification;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import th.co.jalnevia.bullvpn.di.NotificationViewModelFactory;

public final class NotificationViewModel_HiltModules {
  /**
   * The private constructor means this holder is never instantiated; only its nested modules are
   * used.
   */
  private NotificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotificationViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(NotificationViewModelFactory viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
