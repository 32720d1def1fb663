/*
 * Shows the user's account summary (username, badge, expiry text and colour, protocol tag, renew
 * button) from LiveData in a HomeViewModel shared with the host activity. Observers are registered
 * in onCreate, before onCreateView inflates the binding; this works because LiveData only delivers
 * once the fragment is started, after the view exists. onResume and onPause bracket the view
 * model's user observation.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.databinding.FragmentAccountWidgetBinding
import th.co.jalnevia.bullvpn.utils.ResourcesUtils

@AndroidEntryPoint
class AccountWidgetFragment : Hilt_AccountWidgetFragment() {
    lateinit var binding: FragmentAccountWidgetBinding

    /**
     * Scoped to the activity, so sibling fragments see the same state.
     */
    val vm: HomeViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The emitted value is a drawable resource id, not a drawable.
        vm.userBadge.observe(this) {
            binding.accWidgetPremiumIcon
                .setImageDrawable(ResourcesCompat.getDrawable(resources, it, null))
        }
        vm.userProfileTextColor.observe(this) {
            binding.accTag.setTextColor(ResourcesCompat.getColor(resources, it, null))
        }
        vm.currentUser.observe(this) {
            binding.accWidgetTvUsername.text = it.username
        }
        // GONE also frees the button's layout space.
        vm.isUserExpired.observe(this) {show ->
            binding.accWidgetBtnRenew.visibility = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        vm.textTimeColor.observe(this) {
            binding.accWidgetTvExpired.setTextColor(ResourcesCompat.getColor(resources, it, null))
        }
        vm.textTime.observe(this) {
            binding.accWidgetTvExpired.text = ResourcesUtils.getHtmlSpan(it)
        }
        vm.protocolText.observe(this) {
            binding.accTag.setText(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reassigned whenever the view is recreated; observers read this field, so they update the
        // newest view.
        binding = FragmentAccountWidgetBinding.inflate(inflater)
        binding.accWidgetBtnRenew.setOnClickListener {
            vm.askForOpenRenew()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopObserveUser in onPause.
        vm.startObserveUser()
    }

    override fun onPause() {
        super.onPause()
        vm.stopObserveUser()
    }
}
