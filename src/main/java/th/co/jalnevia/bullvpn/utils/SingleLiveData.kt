/*
 * LiveData that delivers each non-null value once, then clears itself.
 */
package th.co.jalnevia.bullvpn.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SingleLiveData<T>: MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { value ->
            if (value != null) {
                observer.onChanged(value)
                // Posting null stops a later observer from seeing the same value again, and the
                // null check above filters that clearing null out.
                postValue(null)
            }
        })
    }

}
