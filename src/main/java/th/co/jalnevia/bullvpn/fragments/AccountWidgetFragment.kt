/*
 * Shows the signed-in user's username, premium and ban icons, and the account's expiry date with
 * the time remaining, refreshing that expiry line every 30 seconds while the fragment is started.
 * The icons and username follow the activity-scoped UserViewModel's user LiveData. The expiry line
 * is redrawn by updateRemainingTime, which runs on onResume and on each Timer tick; each tick is
 * posted to mHandler so the view work leaves the Timer thread. onStart builds a new Timer and
 * task, and onStop cancels it. The renew button opens a web page in an outside app.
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
import th.co.jalnevia.bullvpn.utils.ResourcesUtils
import th.co.jalnevia.bullvpn.viewmodels.UserViewModel

open class AccountWidgetFragment : Fragment(), View.OnClickListener {

    /**
     * Created anew by each startTimer and set back to null by stopTimer, because a cancelled Timer
     * cannot schedule again.
     */
    private var mTimer: Timer? = null

    /**
     * Rebuilt by initTimerTask before every schedule call, since one TimerTask instance can be
     * scheduled only once.
     */
    private lateinit var mTimerTask: TimerTask

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so posted ticks
     * run there and not on the Timer thread.
     */
    internal val mHandler = Handler()

    lateinit var mUserViewModel: UserViewModel

    private val classTag = "AccountWidgetFragment"

    private fun startTimer() {
        mTimer = Timer()
        initTimerTask()
        // A delay of 0 runs the first tick at once, then one every 30000 ms, which is 30 seconds.
        mTimer?.schedule(mTimerTask, 0, 30000)
    }

    private fun stopTimer() {
        // Cancelling drops later ticks, but a Runnable already posted to mHandler can still run
        // after onStop, which is why updateRemainingTime checks activity and view for null.
        mTimer?.cancel()
        mTimer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = activity!!
        // Scoped to the activity, so every fragment of that activity gets the same UserViewModel.
        mUserViewModel = ViewModelProviders.of(context).get(UserViewModel::class.java)
        // The observer is tied to this fragment's lifecycle; the checks below cover it firing while
        // this fragment has no view.
        mUserViewModel.user.observe(this, Observer<User> { user ->

            if (activity == null || user == null || view == null) {
                return@Observer
            }
            val theView = view!!
            val prem = theView.findViewById<IconicsImageView>(R.id.acc_widget_premium_icon)
            // The premium icon shows only when the user is both paid and active; a paid but
            // inactive user gets the ban icon instead.
            prem.visibility = if (user.isPay && user.isActive) View.VISIBLE else View.GONE

            val ban = theView.findViewById<IconicsImageView>(R.id.acc_widget_ban_icon)
            ban.visibility =  if (user.isActive) View.GONE else View.VISIBLE

            val text = theView.findViewById<TextView>(R.id.acc_widget_tv_username)
            text.text = user.username
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_widget, container, false)
        view.findViewById<Button>(R.id.acc_widget_btn_renew).setOnClickListener(this)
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

    fun updateRemainingTime() {
        Logger.d(classTag, "updateRemainingTime called")
        // Returns without doing anything when the fragment is detached or the view model holds no
        // current user.
        val context = activity ?: return
        val user = mUserViewModel.currentUser ?: return

        mUserViewModel.updateUserFromPreference(context)
        Logger.d(classTag, "expire date " + user.expiredDate)
        // Called before isExpired and the remain fields are read, so they reflect the time of this
        // tick.
        user.calculateRemaining()
        val isExpired = user.isExpired
        // Publishes the expired flag through the shared view model so its other observers see it
        // too.
        mUserViewModel.setIsExpired(isExpired)
        // button renew is shown only while the account is expired
        if (view != null) {
            val btnRenew = view!!.findViewById<Button>(R.id.acc_widget_btn_renew)
            btnRenew?.visibility = if (isExpired) View.VISIBLE else View.GONE
        }
        val color = if (user.isExpired)
            ResourcesUtils.getColor(R.color.danger, resources, activity?.theme)
        else
            ResourcesUtils.getColor(R.color.tv_color, resources, activity?.theme)

        if (view != null) {
            val tvExp = view!!.findViewById<TextView>(R.id.acc_widget_tv_expired)

            if (tvExp != null) {
                tvExp.setTextColor(color)
                val userRemaining = AccountUtils.getUserRemainingCompact(context, user)
                // Builds "<formatted date>     <strong>( <remaining> )</strong>", which
                // getHtmlSpan renders with the remaining time in bold.
                val exp = user.expiredDateFormatted + "     <strong>( " + userRemaining + " )</strong>"
                tvExp.text = ResourcesUtils.getHtmlSpan(exp)
            }
        }

        // The three preference writes run off the main thread through Anko's doAsync, using the
        // activity captured above.
        doAsync {
            UserPreferences.setRemainDays(context, user.remainDay)
            UserPreferences.setRemainMinutes(context, user.remainMin)
            UserPreferences.setRemainHours(context, user.remainHour)
        }
    }

    private fun initTimerTask() {
        mTimerTask = object : TimerTask() {
            // Runs on the Timer's own thread, so it only posts the update to mHandler.
            override fun run() {
                mHandler.post(object : Runnable {
                    override fun run() {
                        updateRemainingTime()
                    }
                })
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.acc_widget_btn_renew) {
            openRenewLink()
        }
    }

    private fun openRenewLink() {
        // Does nothing once the fragment has no context.
        val context = context ?: return
        val url = APIUtil.getWebUrl(context, R.string.url_renew, true)
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        try {
            startActivity(i)
        } catch (a: ActivityNotFoundException) {
            this.context?.let { MessageUtils.toastError(it, R.string.no_app_handle_action, 0) }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d(classTag, "onResume called")
        // Refreshes at once on resume, on top of the Timer's own first tick started in onStart.
        updateRemainingTime()
    }


}// Required empty public constructor
