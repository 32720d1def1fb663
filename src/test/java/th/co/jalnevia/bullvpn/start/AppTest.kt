package th.co.jalnevia.bullvpn.start

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Before

/** A test that drives the app ([AppDriver]) against the stub server, one app process per test. */
abstract class AppTest {
    companion object {
        lateinit var server: HttpServer

        @AfterClass @JvmStatic
        fun stopServer() = stubs.StubServer.stop(server)

        private fun started() = ::server.isInitialized
    }

    /**
     * The stub server, started at the class's first test: Robolectric has then put its TLS provider
     * (Conscrypt) first, which the server's TLS context must be made on (the JDK's own fails after).
     */
    @Before
    fun startServer() { if (!started()) server = AppDriver.startServer() }

    /** The API calls the stub server answered, as "METHOD path" ("TLS METHOD path" over TLS). */
    val calls: List<String> get() = stubs.StubServer.of(server).calls

    @After
    fun endProcess() = AppDriver.endProcess()
}
