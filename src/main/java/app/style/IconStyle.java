/*
 * Reads icon settings from JSON and applies them to an IconView, reporting whether there is
 * anything to show. js must not be null, because the constructor reads it without a check. Full
 * rounding can become a concrete radius when a measured size is given.
 */
package app.style;

import android.text.TextUtils;

import com.google.firebase.storage.w_2;
import com.cylalor.explore.view.IconView;

import org.json.JSONObject;

import item.Item;
import item.ItemHolder;

public final class IconStyle extends BaseStyle {
    public final String image; // data value
    public boolean showShadow = false;
    public final int[] gradient;

    // radius
    public float radius = 0;
    public boolean allRadius = false;

    public IconStyle(JSONObject js) {
        image = js.optString("datavalue");
        showShadow = readShadow(js, false);
        allRadius = readAllRadius(js, false);
        radius = (float) js.optDouble("radius", 0);
        gradient = parseGradient(js.optString("bggradientcolor"));
    }

    /**
     * Returns false for a null view; otherwise returns true when there is an image or a gradient.
     */
    public final boolean apply(IconView ic, int viewMeasureWidth, int viewMeasureHeight) {
        if (ic == null) {
            return false;
        }
        ic.setShowShadow(showShadow);
        ic.setImage(image);

        // With allRadius and a positive size, the radius is half the shorter side, halved in
        // integer arithmetic: 96×65 gives 65 / 2 = 32. Without a positive size, only max radius is
        // requested.
        if (allRadius) {
            if (viewMeasureWidth > 0 && viewMeasureHeight > 0) {
                ic.maxRadius = true;
                if (ic.maxRadius && viewMeasureWidth > 0 && viewMeasureHeight > 0) {
                    int rr = Math.min(viewMeasureWidth, viewMeasureHeight);
                    float max = rr / 2;
                    ic.setRadius(max);
                }
            } else {
                ic.setMaxRadius(allRadius);
            }
        } else {
            // radius goes through w_2.a with the view's context.
            ic.setRadius(w_2.a(ic.getContext(), radius));
        }
        ic.setGradient(gradient);
        return !TextUtils.isEmpty(image) || gradient != null;
    }

    @Override
    public void reset() {

    }

    @Override
    public void bind(ItemHolder holder, Item originItem) {

    }

}
