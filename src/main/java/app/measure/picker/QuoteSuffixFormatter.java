package app.measure.picker;

import androidx.appcompat.widget.picker.NumberPickerView;

// Appends an apostrophe to a picker value
public final class QuoteSuffixFormatter implements NumberPickerView.c_2 {
    @Override
    public final String c(String str) {
        return str + '\'';
    }
}
