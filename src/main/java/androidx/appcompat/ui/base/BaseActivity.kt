/*
 * Abstract base activity that wraps its base context through `wrap` so resources follow the app
 * language, and builds the screen in a fixed order. `onCreate` inflates `getLayout()` and then
 * runs the hooks view model, observers, toolbar, data and view, calling the no-argument variants
 * before the `Bundle` ones. Every lifecycle step is written to the `CrashlyticsUtils` log with the
 * concrete class name. The toolbar helpers act on the optional view with id `toolbar` and do
 * nothing when the layout has none.
 */
package androidx.appcompat.ui.base

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.BaseContextWrappingDelegate
import androidx.appcompat.ui.base.utils.CrashlyticsUtils
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import common.core.app.base.language.wrap
import common.core.utils.adjustToolbarForStatusBar
import common.core.utils.bindOptionalView
import common.core.utils.setStatusBarLightMode

abstract class BaseActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener {

    /**
     * Layout resource id handed to `setContentView` at the start of `onCreate`, before any hook
     * runs.
     */
    abstract fun getLayout(): Int

    /**
     * Returning true marks every toolbar menu click as handled; subclasses override this to react,
     * and it only receives clicks after `setToolbarMenu` has registered this activity.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    /**
     * 初始化ViewModel
     */
    open fun initViewModel() {}

    /**
     * 注册LiveData观察者
     */
    open fun observe() {}

    /**
     * 注册 toolBar
     */
    open fun setToolbar() {}

    /**
     * 初始化 Fragment 之外的数据
     */
    open fun initData() {}

    /**
     * 初始化 Fragment 之外的数据
     */
    open fun initData(savedInstanceState: Bundle?) {}

    /**
     * 初始化View，只能写与界面有关的逻辑
     */
    open fun initView() {}

    open fun initView(savedInstanceState: Bundle?) {}

    private var baseContextWrappingDelegate: AppCompatDelegate?= null

    /**
     * The wrapper is built on first call and cached, so every later call returns the same
     * `BaseContextWrappingDelegate` around the superclass delegate.
     */
    override fun getDelegate(): AppCompatDelegate {
        if (baseContextWrappingDelegate == null) {
            baseContextWrappingDelegate = BaseContextWrappingDelegate(
                super.getDelegate()
            )
        }
        return baseContextWrappingDelegate!!
    }

    //region lifecycle
    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before it reaches the superclass so that resources loaded later
        // see the wrapped configuration.
        super.attachBaseContext(wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashlyticsUtils.getInstance().log("${javaClass.simpleName} onCreate")
        // The content view must be set before the hooks, since the optional `toolbar` lookup can
        // only find a view once the layout is inflated.
        setContentView(getLayout())
        initViewModel()
        observe()
        setToolbar()
        // Both overloads run, no-argument first, so a subclass may override whichever it needs.
        initData()
        initData(savedInstanceState)
        initView()
        initView(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        CrashlyticsUtils.getInstance().log("${javaClass.simpleName} onStart")
    }

    override fun onResume() {
        super.onResume()
        CrashlyticsUtils.getInstance().log("${javaClass.simpleName} onResume")
    }

    override fun onPause() {
        super.onPause()
        CrashlyticsUtils.getInstance().log("${javaClass.simpleName} onPause")
    }

    override fun onStop() {
        super.onStop()
        CrashlyticsUtils.getInstance().log("${javaClass.simpleName} onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        CrashlyticsUtils.getInstance().log("${javaClass.simpleName} onDestroy")
    }

    //endregion lifecycle

    val toolbar: Toolbar? by bindOptionalView(R.id.toolbar)

    fun setCommonTranslucentBar() {
        // `toBoolean` yields true only for the text "true", ignoring case; any other resource
        // value gives dark status bar icons.
        val enableStatusBarLightMode =
            getString(R.string.enable_status_bar_light_mode).toBoolean()
        setStatusBarLightMode(this, enableStatusBarLightMode)
        // Also installs the default back icon and its navigation handler.
        enableBack()
        toolbar?.let {
            adjustToolbarForStatusBar(it)
        }
    }

    fun setToolbarTitle(title: String) {
        toolbar?.title = title
    }

    fun setToolbarTitle(@StringRes titleId: Int) {
        toolbar?.setTitle(titleId)
    }

    fun setToolbarRightText(@StringRes menuTextId: Int) {
        val menuText = getString(menuTextId)
        setToolbarRightText(menuText)
    }

    fun setToolbarRightText(menuText: String) {
        // The right-text menu's `right_text` item is expected to carry a `TextView` action view;
        // taps on it are passed to `onToolbarRightTextClick` with that `TextView`.
        toolbar?.inflateMenu(R.menu.menu_toolbar_right)
        toolbar?.menu?.findItem(R.id.right_text)?.let {
            (it.actionView as TextView).apply {
                text = menuText
                isClickable = true
                setOnClickListener {
                    onToolbarRightTextClick(this)
                }
            }
            it.isVisible = true
            it.isEnabled = true
        }
    }

    open fun onToolbarRightTextClick(view: View) {}

    fun setToolbarMenu(@MenuRes menuId: Int) {
        toolbar?.inflateMenu(menuId)
        // Registers this activity so `onMenuItemClick` receives taps on the inflated items.
        toolbar?.setOnMenuItemClickListener(this)
    }

    @JvmOverloads
    open fun enableBack(@DrawableRes iconResId: Int = R.drawable.ic_toolbar_back) {
        var navIcon = ContextCompat.getDrawable(this, iconResId)
        // `SRC_IN` keeps the icon's shape but paints it in the toolbar text color.
        navIcon?.setColorFilter(
            ContextCompat.getColor(this, R.color.default_toolbar_text_color),
            PorterDuff.Mode.SRC_IN
        )
        // Auto-mirroring flips the arrow in right-to-left layouts.
        navIcon?.isAutoMirrored = true
        toolbar?.navigationIcon = navIcon
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

}
