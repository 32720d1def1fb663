/*
 * Robolectric tests of signing up, logging in and out, the device limit and the API domain
 * settings, driven through AppDriver against the stub server. Some accounts are made directly
 * through UseCaseProvider's authentication use case, so that a test's UI steps meet a user that
 * already exists. `calls` lists the requests the stub server received, as "METHOD path" strings,
 * some with a "TLS " prefix; tests record its size first and then look only at the requests made
 * after that point. Results are read from the top activity, the shown texts and stored sign-in
 * state.
 */
package th.co.jalnevia.bullvpn.ui.login

import android.content.Intent
import android.widget.Spinner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import th.co.jalnevia.bullvpn.models.Domain
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.start.AppDriver
import th.co.jalnevia.bullvpn.start.AppTest
import th.co.jalnevia.bullvpn.ui.dialog.DeviceLimitExceededDialogFragment
import th.co.jalnevia.bullvpn.ui.domain.DomainSettingsActivity
import th.co.jalnevia.bullvpn.ui.home.HomeActivity
import th.co.jalnevia.bullvpn.ui.splash.LandingActivity
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider

/** Sign up, log in, the device limit, the API domain and log out, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest : AppTest() {
    /**
     * A driver opened on the landing screen with no one signed in.
     */
    private fun landing() = AppDriver().apply { landing() }

    @Test
    fun signsUpAndLogsInAtOnce() {
        val driver = landing()
        // The last step waits 3000 ms so that the login after sign-up can reach Home.
        driver.steps("tap Sign up", "type Email new1@example.com", "type Username new1", "type Password secret123",
            "tap reg_btn_signup", "tap Log in", "wait 3000")
        assertTrue(driver.top is HomeActivity)
        // runBlocking lets the test thread wait for the sign-in check.
        assertTrue(runBlocking { UseCaseProvider.authenticationUseCase.isUserSignIn() })
    }

    @Test
    fun emptyFieldsAreRefusedBeforeAnyCall() {
        val driver = landing()
        // "type Email" with no text leaves the email field empty.
        driver.steps("tap Sign up", "type Email", "type Username bad1", "type Password secret123")
        // The number of requests so far; the check further down compares only the calls made after
        // this point.
        val asked = calls.size
        driver.step("tap reg_btn_signup", 500) // a short message
        assertTrue(driver.texts().contains("Please enter an email address."))
        // The landing screen is launched again to try a login that has a username but no password.
        driver.launch(Intent(driver.app, LandingActivity::class.java))
        driver.steps("tap Log in", "type edt_username bad1", "tap btn_login")
        // An empty list proves that neither empty form sent a request to the server.
        assertEquals(emptyList<String>(), calls.drop(asked))
        assertTrue(driver.top is LoginActivity)
    }

    @Test
    fun takenUsernameAndWrongPasswordAreShown() {
        // The account is registered directly, so the sign-up form below meets a username that is
        // already taken.
        runBlocking { UseCaseProvider.authenticationUseCase.register("taken1", "taken1@example.com", "secret123") }
        val driver = landing()
        driver.steps("tap Sign up", "type Email other@example.com", "type Username taken1", "type Password secret123", "tap reg_btn_signup")
        assertTrue(driver.texts().contains("This username is taken."))
        // Closes the error dialog and goes back to landing before trying a wrong password for the
        // same user.
        driver.steps("tap Close", "back", "tap Log in", "type edt_username taken1", "type edt_password wrong123", "tap btn_login")
        assertTrue(driver.texts().contains("Wrong username or password."))
        assertTrue(driver.top is LoginActivity)
    }

    @Test
    fun fullDeviceListShowsTheDeviceLimitDialog() {
        val driver = landing()
        runBlocking { // another device takes the trial account's one place
            val auth = UseCaseProvider.authenticationUseCase
            auth.register("full1", "full1@example.com", "secret123")
            // The device id is swapped to another value for one login and then restored, so that
            // the login through the UI below comes from a different device than the one that took
            // the place.
            val own = Storage.getString(Storage.Keys.Uuid)!!
            Storage.setString(Storage.Keys.Uuid, "AND-another-device")
            auth.login("full1", "secret123", null)
            auth.logout()
            Storage.setString(Storage.Keys.Uuid, own)
        }
        driver.steps("tap Log in", "type edt_username full1", "type edt_password secret123", "tap btn_login")
        val login = driver.top as LoginActivity
        // The dialog may be added at the top level or as a child of another fragment, so both
        // levels are searched.
        assertTrue(login.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .any { it is DeviceLimitExceededDialogFragment })
    }

    @Test
    fun forgotPasswordOpensTheWebPage() {
        val driver = landing()
        driver.steps("tap Log in", "tap btn_forget_password")
        // `outside` is the intent the app sent out of itself; the forgotten-password button should
        // send a view intent with a web address.
        assertEquals(Intent.ACTION_VIEW, driver.outside?.action)
        assertTrue(driver.outside!!.dataString!!.startsWith("http"))
    }

    @Test
    fun domainSettingsListTheDomainsRefuseACustomDomainThatFailsItsCheckAndSaveOneOverTls() {
        val driver = landing()
        driver.steps("tap Log in", "menu login_options")
        assertTrue(driver.top is DomainSettingsActivity)
        // With nothing saved yet, the spinner selects the entry named "Local".
        assertEquals("Local", (driver.viewById("spin_api") as Spinner).selectedItem.toString())
        // Text that is not a domain is refused by its form alone, with its own message.
        driver.steps("tap switch_manual_domain", "type edt_manual_url not a domain")
        driver.step("tap domain_settings_btn_save", 500) // a short message
        assertTrue(driver.texts().contains("The domain is not valid."))
        // A well-formed local address whose port gives no API answer fails the check, and nothing
        // is saved.
        driver.step("type edt_manual_url 127.0.0.1:9")
        driver.step("tap domain_settings_btn_save", 500)
        assertTrue(driver.texts().contains("This domain does not answer as an API server."))
        assertEquals(null, UseCaseProvider.appUseCase.getCustomDomain())
        driver.step("type edt_manual_url 127.0.0.1:${stubs.StubServer.of(server).tls.address.port}") // the stub server's TLS port
        driver.step("tap domain_settings_btn_save", 1000)
        assertTrue(driver.texts().contains("Domain saved"))
        // The user is registered after the domain is saved, and the login below must then go over
        // the stub's TLS listener, as the "TLS POST auth/login" call shows.
        runBlocking { UseCaseProvider.authenticationUseCase.register("tls1", "tls1@example.com", "secret123") }
        driver.steps("back", "type edt_username tls1", "type edt_password secret123", "tap btn_login", "wait 3000")
        assertTrue(driver.top is HomeActivity)
        assertTrue(calls.contains("TLS POST auth/login"))
    }

    @Test
    fun domainSettingsShowTheSavedDomainWhereverItStandsInTheList() {
        val driver = landing()
        // A second domain is appended to the cached list and made the current config, so the saved
        // domain is not the list's first entry.
        val second = Domain("Second", "http://127.0.0.1:18080/")
        UseCaseProvider.appUseCase.saveCacheDomainList(UseCaseProvider.appUseCase.getCacheDomainList() + second)
        UseCaseProvider.appUseCase.setAppConfig(UseCaseProvider.appUseCase.getDefaultAppConfig(second))
        driver.steps("tap Log in", "menu login_options")
        assertEquals("Second", (driver.viewById("spin_api") as Spinner).selectedItem.toString())
    }

    @Test
    fun logsOutFromTheDrawerAndLogsInAgain() {
        val driver = AppDriver().apply { logIn(server, "out1") }
        // The 2000 ms wait lets the logout finish before the screen and the stored state are
        // checked.
        driver.steps("tap Open menu", "tap Log out", "tap Yes", "wait 2000")
        assertTrue(driver.top !is HomeActivity)
        assertEquals(false, runBlocking { UseCaseProvider.authenticationUseCase.isUserSignIn() })
        // Landing is launched again to log the same user back in with the same password.
        driver.launch(Intent(driver.app, LandingActivity::class.java))
        driver.steps("tap Log in", "type edt_username out1", "type edt_password secret123", "tap btn_login", "wait 3000")
        assertTrue(driver.top is HomeActivity)
    }
}
