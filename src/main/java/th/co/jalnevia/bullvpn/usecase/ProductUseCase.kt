package th.co.jalnevia.bullvpn.usecase

import android.content.Context

import com.android.billingclient.api.ProductDetails

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import th.co.jalnevia.bullvpn.models.PackageDetail
import th.co.jalnevia.bullvpn.models.PackagePreferences
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.BillingRepository
import th.co.jalnevia.bullvpn.utils.Logger

class ProductUseCase(apiRepository: ApiRepository) : BaseUseCase(apiRepository) {
  val classTag = "ProductUseCase"

  private fun getCachePackages(context: Context): Array<PackageDetail>? {
    return try {
      // Any load failure counts as no cache, so getPackages falls back to the API.
      return PackagePreferences.load(context, emptyArray<PackageDetail>().javaClass, emptyArray())
    } catch (e: Exception) {
      null
    }
  }

  suspend fun getPackages(context: Context, billingRepo: BillingRepository): Array<PackageDetail> {
    return withContext(Dispatchers.IO) {
      //fetch cache packages info if found
      val packages = getCachePackages(context)
      // The cache is used only when it is non-empty and updatePackages() reports no update. An
      // empty or unreadable cache always triggers a fetch.
      if (packages?.isNotEmpty() == true) {
        //cache packages found, check for packages update required?
        if (!billingRepo.updatePackages()) {
          return@withContext packages
        }
      }

      //packages not found in cache or packages need to update
      val updatedPackages = loadPackages()
      //save updated package info in cache and return to downstream
      savePackages(context, updatedPackages)
      return@withContext updatedPackages
    }
  }

  private fun loadPackages(): Array<PackageDetail> {
    val packages = apiRepository.getPackageList()
    return packages.toTypedArray()
  }

  private fun savePackages(context: Context, request: Array<PackageDetail>) {
    PackagePreferences.save(context, request, Array<PackageDetail>::class.java)
  }

  suspend fun getProductList(context: Context, billingRepo: BillingRepository): MutableList<ProductDetails>? {
    Logger.d(
      classTag, "getProductList called"
    )
    return withContext(Dispatchers.IO) {
      //initialize
      val billingClient = billingRepo.initBilling(context) ?: return@withContext null

      //get package details, from the cache when available
      val packageDetails = getPackages(context, billingRepo)

      //query product details for the given package info
      val productList = billingRepo.queryProductDetails(billingClient, packageDetails)

      // A null list counts as size 0, so sorting needs at least two items. The sort is ascending
      // by one-time price. Products without a one-time offer have a null key and sort first.
      if (productList?.size ?: 0 > 1) {
        productList?.sortBy {
          it.oneTimePurchaseOfferDetails?.priceAmountMicros
        }
      }

      //fire received result
      Logger.d(classTag, "received result before send back")
      return@withContext productList
    }
  }
}
