/*
 * Shows the user's account details and keeps the remaining time current while the fragment is
 * visible. onCreate observes the user LiveData of an activity-scoped UserViewModel and fills the
 * account views from it. onStart starts a Timer whose runs post to a Handler, which asks the view
 * model to update from preferences, recalculates the remaining time, updates the expiry views and
 * saves the figures in the background. onStop cancels the timer, and the renew button opens a web
 * URL in an external app.
 */
package th.co.jalnevia.bullvpn.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mikepenz.iconics.view.IconicsImageView
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.doAsync
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AccountUtils
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.viewmodels.UserViewModel

class AccountFragment : Fragment(), View.OnClickListener {
    /**
     * A new Timer and TimerTask are built on each onStart, because a cancelled Timer cannot
     * schedule again.
     */
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    private lateinit var mUserViewModel: UserViewModel
    /**
     * Bound to the looper of the thread that constructs the fragment, so timer runs post through
     * it to do view work off the Timer's own thread.
     */
    internal val mHandler = Handler()
    private val classTag = "AccountFragment"

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        if (v.id == R.id.acc_btn_renew) {
            openRenewLink()
        }
    }

    private fun openRenewLink() {
        // Nothing opens while the fragment is detached, since the URL is built from the context.
        if (context == null) {
            return
        }
        val openReloadRequestIntent = Intent(Intent.ACTION_VIEW)
        openReloadRequestIntent.data = Uri.parse(APIUtil.getWebUrl(context!!, R.string.url_renew, true))
        try {
            startActivity(openReloadRequestIntent)
        } catch (e: ActivityNotFoundException) {
            if(context != null) {
                MessageUtils.toastError(context!!, R.string.no_app_handle_action, 0)}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity!!
        // Scoped to the activity, so fragments of the same activity share one UserViewModel and
        // its user.
        mUserViewModel = ViewModelProviders.of(activity)[UserViewModel::class.java]
        // The fragment is the lifecycle owner, so the observer goes away when it is destroyed;
        // the view is still null-checked.
        mUserViewModel.user.observe(this, Observer { user ->
            Logger.d(classTag, "user observer triggered")
            val view = view
            // Emissions that arrive while there is no view are dropped, leaving the screen as it
            // was.
            view ?: return@Observer
            if (user == null) {
                return@Observer
            }
            val userNameTextView = view.findViewById<TextView>(R.id.acc_tv_username)
            userNameTextView.text = user.username
            val userEmailTextView = view.findViewById<TextView>(R.id.acc_tv_email)
            userEmailTextView.text = user.email
            val expiredDateTextView = view.findViewById<TextView>(R.id.acc_tv_expired)
            expiredDateTextView.text = user.expiredDate
            val premiumIcon = view.findViewById<IconicsImageView>(R.id.acc_premium_icon)
            // The premium badge needs both paid and active. For example, a paid but inactive user
            // shows the ban icon and no premium icon.
            premiumIcon.visibility = if (user.isPay && user.isActive) View.VISIBLE else View.GONE
            val banIcon = view.findViewById<IconicsImageView>(R.id.acc_ban_icon)
            banIcon.visibility = if (user.isActive) View.GONE else View.VISIBLE
            val remainTimeTextView = view.findViewById<TextView>(R.id.acc_tv_remain)
            remainTimeTextView.text = AccountUtils.getUserRemainingFull(activity, user)
            val expiredLl = view.findViewById<LinearLayout>(R.id.acc_ll_expired)
            expiredLl.visibility = if (user.isExpired) View.VISIBLE else View.GONE
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account, container,
                false)// Inflate the layout for this fragment
        val renewButton = view.findViewById<Button>(R.id.acc_btn_renew)
        renewButton.setOnClickListener(this)
        return view
    }

    override fun onStart() {
        super.onStart()
        startTimer()
    }

    override fun onStop() {
        super.onStop()
        stopTimer()
    }

    private fun startTimer() {
        mTimer = Timer()
        initTimerTask()
        if (mTimer != null) {
            // A delay of 0 makes the first update run at once, then again every 30,000 ms.
            mTimer!!.schedule(mTimerTask, 0, (1000 * 30).toLong()) //execute in every 30 seconds
        }
    }

    private fun stopTimer() {
        if (mTimer != null) {
            mTimer!!.cancel()
        }
        mTimer = null
    }

    /**
     * Recomputes the remaining time on the given user and pushes the expired flag to the view
     * model. The renew button is shown only when the user has expired. The day, hour and minute
     * remainders are then written to UserPreferences.
     */
    fun updateRemainingTime(user: User) {
        val applicationContext = activity
        // Returns while detached, because the activity serves as the context for the view model
        // and preferences.
        applicationContext ?: return
        mUserViewModel.updateUserFromPreference(applicationContext)
        user.calculateRemaining()
        val isExpired = user.isExpired
        mUserViewModel.setIsExpired(isExpired)
        val view = view
        if (view != null) {
            val renewButton = view.findViewById<Button>(R.id.acc_btn_renew)
            renewButton?.visibility = if (isExpired) View.VISIBLE else View.GONE
        }
        val view1 = view
        if (view1 != null) {
            val expiredDateTextView = view1.findViewById<TextView>(R.id.acc_tv_expired)
            expiredDateTextView?.text = user.expiredDate
        }
        // The preference writes run on a background thread so the UI thread is not held up.
        doAsync {
            UserPreferences.setRemainDays(applicationContext, user.remainDay)
            UserPreferences.setRemainMinutes(applicationContext, user.remainMin)
            UserPreferences.setRemainHours(applicationContext, user.remainHour)
        }
    }

    private fun initTimerTask() {
        mTimerTask = object : TimerTask() {
            override fun run() {
                mHandler.post {
                    // A null currentUser skips the update for this tick.
                    val user = mUserViewModel.currentUser
                    if (user != null) {
                        mUserViewModel.currentUser = user
                        updateRemainingTime(user)
                    }
                }
            }
        }
    }
}
