/*
 * Base activity for the workout screens. onCreate registers with EventBus and sets the subclass
 * layout from getLayoutResId. It then calls setupToolbar, loadArguments and initViews in that
 * order, so initViews can rely on intent data that loadArguments has read. The view fields are
 * delegates created at construction and are read only after setContentView. setupToolbar inflates
 * the toolbar stub, installs it as the action bar and moves it below the status bar, while
 * bindHeader fills the collapsing header from a TitleInfo. The home button goes back through
 * onBackPressed, and onDestroy unregisters from EventBus.
 */
package com.zaldadex.workout.instruction.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R
import callbacks.HeaderLayoutRunnable
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.cylalor.explore.vo.TitleInfo
import event.HeaderEvent
import app.daily.home.LocaleUtils
import home.RecordHelper
import listener.HeaderOffsetListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.findOptionalView
import util.findView

abstract class BaseWorkoutActivity : AppCompatActivity() {
    private val recyclerViewDelegate = findView<RecyclerView>(R.id.recycler_view)
    private val toolbarDelegate = findView<Toolbar>(R.id.toolbar)

    /**
     * 布局中没有toolbar，动态获取
     */
    private val toolbarStubDelegate = findOptionalView<ViewStub>(R.id.toolbar_stub)
    private val collapsingToolbarDelegate =
        findView<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
    private val coordinatorLayoutDelegate =
        findView<CoordinatorLayout>(R.id.coordinator_layout)
    private val appBarDelegate = findView<AppBarLayout>(R.id.app_bar_layout)
    private val headerBgDelegate = findView<ImageView>(R.id.header_cover_iv)
    private val headerIconDelegate = findView<ImageView>(R.id.header_title_right_icon)
    private val headerTitleDelegate = findView<TextView>(R.id.header_title_name_tv)
    private val headerContentDelegate = findView<TextView>(R.id.header_content_tv)

    protected val mRecyclerView by recyclerViewDelegate
    protected val toolbar by toolbarDelegate
    protected val toolbarStub by toolbarStubDelegate
    protected val collapsingToolbarLayout by collapsingToolbarDelegate
    protected val coordinatorLayout by coordinatorLayoutDelegate
    protected val appBarLayout by appBarDelegate
    protected val headerCover by headerBgDelegate
    protected val headerIcon by headerIconDelegate
    protected val headerTitle by headerTitleDelegate
    protected val headerContent by headerContentDelegate

    protected abstract fun getLayoutResId(): Int
    /**
     * When the layout has a toolbar_stub, layout_light_toolbar is inflated into it before
     * setSupportActionBar reads toolbar, so that layout must supply R.id.toolbar. A ViewStub can
     * inflate only once, so overrides call super a single time. The title is cleared and up
     * navigation is enabled here, and subclasses set their own title after calling super.
     */
    protected open fun setupToolbar() {
        toolbarStub?.setLayoutResource(R.layout.layout_light_toolbar)
        toolbarStub?.inflate()
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        RecordHelper.setupStatusBar(this)
        applyStatusBarPadding()
    }


    protected open fun loadArguments() {}
    protected open fun initViews() {}

    /**
     * A null data returns before any view is touched. Each call adds another offset listener to
     * appBarLayout, so it is meant to run once per screen.
     */
    protected fun bindHeader(data: TitleInfo?) {
        if (data == null) {
            return
        }
        collapsingToolbarLayout.setContentScrimColor(
            resources.getColor(
                R.color.colorPrimary
            )
        )
        RecordHelper.applyPadding(findViewById(R.id.back_iv_place_holder))
        headerContent.text = data.name
        headerTitle.text = data.title
        // Posted rather than run now, so the runnable runs later from the message queue, after the
        // new title text has been set.
        headerTitle.post(HeaderLayoutRunnable(this, 1))
        try {
            val cover = data.cover
            // Only a null or empty cover changes anything: the icon becomes INVISIBLE and keeps
            // its space in the layout. A non-empty cover leaves the icon as it is.
            if (!TextUtils.isEmpty(cover)) {
                // do nothing
            } else {
                headerIcon.visibility = View.INVISIBLE
            }
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }
        appBarLayout.addOnOffsetChangedListener(HeaderOffsetListener(this, data))
    }


    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleUtils.wrapContext.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Must come before the three hooks below, since each of them reads views through the
        // delegates.
        setContentView(getLayoutResId())

        setupToolbar()
        loadArguments()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HeaderEvent) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up arrow enabled in setupToolbar arrives as android.R.id.home and is handled as a
        // back press.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    protected open fun applyStatusBarPadding() {
        // The cast requires the toolbar's parent to be a FrameLayout, and screens with another
        // parent override this method. The top margin equals RecordHelper's status bar height: for
        // example, 24 px moves the toolbar 24 px down.
        val params = toolbar.layoutParams as FrameLayout.LayoutParams
        params.setMargins(
            0,
            RecordHelper.statusBarHeight(this),
            0,
            0
        )
        toolbar.layoutParams = params
    }


}
