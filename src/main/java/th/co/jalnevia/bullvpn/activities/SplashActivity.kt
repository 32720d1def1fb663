/*
 * Decides at launch whether a user is already signed in and, if so, refreshes stale user and
 * country data before opening the dashboard. Signed-in users go through onCreate to
 * startUpdateData, which shows a loading fragment and starts only the fetches that are due. Each
 * fetch result sets its done flag on SplashViewModel, and the dashboard opens only once both flags
 * are true. Signed-out users stay here until onResume finds stored credentials, for example after
 * returning from the login or register screens.
 */
package th.co.jalnevia.bullvpn.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.fragments.SplashFragment
import th.co.jalnevia.bullvpn.fragments.SplashLoadingFragment
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.viewmodels.CountryLoaderViewModel
import th.co.jalnevia.bullvpn.viewmodels.SplashViewModel
import th.co.jalnevia.bullvpn.viewmodels.UserViewModel
import java.util.Date

class SplashActivity : AppCompatActivity(), SplashFragment.OnSplashActionInterface {
    companion object {
        const val REQ_LOGIN_ACTION = 100
        const val REQ_REGISTER_ACTION = 200
    }

    /**
     * Set in onCreate when credentials exist, so that onResume does not start the dashboard a
     * second time while the update is running.
     */
    private var userHandling: Boolean = false
    private val classTag = "SplashActivity"
    /**
     * The by viewModels() delegates scope these to this activity, so they survive configuration
     * changes.
     */
    private val mUserViewModel: UserViewModel by viewModels()
    private val mSplashViewModel: SplashViewModel by viewModels()
    private val mCountryLoaderViewModel: CountryLoaderViewModel by viewModels()

    override fun onSignupClick() {
        registerRequest()
    }

    override fun onLoginClick() {
        loginRequest()
    }

    private val onUpdateUserDone = Observer<AsyncTaskResult<Boolean>> { result ->
        mSplashViewModel.currentUserDone = true
    }

    private val onUpdateCountryDone = Observer<AsyncTaskResult<Boolean>> { _ ->
        mSplashViewModel.currentCountryDone = true
    }

    /**
     * The dashboard opens only when both flags are true. A fetch that was skipped counts as done
     * because startUpdateData sets its flag up front.
     */
    private val onUpdateDone = Observer<Boolean> { finished ->
        if (mSplashViewModel.currentCountryDone && mSplashViewModel.currentUserDone) {
            startDashboard()
        }
    }

