/*
 * Supplies AnalyticsEventHandler objects through Dagger's Factory interface. create always returns
 * one shared factory that holds no state, while every get or newInstance call builds a new handler
 * that needs no dependencies.
 */
package th.co.jalnevia.bullvpn.utils;

import dagger.internal.Factory;

public final class AnalyticsEventHandler_Factory implements Factory<AnalyticsEventHandler> {
  @Override
  public AnalyticsEventHandler get() {
    return newInstance();
  }

  public static AnalyticsEventHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsEventHandler newInstance() {
    return new AnalyticsEventHandler();
  }

  private static final class InstanceHolder {
    static final AnalyticsEventHandler_Factory INSTANCE = new AnalyticsEventHandler_Factory();
  }
}
