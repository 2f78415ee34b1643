/*
 * Persists body measurements for three types, stored under breast, waist and hip keys, as
 * preference-backed fields: a latest value with its timestamp, a goal, a start value and a
 * JSON-array history. saveValue is the write path: it converts the input with
 * FloatMath.convertToCm, replaces the latest value only for a newer entry, and merges the entry
 * into the history through updateRecords. updateRecords keeps one entry per calendar day and
 * empties that type's parsed cache. loadRecords reads a history into date-sorted UserDataInfo
 * lists and caches them per type key. The index-based getters map 0 to breast, 1 to waist and 2 to
 * hip, and convert to the current length unit.
 */
package app.measure

import app.billing.RoundUtil
import app.common.DateHelper
import common.util.unit.prefs.UnitPreferences
import app.prefs.PreferenceBase
import app.util2.FloatMath
import app.workout.util.BodyRecordHelper
import calvavan.legsworkout.buttandleg.data.UserDataInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.LinkedHashMap
import kotlin.reflect.KProperty

/**
 * Body-measure preferences. Each of the three measure types keeps its latest
 * value, the time that value was recorded and a JSON-array string holding its
 * day-by-day history.
 */
object MeasureStore : PreferenceBase(), Serializable {

    override val prefsName: String
        get() = "body_measure_sp"

    /**
     * The delegate object is public so other code can reach it directly; enabledValue reads and
     * writes through it, and both isEnabled and isRecordEnabled return that same stored flag.
     */
    @JvmField
    val enabled = PreferenceBase.booleanPref(
        this, false, "unlock_body_measure", true, true, 1
    )
    private var enabledValue: Boolean by enabled
    private var periodValue: Int by PreferenceBase.intPref(
        0, 4, this, "body_part", true
    )
    private var valueAValue: Float by PreferenceBase.floatPref(
        this, "last_input_waist", false, 12
    )
    private var valueBValue: Float by PreferenceBase.floatPref(
        this, "last_input_breast", false, 12
    )
    private var valueCValue: Float by PreferenceBase.floatPref(
        this, "last_input_hip", false, 12
    )
    private var stampAValue: Long by PreferenceBase.longPref(
        this, "waist_last_modified_time", false, 13
    )
    private var stampBValue: Long by PreferenceBase.longPref(
        this, "breast_last_modified_time", false, 13
    )
    private var stampCValue: Long by PreferenceBase.longPref(
        this, "hip_last_modified_time", false, 13
    )
    /**
     * The three goal-time stamps (D waist, E breast, F hip) are exposed as delegate objects.
     * Nothing in this object writes them; saveValue only advances stampA to stampC.
     */
    @JvmField
    val stampD = PreferenceBase.longPref(
        this, "waist_last_modified_goal_time", false, 13
    )
    private var stampDValue: Long by stampD
    @JvmField
    val stampE = PreferenceBase.longPref(
        this, "breast_last_modified_goal_time", false, 13
    )
    private var stampEValue: Long by stampE
    @JvmField
    val stampF = PreferenceBase.longPref(
        this, "hip_last_modified_goal_time", false, 13
    )
    private var stampFValue: Long by stampF
    /**
     * Each history string starts as "[]", so a new install parses to an empty list rather than
     * failing in JSONArray.
     */
    private var listAValue: String by PreferenceBase.stringPref(
        this,
        "[]",
        "data_waist",
        8
    )
    private var listBValue: String by PreferenceBase.stringPref(
        this,
        "[]",
        "data_breast",
        8
    )
    private var listCValue: String by PreferenceBase.stringPref(
        this,
        "[]",
        "data_hip",
        8
    )
    /**
     * Goals (flagA to flagC) and start values (flagD to flagF) are read here only through
     * getScaledValue and getScaledThreshold. The letter order differs between the two groups:
     * flagA is waist_goal but flagE is waist_start.
     */
    @JvmField
    val flagA = PreferenceBase.floatPref(
        this, "waist_goal", true, 4
    )
    private var flagAValue: Float by flagA
    @JvmField
    val flagB = PreferenceBase.floatPref(
        this, "breast_goal", true, 4
    )
    private var flagBValue: Float by flagB
    @JvmField
    val flagC = PreferenceBase.floatPref(
        this, "hip_goal", true, 4
    )
    private var flagCValue: Float by flagC
    @JvmField
    val flagD = PreferenceBase.floatPref(
        this, "breast_start", true, 4
    )
    private var flagDValue: Float by flagD
    @JvmField
    val flagE = PreferenceBase.floatPref(
        this, "waist_start", true, 4
    )
    private var flagEValue: Float by flagE
    @JvmField
    val flagF = PreferenceBase.floatPref(
        this, "hip_start", true, 4
    )
    private var flagFValue: Float by flagF

