/*
 * Shows the activity-scoped logs view model's current username in a text field, refilling it
 * whenever the observed value changes to a non-null one.
 */
package th.co.jalnevia.bullvpn.ui.logs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.databinding.FragmentSettingsInfoBinding

@AndroidEntryPoint
class SettingsInfoFragment : Hilt_SettingsInfoFragment() {

    /**
     * Scoped to the host activity, so sibling fragments share this instance and its username
     * value.
     */
    private val vm: LogsViewModel by activityViewModels()

    lateinit var binding: FragmentSettingsInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsInfoBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm.currentUsername.observe(viewLifecycleOwner) {
            // A null username leaves whatever text the field already shows.
            if (it != null) {
                binding.username.setText(it)
            }
        }
    }
}
