package helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalor.explore.view.CoverView;
import com.google.firebase.storage.DpConverter;

import org.json.JSONObject;

import app.style.ExploreConfig;
import app.style.TextStyle;
import calvavan.legsworkout.buttandleg.R;

/**
 * What every explore module does alike: its name and description above the content, the size of its card,
 * its bottom margin.
 */
public final class ExploreTitleBinder {

    private ExploreTitleBinder() {
    }

    /**
     * Shows the module name (R.id.tv_title) and description (R.id.tv_sub_title) of a module layout;
     * a missing or empty text hides its view.
     */
    public static void bind(View view, TextStyle moduleName, TextStyle moduleContent) {
        bindText((TextView) view.findViewById(R.id.tv_title), moduleName);
        bindText((TextView) view.findViewById(R.id.tv_sub_title), moduleContent);
    }

    /** {@link #bind} under the names the big-card modules call it. */
    public static void bindModTitle(View view, TextStyle moduleName, TextStyle moduleContent) {
        bind(view, moduleName, moduleContent);
    }

    /** {@link #bind} under the name the big-top, double-card and grid-card modules call it. */
    public static void bindTitleAndContent(View view, TextStyle moduleName, TextStyle moduleContent) {
        bind(view, moduleName, moduleContent);
    }

    /** {@link #bind} under the name the simple-card and select-list modules call it. */
    public static void bindTitle(View view, TextStyle moduleName, TextStyle moduleContent) {
        bind(view, moduleName, moduleContent);
    }

    private static void bindText(TextView textView, TextStyle style) {
        if (textView == null) {
            return;
        }
        if (style != null && style.apply(textView)) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Card height (dp, ignored if not positive), bottom margin (dp) and the page side margins of a card.
     */
    public static void setupCardSize(int cardHeight, int marginBottom, Activity activity, CoverView coverView) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) coverView.getLayoutParams();
        if (cardHeight > 0) {
            params.height = DpConverter.dpToPx(activity, cardHeight);
        }
        int side = DpConverter.dpToPx(activity, ExploreConfig.getInstance().margin);
        params.leftMargin = side;
        params.rightMargin = side;
        params.bottomMargin = DpConverter.dpToPx(activity, marginBottom);
        coverView.setLayoutParams(params);
    }

    /** {@link #setupCardSize} under the name the big-top module calls it. */
    public static void bindCardSize(int cardHeight, int marginBottom, Activity activity, CoverView coverView) {
        setupCardSize(cardHeight, marginBottom, activity, coverView);
    }

    /** {@link #setupCardSize} under the name the simple-card module calls it. */
    public static void setCardLayout(int cardHeight, int marginBottom, Activity activity, CoverView coverView) {
        setupCardSize(cardHeight, marginBottom, activity, coverView);
    }

    /** "marginbottom" (dp) of the module's "style", 0 when not set. */
    public static int parseMarginBottom(JSONObject configJson) {
        JSONObject style = configJson.optJSONObject("style");
        if (style == null) {
            return 0;
        }
        return style.optInt("marginbottom", 0);
    }

    /** {@link #parseMarginBottom} under the name the simple-card and list modules call it. */
    public static int readMarginBottom(JSONObject configJson) {
        return parseMarginBottom(configJson);
    }

    /** Background of the view from {angle, start color, end color}. */
    public static void setGradientBackground(View view, int[] gradient) {
        view.setBackground(CoverView.gradientDrawable(gradient));
    }
}
