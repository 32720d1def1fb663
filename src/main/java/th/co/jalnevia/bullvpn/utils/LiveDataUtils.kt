/*
 * Maps a LiveData into a MediatorLiveData that is updated on every source change and holds a value
 * from the start.
 */
package th.co.jalnevia.bullvpn.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <S, T> LiveData<S>.eagerMapNotNull(
    ignoreIfEqual: Boolean = false,
    transform: (source: S?) -> T?
): MediatorLiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) {
        val res = transform(this.value)
        if (!ignoreIfEqual || result.value != res)
            result.value = res
    }
    // If the source has no value yet, transform(null) seeds the result, so readers never see it
    // unset.
    if (this.value == null) {
        result.value = transform(null)
    }
    // An empty permanent observer keeps the mediator active, so it follows the source even with no
    // other observers.
    result.observeForever {}
    return result
}
