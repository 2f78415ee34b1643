package com.android.utils.reminder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * A workout reminder: time of day, the week days it repeats on (Sunday first) and whether it is on.
 * Stored as JSON (Gson) by {@link ReminderSp}.
 */
public class ReminderItem {
    public int hour;
    public int minute;
    public boolean[] repeat = new boolean[7];
    public boolean isSelected;
    public boolean isDeleted;
    public long createTime;

    public ReminderItem() {
    }

    /** A reminder at hour:minute, on, repeating on every day of the week. */
    public ReminderItem(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        for (int i = 0; i < repeat.length; i++) {
            repeat[i] = true;
        }
        this.isSelected = true;
    }

    /** The repeat days (Sunday first), as framework.feature.reminder names them. */
    public boolean[] getRepeatDays() {
        return repeat;
    }

    /** Whether the reminder is on, as framework.feature.reminder names it. */
    public boolean getEnabled() {
        return isSelected;
    }

    public void setEnabled(boolean enabled) {
        isSelected = enabled;
    }

    /** The time as text: "20:30" (24-hour) or "8:30 PM". */
    public String getHMTime(boolean is24Hour) {
        if (is24Hour) {
            return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
        }
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.getDefault(), "%d:%02d %s", h, minute, hour < 12 ? "AM" : "PM");
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("hour", hour);
            json.put("minute", minute);
            JSONArray days = new JSONArray();
            for (boolean day : repeat) {
                days.put(day);
            }
            json.put("repeat", days);
            json.put("isSelected", isSelected);
            json.put("isDeleted", isDeleted);
            json.put("createTime", createTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
