/*
 * Builds SessionManager objects for Dagger. The factory holds one Provider for each constructor
 * dependency. Each call to get reads every provider once and passes the values to newInstance,
 * which calls the SessionManager constructor. The dependency graph wires the five providers
 * through the static create method. newInstance can also be called directly with dependencies
 * already in hand. Nothing is cached here, so whether repeated get calls share objects depends on
 * how the supplied providers are scoped.
 */
package th.co.jalnevia.bullvpn.models;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

import th.co.jalnevia.bullvpn.interfaces.FcmTokenLocalDataSource;
import th.co.jalnevia.bullvpn.interfaces.SessionLocalDataSource;
import th.co.jalnevia.bullvpn.utils.SignatureGenerator;
import th.co.jalnevia.bullvpn.utils.TokenParser;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<SessionLocalDataSource> localDataSourceProvider;

  private final Provider<FcmTokenLocalDataSource> fcmTokenLocalDataSourceProvider;

  private final Provider<TokenParser> tokenParserProvider;

  private final Provider<SignatureGenerator> signatureGeneratorProvider;

  /**
   * This yields a Kotlin Function0 returning a Long, not a Long itself, so SessionManager gets a
   * function it can call whenever it needs the value, rather than one number fixed at creation.
   */
  private final Provider<Function0<Long>> timeProvider;

  private SessionManager_Factory(Provider<SessionLocalDataSource> localDataSourceProvider,
      Provider<FcmTokenLocalDataSource> fcmTokenLocalDataSourceProvider,
      Provider<TokenParser> tokenParserProvider,
      Provider<SignatureGenerator> signatureGeneratorProvider,
      Provider<Function0<Long>> timeProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.fcmTokenLocalDataSourceProvider = fcmTokenLocalDataSourceProvider;
    this.tokenParserProvider = tokenParserProvider;
    this.signatureGeneratorProvider = signatureGeneratorProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SessionManager get() {
    // The providers are read left to right, once each per call, and their order must match the
    // parameter order of newInstance.
    return newInstance(localDataSourceProvider.get(), fcmTokenLocalDataSourceProvider.get(), tokenParserProvider.get(), signatureGeneratorProvider.get(), timeProvider.get());
  }

  public static SessionManager_Factory create(
      Provider<SessionLocalDataSource> localDataSourceProvider,
      Provider<FcmTokenLocalDataSource> fcmTokenLocalDataSourceProvider,
      Provider<TokenParser> tokenParserProvider,
      Provider<SignatureGenerator> signatureGeneratorProvider,
      Provider<Function0<Long>> timeProvider) {
    return new SessionManager_Factory(localDataSourceProvider, fcmTokenLocalDataSourceProvider, tokenParserProvider, signatureGeneratorProvider, timeProvider);
  }

  public static SessionManager newInstance(SessionLocalDataSource localDataSource,
      FcmTokenLocalDataSource fcmTokenLocalDataSource, TokenParser tokenParser,
      SignatureGenerator signatureGenerator, Function0<Long> timeProvider) {
    return new SessionManager(localDataSource, fcmTokenLocalDataSource, tokenParser, signatureGenerator, timeProvider);
  }
}
