/*
 * Backs the upgrade screen. When created, it loads store product details and app package details
 * through the product use case, and sends a begin-checkout analytics event. Both loads read from
 * one billing repository that this view model owns. The billing client and payment result are read
 * from that same repository on each access. The chosen purchase source is passed to the payment
 * use case.
 */
package th.co.jalnevia.bullvpn.ui.upgrade

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import th.co.jalnevia.bullvpn.di.StandardError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.PackageDetail
import th.co.jalnevia.bullvpn.repositories.BillingRepository
import th.co.jalnevia.bullvpn.usecase.PaymentUseCase
import th.co.jalnevia.bullvpn.usecase.ProductUseCase
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.usecase.UserUseCase
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel

@HiltViewModel
class UpgradeViewModel @Inject constructor(private val application: Application,
                                           private val analyticsEventHandler: AnalyticsEventHandler,
                                           @StandardError errorHandler: AppErrorHandler,
                                           logoutFacade: LogoutFacade) :
    BaseViewModel(errorHandler, logoutFacade) {
    private val classTag: String = "UpgradeViewModel"
    /**
     * One repository per view model instance, shared by the product loads, the billing client
     * getter and the payment result getter.
     */
    private val billingRepo: BillingRepository = BillingRepository(application)
    private val productUseCase: ProductUseCase = UseCaseProvider.productUseCase
    private val userUseCase: UserUseCase = UseCaseProvider.userUseCase
    private val paymentUseCase: PaymentUseCase = UseCaseProvider.paymentUseCase

    val productList: MutableLiveData<List<ProductDetails>> = MutableLiveData()
    val packageList: MutableLiveData<Array<PackageDetail>> = MutableLiveData()

    init {
        // Load products and packages, then report the start of checkout
        executeTask {
            Logger.d(classTag, "getProductList called")
            // Products are assigned before packages, and the event and log below run only after
            // both assignments, so the log shows the fetched list.
            productList.value = productUseCase.getProductList(application, billingRepo)
            packageList.value = productUseCase.getPackages(application, billingRepo)
            sendBeginCheckoutEvent()
            Logger.d(classTag, "after received productList " + productList.value)
        }
    }

    /**
     * Custom getter: each read asks the repository again, and nothing is cached in this view
     * model.
     */
    val billingClient: BillingClient
        get() = billingRepo.getBillingClient(application)

    val paymentResult: MutableLiveData<Pair<BillingResult, List<Purchase>?>>
        get() = billingRepo.getPaymentResult()

    /**
     * Both non-null assertions throw NullPointerException if no user is loaded or the user has no
     * username, so read this only after the user is set.
     */
    val username: String
        get() = userUseCase.getUser().value!!.username!!

    private fun sendBeginCheckoutEvent() {
        analyticsEventHandler.sendEvent("begin_checkout")
    }

    /**
     * Forwards the label unchanged; no check on its value happens here.
     */
    fun savePurchaseSource(source: String) {
        paymentUseCase.setPurchaseSource(source)
    }
}
