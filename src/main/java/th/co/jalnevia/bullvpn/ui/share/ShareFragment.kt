/*
 * Offers two ways to pass on the app's store link: copying it to the clipboard, or handing it to a
 * system share sheet. The fragment registers itself as the click listener for both buttons. It
 * dispatches on view id to one of two private helpers, and both helpers read the same string
 * resource.
 */
package th.co.jalnevia.bullvpn.ui.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentShareBinding
import th.co.jalnevia.bullvpn.utils.MessageUtils

class ShareFragment : Fragment(), View.OnClickListener {

    lateinit var binding: FragmentShareBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentShareBinding.inflate(inflater)

        binding.shCopy.setOnClickListener(this)
        binding.shMore.setOnClickListener(this)

        return binding.root
    }

    /**
     * A null view or any other id falls through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sh_copy -> copyLink()
            R.id.sh_more -> share()
        }
    }

    private fun copyLink() {
        // If the clipboard service is unavailable, the null-safe call skips the copy, but the
        // success message below can still appear.
        val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        val clip: ClipData = ClipData.newPlainText("text", resources.getString(R.string.url_google_play))
        clipboard?.setPrimaryClip(clip)

        // Only show a message on Android 12L and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
            MessageUtils.showMessage(requireContext(), binding.root, resources.getString(R.string.copy_success), -1)
    }

    private fun share() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.url_google_play))
        intent.type = "text/plain"
        // A chooser with a null title makes the system show its picker every time instead of a
        // remembered default app.
        startActivity(Intent.createChooser(intent, null))
    }
}
