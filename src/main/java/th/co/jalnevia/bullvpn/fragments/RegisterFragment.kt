/*
 * Drives a sign-up form: it checks the email, username and password fields, shows a progress bar,
 * and asks the shared RegisterViewModel to register. Results flow through three chained observers.
 * A successful registration logs in with the typed credentials, any login result starts a country
 * fetch, and any fetch result tells the host activity through RegisterActionInterface. The host
 * listener is held only between onAttach and onDetach, and every observer does nothing while it is
 * null.
 */
package th.co.jalnevia.bullvpn.fragments

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.mikepenz.fontawesome_typeface_library.FontAwesome
import com.mikepenz.iconics.IconicsDrawable

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.Analytics
import th.co.jalnevia.bullvpn.api.RegisterRequest
import th.co.jalnevia.bullvpn.api.UserServiceResponse
import th.co.jalnevia.bullvpn.interfaces.RegisterActionInterface
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.viewmodels.CountryLoaderViewModel
import th.co.jalnevia.bullvpn.viewmodels.RegisterViewModel

class RegisterFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {
    private var listener: RegisterActionInterface? = null
    private val classTag = "RegisterFragment"
    /**
     * Both view models come from activityViewModels, so they are scoped to the host activity and
     * shared with any of its other fragments that ask for the same types.
     */
    private val countryLoaderViewModel: CountryLoaderViewModel by activityViewModels()
    private val registerViewModel: RegisterViewModel by activityViewModels()
    /**
     * On failure this restores the form and picks a message from the server status; on success it
     * starts the login step. A null result, or a detached fragment, leaves the screen untouched.
     */
    private val onRegisterResponseChanged =
        Observer<AsyncTaskResult<RegisterRequest.RegisterResponse>> { result ->
            if (result != null && listener != null) {
                Logger.d(classTag, "onRegisterChange")

                // Copied into a local after the null check so the rest of the block works with one
                // non-null reference.
                val registerListener = listener!!
                if (result.isError) {
                    sendAnalyticsEvent(Analytics.Action.REGISTER_FAILED)

                    // Stays the generic message when the error is null or its status is not listed
                    // below; for example status 115 becomes error_username_exists, while status 7
                    // keeps error_default.
                    var text = getString(R.string.error_default)
                    result.error?.let { it ->
                        Logger.d(
                            classTag,
                            "message : " + it + ".message"
                        )
                        // Map server status codes to user-facing messages
                        text = when (it.status) {
                            10 -> getString(R.string.error_register_cooldown)
                            105 -> getString(R.string.error_input_invalid)
                            113 -> getString(R.string.error_ban_ip)
                            114 -> getString(R.string.error_ban_domain)
                            115 -> getString(R.string.error_username_exists)
                            116 -> getString(R.string.error_email_exists)
                            else -> getString(R.string.error_default)
                        }
                    }
                    // Only the failure path hides the progress bar and shows the form again, so
                    // the user can edit and retry; the success path leaves the progress bar up
                    // while login and the country fetch run.
                    val title = getString(R.string.register_failed)
                    // hideprogress
                    view?.findViewById<ProgressBar>(R.id.progress_bar)
                        ?.visibility = View.GONE
                    // showLayout
                    view?.findViewById<Group>(R.id.group_register)?.visibility =
                        View.VISIBLE
                    registerListener.showMessage(text, title)

                    Logger.d(
                        classTag,
                        "Failed : $text"
                    )
                } else if (!result.isError) {
                    sendAnalyticsEvent(Analytics.Action.REGISTER_SUCCESS)
                    // Log in with the newly registered credentials, read from the fields, which
                    // are gone if the view was destroyed meanwhile.
                    val v = view ?: return@Observer
                    // The values are read from the fields when the result arrives, not kept from
                    // the call in onRegisterClick.
                    val userNameEdt =
                        v.findViewById<EditText>(R.id.edt_username).text.toString()
                    val passwordEdt =
                        v.findViewById<EditText>(R.id.edt_password).text.toString()
                    // Observed with this fragment as lifecycle owner, so the observer goes away
                    // with the fragment.
                    registerViewModel.login(userNameEdt, passwordEdt)
                        .observe(this, onLoginResponseChanged)
                }
            }
        }
    /**
     * The login result is not inspected: any non-null result, success or error, starts the country
     * fetch.
     */
    private val onLoginResponseChanged =
        Observer<AsyncTaskResult<UserServiceResponse>> { result ->
            if (result != null && listener != null) {

                run {
                    countryLoaderViewModel.fetchData()
                        .observe(this, onFetchCountryResponseChanged)
                }
            }
        }
    /**
     * Any non-null fetch result, whatever its Boolean value, reports success to the host and ends
     * the chain.
     */
    private val onFetchCountryResponseChanged =
        Observer<AsyncTaskResult<Boolean>> { result ->
            if (result != null && listener != null) {
                listener?.onRegisterSuccess()
            }
        }

