/*
 * Builds a bottom-sheet dialog for recording a starting body measurement, with its title chosen by
 * measureType and integer, decimal and unit pickers for the value. The constructor stores the type
 * and length range, loads the current value, and then calls the overridden setContentView. That
 * method raises the value to the range's lower bound, fills the suffix-1 pickers and attaches the
 * listeners. convertValue reads those pickers in one unit and returns the value in the other,
 * caching both units. clampPickerValue rebuilds the integer list for a unit and selects the
 * nearest entry.
 */
package calvavan.legsworkout.buttandleg.picker;

import app.core.body.data.MeasureUnits;
import app.core.body.picker.ActionUtils;
import app.core.body.picker.GoalSelectedListener;
import app.core.body.picker.ValueChangeListener;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import androidx.appcompat.widget.picker.NumberPickerView;
import com.cytevex.widget.picker.WorkoutBottomSheetDialog;

import common.helper.number.format.NumberHelper;
import common.text.value.format.ValueFormatter;
import common.util.math.MathUtils;
import common.util.unit.convert.SnackbarUtils;
import common.util.unit.prefs.UnitPreferences;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import unnamed.DialogClickListener;

public final class ZalreTecGoalDialog extends WorkoutBottomSheetDialog {
    /**
     * Measure type used when flags bit 2 is set; 0 gives the bust title in getMeasureTitle.
     */
    public static final int DEFAULT_TYPE;
    public String[] decimalValues;
    public double lastValue;
    public String[] integerValues;
    /**
     * Loaded for measureType at construction, then raised in setContentView to at least the
     * range's lower bound in the active unit.
     */
    public double currentValue;
    public String[] unitValues;
    public IntRange lineLengthRange;
    public double pendingValue;
    public double resultValue;
    public int unitSystem;
    /**
     * valueInch and valueCm hold the last converted pair, and convertValue recomputes the other
     * unit only when the picked value differs from the stored one.
     */
    public double valueInch;
    public double valueCm;
    public final Integer[] pickerIndices;

    /**
     * Default for measureType; the integer and decimal pickers are seeded from this value, not
     * from currentValue.
     */
    public double storedValue;

    public long createdAt;
    public int measureType;
    public GoalSelectedListener dialogListener;

    static {
        DEFAULT_TYPE = 0;
    }

    public ZalreTecGoalDialog(Context context) {
        // Passing flags 6 sets both bits, so the given type and range are ignored and the defaults
        // 0 and 10..160 apply.
        this(context, DEFAULT_TYPE, null, 6);
    }

