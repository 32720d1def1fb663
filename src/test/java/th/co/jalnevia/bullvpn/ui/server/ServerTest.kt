/*
 * Robolectric tests of the server list opened from Home's country selector: picking a server or a
 * country, search, the premium restriction, dropped countries, refresh and favourites. The
 * selection is read from the app config's server entry, whose `isSmart` flag tells a country's
 * recommended server apart from a server picked by name. `calls` holds the requests made to the
 * stub server; tests take its size first and check only the calls after that point. Screen size
 * and native graphics are set so that rows below the default entry are laid out and reachable by
 * their text.
 */
package th.co.jalnevia.bullvpn.ui.server

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import th.co.jalnevia.bullvpn.start.AppDriver
import th.co.jalnevia.bullvpn.start.AppTest
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider

/** The server list that Home's country selector opens, on the stub server's servers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device
@Config(qualifiers = "w360dp-h800dp") // a phone's screen, tall enough for a country's servers below the default entry
class ServerTest : AppTest() {
    /** Home, then the server list with its first-use tour closed. */
    private fun serverList(user: String) = AppDriver().apply {
        // "tap Reload servers" is the first-use tour's button, so the list opens ready for taps.
        logIn(server, user)
        steps("tap country_selector_container", "tap Reload servers")
    }

    private fun AppDriver.homeCountry() = text("country_selector_tv_caption")

    /**
     * The selected server in the stored app config; the !! fails the test if there is none.
     */
    private fun selected() = UseCaseProvider.appUseCase.getAppConfig()!!.server!!

    @Test
    fun serverPickedWhileConnectedReconnectsToItAndShowsOnHome() {
        val driver = AppDriver().apply { logIn(server, "pick1") }
        // Connects first, waiting 6000 ms, then picks JP-1 and confirms the reconnect; the second
        // "allow" answers the connection prompt again, and another 6000 ms lets the new connection
        // come up.
        driver.steps("tap connect_button", "allow", "wait 6000", "tap country_selector_container", "tap Reload servers",
            "type country_search jp-", "tap JP-1", "tap Yes", "allow", "wait 6000")
        assertTrue(driver.top is th.co.jalnevia.bullvpn.ui.home.HomeActivity)
        assertEquals("JP-1", selected().server.name)
        // A server picked by name is not a smart choice.
        assertFalse(selected().isSmart)
        assertEquals("Japan", driver.homeCountry())
        assertEquals("Connected", driver.text("db_status_connect"))
    }

    @Test
    fun countryRowTakesTheServerRecommendedThere() {
        val driver = serverList("country1")
        // Taken before the search, so only requests caused by the country tap are checked.
        val asked = calls.size
        driver.steps("type country_search germ", "tap Germany", "wait 3000")
        assertTrue(calls.drop(asked).contains("GET resources/servers/recommend"))
        assertEquals("de", selected().server.country)
        // A country row stores the recommended server for that country, marked smart.
        assertTrue(selected().isSmart)
        assertEquals("Germany", driver.homeCountry())
    }

    @Test
    fun searchNarrowsTheListToMatchingCountriesAndServers() {
        val driver = serverList("search1")
        assertTrue(driver.texts().containsAll(listOf("Germany", "Hong Kong")))
        // The search "sg-" keeps Singapore and its servers and drops every other country;
        // "nowhere" matches nothing at all.
        driver.step("type country_search sg-")
        assertTrue(driver.texts().containsAll(listOf("Singapore", "SG-1", "SG-2")))
        assertFalse(driver.texts().any { it == "Germany" || it == "Hong Kong" })
        driver.step("type country_search nowhere")
        assertFalse(driver.texts().any { it == "Singapore" || it == "Germany" })
    }

    @Test
    fun trialUserIsRefusedAPaidServer() {
        val driver = serverList("trial1")
        val before = selected()
        driver.step("type country_search jp-")
        // 500 ms to catch the short refusal message.
        driver.step("tap JP-2", 500)
        assertTrue("This server is for premium members only." in driver.texts())
        assertTrue(driver.top is ServerActivity)
        // The selection from before the tap is unchanged, and the list stays open.
        assertEquals(before, selected())
    }

    @Test
    fun serversOfACountryMissingFromTheMapAreDropped() {
        serverList("map1")
        // Flattens each country's servers into one list of names.
        val names = runBlocking { UseCaseProvider.serverUseCase.getServerList() }.flatMap { it.serverList }.map { it.name }
        assertTrue(names.containsAll(listOf("JP-1", "NL-2")))
        assertFalse(names.contains("KR-1")) // the stub serves it, but its "kr" is not in map_country
    }

    @Test
    fun refreshFetchesTheListAgain() {
        // The menu refresh shows "Updated" and sends a new request for the server list.
        val driver = serverList("refresh1")
        val asked = calls.size
        driver.step("menu country_refresh", 500)
        assertTrue("Updated" in driver.texts())
        assertTrue(calls.drop(asked).contains("GET resources/servers"))
    }

    @Test
    fun serverStarredOnHomeIsListedAndUnstarredFromTheList() {
        val driver = AppDriver().apply { logIn(server, "fav1") }
        val name = selected().server.name
        driver.steps("tap ib_favorite", "tap country_selector_container", "tap Reload servers")
        // The empty-favourites hint is absent while one server is starred from Home.
        assertFalse(driver.texts().any { it.contains("to add your love servers") })
        driver.step("tap [button] after $name") // the heart beside the favourite
        assertTrue(driver.texts().any { it.contains("to add your love servers") })
        assertFalse(UseCaseProvider.serverUseCase.getFavoriteServers().contain(name))
    }
}
