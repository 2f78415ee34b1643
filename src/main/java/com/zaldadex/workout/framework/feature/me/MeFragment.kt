/*
 * Builds the "me" settings screen as grouped rows in a ContainerView and sends row clicks and
 * Google Fit toggle changes to a MePresenter. initView fills three groups and styles the
 * container. Row taps go through onItemClick to the presenter, and toggle flips go through
 * onToggleChanged. Google Fit connection results arrive through a LiveData observer, which clears
 * the progress dialog and sets the toggle. Named events reach onEvent, which reconnects Google
 * Fit, refreshes the account row and starts a sync after login, or resets the account row and
 * toggle after logout. The progress dialog is shared state: showLoading replaces it and
 * dismissProgressDialog clears it.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.ProgressDialog
import android.content.Intent
import android.view.ViewGroup
import com.zaldadex.workout.base.BaseMainFragment
import androidx.core.content.res.ResourcesCompat
import androidx.core.lg.*
import androidx.core.lg.sync.SyncManager
import calvavan.legsworkout.buttandleg.R
import com.analytics.event.AnalyticsUtils
import library.common.tools.AppUtils
import com.zaldadex.workout.ads.AdsManager
import common.core.app.base.language.AppLanguageConfig
import com.zaldadex.workout.base.view.bindView
import com.zaldadex.workout.framework.SnackbarUtils
import com.zaldadex.workout.framework.data.RemoveAdsConfig
import com.zaldadex.workout.framework.listener.SyncDataEventListener
import com.zaldadex.workout.framework.utils.FeedbackUtils
import com.fitness.googlefit.GoogleFitManager
import com.fitness.googlefit.GoogleFitUtils
import com.zj.lib.setting.base.ContainerViewHost
import com.zj.lib.setting.view.ContainerEventListener
import com.zj.lib.setting.view.ContainerView
import com.zj.lib.setting.view.GroupDescriptor
import com.zj.lib.setting.view.ItemDescriptor
import com.zj.lib.setting.view.TextDescriptor
import com.zj.lib.setting.view.ToggleRowDescriptor
import java.util.ArrayList

/**
 * Personal center
 */
