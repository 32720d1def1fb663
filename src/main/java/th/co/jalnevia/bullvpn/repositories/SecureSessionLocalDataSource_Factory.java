/*
 * Creates SecureSessionLocalDataSource objects for Dagger from a single SecureStorage provider.
 * create wraps the provider, and each get reads it once and hands the result to newInstance, which
 * calls the constructor. No instance is kept between calls.
 */
package th.co.jalnevia.bullvpn.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.core.storage.SecureStorage;

public final class SecureSessionLocalDataSource_Factory implements Factory<SecureSessionLocalDataSource> {
  private final Provider<SecureStorage> secureStorageProvider;

  private SecureSessionLocalDataSource_Factory(Provider<SecureStorage> secureStorageProvider) {
    this.secureStorageProvider = secureStorageProvider;
  }

  @Override
  public SecureSessionLocalDataSource get() {
    return newInstance(secureStorageProvider.get());
  }

  public static SecureSessionLocalDataSource_Factory create(
      Provider<SecureStorage> secureStorageProvider) {
    return new SecureSessionLocalDataSource_Factory(secureStorageProvider);
  }

  /**
   * This lets a caller that already holds a SecureStorage build the data source without any
   * provider.
   */
  public static SecureSessionLocalDataSource newInstance(SecureStorage secureStorage) {
    return new SecureSessionLocalDataSource(secureStorage);
  }
}
