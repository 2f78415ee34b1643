/*
 * Shows three wheels for a height: whole number, decimal or inches, and unit. curHeight is always
 * held in cm. Moving the first two wheels recomputes it through readHeight. Moving the unit wheel
 * switches curUnit and calls refresh, which clamps curHeight, refills the wheels for the unit and
 * selects the height on them. setCurHeight and setCurUnit only store their value, so a caller must
 * call refresh afterwards for the wheels to show it.
 */
package calvavan.legsworkout.buttandleg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.picker.NumberPickerView;

import com.google.android.gms.common.api.o_2;

import app.collections.ArrayUtil;
import app.measure.picker.QuoteSuffixFormatter;
import app.util2.DoubleUtils;
import app.util2.FloatMath;

/**
 * Height wheels of the new-user guide: cm with a decimal, or feet and inches, and the unit
 * ("cm" / "ft · in"). The height is kept in cm; unit 0 = cm, 3 = ft/in. Range 30 to 271 cm.
 */
public class HeightPickerView extends LinearLayout {
    /**
     * refresh clamps curHeight to MIN_CM..MAX_CM + 0.9, so 300 becomes 271.9 and 20 becomes 30.
     */
    private static final int MIN_CM = 30;
    private static final int MAX_CM = 271;
    /**
     * The unit wheel's index 0 maps to UNIT_CM, and any other index maps to UNIT_FT_IN.
     */
    private static final int UNIT_CM = 0;
    private static final int UNIT_FT_IN = 3;
    private static final String[] UNITS = {"cm", "ft · in"};

    private final NumberPickerView integerPicker;
    private final NumberPickerView decimalPicker;
    private final NumberPickerView unitPicker;

    /** Height in cm. */
    private double curHeight = 170;
    private int curUnit = UNIT_CM;

    public HeightPickerView(Context context) {
        this(context, null);
    }

    public HeightPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        integerPicker = addPicker(context);
        decimalPicker = addPicker(context);
        unitPicker = addPicker(context);
        unitPicker.setDisplayedValues(UNITS);
        unitPicker.setMinValue(0);
        unitPicker.setMaxValue(UNITS.length - 1);

        integerPicker.setOnValueChangedListener((picker, oldVal, newVal) -> readHeight());
        decimalPicker.setOnValueChangedListener((picker, oldVal, newVal) -> readHeight());
        unitPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            curUnit = newVal == 0 ? UNIT_CM : UNIT_FT_IN;
            refresh();
        });
        // Fills the wheels once with the defaults, 170 cm.
        refresh();
    }

    private NumberPickerView addPicker(Context context) {
        NumberPickerView picker = new NumberPickerView(context);
        // Zero width with weight 1 gives the three wheels equal shares of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Sets the height in cm; refresh() shows it. */
    public void setCurHeight(float height) {
        // No clamping happens here; refresh does it.
        curHeight = height;
    }

    /** The picked height in cm. */
    public double getCurHeightData() {
        return curHeight;
    }

    public int getCurUnit() {
        return curUnit;
    }

    /** Sets the unit (0 = cm, 3 = ft/in); refresh() shows it. */
    public void setCurUnit(int unit) {
        curUnit = unit;
    }

    /** Rebuilds the wheels for the unit and selects the height, kept inside the range. */
    public void refresh() {
        curHeight = Math.max(MIN_CM, Math.min(MAX_CM + 0.9, curHeight));
        // Metric is decided by FloatMath.isImperial, not by comparing with UNIT_CM.
        boolean metric = !FloatMath.isImperial(curUnit);
        String[] integerValues = o_2.i(MIN_CM, MAX_CM, metric);
        String[] decimalValues = metric ? o_2.g() : o_2.j();
        // In imperial mode, suffix formatters mark the wheels; the decimal wheel appends '"' to
        // each value.
        integerPicker.setFormatter(metric ? null : new QuoteSuffixFormatter());
        decimalPicker.setFormatter(metric ? null : str -> str + '"');
        // The displayed values are replaced first, then the bounds are reset to match the new
        // array length.
        integerPicker.refreshByNewDisplayedValues(integerValues);
        integerPicker.setMinValue(0);
        integerPicker.setMaxValue(integerValues.length - 1);
        decimalPicker.refreshByNewDisplayedValues(decimalValues);
        decimalPicker.setMinValue(0);
        decimalPicker.setMaxValue(decimalValues.length - 1);

        String integerText;
        String decimalText;
        if (metric) {
            integerText = DoubleUtils.integerPart(curHeight);
            decimalText = DoubleUtils.decimalPart(curHeight);
        } else {
            // In imperial mode, the cm height goes through displayHeight and is split into a feet
            // and inches pair.
            kotlin.Pair<Integer, Integer> feetInches = FloatMath.feetInches(FloatMath.displayHeight(curUnit, curHeight));
            integerText = String.valueOf(feetInches.getFirst());
            decimalText = String.valueOf(feetInches.getSecond());
        }
        // Text not found on the wheel selects the first or last entry, depending on whether it is
        // numerically below the first entry.
        int integerIndex = ArrayUtil.indexOf(integerValues, integerText);
        if (integerIndex < 0) {
            integerIndex = Integer.parseInt(integerText) < Integer.parseInt(integerValues[0]) ? 0 : integerValues.length - 1;
        }
        integerPicker.setValue(integerIndex);
        // A decimal not found falls back to index 0.
        decimalPicker.setValue(Math.max(ArrayUtil.indexOf(decimalValues, decimalText), 0));
        unitPicker.setValue(metric ? 0 : 1);
    }

    private void readHeight() {
        if (FloatMath.isImperial(curUnit)) {
            int feet = Integer.parseInt(integerPicker.getContentByCurrValue());
            int inches = Integer.parseInt(decimalPicker.getContentByCurrValue());
            // Converts total inches to cm through asBaseUnit; for example, 5 ft 7 in gives 67.
            curHeight = FloatMath.asBaseUnit(feet * 12 + inches);
        } else {
            // Joins the two wheel texts and parses the result, so a height like 170.5 only reads
            // back if the decimal wheel's text carries the decimal point; readHeight does not
            // clamp.
            curHeight = Double.parseDouble(integerPicker.getContentByCurrValue() + decimalPicker.getContentByCurrValue());
        }
    }
}
