/*
 * Displays the splash loading layout. The fragment only inflates its view binding and returns the
 * root view, and the binding field stays uninitialized until onCreateView runs.
 */
package th.co.jalnevia.bullvpn.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.databinding.FragmentSplashLoadingBinding

@AndroidEntryPoint
class SplashLoadingFragment : Hilt_SplashLoadingFragment() {

    lateinit var binding: FragmentSplashLoadingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashLoadingBinding.inflate(inflater)
        return binding.root
    }
}
