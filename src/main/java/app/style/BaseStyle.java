/*
 * Base for JSON-driven styles. It declares reset and bind hooks and shares static parsers for a
 * gradient array and two on/off flags.
 */
package app.style;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import item.Item;
import item.ItemHolder;

public abstract class BaseStyle {

    public abstract void reset();

    public abstract void bind(ItemHolder holder, Item originItem);

    /**
     * Requires a JSON array of exactly three entries: an int, then two colour strings that
     * Color.parseColor accepts. Empty input, any other length or a parse error returns null.
     */
    public static int[] parseGradient(String str) {
        int[] arr = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONArray ja = new JSONArray(str);
                if (ja.length() == 3) {
                    arr = new int[]{ja.getInt(0), Color.parseColor(ja.getString(1)),
                            Color.parseColor(ja.getString(2))};
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * A present key is true only when its value reads as the int 1. A missing key, or a value
     * optInt cannot read, gives defaultValue.
     */
    public static boolean readAllRadius(JSONObject js, boolean defaultValue) {
        boolean allRadius = defaultValue;
        if (js.has("all_radius")) {
            allRadius = js.optInt("all_radius", defaultValue ? 1 : 0) == 1;
        }
        return allRadius;
    }

    /**
     * Same rule, under the key "shadow".
     */
    public static boolean readShadow(JSONObject js, boolean defaultValue) {
        boolean showShadow = defaultValue;
        if (js.has("shadow")) {
            showShadow = js.optInt("shadow", defaultValue ? 1 : 0) == 1;
        }
        return showShadow;
    }
}
