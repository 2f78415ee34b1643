package com.zaldadex.workout.lanredor.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Cups of water drunk per day (SharedPreferences "drink_records", key "cups_yyyyMMdd").
 */
object DrinkRecordRepository {

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("drink_records", Context.MODE_PRIVATE)

    private fun todayKey(): String =
        "cups_" + SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())

    /** Cups drunk today. */
    fun todayCount(context: Context): Int = prefs(context).getInt(todayKey(), 0)

    /** Logs one cup today. */
    fun addDrink(context: Context) {
        val key = todayKey()
        prefs(context).edit().putInt(key, prefs(context).getInt(key, 0) + 1).apply()
    }

    /** Takes back one of today's cups (not below 0). */
    suspend fun minDrink(context: Context) = withContext(Dispatchers.IO) {
        val key = todayKey()
        val count = prefs(context).getInt(key, 0)
        if (count > 0) {
            prefs(context).edit().putInt(key, count - 1).commit()
        }
    }
}
