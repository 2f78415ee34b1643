/*
 * Builds the main settings screen as five groups of rows, the last ending in a version row, and
 * renders them in a ContainerView. Row clicks and toggles go to a lazily created
 * WSettingPresenter. Google Fit work goes to a lazily created GoogleFitHelper, and the presenter
 * receives that same helper. The Fit toggle row is shown only when the store package is installed
 * or Play services report success. Fit outcomes come back through onActivityResult and a
 * main-thread FitResultEvent, which closes the shared loading dialog and sets the toggle.
 */
package com.zaldadex.workout.framework.feature.setting

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.text.TextUtils
import app.core.ui.common.util.CommonUtils
import com.zaldadex.workout.base.BaseMainFragment
import com.fitkit.google.FitResultEvent
import com.fitkit.google.GoogleFitHelper
import com.fitkit.google.GoogleFitUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.settingkit.lib.setting.base.ContainerProvider
import com.settingkit.lib.setting.row.AccountRowDescriptor
import com.settingkit.lib.setting.row.NormalRowDescriptor
import com.settingkit.lib.setting.row.OnSettingRowListener
import com.settingkit.lib.setting.row.SettingGroup
import com.settingkit.lib.setting.row.TextRowDescriptor
import com.settingkit.lib.setting.row.ToggleRowDescriptor
import com.settingkit.lib.tts.TtsSettings
import com.workoutkit.core.account.UserManager
import com.workoutkit.core.framework.R
import com.workoutkit.core.framework.feature.setting.GoogleFitInitializer
import com.workoutkit.core.framework.feature.setting.SettingPresenterInitializer
import com.workoutkit.core.framework.feature.setting.WSettingPresenter
import com.workoutkit.core.locale.util.LanguageHelper
import com.workoutkit.core.prefs.FitSettings
import com.zj.lib.setting.view.ContainerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class WSettingFragment : BaseMainFragment(), OnSettingRowListener, ContainerProvider {
  /**
   * Binds the ContainerView by id; mContainerView below reads through this delegate.
   */
  private val containerViewDelegate = CommonUtils.bindView<ContainerView>(this, R.id.container_view)

  /**
   * Both helpers are created on first use by the given initializers, which receive this fragment.
   */
  private val googleFitHelperDelegate = lazy(GoogleFitInitializer(this))
  private val settingHelperDelegate = lazy(SettingPresenterInitializer(this))

  /**
   * Only one progress dialog is tracked at a time; showLoading and dismissLoading share this
   * field.
   */
  private var loadingDialog: ProgressDialog? = null

  /**
   * Rebuilds the whole list in five groups on each call; rows are later found and updated by their
   * R.id values.
   */
  override fun updateViews() {
    // Initialised first, so TTS state is ready before the selected-TTS row reads getSelectedTts
    // below.
    TtsSettings.getInstance(getHostActivity()).init(getHostActivity())
    val groups = ArrayList<SettingGroup>()

    // Account
    val accountGroup = SettingGroup().apply {
      titleRes = R.string.mine
      showTopDivider = false
      showBottomDivider = false
    }
    groups.add(accountGroup)

    // Account Header
    val accountRow = AccountRowDescriptor(R.id.setting_account).apply {
      avatar = UserManager.getAvatar()
      defaultAvatarRes = R.drawable.icon_user_default
      titleText = UserManager.getName("click to login")
      subtitle = UserManager.getEmail("no emial")
    }
    accountGroup.addRow(accountRow)

    // Cloud backup
    val cloudRow = NormalRowDescriptor(R.id.setting_sync_user_data).apply {
      iconRes = R.drawable.ic_sync_data
      titleRes = R.string.setting_sync_user_data
      // Reading settingHelper here creates the presenter on first use.
      subtitle = settingHelper.getSyncStatus()
    }
    accountGroup.addRow(cloudRow)

    val deleteRemoteRow = NormalRowDescriptor(R.id.setting_delete_remote_data).apply {
      iconRes = R.drawable.ic_delete_backup
      titleRes = R.string.setting_delete_remote_data
    }
    accountGroup.addRow(deleteRemoteRow)

    // Workout
    val workoutGroup = SettingGroup().apply {
      titleRes = R.string.workout
      showTopDivider = false
      showBottomDivider = false
    }
    groups.add(workoutGroup)

    val soundOptionRow = NormalRowDescriptor(R.id.setting_sound_option).apply {
      iconRes = R.drawable.setting_sound_option
      titleRes = R.string.td_sound_option
    }
    workoutGroup.addRow(soundOptionRow)

    // Sound Playing
    val soundGroup = SettingGroup().apply {
      titleRes = R.string.tts_option
      showTopDivider = false
      showBottomDivider = false
    }
    groups.add(soundGroup)

    val tesSoundRow = NormalRowDescriptor(R.id.setting_sound_test).apply {
      iconRes = R.drawable.setting_sound_test
      titleRes = R.string.tts_test
    }
    soundGroup.addRow(tesSoundRow)

    val ttsRow = NormalRowDescriptor(R.id.setting_select_tts).apply {
      iconRes = R.drawable.setting_select_tts
      titleRes = R.string.select_tts
      subtitle = TtsSettings.getSelectedTts()
    }
    soundGroup.addRow(ttsRow)

    val downloadTtsRow = NormalRowDescriptor(R.id.setting_download_tts).apply {
      iconRes = R.drawable.setting_download_tts
      titleRes = R.string.download_tts
    }
    soundGroup.addRow(downloadTtsRow)

    val soundLangRow = NormalRowDescriptor(R.id.setting_sound_language).apply {
      iconRes = R.drawable.setting_sound_language
      titleRes = R.string.tts_name
      subtitle = settingHelper.getTtsName(getHostActivity())
    }
    soundGroup.addRow(soundLangRow)

    val moreTtsRow = NormalRowDescriptor(R.id.setting_download_more_tts).apply {
      iconRes = R.drawable.setting_download_more_tts
      titleRes = R.string.tts_data
    }
    soundGroup.addRow(moreTtsRow)

    val deviceTtsRow = NormalRowDescriptor(R.id.setting_device_tts).apply {
      iconRes = R.drawable.setting_device_tts
      titleRes = R.string.device_tts_setting
    }
    soundGroup.addRow(deviceTtsRow)

    // General
    val generalGroup = SettingGroup().apply {
      titleRes = R.string.setting_general
      showTopDivider = false
      showBottomDivider = false
    }
    groups.add(generalGroup)

    // Google Fit
    var googleFitAvailable = false
    // Fit is treated as available if either the store package is among installed packages or Play
    // services report SUCCESS. If both checks fail, the toggle row is left out.
    val context = getHostActivity()
    try {
      // whether the Google Play store is installed
      val packages = context.packageManager.getInstalledPackages(8192)
      // A null or empty package list skips the scan and leaves the flag false.
      if (packages != null && packages.size > 0) {
        for (packageInfo in packages) {
          if (!TextUtils.isEmpty(packageInfo.packageName)
              && packageInfo.packageName == "com.android.vending") {
            googleFitAvailable = true
            // 有googleplay市场
            break
          }
        }
      }
    } catch (e: RuntimeException) {
      // Errors during the package scan are printed, and control falls through to the Play services
      // check.
      e.printStackTrace()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    // Runs only when the store package was not found. For example, with no store package but
    // SUCCESS from Play services, the row is still shown.
    if (!googleFitAvailable) {
      try {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            == ConnectionResult.SUCCESS) {
          // 有google play service
          googleFitAvailable = true
        }
      } catch (e: Exception) {
        e.printStackTrace()
        googleFitAvailable = false
      }
    }
    // This is the only place the Fit toggle row is added, so setGoogleSyncChecked depends on this
    // branch having run.
    if (googleFitAvailable) {
      val googleFitRow = ToggleRowDescriptor(R.id.setting_sync_google).apply {
        setIconRes(R.drawable.setting_sync_google)
        titleRes = R.string.sync_google_fit
        // The initial toggle state reflects whether Fit is already connected.
        checked = GoogleFitUtils.isConnected(getHostActivity())
      }
      generalGroup.addRow(googleFitRow)

    }

    val healthDataRow = NormalRowDescriptor(R.id.setting_health_data).apply {
      iconRes = R.drawable.setting_health_data
      titleRes = R.string.setting_fit_health_data
    }
    generalGroup.addRow(healthDataRow)

    val remindRow = NormalRowDescriptor(R.id.setting_reminder).apply {
      iconRes = R.drawable.setting_reminder
      titleRes = R.string.remind_tip
    }
    generalGroup.addRow(remindRow)

    val unitSystemRow = NormalRowDescriptor(R.id.setting_unit).apply {
      iconRes = R.drawable.setting_unit
      titleRes = R.string.set_units
    }
    generalGroup.addRow(unitSystemRow)

    val langRow = NormalRowDescriptor(R.id.setting_language).apply {
      iconRes = R.drawable.setting_language
      titleRes = R.string.change_language_title
      subtitle = LanguageHelper.getCurrentLanguageName(getHostActivity())
    }
    generalGroup.addRow(langRow)


    val deleteRow = NormalRowDescriptor(R.id.setting_delete_data).apply {
      iconRes = R.drawable.setting_delete_data
      titleRes = R.string.reset_app
    }
    generalGroup.addRow(deleteRow)

    // support
    val supportGroup = SettingGroup().apply {
      titleRes = R.string.set_support_us
      showTopDivider = false
      showBottomDivider = false
    }
    groups.add(supportGroup)

    val rateRow = NormalRowDescriptor(R.id.setting_rate).apply {
      iconRes = R.drawable.setting_rate
      titleRes = R.string.rate_us
    }
    supportGroup.addRow(rateRow)

    val shareRow = NormalRowDescriptor(R.id.setting_share).apply {
      iconRes = R.drawable.setting_share
      titleRes = R.string.share_with_friend
    }
    supportGroup.addRow(shareRow)

    val feedbackRow = NormalRowDescriptor(R.id.setting_feedback).apply {
      iconRes = R.drawable.setting_feedback
      titleRes = R.string.feedback
    }
    supportGroup.addRow(feedbackRow)


    val policyRow = NormalRowDescriptor(R.id.setting_privacy).apply {
      iconRes = R.drawable.setting_privacy
      titleRes = R.string.privacy_policy
    }
    supportGroup.addRow(policyRow)

    // The version row is created and added in one block, with its subtitle taken from the
    // presenter.
    TextRowDescriptor(R.id.setting_version).apply {
      setSubtitle(settingHelper.getVersionText(getHostActivity()))
      supportGroup.addRow(this)
    }




    // render views
    mContainerView.setData(groups, this)
    // The groups are handed over with this fragment as row listener before build renders them.
    mContainerView.build()
  }

  override fun updateTitle() {
    super.updateTitle()
    // A literal title, not a string resource, is set after the base title update.
    setTitle("设置")
  }


  /**
   * Reading fitPresenter creates the GoogleFitHelper if needed, so this fragment and the presenter
   * share one helper instance.
   */
  open fun createPresenter(): WSettingPresenter {
    val viewDelegate = WSettingPresenter(this, fitPresenter)
    return viewDelegate
  }

  override fun getContainerView(): ContainerView = mContainerView

  /**
   * Only the request and result codes reach the Fit helper; the Intent data is not forwarded.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    fitPresenter.onActivityResult(requestCode, resultCode)
  }

  /**
   * Delivered on the main thread; ignored once the fragment is detached or has no activity.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: FitResultEvent) {
    if (!(isAdded && activity != null)) {
      return
    }
    fitPresenter.handleResult(event)
    dismissLoading()
    // Code 0 turns the toggle on and enables Fit settings, and code 2 turns it off. Any other code
    // leaves the toggle as it is, but the helper still gets the event and the dialog is still
    // dismissed.
    if (event.resultCode == 0) {
      setGoogleSyncChecked(true)
      // google sync 同步成功
      FitSettings.enable(getHostActivity())
    } else if (event.resultCode == 2) {
      setGoogleSyncChecked(false)
    }
  }

  /**
   * Dismisses and forgets the dialog only while it is showing; a dialog no longer showing stays
   * referenced until showLoading replaces it. Exceptions are printed, not rethrown.
   */
  private fun dismissLoading() {
    try {
      if (!isAdded || loadingDialog == null) {
        return
      }
      loadingDialog?.run {
        if (isShowing) {
          loadingDialog?.dismiss()
          loadingDialog = null
        }
      } ?: throw NullPointerException()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Updates the stored row and pushes it back so the view shows the new state. The cast needs the
   * Fit toggle row, which exists only when Fit was found available.
   */
  private fun setGoogleSyncChecked(checked: Boolean) {
    val googleFitRow = mContainerView.findRow(R.id.setting_sync_google) as ToggleRowDescriptor
    googleFitRow
        .apply {
          this.checked = checked
          mContainerView.updateRow(R.id.setting_sync_google, this)
        }
  }

  override fun getLayoutId(): Int = R.layout.fragment_setting

  override fun showLoading(show: Boolean) {
    if (show) {
      // Any earlier dialog is dismissed first so a showing dialog is never dropped from the field.
      dismissLoading()
      loadingDialog = ProgressDialog.show(getHostActivity(), null, getString(R.string.loading))
      // Cancelable, so the user can close it before any result event arrives.
      loadingDialog?.setCancelable(true)
    } else {
      dismissLoading()
    }
  }

  /**
   * Every row click is delegated to the presenter together with the host activity.
   */
  override fun onRowClick(id: Int) {
    settingHelper.handleRowClick(id, getHostActivity())
  }

  override fun onRowToggle(id: Int, checked: Boolean) {
    // Every toggle goes to the general handler first; the Fit toggle also goes to the Fit-specific
    // handler.
    settingHelper.handleRowToggle(id, checked, getHostActivity())
    if (id == R.id.setting_sync_google) {
      // The parameter named id shadows the fragment's property, so this.id passes the fragment's
      // own id, not the row id.
      settingHelper.handleGoogleFitToggle(this.id, checked, this)
    }
  }

  /**
   * These delegated properties must stay below the delegate fields, because initializers run in
   * declaration order and the delegate objects have to exist first.
   */
  private val mContainerView by containerViewDelegate
  private val fitPresenter: GoogleFitHelper by  googleFitHelperDelegate
  private val settingHelper: WSettingPresenter by settingHelperDelegate

  companion object {
    /**
     * Static access to the host activity for code outside this class.
     */
    @JvmStatic
    fun activityOf(wSettingFragment: WSettingFragment): Activity {
      return wSettingFragment.getHostActivity()
    }
  }
}