    private fun startDashboard() {
        // CLEAR_TOP together with finish() keeps the splash screen out of the back stack.
        val intent = Intent(this, DashboardActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
        finish()
    }

    private fun onUserStateChanged() {
        Logger.d(classTag, "onUserStateChanged called")
        if (isUserSignin()) {
            startDashboard()
        }
    }

    /**
     * Returns true when the account is expired, when no last-updated date is stored, or when
     * parsing throws. Otherwise it compares whole days since the stored date.
     */
    private fun isShouldUpdateUserData(): Boolean {
        try {
            val last = UserPreferences.getLastUpdated(this)
            val expired = UserPreferences.isExpired(this)
            if (expired) return true
            if (last == null) throw RuntimeException()
            val cal = Date()
            val lastDate = DateUtils.convertStringToDate(last, "yyyy-MM-dd")
            val diff = cal.time - lastDate.time
            // Integer division truncates. A gap of 90,000,000 ms gives 1 day and triggers an
            // update, while 80,000,000 ms gives 0 and does not.
            val diffDays = diff / 1000 / 60 / 60 / 24
            if (diffDays > 0) return true
        } catch (e: Exception) {
            return true
        }
        return false
    }

    private fun isShouldUpdateCountry(): Boolean {
        try {
            val cprefLastUpdated = ConnectPreferences.getLastUpdated(this)
            // The thrown exception sends a missing date to the catch block, which treats it as
            // needing a refresh.
            if (cprefLastUpdated == null) throw RuntimeException()
            val cal = Date()
            val lastDate = DateUtils.convertStringToDate(cprefLastUpdated, "yyyy-MM-dd")
            val diff = cal.time - lastDate.time
            val diffDays = diff / 1000 / 60 / 60 / 24
            if (diffDays > 0) return true
        } catch (e: Exception) {
            return true
        }
        return false
    }

    private fun isUserSignin(): Boolean {
        val username = UserPreferences.getUsername(baseContext)
        val password = UserPreferences.getPassword(baseContext)
        // Both the username and the password must be stored for the user to count as signed in.
        if (username != null && password != null) return true
        return false
    }

    private fun isUpgradeVersion(): Boolean {
        val code = ConnectPreferences.getLastVersion(this)
        // Returns true once for a stored version below 85, then records 85 so that later launches
        // return false.
        val v = code < 85
        if (v) {
            ConnectPreferences.setLastVersion(this, 85)
        }
        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // prepare database
        mSplashViewModel.preCreateDatabase()

        // prepare user data from viewmodel
        mUserViewModel.updateUserFromPreference(this)

        if (isUserSignin()) {
            userHandling = true
            Logger.d(classTag, "user already signin. start check update")

            val isUpgrade = isUpgradeVersion()

            // After an upgrade, both refreshes are forced regardless of their dates.
            val shouldUpdateUser = if (isUpgrade) true else isShouldUpdateUserData()
            val shouldUpdateCountry = if (!isUpgrade) isShouldUpdateCountry() else true

            // update any data or finish
            startUpdateData(shouldUpdateUser, shouldUpdateCountry)
        }

    }

    /**
     * The parameters say which fetches run. Each flag starts as the negation of its parameter, so
     * updating only the user leaves currentCountryDone true and currentUserDone false until the
     * user result arrives.
     */
    private fun startUpdateData(isUpdateUser: Boolean, isUpdateServer: Boolean) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.splash_frame_main, SplashLoadingFragment())
            .commitAllowingStateLoss()

        mSplashViewModel.updateCountryDone.observe(this, onUpdateDone)
        mSplashViewModel.updateUserDone.observe(this, onUpdateDone)

        mSplashViewModel.apply {
            currentUserDone = !isUpdateUser
            currentCountryDone = !isUpdateServer
        }

        if (isUpdateUser) {
            Logger.d(classTag, "start update user data")
            // Both fetches are observed with this activity as the owner, so their callbacks stop
            // when it is destroyed.
            mUserViewModel.fetchData().observe(this, onUpdateUserDone)
        }

        if (isUpdateServer) {
            Logger.d(classTag, "start update country")
            mCountryLoaderViewModel.fetchData().observe(this, onUpdateCountryDone)
        }

        generateUserToken()
    }

    private fun generateUserToken() {
        // Creates a token only when none is stored. This runs right away and does not wait for the
        // fetches.
        if (UserPreferences.getUserToken(this) == null) {
            val token = APIUtil.getUserToken(this)
            UserPreferences.setUserToken(this, token)
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d(classTag, "onResume called")
        // Runs on every resume for signed-out users, so returning from login or registration with
        // saved credentials opens the dashboard.
        if (!userHandling) {
            onUserStateChanged()
        }
    }

    private fun registerRequest() {
        Logger.d(classTag, "registerRequest called")
        val intent = Intent(this, RegisterActivity::class.java)
        startActivityForResult(intent, REQ_LOGIN_ACTION)
    }

    private fun loginRequest() {
        Logger.d(classTag, "loginRequest called")
        val intent = Intent(this, LoginActivity::class.java)
        startActivityForResult(intent, REQ_LOGIN_ACTION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d(classTag, "onActivityResult called")
        when (resultCode) {
            REQ_LOGIN_ACTION -> loginRequest()
            REQ_REGISTER_ACTION -> registerRequest()
        }
    }
}
