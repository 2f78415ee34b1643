package calvavan.legsworkout.buttandleg

import android.widget.TextView
import app.billing.AdGate
import app.billing.DoneCallback
import app.billing.PurchaseQuery
import app.billing.PurchaseResultHandler
import app.billing.QueryCallback
import com.android.billingclient.api.Purchase
import com.zaldadex.workout.framework.feature.me.RemoveAdsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prefs.PurchasePrefs

/** The remove-ads item is unpaid until a purchase of it reaches the app's purchase listener. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsTest {
    /**
     * The product id carried in the purchase JSON. The handler must store a purchase whose skus
     * contain it.
     */
    private val sku = "calvavan.legsworkout.buttandleg.remove_ads"

    @Test
    fun unpaidByDefault_thenBoughtItemTurnsAdsOff() {
        val screen = Robolectric.buildActivity(RemoveAdsActivity::class.java).setup().get()
        val button = screen.findViewById<TextView>(R.id.removeAdBtn)!!
        // The label and the price are joined by a space and a middle dot. A change to either
        // string's format breaks this check.
        assertEquals(screen.getString(R.string.remove_ads) + " \u00b7 $59.99", button.text.toString())
        assertTrue(button.hasOnClickListeners())
        assertFalse(PurchasePrefs.adsRemoved)
        assertTrue(AdGate.canShowAds(screen))

        // The billing library reads purchaseState 0 as purchased.
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"calvavan.legsworkout.buttandleg","productId":"$sku",""" +
                """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}""",
            "signature"
        )
        var done = false
        // Only onPurchases is driven here, and the query callback is left empty. The done flag
        // proves the done callback ran.
        PurchaseResultHandler(DoneCallback { done = true }, System.currentTimeMillis(), QueryCallback { })
            .onPurchases(listOf(purchase))

        assertTrue(done)
        assertTrue(PurchaseQuery.purchases!!.single().skus.contains(sku))
        assertTrue(PurchasePrefs.adsRemoved)
        assertFalse(AdGate.canShowAds(screen))
    }

    @Test
    fun aPendingPurchaseDoesNotRemoveAds() {
        // The billing library reads purchaseState 4 as pending, so the ads must stay on.
        val pending = Purchase(
            """{"productId":"$sku","purchaseState":4,"purchaseToken":"token-2"}""", "signature"
        )
        PurchaseResultHandler(DoneCallback { }, System.currentTimeMillis(), QueryCallback { })
            .onPurchases(listOf(pending))
        assertFalse(PurchasePrefs.adsRemoved)
        assertTrue(AdGate.canShowAds(Robolectric.buildActivity(RemoveAdsActivity::class.java).setup().get()))
    }
}
