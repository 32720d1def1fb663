/*
 * Builds one shared set of use cases on top of a single ApiRepository, whose base URL comes from
 * the stored or bundled domain configuration. create resolves the domain list (the stored list, or
 * else the assets file domain.json) and makes sure an AppConfig exists. It builds the instance
 * only on the first call; later calls return that same instance. reinitialize rereads domain.json,
 * replaces the stored domain list and config using its first domain, and always builds a new
 * instance. The companion getters read through whichever instance is current and throw until
 * create or reinitialize has run.
 */
package th.co.jalnevia.bullvpn.usecase

import android.content.Context

import com.google.gson.Gson

import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.interfaces.FcmTokenLocalDataSource
import th.co.jalnevia.bullvpn.models.AppConfig
import th.co.jalnevia.bullvpn.models.Domain
import th.co.jalnevia.bullvpn.models.SessionManager
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.utils.AppUtil
import th.co.jalnevia.bullvpn.utils.Logger

/**
 * A UseCase Provider which is initialized with UseCase objects from the
 * appropriate repository.
 *
 * Use [create] to get an instance
 * Internally caches and reuses use cases
 */
class UseCaseProvider private constructor(
  url: String,
  sessionManager: SessionManager,
  fcmTokenLocalDataSource: FcmTokenLocalDataSource,
) {
  /**
   * Every use case below shares this one repository, so they all talk to the same base URL.
   */
  private var apiRepository: ApiRepository = ApiRepository(url)

  var appUseCase = AppUseCase(apiRepository, AppUtil)
  var serverUseCase = ServerUseCase(apiRepository)
  var userUseCase = UserUseCase(apiRepository)
  var authenticationUseCase = AuthenticationUseCase(apiRepository, sessionManager)
  var profileUseCase = ProfileUseCase(apiRepository)
  var connectionUseCase = ConnectionUseCase(apiRepository)
  var productUseCase = ProductUseCase(apiRepository)
  var paymentUseCase = PaymentUseCase(apiRepository)
  var notificationUseCase = NotificationUseCase(apiRepository, fcmTokenLocalDataSource)
  val wireGuardUseCase = WireGuardUseCase(apiRepository)
  val userProfileUseCase = UserProfileUseCase(apiRepository)
  val tutorialUseCase = TutorialUseCase()

  companion object {
    private var instance: UseCaseProvider? = null

    private const val ERROR_MESSAGE = "create UseCaseProvider instance first"

    fun create(
      context: Context,
      sessionManager: SessionManager,
      fcmTokenLocalDataSource: FcmTokenLocalDataSource,
    ): UseCaseProvider {
      // initDomain and initAppConfig run on every call, even when an instance already exists, so
      // they may write the stored domain list and config each time. With no stored config and an
      // empty domain list, first() throws NoSuchElementException.
      val appConfig = initAppConfig(initDomain(context))
      if (instance == null) {
        val config = appConfig.domainConfig
        instance =
          UseCaseProvider(
            formatUrl(config.url),
            sessionManager,
            fcmTokenLocalDataSource,
          )
        // The API name is stored only when the instance is first built, which keeps it matched to
        // the URL that instance uses.
        UserPreferences.setCustomAPIName(context, config.name)
      }
      return instance!!
    }

    fun reinitialize(
      context: Context,
      sessionManager: SessionManager,
      fcmTokenLocalDataSource: FcmTokenLocalDataSource,
    ): UseCaseProvider {
      val domainList = getDomainFromFile(context)
      AppUtil.saveDomainList(domainList)

      // If domain.json could not be read, getDomainFromFile returns an empty list and first()
      // throws NoSuchElementException.
      val domain = domainList.first()
      val appConfig = AppUtil.appConfig
      // An existing config is passed the first domain through copy; with no stored config, a
      // default config is built from that domain.
      val config = appConfig?.copy(domain) ?: AppUtil.getDefaultAppConfig(domain)
      AppUtil.setAppConfig(config)
      val domainConfig = config.domainConfig
      // The instance is replaced unconditionally. Use cases a caller obtained earlier keep the old
      // repository, while the companion getters return the new ones.
      instance =
        UseCaseProvider(
          formatUrl(domainConfig.url),
          sessionManager,
          fcmTokenLocalDataSource,
        )
      UserPreferences.setCustomAPIName(context, domainConfig.name)
      return instance!!
    }

    private fun formatUrl(url: String) = if (url.endsWith("/")) url else "$url/"

    private fun initDomain(context: Context): List<Domain> {
      val domainList = AppUtil.getDomainList()
      return if (domainList.isEmpty()) {
        val list = getDomainFromFile(context)
        AppUtil.saveDomainList(list)
        list
      } else {
        domainList
      }
    }

    // Any failure (a missing asset or bad JSON) is logged and turned into an empty list, so
    // callers must handle the empty case.
    private fun getDomainFromFile(context: Context): List<Domain> {
      try {
        val resString =
          context.assets.open("domain.json").bufferedReader().use {
            it.readText()
          }
        return Gson().fromJson(resString, Array<Domain>::class.java).toList()
      } catch (e: Exception) {
        Logger.d(UseCaseProvider::class.java.name, e.message.toString())
      }
      return listOf()
    }

    private fun initAppConfig(domainList: List<Domain>): AppConfig {
      val appConfig = AppUtil.appConfig
      return if (appConfig == null) {
        AppUtil.getDefaultAppConfig(domainList.first()).also {
          AppUtil.setAppConfig(it)
        }
      } else {
        appConfig
      }
    }

    // Each getter throws RuntimeException while no instance exists, so create or reinitialize must
    // be called before any use case is read.
    val appUseCase: AppUseCase
      get() = instance?.appUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val serverUseCase: ServerUseCase
      get() = instance?.serverUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val userUseCase: UserUseCase
      get() = instance?.userUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val authenticationUseCase: AuthenticationUseCase
      get() = instance?.authenticationUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val profileUseCase: ProfileUseCase
      get() = instance?.profileUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val connectionUseCase: ConnectionUseCase
      get() = instance?.connectionUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val productUseCase: ProductUseCase
      get() = instance?.productUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val paymentUseCase: PaymentUseCase
      get() = instance?.paymentUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val notificationUseCase: NotificationUseCase
      get() = instance?.notificationUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val wireGuardUseCase: WireGuardUseCase
      get() = instance?.wireGuardUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val userProfileUseCase: UserProfileUseCase
      get() = instance?.userProfileUseCase ?: throw RuntimeException(ERROR_MESSAGE)

    val tutorialUseCase: TutorialUseCase
      get() = instance?.tutorialUseCase ?: throw RuntimeException(ERROR_MESSAGE)
  }
}
