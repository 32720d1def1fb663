package th.co.jalnevia.bullvpn.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.MessageUtils

class ContactUsFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_contact_us, container, false)
        val tvPhone = view!!.findViewById<TextView>(R.id.contact_tv_phone)
        val tvEmail = view.findViewById<TextView>(R.id.contact_tv_email)
        val tvLine = view.findViewById<TextView>(R.id.contact_tv_line)
        val tvFb = view.findViewById<TextView>(R.id.contact_tv_fb)
        val tvCopyRight = view.findViewById<TextView>(R.id.tv_copy_right)
        val tvAppVersion = view.findViewById<TextView>(R.id.tv_version)

        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags already set and only adds the
        // underline.
        tvPhone.paintFlags = tvPhone.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvPhone.isClickable = true
        tvPhone.setOnClickListener(this)

        tvEmail.setOnClickListener(this)
        tvEmail.paintFlags = tvEmail.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        tvLine.setOnClickListener(this)
        tvLine.paintFlags = tvLine.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvLine.isClickable = true

        // The Facebook entry gets only a click listener here, with no underline or clickable flag
        // set in code.
        tvFb.setOnClickListener(this)

        tvCopyRight.text = getString(R.string.copyright, DateUtils.getYear())
        tvAppVersion.text = "5.2"

        return view
    }


    // open dialer app and call our no.
    private fun phoneCall() {

        // ACTION_DIAL only fills the number into the dialer, so no call is placed and no call
        // permission is needed.
        val i = Intent(Intent.ACTION_DIAL)
        val pno = getString(R.string.phone_support)
        // Yields a "tel:" URI followed by the phone_support string resource.
        i.data = Uri.parse("tel:$pno")
        try {
            startActivity(i)
        } catch (a: ActivityNotFoundException) {
            context?.let { MessageUtils.toastError(it, R.string.no_app_handle_action, 0) }
        }

    }

    private fun openLine() {
        // An https link, so any app registered for it, a browser included, can open it.
        val lineSite = "https://line.me/R/ti/p/~@exampleapp"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(lineSite)
        try {
            startActivity(i)
        } catch (a: ActivityNotFoundException) {
            context?.let { MessageUtils.toastError(it, R.string.no_app_handle_action, 0) }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.contact_tv_email -> openEmail()
            R.id.contact_tv_fb -> openFacebook()
            R.id.contact_tv_line -> openLine()
            R.id.contact_tv_phone -> phoneCall()
        }
    }

    private fun openEmail() {

        val email = getString(R.string.email_support)
        // Uri.fromParts gives a "mailto:" URI with the address, and ACTION_SENDTO with that scheme
        // limits handlers to mail apps.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))

        try {
            // The chooser titled "Support" lets the user pick among the mail apps.
            startActivity(Intent.createChooser(intent, "Support"))
        } catch (a: ActivityNotFoundException) {
            context?.let { MessageUtils.toastError(it, R.string.no_app_handle_action, 0) }
        }


    }

    private fun openFacebook() {

        var intent: Intent
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook app is absent, which
            // switches to the web link in the catch.
            activity!!.packageManager.getPackageInfo("com.facebook.katana", 0)
            intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"))
            intent.setPackage("com.facebook.katana")
        } catch (e: PackageManager.NameNotFoundException) {
            val fbScheme = "https://www.facebook.com/exampleapp"
            // The fallback opens the page in whatever app handles https links.
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(fbScheme))
        }

        startActivity(intent)
    }

}// Required empty public constructor
