package lib.workout.picker.dialog

import com.google.android.gms.common.api.o_2

// Value lists of the weight picker wheels.
object PickerValues {
    /** Whole numbers of a kg range, in kg or (converted) in lbs. */
    fun buildIntegerValues(minKg: Int, maxKg: Int, isKg: Boolean): Array<String> = o_2.l(minKg, maxKg, isKg)

    /** Decimals ".0" to ".9" of a weight, cut at the lowest / highest weight of the range. */
    fun buildDecimalValues(weight: Double, min: Double, max: Double): Array<String> = o_2.h(weight, min, max)

    fun buildUnitValues(): Array<String> = arrayOf("kg", "lbs")
}
