/*
 * Hosts the logs screen: it inflates the layout, makes the layout's toolbar the action bar with an
 * up arrow, and reports the screen name to analytics on every resume. LogsViewModel is created in
 * this activity's scope, so a fragment using activityViewModels gets the same instance.
 */
package th.co.jalnevia.bullvpn.ui.logs

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityLogsBinding
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@AndroidEntryPoint
class LogsActivity : Hilt_LogsActivity() {
  @Inject
  lateinit var analyticsEventHandler: AnalyticsEventHandler

  private lateinit var binding: ActivityLogsBinding

  private val vm: LogsViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityLogsBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Has to come after setContentView, because the toolbar is taken from the inflated binding.
    initActionBar()
    setTitle(getString(R.string.logs))
  }

  private fun initActionBar() {
    setSupportActionBar(binding.logsToolbar)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        finish()
        true
      }

      else -> super.onOptionsItemSelected(item)
    }
  }


  override fun onResume() {
    super.onResume()
    // This runs on every resume, so coming back to the screen reports the name again.
    analyticsEventHandler.setScreenName("logs-android")
  }
}
