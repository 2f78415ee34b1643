/*
 * Shows the remove-ads screen, labels its button with the remove_ads string plus a price when one
 * is known, and attaches PositiveClickListener with 4.
 */
package com.zaldadex.workout.framework.feature.me

import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.property.b_2
import analytics.Analytics
import app.billing.PurchaseQuery
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.databinding.ActivityRemoveAdsBinding
import ui.bodyrecord.PositiveClickListener
import base.BaseActivity

class RemoveAdsActivity : BaseActivity() {
    private val binding by a_2 { activity: ComponentActivity ->
        ActivityRemoveAdsBinding.bind(b_2.b(activity))
    }


    override fun initViews() {
        val key = "calvavan.legsworkout.buttandleg.remove_ads"
        var price =  "$59.99"
        // The price starts as the literal "$59.99" and is replaced by the cached offer's formatted
        // price when skuDetailsCache holds this key with an offer.
        PurchaseQuery.skuDetailsCache[key]?.offer?.also {
            price = it.formattedPrice
        }
        // A non-empty price adds a middle dot and the price, so "$59.99" gives " · $59.99" after
        // the remove_ads text. An empty price leaves the text unchanged.
        var btnText = if (price.isEmpty()) "" else " \u00b7 $price"
        binding.removeAdBtn.text = getString(R.string.remove_ads) + btnText
        binding.removeAdBtn.setOnClickListener(PositiveClickListener(this, 4))
        Analytics.logEvent(this, "removead_show", "")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_remove_ads
    }

    override fun setTitleRes() {
        setupActionBar()
        applyTitle(R.string.remove_ads)
    }
}
