package app.workout.util

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import app.measure.MeasureStore
import calvavan.legsworkout.buttandleg.R
import fonts.FontLoader
import kotlin.math.roundToLong

/**
 * Helpers of the body-measure records. Measure types: 0 = bust, 1 = waist, 2 = hip.
 */
object BodyRecordHelper {

    /** Whether the body-measure card was shown on the Daily tab in this run. */
    @JvmStatic
    var bodyCardShown = false

    /** Whether body measuring is unlocked. */
    @JvmStatic
    val enabled: Boolean
        get() = MeasureStore.isEnabled()

    /** The key a measure type's history is stored under. */
    @JvmStatic
    fun typeKey(type: Int): String = when (type) {
        1 -> "waist"
        2 -> "hip"
        else -> "breast"
    }

    /** The display name of a measure type. */
    @JvmStatic
    fun getPartName(type: Int, context: Context): String = context.getString(
        when (type) {
            1 -> R.string.waist
            2 -> R.string.hip
            else -> R.string.bust
        }
    )

    /** Analytics label of a measure type. */
    @JvmStatic
    fun getTypeLabel(type: Int): String = typeKey(type)

    @JvmStatic
    fun unitLabel(type: Int): String = typeKey(type)

    /** The measure type (0 = bust, 1 = waist, 2 = hip) of a display name, 0 when none matches. */
    @JvmStatic
    fun resolveUnit(context: Context, name: String): Int =
        (0..2).firstOrNull { getPartName(it, context) == name } ?: 0

    /** Title of the value step of a measure ("How to measure your ..."). */
    @JvmStatic
    fun getPartTitle(type: Int, context: Context): String = context.getString(
        when (type) {
            1 -> R.string.measure_help_title_waistline
            2 -> R.string.measure_help_title_hipline
            else -> R.string.measure_help_title_bust
        }
    )

    /** Shows a step title. */
    @JvmStatic
    fun bindTitle(context: Context, view: TextView, title: String) {
        view.text = title
    }

    @JvmStatic
    fun setTitleText(context: Context, view: TextView, title: String) {
        bindTitle(context, view, title)
    }

    /** Latest value of a measure in the user's length unit, 0 when none. */
    @JvmStatic
    fun getPartValue(type: Int): Double = MeasureStore.getConvertedValue(type).toDouble()

    /** Whether every measure already has a value (so there is no new measure to choose first). */
    @JvmStatic
    fun shouldSkipPartStep(): Boolean = (0..2).all { MeasureStore.getConvertedValue(it) >= 0.01f }

    /** Whole-number entries of a cm range: the inches (cm / 2.54) when [inch] (unit picker 0), else the cm values. */
    @JvmStatic
    fun getIntegerValues(minCm: Int, maxCm: Int, inch: Boolean): Array<String> {
        val from = if (!inch) minCm else (minCm / 2.54).toInt()
        val to = if (!inch) maxCm else (maxCm / 2.54).toInt()
        return Array(to - from + 1) { (from + it).toString() }
    }

    @JvmStatic
    fun getIntegerOptions(minCm: Int, maxCm: Int, inch: Boolean): Array<String> = getIntegerValues(minCm, maxCm, inch)

    @JvmStatic
    fun buildValueOptions(minCm: Int, maxCm: Int, inch: Boolean): Array<String> = getIntegerValues(minCm, maxCm, inch)

    @JvmStatic
    fun getOptions(minCm: Int, maxCm: Int, inch: Boolean): Array<String> = getIntegerValues(minCm, maxCm, inch)

    /** Tenth entries ".0" to ".9" (entry i stands for i / 10). */
    @JvmStatic
    fun getDecimalValues(): Array<String> = Array(10) { ".$it" }

    @JvmStatic
    fun getDecimalOptions(): Array<String> = getDecimalValues()

    /** The tenths digit of a value: its entry in [getDecimalValues]. */
    @JvmStatic
    fun getDecimalIndex(value: Double): Int = ((value * 10).roundToLong() % 10).toInt()

    @JvmStatic
    fun toPickerIndex(value: Double): Int = getDecimalIndex(value)

    /** The app's font on the picker wheels: regular, bold for the selected entry. */
    @JvmStatic
    fun setupPickers(context: Context, pickers: Array<NumberPickerView>) {
        val font = FontLoader.load(R.font.lato_regular, context)
        for (picker in pickers) {
            picker.contentNormalTextTypeface = Typeface.create(font, Typeface.NORMAL)
            picker.contentSelectedTextTypeface = Typeface.create(font, Typeface.BOLD)
        }
    }
}
