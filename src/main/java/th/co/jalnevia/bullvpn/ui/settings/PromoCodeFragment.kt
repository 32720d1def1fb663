/*
 * Lets the user open the promo code page in an external browser. A button click asks
 * PromoCodeViewModel to publish a URL. The fragment observes that URL and starts an ACTION_VIEW
 * intent. If starting it fails, the fragment sends an error text back through the view model. It
 * observes that error LiveData as well and shows the text as a message.
 */
package th.co.jalnevia.bullvpn.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentPromoCodeBinding
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.MessageUtils

@AndroidEntryPoint
class PromoCodeFragment : Hilt_PromoCodeFragment() {

    private val mPromoCodeViewModel: PromoCodeViewModel by viewModels()
    private val classTag = "PromoCodeFragment"

    private var onUserFetchObserver: Observer<AsyncTaskResult<Boolean>> = Observer { }

    lateinit var binding: FragmentPromoCodeBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentPromoCodeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnPromoCode.setOnClickListener {
            mPromoCodeViewModel.openWebView()
        }

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        // A null URL is ignored.
        mPromoCodeViewModel.showWebView.observe(viewLifecycleOwner) {
            it?.let {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    startActivity(intent)
                } catch (ex: Exception) {
                    val msg = resources.getString(R.string.error_no_browser)
                    mPromoCodeViewModel.showErrorMessage(msg)
                }
            }
        }

        mPromoCodeViewModel.showErrorMsg.observe(
                viewLifecycleOwner
        ) { errorMsg: String? ->
            errorMsg?.let {
                MessageUtils.showMessage(requireContext(), binding.root, errorMsg, -1)
            }
        }
    }
}
