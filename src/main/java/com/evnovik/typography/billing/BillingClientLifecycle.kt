/*
 * Connects the app to Google Play Billing for subscriptions and turns its callbacks into
 * observable state. The lifecycle owner drives the connection: onCreate builds a client and starts
 * connecting, and onBillingSetupFinished then fires the product-detail, purchase and
 * purchase-history queries, each answered by a listener method of this same object. onDestroy ends
 * the connection. Purchase results go to syncPurchases or verifyAndUnlockPro on a main-thread
 * coroutine scope. Prices, discounts, loading flags and error text are published through LiveData
 * fields for observers, and the companion keeps one instance per GlobalClass object.
 */
package com.evnovik.typography.billing

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.api.utils.ApiResult.Error as ApiError
import com.evnovik.typography.api.utils.ApiResult.Loading as ApiLoading
import com.evnovik.typography.api.utils.ApiResult.Success as ApiSuccess
import io.actions.BillingSuspendTask
import io.actions.PreferenceStore
import io.actions.UserService as PurchaseRepository
import io.actions.VerificationRequest
import io.actions.isTerribleFailure
import io.actions.syncPurchases
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineScope as Qx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.pow

/**
 * Lifecycle observer that owns the [BillingClient]: the client is created in onCreate
 * and its connection is closed in onDestroy. When setup finishes successfully, it
 * queries the subscription product details, the current purchases and, if not yet
 * loaded, the purchase history.
 *
 * It also acknowledges purchases ([acknowledgePurchase]) and verifies them
 * ([verifyAndUnlockPro]).
 */
