/*
 * Shows three wheels for a weight: whole number, decimal and unit. curWeight is held in the stored
 * unit, converted with FloatMath. Wheel moves recompute it through readWeight. A unit change calls
 * refresh, which clamps the weight, refills the wheels and selects it. The setters only store
 * values, so callers must call refresh to show them.
 */
package calvavan.legsworkout.buttandleg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.picker.NumberPickerView;

import com.google.android.gms.common.api.o_2;

import app.collections.ArrayUtil;
import app.util2.DoubleUtils;
import app.util2.FloatMath;

/**
 * Weight wheels of the new-user guide: whole number, decimal and unit ("kg" / "lbs").
 * The weight is kept as stored (lbs); unit 1 = kg, 0 = lbs. Range 20 to 230 kg.
 */
public class WeightPickerView extends LinearLayout {
    /**
     * The bounds are compared with fromStoredWeight(curWeight), and a value outside them is
     * replaced by toStoredWeight of the bound.
     */
    private static final int MIN_KG = 20;
    private static final int MAX_KG = 230;
    private static final String[] UNITS = {"kg", "lbs"};

    private final NumberPickerView integerPicker;
    private final NumberPickerView decimalPicker;
    private final NumberPickerView unitPicker;

    /** Weight in lbs, as stored. */
    private double curWeight = FloatMath.toStoredWeight(65);
    /**
     * With 1, readWeight converts the picked number through toStoredWeight and the first wheel is
     * filled with the flag set to true; any other unit takes the picked number as stored.
     */
    private int curUnit = 1;
    private String[] integerValues;
    private String[] decimalValues;

    public WeightPickerView(Context context) {
        this(context, null);
    }

    public WeightPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        integerPicker = addPicker(context);
        decimalPicker = addPicker(context);
        unitPicker = addPicker(context);
        unitPicker.setDisplayedValues(UNITS);
        unitPicker.setMinValue(0);
        unitPicker.setMaxValue(UNITS.length - 1);

        integerPicker.setOnValueChangedListener((picker, oldVal, newVal) -> readWeight());
        decimalPicker.setOnValueChangedListener((picker, oldVal, newVal) -> readWeight());
        unitPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The unit code comes from the label, through parseUnit.
            curUnit = FloatMath.parseUnit(UNITS[newVal]);
            refresh();
        });
        refresh();
    }

    private NumberPickerView addPicker(Context context) {
        NumberPickerView picker = new NumberPickerView(context);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Sets the weight (lbs, as stored); refresh() shows it. */
    public void setCurWeight(float weight) {
        curWeight = weight;
    }

    /** The picked weight in lbs, as stored. */
    public double getCurWeightData() {
        return curWeight;
    }

    public int getCurUnit() {
        return curUnit;
    }

    /** Sets the unit (1 = kg, 0 = lbs); refresh() shows it. */
    public void setCurUnit(int unit) {
        curUnit = unit;
    }

    /** Rebuilds the wheels for the unit and selects the weight, kept inside the range. */
    public void refresh() {
        if (FloatMath.fromStoredWeight(curWeight) < MIN_KG) {
            curWeight = FloatMath.toStoredWeight(MIN_KG);
        }
        if (FloatMath.fromStoredWeight(curWeight) > MAX_KG) {
            curWeight = FloatMath.toStoredWeight(MAX_KG);
        }
        // The wheels show the stored weight converted for curUnit.
        double display = FloatMath.convertWeight(curUnit, curWeight);
        integerValues = o_2.l(MIN_KG, MAX_KG, curUnit == 1);
        // The decimal wheel uses the same values for both units.
        decimalValues = o_2.g();
        integerPicker.refreshByNewDisplayedValues(integerValues);
        integerPicker.setMinValue(0);
        integerPicker.setMaxValue(integerValues.length - 1);
        decimalPicker.refreshByNewDisplayedValues(decimalValues);
        decimalPicker.setMinValue(0);
        decimalPicker.setMaxValue(decimalValues.length - 1);

        // A whole part not found on the wheel selects the first or last entry, depending on
        // whether display is below the first entry.
        int integerIndex = ArrayUtil.indexOf(integerValues, DoubleUtils.integerPart(display));
        if (integerIndex < 0) {
            integerIndex = display < Double.parseDouble(integerValues[0]) ? 0 : integerValues.length - 1;
        }
        integerPicker.setValue(integerIndex);
        // A decimal not found falls back to index 0.
        decimalPicker.setValue(Math.max(ArrayUtil.indexOf(decimalValues, DoubleUtils.decimalPart(display)), 0));
        // The unit wheel is positioned by finding unitLabel(curUnit) in UNITS.
        unitPicker.setValue(ArrayUtil.indexOf(UNITS, FloatMath.unitLabel(curUnit)));
    }

    private void readWeight() {
        // The wheel texts are joined before parsing, so a weight like 65.5 only reads back if the
        // decimal text carries the point; there is no clamping here.
        double picked = Double.parseDouble(integerPicker.getContentByCurrValue() + decimalPicker.getContentByCurrValue());
        curWeight = curUnit == 1 ? FloatMath.toStoredWeight(picked) : picked;
    }
}
