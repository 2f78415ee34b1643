/*
 * Wraps an IabHelper billing client to keep the app's record of purchases and product details in
 * step with Google Play. Construction starts setup, and a successful setup triggers an inventory
 * query. The query result is compared with the copies cached in IapSp, which are saved only when
 * they differ, and IapEvent(2) is then posted. A purchase started with launchPurchaseFlow comes
 * back through handleActivityResult to onIabPurchaseFinished, which records the sku, tells the
 * stored listener and posts IapEvent(0). setupFinished gates refreshInventory, and consumePurchase
 * searches only the purchase list filled by the last successful query.
 */
package com.zaldadex.workout.iap.v11.custom

import debug.DebugPreferences

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import com.android.billing.SkuDetail
import com.cylalor.fit.SingleLiveEvent

import app.core.workout.iap.PurchaseListener
import app.core.workout.iap.billing.IabHelper
import app.core.workout.iap.billing.IabResult
import app.core.workout.iap.billing.IapEvent
import app.core.workout.iap.billing.Inventory
import app.core.workout.iap.billing.Purchase
import app.core.workout.iap.billing.SkuDetails
import app.core.workout.iap.config.IapConfig
import app.core.workout.iap.config.IapSp
import app.core.workout.iap.data.PurchaseData
import app.core.workout.iap.error.IapError

import org.greenrobot.eventbus.EventBus

