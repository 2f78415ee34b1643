/*
 * Pager adapter whose pages are inflated from the item_body_fat_guide layout. Each page's root
 * view also serves as its key object, so isViewFromObject matches a page by comparing the view
 * with that object, and destroyItem removes that same view from the container.
 */
package com.zaldadex.workout.framework.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import calvavan.legsworkout.buttandleg.R

class BodyFatAdapter : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        throw NullPointerException()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        throw NullPointerException()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with a null parent, so the page is not attached to the container at this point
        // and the root's layout_ attributes from the XML are not applied.
        val root = LayoutInflater.from(container.context)
            .inflate(R.layout.item_body_fat_guide, null) as FrameLayout

        val ivFat = root.findViewById<View>(R.id.ivFat) as ImageView

        throw NullPointerException()
    }
}
