/*
 * Shows the profile's Google Fit row as a single text line, sized and padded from the row's own
 * fields when bind runs.
 */
package profile;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import display.DisplayUtils;
import row.RowItem;
import setting.SettingItemView;
import widget.FitPermissionDescriptor;

/** The profile's Google Fit row: says the height and weight sync with Google Fit; hidden while Fit is not allowed. */
public class ProfileItemView extends SettingItemView {

    private TextView text;

    public ProfileItemView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        text = new TextView(context);
        text.setText(R.string.sync_google_fit);
        addView(text);
    }

    @Override
    public void bind(RowItem rowItem) {
        // The row must be a FitPermissionDescriptor, otherwise the cast throws ClassCastException.
        FitPermissionDescriptor row = (FitPermissionDescriptor) rowItem;
        this.item = row;
        // GONE removes the row from the layout, so it takes no space at all.
        setVisibility(row.mFitEnabled ? VISIBLE : GONE);
        // A row minHeight of 0 falls back to 48 dp.
        setMinimumHeight(DisplayUtils.dpToPx(context, row.minHeight > 0 ? row.minHeight : 48));
        setPadding(DisplayUtils.dpToPx(context, row.horizontalPadding), 0, DisplayUtils.dpToPx(context, row.horizontalPadding), 0);
        // A size of 0 or less keeps the TextView's own size.
        if (row.titleSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, row.titleSize);
        }
        if (row.titleTypeface != null) {
            text.setTypeface(row.titleTypeface);
        }
    }
}