    /** This store, for the listeners that pass it as the delegates' owner. */
    @JvmField
    val instance: MeasureStore = this

    /** The delegated properties in declaration order (index 0 = enabled ... 19 = flagF), as the listeners index them. */
    @JvmField
    val properties: Array<KProperty<Any>> = arrayOf(
        this::enabledValue, this::periodValue, this::valueAValue, this::valueBValue, this::valueCValue,
        this::stampAValue, this::stampBValue, this::stampCValue, this::stampDValue, this::stampEValue,
        this::stampFValue, this::listAValue, this::listBValue, this::listCValue, this::flagAValue,
        this::flagBValue, this::flagCValue, this::flagDValue, this::flagEValue, this::flagFValue
    )

    // Parsed history per type key; cleared whenever that history is rewritten.
    private val cache = LinkedHashMap<String, MutableList<UserDataInfo>>()

    fun isEnabled(): Boolean = enabledValue
    fun isRecordEnabled(): Boolean = enabledValue
    fun getPeriod(): Int = periodValue
    fun setPeriod(value: Int) {
        periodValue = value
    }

    /**
     * Synchronized on the store, so two callers cannot parse into the same cache list at once. The
     * returned list is the cached instance itself, so changes a caller makes to it show up in
     * later calls.
     */
    @Synchronized
    fun loadRecords(type: Int): List<UserDataInfo> {
        val userType = BodyRecordHelper.typeKey(type)

        // A non-empty cached list is reused. An empty one, whether left by updateRecords clearing
        // it or by an earlier empty parse, is parsed again from the stored string.
        cache[userType]?.let { if (it.isNotEmpty()) return it }
        cache[userType] = ArrayList()

        // Only "waist" and "hip" are matched by name; any other key from typeKey reads the breast
        // history.
        val json = when (userType) {
            "waist" -> listAValue
            "hip" -> listCValue
            else -> listBValue
        }

        try {
            val list = JSONArray(json)
            val size = list.length()
            for (i in 0 until size) {
                val item = list.getJSONObject(i)
                val date = item.getLong("date")
                val value = item.getDouble(userType)
                val note = if (item.has("modifyTime"))
                    item.getLong("modifyTime") else 0.toLong()
                // Entries with a value of zero or less are dropped here, although updateRecords
                // keeps them in the stored string.
                if (value > 0) cache[userType]!!.add(UserDataInfo(value, date, note))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // DateComparator sorts ascending by date. Histories that updateRecords rewrote after a
        // same-day replacement hold the replaced entry at the end, so this sort is what restores
        // date order.
        Collections.sort(cache[userType]!!, DateComparator())
        return cache[userType]!!
    }

    @JvmStatic
    fun readValueA(): Float = valueAValue

    @JvmStatic
    fun readValueB(): Float = valueBValue

    @JvmStatic
    fun readValueC(): Float = valueCValue

    /**
     * Returns the display index of the one measure that is zero while the other two are set, and
     * -1 otherwise. Example: waist 70, breast 0, hip 95 gives 0 (breast); all zero or two zeros
     * give -1.
     */
    @JvmStatic
    fun indexOfSingleZero(): Int {
        val b = readValueB()
        val c = readValueC()
        val a = readValueA()
        return when {
            isOnlyFirstZero(b, c, a) -> 0
            isOnlyFirstZero(c, b, a) -> 2
            isOnlyFirstZero(a, c, b) -> 1
            else -> -1
        }
    }

    @JvmStatic
    fun isOnlyFirstZero(a: Float, b: Float, c: Float): Boolean {
        return 0.0f == a && 0.0f != b && 0.0f != c
    }

    /**
     * Mirror of isOnlyFirstZero: true only when a is set and both b and c are exactly 0.0f.
     */
    @JvmStatic
    fun isOnlyFirstNonZero(a: Float, b: Float, c: Float): Boolean {
        return 0.0f != a && 0.0f == b && 0.0f == c
    }

    /**
     * Adds the value for the day of [time] to the JSON history [list], replacing
     * an existing entry of that day, and returns the resulting array.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun updateRecords(list: String, key: String, value: Double, time: Long): JSONArray {
        // Truncates time to local midnight so every entry of a day shares one date. Example: 14:30
        // on a day becomes 00:00 of that day, while modifyTime keeps the full 14:30 instant.
        val date = Calendar.getInstance()
        date.timeInMillis = time
        date[Calendar.HOUR_OF_DAY] = 0
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        date[Calendar.MILLISECOND] = 0
        val v = date.timeInMillis

        val rList = ArrayList<UserDataInfo>()
        var vServer = JSONArray(list)
        var index = -1

        for (i in 0 until vServer.length()) {
            val item = vServer.getJSONObject(i)
            val mDate = item.getLong("date")
            // getDouble throws JSONException when an entry lacks key; the exception propagates to
            // the caller, so the stored string is left unchanged.
            val mValue = item.getDouble(key)
            val mNote = if (item.has("modifyTime"))
                item.getLong("modifyTime") else 0.toLong()

            // If several entries fall on the same day, index ends on the last of them, and only
            // that one is replaced.
            if (DateHelper.isSameDay(mDate, v)) {
                index = i
            }
            rList.add(UserDataInfo(mValue, mDate, mNote))
        }

        // With no entry for that day, the new one is appended to the parsed array as is, so
        // existing entries keep their original form.
        if (index == -1) {
            vServer = vServer.put(
                JSONObject()
                    .put("date", v)
                    .put(key, value)
                    .put("modifyTime", time)
            )
        } else {
            // On replacement the whole array is rebuilt from rList with the new entry last.
            // Entries that had no modifyTime are written back with modifyTime 0.
            rList.removeAt(index)
            rList.add(UserDataInfo(value, v, time))
            vServer = JSONArray()
            for ((mValue, mDate, mNote) in rList) {
                vServer = vServer.put(
                    JSONObject()
                        .put("date", mDate)
                        .put(key, mValue)
                        .put("modifyTime", mNote)
                )
            }
        }
        // Clearing rather than removing keeps the map key, so loadRecords takes its re-parse
        // branch on the next call.
        if (cache[key] != null) cache[key]!!.clear()
        return vServer
    }

    /**
     * The index picks the breast, waist or hip latest value. Any index other than 0 or 1 falls to
     * hip. The value is converted to the current length unit, then passed through RoundUtil.round
     * with 1.
     */
    @JvmStatic
    fun getDisplayValue(index: Int): Float {
        val metric = when (index) {
            0 -> readValueB()
            1 -> readValueA()
            else -> readValueC()
        }
        val converted = FloatMath.convertLength(UnitPreferences.lengthUnit(), metric)
        return RoundUtil.round(1, converted.toDouble()).toFloat()
    }

    /**
     * Unlike getDisplayValue, an index beyond 2 yields 0. Any non-zero length unit converts with
     * the fixed unit code 3 rather than with the current unit.
     */
    @JvmStatic
    fun getConvertedValue(index: Int): Float {
        var metric = when (index) {
            0 -> readValueB()
            1 -> readValueA()
            2 -> readValueC()
            else -> 0.0f
        }
        if (UnitPreferences.lengthUnit() != 0) {
            metric = FloatMath.convertLength(3, metric).toFloat()
        }
        return RoundUtil.round(1, metric.toDouble()).toFloat()
    }

    /** The latest value of a measure in the user's length unit. */
    @JvmStatic
    fun getStoredValue(index: Int): Float = getDisplayValue(index)

    /**
     * Same index mapping and conversion as getDisplayValue, applied to the goal values.
     */
    @JvmStatic
    fun getScaledValue(index: Int): Float {
        val metric = when (index) {
            0 -> flagBValue
            1 -> flagAValue
            else -> flagCValue
        }
        val converted = FloatMath.convertLength(UnitPreferences.lengthUnit(), metric)
        return RoundUtil.round(1, converted.toDouble()).toFloat()
    }

    /**
     * Start values: index 0 reads breast_start, 1 waist_start and anything else hip_start.
     */
    @JvmStatic
    fun getScaledThreshold(index: Int): Float {
        val metric = when (index) {
            0 -> flagDValue
            1 -> flagEValue
            else -> flagFValue
        }
        val converted = FloatMath.convertLength(UnitPreferences.lengthUnit(), metric)
        return RoundUtil.round(1, converted.toDouble()).toFloat()
    }

    @JvmStatic
    fun saveValue(value: Double, type: Int, unitAtTime: Int, time: Long) {
        val current = UnitPreferences.lengthUnit()
        // When the entry was made in a unit other than the current one, the height and weight
        // units are both switched between the two settings below, and the unit-selected flag is
        // cleared. This happens before the type check, so it also runs for an unknown type.
        if (unitAtTime != current) {
            if (UnitPreferences.lengthUnit() != 0) {
                UnitPreferences.setHeightUnit(0)
                UnitPreferences.setUnitSelected(false)
                UnitPreferences.setWeightUnit(1)
            } else {
                UnitPreferences.setHeightUnit(3)
                UnitPreferences.setUnitSelected(false)
                UnitPreferences.setWeightUnit(0)
            }
        }
        // The stored values are always the result of converting from unitAtTime, so the history
        // holds one unit regardless of the display setting.
        val metric = FloatMath.convertToCm(unitAtTime, value)
        when (type) {
            // A value that converts to exactly zero is ignored for every type, and neither the
            // latest value nor the history is touched.
            0 -> if (metric != 0.0) {
                // The latest value moves only for a strictly newer time. Example: with stampB at
                // 1000, an entry at 900 or 1000 goes into the history only.
                if (time > stampBValue) {
                    valueBValue = metric.toFloat()
                    stampBValue = time
                }
                try {
                    listBValue = updateRecords(
                        listBValue, "breast", metric, time
                    ).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1 -> if (metric != 0.0) {
                if (time > stampAValue) {
                    valueAValue = metric.toFloat()
                    stampAValue = time
                }
                try {
                    listAValue = updateRecords(
                        listAValue, "waist", metric, time
                    ).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            2 -> if (metric != 0.0) {
                if (time > stampCValue) {
                    valueCValue = metric.toFloat()
                    stampCValue = time
                }
                try {
                    listCValue = updateRecords(
                        listCValue, "hip", metric, time
                    ).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Orders entries by date ascending and treats a null on either side as equal. Equal dates
     * compare as 1, so entries on the same day keep no fixed relative order.
     */
    class DateComparator : Comparator<UserDataInfo> {
        override fun compare(lhs: UserDataInfo?, rhs: UserDataInfo?): Int {
            return if (lhs != null && rhs != null) {
                if (lhs.date >= rhs.date) 1 else -1
            } else 0
        }
    }
}
