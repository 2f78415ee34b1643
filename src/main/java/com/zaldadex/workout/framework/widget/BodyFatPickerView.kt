/*
 * Shows a bottom-sheet dialog where the user picks a body-fat percentage from a horizontally paged
 * gallery. The constructor inflates the layout and passes it to setContentView, which wires the
 * sheet behaviour, the pager, the page listener and the buttons. It also sets the starting page
 * from the stored selection, or index 4 if nothing is stored. Each page change updates the adapter
 * highlight, the label and selectedValue together, so they stay in step. setListener both shows
 * the dialog and records the callback.
 */
package com.zaldadex.workout.framework.widget

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.ui.util.dimension.dpToPx
import com.zaldadex.workout.framework.R
import com.zaldadex.workout.framework.adapter.BodyFatAdapter
import com.zaldadex.workout.framework.adapter.GalleryTransformer
import com.zaldadex.workout.framework.data.BodyFatPercentList
import com.zaldadex.workout.framework.data.BodyFatSettings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.layout_body_fat_picker.*

class BodyFatPickerView(context: Context) :
    BottomSheetDialog(context, R.style.PickerBottomSheetDialog) {

    var listener: OnPickListener? = null
        private set

    private val mAdapter: BodyFatAdapter by lazy { BodyFatAdapter(context, dataList) }

    // Lazy, so the list is read when mAdapter is first built inside setContentView during init.
    private val dataList: List<String> by lazy { BodyFatPercentList.list }

    // Mirrors the label text; every path that selects a page writes both.
    private var selectedValue = ""

    init {
        val bottomSheetView = layoutInflater.inflate(R.layout.layout_body_fat_picker, null)
        setContentView(bottomSheetView)
    }

    // Runs once from init, after the lazy fields above are available. All view lookups below
    // depend on the layout having just been set.
    override fun setContentView(view: View) {
        super.setContentView(view)
        val behavior =
            BottomSheetBehavior.from<View>(view.parent as View)
        behavior.setBottomSheetCallback(PickerBottomSheetCallback(behavior))

        viewPager.adapter = mAdapter
        // Keeps three pages on each side alive, so neighbours stay attached while the transformer
        // shifts them.
        viewPager.offscreenPageLimit = 3
        // A negative margin pulls adjacent pages together so they overlap the centre page. For
        // example, -25 dp becomes a negative pixel gap at the device's density.
        viewPager.pageMargin = dpToPx(context, -25f)
        viewPager.setPageTransformer(false, GalleryTransformer())
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mAdapter.select(position)
                tvFatPercent.text = BodyFatPercentList.list[position]
                selectedValue = BodyFatPercentList.list[position]
            }
        })

        val storage = BodyFatSettings.Storage.selectedPercent()
        // An empty stored value means no earlier pick, so the fifth entry (index 4) is used.
        if (storage.isEmpty()) {
            viewPager.currentItem = 4
            mAdapter.select(4)
            tvFatPercent.text = BodyFatPercentList.list[4]
            selectedValue = BodyFatPercentList.list[4]
        } else {
            // The stored string is matched by equality against the list entries.
            val selectedIndex = BodyFatPercentList.list.indexOf(storage)
            viewPager.currentItem = selectedIndex
            mAdapter.select(selectedIndex)
            tvFatPercent.text = BodyFatPercentList.list[selectedIndex]
            selectedValue = BodyFatPercentList.list[selectedIndex]
        }

        rlViewPager.setOnTouchListener(PagerTouchListener(this))

        btnNegative.setOnClickListener(NegativeButtonListener(this))
        // The positive listener receives the value that was stored when the dialog was built, not
        // the current selection.
        btnPositive.setOnClickListener(PositiveButtonListener(this, storage))
    }

    fun setListener(listener: OnPickListener) {
        // Calling this shows the dialog before the callback is assigned.
        super.show()
        this.listener = listener
    }

    interface OnPickListener {
        fun onPicked()
    }

}
