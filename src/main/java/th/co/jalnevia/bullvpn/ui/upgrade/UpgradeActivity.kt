/*
 * Hosts the upgrade screen. It inflates its layout through view binding, installs the toolbar as
 * the action bar with an up arrow and the upgrade title, and reports the screen name to analytics
 * on every resume.
 */
package th.co.jalnevia.bullvpn.ui.upgrade

import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityUpgradeBinding
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@AndroidEntryPoint
class UpgradeActivity : Hilt_UpgradeActivity() {
    private val upgradeViewModel: UpgradeViewModel by viewModels()

    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    lateinit var binding: ActivityUpgradeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpgradeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.upgradeToolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = getString(R.string.upgrade)
        }
    }

    /**
     * The toolbar's up arrow runs the same back handling, so up behaves exactly like back;
     * returning true marks the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        // This is set in onResume rather than onCreate, so the name is reported again each time
        // the screen returns to the foreground.
        analyticsEventHandler.setScreenName("upgrade-android")
    }
}
