/*
 * Builds the shared screen for activities that show a header image, title, icon and text above a
 * RecyclerView, with those views bound by id through the bind and bindView delegates. Subclasses
 * call setToolbar to inflate a dark toolbar into a stub, set up the status bar, push the toolbar
 * below the status bar and enable back navigation. The class subscribes to no events, and its
 * onEvent handler does nothing.
 */
package calvavan.legsworkout.buttandleg.ui.base

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.zaldadex.workout.base.BaseObserverActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import lib.core.util.AppUtils
import lib.core.util.AppUtils.bind
import lib.core.util.AppUtils.bindView

/**
 * Des: 带有一个header图片和尾部recyclerview的页面
 */

abstract class MyBaseInstructionActivity : BaseObserverActivity() {

    val mRecyclerView: RecyclerView by bindView(R.id.recycler_view)

    private val toolbarStub by bind<ViewStub>(R.id.toolbar_stub)
    private val collapsingToolbarLayout by bindView<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
    private val coordinatorLayout by bindView<CoordinatorLayout>(R.id.coordinator_layout)
    private val appBarLayout by bindView<AppBarLayout>(R.id.app_bar_layout)
    val headerCover by bindView<ImageView>(R.id.header_cover_iv)
    val headerIcon by bindView<ImageView>(R.id.header_title_right_icon)
    val headerTitle by bindView<TextView>(R.id.header_title_name_tv)
    val headerContent by bindView<TextView>(R.id.header_content_tv)

    /**
     * Sets a MULTIPLY colour filter on the toolbar's overflow icon. A null colour sets the filter
     * to null, and a null toolbar or icon skips the assignment. Any exception is printed and
     * swallowed.
     */
    open fun tintOverflowIcon(toolbar: Toolbar?, @ColorInt color: Int?) {
        try {
            toolbar?.overflowIcon?.colorFilter =
                color?.let { PorterDuffColorFilter(it, PorterDuff.Mode.MULTIPLY) }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private var toolbarRightTextView: View? = null

    override fun setToolbar() {
        // The layout resource has to be set before inflate, because inflate uses whatever resource
        // the stub holds at that point.
        toolbarStub?.setLayoutResource(R.layout.layout_dark_toolbar)
        toolbarStub?.inflate()
        AppUtils.setupStatusBar(this)
        // This runs after inflation and status bar setup, so the top margin applies to the toolbar
        // that was just inflated.
        applyToolbarTopInset()
        enableBack()
    }

    fun setToolbarRightTextView(view: View?) {
        this.toolbarRightTextView = view
    }


    /**
     * Only on API 23 (M) and above, this sets the toolbar's top margin to the status bar height so
     * the toolbar sits below the status bar. The params are read as FrameLayout.LayoutParams, so
     * the toolbar's parent is expected to be a FrameLayout.
     */
    open fun applyToolbarTopInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val params = getToolbar()?.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0)
            getToolbar()?.layoutParams = params
        }
    }

    /**
     * The empty array means this screen listens for no events.
     */
    override fun listEvents(): Array<String> {
        return arrayOf()
    }

    override fun onEvent(event: String, vararg args: Any?) {
    }

}
