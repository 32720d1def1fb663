/*
 * Registers ProfilePhotoViewModel for Hilt's view-model lookup through two Dagger modules keyed
 * lazily by the same class. BindsModule adds the instance binding to the map tagged
 * HiltViewModelMap. KeyModule adds a true entry to the key-set map, marking the class as
 * injectable.
 */
package th.co.jalnevia.bullvpn.ui.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfilePhotoViewModel_HiltModules {
  private ProfilePhotoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfilePhotoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProfilePhotoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfilePhotoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
