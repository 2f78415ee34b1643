/*
 * Shows a dialog for entering a body weight for a chosen day and hands the result to an
 * OnWeightSetListener. weightUnit is 0 for pounds (see isPoundUnit) and 1 when the kg toggle is
 * chosen. The constructor reads the stored unit and today's date. initViews then wires the unit
 * toggles, a TextWatcher that reformats input through k_2, and a HorizontalDatePicker whose range
 * depends on showMonthPicker; setupButtons adds save and cancel. Saving parses and range-checks
 * the text, converts pounds to kilograms, dismisses the dialog and passes a UserWeightInfo to the
 * listener.
 */
package com.zaldadex.workout.weight.view.weightsetdialog;

import a.a.b.b.a.k_2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldadex.workout.data.WeightPreferences;
import com.zaldadex.workout.data.WeightRecords;
import com.zaldadex.workout.health.UserWeightInfo;
import com.zaldadex.workout.weight.R;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import k.c.a.d.b_2;
import k.c.a.n;

public class WeightSetDialog extends BaseDialog {

    public RelativeLayout kgLayout;
    public RelativeLayout lbLayout;
    public TextView weightUnitView;
    public TextView kgText;
    public TextView lbText;

    public EditText inputEditText;
    public TextInputLayout inputLayout;

    public HorizontalDatePicker datePicker;

    public ImageView preMonthButton;
    public ImageView nextMonthButton;
    public TextView monthText;

    public Button saveButton;
    /**
     * Starts as today's date parsed with dateFormat. The picker and the month buttons replace it,
     * and both saving and updateWeightText read it.
     */
    public n selectedDate;
    /**
     * Unformatted number last computed by the watcher. It is reused when the field's text equals
     * lastInput, so reformatting never reparses its own output.
     */
    public double weightValue;
    public boolean showMonthPicker;

    /**
     * startDate and endDate are assigned only in initViews, and each pair matches the range given
     * to the date picker.
     */
    public n startDate;
    public n endDate;

    /**
     * onUnitChanged receives the new weightUnit code, 0 or 1. onDateChanged receives selectedDate
     * after each change made by the picker or the month buttons.
     */
    public interface OnWeightSetListener {
        void onWeightSaved(UserWeightInfo weightInfo);

        void cancel();

        void onUnitChanged(int newUnit);
        void onDateChanged(n date);
    }

    public Context ownerContext;
    public OnWeightSetListener listener;
    public int weightUnit;
    /**
     * Field initializers run before the constructor body, so dateFormat is already set when the
     * constructor parses today's date with it.
     */
    public b_2 dateFormat = k.c.a.d.a_2.a("yyyy-MM-dd");
    public b_2 monthFormat = k.c.a.d.a_2.a("MMM, yyyy");
    /**
     * Starting empty means the watcher's first change always takes the parse branch, unless the
     * text itself is empty.
     */
    public String lastInput = "";

    public WeightSetDialog(Context context, boolean showMonthPicker, OnWeightSetListener listener) {
        super(context);
        this.ownerContext = context;
        this.showMonthPicker = showMonthPicker;
        this.weightUnit = WeightPreferences.getWeightUnit();
        this.listener = listener;
        // Builds the initial selection from the string returned by DateUtils.getTodayDate, read
        // through dateFormat.
        this.selectedDate = n.a(DateUtils.getTodayDate(), dateFormat);
    }

    @Override
    public int getLayoutId() {
        return R.layout.weight_dialog;
    }

