package th.co.jalnevia.bullvpn.api

import com.sun.net.httpserver.HttpServer
import com.wireguard.config.Config
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider

/** The app's own account path (use cases, Retrofit, the signing interceptor) against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AccountApiTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        System.setProperty("stub.accessTtl", "3") // access tokens that expire during the test
        server = StubServer.start(18080, 18443)
    }

    @After
    fun stopServer() {
        StubServer.stop(server)
    }

    @Test
    fun signsUpLogsInReadsTheUserRotatesAnExpiredTokenAndGetsAWireGuardConfig() = runBlocking {
        UseCaseProvider.authenticationUseCase.register("joe1", "joe1@example.com", "secret123")
        UseCaseProvider.authenticationUseCase.login("joe1", "secret123", null)
        assertEquals("joe1", UseCaseProvider.userUseCase.requestUserInfo()!!.username)
        val servers = UseCaseProvider.serverUseCase.requestData()
        assertTrue(servers.isNotEmpty())

        Thread.sleep(3500)
        assertEquals("joe1", UseCaseProvider.userUseCase.requestUserInfo()!!.username)

        val config = UseCaseProvider.wireGuardUseCase.getWireGuardConfig("th1.vpn.example")!!
        assertEquals(1, Config.parse(config.byteInputStream()).peers.size)
    }
}
