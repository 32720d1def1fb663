/*
 * Robolectric tests of the protocol choice in Settings, opened from Home's drawer on the stub
 * server, checked on Home's protocol tag and in the stored app config. A paid account may pick
 * WireGuard; a trial account is refused it. A protocol tapped while connected is not applied, so
 * the config keeps its earlier value.
 */
package th.co.jalnevia.bullvpn.ui.settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import th.co.jalnevia.bullvpn.start.AppDriver
import th.co.jalnevia.bullvpn.start.AppTest
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.vpn.TransmissionProtocol
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

/** The protocol choice in Settings, opened from Home's drawer, on the stub server. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    /**
     * Steps shared by the helper and by tests that open Settings again from Home.
     */
    private val openSettings = arrayOf("tap Open menu", "tap Settings")

    private fun settings(user: String, paid: Boolean = false) = AppDriver().apply {
        logIn(server, user, paid)
        steps(*openSettings, "tap Change protocol") // its first-use tour closed
    }

    private fun AppDriver.homeProtocol() = text("acc_tag")

    private fun config() = UseCaseProvider.appUseCase.getAppConfig()!!

    @Test
    fun chosenProtocolShowsOnHome() {
        val driver = settings("proto1", paid = true)
        // Each choice is made in Settings, then read back on Home after "back" and in the stored
        // config.
        driver.steps("tap Ultra Speed (WireGuard)", "back")
        assertEquals("Ultra Speed", driver.homeProtocol())
        assertEquals(VpnProtocol.WireGuard, config().vpnProtocol)
        driver.steps(*openSettings, "tap Secret (OpenVPN UDP 53)", "back")
        assertEquals("Secret", driver.homeProtocol())
        assertEquals(VpnProtocol.OpenVPN, config().vpnProtocol)
        // The OpenVPN choice also stores its transport, UDP, and its single port, 53.
        assertEquals(TransmissionProtocol.UDP, config().openVPNConfig!!.transmissionProtocol)
        assertEquals(listOf(53), config().openVPNConfig!!.port)
    }

    @Test
    fun wireGuardIsRefusedToATrialUser() {
        val driver = settings("proto2")
        driver.step("tap Ultra Speed (WireGuard)", 500)
        assertTrue("This feature is not available during the trial." in driver.texts())
        // The refused choice leaves the protocol at IKEv2, the value a new login has in these
        // tests.
        assertEquals(VpnProtocol.IKEv2, config().vpnProtocol)
    }

    @Test
    fun protocolStaysWhileConnected() {
        val driver = AppDriver().apply { logIn(server, "proto3") }
        // Connected first, with 6000 ms to come up; the TCP 443 choice made afterwards leaves
        // IKEv2 and the "Stability" tag in place.
        driver.steps("tap connect_button", "allow", "wait 6000", *openSettings, "tap Change protocol", "tap Stealth (OpenVPN TCP 443)", "back")
        assertEquals(VpnProtocol.IKEv2, config().vpnProtocol)
        assertEquals("Stability", driver.homeProtocol())
    }
}
