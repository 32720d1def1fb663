package th.co.jalnevia.bullvpn.ui.login

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import th.co.jalnevia.bullvpn.start.AppDriver

/** An expired refresh token ends the session: the app logs out to the landing screen and says why. */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() { // tokens that expire during the test (its own JVM, so only here)
        System.setProperty("stub.accessTtl", "2")
        System.setProperty("stub.refreshTtl", "8")
        server = AppDriver.startServer()
    }

    @After
    fun stopServer() {
        stubs.StubServer.stop(server)
        AppDriver.endProcess()
    }

    @Test
    fun expiredRefreshTokenLogsOut() {
        val driver = AppDriver().apply { logIn(server, "expired1") }
        Thread.sleep(9000)
        driver.steps("tap Open menu", "tap Account", "wait 3000")
        assertTrue(driver.top is LoginActivity) // the landing screen hands on to log in
        assertTrue(driver.texts().contains("Your session expired. Please sign in again."))
    }
}
