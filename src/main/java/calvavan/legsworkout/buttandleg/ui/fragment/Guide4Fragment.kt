/*
 * Fragment for the new-user guide's height step: it restores a saved height into the picker and
 * saves the picker's unit and height back to preferences. Tapping the check row opens a loading
 * dialog and, depending on the checkbox, connects or disconnects a GoogleFitManager. That manager
 * is created lazily, and activity results are forwarded to it.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import workoutlib.core.app.utils.sendEvent
import android.app.ProgressDialog
import android.content.Intent
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity
import app.googlefit.GoogleFitManager
import common.util.unit.prefs.UnitPreferences as HeightPrefs
import kotlinx.android.synthetic.main.layout_guide_4.*

/**
 * @Description 身高
 */
class Guide4Fragment : NewUserGuideBaseFragment() {
    // Built on the first getPresenter call, from either a check-row tap or an activity result.
    private val presenterLazy = lazy { GoogleFitManager(mActivity) }

    private var loadingDialog: ProgressDialog? = null

    override fun getLayout(): Int {
        return R.layout.layout_guide_4
    }

    override fun initView() {
        val savedHeight = HeightPrefs.getHeight()
        // A saved height of zero or less counts as unset, so the picker keeps its default.
        if (savedHeight > 0) {
            heightPicker.setCurHeight(savedHeight)
            heightPicker.refresh()
        }
        // Each tap first dismisses any showing dialog, so the field holds only the newest one.
        ly_check.setOnClickListener {
            val b = checkbox.isChecked
            dismissLoading()
            loadingDialog = ProgressDialog.show(mActivity, null, getString(R.string.loading))
            loadingDialog?.setCancelable(true)
            // Failures from connect or disconnect are only logged, and the loading dialog stays
            // open.
            try {
                // An unchecked switch starts the connection, a checked one stops it
                if (!b) {
                    getPresenter().connect(this)
                } else {
                    getPresenter().disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }
    }

    private fun getPresenter(): GoogleFitManager {
        return presenterLazy.value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getPresenter().onActivityResult(requestCode, resultCode)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        sendEvent("guide_s4_show")
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // The unit is stored only when the activity's isReady is false and loadingDialog is null,
        // meaning no dialog was opened or the last one was cleared by dismissLoading.
        if (!(mActivity as NewUserGuideActivity).isReady && loadingDialog == null) {
            HeightPrefs.setHeightUnit(heightPicker.curUnit)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun dismissLoading() {
        try {
            // The field is cleared only when the dialog was still showing, so a dialog the user
            // cancelled stays referenced.
            if (isAdded) {
                if (loadingDialog?.isShowing == true) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Any exception is logged, and the height is then left unsaved.
    fun saveHeight() {
        try {
            if (heightPicker != null) {
                HeightPrefs.setHeightData(heightPicker.curHeightData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val INITIAL_INDEX: Int = 0
    }
}
