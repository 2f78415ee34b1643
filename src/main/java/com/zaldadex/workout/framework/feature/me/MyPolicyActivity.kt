/*
 * Extends PolicyActivity so the privacy policy page uses the app's locale and toolbar style. The
 * base context is wrapped before creation. After the parent's onCreate, the toolbar gets its
 * title, status-bar handling, a tinted back arrow and a back action.
 */
package com.zaldadex.workout.framework.feature.me

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import calvavan.legsworkout.buttandleg.R
import app.daily.home.LocaleUtils
import helper.RecordHelper
import ltd.sd.common.core.activity.PolicyActivity

class MyPolicyActivity : PolicyActivity() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    private lateinit var toolbar: Toolbar

    override fun attachBaseContext(newBase: Context) {
        // Wrapping happens before super so the activity's resources come from the wrapped locale
        // context.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Relies on the layout set up by PolicyActivity.onCreate containing R.id.toolbar; !!
        // throws if it does not.
        toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setTitle(R.string.ad_privacy_policy)
        RecordHelper.setImmersiveStatusBar(this)
        RecordHelper.addStatusBarPadding(toolbar)
        var back = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back)
        // If the drawable is missing, the toolbar gets a null navigation icon.
        back?.setColorFilter(ContextCompat.getColor(this, R.color.default_toolbar_text_color), android.graphics.PorterDuff.Mode.MULTIPLY)
        toolbar.navigationIcon = back
        // Back simply finishes this activity.
        toolbar.setNavigationOnClickListener { finish() }
    }
}
