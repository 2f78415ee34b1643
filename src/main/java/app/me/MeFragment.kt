/*
 * Builds the Me tab's settings list as three sections of rows handed to a ContainerView, then
 * reacts to row clicks, toggle changes and broadcast events. setupRows fills the view and
 * registers two observers: a purchase result that shows a toast, and the Google Fit status that
 * flips the Fit row and starts workout and weight syncing. Clicks and toggle changes go to a
 * lazily made MePresenter, which shares the lazily made GoogleFitManager with onActivityResult and
 * the google_fit_event handler. Login and logout events refresh the account row, and logout also
 * turns the Fit row off.
 */
package app.me

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.setting.view.ContainerView
import androidx.appcompat.widget.setting.view.a_2
import androidx.lifecycle.Observer
import androidx.lifecycle.u_2
import app.analytics.Analytics
import app.base.BaseFragment
import app.daily.home.AnalyticsHelper
import app.daily.home.AppUtils
import app.fitsync.GoogleFitSync
import app.focusarea.ProcessLifecycle
import app.googlefit.GoogleFitManager
import app.iap.IapPrefs
import app.log.AppLogger
import app.login.MmkvUtils
import app.settings.container.ContainerHost
import app.settings.row.GeneralRowItem
import app.settings.row.OnRowClickListener
import app.settings.row.ToggleRowItem
import app.settings.row.VersionRowItem
import app.store.PurchaseLiveData
import app.sync.SyncSupport
import app.toast.ToastHelper
import app.util3.FontLoader
import app.viewbinding.bindView
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.R.id as Id
import com.zaldadex.workout.framework.feature.me.MePresenter
import com.zaldadex.workout.framework.feature.me.MySyncWorker
import com.google.android.gms.common.api.n_2

/**
 * Me tab: settings rows, the Google Fit toggle and account login / logout events.
 */
class MeFragment : BaseFragment(), ContainerHost, OnRowClickListener {
    /**
     * Held so a new dialog can replace an older one; showProgressDialog clears it first, and
     * dismissProgressDialog sets it back to null after dismissing.
     */
    private var progressDialog: ProgressDialog? = null

    private val mContainerView: ContainerView by bindView(Id.container_view)

    /**
     * Created on first use, once mActivity is available; the same instance goes to the presenter,
     * onActivityResult and the disconnect on google_fit_event.
     */
    private val fitHelperLazy = lazy { GoogleFitManager(mActivity) }
    /**
     * Reading presenterLazy.value also forces fitHelperLazy, so the presenter and the fragment
     * work with one manager.
     */
    private val presenterLazy = lazy { MePresenter(this, fitHelperLazy.value) }

