/*
 * Shows a list with a single row for the rest offset, whose right-hand text is the saved offset in
 * signed seconds. Tapping that row opens a rest-set dialog that starts at the saved value. A
 * confirmed choice is saved first and then the same row is rebuilt in place from the saved value.
 * Cancelling changes nothing.
 */
package com.zaldadex.workout.framework.feature.me

import androidx.core.content.res.ResourcesCompat
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import com.cytevex.widget.picker.WorkoutRestSetDialog
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zj.lib.setting.view.ContainerEventListener
import com.zj.lib.setting.view.ContainerView
import com.zj.lib.setting.view.GroupDescriptor
import com.zj.lib.setting.view.ItemDescriptor
import lib.workout.picker.dialog.OnRestSetListener

/**
 * Workout settings of the Mine tab: the seconds added to (or taken from) the rest between exercises,
 * kept in [WorkoutSp.addRestTime] for the rest screen.
 */
class WorkoutSettingsActivity : BaseActivity(), ContainerEventListener {

    /**
     * The lookup runs on first use in initView, which must come after the layout holding
     * container_view is set; otherwise the !! throws.
     */
    private val containerView: ContainerView by lazy { findViewById<ContainerView>(R.id.container_view)!! }

    override fun getLayout(): Int = R.layout.activity_workout_settings

    override fun initView() {
        val group = GroupDescriptor().apply {
            showTopDivider = true
            showBottomBg = true
            margin = 12
            add(
                ItemDescriptor(R.id.me_workout_rest_time).apply {
                    titleRResId = R.string.rest
                    rightText = restTimeText()
                    showDivider = false
                }
            )
        }
        containerView.apply {
            dataList = arrayListOf(group)
            eventListener = this@WorkoutSettingsActivity
            setItemHeight(60)
            setItemPadding(15)
            setTitleColor(R.color.black)
            setTitleSize(16)
            val font = ResourcesCompat.getFont(this@WorkoutSettingsActivity, R.font.lato_regular)
            setTitleStyle(font)
            setSubTitleStyle(font)
            // initData is called last, once the data list, the listener and every style setter
            // have been applied.
            initData()
        }
    }

    override fun initToolbar() {
        setToolbarBack()
        setToolbarTitle(R.string.workout_settings)
    }

    /** The rest offset as shown on the row, e.g. "+5 s", "0 s", "-10 s". */
    fun restTimeText(): String {
        val seconds = WorkoutSp.addRestTime
        // Only positive values get a plus sign, because negatives already carry a minus and zero
        // is shown unsigned: 5 gives "+5 s", 0 gives "0 s" and -10 gives "-10 s".
        return if (seconds > 0) "+$seconds s" else "$seconds s"
    }

    override fun onItemClick(id: Int) {
        if (id == R.id.me_workout_rest_time) {
            // The dialog opens at the value now saved, so re-opening it shows the last confirmed
            // choice.
            val dialog = WorkoutRestSetDialog(this, WorkoutSp.addRestTime)
            dialog.listener = object : OnRestSetListener {
                override fun onRestSet(restSeconds: Int) {
                    // Saving comes before the row update because restTimeText reads WorkoutSp; in
                    // the other order the row would show the old value.
                    WorkoutSp.addRestTime = restSeconds
                    (containerView.getItem(R.id.me_workout_rest_time) as ItemDescriptor).let {
                        it.rightText = restTimeText()
                        containerView.updateItem(R.id.me_workout_rest_time, it)
                    }
                }

                // Cancelling leaves both the saved offset and the row text as they were.
                override fun onCancel() {
                }
            }
            dialog.show()
        }
    }

    override fun onToggleChanged(id: Int, isChecked: Boolean) {
    }
}
