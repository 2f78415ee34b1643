package daily;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.util2.DoubleUtils;

/**
 * Weight, goal and height of the daily health screens, kept in SharedPreferences "daily_health_sp".
 * Weights are stored in lbs, one record per day (day start -> weight); weight unit 1 = kg, 0 = lbs.
 * Height is stored in cm; height unit 0 = cm, other = ft/in.
 */
public class DailyHealthDataAdapter {
    private static final String PREFS_NAME = "daily_health_sp";
    private static final String KEY_WEIGHTS = "weight_records";
    private static final String KEY_GOAL_WEIGHT = "goal_weight";
    private static final String KEY_WEIGHT_UNIT = "weight_unit";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_HEIGHT_UNIT = "height_unit";

    private Context context;

    void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Weight records, day start -> weight (lbs), oldest first. */
    public TreeMap<Long, Float> getWeightRecords() {
        TreeMap<Long, Float> records = new TreeMap<>();
        String json = prefs().getString(KEY_WEIGHTS, "{}");
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                records.put(Long.parseLong(key), (float) object.getDouble(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records;
    }

    private void saveWeightRecords(TreeMap<Long, Float> records) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<Long, Float> entry : records.entrySet()) {
                object.put(String.valueOf(entry.getKey()), entry.getValue().doubleValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs().edit().putString(KEY_WEIGHTS, object.toString()).apply();
    }

    /** The latest recorded weight (lbs), 0 when none. */
    public double getWeight() {
        TreeMap<Long, Float> records = getWeightRecords();
        return records.isEmpty() ? 0 : records.lastEntry().getValue();
    }

    /** The first recorded weight (lbs), 0 when none. */
    public double getStartWeight() {
        TreeMap<Long, Float> records = getWeightRecords();
        return records.isEmpty() ? 0 : records.firstEntry().getValue();
    }

    /** Records today's weight (lbs). */
    public void setWeight(float weight) {
        setWeightAt(weight, System.currentTimeMillis());
    }

    /** Records the weight (lbs) of the day of the given time. */
    public void setWeightAt(double weight, long time) {
        TreeMap<Long, Float> records = getWeightRecords();
        records.put(DoubleUtils.startOfDay(time), (float) weight);
        saveWeightRecords(records);
    }

    public double getGoalWeight() {
        return prefs().getFloat(KEY_GOAL_WEIGHT, 0f);
    }

    public void setGoalWeight(float goalWeight) {
        prefs().edit().putFloat(KEY_GOAL_WEIGHT, goalWeight).apply();
    }

    public int getWeightUnit() {
        return prefs().getInt(KEY_WEIGHT_UNIT, 1);
    }

    public void setUnit(int unit) {
        prefs().edit().putInt(KEY_WEIGHT_UNIT, unit).apply();
    }

    /** Height in cm, 0 when not set. */
    public float getHeight() {
        return prefs().getFloat(KEY_HEIGHT, 0f);
    }

    public void setHeight(float height) {
        prefs().edit().putFloat(KEY_HEIGHT, height).apply();
    }

    public int getHeightUnit() {
        return prefs().getInt(KEY_HEIGHT_UNIT, 0);
    }

    public void setHeightUnit(int unit) {
        prefs().edit().putInt(KEY_HEIGHT_UNIT, unit).apply();
    }
}
