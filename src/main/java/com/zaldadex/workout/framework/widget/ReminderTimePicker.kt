/*
 * Converts between a 24-hour time and three wheels laid out with equal widths. The hour wheel
 * holds indexes 0–11, with index 0 labelled "12". The minute wheel holds 0–59 as two digits. The
 * AM/PM wheel holds 0 or 1 with the locale's labels. setTime splits the hour into a wheel index
 * and a half of the day, and getTime adds them back together. A flag set by setEnableTouch decides
 * whether touches reach the wheels.
 */
package com.zaldadex.workout.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.appcompat.widget.picker.NumberPickerView
import calvavan.legsworkout.buttandleg.R
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * Time of a reminder: hour (12-hour clock), minute and AM/PM wheels. While touch is disabled the wheels can't be turned.
 */
class ReminderTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val hourPicker = NumberPickerView(context)
    private val minutePicker = NumberPickerView(context)
    private val amPicker = NumberPickerView(context)

    private var enableTouch = true

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        hourPicker.id = R.id.hourPicker
        // Both midnight and noon map to index 0, so index 0 is labelled "12"; every other index
        // shows its own number.
        hourPicker.setDisplayedValues(Array(12) { if (it == 0) "12" else it.toString() })
        hourPicker.minValue = 0
        hourPicker.maxValue = 11
        minutePicker.id = R.id.minutePicker
        minutePicker.setDisplayedValues(Array(60) { String.format(Locale.getDefault(), "%02d", it) })
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        amPicker.id = R.id.amPicker
        // DateFormatSymbols lists the AM label first and the PM label second, which matches index
        // 0 for the morning and index 1 for the afternoon.
        amPicker.setDisplayedValues(DateFormatSymbols.getInstance().amPmStrings)
        amPicker.minValue = 0
        amPicker.maxValue = 1
        val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        // Each wheel gets its own copy of the same weighted params.
        addView(hourPicker, LayoutParams(params))
        addView(minutePicker, LayoutParams(params))
        addView(amPicker, LayoutParams(params))
    }

    /** Shows [hour] (0-23) and [minute]. */
    fun setTime(hour: Int, minute: Int) {
        // For 15:30 the hour wheel goes to index 3 and the AM/PM wheel to 1, and getTime returns 3
        // + 1 × 12 = 15; for hour 0 the wheel shows "12" with AM.
        hourPicker.value = hour % 12
        minutePicker.value = minute
        amPicker.value = if (hour >= 12) 1 else 0
    }

    /** The picked time: hour (0-23) and minute. */
    fun getTime(): Pair<Int, Int> = Pair(hourPicker.value + amPicker.value * 12, minutePicker.value)

    fun setEnableTouch(enable: Boolean) {
        enableTouch = enable
    }

    /**
     * While touch is disabled, every event is intercepted here so the wheels never receive it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !enableTouch || super.onInterceptTouchEvent(ev)

    /**
     * The intercepted events are consumed while disabled; once enabled, both methods fall back to
     * the LinearLayout behaviour.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = !enableTouch || super.onTouchEvent(event)
}
