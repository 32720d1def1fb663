/*
 * Shows a fixed version string in a small widget instead of reading the version from the installed
 * package.
 */
package th.co.jalnevia.bullvpn.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import th.co.jalnevia.bullvpn.R

class VersionWidgetFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_version_widget, container, false)
        val textView = view.findViewById<TextView>(R.id.tv_version)
        // The text is a literal, so it must be edited by hand when the version changes.
        textView.text = "5.2"
        return view
    }

}
