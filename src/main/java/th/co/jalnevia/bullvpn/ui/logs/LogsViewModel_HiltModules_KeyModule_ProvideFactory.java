/*
 * Wraps the KeyModule marker as a Factory. get and the static provide both forward to
 * KeyModule.provide and therefore always return true.
 */
package th.co.jalnevia.bullvpn.ui.logs;

import dagger.internal.Factory;

public final class LogsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LogsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LogsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created lazily, the first time create reads this nested class.
   */
  private static final class InstanceHolder {
    static final LogsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
