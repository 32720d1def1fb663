/*
 * Implements the sign-up screen, which collects an email, a username and a password and hands them
 * to an activity-scoped view model. The sign-up button and the keyboard Done action both raise the
 * same view-model event, and the observer set in onCreate answers it by calling register().
 * register() checks the fields in a fixed order and calls doRegister only when all three are
 * non-blank. Loading state from collectBaseEvents switches between the form group and the progress
 * bar.
 */
package th.co.jalnevia.bullvpn.ui.register

import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.utils.colorRes
import com.mikepenz.iconics.utils.sizeRes
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentRegisterBinding
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.utils.collectBaseEvents
import th.co.jalnevia.bullvpn.utils.showForceUpdateDialog

@AndroidEntryPoint
class RegisterFragment : Hilt_RegisterFragment(), TextView.OnEditorActionListener {

    /**
     * Assigned in onCreateView and replaced on each view recreation; any read before the first
     * view exists throws.
     */
    private lateinit var binding: FragmentRegisterBinding
    /**
     * Scoped to the activity, so it and its events outlive this fragment, which is why onCreate
     * skips a held submit value.
     */
    private val vm: RegisterViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both submit paths (the sign-up button and the keyboard Done action) go through this
        // view-model event, so register() runs from one place. It is observed with the fragment as
        // owner, so it is registered once per fragment instance.
        // A value already held by the activity-scoped event belongs to an earlier submit, so it is
        // not replayed into this fragment instance.
        var skipHeldValue = vm.askForSubmitRegisterEvent.value != null
        // With the fragment as owner, values are delivered only while it is at least started,
        // after onCreateView has set binding.
        vm.askForSubmitRegisterEvent.observe(this) {
            if (skipHeldValue) {
                skipHeldValue = false
            } else {
                register()
            }
        }
    }

    /**
     * Attached only to the password field; returning true consumes Done, and false leaves every
     * other action to the default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                vm.askForSubmitRegister()
                true
            }
            else -> false
        }
    }

    private fun hideKeyboard() {
        // Nothing is hidden when no view in the activity has focus.
        val view = activity?.currentFocus
        if (view != null) {
            val imm: InputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegisterBinding.inflate(inflater)
        binding.regBtnLogin.setOnClickListener { vm.openLogin() }
        // Posts the submit event instead of validating directly, so this path matches the keyboard
        // Done path.
        binding.regBtnSignup.setOnClickListener { vm.askForSubmitRegister() }
        binding.btnHidePassword.setOnClickListener { transformPassword() }
        binding.edtPassword.setOnEditorActionListener(this)
        setEditTextIcon()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handleLoading flag is exclusive: true hides the whole form and shows the spinner,
        // and false reverses both.
        collectBaseEvents(
            vm,
            rootView = binding.root,
            onForceUpdate = { showForceUpdateDialog(requireContext(), childFragmentManager) },
            handleLoading = {
                binding.groupRegister.isVisible = !it
                binding.progressBar.isVisible = it
            }
        )
    }

    /**
     * Builds three white icons of the same size and puts each one in the start (left) drawable
     * slot of its field.
     */
    private fun setEditTextIcon() {
        val ic_email = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_envelope1).apply {
            colorRes = R.color.white
            sizeRes = R.dimen.icon_account_size
        }
        val ic_username = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_user1).apply {
            colorRes = R.color.white
            sizeRes = R.dimen.icon_account_size
        }
        val ic_password = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_key).apply {
            colorRes = R.color.white
            sizeRes = R.dimen.icon_account_size
        }
        binding.edtEmail.setCompoundDrawables(ic_email, null, null, null)
        binding.edtUsername.setCompoundDrawables(ic_username, null, null, null)
        binding.edtPassword.setCompoundDrawables(ic_password, null, null, null)
    }

    /**
     * Fields are checked email, then username, then password, and only the first blank one is
     * reported and focused. isBlank treats whitespace-only as empty, so email "a@b" and username "
     * " stop at the username message without calling doRegister. The values passed on are not
     * trimmed.
     */
    private fun register() {
        hideKeyboard()
        val userName = binding.edtUsername.text.toString()
        val userEmail = binding.edtEmail.text.toString()
        val userPassword = binding.edtPassword.text.toString()
        if (userEmail.isBlank()) {
            MessageUtils.showMessage(
                context = requireContext(),
                view = binding.root,
                messageId = R.string.error_email_required,
                duration = Snackbar.LENGTH_SHORT
            )
            binding.edtEmail.requestFocus()

        } else if (userName.isBlank()) {
            MessageUtils.showMessage(
                context = requireContext(),
                view = binding.root,
                messageId = R.string.error_username_required,
                duration = Snackbar.LENGTH_SHORT
            )
            binding.edtUsername.requestFocus()
        } else if (userPassword.isBlank()) {
            MessageUtils.showMessage(
                context = requireContext(),
                view = binding.root,
                messageId = R.string.error_password_required,
                duration = Snackbar.LENGTH_SHORT
            )
            binding.edtPassword.requestFocus()
        } else {
            vm.doRegister(userName, userEmail, userPassword)
        }
    }

    private fun transformPassword() {
        // Compares by identity with the shared instance, so any other state, including none set in
        // the layout, makes the first tap switch to masking.
        if (binding.edtPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
            binding.edtPassword.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        } else {
            binding.edtPassword.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor after the last character, for example at 3 for "abc". A whitespace-only
        // value is left where it is.
        if (!binding.edtPassword.text.isBlank()) {
            binding.edtPassword.setSelection(binding.edtPassword.text.count())
        }
    }
}
