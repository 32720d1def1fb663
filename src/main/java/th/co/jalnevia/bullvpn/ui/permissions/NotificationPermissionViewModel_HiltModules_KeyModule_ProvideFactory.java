/*
 * Supplies the key-set value from KeyModule.provide as a Factory of Boolean. Its single shared
 * instance lives in a holder class, so it is created on first use of create.
 */
package th.co.jalnevia.bullvpn.ui.permissions;

import dagger.internal.Factory;

public final class NotificationPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result, which is always true, into the Boolean that Factory requires.
    return provide();
  }

  public static NotificationPermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationPermissionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class once, on first access, giving create one shared
   * instance.
   */
  private static final class InstanceHolder {
    static final NotificationPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
