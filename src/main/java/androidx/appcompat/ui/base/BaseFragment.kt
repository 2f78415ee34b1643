/*
 * Abstract fragment base that mirrors the activity base. `onAttach` keeps the host in `mActivity`,
 * and `onCreateView` inflates `getLayout()` into `rootView`. `onViewCreated` then runs
 * `initViewModel` and `observe`, and `onActivityCreated` runs `setToolbar`, `initData` and
 * `initView` in that order. Lifecycle steps are logged with the class name. The toolbar helpers
 * act on the optional `toolbar` view inside the fragment and depend on `mActivity` for resources,
 * so they need an attached fragment.
 */
package androidx.appcompat.ui.base

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.ui.base.utils.CrashlyticsUtils
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import common.core.utils.adjustToolbarForStatusBar
import common.core.utils.bindOptionalView

abstract class BaseFragment : Fragment(), Toolbar.OnMenuItemClickListener {

    abstract fun getLayout(): Int

    /**
     * 注册 toolBar
     */
    open fun setToolbar() {
        // The default only adjusts the toolbar for the status bar, so subclasses that override it
        // should call super to keep that step.
        toolbar?.let {
            adjustToolbarForStatusBar(it)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    /**
     * The default back action closes the whole host activity; `enableBack` routes navigation taps
     * here.
     */
    open fun onBackPressed() {
        mActivity.finish()
    }

    /**
     * 初始化 Fragment 之外的数据
     */
    open fun initData() {}

    /**
     * 初始化View，只能写与界面有关的逻辑
     */
    open fun initView() {}

    /**
     * 初始化ViewModel
     */
    open fun initViewModel() {}

    /**
     * 注册LiveData观察者
     */
    open fun observe() {}

    /**
     * Access before `onAttach` throws `UninitializedPropertyAccessException`.
     */
    lateinit var mActivity: Activity
    /**
     * Assigned in `onCreateView`; not available before that.
     */
    lateinit var rootView: View

    //region lifecycle
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Kept for context-dependent calls such as string lookup and drawable loading.
        mActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashlyticsUtils.getInstance().log("${javaClass.simpleName} onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        CrashlyticsUtils.getInstance().log("${javaClass.simpleName} onCreateView")
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayout(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These run once the view exists, before the toolbar, data and view hooks in
        // `onActivityCreated`.
        initViewModel()
        observe()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        CrashlyticsUtils.getInstance().log("${javaClass.simpleName} onActivityCreated")
        // The toolbar is set up first so `initData` and `initView` can rely on its title and menu.
        setToolbar()
        initData()
        initView()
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

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        CrashlyticsUtils.getInstance().log("${javaClass.simpleName} onDestroy")
    }

    //endregion lifecycle

    val toolbar: Toolbar? by bindOptionalView(R.id.toolbar)

    fun setToolbarTitle(@StringRes titleId: Int) {
        toolbar?.setTitle(titleId)
    }

    fun setToolbarTitle(title: String) {
        toolbar?.title = title
    }

    fun setToolbarMenu(@MenuRes menuId: Int) {
        toolbar?.inflateMenu(menuId)
        toolbar?.setOnMenuItemClickListener(this)
    }

    fun setToolbarRightText(@StringRes menuTextId: Int) {
        // Resolved through the host activity, so this needs the fragment to be attached.
        val menuText = mActivity.getString(menuTextId)
        setToolbarRightText(menuText)
    }

    fun setToolbarRightText(menuText: String) {
        // Same right-text setup as the activity; taps reach this fragment's
        // `onToolbarRightTextClick`.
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

    @JvmOverloads
    open fun enableBack(@DrawableRes iconResId: Int = R.drawable.ic_toolbar_back) {
        // The icon and its tint color are loaded with the activity context.
        var navIcon = ContextCompat.getDrawable(mActivity, iconResId)
        navIcon?.setColorFilter(
            ContextCompat.getColor(mActivity, R.color.default_toolbar_text_color),
            PorterDuff.Mode.SRC_IN
        )
        navIcon?.isAutoMirrored = true
        toolbar?.navigationIcon = navIcon
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

}
