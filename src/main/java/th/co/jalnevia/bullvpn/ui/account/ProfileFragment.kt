/*
 * Shows the signed-in user's email, name and profile picture, and opens ProfileActivity for
 * editing. The data comes from an AccountViewModel scoped to the host activity, so its LiveData
 * drives these views. The binding is created in onCreateView, so it already exists when the
 * observers in onViewCreated first fire. When ProfileActivity comes back with RESULT_OK and an
 * action extra, the fragment asks the view model to refresh and labels the event as a name edit or
 * a general profile edit.
 */
package th.co.jalnevia.bullvpn.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentProfileBinding
import th.co.jalnevia.bullvpn.ui.profile.ProfileActivity

class ProfileFragment : Fragment() {

    private val vm by activityViewModels<AccountViewModel>()
    lateinit var binding: FragmentProfileBinding

    /**
     * The launcher is registered in a property initializer so that it exists before the fragment
     * is started, which the Activity Result API requires.
     */
    private val startProfileActivityForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // If the data intent or the extra is missing, nothing is refreshed. Any value
                // other than "ProfileActivity.EditName" is reported as "edit_profile".
                result.data?.getStringExtra("ProfileActivity.ProfileActionKey")?.let {
                    vm.refresh(
                        "trigger_update_by_app",
                        bundleOf(
                            "event_update" to if (it == "ProfileActivity.EditName") "edit_name" else "edit_profile"
                        )
                    )
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm.user.observe(viewLifecycleOwner) {
            binding.tvEmail.text = it.email
            // A null device name is shown as "-".
            binding.tvProfileName.text = it.deviceName ?: "-"
        }
        vm.profileImg.observe(viewLifecycleOwner) { icon ->
            if (icon != null) {
                binding.ivProfile.setImageBitmap(icon)
            } else {
                // A null bitmap falls back to the bundled default image.
                binding.ivProfile.setImageResource(R.drawable.profile_image_default)
            }
        }
        binding.ibProfileEdit.setOnClickListener {
            // context is null once the fragment is detached, so the click does nothing then. The
            // click event is sent before the activity is launched.
            context?.apply {
                vm.sendClickProfileEvent()
                startProfileActivityForResult.launch(
                    Intent(
                        this,
                        ProfileActivity::class.java
                    )
                )
            }
        }
    }
}
