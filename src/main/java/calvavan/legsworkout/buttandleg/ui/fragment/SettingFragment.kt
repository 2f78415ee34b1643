/*
 * Customizes the shared settings screen. When the toolbar config reports navigation mode 1 it also
 * sets up navigation. Row clicks go to the base handler first; taps on the version row are then
 * timed, and enough taps each under 500 ms apart add a debug label to the version text.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import android.os.Bundle
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.feature.me.MeFragment
import config.app.common.ui.ToolbarConfig
import library.common.tools.AppUtils
import com.zj.lib.setting.view.TextDescriptor

class SettingFragment : MeFragment() {
    private var lastClickTime: Long = 0
    private var clickCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setToolbar() {
        super.setToolbar()

        if (ToolbarConfig.instance.getNavigationMode() == 1) {
            initNavigation()
        }
    }

    override fun onItemClick(id: Int) {
        // Ignores clicks once the fragment is detached, since the handler below reads mActivity
        // and the row container.
        if (!isAdded) return
        super.onItemClick(id)
        if (id == R.id.me_version) {
            val now = System.currentTimeMillis()
            // Five quick taps on the version row show the debug version
            if (now - lastClickTime < 500) {
                clickCount += 1
                if (clickCount == 5) {
                    // The cast assumes the version row was built as a TextDescriptor.
                    val descriptor = mContainerView.findRowDescriptor(R.id.me_version) as TextDescriptor
                    descriptor.content = "Version " + AppUtils.getVersionName(mActivity) + " " + mActivity.getString(R.string.debug_version)
                    mContainerView.updateRowDescriptor(R.id.me_version, descriptor)
                    // Reset so the label is only set again after another run of fast taps.
                    clickCount = 0
                }
            }
            lastClickTime = now
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
