/*
 * Supplies HmacSha256Generator objects through Dagger's Factory interface. create always returns
 * one shared factory with no state, and each get or newInstance call builds a new generator that
 * needs no arguments.
 */
package th.co.jalnevia.bullvpn.utils;

import dagger.internal.Factory;

public final class HmacSha256Generator_Factory implements Factory<HmacSha256Generator> {
  @Override
  public HmacSha256Generator get() {
    return newInstance();
  }

  public static HmacSha256Generator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HmacSha256Generator newInstance() {
    return new HmacSha256Generator();
  }

  private static final class InstanceHolder {
    static final HmacSha256Generator_Factory INSTANCE = new HmacSha256Generator_Factory();
  }
}
