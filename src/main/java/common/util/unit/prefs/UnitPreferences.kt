package common.util.unit.prefs

import app.util2.FloatMath
import com.zaldadex.workout.framework.model.CommonSpData
import com.zaldadex.workout.framework.model.SpInfo
import core.AppContext
import daily.DailyHealthData
import java.util.Locale

/**
 * The user's units (and latest weight and height), kept with the daily health data so that the
 * weight screens, the body-measure screens and the settings show the same choice.
 * Length/height unit: 0 = cm, 3 = inch. Weight unit: 1 = kg, 0 = lbs (weights stored in lbs).
 * The body-record dialogs read the length unit as 0 = inch, 3 = cm ([getUnit], [setUnitValue]).
 */
object UnitPreferences {

    @JvmField
    val instance: UnitPreferences = this

    private const val PREFS_NAME = "unit_preferences"
    private const val KEY_UNIT_SELECTED = "unit_selected"

    private val adapter
        get() = DailyHealthData.dailyHealthDataAdapter.also { DailyHealthData.init(AppContext.context) }

    /** Length unit of the body measures and the height: 0 = cm, 3 = inch. */
    @JvmStatic
    fun lengthUnit(): Int = adapter.getHeightUnit()

    @JvmStatic
    fun getLengthUnit(): Int = lengthUnit()

    /** Length unit as the body-record dialogs read it: 0 = inch, 3 = cm (their unit pickers: 0 = inch, 1 = cm). */
    @JvmStatic
    fun getUnit(): Int = if (FloatMath.isInch(lengthUnit())) 0 else 3

    @JvmStatic
    fun getUnitSystem(): Int = getUnit()

    @JvmStatic
    fun getUnitType(): Int = getUnit()

    @JvmStatic
    fun getHeightUnit(): Int = lengthUnit()

    @JvmStatic
    fun setHeightUnit(unit: Int) {
        adapter.setHeightUnit(unit)
    }

    /** Sets the length unit as the body-record dialogs give it: 0 = inch, 3 = cm. */
    fun setUnitValue(unit: Int) {
        setHeightUnit(if (unit == 0) 3 else 0)
    }

    /** Weight unit: 1 = kg, 0 = lbs. */
    @JvmStatic
    fun getWeightUnit(): Int = adapter.getWeightUnit()

    @JvmStatic
    fun setWeightUnit(unit: Int) {
        adapter.setUnit(unit)
    }

    /** The body-record goal dialog's units: 1 with inch (lbs, in), 0 with cm (kg, cm), as [setUnit]. */
    @JvmStatic
    fun saveUnit(unit: Int) {
        setUnit(unit)
    }

    /** Sets both units from the unit picker: 0 = "kg, cm", 1 = "lbs, in". */
    @JvmStatic
    fun setUnit(unitIndex: Int) {
        if (unitIndex == 1) {
            setWeightUnit(0)
            setHeightUnit(3)
        } else {
            setWeightUnit(1)
            setHeightUnit(0)
        }
    }

    /** Whether the user picked the units (rather than them following another screen). */
    @JvmStatic
    fun setUnitSelected(selected: Boolean) {
        AppContext.context.getSharedPreferences(PREFS_NAME, 0).edit()
            .putBoolean(KEY_UNIT_SELECTED, selected).apply()
    }

    fun setSyncEnabled(selected: Boolean) {
        setUnitSelected(selected)
    }

    @JvmStatic
    fun setUnitFlag(selected: Boolean) {
        setUnitSelected(selected)
    }

    /** The latest recorded weight (lbs), 0 when none. */
    @JvmStatic
    fun weightValue(): Float = adapter.getWeight().toFloat()

    /** Saved weight in lbs (the latest record), 0 when not set. */
    @JvmStatic
    fun getWeight(): Float = weightValue()

    /** Records today's weight, given in lbs. */
    @JvmStatic
    fun setWeight(lbs: Float) {
        adapter.setWeight(lbs)
    }

    /** Records today's weight, given in lbs. */
    @JvmStatic
    fun setWeightInLbs(lbs: Double) {
        setWeight(lbs.toFloat())
    }

    /** Records today's weight, given in lbs (the weight page's name). */
    @JvmStatic
    fun saveWeight(lbs: Double) {
        setWeightInLbs(lbs)
    }

    /** The weight unit, under the weight page's name. */
    @JvmStatic
    fun saveWeightUnit(unit: Int) {
        setWeightUnit(unit)
    }

    /** Records today's weight, given in kg. */
    @JvmStatic
    fun setWeightInKg(kg: Double) {
        setWeight(FloatMath.toStoredWeight(kg).toFloat())
    }

    /** Whether the weight unit is kg (else lbs). */
    @JvmStatic
    var isWeightKg: Boolean
        get() = getWeightUnit() == 1
        set(value) = setWeightUnit(if (value) 1 else 0)

    /** Height in cm, 0 when not set. */
    @JvmStatic
    fun getHeight(): Float = adapter.getHeight()

    @JvmStatic
    fun setHeight(height: Float) {
        adapter.setHeight(height)
    }

    /** Saves the height, in cm (the height page's name). */
    @JvmStatic
    fun setHeightData(height: Double) {
        setHeight(height.toFloat())
    }

    /** Saves the height, given in inches, with inch as the length unit. */
    @JvmStatic
    fun setHeightInInches(inches: Double) {
        setHeight(FloatMath.convertToCm(3, inches).toFloat())
        setHeightUnit(3)
    }

    /** Saves the height, given in cm, with cm as the length unit. */
    @JvmStatic
    fun setHeightInCm(cm: Double) {
        setHeight(cm.toFloat())
        setHeightUnit(0)
    }

    /** The latest weight in the weight unit, e.g. "70.0 kg" or "154.3 lbs"; "" when none. */
    @JvmStatic
    fun getWeightText(): String {
        val lbs = getWeight()
        if (lbs == 0f) return ""
        val unit = getWeightUnit()
        return String.format(Locale.ENGLISH, "%.1f %s", FloatMath.convertWeight(unit, lbs.toDouble()), FloatMath.unitName(unit))
    }

    /** The height in the length unit, e.g. "170.0 cm" or "66.9 in"; "" when none. */
    @JvmStatic
    fun getHeightText(): String {
        val cm = getHeight()
        if (cm == 0f) return ""
        val unit = getHeightUnit()
        return String.format(Locale.ENGLISH, "%.1f %s", FloatMath.convertLength(unit, cm), if (FloatMath.isInch(unit)) "in" else "cm")
    }

    /** The birthday (ms), 0 when not set; kept with the profile data that the account backup carries. */
    @JvmStatic
    var birthday: Long
        get() = CommonSpData().birthdayInfo.value ?: 0L
        set(value) {
            CommonSpData().birthdayInfo = SpInfo(value, System.currentTimeMillis())
        }
}
