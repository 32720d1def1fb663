/*
 * Supplies JwtTokenParser objects through Dagger's Factory interface. create returns one shared,
 * stateless factory, and every get or newInstance call constructs a new parser with no arguments.
 */
package th.co.jalnevia.bullvpn.utils;

import dagger.internal.Factory;

public final class JwtTokenParser_Factory implements Factory<JwtTokenParser> {
  @Override
  public JwtTokenParser get() {
    return newInstance();
  }

  public static JwtTokenParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JwtTokenParser newInstance() {
    return new JwtTokenParser();
  }

  private static final class InstanceHolder {
    static final JwtTokenParser_Factory INSTANCE = new JwtTokenParser_Factory();
  }
}
