/*
 * Reads the URL once from WebUseCase under the key "account" when it is built. It exposes two
 * LiveData: one publishes that URL on request, and the other publishes error text.
 */
package th.co.jalnevia.bullvpn.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import th.co.jalnevia.bullvpn.usecase.WebUseCase

class PromoCodeViewModel(application: Application) : AndroidViewModel(application) {

    private val accountUrl = WebUseCase.getWebUrl("account")

    val showWebView = MutableLiveData<String>()
    val showErrorMsg = MutableLiveData<String>()

    fun openWebView(){
        showWebView.value = accountUrl
    }

    fun showErrorMessage(msg: String){
        showErrorMsg.value = msg
    }

}
