/*
 * Keeps reminder items as one JSON array under the "reminders" key in private shared preferences.
 * getAllReminderItems parses either that JSON or the copy saveReminders last wrote. saveReminders
 * merges the given list with the stored items and writes the result back. It also refreshes the
 * cached copy, so later reads skip the preference lookup.
 */
package com.android.utils.reminder

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.internal.a_2
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Arrays

object ReminderSp {
    /**
     * Set only by saveReminders; once it is non-null, every read parses it instead of the
     * preference value.
     */
    var cachedJson: String? = null

    fun getAllReminderItems(context: Context, filterDelete: Boolean): List<ReminderItem> {
        val existJson = (if (cachedJson != null) cachedJson else getPrefs(context).getString(
            "reminders",
            ""
        )) ?: ""
        // A missing value, a value without '[', or exactly "[]" gives an empty list and is never
        // parsed.
        val spList: List<ReminderItem> = if (existJson.contains("[") && existJson != "[]") {
            try {
                val type = object : TypeToken<ArrayList<ReminderItem>>() {}.type
                val l: MutableList<ReminderItem> = Gson().fromJson(existJson, type)
                if (!filterDelete) {
                    l
                } else {
                    l.filter {
                        !it.isDeleted
                    }
                }
            } catch (e: Exception) {
                // On a parse failure, an exception holding the raw JSON goes to a_2.y and the
                // caller gets an empty list.
                a_2.y(context, Exception("existJson is $existJson", e))
                mutableListOf()
            }
        } else {
            mutableListOf()
        }
        return spList
    }

    fun saveReminders(context: Context, newList: List<ReminderItem>) {
        val tempList = mutableListOf<ReminderItem>()
        tempList.addAll(newList)
        // Deleted items are read too, so saving a list never drops soft-deleted entries.
        val allItems = getAllReminderItems(context, false)
        for (item in allItems) {
            val create_time = item.createTime
            // Stored items match on createTime; one with createTime 0 matches on hour, minute,
            // isSelected and repeat contents. For example, a stored 0-time 7:30 item stays only if
            // no new item is also 7:30 with equal flags and repeat.
            if (!tempList.any { if (create_time == 0L) (it.hour == item.hour && it.minute == item.minute && it.isSelected == item.isSelected && Arrays.equals(
                    it.repeat,
                    item.repeat
                )) else it.createTime == create_time }) {
                tempList.add(item)
            }
        }

        // The JSON holds the new items first, then each unmatched stored item in stored order.
        val json = Gson().toJson(tempList)
        getPrefs(context).edit().putString("reminders", json).apply()
        cachedJson = json
    }

    fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE)
    }

}
