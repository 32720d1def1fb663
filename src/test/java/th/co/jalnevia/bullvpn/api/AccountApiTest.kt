/*
 * Runs one end-to-end account flow under Robolectric against a local stub HTTP server, through the
 * app's use-case singletons. The flow covers sign-up, log-in, user info, the server list, renewal
 * of an expired token, a WireGuard config, and a refresh refused with no session. Each test starts
 * the server before it runs and stops it afterwards.
 */
package th.co.jalnevia.bullvpn.api

import com.sun.net.httpserver.HttpServer
import com.wireguard.config.Config
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import th.co.jalnevia.bullvpn.BaseApplication
import th.co.jalnevia.bullvpn.exception.SessionNotFoundException
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider

/** The app's own account path (use cases, Retrofit, the signing interceptor) against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AccountApiTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Set before StubServer.start so the server sees it; the 3500 ms sleep below must outlast
        // this lifetime.
        System.setProperty("stub.accessTtl", "3") // access tokens that expire during the test
        server = StubServer.start(18080, 18443)
    }

    @After
    fun stopServer() {
        // Runs even when the test fails, so the server is stopped before the next test starts it
        // again.
        StubServer.stop(server)
    }

    @Test
    fun signsUpLogsInReadsTheUserRotatesAnExpiredTokenAndGetsAWireGuardConfig() = runBlocking<Unit> {
        UseCaseProvider.authenticationUseCase.register("joe1", "joe1@example.com", "secret123")
        UseCaseProvider.authenticationUseCase.login("joe1", "secret123", null)
        assertEquals("joe1", UseCaseProvider.userUseCase.requestUserInfo()!!.username)
        val servers = UseCaseProvider.serverUseCase.requestData()
        assertTrue(servers.isNotEmpty())

        // Waits past the access-token lifetime so the next request goes out with an expired token.
        Thread.sleep(3500)
        // Getting the same username after expiry shows the request succeeded with a renewed token
        // instead of failing.
        assertEquals("joe1", UseCaseProvider.userUseCase.requestUserInfo()!!.username)

        val config = UseCaseProvider.wireGuardUseCase.getWireGuardConfig("th1.vpn.example")!!
        // Parsing with the WireGuard library checks that the returned text is a valid config;
        // exactly one peer is expected.
        assertEquals(1, Config.parse(config.byteInputStream()).peers.size)

        // a request refused after the session was cleared asks for a rotation with no session cached
        val sessions = (RuntimeEnvironment.getApplication() as BaseApplication).sessionManager
        sessions.clearSession()
        // withTimeout bounds the wait to 5 s, so a hung refresh throws a timeout exception instead
        // of SessionNotFoundException and fails the assertion.
        assertThrows(SessionNotFoundException::class.java) { runBlocking { withTimeout(5000) { sessions.forceRefreshTokens("old") } } }
    }
}
