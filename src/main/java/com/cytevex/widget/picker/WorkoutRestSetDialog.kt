/*
 * Shows a bottom-sheet picker whose five positions map to rest values of -10, -5, 0, 5 and 10
 * seconds, and reports the choice through OnRestSetListener. init stores the starting value before
 * setContentView positions the picker from it. setContentView also wires the listener that writes
 * restSeconds back and attaches both button handlers. A dismissal without confirmation reports
 * onCancel.
 */
package com.cytevex.widget.picker

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import androidx.core.content.res.ResourcesCompat
import calvavan.legsworkout.buttandleg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.workout.picker.dialog.OnRestSetListener

class WorkoutRestSetDialog @JvmOverloads constructor(context: Context, inputRestSeconds: Int = 0) :
    WorkoutBottomSheetDialog(context) {

    var listener: OnRestSetListener? = null

    /**
     * Assigned in init before setContentView, because the picker's starting position is read from
     * it; every picker change overwrites it.
     */
    var restSeconds = 0

    var confirmed = false

    init {
        restSeconds = inputRestSeconds
        setContentView(layoutInflater.inflate(R.layout.layout_workout_rest_set_picker, null))
        findViewById<NumberPickerView>(R.id.restPicker)!!.apply {
            setContentNormalTextTypeface(
                Typeface.create(
                    ResourcesCompat.getFont(
                        context,
                        R.font.lato_regular
                    ),
                    Typeface.NORMAL
                )
            )
            setContentSelectedTextTypeface(
                Typeface.create(
                    ResourcesCompat.getFont(
                        context,
                        R.font.lato_regular
                    ),
                    Typeface.BOLD
                )
            )
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val parent = view.parent as View
        val sheetBehavior  = BottomSheetBehavior.from<View>(parent)
        sheetBehavior.setBottomSheetCallback(WorkoutRestSheetCallback(sheetBehavior))
        
        findViewById<NumberPickerView>(R.id.restPicker)!!.apply {
            maxValue = 4
            minValue = 0
            // Any other starting value shows position 2 (0 seconds), but restSeconds keeps it
            // until the picker moves. So a starting value of 7, confirmed without touching the
            // picker, reports 7.
            value = when (restSeconds) {
                -10 -> 0
                -5 -> 1
                0 -> 2
                5 -> 3
                10 -> 4
                else -> 2 // 默认值对应 0
            }
            setOnValueChangedListener(object : NumberPickerView.e_2 {
                override fun a(
                    picker: NumberPickerView?,
                    oldVal: Int,
                    newVal: Int
                ) {
                    // Inverse of the table above; any other index maps to 0.
                    restSeconds = when (newVal) {
                        0 -> -10
                        1 -> -5
                        2 -> 0
                        3 -> 5
                        4 -> 10
                        else -> 0
                    }
                }
            })
        }

        //  0: 确定, 1: 取消
        findViewById<TextView>(R.id.btnPositive)!!.setOnClickListener(WorkoutRestButtonListener(0,this))
        findViewById<TextView>(R.id.btnNegative)!!.setOnClickListener(WorkoutRestButtonListener(1,this))
    }

    /**
     * onCancel fires for any close not preceded by the positive button, since only that button
     * sets confirmed.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            listener?.onCancel()
        }
    }
}
