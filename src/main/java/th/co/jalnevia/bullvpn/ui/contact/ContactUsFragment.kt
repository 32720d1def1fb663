/*
 * Builds the contact-details view and sends taps on it to external apps. onCreateView removes the
 * underline from six link text views, but registers this fragment as the click listener only on
 * phone, email, LINE and Facebook. onClick then picks a launcher by view id. Each launcher starts
 * an intent and, on ActivityNotFoundException, shows a short snackbar, but only while the fragment
 * still has a context.
 */
package th.co.jalnevia.bullvpn.ui.contact

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentContactUsBinding
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.utils.removeUnderline

@AndroidEntryPoint
class ContactUsFragment : Hilt_ContactUsFragment(),
    View.OnClickListener {

    lateinit var binding: FragmentContactUsBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactUsBinding.inflate(inflater)

        binding.apply {
            removeUnderline(contactTvPhone)
            contactTvPhone.isClickable = true
            contactTvPhone.setOnClickListener(this@ContactUsFragment)

            removeUnderline(contactTvEmail)
            contactTvEmail.setOnClickListener(this@ContactUsFragment)
            removeUnderline(contactTvLine)
            contactTvLine.setOnClickListener(this@ContactUsFragment)
            contactTvLine.isClickable = true

            removeUnderline(contactTvFb)
            contactTvFb.setOnClickListener(this@ContactUsFragment)

            removeUnderline(contactTvWebsite)

            removeUnderline(contactTvWechat)

            tvCopyRight.text = getString(R.string.copyright, DateUtils.getYear())
            tvVersion.text = "12.0"
        }
        return binding.root
    }

    private fun phoneCall() {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        val callIntent = Intent(Intent.ACTION_DIAL)
        val phoneNumber = getString(R.string.phone_support)
        callIntent.data = Uri.parse("tel:$phoneNumber")
        try {
            startActivity(callIntent)
        } catch (e: ActivityNotFoundException) {
            // context is null once the fragment is detached, and then no message is shown.
            context?.let { MessageUtils.showMessage(it, binding.root, R.string.no_app_handle_action, Snackbar.LENGTH_SHORT) }
        }
    }

    private fun openLine() {
        val line = "https://line.me/R/ti/p/~@example"
        val lineIntent = Intent(Intent.ACTION_VIEW)
        lineIntent.data = Uri.parse(line)
        try {
            startActivity(lineIntent)
        } catch (e: ActivityNotFoundException) {
            context?.let { MessageUtils.showMessage(it, binding.root, R.string.no_app_handle_action, Snackbar.LENGTH_SHORT) }
        }
    }

    override fun onClick(view: View) {
        // Ids other than these four do nothing.
        when (view.id) {
            R.id.contact_tv_email -> this.openEmail()
            R.id.contact_tv_phone -> this.phoneCall()
            R.id.contact_tv_fb -> this.openFacebook()
            R.id.contact_tv_line -> this.openLine()
        }
    }

    private fun openEmail() {
        val emailAddress = getString(R.string.email_support)
        // With ACTION_SENDTO and a mailto URI, only apps that handle mailto are offered, and
        // fromParts encodes the address into the URI.
        val emailIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", emailAddress, null)
        )
        val subject = "Support"

        try {
            // subject becomes the title of the chooser only; it is not added to the email as an
            // extra.
            startActivity(Intent.createChooser(emailIntent, subject))
        } catch (e: ActivityNotFoundException) {
            context?.let { MessageUtils.showMessage(it, binding.root, R.string.no_app_handle_action, Snackbar.LENGTH_SHORT) }
        }
    }

    private fun openFacebook() {
        val uri = getString(R.string.facebook_url)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        try {
            // Targets the Facebook app package first; if that app is not installed, startActivity
            // throws and the catch tries again.
            intent.setPackage("com.facebook.katana")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Clearing the package lets any app that handles the URL open it, such as a browser;
            // the message is shown only if none does.
            intent.setPackage(null)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                context?.let { MessageUtils.showMessage(it, binding.root, R.string.no_app_handle_action, Snackbar.LENGTH_SHORT) }
            }
        }
    }
}