    override fun getContainerView(): ContainerView {
        return mContainerView
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Each name listed here has a branch in onEvent, so a new branch there needs its name added
     * here as well.
     */
    override fun eventNames(): Array<String> {
        return arrayOf("account_login", "account_logout", "sync_data_event", "google_fit_event")
    }

    override fun setupRows() {

        val sections = ArrayList<a_2>()

        // First section: five rows ending with the Google Fit toggle, whose id me_fit is looked up
        // again by updateGoogleFitRow.
        val sectionMe = a_2()
        sectionMe.apply {
            a = R.string.main_setting
            t = true
            x = 5
            r = true
            q = 12
        }

        val meProfileRow = GeneralRowItem(Id.me_profile).apply {
            iconRes = R.drawable.icon_setting_myprofile
            titleRes = R.string.my_profile
        }
        sectionMe.a(meProfileRow)

        val workoutSettingsRow = GeneralRowItem(Id.me_workout_settings).apply {
            iconRes = R.drawable.icon_setting_wset
            titleRes = R.string.workout_settings
        }
        sectionMe.a(workoutSettingsRow)

        val generalSettingsRow = GeneralRowItem(Id.me_general_settings).apply {
            iconRes = R.drawable.icon_setting_gset
            titleRes = R.string.setting_general
        }
        sectionMe.a(generalSettingsRow)

        val languageRow = GeneralRowItem(Id.me_language).apply {
            iconRes = R.drawable.icon_setting_language
            titleRes = R.string.change_language_title
        }
        sectionMe.a(languageRow)

        val googleFitRow = ToggleRowItem(Id.me_fit).apply {
            iconRes = R.drawable.icon_setting_gfit
            titleRes = R.string.connect_with_google_fit
            // The initial toggle state comes from u_2.f when the list is built; later changes go
            // through updateGoogleFitRow.
            checked = u_2.f(mActivity)
            clickable = false
        }
        sectionMe.a(googleFitRow)

        sections.add(sectionMe)


        val sectionAnnex = a_2()

        sectionAnnex.apply {
            r = true
            q = 12
        }

        // The remove-ad row is added only while ads are still on; i0 takes it out if a purchase
        // happens after the list was built.
        if (!IapPrefs.removeAds) {
            val removeAd = GeneralRowItem(Id.me_remove_ad).apply {
                iconRes = R.drawable.icon_setting_removead
                titleRes = R.string.remove_ad
            }
            sectionAnnex.a(removeAd)
        }


        val rateUsRow = GeneralRowItem(Id.me_rate_us).apply {
            iconRes = R.drawable.icon_setting_rateus
            titleRes = R.string.rate_us
        }
        sectionAnnex.a(rateUsRow)

        val feedbackRow = GeneralRowItem(Id.me_feedback).apply {
            iconRes = R.drawable.icon_setting_feedback
            titleRes = R.string.feedback
            clickable = false
        }
        sectionAnnex.a(feedbackRow)

        sections.add(sectionAnnex)

        val sectionVersion = a_2()
        sectionVersion.apply {
            t = false
            p = R.color.activity_bg_color
        }

        val versionRow = VersionRowItem()
        val context = mActivity
        val packageName = context.packageName
        val info = n_2.j(context, packageName)
        val versionName = "Version " + info?.versionName
        versionRow.versionText = versionName
        versionRow.textColorRes = R.color.gray_888
        sectionVersion.a(versionRow)

        sections.add(sectionVersion)

        // Sections and the click listener are set, and the styling below applied, before b()
        // renders the list.
        mContainerView.b = sections
        mContainerView.c = this

        mContainerView.setItemHeight(60)
        mContainerView.setItemPadding(15)
        mContainerView.setDividerMarginLeft(65)
        mContainerView.setDividerMarginRight(10)
        mContainerView.setHeaderSize(18)
        mContainerView.setHeaderColor(R.color.me_group_header_text_color)
        mContainerView.setTitleColor(R.color.black)
        mContainerView.setHeaderStyle(FontLoader.getFont(R.font.lato_black, mActivity))
        mContainerView.setTitleSize(16)
        val regularTypeface = FontLoader.getFont(R.font.lato_regular, mActivity)
        mContainerView.setTitleStyle(regularTypeface)
        mContainerView.setSubTitleStyle(regularTypeface)
        // A render failure is only printed, so the observers below are still registered.
        try {
            mContainerView.b()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Observer tied to the fragment's lifecycle; only a true result shows the toast, while
        // false or null does nothing.
        PurchaseLiveData().observe(this, Observer { success ->
            if (success == true) {
                ToastHelper.show(mActivity, rootView as ViewGroup, R(R.string.toast_feedback_text))
            }
        })

        // Google Fit connection status: 0 turns the row on, 2 turns it off
        GoogleFitManager.status.observe(this) { status ->
            dismissProgressDialog()
            // The dialog is dismissed for every status; values other than 0 and 2 leave the row as
            // it is.
            when (status) {
                0 -> {
                    updateGoogleFitRow(true)
                    // A sync failure is printed and does not undo the toggle already turned on
                    // above.
                    try {
                        val activity: Activity? = mActivity
                        if (activity != null) {
                            GoogleFitSync.syncWorkouts(activity)
                            GoogleFitSync.syncWeights(activity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                2 -> {
                    updateGoogleFitRow(false)
                }
            }
        }
    }

    override fun setToolbar() {
        super.setToolbar()
        val title = mActivity.getString(R.string.mine)
        // The title is uppercased with ProcessLifecycle.locale rather than the device default.
        toolbar?.setTitle(title.uppercase(ProcessLifecycle.locale))
    }

    override fun onShow() {
        super.onShow()
        Analytics.logEvent(mActivity, "me_show", "")
        AnalyticsHelper.onPageShown(mActivity)
    }

    /**
     * After a purchase, the remove-ad row is removed from every section holding it and the list is
     * re-rendered; when ads are still on or the row is already gone, nothing changes.
     */
    override fun i0() {
        super.i0()

        // 如果已经去广告了，就移除 去广告的条目
        if (IapPrefs.removeAds && mContainerView.a(Id.me_remove_ad) != null) {
            val removeAdRow = mContainerView.a(Id.me_remove_ad)
            if (removeAdRow != null) {
                for (section in mContainerView.b) {
                    section.o.remove(removeAdRow)
                }
            }
            mContainerView.b()
        }

    }

    override fun onEvent(event: String, vararg args: Any?) {
        when (event) {
            "sync_data_event" -> {
                // do nothing
            }
            "account_login" -> {
                // args[0] must be present and a Boolean, or this cast throws.
                val success = args[0] as Boolean

                if (success) {
                    AppLogger.debug("login success")
                    ToastHelper.showWithIcon(
                        mActivity,
                        rootView as ViewGroup,
                        R(R.string.toast_log_in_account),
                        R.drawable.icon_toast_success,
                        null
                    )

                    val row = mContainerView.a(Id.setting_account)

                    // The account row is redrawn only when it exists and is a SyncDescriptor;
                    // otherwise the safe cast yields null and the redraw is skipped.
                    val accountRow = row as? SyncDescriptor

                    val userPhotoUrl = if (AppUtils.getFirebaseAuth()?.currentUser != null) {
                        MmkvUtils.getPrefs().getString("login_user_photo_url", "")
                    } else {
                        ""
                    }
                    val userEmail = if (AppUtils.getFirebaseAuth()?.currentUser != null) {
                        AppUtils.getFirebaseAuth()?.currentUser?.o()
                    } else {
                        ""
                    }

                    // Sync status is reloaded before the account row is passed back to c.
                    AppUtils.loadSyncStatus()

                    if (accountRow != null) {
                        mContainerView.c(Id.setting_account, accountRow)
                    }

                    // 立即同步数据
                    SyncSupport.syncUserData<MySyncWorker>(mActivity)
                } else {
                    ToastHelper.showWithIcon(
                        mActivity,
                        rootView as ViewGroup,
                        R(R.string.toast_network_error),
                        R.drawable.icon_toast_alert,
                        null
                    )
                    // The safe cast covers a second argument that is not an Exception, giving a
                    // null message, but args[1] itself must be present.
                    AppLogger.error("login error ${(args[1] as? Exception)?.message}")
                }
            }
            "account_logout" -> {
                val row = mContainerView.a(Id.setting_account)
                val accountRow = row as? SyncDescriptor
                val subTitle = mActivity.getString(R.string.set_backup)
                AppUtils.loadSyncStatus()
                if (accountRow != null) {
                    mContainerView.c(Id.setting_account, accountRow)
                }
                // Logout shows the Fit row as off without calling disconnect on the manager here.
                updateGoogleFitRow(false)
            }
            "google_fit_event" -> {
                // Uses the same manager instance the presenter holds.
                fitHelperLazy.value.disconnect()
            }
        }
    }

    override fun onItemClick(itemId: Int) {
        // Every plain row click, remove-ad and rate-us included, is routed to the presenter along
        // with the activity.
        presenterLazy.value.handleClick(itemId, mActivity)
    }

    override fun onToggleChanged(itemId: Int, isOn: Boolean) {
        // Other toggle ids are ignored; for the Fit toggle the click is logged only when T()
        // holds, but it is always handed to the presenter.
        if (itemId == Id.me_fit) {
            if (T()) {
                Analytics.logEvent(mActivity, "me_click_googlefit", if (isOn) "开→关" else "关→开")
            }
            presenterLazy.value.handleToggleChanged(this, isOn)
        }
    }

    override fun showProgressDialog() {
        // Dismissing first keeps a single dialog reference; the dialog is cancelable, so the user
        // can also close it without dismissProgressDialog.
        dismissProgressDialog()
        progressDialog = ProgressDialog.show(mActivity, null, R(R.string.loading))
        progressDialog?.setCancelable(true)
    }

    fun dismissProgressDialog() {
        try {
            // The dialog is dismissed only when T() holds and it is showing; otherwise the
            // reference stays set until the next showProgressDialog replaces it, and any exception
            // from dismiss is printed.
            if (T()) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code; any filtering is left to the
        // manager.
        fitHelperLazy.value.onActivityResult(requestCode, resultCode)
    }

    fun updateGoogleFitRow(checked: Boolean) {
        // Hard cast that throws if me_fit is missing or not a ToggleRowItem, so setupRows must
        // have built the list first; passing the row back to c applies the new checked state.
        val fitRow = mContainerView.a(Id.me_fit) as ToggleRowItem
        fitRow.checked = checked
        mContainerView.c(Id.me_fit, fitRow)
    }
}
