package app.workout.core.data

import android.content.Context
import app.googlefit.GoogleFitManager
import app.util2.FloatMath
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import core.AppContext
import daily.DailyHealthData
import lib.core.base.data.WeightData
import java.util.concurrent.TimeUnit

/** The user's weight records (lbs, one per day, in the daily health store) and their copy in Google Fit. */
object WeightRecords {

    private val store
        get() = DailyHealthData.dailyHealthDataAdapter.also { DailyHealthData.init(AppContext.context) }

    /** The latest recorded weight (lbs), 0 when none. */
    @JvmStatic
    fun getLatestWeight(): Double = store.getWeight()

    /** Records the weight (lbs) of the day starting at [dayStart]; false when it is no weight or already that day's. */
    @JvmStatic
    fun addDayWeight(dayStart: Long, weight: Double, time: Long): Boolean {
        if (weight <= 0.0) {
            return false
        }
        val recorded = store.getWeightRecords()[dayStart]
        if (recorded != null && Math.abs(recorded - weight) < 0.001) {
            return false
        }
        WeightData.saveWeight(weight, time)
        return true
    }

    /** Writes the latest weight (kg) to Google Fit when its sync is on and allowed. */
    @JvmStatic
    fun syncWeight(context: Context?) {
        context ?: return
        insert(context, DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, FloatMath.lbsToKg(getLatestWeight()).toFloat())
    }

    /** Writes the saved height (m) to Google Fit when its sync is on and allowed. */
    @JvmStatic
    fun syncHeight(context: Context?) {
        context ?: return
        insert(context, DataType.TYPE_HEIGHT, Field.FIELD_HEIGHT, store.getHeight() / 100f)
    }

    private fun insert(context: Context, type: DataType, field: Field, value: Float) {
        val options = GoogleFitManager.getFitnessOptions()
        val account = GoogleSignIn.getAccountForExtension(context, options)
        if (value <= 0f || !androidx.lifecycle.u_2.f(context) || !GoogleSignIn.hasPermissions(account, options)) {
            return
        }
        val source = DataSource.Builder().setAppPackageName(context).setDataType(type)
            .setType(DataSource.TYPE_RAW).build()
        val point = DataPoint.builder(source).setField(field, value)
            .setTimestamp(System.currentTimeMillis(), TimeUnit.MILLISECONDS).build()
        Fitness.getHistoryClient(context, account).insertData(DataSet.builder(source).add(point).build())
            .addOnFailureListener { it.printStackTrace() }
    }
}
