/*
 * Switches the weight picker dialog to the unit chosen on its unit picker and shows the converted
 * weight. It shares state with the dialog through its fields: unit, weight, displayWeight, range
 * and the label arrays. It reaches the integerPicker1 and decimalPicker1 views by id on each use.
 * Unlike the edit dialog's unit listener, it neither clamps the weight nor rebuilds the decimal
 * labels. The decimal half is therefore matched against the labels the dialog already holds.
 */
package app.measure.picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.checks.NullChecks;
import app.collections.ArrayUtil;
import app.util2.DoubleUtils;
import app.util2.FloatMath;
import com.google.android.gms.common.api.o_2;

import calvavan.legsworkout.buttandleg.R;

// WeightPickerDialog: on a unit change, rebuilds the integer picker and selects the converted weight,
// clamped to the first or last picker entry
public final class UnitPickerListener implements NumberPickerView.e_2 {
    public final WeightPickerDialog dialog;

    public UnitPickerListener(WeightPickerDialog weightPickerDialog) {
        this.dialog = weightPickerDialog;
    }

    @Override // androidx.appcompat.widget.picker.NumberPickerView.e_2
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        WeightPickerDialog weightPickerDialog = this.dialog;
        NullChecks.checkParameter(weightPickerDialog, "this$0");
        String[] unitValues = weightPickerDialog.unitValues;
        if (unitValues == null) {
            NullChecks.throwUninitialized("unitValues");
            throw null;
        }
        // newVal indexes unitValues, so that array must follow the unit picker's entry order.
        weightPickerDialog.unit = FloatMath.parseUnit(unitValues[newVal]);
        // Conversion uses the stored weight as is; no clamping happens before it.
        weightPickerDialog.displayWeight = FloatMath.convertWeight(weightPickerDialog.unit, weightPickerDialog.weight);
        // The range is the same for every unit; only the flag, true when unit is 1, changes the
        // integer labels.
        weightPickerDialog.integerValues = o_2.l(weightPickerDialog.range.start, weightPickerDialog.range.end, 1 == weightPickerDialog.unit);
        NumberPickerView integerPicker = (NumberPickerView) weightPickerDialog.findViewById(R.id.integerPicker1);
        String[] integerValues = weightPickerDialog.integerValues;
        if (integerValues == null) {
            NullChecks.throwUninitialized("integerValues");
            throw null;
        }
        // New labels go in before the maximum is set to length - 1, so every index points into the
        // new array.
        integerPicker.refreshByNewDisplayedValues(integerValues);
        integerPicker = (NumberPickerView) weightPickerDialog.findViewById(R.id.integerPicker1);
        integerValues = weightPickerDialog.integerValues;
        if (integerValues == null) {
            NullChecks.throwUninitialized("integerValues");
            throw null;
        }
        integerPicker.setMaxValue(integerValues.length - 1);
        // The integer half must parse as an int; the decimal half stays text for matching against
        // decimalValues.
        String integerText = DoubleUtils.integerPart(weightPickerDialog.displayWeight);
        String decimalText = DoubleUtils.decimalPart(weightPickerDialog.displayWeight);
        int integerPart = Integer.parseInt(integerText);
        integerValues = weightPickerDialog.integerValues;
        if (integerValues == null) {
            NullChecks.throwUninitialized("integerValues");
            throw null;
        }
        String lastInteger = ArrayUtil.lastOrNull(integerValues);
        // An empty integer label array has no last entry and fails this check.
        NullChecks.checkNotNull(lastInteger);
        int selectedInteger;
        // Above the top label, the choice pins to the last integer and last decimal label. For
        // labels "20" to "250", 260.4 gives 250 and the final decimal entry.
        if (integerPart > Integer.parseInt(lastInteger)) {
            String[] decimalValues = weightPickerDialog.decimalValues;
            if (decimalValues == null) {
                NullChecks.throwUninitialized("decimalValues");
                throw null;
            }
            String lastDecimal = ArrayUtil.lastOrNull(decimalValues);
            NullChecks.checkNotNull(lastDecimal);
            decimalText = lastDecimal;
            integerValues = weightPickerDialog.integerValues;
            if (integerValues == null) {
                NullChecks.throwUninitialized("integerValues");
                throw null;
            }
            String maxInteger = ArrayUtil.lastOrNull(integerValues);
            NullChecks.checkNotNull(maxInteger);
            selectedInteger = Integer.parseInt(maxInteger);
        } else {
            int parsedInteger = Integer.parseInt(integerText);
            integerValues = weightPickerDialog.integerValues;
            if (integerValues == null) {
                NullChecks.throwUninitialized("integerValues");
                throw null;
            }
            String firstInteger = ArrayUtil.firstOrNull(integerValues);
            NullChecks.checkNotNull(firstInteger);
            // Below the first label, the choice pins to the first integer and first decimal label.
            // Values inside the labels keep both halves.
            if (parsedInteger < Integer.parseInt(firstInteger)) {
                String[] decimalValues = weightPickerDialog.decimalValues;
                if (decimalValues == null) {
                    NullChecks.throwUninitialized("decimalValues");
                    throw null;
                }
                String firstDecimal = ArrayUtil.firstOrNull(decimalValues);
                NullChecks.checkNotNull(firstDecimal);
                decimalText = firstDecimal;
                integerValues = weightPickerDialog.integerValues;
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
        integerPicker = (NumberPickerView) weightPickerDialog.findViewById(R.id.integerPicker1);
        integerValues = weightPickerDialog.integerValues;
        if (integerValues == null) {
            NullChecks.throwUninitialized("integerValues");
            throw null;
        }
        // Selection is by the position of the exact label text, so the integer labels must be
        // written the way String.valueOf writes an int.
        integerPicker.setValue(ArrayUtil.indexOf(integerValues, String.valueOf(selectedInteger)));
        NumberPickerView decimalPicker = (NumberPickerView) weightPickerDialog.findViewById(R.id.decimalPicker1);
        String[] decimalValues = weightPickerDialog.decimalValues;
        if (decimalValues == null) {
            NullChecks.throwUninitialized("decimalValues");
            throw null;
        }
        // The decimal half must appear among the existing decimal labels, since they are not
        // rebuilt for the new unit.
        decimalPicker.setValue(ArrayUtil.indexOf(decimalValues, decimalText));
    }
}
