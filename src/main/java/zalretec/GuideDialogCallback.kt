/*
 * Handles the body record picker's position events. A selection opens ZalreTecGuideFragment for
 * that position and re-shows the picker when the guide closes. A change turns on the first
 * MeasureStore property, stores the period and sends "daily_home_refresh".
 */
package zalretec

import androidx.fragment.app.FragmentActivity
import app.measure.MeasureStore
import calvavan.legsworkout.buttandleg.view.ZalreTecCardView
import androidx.appcompat.ui.base.event.EventManager
import ui.bodyrecord.ZalreTecGuideFragment
import ui.bodyrecord.BodyRecordPickerDialog
import ui.bodyrecord.GuideDismissListener
import ui.bodyrecord.OnPositionListener

class GuideDialogCallback (val view: ZalreTecCardView,val dialog: BodyRecordPickerDialog) :
    OnPositionListener {

    override fun onPositionSelected(newPosition: Int) {
        // view.context must be a FragmentActivity, or the cast throws.
        val fragmentManager = (view.context as FragmentActivity).supportFragmentManager
        val guide = ZalreTecGuideFragment.Launcher.launch(fragmentManager, newPosition)
        guide.dismissListener = object : GuideDismissListener {
            override fun onGuideDismissed() {
                // 向导关闭后重新显示对话框
                dialog.show()
            }
        }
    }

    override fun onPositionChanged(newPosition: Int) {
        val property = MeasureStore.properties[0]
        MeasureStore.enabled.setValue(MeasureStore.instance, property, true)
        MeasureStore.instance.setPeriod(newPosition)
        // The refresh event goes out only after the store holds the new values.
        EventManager.getInstance().notify("daily_home_refresh")
    }
}
