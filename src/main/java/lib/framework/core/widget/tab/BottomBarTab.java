/*
 * Builds a tab view in code: a centred column with the icon above the title fills the frame, and a
 * small red dot is laid over it near the top. Both colours are resolved once, in the constructor.
 * setSelected swaps the icon resource and the title colour between the normal and selected values,
 * and setNewArrival shows or hides the dot.
 */
package lib.framework.core.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * One tab of the bottom bar: an icon over a title, each with a normal and a selected look,
 * and a red dot for "new arrival".
 */
public class BottomBarTab extends FrameLayout {
    private final int iconRes;
    private final int selectedIconRes;
    private final int textColor;
    private final int selectedTextColor;
    private final ImageView iconView;
    private final TextView titleView;
    private final android.view.View newArrivalView;

    public BottomBarTab(Context context, @DrawableRes int iconRes, @DrawableRes int selectedIconRes,
                        @ColorRes int textColorRes, @ColorRes int selectedTextColorRes, @FontRes int fontRes,
                        CharSequence title, boolean newArrival) {
        super(context);
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.textColor = ContextCompat.getColor(context, textColorRes);
        this.selectedTextColor = ContextCompat.getColor(context, selectedTextColorRes);

        TypedValue outValue = new TypedValue();
        // Resolves the theme's borderless ripple attribute to a drawable id; the true argument
        // follows references, so that resourceId is filled in.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        setBackgroundResource(outValue.resourceId);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        int iconSize = dp(24);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconView.setImageResource(iconRes);
        content.addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(textColor);
        // If the font fails to load, the error is printed and the title keeps its default
        // typeface; the tab is still built.
        try {
            titleView.setTypeface(ResourcesCompat.getFont(context, fontRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        content.addView(titleView, titleParams);

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        newArrivalView = new android.view.View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        newArrivalView.setBackground(dot);
        // The dot starts at the horizontal centre and the top. The 14 dp left margin moves it
        // right of centre, so its left edge falls 2 dp past the centred 24 dp icon, and it sits 6
        // dp down.
        LayoutParams dotParams = new LayoutParams(dp(8), dp(8), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        dotParams.topMargin = dp(6);
        dotParams.leftMargin = dp(14);
        addView(newArrivalView, dotParams);
        // This runs after the dot has been added, so the constructor's flag sets the dot's first
        // visibility.
        setNewArrival(newArrival);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls super first, so the view's selected state, which the state-dependent background
        // reads, changes before the icon and the colour are swapped.
        super.setSelected(selected);
        iconView.setImageResource(selected ? selectedIconRes : iconRes);
        titleView.setTextColor(selected ? selectedTextColor : textColor);
    }

    public void setNewArrival(boolean show) {
        newArrivalView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Converts dp to pixels at the display's density and truncates the result; at density 2.0,
     * dp(24) gives 48.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
