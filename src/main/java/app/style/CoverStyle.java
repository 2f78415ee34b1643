/*
 * Reads cover settings from JSON (image, shadow, radius, full rounding and gradient) and pushes
 * them onto a CoverView. A null object keeps the defaults: no image, no shadow, radius 0 and a
 * null gradient.
 */
package app.style;

import android.text.TextUtils;

import com.google.firebase.storage.w_2;
import com.cylalor.explore.view.CoverView;

import org.json.JSONObject;

import item.Item;
import item.ItemHolder;

public final class CoverStyle extends BaseStyle {
    public String image; // data value
    public boolean showShadow = false;

    // bggradientcolor
    public int[] gradient;

    // radius
    public float radius = 0;

    /**
     * When true, apply() only asks for max radius and skips the numeric radius.
     */
    public boolean allRadius = false;

    public CoverStyle(JSONObject js) {
        if (js == null) {
            return;
        }
        image = js.optString("datavalue");
        showShadow = readShadow(js, false);
        allRadius = readAllRadius(js, false);
        radius = (float) js.optDouble("radius", 0);
        gradient = parseGradient(js.optString("bggradientcolor"));
    }

    public final void apply(CoverView coverView) {
        if (coverView == null) {
            return;
        }
        coverView.setShowShadow(showShadow);
        coverView.setImage(image);
        coverView.setMaxRadius(allRadius);
        if (!allRadius) {
            // radius goes through w_2.a with the view's context before setRadius.
            coverView.setRadius(w_2.a(coverView.getContext(), radius));
        }

        coverView.setGradient(gradient);

        hasContent();
    }

    /**
     * True when an image string is set or the gradient parsed into three values.
     */
    public final boolean hasContent() {
        return !TextUtils.isEmpty(image) || gradient != null;
    }

    @Override
    public void reset() {

    }

    @Override
    public void bind(ItemHolder holder, Item originItem) {

    }
}
