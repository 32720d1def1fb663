/*
 * Shows the device's IP and whether it is protected, driven by the IpViewModel shared with the
 * host activity. The base events collector switches between the loading indicator and the IP
 * group. The ipState observer picks an icon, headline, status text and IP visibility for one of
 * three cases, then colours and fills the IP text.
 */
package th.co.jalnevia.bullvpn.ui.ip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentIpBinding
import th.co.jalnevia.bullvpn.utils.collectBaseEvents

@AndroidEntryPoint
class IpFragment : Hilt_IpFragment() {

    private lateinit var binding: FragmentIpBinding

    private val ipViewModel: IpViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentIpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // While isLoading is true the IP group is hidden and the loading indicator shown, and the
        // reverse once loading ends.
        collectBaseEvents(ipViewModel, binding.root) { isLoading ->
            binding.apply {
                ipLoading.isVisible = isLoading
                groupIp.isVisible = !isLoading
            }
        }

        ipViewModel.ipState.observe(viewLifecycleOwner) {
            // Cases are checked in order, so availability wins: an unavailable state uses the
            // unprotected set and hides the IP even if isSecure is true. All four entries are Int,
            // so the list destructures through its component functions.
            val (imgProtection, tvProtection, statusText, tvVisibility) = when {
                !it.isAvailable -> listOf(
                    R.drawable.ic_unprotected,
                    R.string.ip_not_available,
                    R.string.no_internet,
                    View.GONE
                )
                it.isSecure -> listOf(
                    R.drawable.ic_protected,
                    R.string.ip_protected,
                    R.string.ip_status_secure,
                    View.VISIBLE
                )
                else -> listOf(
                    R.drawable.ic_unprotected,
                    R.string.ip_unprotected,
                    R.string.ip_status_insecure,
                    View.VISIBLE
                )
            }

            binding.apply {
                imgIpProtection.setImageResource(imgProtection)
                tvIpProtection.setText(tvProtection)
                tvStatus.setText(statusText)
                tvIp.visibility = tvVisibility

                // The colour depends only on isSecure, not isAvailable; the null theme resolves
                // the colour without theme attributes.
                tvIp.setTextColor(resources.getColor(if (it.isSecure) R.color.ip_secure else R.color.ip_insecure, null))
                tvIp.text = it.ip
            }
        }
    }


}
