// View lookups that the Kotlin Android Extensions plugin generated for res/layout/layout_body_fat_picker.xml
// (the plugin is retired): only the ids the app reads, from a Dialog.
package kotlinx.android.synthetic.main.layout_body_fat_picker

import android.app.Dialog
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import calvavan.legsworkout.buttandleg.R

val Dialog.tvFatPercent: TextView
    get() = findViewById<TextView>(R.id.tvFatPercent)!!

val Dialog.rlViewPager: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rlViewPager)!!

val Dialog.viewPager: ViewPager
    get() = findViewById<ViewPager>(R.id.viewPager)!!

val Dialog.btnNegative: TextView
    get() = findViewById<TextView>(R.id.btnNegative)!!

val Dialog.btnPositive: TextView
    get() = findViewById<TextView>(R.id.btnPositive)!!
