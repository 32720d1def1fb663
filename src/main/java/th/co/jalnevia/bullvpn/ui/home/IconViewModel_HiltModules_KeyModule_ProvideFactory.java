/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean; create always returns one shared
 * instance, built when InstanceHolder is first loaded.
 */
package th.co.jalnevia.bullvpn.ui.home;

import dagger.internal.Factory;

public final class IconViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean from provide is autoboxed to Boolean here.
    return provide();
  }

  public static IconViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IconViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final IconViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IconViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
