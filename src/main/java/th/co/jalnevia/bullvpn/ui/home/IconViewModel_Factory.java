/*
 * Builds IconViewModel instances for Dagger; with no dependencies, create returns one shared
 * factory held in InstanceHolder, while get and newInstance build a new view model on every call.
 */
package th.co.jalnevia.bullvpn.ui.home;

import dagger.internal.Factory;

public final class IconViewModel_Factory implements Factory<IconViewModel> {
  @Override
  public IconViewModel get() {
    return newInstance();
  }

  public static IconViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IconViewModel newInstance() {
    return new IconViewModel();
  }

  private static final class InstanceHolder {
    static final IconViewModel_Factory INSTANCE = new IconViewModel_Factory();
  }
}
