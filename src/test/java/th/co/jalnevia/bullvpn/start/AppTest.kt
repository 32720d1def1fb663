package th.co.jalnevia.bullvpn.start

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass

/** A test that drives the app ([AppDriver]) against the stub server, one app process per test. */
abstract class AppTest {
    companion object {
        lateinit var server: HttpServer

        @BeforeClass @JvmStatic
        fun startServer() { server = AppDriver.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop(0)
    }

    /** The API calls the stub server answered, as "METHOD path". */
    val calls: List<String> get() = stubs.StubServer.of(server).calls

    @After
    fun endProcess() = AppDriver.endProcess()
}
