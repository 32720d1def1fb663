/*
 * Hosts the contact screen. onCreate inflates the view binding and installs the toolbar as the
 * action bar, with the contact title and an up arrow. onResume reports the screen name to
 * analytics, and the up arrow acts like the back button.
 */
package th.co.jalnevia.bullvpn.ui.contact

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityContactBinding
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@AndroidEntryPoint
class ContactUsActivity : Hilt_ContactUsActivity() {

    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        val toolbar = binding.root.findViewById<Toolbar>(R.id.contact_toolbar)
        // Must run before the apply block below, since supportActionBar stays null until a toolbar
        // is set.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle(R.string.contact)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    lateinit var binding: ActivityContactBinding

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back to this screen reports it again.
        analyticsEventHandler.setScreenName("info-android")
    }

    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }
}
