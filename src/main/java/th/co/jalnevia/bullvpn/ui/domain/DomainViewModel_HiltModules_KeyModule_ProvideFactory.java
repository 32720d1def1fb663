/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean; create always returns one shared
 * instance, built when InstanceHolder is first loaded.
 */
package th.co.jalnevia.bullvpn.ui.domain;

import dagger.internal.Factory;

public final class DomainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean from provide is autoboxed to Boolean here.
    return provide();
  }

  public static DomainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DomainViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DomainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DomainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
