/*
 * Shows the account name, connections, expiry, remaining time and badge from an AccountViewModel
 * shared with the host activity. Observers are set in onCreate, but LiveData delivers only once
 * the fragment is started, which is after onCreateView has assigned binding, so the callbacks can
 * write to it. The renew button goes through the view model, whose askForRenewEvent then launches
 * UpgradeActivity, and user updates run only between onResume and onPause.
 */
package th.co.jalnevia.bullvpn.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentAccountBinding
import th.co.jalnevia.bullvpn.ui.upgrade.UpgradeActivity
import th.co.jalnevia.bullvpn.utils.ResourcesUtils

@AndroidEntryPoint
class AccountFragment : Hilt_AccountFragment() {

    private lateinit var binding: FragmentAccountBinding
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance and
     * its data.
     */
    private val vm: AccountViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.askForRenewEvent.observe(this) {
            val intent = Intent(requireContext(), UpgradeActivity::class.java)
            startActivity(intent)
        }
        vm.isUserExpire.observe(this) { isExpire ->
            binding.accLlExpired.visibility = if (isExpire) View.VISIBLE else View.GONE
        }
        vm.user.observe(this) { user ->
            binding.accTvUsername.text = user.username
            binding.accTvConnection.text = getString(
                R.string.acc_connection_format,
                user.connection,
                user.maxConnections,
            )
            binding.accTvExpired.text = user.getExpiredDateFormatted()
            // Null means there is no remaining time to show, so the label reads the expire text in
            // the expire colour instead of white.
            val remain = user.getUserRemainingFullOrNull()
            binding.accTvRemain.apply {
                if (remain != null) {
                    text = remain
                    setTextColor(resources.getColor(R.color.white, null))
                } else {
                    text = getString(R.string.expire)
                    setTextColor(resources.getColor(R.color.expire_color, null))
                }
            }
        }
        vm.userBadge.observe(this) { res ->
            binding.accPremiumIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, res, null))
        }
        vm.badgeColor.observe(this) { color ->
            binding.accTvTag.setTextColor(ResourcesUtils.getColor(color, resources, null))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAccountBinding.inflate(inflater)
        binding.accBtnRenew.setOnClickListener {
            vm.askForRenew()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopObserveUser in onPause, so account data is refreshed only while this
        // screen is in the foreground.
        vm.startObserveUser()
    }

    override fun onPause() {
        super.onPause()
        vm.stopObserveUser()
    }
}
