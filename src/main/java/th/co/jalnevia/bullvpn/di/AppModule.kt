/*
 * Declares the app-wide Hilt singleton graph, covering the VPN backends, connection, traffic and
 * notification monitors, secure storage, session data sources and HTTP interceptors. All of these
 * share one `MainScope` held in `scope`. The backends, connection manager, log handler and
 * monitors are built here from `BaseApplication.appContext`, read when each binding is first
 * requested, instead of from the injected application context. Each backend and `VPNStateMonitor`
 * is a singleton, so the backend provider, connection manager and monitors receive the same
 * instances.
 */
package th.co.jalnevia.bullvpn.di

import android.content.Context
import android.os.SystemClock

import com.google.gson.Gson

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import me.proton.core.network.data.NetworkManager
import me.proton.core.network.domain.NetworkManager

import th.co.jalnevia.bullvpn.BaseApplication
import th.co.jalnevia.bullvpn.api.ErrorHandlerInterceptor
import th.co.jalnevia.bullvpn.api.SessionAndSignatureInterceptor
import th.co.jalnevia.bullvpn.core.storage.SecureStorage
import th.co.jalnevia.bullvpn.interfaces.FcmTokenLocalDataSource
import th.co.jalnevia.bullvpn.interfaces.SessionLocalDataSource
import th.co.jalnevia.bullvpn.logging.LogFileHandler
import th.co.jalnevia.bullvpn.models.SessionManager
import th.co.jalnevia.bullvpn.notifications.NotificationHelper
import th.co.jalnevia.bullvpn.repositories.SecureFcmTokenLocalDataSource
import th.co.jalnevia.bullvpn.repositories.SecureSessionLocalDataSource
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.HmacSha256Generator
import th.co.jalnevia.bullvpn.utils.JwtTokenParser
import th.co.jalnevia.bullvpn.utils.SignatureGenerator
import th.co.jalnevia.bullvpn.utils.TokenParser
import th.co.jalnevia.bullvpn.utils.TrafficMonitor
import th.co.jalnevia.bullvpn.vpn.ConnectionManager
import th.co.jalnevia.bullvpn.vpn.CustomVpnBackendProvider
import th.co.jalnevia.bullvpn.vpn.VPNPermissionDelegate
import th.co.jalnevia.bullvpn.vpn.VPNServicePermissionDelegate
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor
import th.co.jalnevia.bullvpn.vpn.ikev2.StrongSwanBackend
import th.co.jalnevia.bullvpn.vpn.openvpn.OpenVpnBackend
import th.co.jalnevia.bullvpn.vpn.wireguard.WireGuardBackend

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Uses a supervisor job on the main dispatcher, and some providers pass it in directly instead
     * of injecting it, so cancelling it stops the work of every component built here.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * This is the only `CoroutineScope` binding here, so each `scope` parameter below resolves to
     * this same object.
     */
    @Provides
    @Singleton
    fun provideMainScope() = scope

    /**
     * Has no scope annotation, so every injection point gets a fresh `Gson`.
     */
    @Provides
    fun provideGSON() = Gson()

    /**
     * The three backends come from the singleton providers below, so the provider wraps the same
     * backend objects that are injected elsewhere.
     */
    @Provides
    @Singleton
    fun provideVpnBackendManager(
        strongSwanBackend: StrongSwanBackend,
        openVpnBackend: OpenVpnBackend,
        wireGuardBackend: WireGuardBackend
    ): CustomVpnBackendProvider {
        return CustomVpnBackendProvider(strongSwanBackend, openVpnBackend, wireGuardBackend)
    }

    @Provides
    @Singleton
    fun provideNetworkManager(
        @ApplicationContext appContext: Context
    ) = NetworkManager(appContext)

    /**
     * Takes `scope` from the field directly, not through the graph, and shares the singleton
     * `VPNStateMonitor` and `TrafficMonitor`.
     */
    @Provides
    @Singleton
    fun provideNotificationHelper(
        vpnStateMonitor: VPNStateMonitor,
        trafficMonitor: TrafficMonitor,
    ): NotificationHelper = NotificationHelper(
        context = BaseApplication.appContext,
        scope = scope,
        vpnStateMonitor = vpnStateMonitor,
        trafficMonitor = trafficMonitor,
    )

    /**
     * Uses the boot-relative monotonic clock from `SystemClock.elapsedRealtime()`, not the
     * injected wall-clock `() -> Long` below, so its time differences do not shift when the device
     * clock changes.
     */
    @Provides
    @Singleton
    fun provideTrafficMonitor(
        vpnStateMonitor: VPNStateMonitor,
    ): TrafficMonitor = TrafficMonitor(
        context = BaseApplication.appContext,
        scope = scope,
        timeProvider = { SystemClock.elapsedRealtime() },
        vpnStateMonitor = vpnStateMonitor
    )

    @Provides
    @Singleton
    fun provideVpnStateMonitor(): VPNStateMonitor = VPNStateMonitor()

    @Provides
    @Singleton
    fun provideStrongSwanBackend(
        scope: CoroutineScope,
        networkManager: NetworkManager
    ): StrongSwanBackend = StrongSwanBackend(scope, networkManager)

    @Provides
    @Singleton
    fun provideOpenVpnBackend(): OpenVpnBackend = OpenVpnBackend(BaseApplication.appContext)

    /**
     * Reads `wireGuardUseCase` from the static `UseCaseProvider` rather than from the graph.
     */
    @Provides
    @Singleton
    fun provideWireGuardBackend(
        scope: CoroutineScope,
        networkManager: NetworkManager
    ): WireGuardBackend = WireGuardBackend(
        appContext = BaseApplication.appContext,
        mainScope = scope,
        networkManager = networkManager,
        wireGuardUseCase = UseCaseProvider.wireGuardUseCase
    )

    @Provides
    @Singleton
    fun provideConnectionManager(
        backendProvider: CustomVpnBackendProvider,
        scope: CoroutineScope,
        vpnStateMonitor: VPNStateMonitor,
        logFileHandler: LogFileHandler,
        analyticsEventHandler: AnalyticsEventHandler
    ) = ConnectionManager(
        BaseApplication.appContext, backendProvider, scope, vpnStateMonitor, logFileHandler, analyticsEventHandler
    )

    @Provides
    @Singleton
    fun provideSecureStorage(@ApplicationContext context: Context): SecureStorage {
        return SecureStorage(context)
    }

    /**
     * Uses the same `SecureStorage` singleton as the FCM token source below.
     */
    @Provides
    @Singleton
    fun provideSessionLocalDataSource(
        secureStorage: SecureStorage
    ): SessionLocalDataSource = SecureSessionLocalDataSource(secureStorage)

    @Provides
    @Singleton
    fun provideFcmTokenLocalDataSource(
        secureStorage: SecureStorage
    ): FcmTokenLocalDataSource = SecureFcmTokenLocalDataSource(secureStorage)

    @Provides
    @Singleton
    fun provideTokenParser(): TokenParser = JwtTokenParser()

    @Provides
    @Singleton
    fun provideSignatureGenerator(): SignatureGenerator = HmacSha256Generator()

    @Provides
    @Singleton
    fun provideSessionAndSignatureInterceptor(
        sessionManager: SessionManager
    ) = SessionAndSignatureInterceptor(sessionManager)

    @Module
    @InstallIn(SingletonComponent::class)
    interface Bindings {
        @Binds
        fun bindVPNPrepareDelegate(delegate: VPNServicePermissionDelegate): VPNPermissionDelegate
    }

    @Provides
    @Singleton
    fun provideErrorHandlerInterceptor(
        sessionManager: SessionManager
    ) = ErrorHandlerInterceptor(sessionManager)

    @Provides
    @Singleton
    fun provideLogFileHandler(): LogFileHandler = LogFileHandler(BaseApplication.appContext.filesDir)

    /**
     * Supplies wall-clock milliseconds from `System.currentTimeMillis()` to anything that injects
     * an unqualified `() -> Long`.
     */
    @Provides
    @Singleton
    fun provideTimeProvider(): () -> Long = { System.currentTimeMillis() }
}