    public ZalreTecGoalDialog(Context context, int type, IntRange length_range, int flags) {
        super(context);

        // bit 2 selects the default measure type, bit 4 the default length range
        boolean useDefaultType = (flags & 2) != 0;
        int type2 ;
        type2 = useDefaultType ? DEFAULT_TYPE : type;
        boolean length_range_flag = (flags & 4) != 0;
        IntRange length_range2 ;
        length_range2 = length_range_flag ? new IntRange(10, 160) : length_range;

        Intrinsics.checkNotNullParameter(context, "context");
        // Without bit 4 the caller's range is used, and a null range makes this check throw.
        Intrinsics.checkNotNullParameter(length_range2, "lineLengthRange");
        this.lineLengthRange = length_range2;
        // lineLengthRange, measureType and currentValue must be assigned before setContentView
        // runs below, because the override reads all three.
        this.measureType = type2;
        this.currentValue = MeasureUnits.INSTANCE.loadValue(type2);
        createdAt = System.currentTimeMillis();
        View v = getLayoutInflater().inflate(R.layout.layout_body_record_goal_picker, null);

        Intrinsics.checkNotNullExpressionValue(v, "bottomSheetView");
        setContentView(v);
        LinearLayout layoutStep1 = (LinearLayout) findViewById(R.id.layoutStep1);
        Intrinsics.checkNotNullExpressionValue(layoutStep1, "layoutStep1");
        layoutStep1.setVisibility(View.VISIBLE);
        LinearLayout layoutStep2 = (LinearLayout) findViewById(R.id.layoutStep2);
        Intrinsics.checkNotNullExpressionValue(layoutStep2, "layoutStep2");
        layoutStep2.setVisibility(View.GONE);


        // Both the suffix-2 and the suffix-1 picker sets get the typeface, but only the suffix-1
        // set is filled with values in setContentView.
        NumberPickerView[] _stepNumberPickers = new NumberPickerView[3];
        NumberPickerView integerPicker2 = (NumberPickerView) findViewById(R.id.integerPicker2);
        Intrinsics.checkNotNullExpressionValue(integerPicker2, "integerPicker2");
        _stepNumberPickers[0] = integerPicker2;
        NumberPickerView decimalPicker2 = (NumberPickerView) findViewById(R.id.decimalPicker2);
        Intrinsics.checkNotNullExpressionValue(decimalPicker2, "decimalPicker2");
        _stepNumberPickers[1] = decimalPicker2;
        NumberPickerView unitPicker2 = (NumberPickerView) findViewById(R.id.unitPicker2);
        Intrinsics.checkNotNullExpressionValue(unitPicker2, "unitPicker2");
        _stepNumberPickers[2] = unitPicker2;


        NumberPickerView[] _goalNumberPickers = new NumberPickerView[3];
        NumberPickerView integerPicker1 = (NumberPickerView) findViewById(R.id.integerPicker1);
        Intrinsics.checkNotNullExpressionValue(integerPicker1, "integerPicker1");
        _goalNumberPickers[0] = integerPicker1;
        NumberPickerView decimalPicker1 = (NumberPickerView) findViewById(R.id.decimalPicker1);
        Intrinsics.checkNotNullExpressionValue(decimalPicker1, "decimalPicker1");
        _goalNumberPickers[1] = decimalPicker1;
        NumberPickerView unitPicker1 = (NumberPickerView) findViewById(R.id.unitPicker1);
        Intrinsics.checkNotNullExpressionValue(unitPicker1, "unitPicker1");
        _goalNumberPickers[2] = unitPicker1;



        ActionUtils.setPickerTypeface(context, _stepNumberPickers);
        ActionUtils.setPickerTypeface(context, _goalNumberPickers);

        // This runs after setContentView, so the override cannot rely on pickerIndices.
        pickerIndices = new Integer[]{-1, -1, -1};

    }

