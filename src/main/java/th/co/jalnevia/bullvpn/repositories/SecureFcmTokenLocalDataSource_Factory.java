/*
 * Creates SecureFcmTokenLocalDataSource objects for Dagger from a single SecureStorage provider.
 * create wraps the provider, and each get reads it once and hands the result to newInstance, which
 * calls the constructor. No instance is kept between calls.
 */
package th.co.jalnevia.bullvpn.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.core.storage.SecureStorage;

public final class SecureFcmTokenLocalDataSource_Factory implements Factory<SecureFcmTokenLocalDataSource> {
  private final Provider<SecureStorage> secureStorageProvider;

  private SecureFcmTokenLocalDataSource_Factory(Provider<SecureStorage> secureStorageProvider) {
    this.secureStorageProvider = secureStorageProvider;
  }

  @Override
  public SecureFcmTokenLocalDataSource get() {
    return newInstance(secureStorageProvider.get());
  }

  public static SecureFcmTokenLocalDataSource_Factory create(
      Provider<SecureStorage> secureStorageProvider) {
    return new SecureFcmTokenLocalDataSource_Factory(secureStorageProvider);
  }

  /**
   * This lets a caller that already holds a SecureStorage build the data source without any
   * provider.
   */
  public static SecureFcmTokenLocalDataSource newInstance(SecureStorage secureStorage) {
    return new SecureFcmTokenLocalDataSource(secureStorage);
  }
}
