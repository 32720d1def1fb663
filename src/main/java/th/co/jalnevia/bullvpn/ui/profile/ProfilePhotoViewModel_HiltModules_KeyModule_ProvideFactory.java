/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create returns one shared
 * instance, held in a nested holder class so that it is built on first use. get and the static
 * provide both delegate to KeyModule.provide.
 */
package th.co.jalnevia.bullvpn.ui.profile;

import dagger.internal.Factory;

public final class ProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfilePhotoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