    @Override
    public void setContentView(View v) {
        Intrinsics.checkNotNullParameter(v, "view");
        super.setContentView(v);
        ActionUtils.adjustForNavigationBar(v);

        this.unitSystem = UnitPreferences.getLengthUnit();
        // In inch mode, the stored centimetres are converted to inches and compared with the lower
        // bound. With range 10..160, a value of 20 gives about 7.87, which is below 10, so
        // currentValue becomes intInchToCm of 10.
        if (SnackbarUtils.isInch(this.unitSystem) && this.currentValue / 2.54d < ((double) this.lineLengthRange.getFirst())) {
            this.currentValue = SnackbarUtils.intInchToCm(this.lineLengthRange.getFirst(), 3);
        }
        // In cm mode the bound applies directly: with the default range, 8 becomes 10.
        if (SnackbarUtils.isCm(this.unitSystem) && this.currentValue < ((double) this.lineLengthRange.getFirst())) {
            this.currentValue = (double) this.lineLengthRange.getFirst();
        }
        TextView tvStep1 = (TextView) findViewById(R.id.tvStep1);
        Intrinsics.checkNotNullExpressionValue(tvStep1, "tvStep1");
        // Each step label is formatted with its step number and a total of 2.
        tvStep1.setText(getContext().getString(R.string.evaluation_step, "1", "2"));
        TextView tvStep2 = (TextView) findViewById(R.id.tvStep2);
        Intrinsics.checkNotNullExpressionValue(tvStep2, "tvStep2");
        tvStep2.setText(getContext().getString(R.string.evaluation_step, "2", "2"));
        TextView title1 = (TextView) findViewById(R.id.title1);
        Intrinsics.checkNotNullExpressionValue(title1, "title1");
        ActionUtils.setTitleText(getContext(), title1, this.getMeasureTitle(getContext()));


        ((TextView) findViewById(R.id.title1)).setOnClickListener(new DialogClickListener(0, this));
        this.storedValue = MeasureUnits.INSTANCE.defaultValue(this.measureType);
        // The integer list spans lineLengthRange, and the third argument is true when the stored
        // length unit is 0 (cm).
        this.integerValues = ActionUtils.buildIntegerValues(lineLengthRange.getFirst(), lineLengthRange.getLast(), UnitPreferences.getLengthUnit() == 0);
        // indexOf returns -1 when the stored integer is not listed; max lifts that to 0 and min
        // caps it at the last index. For example, a stored 5 with a list starting at 10 selects
        // the first entry.
        int integerIndex = Math.max(ArraysKt.indexOf(this.integerValues, ValueFormatter.integerString(this.storedValue)), 0);
        integerIndex = Math.min(integerIndex, this.integerValues.length - 1);

        NumberPickerView integerPicker1 = (NumberPickerView) findViewById(R.id.integerPicker1);
        Intrinsics.checkNotNullExpressionValue(integerPicker1, "integerPicker1");

        ActionUtils.setPickerValues(integerPicker1, integerIndex, this.integerValues);
        // The decimal picker offers ten single digits, with the digit taken from storedValue
        // preselected.
        this.decimalValues = ActionUtils.buildDigitValues(0, 9);
        int decimalIndex = ActionUtils.decimalDigitsOf(this.storedValue);
        NumberPickerView decimalPicker1 = (NumberPickerView) findViewById(R.id.decimalPicker1);
        Intrinsics.checkNotNullExpressionValue(decimalPicker1, "decimalPicker1");

        ActionUtils.setPickerValues(decimalPicker1, decimalIndex, this.decimalValues);
        this.unitValues = new String[]{"cm", "inch"};
        NumberPickerView unitPicker1 = (NumberPickerView) findViewById(R.id.unitPicker1);
        Intrinsics.checkNotNullExpressionValue(unitPicker1, "unitPicker1");

        // Selects index 1 (inch) when the length unit is nonzero and 0 (cm) otherwise. Unit
        // changes go to ValueChangeListener, and the title, positive and negative buttons use
        // DialogClickListener codes 0, 1 and 2.
        ActionUtils.setPickerValues(unitPicker1, UnitPreferences.getLengthUnit() != 0 ? 1 : 0, this.unitValues);

        ((NumberPickerView) findViewById(R.id.unitPicker1)).setOnValueChangedListener(new ValueChangeListener(this));
        ((TextView) findViewById(R.id.btnPositive1)).setOnClickListener(new DialogClickListener(1, this));
        ((TextView) findViewById(R.id.btnNegative1)).setOnClickListener(new DialogClickListener(2, this));
    }

