/*
 * Hosts the check-IP screen: it inflates its view binding, installs the toolbar with an up button
 * that closes the activity, and reports its analytics screen name each time it resumes.
 */
package th.co.jalnevia.bullvpn.ui.ip

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityIpBinding
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@AndroidEntryPoint
class IpActivity : Hilt_IpActivity() {
    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    /**
     * Activity-scoped IpViewModel, the same instance that fragments of this activity get through
     * activityViewModels.
     */
    private val vm: IpViewModel by viewModels()
    val binding: ActivityIpBinding by lazy {
        ActivityIpBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        this.title = getString(R.string.check_ip)
        setSupportActionBar(binding.ipToolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        // Called in onResume rather than onCreate, so the name is reported again whenever the
        // screen returns to the foreground.
        analyticsEventHandler.setScreenName("check-ip-android")
    }

}