class BillingClientLifecycle private constructor(
    val globalClass: GlobalClass,
    private val repository: PurchaseRepository
) : DefaultLifecycleObserver,
    PurchasesUpdatedListener,
    BillingClientStateListener,
    ProductDetailsResponseListener,
    PurchasesResponseListener,
    PurchaseHistoryResponseListener {

    /**
     * Assigned only in onCreate, and each onCreate replaces the previous client. onDestroy,
     * queryPurchases, acknowledgePurchase and the query callbacks all read it, so calling them
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    /**
     * The SupervisorJob keeps one failing launched coroutine from cancelling its siblings. The
     * Main dispatcher lets launched coroutines set LiveData values directly.
     */
    private val scope: Qx =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * This flow is public and mutable, and purchaseFlow exposes the same value read-only.
     * Collectors see whatever any writer stores here; nothing in this class writes to it.
     */
    val dispatcher = MutableStateFlow<List<Purchase>>(emptyList())

    val purchaseFlow: StateFlow<List<Purchase>> = dispatcher.asStateFlow()

    /**
     * Purchase history observable for the UI.
     */
    val purchaseHistory = MutableLiveData<Any>()
    /**
     * Stays null until the first OK product-details response. After that it is keyed by productId,
     * and it is an empty map when the query found no products.
     */
    val productDetails = MutableLiveData<Map<String, ProductDetails>?>()
    /**
     * In this class it is only ever set to false, in the error branch of verifyAndUnlockPro. That
     * method also reads it to decide whether a failed verification may reset the pro state.
     */
    val isPro = MutableLiveData<Boolean>()

    /**
     * Loading state observable for showing loading indicators in UI
     */
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Error message observable for showing error messages in UI
     */
    val errorMessage = MutableLiveData<String?>()
    
    /**
     * Discount percentage observable for UI to show discount information
     */
    val discountPercent = MutableLiveData<Int>()
    /**
     * Published by onProductDetailsResponse. discountPercent compares the first yearly offer with
     * the second. This field compares the yearly price with twelve monthly prices.
     */
    val yearlyDiscountPercent = MutableLiveData<Int>()

    /**
     * Creates a billing client and starts the setup.
     */
    override fun onCreate(owner: LifecycleOwner) {
        Log.d(TAG, "ON_CREATE")
        // Create a new BillingClient in onCreate().
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in onDestroy().
        billingClient = BillingClient.newBuilder(globalClass)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        
        // Set initial loading state
        this.isLoading.value = true
        // Clearing the old message matters for onBillingServiceDisconnected, which refuses to
        // reconnect while errorMessage contains "unavailable".
        this.errorMessage.value = null

        // A client that was just built has not connected yet, so this normally starts the
        // connection. The outcome arrives in onBillingSetupFinished.
        if (!billingClient.isReady) {
            Log.d(TAG, "BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    /**
     * Closes the billing connection if it is still open.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Log.d(TAG, "ON_DESTROY")
        // Only a connected client is closed. onCreate builds a fresh client either way, so nothing
        // here is reused.
        if (billingClient.isReady) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection")
            // BillingClient can only be used once.
            // After calling endConnection(),我们必须构建一个新的BillingClient.
            billingClient.endConnection()
        }
    }

    /**
     * Callback from the billing library when a purchase is updated.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val billingResponseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "onPurchasesUpdated: $billingResponseCode $debugMessage")
        // The when has no else branch, so any other response code is only logged by the line
        // above.
        when (billingResponseCode) {
            BillingResponseCode.OK -> {
                // An OK result with a null list still reaches processPurchases, which then only
                // logs that nothing changed.
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                } else {
                    processPurchases(purchases)
                }
            }
            BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
            }
            BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e(
                    TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The product ID must match and the APK you " +
                            "are using must be signed with release keys."
                )
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item")
            }
        }
    }

    /**
     * Publishes the purchases from a background coroutine.
     */
    private fun processPurchases(purchasesList: List<Purchase>?) {
        Log.d(TAG, "processPurchases: ${purchasesList?.size} purchase(s)")
        // Only a non-null list is synced and counted.
        if (null != purchasesList) {
            // Purchases are processed in a main-thread coroutine, because verifyAndUnlockPro sets
            // LiveData values; its backend call runs on IO.
            scope.launch {
                // The coroutine is launched and not awaited. processPurchases returns, and
                // logAcknowledgementStatus runs, before syncPurchases has finished.
                syncPurchases(this@BillingClientLifecycle, purchasesList)
            }

            logAcknowledgementStatus(purchasesList)
        } else {
            Log.d(TAG, "processPurchases: Purchase list has not changed")
        }
    }

    /**
     * Log the number of purchases that are acknowledged and not acknowledged.
     */
    fun logAcknowledgementStatus(purchasesList: List<Purchase>) {
        // Every purchase lands in exactly one counter. For example, three purchases with one
        // acknowledged log acknowledged=1 unacknowledged=2.
        var acknowledgedCounter = 0
        var unacknowledgedCounter = 0
        for (purchase in purchasesList) {
            if (purchase.isAcknowledged) {
                acknowledgedCounter++
            } else {
                unacknowledgedCounter++
            }
        }
        Log.d(
            TAG, "logAcknowledgementStatus: acknowledged=$acknowledgedCounter " +
                    "unacknowledged=$unacknowledgedCounter"
        )
    }

    /**
     * Called by the Billing Library when new purchase history is returned.
     */
    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        purchaseHistoryList: MutableList<PurchaseHistoryRecord>?
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        if (responseCode == BillingResponseCode.OK) {
            // A null list and an empty list are treated the same: both only log that there is no
            // history.
            if (purchaseHistoryList != null && purchaseHistoryList.isNotEmpty()) {
                Log.i(
                    TAG,
                    "onPurchaseHistoryResponse: Found ${purchaseHistoryList.size} purchase history records"
                )
                for (purchase in purchaseHistoryList) {
                    Log.i(
                        TAG,
                        "onPurchaseHistoryResponse: ${purchase.purchaseTime} ${purchase.originalJson}"
                    )
                    // Each record gets its own coroutine, so verifications for several records
                    // interleave on the main thread. Whichever finishes last leaves the final
                    // isLoading and errorMessage values.
                    scope.launch {
                        // Only the record's first product id is sent. The record is assumed to
                        // list at least one product.
                        verifyAndUnlockPro(VerificationRequest(purchase.products[0], purchase.purchaseToken)) {
                            // The task gets this instance, the history record, null and 1. It is
                            // invoked only from onLoadComplete, that is, only after the repository
                            // reports success.
                            BillingSuspendTask(this@BillingClientLifecycle, purchase, null, 1).invoke(null)
                        }
                    }
                }
            } else {
                Log.i(TAG, "onPurchaseHistoryResponse: No purchase history")
            }
        } else if (responseCode.isTerribleFailure()) {
            // These response codes are not expected.
            Log.wtf(TAG, "onPurchaseHistoryResponse: $responseCode $debugMessage")
        } else {
            Log.e(TAG, "onPurchaseHistoryResponse: $responseCode $debugMessage")
        }
    }

    /**
     * Makes up to three attempts and returns true on OK or ITEM_ALREADY_OWNED, false otherwise.
     * The let block evaluates to Unit, which is not null. So the elvis throw fires only for a null
     * token, not for a failed acknowledgement.
     */
    suspend fun acknowledgePurchase(purchaseToken: String?): Boolean {
        purchaseToken?.let {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(it)
                .build()

            // index starts at 1, so the back-off exponent and the retry log count attempts from 1.
            for (index in 1..3) {
                // The attempt waits until the listener has set the code.
                var responseCode = 500
                // The listener captures the whole result so the logs below can show its debug
                // message.
                var responseResult: BillingResult? = null

                // suspendCoroutine pauses this attempt until the listener resumes it. The listener
                // writes responseCode and responseResult before calling resume, so the when below
                // sees the real code. If the listener never fires, the coroutine stays suspended.
                suspendCoroutine { continuation -> billingClient.acknowledgePurchase(
                    params,
                    AcknowledgePurchaseResponseListener { result ->
                        responseCode = result.responseCode
                        responseResult = result
                        continuation.resume(Unit)
                    }
                ) }

                when {
                    // OK and ITEM_ALREADY_OWNED both count as acknowledged and end the method at
                    // once.
                    responseCode == BillingResponseCode.OK -> {
                        Log.i(TAG, "Acknowledge success - token: $purchaseToken")
                        return true
                    }
                    responseCode == BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        Log.i(TAG, "Token $purchaseToken is already owned.")
                        return true
                    }
                    // Back-off grows as 2^index × 500 ms: 1000 ms after attempt 1, 2000 ms after
                    // attempt 2 and 4000 ms after attempt 3. The third wait still happens before
                    // the loop ends and false is returned.
                    responseCode in setOf(
                        BillingResponseCode.ERROR,
                        BillingResponseCode.SERVICE_DISCONNECTED
                    ) -> {
                        // Exponential back-off before the next attempt
                        val delayTime = (2.0.pow(index.toDouble()).toLong()) * 500
                        delay(delayTime)

                        // The retry log is written only when another attempt will follow.
                        if (index < 3) {
                            Log.w(TAG, "Retrying($index) to acknowledge for token $purchaseToken" +
                                    " - code: ${responseResult!!.responseCode}, " +
                                    "message: ${responseResult!!.debugMessage}")
                        }
                    }
                    // These codes stop retrying and the method returns false. Codes that match no
                    // branch fall through to the next attempt with no delay.
                    responseCode in setOf(
                        BillingResponseCode.SERVICE_UNAVAILABLE,
                        BillingResponseCode.BILLING_UNAVAILABLE,
                        BillingResponseCode.DEVELOPER_ERROR
                    ) || responseCode.isTerribleFailure() -> {
                        Log.e(TAG, "Failed to acknowledge for token $purchaseToken" +
                                " - code: ${responseResult!!.responseCode}, " +
                                "message: ${responseResult!!.debugMessage}")
                        break
                    }
                }
            }
        } ?: throw IllegalArgumentException("Purchase token must be set")

        // Reached after three retryable failures, a break, or three unmatched codes.
        return false
    }

    /**
     * Queries the product details of the subscription products in [productIds].
     */
    private fun queryProductDetails() {
        // Called only from onBillingSetupFinished on an OK result.
        Log.d(TAG, "queryProductDetails - Starting query for ${productIds.size} products")

        // If the client is not ready, the query is skipped and only errorMessage is set;
        // productDetails keeps its previous value.
        if (!billingClient.isReady) {
            Log.e(TAG, "Billing client not ready when trying to query product details")
            this.errorMessage.value = "Billing client not ready"
            return
        }
        
        val params = QueryProductDetailsParams.newBuilder()
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        
        // Every id in productIds is requested as a subscription (SUBS). onProductDetailsResponse
        // compares its results against the same list.
        for (product in productIds) {
            Log.d(TAG, "Adding product to query: $product")
            val productDetail = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(product)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            productList.add(productDetail)  
        }
        
        params.setProductList(productList)

        Log.i(TAG, "queryProductDetailsAsync - Requesting ${productList.size} products")
        // Passing this as the listener routes the result to onProductDetailsResponse.
        billingClient.queryProductDetailsAsync(params.build(), this)
    }

    /**
     * Receives the [ProductDetails] of the queried subscription products, publishes them
     * by product id and computes the discount percentages.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "onProductDetailsResponse: Response code ${billingResult.responseCode}, message: $debugMessage")
        Log.d(TAG, "onProductDetailsResponse: Received ${productDetailsList.size} product details")
        
        when (responseCode) {
            BillingResponseCode.OK -> {
                // With the current productIds this is 3.
                val expectedCount = productIds.size
                if (productDetailsList.isNotEmpty()) {
                    // associateBy keeps the last entry for a repeated id, so foundCount counts
                    // distinct ids. If two of three ids come back, the error "Expected 3, found
                    // 2..." is set, but the two-entry map is still published.
                    val productDetailsMap = productDetailsList.associateBy { productDetails ->
                        Log.d(TAG, "Found product: ${productDetails.productId} - ${productDetails.title}")
                        productDetails.productId
                    }
                    
                    val foundCount = productDetailsMap.size
                    if (foundCount == expectedCount) {
                        Log.i(TAG, "onProductDetailsResponse: Successfully found $foundCount ProductDetails")
                    } else {
                        val message = "Expected $expectedCount, found $foundCount. Check Google Play Console."
                        Log.e(TAG, "onProductDetailsResponse: $message")
                        this.errorMessage.value = message
                    }
                    this.productDetails.value = productDetailsMap
                    // Both hard-coded ids must also appear in productIds, or they are never
                    // queried and the discounts below stay unset.
                    val monthlyProductDetails = productDetailsList.firstOrNull { it.productId == "one_month" }
                    val yearlyProductDetails = productDetailsList.firstOrNull { it.productId == "consume_year_pro_no_trial" }
                    // Discount of the first yearly offer compared with the second one
                    if (yearlyProductDetails?.subscriptionOfferDetails?.get(0)?.basePlanId != null) {
                        // The !! operators cannot fail here because the condition above already
                        // required both values to be non-null.
                        val yearlyOffers = yearlyProductDetails!!.subscriptionOfferDetails!!
                        if (yearlyOffers.size > 1) {
                            // Each offer is priced by its first pricing phase.
                            val firstPhase = yearlyOffers[0]?.pricingPhases?.pricingPhaseList?.get(0)
                            val secondPhase = yearlyOffers[1]?.pricingPhases?.pricingPhaseList?.get(0)
                            if (firstPhase != null && secondPhase != null) {
                                // Example: the second offer costs 60,000,000 micros and the first
                                // 45,000,000. Then (60 − 45) / 60 × 100 = 25. toInt truncates, so
                                // 33.3 becomes 33, and the result is negative if the first offer
                                // costs more.
                                val fullPrice = secondPhase.priceAmountMicros.toDouble()
                                val offerDiscount = (fullPrice - firstPhase.priceAmountMicros) / fullPrice * 100
                                discountPercent.value = offerDiscount.toInt()
                            }
                        }
                    }
                    // Both prices come from the first pricing phase of the first offer. If either
                    // is missing, yearlyDiscountPercent keeps its old value.
                    val monthlyPrice = monthlyProductDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
                    val yearlyPrice = yearlyProductDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
                    if (monthlyPrice != null && yearlyPrice != null) {
                        // Example: a monthly price of 5,000,000 micros gives 60,000,000 for twelve
                        // months. With a yearly price of 45,000,000, the result is (60 − 45) / 60
                        // × 100 = 25.
                        val twelveMonthsPrice = monthlyPrice.toDouble() * 12
                        val discountPercent = (twelveMonthsPrice - yearlyPrice) / twelveMonthsPrice * 100
                        yearlyDiscountPercent.value = discountPercent.toInt()
                    }
                } else {
                    val message = "Expected $expectedCount products, found 0. Check Google Play Console configuration."
                    Log.e(TAG, "onProductDetailsResponse: $message")
                    // An empty map, not null, lets observers tell "queried, none found" apart from
                    // "not loaded yet".
                    this.productDetails.value = mapOf()
                    this.errorMessage.value = message
                }
            }
            else -> {
                // isTerribleFailure only changes the log level and the message prefix. Both
                // branches publish the response code and the debug message.
                if (responseCode.isTerribleFailure()) {
                    val message = "Billing API terrible failure: $responseCode - $debugMessage"
                    Log.wtf(TAG, "onProductDetailsResponse: $message")
                    this.errorMessage.value = message
                } else {
                    val message = "Billing API error: $responseCode - $debugMessage"
                    Log.e(TAG, "onProductDetailsResponse: $message")
                    this.errorMessage.value = message
                }
            }
        }
    }

    /**
     * Reconnects when the billing service is disconnected, unless billing was reported
     * as unavailable.
     */
    override fun onBillingServiceDisconnected() {
        Log.w(TAG, "onBillingServiceDisconnected - Attempting to reconnect...")
        
        // This is a case-sensitive substring check on whatever errorMessage currently holds. Among
        // the setup messages written below, only the SERVICE_UNAVAILABLE text contains the word.
        if (!billingClient.isReady && 
            (this.errorMessage.value == null || !this.errorMessage.value!!.contains("unavailable"))) {
            // isLoading stays true until the next onBillingSetupFinished clears it.
            this.isLoading.value = true
            // Attempt to reconnect
            billingClient.startConnection(this)
        }
    }

    /**
     * Called when the billing setup has finished. On success it queries product details,
     * purchases and purchase history; otherwise it publishes an error message.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Loading is cleared before the response code is checked, so it clears on success and on
        // failure alike.
        this.isLoading.value = false
        
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "onBillingSetupFinished: $responseCode $debugMessage")

        when (responseCode) {
            BillingResponseCode.OK -> {
                Log.d(TAG, "Billing client setup successful, querying product details...")
                // All three queries are asynchronous, so their callbacks may arrive in any order.
                queryProductDetails()
                queryPurchases()
                // Query purchase history after successful connection
                if (purchaseHistory.value == null) {
                    billingClient.queryPurchaseHistoryAsync(
                        BillingClient.ProductType.SUBS,
                        this
                    )
                }
            }
            else -> {
                // Set error message if setup failed
                Log.e(TAG, "Billing setup failed with response code: $responseCode, debug message: $debugMessage")
                // Only the fallback text includes debugMessage. The other four codes get fixed
                // user-facing messages.
                this.errorMessage.value = when (responseCode) {
                    BillingResponseCode.SERVICE_UNAVAILABLE ->
                        "Billing service temporarily unavailable. Please try again later."
                    BillingResponseCode.BILLING_UNAVAILABLE ->
                        "Google Play Store is not available on this device. Billing features are disabled."
                    BillingResponseCode.DEVELOPER_ERROR ->
                        "App configuration error. Please check Google Play Console setup."
                    BillingResponseCode.ERROR ->
                        "Billing service error. Please try again later."
                    else -> "Billing setup failed: $debugMessage"
                }
            }
        }
    }

    /**
     * Query Google Play Billing for existing subscription purchases.
     */
    private fun queryPurchases() {
        // When the client is not ready, this starts a connection, but the purchase query below is
        // still issued immediately without waiting for it.
        if (!billingClient.isReady) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready")
            billingClient.startConnection(this)
        }
        billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS, this)
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesList: MutableList<Purchase>
    ) {
        // The response code is not checked here: the list goes straight to processPurchases.
        processPurchases(purchasesList)
    }

    companion object {
        private const val TAG = "BillingLifecycle"

        /**
         * Shared by queryProductDetails, the expected-count check and the discount lookups.
         */
        val productIds = listOf(
            "one_month",
            "consume_three_months_pro",
            "consume_year_pro_no_trial"
        )

        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        /** The application's one billing owner, made on first use. */
        fun getInstance(globalClass: GlobalClass, repository: PurchaseRepository): BillingClientLifecycle =
            INSTANCE?.takeIf { it.globalClass === globalClass } ?: BillingClientLifecycle(globalClass, repository).also { INSTANCE = it }

    }

    /**
     * Sets LiveData values directly, so it must run on the main thread; the callers launch it in
     * the Main-dispatched scope. onLoadComplete runs only on a successful verification.
     */
    suspend fun verifyAndUnlockPro(purchase: VerificationRequest, onLoadComplete: suspend () -> Unit) {
        val global = globalClass
        this.isLoading.value = true
        this.errorMessage.value = null

        // The suspending repository call yields one of three ApiResult kinds, and each kind has
        // its own branch.
        when (val result = repository.verifyPurchase(purchase)) {
            is ApiLoading -> {
                Log.d(TAG, "verifyAndUnlockPro: Loading")
            }
            is ApiSuccess -> {
                Log.d(TAG, "verifyAndUnlockPro: Success")
                onLoadComplete()
            }
            is ApiError -> {
                // A current isPro value of true outweighs a failed verification. The method
                // returns here, so nothing is cleared, no error is shown, and isLoading is not
                // reset by this call.
                if (this.isPro.value == true) {
                    Log.d(TAG, "verifyAndUnlockPro: isPro is true, maybe the user has a valid subscription")
                    return
                }

                val errorMessage = result.message
                val BillingViewModelPreferences = PreferenceStore.getPreferences()
                // The preference is overwritten, and apply() writes it asynchronously.
                val keyEditor = BillingViewModelPreferences.edit()
                keyEditor.putString("UNPACK_SALT3", "").apply()
                // The app-wide flag and the observable are both set to false so they agree.
                global.pro = false

                this.isPro.value = false
                this.errorMessage.value = errorMessage

                Log.d(TAG, "verifyAndUnlockPro: $errorMessage")
            }
        }

        // Reached after Loading, after Success once onLoadComplete has returned, and after an
        // Error that did not take the early return.
        this.isLoading.value = false
    }
}
