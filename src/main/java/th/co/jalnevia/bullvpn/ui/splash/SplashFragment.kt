/*
 * Shows the splash screen, sending login and signup button taps to an activity-scoped
 * SplashViewModel. It swaps between a loading view and the main content whenever the view model's
 * loading flag changes.
 */
package th.co.jalnevia.bullvpn.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.databinding.FragmentSplashBinding

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment() {
    private lateinit var binding: FragmentSplashBinding
    /**
     * Scoped to the host activity, so this fragment shares one SplashViewModel with the activity's
     * other fragments, and the instance survives this fragment being recreated.
     */
    private val vm: SplashViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnLogin.setOnClickListener {
            vm.openLogin()
        }

        binding.btnSignup.setOnClickListener {
            vm.openSignup()
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // stale binding is never touched. Exactly one of the two views is visible at a time.
        vm.loadingEvent.observe(viewLifecycleOwner) { loading ->
            binding.splashLoading.visibility = if (loading) View.VISIBLE else View.GONE
            binding.splashContent.visibility = if (loading) View.GONE else View.VISIBLE
        }
    }
}
