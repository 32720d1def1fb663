/*
 * Shows the server list as tabbed pages and returns the user's choice to the calling activity as a
 * result intent. The pages share a CountryViewModel whose searchText is set from the toolbar
 * SearchView or an incoming search intent, and is cleared on any page movement. Picking a country
 * goes through onCountrySelected, which logs an analytics event and, while a VPN is active, asks
 * before returning with StartNow set. The refresh menu item reloads data through
 * CountryLoaderViewModel and toggles the progress bar around the request.
 */
package th.co.jalnevia.bullvpn.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.Analytics
import th.co.jalnevia.bullvpn.core.VpnStatus
import th.co.jalnevia.bullvpn.fragments.CountryPageAdapter
import th.co.jalnevia.bullvpn.interfaces.OnCountrySelect
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.viewmodels.CountryLoaderViewModel
import th.co.jalnevia.bullvpn.viewmodels.CountryViewModel

class CountryActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, OnCountrySelect {

    // Created lazily in getLifecycle(), which the superclass may call before field initializers run
    private lateinit var mLifeCycleRegistry: LifecycleRegistry

    private var mProgressBar: ProgressBar? = null

    private val mCountryLoaderViewModel: CountryLoaderViewModel by viewModels()

    private val mCountryViewModel: CountryViewModel by viewModels()

    private val classTag = "CountryActivity"

    companion object {
        const val RequestCountry = 100
        /**
         * Extra keys under which setCountrySelectedResult packs the chosen server into the result
         * intent.
         */
        const val SelectedAbbr = "CountryActivity.selectAbbr"
        const val SelectedIP = "CountryActivity.selectedIP"
        const val SelectedSmart = "CountryActivity.selectedSmart"
        const val StartNow = "CountryActivity.startNow"
    }

    override fun onCountrySelected(abbr: String, ip: String?, isSmart: Boolean) {
        // Smart selection wins over the connection state: isSmart=true while connected logs
        // SMART_SERVER_SELECT, not CHANGE_WHILE_CONNECT.
        sendAnalyticsEvent(Analytics.Category.SERVER, if (isSmart) Analytics.Action.SMART_SERVER_SELECT else if (VpnStatus.isVPNActive()) Analytics.Action.CHANGE_WHILE_CONNECT else Analytics.Action.COUNTRY_SELECT)
        // While connected the change needs confirmation; "yes" returns with forceConnect=true, and
        // "no" leaves the activity open with no result set.
        if (VpnStatus.isVPNActive()) {
            AlertDialog.Builder(this)
                    .setMessage(R.string.confirm_change_server)
                    .setNegativeButton(R.string.no) { _, _ -> }
                    .setPositiveButton(R.string.yes) { _, _ -> setCountrySelectedResult(abbr, ip, isSmart, true) }
                    .create()
                    .show()
        } else {
            setCountrySelectedResult(abbr, ip, isSmart)
        }
    }

    private fun sendAnalyticsEvent(category: Analytics.Category, action: Analytics.Action) {
        val application = application
        if (application != null) {
            Analytics.sendAnalytics(application, category, action)
        } else Logger.e(classTag, "Application is null. cannot send analytics event")
    }

    /**
     * Sets RESULT_OK with all four extras and finishes; ip may be null and is stored as such.
     */
    private fun setCountrySelectedResult(abbr: String, ip: String?, isSmart: Boolean, forceConnect: Boolean = false) {
        val result = Intent()
        result.putExtra(SelectedAbbr, abbr)
        result.putExtra(SelectedIP, ip)
        result.putExtra(SelectedSmart, isSmart)
        result.putExtra(StartNow, forceConnect)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * All three page callbacks clear the filter, including every frame of a scroll, so a query
     * typed on one tab is not carried to another.
     */
    override fun onPageScrollStateChanged(state: Int) {
        clearSearchText()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        clearSearchText()
    }

    override fun onPageSelected(position: Int) {
        clearSearchText()
    }

    /**
     * Null is pushed rather than an empty string, so observers see "no filter".
     */
    private fun clearSearchText() {
        mCountryViewModel.searchText.value = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country)
        // Only the visible page's fragment reaches the resumed state; the others stay started.
        val adapter = CountryPageAdapter(this, supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        mProgressBar = findViewById(R.id.country_progress_bar)
        findViewById<ViewPager>(R.id.country_view_pager).adapter = adapter
        findViewById<TabLayout>(R.id.country_tab_layout).setupWithViewPager(findViewById(R.id.country_view_pager))
        // Registered so that paging runs the clearSearchText callbacks below.
        findViewById<ViewPager>(R.id.country_view_pager).addOnPageChangeListener(this)
        initToolbar()
        Logger.d(classTag, "on create called")
        val intent = intent
        // Lets a launch by a search intent apply its query straight away.
        handleIntent(intent)
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        Logger.d(classTag, "on new intent called")
        if (newIntent != null) {
            handleIntent(newIntent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_country, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = menu?.findItem(R.id.country_search)?.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submission to the SearchView's default handling, which
                // sends the query as an ACTION_SEARCH intent that handleIntent reads.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every keystroke updates the shared filter; an emptied field pushes an empty
                // string, not null.
                mCountryViewModel.searchText.value = newText
                return false
            }

        })
        searchView.setOnCloseListener {
            Logger.d(classTag, "search view closing")
            clearSearchText()
            // False keeps the SearchView's default close behaviour after the filter is cleared.
            return@setOnCloseListener false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.country_refresh -> {
                mProgressBar?.visibility = View.VISIBLE
                // Each tap starts a new fetch and observes its LiveData; a null value counts as
                // failure, and the progress bar is hidden in both cases.
                mCountryLoaderViewModel.fetchData().observe(this, Observer {
                    val result = it?.result ?: false
                    if (result)
                        MessageUtils.toast(this, R.string.update_success, Toast.LENGTH_SHORT)
                    else MessageUtils.toastError(this, R.string.update_failed, Toast.LENGTH_SHORT)
                    mProgressBar?.visibility = View.GONE
                })
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        // Consumes the refresh item; other items fall through to the superclass above.
        return true
    }

    private fun initToolbar() {
        val toolbar = findViewById<View>(R.id.country_toolbar) as Toolbar
        setTitle(R.string.server)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts like back, so the activity closes without setting a result.
        onBackPressed()
        return true
    }

    /**
     * Hands out the activity's own registry in place of the superclass one, the same instance on
     * every call.
     */
    override fun getLifecycle(): Lifecycle {
        if (!::mLifeCycleRegistry.isInitialized) {
            mLifeCycleRegistry = LifecycleRegistry(this)
        }
        return mLifeCycleRegistry
    }

    private fun handleIntent(intent: Intent) {
        Logger.d(classTag, "handle intent called")
        // Only ACTION_SEARCH is handled; a missing query extra yields null, which clears the
        // filter.
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            Logger.d(classTag, "query is $query")
            mCountryViewModel.searchText.value = query
        }
    }
}
