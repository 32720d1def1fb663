/*
 * Exposes the KeyModule marker as a Factory. get and the static provide both delegate to
 * KeyModule.provide, so they always yield true.
 */
package th.co.jalnevia.bullvpn.ui.ip;

import dagger.internal.Factory;

public final class IpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IpViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single INSTANCE is built only when create first touches this nested class.
   */
  private static final class InstanceHolder {
    static final IpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