    private String getMeasureTitle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String str;
        // Type 0 yields the bust title, 1 the waistline title, and any other value the hipline
        // title.
        int i = this.measureType;
        if (i == 0) {
            str = context.getString(R.string.record_your_starting_bust);
            Intrinsics.checkNotNullExpressionValue(str, "context.getString(R.stri\u2026ecord_your_starting_bust)");
        } else if (i != 1) {
            str = context.getString(R.string.record_your_starting_hipline);
            Intrinsics.checkNotNullExpressionValue(str, "context.getString(R.stri\u2026rd_your_starting_hipline)");
        } else {
            str = context.getString(R.string.record_your_starting_waistline);
            Intrinsics.checkNotNullExpressionValue(str, "context.getString(R.stri\u2026_your_starting_waistline)");
        }
        return str;
    }

    /**
     * Reads the goal pickers as a value in one unit and returns it in the other, so isInch true
     * yields centimetres and false yields inches.
     */
    public static final double convertValue(ZalreTecGoalDialog dialog, boolean isInch) {
        double value;
        if (isInch) {
            NumberPickerView integerPicker1 = (NumberPickerView) dialog.findViewById(R.id.integerPicker1);
            Intrinsics.checkNotNullExpressionValue(integerPicker1, "integerPicker1");
            // The picker value is an index, so the range's lower bound is added back: index 5 with
            // range 10..160 gives 15.
            value = integerPicker1.getValue() + dialog.lineLengthRange.getFirst();
            NumberPickerView decimalPicker1 = (NumberPickerView) dialog.findViewById(R.id.decimalPicker1);
            Intrinsics.checkNotNullExpressionValue(decimalPicker1, "decimalPicker1");
            value = NumberHelper.appendDecimal((double) decimalPicker1.getValue(), 10, value, 1);
            // Conversion and rounding to one decimal happen only when the inch value changed;
            // otherwise the cached centimetre value is returned.
            if (value != dialog.valueInch) {
                dialog.valueInch = value;
                dialog.valueCm = MathUtils.round(SnackbarUtils.inchToCm(value, 3), 1);
            }
            return dialog.valueCm;
        }

        // In cm mode, the integer offset is the range's lower bound converted from inches and
        // truncated to int.
        int minValue = (int) SnackbarUtils.inchToCm((double) dialog.lineLengthRange.getFirst(), 3);
        value = 0.0;

        value += (double) NumberHelper.pickerValuePlus((NumberPickerView) dialog.findViewById(R.id.integerPicker1), "integerPicker1", minValue);
        NumberPickerView decimalPicker1 = (NumberPickerView) dialog.findViewById(R.id.decimalPicker1);
        Intrinsics.checkNotNullExpressionValue(decimalPicker1, "decimalPicker1");

        value = NumberHelper.addDecimal(decimalPicker1.getValue() * 1.0, 10, 1, value);
        // Uses the same cache in reverse: inches are recomputed only when the centimetre value
        // changed.
        if (dialog.valueCm != value) {
            dialog.valueCm = value;
            dialog.valueInch = MathUtils.round(SnackbarUtils.cmToInch(dialog.valueCm, 3), 1);
        }
        return dialog.valueInch;
    }

    /**
     * Rebuilds the integer list for the given unit, shows it in picker, and selects the entry for
     * value clamped into the list's range.
     */
    public static final void clampPickerValue(ZalreTecGoalDialog dialog, double value, NumberPickerView picker, boolean isCm) {
        int clampedSelection;
        dialog.integerValues = ActionUtils.buildIntegerValues(dialog.lineLengthRange.getFirst(), dialog.lineLengthRange.getLast(), isCm);
        picker.refreshByNewDisplayedValues(dialog.integerValues);
        // The cast truncates, so 172.6 becomes 172, which a list ending at 160 clamps to 160,
        // selecting the last index. An empty list makes parseInt receive null and throw
        // NumberFormatException.
        int position = (int) value;
        if (position > Integer.parseInt((String) ArraysKt.lastOrNull(dialog.integerValues))) {
            clampedSelection = Integer.parseInt((String) ArraysKt.lastOrNull(dialog.integerValues));
        } else if (position < Integer.parseInt((String) ArraysKt.firstOrNull(dialog.integerValues))) {
            clampedSelection = Integer.parseInt((String) ArraysKt.firstOrNull(dialog.integerValues));
        } else {
            clampedSelection = position;
        }
        // indexOf falls back to 0 when the clamped number is not listed, and min keeps the index
        // within bounds before it is set on the picker.
        position = Math.max(ArraysKt.indexOf(dialog.integerValues, String.valueOf(clampedSelection)), 0);
        position = Math.min(position, dialog.integerValues.length - 1);
        picker.setValue(position);
    }

}
