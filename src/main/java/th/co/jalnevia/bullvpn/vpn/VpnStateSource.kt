/*
 * Exposes a VPN state through LiveData so that observers get each change.
 */
package th.co.jalnevia.bullvpn.vpn

import androidx.lifecycle.MutableLiveData

interface VpnStateSource {
    val selfStateObservable: MutableLiveData<VpnState>
    /**
     * Reading this before the LiveData has any value throws, because of the non-null assertion.
     * Writing it sets the LiveData value directly, which LiveData allows only on the main thread.
     */
    var selfState: VpnState
        get() = this.selfStateObservable.value!!
        set(value) {
            this.selfStateObservable.value = value
        }
}
