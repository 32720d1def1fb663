/*
 * Turns an owner producer into a ViewModelStore producer. The produced owner must be a
 * ViewModelStoreOwner, otherwise the cast throws ClassCastException.
 */
package th.co.jalnevia.bullvpn.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