    @Override
    public void setupButtons() {
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.wc_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The save handler stops at the first problem: empty text shows a toast, and
                // unparsable text sets an error on inputLayout and refocuses the field. An
                // out-of-range value is reported by validateWeight.
                String s = inputEditText.getText().toString().trim();
                if (!s.equals("")) {
                    // A dot at either end is removed along with every other dot. For example,
                    // "72." becomes "72" before parsing.
                    if (s.indexOf(".") != -1 && (s.endsWith(".") || s.startsWith("."))) {
                        s = s.replace(".", "");
                        if (s == "") {
                            inputLayout.setError(getContext().getString(R.string.number_invalid));
                            inputEditText.requestFocus();
                            return;
                        }
                    }
                    double d;
                    try {
                        // Any parse failure, such as "7a", keeps the dialog open with the error
                        // shown.
                        d = Double.valueOf(s);
                    } catch (Exception ex) {
                        inputLayout.setError(getContext().getString(R.string.number_invalid));
                        inputEditText.requestFocus();
                        return;
                    }
                    // validateWeight also disables saveButton on failure, so saving is possible
                    // only after valid input.
                    if (validateWeight(d)) {
                        // The dialog is dismissed before the listener runs, so the callback sees
                        // it already closed.
                        dismiss();
                        if (listener != null) {
                            // The listener always receives kilograms. For example, 150 in pound
                            // mode becomes 150 × 0.45359237 = 68.0388555, and kilogram input
                            // passes through unchanged.
                            double kgWeight = isPoundUnit() ? d * 0.45359237 : d;
                            long timeInMillis = selectedDate.h().getTime();
                            long dayFrom = k_2.d(timeInMillis);
                            // The record carries the value of k_2.d for the selected date's
                            // milliseconds and, as its last argument, the current wall-clock time.
                            listener.onWeightSaved(new UserWeightInfo(kgWeight, dayFrom, System.currentTimeMillis()));
                        }
                    }

                } else {
                    Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.weightnotnull),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.wc_cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener's cancel is reached only through this button; a back-press cancel
                // runs only the OnCancelListener below, which just hides the keyboard.
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }

        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // the positive button only exists once the dialog is shown
                saveButton = getButton(DialogInterface.BUTTON_POSITIVE);
                hideKeyboard();
            }
        });

        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                hideKeyboard();
            }
        });
    }

    public final void hideKeyboard() {
        try {
            InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            // getCurrentFocus can be null when no view holds focus. The catch turns that, or any
            // other failure, into a silent no-op.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {

        }
    }

    @Override
    public void initViews() {
        kgLayout = (RelativeLayout) findViewById(R.id.weight_unit_kg_layout);
        kgText = (TextView) findViewById(R.id.weight_unit_kg);
        lbLayout = (RelativeLayout) findViewById(R.id.weight_unit_lb_layout);
        lbText = (TextView) findViewById(R.id.weight_unit_lb);
        inputLayout = findViewById(R.id.weight_input_layout);
        inputEditText = inputLayout.getEditText();
        weightUnitView = (TextView) findViewById(R.id.weightUnit);

        // getLastWeight's string is parsed directly, so a non-numeric stored value throws here.
        double weight = Double.valueOf(WeightPreferences.getLastWeight());

        // These setText calls run before the TextWatcher is added, so they neither reformat nor
        // call validateWeight while saveButton is still unassigned.
        inputEditText.setText(k_2.a(weight + ""));
        updateWeightText();
        updateUnitViews();

        kgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 selects kilograms. Both layout handlers act only on a real change, so
                // tapping the active unit neither reloads the text nor notifies the listener.
                int newUnit = 1;
                if (weightUnit != newUnit) {
                    weightUnit = newUnit;
                    updateUnitViews();
                    updateWeightText();
                    if (listener != null) {
                        listener.onUnitChanged(weightUnit);
                    }
                }
            }
        });
        lbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newUnit = 0;
                if (weightUnit != newUnit) {
                    weightUnit = newUnit;
                    updateUnitViews();
                    updateWeightText();
                    if (listener != null) {
                        listener.onUnitChanged(weightUnit);
                    }
                }
            }
        });

        weightUnitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This label toggles instead of setting a fixed unit: 0 becomes 1, and any other
                // code becomes 0.
                if (weightUnit == 0) {
                    weightUnit = 1;
                } else {
                    weightUnit = 0;
                }
                updateWeightText();
                updateUnitViews();

                if (listener != null) {
                    listener.onUnitChanged(weightUnit);
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs for every edit, including edits made by this watcher's own setText calls;
                // the lastInput comparison is what tells the two apart.
                String text = inputEditText.getText().toString().trim();
                double d;
                if (lastInput.compareTo(text) == 0) {
                    //数据实际没有改变，只是格式刷新
                    d = k_2.g(weightValue, weightUnit);
                } else {
                    try {
                        // Unit suffixes from string resources are stripped before parsing. An
                        // empty result or a lone "." counts as 0, and any other parse failure also
                        // yields 0.
                        String s = text.replace(ownerContext.getString(R.string.kg), "")
                                .replace(ownerContext.getString(R.string.lb), "").trim();

                        if (s.equals("")) {
                            s = "0";
                        }
                        if (s.equals(".")) {
                            s = "0";
                        }

                        double oldValue = Double.parseDouble(s);

                        //数据改变，按新数值重新设置
                        d = k_2.g(oldValue, weightUnit);

                    } catch (NumberFormatException e) {
                        d = 0;
                        e.printStackTrace();
                    }
                }

                //保证数值与未格式化之前的数值一致
                weightValue = d;
                // lastInput is set before setText, so the nested callback fired by setText sees
                // equal text and takes the echo branch.
                lastInput = k_2.h(d, weightUnit);

                //设置格式化之后的数值
                if (!lastInput.equals(text)) {
                    inputEditText.setText(lastInput);
                }


                // After the value validates, the raw typing is adjusted. More than one character
                // after the dot restores the raw text with the cursor at the end. For example,
                // "72.55" has length 5 and the dot at 2, and 5 − 2 = 3 > 2.
                if (validateWeight(d)) {
                    // l is the length of the trimmed text, so the cursor positions below assume no
                    // surrounding whitespace.
                    int l = text.length();
                    if (weightUnit == 0) {
                        int dotIndex = text.indexOf(".");
                        if (dotIndex != -1) {
                            int selectionEnd = inputEditText.getSelectionEnd();
                            boolean needCheck = false;
                            if (dotIndex < selectionEnd) {
                                if (l - dotIndex > 2) {
                                    needCheck = true;
                                }
                            } else {
                                if (l - dotIndex > 2) {
                                    needCheck = true;
                                }
                            }

                            if (needCheck) {
                                lastInput = text;
                                inputEditText.setText(lastInput);
                                inputEditText.setSelection(l);
                            }

                        } else if (text.startsWith("0") && text.length() > 1) {
                            String substring = text.substring(1, l);
                            lastInput = substring;
                            inputEditText.setText(lastInput);
                            inputEditText.setSelection(l - 1);
                        }
                    } else {
                        int dotIndex = text.indexOf(".");
                        if (dotIndex != -1) {
                            int selectionEnd = inputEditText.getSelectionEnd();
                            boolean needCheck = false;
                            if (dotIndex < selectionEnd) {
                                if (l - dotIndex > 2) {
                                    needCheck = true;
                                }
                            } else {
                                if (l - dotIndex > 2) {
                                    needCheck = true;
                                }
                            }

                            if (needCheck) {
                                lastInput = text;
                                inputEditText.setText(lastInput);
                                inputEditText.setSelection(l);
                            }
                        } else if (text.startsWith("0") && text.length() > 1) {
                            String substring = text.substring(1, l);
                            lastInput = substring;
                            inputEditText.setText(lastInput);
                            inputEditText.setSelection(l - 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };


        inputEditText.addTextChangedListener(textWatcher);


        LinearLayout monthLayout = (LinearLayout) findViewById(R.id.month_layout);

        datePicker = (HorizontalDatePicker) findViewById(R.id.weight_date_picker);
        // monthText and the month buttons are looked up only in this branch, and every call to
        // updateMonthLabel comes from here. That method would fail on null views in the other
        // mode.
        if (showMonthPicker) {
            monthLayout.setVisibility(View.VISIBLE);
            datePicker.setVisibility(View.VISIBLE);
            preMonthButton = (ImageView) findViewById(R.id.pre_month_btn);
            nextMonthButton = (ImageView) findViewById(R.id.next_month_btn);
            monthText = (TextView) findViewById(R.id.month_text);

            preMonthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each month step updates the label first, which re-evaluates whether the next
                    // button is enabled, then moves the picker, then notifies the listener.
                    selectedDate = selectedDate.e(1);
                    updateMonthLabel();
                    datePicker.setSelectedDate(selectedDate);

                    if (listener != null) {
                        listener.onDateChanged(selectedDate);
                    }
                }
            });

            nextMonthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedDate = selectedDate.g(1);
                    updateMonthLabel();
                    datePicker.setSelectedDate(selectedDate);
                    if (listener != null) {
                        listener.onDateChanged(selectedDate);
                    }
                }
            });

            datePicker.setSelectedDateChangeListener(new HorizontalDatePicker.SelectedDateChangeListener() {
                @Override
                public void onSelectedDateChange(n previousSelectedDate, n currentSelectedDate) {
                    // Selections made in the picker update the label and the listener but are not
                    // pushed back to the picker.
                    selectedDate = currentSelectedDate;
                    updateMonthLabel();
                    if (listener != null) {
                        listener.onDateChanged(selectedDate);
                    }
                }
            });
            updateMonthLabel();
            // The range computed for the picker is stored in startDate and endDate, and the same
            // expressions are passed to setDateRange.
            n now = n.a(DateUtils.getTodayDate(), dateFormat);
            startDate = now.e(2).i(1);
            endDate = now.f(4);
            datePicker.setDateRange(now.e(2).i(1), now.f(4));
            datePicker.setMaxDate(new n());
            datePicker.setSelectedDate(selectedDate);
        } else {
            monthLayout.setVisibility(View.GONE);
            datePicker.setVisibility(View.VISIBLE);
            n now = n.a(DateUtils.getTodayDate(), dateFormat);
            // Without the month bar, both range ends are derived from dayOfWeek; the end is offset
            // by 7 − dayOfWeek.
            int dayOfWeek = now.c().a();
            startDate = now.c(dayOfWeek);
            endDate = now.f(7 - dayOfWeek);
            datePicker.setDateRange(startDate, endDate);
            datePicker.setMaxDate(new n());
            datePicker.setSelectedDate(selectedDate);
        }

    }

    /**
     * Public entry point for reloading the field from stored records for the current selectedDate
     * and unit.
     */
    public void refreshWeightText() {
        updateWeightText();
    }

    public final void updateMonthLabel() {
        // The label is first rendered by monthFormat. It is parsed back with an English pattern
        // and re-rendered in the device locale, and it falls back to the first rendering when
        // parsing fails.
        String monthLabel = monthFormat.a(selectedDate);
        try {
            Date date = new SimpleDateFormat("MMM, yyyy", Locale.ENGLISH).parse(
                    monthFormat.a(selectedDate));
            SimpleDateFormat format = new SimpleDateFormat("MMM, yyyy",
                    getContext().getResources().getConfiguration().locale);
            monthLabel = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        monthText.setText(monthLabel);
        n today = new n();

        // nextMonthButton is disabled when b of the date derived through g(1).c(1) against a fresh
        // n returns true, and enabled otherwise.
        n nextMonth = selectedDate.g(1);
        nextMonth = nextMonth.c(1);
        if (nextMonth.b(today)) {
            nextMonthButton.setEnabled(false);
        } else {
            nextMonthButton.setEnabled(true);
        }
    }

    /**
     * Shows or clears the error, and it toggles saveButton, which onShow assigns. It must
     * therefore only run after the dialog is shown.
     */
    public final boolean validateWeight(double d) {
        if (isOutOfRange(d)) {
            inputLayout.setError(getContext().getString(R.string.number_invalid));
            inputEditText.requestFocus();

            saveButton.setEnabled(false);
            return false;

        } else {
            inputLayout.setError("");
            saveButton.setEnabled(true);
        }
        return true;
    }

    public final void updateWeightText() {
        // Reads the stored weight for the k_2.d key of selectedDate and scales it by 0.45359237
        // when the unit is not pounds. Setting the text then fires the watcher.
        double kg = WeightRecords.getWeight(k_2.d(selectedDate.h().getTime()));
        if (!isPoundUnit()) {
            kg = kg * 0.45359237;
        }
        inputEditText.setText(k_2.a(kg + ""));
    }

    public final boolean isPoundUnit() {
        return this.weightUnit == 0;
    }

    public final void updateUnitViews() {
        // Code 0 highlights the pound label and code 1 the kilogram label; any other code leaves
        // both styles unchanged.
        switch (weightUnit) {
            case 0:
                lbText.setTextColor(Color.parseColor("#FFFFFF"));
                lbText.setBackgroundResource(R.drawable.wc_bg_unit_selected);

                kgText.setTextColor(Color.parseColor("#979797"));
                kgText.setBackgroundResource(R.drawable.wc_bg_unit_un_selected);
                break;
            case 1:
                kgText.setTextColor(Color.parseColor("#FFFFFF"));
                kgText.setBackgroundResource(R.drawable.wc_bg_unit_selected);

                lbText.setTextColor(Color.parseColor("#979797"));
                lbText.setBackgroundResource(R.drawable.wc_bg_unit_un_selected);
                break;
        }
    }

    /**
     * The bounds describe the same span in both units: 20.0 kg × 2.20462 ≈ 44.09 lb, and 997.9 kg
     * ≈ 2200 lb. The bounds themselves are accepted, so 44.09 lb passes and 44.08 fails.
     */
    public final boolean isOutOfRange(double d) {
        boolean result = false;
        if (isPoundUnit()) {
            if (d > 2200 || d < 44.09) {
                result = true;
            } else {
                result = false;
            }
        } else {
            if (d > 997.9 || d < 20.0) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
}
