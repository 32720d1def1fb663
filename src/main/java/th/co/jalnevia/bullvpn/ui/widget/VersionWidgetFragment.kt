/*
 * A Hilt-injected fragment that inflates its layout without a parent and puts a fixed version
 * label in it. The hard-coded text is the same string that AppUseCase.getVersionBuild returns.
 */
package th.co.jalnevia.bullvpn.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.databinding.FragmentVersionWidgetBinding

@AndroidEntryPoint
class VersionWidgetFragment : Hilt_VersionWidgetFragment() {
    private lateinit var binding: FragmentVersionWidgetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVersionWidgetBinding.inflate(inflater)

        binding.run {
            tvVersion.text = "12.0"
        }
        return binding.root
    }
}
