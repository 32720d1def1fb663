/*
 * Shows a login form that checks the username and password fields here and passes them to a
 * LoginViewModel shared with the host activity, which reports back through events. Button taps and
 * the keyboard Done action both end in onLoginClick. The options menu opens domain settings, and
 * the forgot-password event opens a browser. Once the view exists, events for loading, forced
 * updates and device limits are collected. The device-limit dialog is tracked by the tag
 * "deviceFull", so it is shown at most once and can be dismissed later.
 */
package th.co.jalnevia.bullvpn.ui.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.utils.colorRes
import com.mikepenz.iconics.utils.sizeRes
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentLoginBinding
import th.co.jalnevia.bullvpn.ui.dialog.DeviceLimitExceededDialogFragment
import th.co.jalnevia.bullvpn.ui.domain.DomainSettingsActivity
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.utils.collectBaseEvents
import th.co.jalnevia.bullvpn.utils.showForceUpdateDialog

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(), TextView.OnEditorActionListener, View.OnClickListener {

    lateinit var binding: FragmentLoginBinding
    /**
     * Scoped to the activity, so this fragment and the host activity share one instance, and its
     * state outlives a recreated fragment view.
     */
    internal val vm: LoginViewModel by activityViewModels()

    /**
     * Picks the action by view id; a null view or an unlisted id does nothing. Only login is
     * validated here, and the other actions go to the view model or stay local.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_login -> {
                onLoginClick()
            }
            R.id.btn_signup -> vm.openRegister()
            R.id.btn_forget_password -> vm.openForgetPassword()
            R.id.btn_hide_password -> transformPassword()
        }
    }

    private fun onSettingsClick() {
        startActivity(Intent(activity, DomainSettingsActivity::class.java))
    }

    /**
     * Any exception from building or starting the intent, such as no app being able to open the
     * URL, is shown as an error message through the view model instead of ending the screen.
     */
    private fun openWebBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            vm.showErrorMessage(R.string.error_no_browser)
        }
    }

    private fun transformPassword() {
        // The check compares against the shared singleton. Any other method, including none,
        // switches the field to masked input, so the first tap on an unset field hides the text.
        if (binding.edtPassword.transformationMethod
            == PasswordTransformationMethod.getInstance()
        ) {
            binding.edtPassword.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        } else {
            binding.edtPassword.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }

        // Moves the cursor to the end of the text after the display mode changes, so typing
        // continues after the existing characters.
        if (!binding.edtPassword.text.isBlank()) {
            binding.edtPassword.setSelection(binding.edtPassword.text.length)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call, onCreateOptionsMenu is never invoked and the settings item never
        // appears.
        setHasOptionsMenu(true)

        // Observed with the fragment as owner, so it lasts for the fragment's lifetime rather than
        // its view's. The URL is read from the view model when the event fires.
        vm.openForgetPasswordEvent.observe(this) {
            openWebBrowser(vm.forgetPasswordUrl)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_login, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.login_options) {
            onSettingsClick()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so any use before this line throws.
        binding = FragmentLoginBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectBaseEvents(
            vm,
            binding.root,
            onForceUpdate = {
                showForceUpdateDialog(requireContext(), childFragmentManager)
            },
            onDeviceLimitExceeded = {
                if (childFragmentManager.findFragmentByTag("deviceFull") == null) {
                    val errorMessage = DeviceLimitExceededDialogFragment.newInstance()
                    errorMessage.show(childFragmentManager, "deviceFull")
                }
            },
            handleLoading = { isLoading ->
                binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                binding.group.visibility = if (isLoading) View.GONE else View.VISIBLE
            }
        )

        // Closes the device-limit dialog when the view model asks for it
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.dismissDeviceFull.collect { shouldDismiss ->
                    if (shouldDismiss) {
                        // The as? cast turns a fragment under the tag that isn't a DialogFragment
                        // into null, so nothing happens. Dismissing while allowing state loss
                        // doesn't throw after the state has been saved.
                        childFragmentManager
                            .findFragmentByTag("deviceFull")
                            ?.let { it as? DialogFragment }
                            ?.dismissAllowingStateLoss()
                    }
                }
            }
        }

        setEditTextIcon(view)

        binding.btnSignup.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.edtPassword.setOnEditorActionListener(this)
        binding.btnForgetPassword.setOnClickListener(this)
        binding.btnHidePassword.setOnClickListener(this)
    }

    private fun setEditTextIcon(view: View) {
        val iconColor = R.color.white
        val userIconDrawable = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_user1).apply {
            colorRes = iconColor
            sizeRes = R.dimen.icon_account_size
        }
        val passwordIconDrawable = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_key).apply {
            colorRes = iconColor
            sizeRes = R.dimen.icon_account_size
        }

        binding.edtUsername.setCompoundDrawables(userIconDrawable, null, null, null)
        binding.edtPassword.setCompoundDrawables(passwordIconDrawable, null, null, null)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action starts a login. Returning false for any other action leaves it to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onLoginClick()
            return true
        }

        return false
    }

    /**
     * Does nothing if the fragment is detached or no view has focus.
     */
    private fun hideKeyboard() {
        activity?.let { activity ->
            activity.currentFocus?.let { view ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    private fun onLoginClick() {
        hideKeyboard()

        // Both fields are trimmed before use, so a password typed as "  abc " is sent as "abc".
        val username = binding.edtUsername.text.toString().trim()
        val password = binding.edtPassword.text.toString().trim()

        // The username is checked first. If both fields are blank, only the username message shows
        // and focus goes there, and vm.login is never called.
        if (username.isBlank()) {
            MessageUtils.showMessage(requireContext(), binding.root, R.string.error_username_required, -1)
            binding.edtUsername.requestFocus()
            return
        } else if (password.isBlank()) {
            MessageUtils.showMessage(requireContext(), binding.root, R.string.error_password_required, -1)
            binding.edtPassword.requestFocus()
            return
        }

        vm.login(username, password)
    }

}
