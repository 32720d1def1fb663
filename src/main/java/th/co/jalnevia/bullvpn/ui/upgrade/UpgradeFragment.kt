/*
 * Shows purchasable store products in a one-column list and starts a billing flow when a row's buy
 * button is pressed. The activity-scoped view model feeds three LiveData streams. Product details
 * fill the adapter. Package records, matched by product id, choose each row's highlight and
 * description override. Payment results send the user to the home screen on success. After a flow
 * launches, the purchase source read from the hosting activity's intent is saved. A loading flag
 * from collectBaseEvents switches between the loading view and the content.
 */
package th.co.jalnevia.bullvpn.ui.upgrade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import dagger.hilt.android.AndroidEntryPoint
import kotlin.Pair
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentUpgradeBinding
import th.co.jalnevia.bullvpn.models.PackageDetail
import th.co.jalnevia.bullvpn.ui.home.HomeActivity
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.utils.collectBaseEvents

@AndroidEntryPoint
class UpgradeFragment : Hilt_UpgradeFragment() {
    lateinit var binding: FragmentUpgradeBinding
    private val upgradeViewModel: UpgradeViewModel by activityViewModels()
    /**
     * This is null until the first package update arrives. Until then, rows keep the default
     * background and the store description.
     */
    private var packageList: Array<PackageDetail>? = null
    private val classTag = "UpgradeFragment"
    private val mAdapter = ProductAdapter()

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<TextView>(R.id.upgrade_item_name)!!
        val tvDesc: TextView = itemView.findViewById<TextView>(R.id.upgrade_item_desc)!!
        val btnBuy: Button = itemView.findViewById<Button>(R.id.upgrade_btn_buy)!!
        val lnItem: LinearLayout = itemView.findViewById<LinearLayout>(R.id.upgrade_bg_item)!!
        // The original background is captured at creation so that a recycled row that was
        // highlighted can be restored.
        val defaultItemBackground = lnItem.background
        // This is reassigned on every bind, so the click listener set once in init always buys the
        // product currently shown in a recycled row.
        var productDetails: ProductDetails? = null

        init {
            btnBuy.setOnClickListener {
                productDetails?.let {
                    openBillingScreen(it)
                }
            }
        }
    }

    inner class ProductAdapter : RecyclerView.Adapter<ProductViewHolder>() {
        private val mList = ArrayList<ProductDetails>()

        /**
         * Replaces the whole list and redraws every row, with no diffing.
         */
        fun setData(items: List<ProductDetails>) {
            Logger.d(classTag, "call setData in adapter")
            mList.clear()
            mList.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            Logger.d(classTag, "in create view holder")
            return ProductViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.drawer_upgrade_item, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            Logger.d(classTag, "in bind view holder")
            val item = mList[position]
            Logger.d(classTag, "before set to adapter")
            // Strips the trailing " (...)" suffix from the product title
            val regex = Regex("""(?> \(.+?\))$""")

            // For example, "Monthly (Some App)" becomes "Monthly". A title without a trailing
            // parenthesised part is left unchanged.
            holder.tvName.text = regex.replace(item.title, "")
            holder.tvDesc.text = item.description
            // This assumes every product has a one-time purchase offer; a product without one
            // throws here.
            holder.btnBuy.text =
                item.oneTimePurchaseOfferDetails!!.formattedPrice
            holder.productDetails = item

            // Looks up the package record whose package_name equals the product id, and the first
            // match wins. With no match, or with packageList still null, the row uses the default
            // background and keeps the store description.
            val n = packageList?.firstOrNull { it.package_name == item.productId }
            // Only the exact string "Y" highlights a row.
            if (n?.is_highlight == "Y") {
                holder.lnItem.setBackgroundResource(R.drawable.bg_upgrade_transparent_rec)
            } else {
                holder.lnItem.background = holder.defaultItemBackground
            }
            // A package description, when present, replaces the store description set above.
            n?.description?.let {
                holder.tvDesc.text = it
            }
            // Swaps the button drawable whenever it gains or loses focus.
            holder.btnBuy.setOnFocusChangeListener { view, b ->
                if (b) {
                    view.setBackgroundResource(R.drawable.primary_button_focused)
                } else {
                    view.setBackgroundResource(R.drawable.selector_primary_button)
                }
            }
        }

        override fun getItemCount(): Int {
            return mList.size
        }
    }

    private val onProductChanged = Observer<List<ProductDetails>?> {
        // Null emissions are ignored, so the current rows stay on screen.
        if (it != null) {
            Logger.d(classTag, "before set to adapter")
            mAdapter.setData(it.toList())
        }
    }

    private val onPaymentResult =
        Observer<Pair<BillingResult, List<Purchase>?>> {
            // Navigates only when the response is OK and at least one purchase came back.
            // Cancelled, failed or empty results do nothing here.
            if (it.first.responseCode == BillingResponseCode.OK && !it.second.isNullOrEmpty()) {
                startActivity(
                    Intent(
                        requireActivity() as Context,
                        HomeActivity::class.java
                    ).apply {
                        // With CLEAR_TOP, if HomeActivity is already in the task, the activities
                        // above it are finished instead of a new copy being stacked.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                )
            }
        }

    private val onPackageUpdate = Observer<Array<PackageDetail>?> {
        if (it != null) {
            packageList = it
            // Rebinds every row so that highlights and descriptions pick up the new records.
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.upgradeList.adapter = mAdapter
        binding.upgradeList.layoutManager = GridLayoutManager(context, 1)
        // The activity is the lifecycle owner here, so these observers stay registered until the
        // activity is destroyed, not just the fragment's view.
        upgradeViewModel.productList.observe(requireActivity(), onProductChanged)
        upgradeViewModel.packageList.observe(requireActivity(), onPackageUpdate)
        upgradeViewModel.paymentResult.observe(requireActivity(), onPaymentResult)
        collectBaseEvents(upgradeViewModel, binding.root) { isLoading ->
            if (isLoading) {
                binding.upgradeLoading.visibility = View.VISIBLE
                binding.upgradeContent.visibility = View.GONE
            } else {
                binding.upgradeLoading.visibility = View.GONE
                binding.upgradeContent.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUpgradeBinding.inflate(inflater)
        return binding.root
    }

    fun openBillingScreen(productDetails: ProductDetails) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )
        val obfuscatedId = upgradeViewModel.username
        // The view model's username is attached to the purchase as its account identifier.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(obfuscatedId)
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        val result = upgradeViewModel.billingClient.launchBillingFlow(
            requireActivity() as Activity, billingFlowParams
        )
        Logger.d(classTag, "open billing screen got ${result.responseCode}")
        // Only whether the flow could be launched is checked here. A failed launch shows a generic
        // error message.
        if (result.responseCode != BillingResponseCode.OK) {
            MessageUtils.showMessage(requireContext(), binding.root, R.string.error_default, -1)
        } else {
            // The hosting activity's "from" extra names the source, defaulting to "inapp" when it
            // is absent.
            val source = activity?.intent?.extras?.getString("from") ?: "inapp"
            upgradeViewModel.savePurchaseSource(source)
        }
    }
}
