/*
 * Switches the weight edit dialog to the unit chosen on its unit picker and redraws the weight in
 * it. The dialog's fields carry all state: unit, weight, displayWeight, range and three label
 * arrays. The integer and decimal pickers are looked up by id on each use. The steps run in a
 * fixed order: set the unit, clamp and convert the weight, rebuild the integer labels, then the
 * decimal labels, and only then select the converted value in both pickers.
 */
package app.measure.picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.checks.NullChecks;
import app.collections.ArrayUtil;
import app.ranges.NumberRange;
import app.util2.DoubleUtils;
import app.util2.FloatMath;
import com.google.android.gms.common.api.o_2;

import calvavan.legsworkout.buttandleg.R;

// WeightEditDialog: on a unit change, rebuilds the integer and decimal pickers and selects the converted weight,
// clamped to the first or last picker entry
public final class UnitChangeListener implements NumberPickerView.e_2 {
    public final WeightEditDialog dialog;

    public UnitChangeListener(WeightEditDialog weightEditDialog) {
        this.dialog = weightEditDialog;
    }

    @Override // androidx.appcompat.widget.picker.NumberPickerView.e_2
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        WeightEditDialog weightEditDialog = this.dialog;
        NullChecks.checkParameter(weightEditDialog, "this$0");
        String[] unitValues = weightEditDialog.unitValues;
        if (unitValues == null) {
            NullChecks.throwUninitialized("unitValues");
            throw null;
        }
        // newVal indexes the dialog's unit labels, so unitValues must list the same entries as the
        // unit picker.
        weightEditDialog.unit = FloatMath.parseUnit(unitValues[newVal]);
        // The weight is clamped before conversion, so the display value comes from the adjusted
        // weight.
        weightEditDialog.clampWeight();
        weightEditDialog.displayWeight = FloatMath.convertWeight(weightEditDialog.unit, weightEditDialog.weight);
        NumberRange range = weightEditDialog.range;
        // Integer labels come from the same range for every unit; only the flag, true when unit is
        // 1, varies between them.
        weightEditDialog.integerValues = o_2.l(range.start, range.end, 1 == weightEditDialog.unit);
        NumberPickerView integerPicker = (NumberPickerView) weightEditDialog.findViewById(R.id.integerPicker);
        String[] integerValues = weightEditDialog.integerValues;
        if (integerValues == null) {
            NullChecks.throwUninitialized("integerValues");
            throw null;
        }
        // Labels are swapped in before the maximum is set to length - 1, which keeps the picker's
        // indices within the new array.
        integerPicker.refreshByNewDisplayedValues(integerValues);
        integerPicker = (NumberPickerView) weightEditDialog.findViewById(R.id.integerPicker);
        integerValues = weightEditDialog.integerValues;
        if (integerValues == null) {
            NullChecks.throwUninitialized("integerValues");
            throw null;
        }
        integerPicker.setMaxValue(integerValues.length - 1);
        String[] newDecimalValues = o_2.h(weightEditDialog.displayWeight, DoubleUtils.lowerLimit(range, weightEditDialog.unit), DoubleUtils.upperLimit(range, weightEditDialog.unit));
        int length = newDecimalValues.length;
        weightEditDialog.decimalValues = newDecimalValues;
        // The decimal picker is reloaded only when its label count changes: 10 labels match a
        // maximum index of 9.
        if (length - 1 != ((NumberPickerView) weightEditDialog.findViewById(R.id.decimalPicker)).getMaxValue()) {
            NumberPickerView decimalPicker = (NumberPickerView) weightEditDialog.findViewById(R.id.decimalPicker);
            String[] decimalValues = weightEditDialog.decimalValues;
            if (decimalValues == null) {
                NullChecks.throwUninitialized("decimalValues");
                throw null;
            }
            decimalPicker.refreshByNewDisplayedValues(decimalValues);
            decimalPicker = (NumberPickerView) weightEditDialog.findViewById(R.id.decimalPicker);
            decimalValues = weightEditDialog.decimalValues;
            if (decimalValues == null) {
                NullChecks.throwUninitialized("decimalValues");
                throw null;
            }
            decimalPicker.setMaxValue(decimalValues.length - 1);
        }
        // Both halves are taken as text. The integer half must parse as an int, and the decimal
        // half is later matched by exact label text.
        String integerText = DoubleUtils.integerPart(weightEditDialog.displayWeight);
        String decimalText = DoubleUtils.decimalPart(weightEditDialog.displayWeight);
        int integerPart = Integer.parseInt(integerText);
        integerValues = weightEditDialog.integerValues;
        if (integerValues == null) {
            NullChecks.throwUninitialized("integerValues");
            throw null;
        }
        String lastInteger = ArrayUtil.lastOrNull(integerValues);
        // An empty integer label array has no last entry and fails this check.
        NullChecks.checkNotNull(lastInteger);
        int selectedInteger;
        // Above the top label, the selection pins to the last integer and the last decimal label.
        // With labels "20" to "250", a display weight of 260.4 selects 250 and the final decimal
        // entry.
        if (integerPart > Integer.parseInt(lastInteger)) {
            String[] decimalValues = weightEditDialog.decimalValues;
            if (decimalValues == null) {
                NullChecks.throwUninitialized("decimalValues");
                throw null;
            }
            String lastDecimal = ArrayUtil.lastOrNull(decimalValues);
            NullChecks.checkNotNull(lastDecimal);
            decimalText = lastDecimal;
            integerValues = weightEditDialog.integerValues;
            if (integerValues == null) {
                NullChecks.throwUninitialized("integerValues");
                throw null;
            }
            String maxInteger = ArrayUtil.lastOrNull(integerValues);
            NullChecks.checkNotNull(maxInteger);
            selectedInteger = Integer.parseInt(maxInteger);
        } else {
            int parsedInteger = Integer.parseInt(integerText);
            integerValues = weightEditDialog.integerValues;
            if (integerValues == null) {
                NullChecks.throwUninitialized("integerValues");
                throw null;
            }
            String firstInteger = ArrayUtil.firstOrNull(integerValues);
            NullChecks.checkNotNull(firstInteger);
            // Below the first label, the selection pins to the first integer and first decimal
            // label in the same way. Within range, both halves are kept.
            if (parsedInteger < Integer.parseInt(firstInteger)) {
                String[] decimalValues = weightEditDialog.decimalValues;
                if (decimalValues == null) {
                    NullChecks.throwUninitialized("decimalValues");
                    throw null;
                }
                String firstDecimal = ArrayUtil.firstOrNull(decimalValues);
                NullChecks.checkNotNull(firstDecimal);
                decimalText = firstDecimal;
                integerValues = weightEditDialog.integerValues;
                if (integerValues == null) {
                    NullChecks.throwUninitialized("integerValues");
                    throw null;
                }
                String minInteger = ArrayUtil.firstOrNull(integerValues);
                NullChecks.checkNotNull(minInteger);
                selectedInteger = Integer.parseInt(minInteger);
            } else {
                selectedInteger = Integer.parseInt(integerText);
            }
        }
        integerPicker = (NumberPickerView) weightEditDialog.findViewById(R.id.integerPicker);
        integerValues = weightEditDialog.integerValues;
        if (integerValues == null) {
            NullChecks.throwUninitialized("integerValues");
            throw null;
        }
        // Selection is by the position of the exact label text, so String.valueOf(selectedInteger)
        // must match how the integer labels are written.
        integerPicker.setValue(ArrayUtil.indexOf(integerValues, String.valueOf(selectedInteger)));
        NumberPickerView decimalPicker = (NumberPickerView) weightEditDialog.findViewById(R.id.decimalPicker);
        String[] decimalValues = weightEditDialog.decimalValues;
        if (decimalValues == null) {
            NullChecks.throwUninitialized("decimalValues");
            throw null;
        }
        // Decimal selection uses the labels rebuilt above, matched by exact text.
        decimalPicker.setValue(ArrayUtil.indexOf(decimalValues, decimalText));
    }
}
