/*
 * Drives the home screen through full connect and disconnect cycles for each protocol, the Smart
 * server choice, the quick-connect shortcut, the notification's Disconnect action and a refused
 * VPN permission. Each test logs a user in through home(). When a protocol is given, home() also
 * saves an app config naming that protocol and the first server offering it that the user may use.
 * AppDriver takes steps as strings. Results are read back from the status text, the posted
 * notification titles, the recorded server calls and the app's log-cache file.
 * connectsAndDisconnects holds the shared check: connected with one notification, then
 * disconnected with none, and both events logged in that order.
 */
package th.co.jalnevia.bullvpn.vpn

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.logic.TrustedCertificateManager
import th.co.jalnevia.bullvpn.entity.UserType
import th.co.jalnevia.bullvpn.start.AppDriver
import th.co.jalnevia.bullvpn.start.AppTest
import th.co.jalnevia.bullvpn.ui.vpn.VpnPermissionDeniedSheet
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.vpn.ikev2.StrongswanCertificateManager

/** Home's connect button through ConnectionManager, the backends and their services, on the stub server. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest : AppTest() {
    private fun home(user: String, paid: Boolean = false, protocol: VpnProtocol? = null): AppDriver {
        val driver = AppDriver().apply { logIn(server, user, paid) }
        if (protocol != null) { // as Settings saves it: the protocol and a server that offers it
            val server = runBlocking { UseCaseProvider.serverUseCase.getServerListByProtocol(protocol) }
                .flatMap { it.serverList }.first { paid || it.userType == UserType.Trial }
            val app = UseCaseProvider.appUseCase
            // copy keeps the rest of the config saved at login and replaces only the protocol and
            // server. The !! needs login to have saved a config.
            app.setAppConfig(app.getAppConfig()!!.copy(vpnProtocol = protocol,
                server = ServerWrapper(Server(server.name, server.country, server.ip, server.remoteId), false)))
        }
        return driver
    }

    private fun AppDriver.status() = text("db_status_connect")

    private fun AppDriver.notificationTitles() = notifications().map { it.extras.getCharSequence("android.title").toString() }

    private fun log() = File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, "log-cache.txt").readText()

    private fun connectsAndDisconnects(driver: AppDriver, protocol: String) {
        // The allow step answers the VPN permission prompt that the first connect raises. The
        // waits let the backend report its states before the status is read.
        driver.steps("tap connect_button", "allow", "wait 6000")
        assertEquals("Connected", driver.status())
        assertEquals(listOf("Connected"), driver.notificationTitles())
        driver.steps("tap connect_button", "wait 3000")
        assertEquals("Disconnected", driver.status())
        assertEquals(emptyList<String>(), driver.notificationTitles())
        // The log is the failure message, so a failing run prints it. Since . does not match a
        // newline, the Disconnected entry must sit on the line right after the Connected entry's
        // line.
        assertTrue(log(), Regex("$protocol Connected .*\\n.*$protocol Disconnected").containsMatchIn(log()))
    }

    @Test
    fun connectsAndDisconnectsOverIkev2() {
        val driver = home("ike1", protocol = VpnProtocol.IKEv2)
        // the CA certificate that the app's start stored in the engine's local store, among those it trusts
        val ca = StrongswanCertificateManager.parseCertificate(driver.app)
        assertTrue(TrustedCertificateManager.getInstance().allCACertificates.containsValue(ca))
        connectsAndDisconnects(driver, "IKEv2")
    }

    @Test
    fun connectsAndDisconnectsOverOpenVpn() = connectsAndDisconnects(home("ovpn1", protocol = VpnProtocol.OpenVPN), "OpenVPN")

    @Test
    fun connectsAndDisconnectsOverWireGuard() = connectsAndDisconnects(home("wg1", paid = true, protocol = VpnProtocol.WireGuard), "WireGuard")

    @Test
    fun smartPicksTheRecommendedServer() {
        val driver = home("smart1")
        // Only the calls made after login are searched, so a recommend request made during login
        // cannot satisfy the check.
        val asked = calls.size
        driver.steps("tap country_selector_container", "tap Smart", "allow", "wait 6000")
        assertTrue(calls.drop(asked).contains("GET resources/servers/recommend"))
        assertEquals("Connected", driver.status())
        val config = UseCaseProvider.appUseCase.getAppConfig()!!
        assertTrue(config.server!!.isSmart)
        assertTrue(log().contains("Connected ${config.server!!.server.name}"))
    }

    @Test
    fun quickConnectShortcutConnects() {
        val driver = home("quick1")
        driver.steps("shortcut Quick connect", "wait 3000", "allow", "wait 6000")
        assertEquals("Connected", driver.status())
    }

    @Test
    fun disconnectsFromTheNotification() {
        val driver = home("note1")
        driver.steps("tap connect_button", "allow", "wait 6000", "notification Disconnect", "wait 3000")
        assertEquals("Disconnected", driver.status())
        assertEquals(emptyList<String>(), driver.notificationTitles())
    }

    @Test
    fun refusedPermissionShowsTheDeniedSheet() {
        val driver = home("deny1")
        driver.steps("tap connect_button", "deny")
        // The cast needs the top activity to be an AppCompatActivity. The sheet is then looked for
        // among that activity's fragments.
        val activity = driver.top as androidx.appcompat.app.AppCompatActivity
        assertTrue(activity.supportFragmentManager.fragments.any { it is VpnPermissionDeniedSheet })
        assertEquals("Disconnected", driver.status())
    }
}