    /**
     * Attached only to the password field in onViewCreated, so pressing Done there submits the
     * form; returning true consumes the action, and other actions fall through to default
     * handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onRegisterClick()
            return true
        }
        return false
    }

    /**
     * The login button hands control to the host; sign-up runs the same path as the keyboard Done
     * action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.reg_btn_login -> listener?.onLoginClick()
            R.id.reg_btn_signup -> onRegisterClick()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_register, container, false)
    }


    /**
     * The fragment itself is the click and editor listener, so onClick and onEditorAction tell
     * views apart by id and action.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.reg_btn_login).setOnClickListener(this)
        view.findViewById<Button>(R.id.reg_btn_signup).setOnClickListener(this)
        setEditTextIcon(view)
        view.findViewById<EditText>(R.id.edt_password).setOnEditorActionListener(this)
    }

    /**
     * Puts an envelope, user and lock icon, tinted with caret_color and sized by
     * icon_account_size, on the left of the email, username and password fields.
     */
    private fun setEditTextIcon(view: View) {
        val iconEmail = IconicsDrawable(requireContext())
        iconEmail.icon(FontAwesome.Icon.faw_envelope1)
        iconEmail.colorRes(R.color.caret_color)
        iconEmail.sizeRes(R.dimen.icon_account_size)
        val iconUser = IconicsDrawable(requireContext())
        iconUser.icon(FontAwesome.Icon.faw_user1)
        iconUser.colorRes(R.color.caret_color)
        iconUser.sizeRes(R.dimen.icon_account_size)
        val iconPass = IconicsDrawable(requireContext())
        iconPass.icon(FontAwesome.Icon.faw_lock)
        iconPass.colorRes(R.color.caret_color)
        iconPass.sizeRes(R.dimen.icon_account_size)
        view.findViewById<EditText>(R.id.edt_email)
            .setCompoundDrawables(iconEmail, null, null, null)
        view.findViewById<EditText>(R.id.edt_username)
            .setCompoundDrawables(iconUser, null, null, null)
        view.findViewById<EditText>(R.id.edt_password)
            .setCompoundDrawables(iconPass, null, null, null)
    }

    /**
     * Fields are checked in the order email, username, password; the first blank one gets an error
     * toast and focus, and nothing is sent. isBlank treats whitespace-only input such as three
     * spaces as empty.
     */
    private fun onRegisterClick() {
        hideKeyboard()
        val username = requireView().findViewById<EditText>(R.id.edt_username).text.toString()
        val email = requireView().findViewById<EditText>(R.id.edt_email).text.toString()
        val password = requireView().findViewById<EditText?>(R.id.edt_password)?.text.toString()
        if (email.isBlank()) {
            MessageUtils.toastError(
                requireContext(),
                R.string.error_email_required,
                0
            )
            requireView().findViewById<EditText?>(R.id.edt_email)?.requestFocus()
            return
        }
        if (username.isBlank()) {
            MessageUtils.toastError(
                requireContext(),
                R.string.error_username_required,
                0
            )
            requireView().findViewById<EditText?>(R.id.edt_username)?.requestFocus()
            return
        }
        if (password.isBlank()) {
            MessageUtils.toastError(
                requireContext(),
                R.string.error_password_required,
                0
            )
            requireView().findViewById<EditText?>(R.id.edt_password)?.requestFocus()
            return
        }

        // The form is swapped for the progress bar before the request; only the failure branch of
        // the register observer swaps them back.
        requireView().findViewById<Group>(R.id.group_register).visibility =
            View.GONE
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
            View.VISIBLE
        registerViewModel.register(username, email, password)
            .observe(this, onRegisterResponseChanged)
    }

    /**
     * A host activity that does not implement RegisterActionInterface fails here with a
     * RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is RegisterActionInterface) {
            throw RuntimeException(
                "$context must implements RegisterActionInterface"
            )
        }
        listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Does nothing when the fragment is detached or no view in the activity has focus.
     */
    private fun hideKeyboard() {
        val activity = activity ?: return
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Sends under the AUTHEN category; if the activity or its application is unavailable, the
     * event is dropped and only an error is logged.
     */
    private fun sendAnalyticsEvent(action: Analytics.Action) {
        activity
            ?.application?.let { Analytics.sendAnalytics(it, Analytics.Category.AUTHEN, action) }
            ?: run {
                Logger.e(
                    classTag,
                    "Application is null. cannot send analytics event"
                )
            }
    }
}