open class MeFragment : BaseMainFragment(),
    ContainerViewHost,
    ContainerEventListener {

    /**
     * Bound to R.id.container_view; initView, onResume, setGoogleFitChecked and onEvent all read
     * or update rows through it.
     */
    val mContainerView: ContainerView by bindView(R.id.container_view)
    /**
     * Created once with mActivity and reused for connect, for activity results and by the
     * presenter, so all of them act on the same manager.
     */
    val googleFitManager: GoogleFitManager by lazy {
        GoogleFitManager(mActivity)
    }


    /**
     * Built on the first click or toggle and shares googleFitManager with this fragment.
     */
    private val presenter by lazy { MePresenter(this, googleFitManager) }

    /**
     * Holds at most one dialog reference; it is null before the first showLoading(true) and after
     * a successful dismiss.
     */
    private var progressDialog: ProgressDialog? = null

    override fun getLayout(): Int {
        return R.layout.fragment_me
    }

    override fun getContainerView() = mContainerView

    /**
     * Each name here matches a branch in onEvent.
     */
    override fun listEvents(): Array<out String>? {
        return arrayOf(
            "account_login",
            "account_logout",
            "sync_data_event",
            "google_fit_event"
        )
    }

    override fun initView() {
        super.initView()
        // Groups appear in list order: main settings, then support rows, then the version footer.
        val groups = ArrayList<GroupDescriptor>()
        groups.add(
            GroupDescriptor().apply {
                headRResId = R.string.main_setting
                showTopDivider = false
                showBottomBg = true
                bottomMarginDP = 5
                showTopDivider = true
                margin = 12

                add(
                    ItemDescriptor(R.id.me_profile).apply {
                        iconRes = R.drawable.icon_setting_myprofile
                        titleRResId = R.string.my_profile
                    }
                )
                add(
                    ItemDescriptor(R.id.me_workout_settings).apply {
                        iconRes = R.drawable.icon_setting_wset
                        titleRResId = R.string.workout_settings
                    }
                )
                add(
                    ItemDescriptor(R.id.me_general_settings).apply {
                        iconRes = R.drawable.icon_setting_gset
                        titleRResId = R.string.setting_general
                    }
                )

                add(
                    ItemDescriptor(R.id.me_language).apply {
                        iconRes = R.drawable.icon_setting_language
                        titleRResId = R.string.change_language_title
                    }
                )
                add(
                    ToggleRowDescriptor(R.id.me_fit).apply {
                        iconRes = R.drawable.icon_setting_gfit
                        titleRResId = R.string.connect_with_google_fit
                        // The toggle's starting state is read once while the rows are built; later
                        // changes go through setGoogleFitChecked.
                        isChecked = GoogleFitUtils.isConnected(mActivity)
                        showDivider = false
                    }
                )
            }
        )
        groups.add(
            GroupDescriptor().apply {
                showTopDivider = true
                margin = 12
                // If hideMoreFunction is already true, the remove-ads row is never added. If it
                // becomes true later, onResume removes the row.
                if (!RemoveAdsConfig.hideMoreFunction) {
                    add(
                        ItemDescriptor(R.id.me_remove_ad).apply {
                            iconRes = R.drawable.icon_setting_removead
                            titleRResId = R.string.remove_ad
                        }
                    )
                }
                add(
                    ItemDescriptor(R.id.me_rate_us).apply {
                        iconRes = R.drawable.icon_setting_rateus
                        titleRResId = R.string.rate_us
                    }
                )
                add(
                    ItemDescriptor(R.id.me_feedback).apply {
                        iconRes = R.drawable.icon_setting_feedback
                        titleRResId = R.string.feedback
                        showDivider = false
                    }
                )

            }
        )
        groups.add(
            GroupDescriptor().apply {
                showBottomBg = false
                bgRes = R.color.activity_bg_color
                add(
                    TextDescriptor(R.id.me_version).apply {
                        // Shows the app's version name from AppUtils, for example "Version 1.2"
                        // when it returns "1.2".
                        title = "Version ${AppUtils.getVersionName(mActivity)}"
                        titleColorRes = R.color.gray_888
                    }
                )
            }
        )
        // initData runs after the data, the listener and all styling are set. onResume calls it
        // again after changing dataList.
        mContainerView.apply {
            dataList = groups
            eventListener = this@MeFragment
            setItemHeight(60)
            setItemPadding(15)
            setDividerMarginLeft(65)
            setDividerMarginRight(10)
            setHeaderSize(18)
            setHeaderColor(R.color.me_group_header_text_color)
            setTitleColor(R.color.black)
            setHeaderStyle(ResourcesCompat.getFont(mActivity, R.font.lato_black))
            setTitleSize(16)
            val font = ResourcesCompat.getFont(mActivity, R.font.lato_regular)
            setTitleStyle(font)
            setSubTitleStyle(font)
            initData()
        }

        // A snackbar appears only when the value is true; false or null does nothing. Observation
        // is tied to this fragment's lifecycle.
        FeedbackUtils.getFeedBackLiveData().observe(this, {
            if (it == true) {
                SnackbarUtils.showSnackbar(
                    mActivity,
                    rootView as ViewGroup,
                    getString(R.string.toast_feedback_text)
                )
            }
        })


        // Every result first clears the dialog opened by showLoading. Values other than 0 and 2
        // change nothing else.
        GoogleFitManager.connectResultResult.observe(this, {
            dismissProgressDialog()

            // 0 turns the Google Fit toggle on, 2 turns it off
            when (it) {
                0 -> {
                    setGoogleFitChecked(true)
                    // The toggle is switched on before the ads call, so an exception there is only
                    // printed and the toggle stays on.
                    try {
                        AdsManager.onGoogleFitConnected(mActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                2 -> {
                    setGoogleFitChecked(false)
                }
            }
        }
        )
    }

    /**
     * Calling this with true twice dismisses the first dialog before showing a new one, so only
     * the newest dialog is referenced.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            dismissProgressDialog()
            progressDialog =
                ProgressDialog.show(mActivity, null, getString(R.string.loading))
            // The user can cancel the dialog. A cancelled dialog is no longer showing, so
            // dismissProgressDialog leaves its reference in place.
            progressDialog?.setCancelable(true)
        } else {
            dismissProgressDialog()
        }
    }

    fun dismissProgressDialog() {
        try {
            // The dialog is dismissed and cleared only while the fragment is attached and the
            // dialog is showing. Any exception is printed instead of thrown.
            if (isAdded && progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(id: Int) {
        presenter.onItemClick(id, mActivity)
    }

    /**
     * The cast relies on R.id.me_fit being the ToggleRowDescriptor built in initView. updateItem
     * writes the changed descriptor back to the container.
     */
    fun setGoogleFitChecked(isChecked: Boolean) {
        (mContainerView.getItem(R.id.me_fit) as ToggleRowDescriptor).let {
            it.isChecked = isChecked
            mContainerView.updateItem(R.id.me_fit, it)
        }
    }

    /**
     * The analytics event is logged only while the fragment is attached, and its label depends on
     * isChecked. The presenter receives the new state either way. Other ids are ignored.
     */
    override fun onToggleChanged(id: Int, isChecked: Boolean) {
        when (id) {
            R.id.me_fit -> {
                if (isAdded)
                    AnalyticsUtils.logEvent(
                        mActivity,
                        "me_click_googlefit",
                        if (isChecked) "开→关" else "关→开"
                    )
                presenter.onToggleGoogleFit(this, isChecked)
            }
            else -> {

            }
        }
    }

    /**
     * Only requestCode and resultCode are passed to the manager; the Intent data is not used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        googleFitManager.onActivityResult(requestCode, resultCode)

    }

    override fun onEvent(event: String, vararg args: Any?) {
        when (event) {
            "google_fit_event" -> {
                // Starts a new connection attempt. Its outcome comes back through the
                // connectResultResult observer in initView.
                googleFitManager.connect()
            }
            "account_login" -> {
                // args[0] must be a Boolean, where true means login succeeded. A missing or
                // non-Boolean value throws.
                val state = args[0] as Boolean
                if (state) {
                    android.util.Log.d("MeFragment", "login success")
                    SnackbarUtils.showIconSnackbar(
                        mActivity,
                        rootView as ViewGroup,
                        getString(R.string.toast_log_in_account),
                        R.drawable.icon_toast_success,
                        null
                    )

                    (mContainerView.getItem(R.id.setting_account) as? SyncDescriptor)?.apply {
                        // This runs only when the container holds a SyncDescriptor under
                        // R.id.setting_account; otherwise the safe cast skips it. The row is
                        // refreshed with the descriptor's own avatar, user name and sync status.
                        val userIcon = userAvatarUrl
                        val userName = getUserName()
                        val lastBackupDate = syncStatus
                        updateUserData(true, userIcon, userName, lastBackupDate)
                        mContainerView.updateItem(R.id.setting_account, this)
                    }

                    // A sync with MySyncWorker starts after the account row is refreshed, and each
                    // login success creates a new listener.
                    SyncManager.syncUserData(
                        mActivity,
                        MySyncWorker::class.java,
                        SyncDataEventListener(),
                        true
                    )
                } else {
                    SnackbarUtils.showIconSnackbar(
                        mActivity,
                        rootView as ViewGroup,
                        getString(R.string.toast_network_error),
                        R.drawable.icon_toast_alert,
                        null
                    )
                    // args[1] must exist, or indexing throws. If it is not an Exception, the safe
                    // cast yields null and the log prints "null".
                    val errorMessage = args[1] as? Exception
                    android.util.Log.d("MeFragment", "login error ${errorMessage?.message}")
                }
            }
            "account_logout" -> {
                (mContainerView.getItem(R.id.setting_account) as? SyncDescriptor)?.apply {
                    // After logout the row shows no avatar, uses the backup label in place of a
                    // name and keeps its current sync status.
                    updateUserData(
                        false,
                        "",
                        mActivity.getString(R.string.set_backup),
                        syncStatus
                    )
                    mContainerView.updateItem(R.id.setting_account, this)
                }
                // After logout the Google Fit toggle is also shown as off.
                setGoogleFitChecked(false)
            }
            "sync_data_event" -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Handles hideMoreFunction turning true after initView. The row is removed from every
        // group that contains it, and then the container rebuilds. The null check means initData
        // runs only when the row is present.
        if (RemoveAdsConfig.hideMoreFunction && mContainerView.getItem(R.id.me_remove_ad) != null) {
            with(mContainerView) {
                getItem(R.id.me_remove_ad)?.let { item ->
                    for (group in dataList) {
                        group.subItemList.remove(item)
                    }
                }
                initData()
            }
        }
    }

    override fun setToolbar() {
        super.setToolbar()
        // The title is upper-cased with the app's language locale rather than the device default.
        setToolbarTitle(mActivity.getString(R.string.mine).uppercase(AppLanguageConfig.locale))
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Logged each time this page becomes visible, with an empty label.
        AnalyticsUtils.logEvent(mActivity, "me_show", "")
        AppUtils.onPageVisible(mActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
