/*
 * Returns the fragment it was built with, each time it is invoked.
 */
package th.co.jalnevia.bullvpn.fragments

import androidx.fragment.app.Fragment

internal class ThisFragmentProducer(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
