/*
 * Hosts the share screen. It inflates the layout, installs the toolbar as the action bar with an
 * up arrow and the share title, and reports its analytics screen name every time it resumes.
 */
package th.co.jalnevia.bullvpn.ui.share

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityShareBinding
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@AndroidEntryPoint
class ShareActivity: Hilt_ShareActivity() {

    @Inject lateinit var analyticsEventHandler: AnalyticsEventHandler
    lateinit var binding: ActivityShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.shareToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.share)
        }
    }

    /**
     * Up navigation reuses the back behaviour and returns true to mark the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume rather than onCreate, so returning to the screen reports it again.
        analyticsEventHandler.setScreenName("share-android")
    }
}
