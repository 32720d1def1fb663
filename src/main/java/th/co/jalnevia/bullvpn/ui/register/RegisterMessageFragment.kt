/*
 * Shows the registration success message, whose login button asks the view model shared with the
 * host activity to dismiss the success dialog and swaps its background drawable as focus moves.
 */
package th.co.jalnevia.bullvpn.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentRegisterMessageBinding

@AndroidEntryPoint
class RegisterMessageFragment : Hilt_RegisterMessageFragment(), View.OnClickListener {

    /**
     * Scoped to the activity, so this fragment shares one RegisterViewModel instance with the
     * activity's other fragments.
     */
    private val vm: RegisterViewModel by activityViewModels()
    lateinit var binding: FragmentRegisterMessageBinding

    override fun onClick(v: View?) {
        // Only the login button is handled; any other view id, or a null view, does nothing.
        when (v?.id) {
            R.id.btn_login -> {
                vm.dismissDialogSuccess()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegisterMessageBinding.inflate(inflater)
        binding.btnLogin.setOnClickListener(this@RegisterMessageFragment)
        binding.btnLogin.setOnFocusChangeListener { view, hasFocus ->
            view.setBackgroundResource(
                if (hasFocus) R.drawable.primary_button_focused else R.drawable.selector_primary_button
            )
        }
        return binding.root
    }
}
