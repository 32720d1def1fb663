/*
 * Shows the login screen. It checks the username and password locally, then starts a login through
 * the activity-shared LoginViewModel and reacts to the result. The hosting activity must implement
 * LoginActionInterface; it is bound in onAttach and cleared in onDetach, and each outcome is
 * handed to it. After a successful login, the fragment asks CountryLoaderViewModel to fetch data
 * and reports success only once that fetch emits. The options menu opens DomainSettingsActivity,
 * and the forgot-password button opens a web page in another app.
 */
package th.co.jalnevia.bullvpn.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.mikepenz.fontawesome_typeface_library.FontAwesome
import com.mikepenz.iconics.IconicsDrawable

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.activities.DomainSettingsActivity
import th.co.jalnevia.bullvpn.api.Analytics
import th.co.jalnevia.bullvpn.api.UserServiceResponse
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.viewmodels.CountryLoaderViewModel
import th.co.jalnevia.bullvpn.viewmodels.LoginViewModel

class LoginFragment : Fragment(), TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Both view models are scoped to the activity, so their state outlives this fragment and is
     * the same instance for any fragment of that activity that uses them.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()
    internal val countryLoaderViewModel: CountryLoaderViewModel by activityViewModels()
    private val classTag = "LoginFragment"

    interface LoginActionInterface {
        fun onLoginSuccess()
        fun onRegisterClick()
        fun showMessage(message: String, title: String)
    }

    /**
     * Set only in onAttach and cleared in onDetach; the result handlers check it, so nothing is
     * reported to a detached host.
     */
    var listener: LoginActionInterface? = null

    /**
     * Routes taps from the three buttons wired in onViewCreated; any other view id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_signup -> listener?.onRegisterClick()
            R.id.btn_login -> onLoginClick()
            R.id.btn_forget_password -> onForgetPasswordClick()
        }
    }

    private fun onSettingsClick() {
        val intent = Intent(activity, DomainSettingsActivity::class.java)
        startActivity(intent)
    }


    /**
     * Returns silently when not attached, because the activity is needed to resolve the intent and
     * the listener is needed to report a missing browser.
     */
    private fun onForgetPasswordClick() {
        if (activity == null || listener == null) {
            return
        }
        val url = APIUtil.getWebUrl(context!!, R.string.forget_passowrd_url, true)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // resolveActivity returns null when no installed app can handle ACTION_VIEW for the URL,
        // and starting the intent then would throw, so the user gets a message through the
        // listener instead.
        if (intent.resolveActivity(activity!!.packageManager) != null) {
            startActivity(intent)
        } else {
            listener!!.showMessage(resources.getString(R.string.error_no_browser),
                    resources.getString(R.string.error))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_login, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // This is the only menu item handled here; returning true marks it consumed, and any
            // other item falls through to the default handling.
            R.id.login_options -> {
                onSettingsClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEditTextIcon(view)
        view.findViewById<Button>(R.id.btn_signup)?.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_login)?.setOnClickListener(this)
        // Pressing the keyboard's Done action in the password field submits the form through
        // onEditorAction.
        view.findViewById<EditText>(R.id.edt_password)!!.setOnEditorActionListener(this)
        view.findViewById<Button>(R.id.btn_forget_password)!!.setOnClickListener(this)
    }

    /**
     * Puts a user icon at the start of the username field and a lock icon at the start of the
     * password field, both in the same colour and size.
     */
    private fun setEditTextIcon(view: View) {
        val userIconDrawable = IconicsDrawable(context)
        userIconDrawable.icon(FontAwesome.Icon.faw_user1)
        userIconDrawable.colorRes(R.color.caret_color)
        userIconDrawable.sizeRes(R.dimen.icon_account_size)

        val passwordIconDrawable = IconicsDrawable(context)
        passwordIconDrawable.icon(FontAwesome.Icon.faw_lock)
        passwordIconDrawable.colorRes(R.color.caret_color)
        passwordIconDrawable.sizeRes(R.dimen.icon_account_size)

        //Using findViewById
        view.findViewById<EditText>(R.id.edt_username)!!.setCompoundDrawables(
                userIconDrawable,
                null,
                null,
                null)
        view.findViewById<EditText>(R.id.edt_password)!!.setCompoundDrawables(
                passwordIconDrawable,
                null,
                null,
                null)

    }

    /**
     * Only IME_ACTION_DONE is consumed; returning false for other actions lets the field apply its
     * default behaviour.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                onLoginClick()
                true
            }
            else -> false
        }
    }


    /**
     * Closes the soft keyboard so it does not cover the toasts or the progress bar that follow; it
     * does nothing when no view in the activity has focus.
     */
    private fun hideKeyboard() {
        // Check if a view has focus:
        val currentFocusView = this.activity?.currentFocus
        if (currentFocusView != null) {
            val inputMethodManager = this.activity?.getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
        }
    }

    /**
     * Fails fast when the host does not implement LoginActionInterface, so the listener is set for
     * as long as the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginActionInterface) {
            this.listener = context
        } else {
            throw RuntimeException("$context must implements LoginActionInterface")
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    /**
     * Both fields are trimmed before checking, so input of only spaces counts as empty. The
     * username is checked first, so with both fields empty only the username error shows and that
     * field takes focus.
     */
    private fun onLoginClick() {
        if (context != null) {
            hideKeyboard()
            val username = view!!.findViewById<EditText>(R.id.edt_username)!!.text.toString()
                    .trim()
            val password = view!!.findViewById<EditText>(R.id.edt_password)!!.text.toString()
                    .trim()
            when {
                username.isBlank() -> {
                    MessageUtils.toastError(context!!,
                            R.string.error_username_required,
                            Toast.LENGTH_SHORT)
                    view!!.findViewById<EditText>(R.id.edt_username)!!.requestFocus()
                }
                password.isBlank() -> {
                    MessageUtils.toastError(context!!,
                            R.string.error_password_required,
                            Toast.LENGTH_SHORT)
                    view!!.findViewById<EditText>(R.id.edt_password)!!.requestFocus()
                }
                else -> {
                    // While the request runs, the progress bar replaces the form group;
                    // onLoginResponseChanged swaps them back only on error.
                    view!!.findViewById<ProgressBar>(R.id.progress_bar)?.visibility =
                            View.VISIBLE
                    view!!.findViewById<Group>(R.id.group)?.visibility = View.GONE
                    // Each valid submit calls login again and observes the returned data with this
                    // fragment as lifecycle owner, so updates stop once the fragment is destroyed.
                    loginViewModel.login(username, password).observe(this, onLoginResponseChanged)
                }
            }
        }
    }

    /**
     * Handles each login result. Null results and updates that arrive while no listener is
     * attached are dropped.
     */
    private val onLoginResponseChanged = Observer<AsyncTaskResult<UserServiceResponse>> { result ->
        result ?: return@Observer

        listener ?: return@Observer
        if (result != null && listener != null) {
            if (result.isError) {
                sendAnalyticsEvent(Analytics.Action.LOGIN_FAILED)
                // Map the service's error status to a message
                val errorMessage: String = when (result.error?.status) {
                    102 -> {
                        resources.getString(R.string.error_login_failed)
                    }
                    105 -> {
                        resources.getString(R.string.error_input_invalid)
                    }
                    else -> {
                        resources.getString(R.string.error_default)
                    }
                }

                view!!.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                view!!.findViewById<Group>(R.id.group)?.visibility = View.VISIBLE
                context?.let {
                    MessageUtils.toastError(it, errorMessage, Toast.LENGTH_LONG)
                }
            } else {
                // OK
                sendAnalyticsEvent(Analytics.Action.LOGIN_SUCCESS)

                // Load the country list, then report the login as successful
                countryLoaderViewModel.fetchData().observe(this, Observer {
                    listener?.onLoginSuccess()
                })
            }
        }
    }

    /**
     * Sends the event under the AUTHEN category. When the fragment has no activity, the event is
     * dropped and only an error is logged.
     */
    internal fun sendAnalyticsEvent(action: Analytics.Action) {
        val application = activity?.application
        if (application != null) {
            Analytics.sendAnalytics(application, Analytics.Category.AUTHEN, action)
        } else {
            Logger.e(classTag, "Application is null. cannot send analytics event")
        }

    }


}