class IapRepository(private val applicationContext: Context) :
    IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener,
    IabHelper.OnIabPurchaseFinishedListener {
    companion object {
        /**
         * Shared by every instance, and each construction overwrites it with the debug flag.
         */
        var isIabAvailable: Boolean = false
    }

    /**
     * Set to true only by a successful setup callback and never reset here.
     */
    private var setupFinished = false    //Google play服务是否执行好
    var purchaseListener: PurchaseListener? = null
    /**
     * Rebuilt on each successful inventory query, with in-app items first and then subscriptions.
     */
    var cloudIapPurchaseList = ArrayList<Purchase>()    //已付款的商品列表
    /**
     * Loaded from IapSp during the first query that finds it empty.
     */
    private var cachedPurchaseSkus = ArrayList<String>()    //已付款的商品id列表

    /**
     * Loaded from IapSp in the same way, then replaced whenever the store's details differ.
     */
    var localIapSkuDetailsList = ArrayList<SkuDetails>()    //商品详细列表

    val purchaseLiveData: SingleLiveEvent<PurchaseData> by lazy { SingleLiveEvent<PurchaseData>() }

    private val context: Context = applicationContext
    private var billingClient: IabHelper

    init {
        isIabAvailable = DebugPreferences.isDebugMode()
        // billingClient must be assigned before setupBilling, which calls methods on it.
        billingClient = IabHelper(
            this.context,
            IapConfig.getBase64EncodedPublicKey()
        )
        setupBilling()
    }

    /**
     * 初始化并向Google play服务请求连接
     */
    private fun setupBilling() {
        if (setupFinished) {
            return
        }
        try {
            billingClient.startSetup(this)
            // If either call throws, the exception is only printed, setupFinished stays false, and
            // refreshInventory does nothing for this instance.
            billingClient.enableDebugLogging(DebugPreferences.isDebugMode(), "log_iap")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新商品列表
     */
    fun refreshInventory() {
        // Calls made before setup succeeds are dropped; onIabSetupFinished calls this method
        // itself once setup succeeds.
        if (!setupFinished) {
            return
        }
        try {
            // Passing true asks for sku details along with purchases, and onQueryInventoryFinished
            // reads them from skuMap.
            billingClient.queryInventoryAsync(
                true,
                IapConfig.getInAppItems(),
                IapConfig.getSubscriptionItems(),
                this
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onIabSetupFinished(result: IabResult?) {
        logDebug("onIabSetupFinished")
        // A null or failed result leaves setup unfinished, and nothing here retries it.
        if (result?.isSuccess == true) {
            setupFinished = true
            refreshInventory()
        }
    }


    override fun onQueryInventoryFinished(result: IabResult?, inventory: Inventory?) {
        logDebug("onQueryInventoryFinished")
        if (result == null) {
            return
        }
        // A failed query changes nothing and posts no event.
        if (result.isSuccess && inventory != null) {
            cloudIapPurchaseList.clear()
            val cloudSkuDetailsList = ArrayList<SkuDetails>()
            // Only configured skus are collected, and skus missing from the inventory are skipped.
            IapConfig.getInAppItems().forEach {
                inventory.skuMap[it]?.let { sku ->
                    cloudSkuDetailsList.add(sku)
                }
                inventory.purchaseMap[it]?.let { purchase ->
                    cloudIapPurchaseList.add(purchase)
                }
            }
            IapConfig.getSubscriptionItems().forEach {
                inventory.skuMap[it]?.let { sku ->
                    cloudSkuDetailsList.add(sku)
                }
                inventory.purchaseMap[it]?.let { purchase ->
                    cloudIapPurchaseList.add(purchase)
                }
            }

            //判断第一个count是否相同
            var iapNeedUpdate = false
            if (cachedPurchaseSkus.size == 0) {
                cachedPurchaseSkus = IapSp.purchaseCache.skus as ArrayList<String>
            }
            // Example: store purchases [b, a] against cache [a, b] have the same size and match
            // once both are sorted, so nothing is saved; [a, c] against [a, b] differ at index 1,
            // so the cache is rewritten.
            if (cloudIapPurchaseList.size != cachedPurchaseSkus.size) {
                iapNeedUpdate = true
            } else {
                //再判断每个数据是否相同
                cloudIapPurchaseList.sortBy { it.sku }
                cachedPurchaseSkus.sortBy { it }
                for (index in 0 until cloudIapPurchaseList.size) {
                    if (cloudIapPurchaseList[index].sku != cachedPurchaseSkus[index]) {
                        iapNeedUpdate = true
                        break
                    }
                }
            }
            if (iapNeedUpdate) {
                // The cache is rebuilt from the store's list, so purchases the store no longer
                // reports drop out of it.
                cachedPurchaseSkus.clear()
                cloudIapPurchaseList.forEach {
                    cachedPurchaseSkus.add(it.sku)
                }
                IapSp.updateCachedPurchase(cachedPurchaseSkus)
                logDebug("onQueryInventoryFinished update iap purchase")
            } else {
                logDebug("onQueryInventoryFinished not update iap purchase")
            }

            //判断第一个count是否相同
            var skuUpdate = false
            if (localIapSkuDetailsList.size == 0) {
                localIapSkuDetailsList = IapSp.getCachedSkuDetails()
            }
            // Details are compared by their raw json text, so any change in the text, such as a
            // price, counts as an update.
            if (cloudSkuDetailsList.size != localIapSkuDetailsList.size) {
                skuUpdate = true
            } else {
                //再判断每个数据是否相同
                cloudSkuDetailsList.sortBy { it.json }
                localIapSkuDetailsList.sortBy { it.json }
                for (index in 0 until cloudSkuDetailsList.size) {
                    if (cloudSkuDetailsList[index].json != localIapSkuDetailsList[index].json) {
                        skuUpdate = true
                        break
                    }
                }
            }
            if (skuUpdate) {
                localIapSkuDetailsList = cloudSkuDetailsList
                IapSp.updateCachedSkuDetails(localIapSkuDetailsList)
                logDebug("onQueryInventoryFinished update sku detail")
            } else {
                logDebug("onQueryInventoryFinished not update sku detail")
            }

            // Posted after every successful query, whether or not either cache changed.
            EventBus.getDefault().post(IapEvent(2))
            logDebug("onQueryInventoryFinished update")

        }
    }

    private fun logDebug(msg: String?) {
        if (DebugPreferences.isDebugMode()) {
            // A null message is logged as the text "null".
            Log.d("IAP", msg.toString())
        }
    }

    /**
     * Outcome order: a null result fails, a null purchase fails unless the response is -1005,
     * success records the purchase, and any other failure reports unless the response is -1005.
     */
    override fun onIabPurchaseFinished(result: IabResult?, info: Purchase?) {
        logDebug("onIabPurchaseFinished")
        if (result == null) {
            purchaseListener?.onPurchaseFullFailed(IapError("onIabPurchaseFinished result null"))
        } else if (info == null) {
            // -1005: the user cancelled the purchase
            if (result.response != -1005) {
                purchaseListener?.onPurchaseFullFailed(
                    IapError("onIabPurchaseFinished ${result.message}")
                )
            }
        } else if (result.isSuccess) {
            //更新本地记录列表
            val sku = info.sku
            // The cached list is copied into a mutable list and written back only when the sku is
            // new, so repeat purchases add no duplicates.
            val purchasedSkus = IapSp.purchaseCache.skus.toMutableList()
            if (!purchasedSkus.contains(sku)) {
                purchasedSkus.add(sku)
                IapSp.purchaseCache = PurchaseData(purchasedSkus)
            }

            //执行成功的回调
            purchaseListener?.onPurchaseFullSuccessful(info)

            //分发一个购买成功的通知
            EventBus.getDefault().post(IapEvent(0))
        } else if (result.response != -1005) {
            purchaseListener?.onPurchaseFullFailed(
                IapError("onIabPurchaseFinished ${result.message}")
            )
        }
    }

    fun launchPurchaseFlow(
        activity: Activity,
        augmentedSkuDetails: SkuDetail,
        rc: Int,
        listener: PurchaseListener?
    ) {
        // Replaces any earlier listener, so only the latest caller hears the result in
        // onIabPurchaseFinished.
        purchaseListener = listener
        val sku = augmentedSkuDetails.sku
        logDebug("startPurchase sku = $sku")
        try {
            // Any sku not in the subscription list, including one not configured at all, is
            // launched as "inapp".
            if (IapConfig.getSubscriptionItems().contains(sku)) {
                billingClient.launchPurchaseFlow(activity, sku, "subs", null, rc, this, "")
            } else {
                billingClient.launchPurchaseFlow(activity, sku, "inapp", null, rc, this, "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions thrown while launching reach the listener directly, without going through
            // onIabPurchaseFinished.
            listener?.onPurchaseFullFailed(IapError("launchBillingFlow - ${e.message}"))
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Must be forwarded from the activity's onActivityResult so that IabHelper can deliver
            // the purchase callback.
            billingClient.handleActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun consumePurchase(sku: String) {
        for (purchase in cloudIapPurchaseList) {
            // Only in-app purchases from the last successful query are matched, and each match is
            // consumed; the result is only logged.
            if (purchase.itemType == "inapp" && purchase.sku == sku) {
                billingClient.consumeAsync(
                    purchase,
                    IabHelper.OnConsumeFinishedListener { _, result ->
                        logDebug("consume $sku ${result?.message}")
                    }
                )
            }
        }
    }

}
