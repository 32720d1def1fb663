package th.co.jalnevia.bullvpn.di

import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import th.co.jalnevia.bullvpn.BaseApplication
import th.co.jalnevia.bullvpn.ui.domain.DomainSettingsActivity
import th.co.jalnevia.bullvpn.ui.domain.DomainSettingsFragment
import th.co.jalnevia.bullvpn.ui.domain.DomainViewModel
import th.co.jalnevia.bullvpn.vpn.wireguard.VpnForegroundService

/**
 * The generated Dagger graph as the app joins it: BaseApplication starts, an Activity, the Fragment
 * it hosts, a ViewModel through Hilt's factory and a Service each get real objects, and a
 * singleton is one object across them.
 */
@RunWith(RobolectricTestRunner::class)
class DependencyGraphTest {
    @Test
    fun eachEntryPointGetsItsDependenciesFromOneGraph() {
        assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)

        val activity = Robolectric.buildActivity(DomainSettingsActivity::class.java).setup().get()
        assertNotNull(activity.analyticsEventHandler)
        assertTrue(activity.supportFragmentManager.fragments.any { it is DomainSettingsFragment })
        assertNotNull(ViewModelProvider(activity)[DomainViewModel::class.java])

        val second = Robolectric.buildActivity(DomainSettingsActivity::class.java).setup().get()
        assertSame(activity.vpnStateMonitor, second.vpnStateMonitor)

        val service = Robolectric.buildService(VpnForegroundService::class.java).create().get()
        assertNotNull(service.notificationHelper)
        assertNotNull(service.vpnConnectionManager)
    }
}
