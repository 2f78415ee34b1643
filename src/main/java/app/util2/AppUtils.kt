/*
 * Stateless helpers: a Bundle built from pairs by the runtime type of each value, the y that a
 * chart line's fill reaches, dp-to-pixel scaling, a MediaStore content-URI test, flow helpers for
 * the first value or for all values, and the e1_2 member zza.
 */
package app.util2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Size
import android.util.SizeF
import com.google.android.gms.internal.measurement.zzoj
import app.util2.e1_2
import app.util2.g1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.io.Serializable

object AppUtils : e1_2 {
    /**
     * Suspends for the first value; an empty flow makes first() throw NoSuchElementException.
     */
    suspend fun Flow<*>.firstSuspend(): Any? = first()

    fun createBundle(vararg pairs: Pair<String, Any?>): Bundle {
        // Capacity is one slot per pair; a repeated key keeps the last value.
        val args = Bundle(pairs.size)
        for ((key, value) in pairs) {
            // Branch order matters: Bundle comes before Parcelable, and arrays come before
            // Serializable, because those values also match the later, more generic branch.
            when (value) {
                // The key is still written, holding null.
                null -> args.putString(key, null)
                is Boolean -> args.putBoolean(key, value)
                is Byte -> args.putByte(key, value)
                is Char -> args.putChar(key, value)
                is Double -> args.putDouble(key, value)
                is Float -> args.putFloat(key, value)
                is Int -> args.putInt(key, value)
                is Long -> args.putLong(key, value)
                is Short -> args.putShort(key, value)
                is Bundle -> args.putBundle(key, value)
                is CharSequence -> args.putCharSequence(key, value)
                is Parcelable -> args.putParcelable(key, value)
                is BooleanArray -> args.putBooleanArray(key, value)
                is ByteArray -> args.putByteArray(key, value)
                is CharArray -> args.putCharArray(key, value)
                is DoubleArray -> args.putDoubleArray(key, value)
                is FloatArray -> args.putFloatArray(key, value)
                is IntArray -> args.putIntArray(key, value)
                is LongArray -> args.putLongArray(key, value)
                is ShortArray -> args.putShortArray(key, value)
                is Array<*> -> {
                    // The runtime element type picks the call: arrayOf("a") is a String array, so
                    // it reaches putStringArray before the CharSequence branch.
                    val componentType = value::class.java.componentType!!
                    when {
                        Parcelable::class.java.isAssignableFrom(componentType) -> {
                            @Suppress("UNCHECKED_CAST")
                            args.putParcelableArray(key, value as Array<Parcelable>)
                        }
                        String::class.java.isAssignableFrom(componentType) -> {
                            @Suppress("UNCHECKED_CAST")
                            args.putStringArray(key, value as Array<String>)
                        }
                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            @Suppress("UNCHECKED_CAST")
                            args.putCharSequenceArray(key, value as Array<CharSequence>)
                        }
                        // Arrays with any other Serializable element type are stored whole as one
                        // Serializable value.
                        Serializable::class.java.isAssignableFrom(componentType) -> {
                            args.putSerializable(key, value as Serializable)
                        }
                        else -> {
                            val componentTypeName = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $componentTypeName for key \"$key\"")
                        }
                    }
                }
                is Serializable -> args.putSerializable(key, value)

                is IBinder -> args.putBinder(key, value)
                is Size -> args.putSize(key, value)
                is SizeF -> args.putSizeF(key, value)

                else -> {
                    // Unsupported types throw IllegalArgumentException, and the partly filled
                    // Bundle is dropped.
                    val valueType = value::class.java.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
        return args
    }

    /**
     * Returns the y position the fill of a line data set is drawn to,
     * depending on the data set's and the chart's value range.
     */
    fun computeFillLineY(dataSet: com.github.mikephil.charting.interfaces.datasets.ILineDataSet, dataProvider: com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider): Float {
        val yChartMax = dataProvider.yChartMax
        val yChartMin = dataProvider.yChartMin
        val lineData: com.github.mikephil.charting.data.LineData = dataProvider.lineData
        var fillMin = 0f
        // A set with values both above and below zero fills to 0.
        if (!(dataSet.yMax > 0f && dataSet.yMin < 0f)) {
            val max = if (lineData.yMax > 0f) 0f else yChartMax
            val min = if (lineData.yMin < 0f) 0f else yChartMin
            // Example: when the set and all the data have yMin 2, the fill goes to yChartMin; if
            // any data reaches -3, the fill is 0; all-negative sets mirror this with yChartMax.
            fillMin = if (dataSet.yMin >= 0f) min else max
        }
        return fillMin
    }

    fun Int.dpToPx(context: Context): Int {
        val r = context.resources
        // Scales by screen density and truncates: 10 at density 2.75 is 27.5, returned as 27.
        val px = this * r.displayMetrics.density
        return px.toInt()
    }

    /**
     * Null gives false; both the content scheme and the MediaStore authority must match.
     */
    fun Uri?.isMediaContentUri(): Boolean =
        this != null && ContentResolver.SCHEME_CONTENT == scheme && MediaStore.AUTHORITY == authority

    /**
     * Suspends until the flow completes, adding values in order, and returns the very collection
     * passed in.
     */
    suspend fun <T, C : MutableCollection<in T>> Flow<T>.collectInto(destination: C): C =
        destination.apply {
            collect {
                add(it)
            }
        }

    override fun zza(): Any? {
        // read for its class initialization before the flag is fetched
        g1_2.a
        return zzoj.zzh().toInt()
    }
}
