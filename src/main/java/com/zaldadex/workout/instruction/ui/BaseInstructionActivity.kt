/*
 * Base screen for instruction pages that shows a collapsing header and toolbar. Subclasses supply
 * the layout, and onCreate registers with the default EventBus, inflates that layout, sets up the
 * toolbar, then calls the initData and initView hooks in that order. bindInstruction fills the
 * header from a ProgressHelper, picks a cover image source, and shows the title in the toolbar
 * only once the app bar has collapsed past half. The EventBus registration is undone in onDestroy.
 */
package com.zaldadex.workout.instruction.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import lib.base.core.ImageLoader
import lib.base.core.image.ImageHelper
import lib.base.core.model.ProgressHelper
import lib.common.app.base.locale.ContextLocaleWrapper
import lib.common.app.core.event.AppEvent
import lib.common.utils.adjustPlaceholder
import lib.common.utils.bindOptionalView
import lib.common.utils.bindView
import lib.common.utils.getStatusBarHeight
import lib.common.utils.setupStatusBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseInstructionActivity : AppCompatActivity() {

    var hasLoaded = false

    val mRecyclerView: RecyclerView by bindView(R.id.recycler_view)

    val toolbar: Toolbar by bindView(R.id.toolbar)
    private val toolbarStub: ViewStub? by bindOptionalView(R.id.toolbar_stub)
    private val collapsingToolbarLayout: CollapsingToolbarLayout by bindView(R.id.collapsing_toolbar)
    private val coordinatorLayout: CoordinatorLayout by bindView(R.id.coordinator_layout)
    private val appBarLayout: AppBarLayout by bindView(R.id.app_bar_layout)

    val headerCover: ImageView by bindView(R.id.header_cover_iv)
    val headerIcon: ImageView by bindView(R.id.header_title_right_icon)
    val headerTitle: TextView by bindView(R.id.header_title_name_tv)
    private val headerContent: TextView by bindView(R.id.header_content_tv)

    @LayoutRes
    abstract fun getLayout(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // setContentView must come before setToolbar, initData and initView because those steps
        // read views bound from this layout.
        setContentView(getLayout())
        setToolbar()
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AppEvent) {
    }

    open fun initData() {}

    open fun initView() {

    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase))
    }

    open fun bindInstruction(instruction: ProgressHelper?) {
        // A null instruction leaves the header untouched and adds no offset listener.
        if (instruction == null) return

        collapsingToolbarLayout.apply {
            setContentScrimColor(resources.getColor(androidx.appcompat.ui.base.R.color.colorPrimary))
        }
        findViewById<ImageView>(R.id.back_iv_place_holder).adjustPlaceholder()

        headerContent.text = instruction.content
        headerTitle.text = instruction.title
        // Shrink the title text when it wraps over several lines
        headerTitle.post(Runnable {
            // This runs after layout through post, because lineCount is only known once the text
            // has been measured; for example, 6 lines set 18sp, 3 or 4 lines set 20sp, and 1 or 2
            // lines keep the layout size.
            if (headerTitle.lineCount >= 5) {
                headerTitle.textSize = 18f
            } else if (headerTitle.lineCount >= 3) {
                headerTitle.textSize = 20f
            }
        })
        try {
            // With no coverUrl, the cover comes from coverImage or else the bundled
            // instruction_bg, and the icon is hidden when iconUrl is empty; with a coverUrl, only
            // the cover is loaded and headerIcon keeps its layout state.
            if (TextUtils.isEmpty(instruction.coverUrl)) {
                if (instruction.coverImage != null) {
                    ImageHelper.setImage(headerCover, instruction.coverImage, 0.0f)
                } else {
                    Glide
                            .with(this)
                            .load(R.drawable.instruction_bg)
                            .asBitmap()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .into(headerCover)
                }

                if (TextUtils.isEmpty(instruction.iconUrl)) {
                    headerIcon.visibility = View.INVISIBLE
                } else {
                    ImageLoader.load(this, instruction.iconUrl)
                            .into(headerIcon)
                }
            } else {
                ImageLoader.load(this, instruction.coverUrl)
                        .into(headerCover)
            }
        } catch (e: Throwable) {
            // Any image loading failure is printed and swallowed, so the title listener below is
            // still attached.
            e.printStackTrace()
        }

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // p is the collapsed fraction: an offset of -300 with a range of 400 gives 0.75,
                // which shows the title, while an offset of -100 gives 0.25 and clears it.
                val p: Float =
                        Math.abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange.toFloat())
                when {
                    p > 0.5 -> {
                        toolbar.title = instruction.title
                    }
                    else -> {
                        toolbar.title = ""
                    }
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow enabled in setToolbar acts as the back button.
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun setToolbar() {
        // The light toolbar layout is set on the stub before inflate, which replaces the stub; a
        // layout without the stub keeps its own toolbar.
        toolbarStub?.layoutResource = R.layout.layout_light_toolbar
        toolbarStub?.inflate()
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupStatusBar(this)
        applyToolbarInset()
    }

    open fun applyToolbarInset() {
        // Below API 23 the toolbar keeps its margins; from API 23 up, its top margin equals the
        // status bar height, and the cast requires a FrameLayout parent.
        if (Build.VERSION.SDK_INT < 23) return
        toolbar.apply {
            var params = this.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, getStatusBarHeight(this@BaseInstructionActivity), 0, 0)
            this.layoutParams = params
        }
    }
}
