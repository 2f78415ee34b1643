/*
 * A dialog fragment where the user enters weight, height, or both, and switches weight between lb
 * and kg and height between a single centimetre field and a feet-plus-inches pair. Callers set the
 * starting units, values, listener and next-button label through initValues or initialize before
 * the view is built. onCreateView then shows the chosen sections, fills the fields, attaches
 * listener objects that receive this dialog, and places the initial focus. Those listeners call
 * back into the public switch and read methods. These methods compare each field with the text
 * snapshot last written (weightText, heightText): unchanged text reuses weightValue or
 * heightValue, and edited text is parsed. Unit changes and cancellation go to
 * WeightHeightListener, which is dropped in onDestroyView.
 */
package com.zaldadex.workout.weight.view.weightsetdialog;

import app.unit.common.convert.util.UnitConverter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;

import lib.base.text.util.StringUtils;
import lib.report.event.EventTracker;
import lib.workout.core.weight.R;
import lib.workout.core.weight.view.dialog.CancelButtonListener;
import lib.workout.core.weight.view.dialog.CmUnitClickListener;
import lib.workout.core.weight.view.dialog.FeetEditFocusListener;
import lib.workout.core.weight.view.dialog.FeetEditTouchListener;
import lib.workout.core.weight.view.dialog.HeightCmFocusListener;
import lib.workout.core.weight.view.dialog.HeightCmTouchListener;
import lib.workout.core.weight.view.dialog.InUnitClickListener;
import lib.workout.core.weight.view.dialog.InchEditFocusListener;
import lib.workout.core.weight.view.dialog.InchEditTouchListener;
import lib.workout.core.weight.view.dialog.KgLayoutClickListener;
import lib.workout.core.weight.view.dialog.LbLayoutClickListener;
import lib.workout.core.weight.view.dialog.NextButtonListener;
import lib.workout.core.weight.view.dialog.WeightEditFocusListener;
import lib.workout.core.weight.view.dialog.WeightEditTouchListener;

/**
 * The views and state are public because the listener classes in another package get this dialog
 * and read or change these fields directly.
 */
public class InputWeightHeightDialog
        extends DialogFragment {

    /**
     * Weight codes are kept in weightUnit and sent to onWeightUnitChanged. refreshUnitSelection
     * highlights only these two, and getWeightUnitText falls back to the kg label for any other
     * value.
     */
    private static final int WEIGHT_UNIT_LB = 0;
    private static final int WEIGHT_UNIT_KG = 1;
    /**
     * refreshUnitSelection highlights CM with CM_CM and IN with IN_IN. showHeight, readHeightInput
     * and the focus choice in onCreateView test only HEIGHT_UNIT_IN, so every other code uses the
     * single cm-style field.
     */
    private static final int HEIGHT_UNIT_CM = 0;
    private static final int HEIGHT_UNIT_IN_IN = 1;
    private static final int HEIGHT_UNIT_CM_CM = 2;
    private static final int HEIGHT_UNIT_IN = 3;

    /**
     * Every call site checks for null first, so callbacks stop once onDestroyView clears this.
     */
    public WeightHeightListener listener;

    public EditText weightEditText;
    /**
     * Snapshot of the text a weight unit switch last wrote. onCreateView fills the field without
     * updating it, so until the first switch any non-empty field counts as edited and is parsed.
     */
    public String weightText = "";
    public EditText heightEditText;
    /**
     * Snapshot written by showHeight. readCurrentHeight compares it with the current field text to
     * choose between heightValue and a fresh parse.
     */
    public String heightText = "";
    public LinearLayout cmLayout;
    public RelativeLayout kgLayout;
    public RelativeLayout cmUnitLayout;
    public RelativeLayout lbLayout;
    public RelativeLayout mInLayout;
    public EditText feetEditText;
    public EditText inchEditText;
    public LinearLayout inchLayout;

    public TextView cmUnitView;
    public TextView lbUnitView;
    public TextView inUnitView;
    public TextView kgUnitView;

    public View weightTextView;
    public View weightInputLayout;
    public View heightTextView;
    public View heightInputLayout;

    /**
     * These defaults (feet-and-inches, lb) apply only when neither initValues nor initialize runs
     * before the view is created.
     */
    public int heightUnit = HEIGHT_UNIT_IN;
    public int weightUnit = WEIGHT_UNIT_LB;
    public Button cancelButton;
    public Button nextButton;
    public String nextText = "";
    /**
     * Read only in onCreateView, so setFocusField must come first. Values other than 0 and 1
     * request no initial focus.
     */
    public int focusField; // 0:weight  1:height
    /**
     * Any value other than 1 or 2 shows both sections.
     */
    public int visibilityMode = 0; // 0:weight and height 1:weight 2:height
    /**
     * Set in onAttach and used for color resources in refreshUnitSelection and for event logging,
     * so both need the fragment to be attached.
     */
    public Activity activity;

    /**
     * These numbers back the snapshot texts. onCreateView and the read methods pass them through
     * UnitConverter's stored converters before showing or returning them.
     */
    public double weightValue;
    public double heightValue;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment. Nothing here
     * saves the fields, so a recreated dialog starts from the field defaults.
     */
    public InputWeightHeightDialog() {
    }

    /** The units and values shown when the dialog opens (weight as stored, in lbs; height in cm), who hears the result, the label of "next". */
    public void initValues(int weightUnit, double weight, int heightUnit, float height, WeightHeightListener listener, String nextText) {
        this.weightUnit = weightUnit;
        // Weight is always converted with WEIGHT_UNIT_LB, whatever weightUnit is passed. Height is
        // converted with the unit assigned on the line before, so those two lines must stay in
        // that order.
        this.weightValue = UnitConverter.toDisplayWeight(weight, WEIGHT_UNIT_LB);
        this.heightUnit = heightUnit;
        this.heightValue = UnitConverter.toDisplayHeight(height, this.heightUnit);
        this.listener = listener;
        this.nextText = nextText;
    }

    /**
     * 监听器回调接口
     */
    public interface WeightHeightListener {

        /**
         * Called after weightUnit changes and before the field text is rewritten in the new unit.
         */
        void onWeightUnitChanged(int unit);

        /**
         * Called after heightUnit changes and before refreshUnitSelection and showHeight redraw
         * the height fields.
         */
        void onHeightUnitChanged(int unit);

        void onValuesChanged(double weight, double height);

        /**
         * Fired from onCancel, the path the dialog takes when it is cancelled.
         */
        void onCancelled();
    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the host activity for the resource and logging calls made later.
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener gets the call only if onDestroyView has not cleared it yet.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the framework builds the dialog that uses
        // it.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.wc_v7_alert_dialog_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the dialog window hosts the returned view.
        View v = inflater.inflate(R.layout.wc_dialog_input_weight_height, null);

        cancelButton = (Button) v.findViewById(R.id.btn_cancel);
        nextButton = (Button) v.findViewById(R.id.btn_next);

        weightEditText = (EditText) v.findViewById(R.id.weight);
        kgLayout = (RelativeLayout) v.findViewById(R.id.weight_unit_kg_layout);
        kgUnitView = (TextView) v.findViewById(R.id.weight_unit_kg);
        lbLayout = (RelativeLayout) v.findViewById(R.id.weight_unit_lb_layout);
        lbUnitView = (TextView) v.findViewById(R.id.weight_unit_lb);
        cmLayout = (LinearLayout) v.findViewById(R.id.height_cm_layout);
        heightEditText = (EditText) v.findViewById(R.id.height);

        inchLayout = (LinearLayout) v.findViewById(R.id.height_in_layout);
        feetEditText = (EditText) v.findViewById(R.id.ft);
        inchEditText = (EditText) v.findViewById(R.id.in);

        cmUnitLayout = (RelativeLayout) v.findViewById(R.id.height_unit_cm_layout);
        cmUnitView = (TextView) v.findViewById(R.id.height_unit_cm);
        mInLayout = (RelativeLayout) v.findViewById(R.id.height_unit_in_layout);
        inUnitView = (TextView) v.findViewById(R.id.height_unit_in);

        weightTextView = v.findViewById(R.id.tv_weight_text);
        weightInputLayout = v.findViewById(R.id.input_weight_layout);
        heightTextView = v.findViewById(R.id.tv_height_text);
        heightInputLayout = v.findViewById(R.id.input_height_layout);
        // Mode 2 shows only height, mode 1 only weight, and anything else both. Hidden sections
        // keep their fields, which the later code still fills and wires.
        if (visibilityMode == 2) {
            heightTextView.setVisibility(View.VISIBLE);
            heightInputLayout.setVisibility(View.VISIBLE);
            weightTextView.setVisibility(View.GONE);
            weightInputLayout.setVisibility(View.GONE);
        } else if (visibilityMode == 1) {
            heightTextView.setVisibility(View.GONE);
            heightInputLayout.setVisibility(View.GONE);
            weightTextView.setVisibility(View.VISIBLE);
            weightInputLayout.setVisibility(View.VISIBLE);
        } else {
            heightTextView.setVisibility(View.VISIBLE);
            heightInputLayout.setVisibility(View.VISIBLE);
            weightTextView.setVisibility(View.VISIBLE);
            weightInputLayout.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty is true for both null and "", and either case keeps the button label
        // from the layout.
        if (!TextUtils.isEmpty(nextText)) {
            nextButton.setText(nextText);
        }

        // 初始化数值
        double wValue = UnitConverter.toStoredWeight(weightValue, weightUnit);
        // The text is the number from UnitConverter.formatDecimal with two decimals, then a space
        // and the label from getWeightUnitText. weightText is not updated here.
        weightEditText.setText(
                UnitConverter.formatDecimal(wValue, 2) + " " + getWeightUnitText(weightUnit));
        // showHeight both writes the fields for the current heightUnit and records heightText.
        double hValue = UnitConverter.toStoredHeight(heightValue, heightUnit);
        showHeight(hValue);

        // Selecting the whole text lets the first typed character replace the prefilled value.
        weightEditText.setSelection(0, weightEditText.getText().length());

        // Asks for the soft keyboard to be shown, but only when the dialog and its window already
        // exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // Listeners are attached only after every view is found, because they receive this dialog
        // and use its public view fields.
        weightEditText.setOnTouchListener(new WeightEditTouchListener(this));
        weightEditText.setOnFocusChangeListener(new WeightEditFocusListener(this));
        kgLayout.setOnClickListener(new KgLayoutClickListener(this));
        lbLayout.setOnClickListener(new LbLayoutClickListener(this));
        heightEditText.setOnTouchListener(new HeightCmTouchListener(this));
        heightEditText.setOnFocusChangeListener(new HeightCmFocusListener(this));
        feetEditText.setOnTouchListener(new FeetEditTouchListener(this));
        feetEditText.setOnFocusChangeListener(new FeetEditFocusListener(this));
        inchEditText.setOnTouchListener(new InchEditTouchListener(this));
        inchEditText.setOnFocusChangeListener(new InchEditFocusListener(this));
        cmUnitLayout.setOnClickListener(new CmUnitClickListener(this));
        mInLayout.setOnClickListener(new InUnitClickListener(this));
        cancelButton.setOnClickListener(new CancelButtonListener(this));
        nextButton.setOnClickListener(new NextButtonListener(this));

        // 刷新单位选中状态
        refreshUnitSelection();

        // The window background is replaced with the light dialog drawable. This call does not
        // check getDialog for null, unlike the keyboard request above.
        getDialog().getWindow()
                .setBackgroundDrawableResource(R.drawable.wc_dialog_material_background_light);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Focus is set here because refreshUnitSelection has just cleared focus from all four
        // fields. Any exception is only printed, and the view is still returned.
        try {
            if (focusField == 0) {
                if (weightEditText != null) {
                    weightEditText.setSelection(0, weightEditText.getText().length());
                    weightEditText.requestFocus();
                }
            } else if (focusField == 1) {
                // In feet-and-inches mode the feet field gets focus. Every other height unit
                // focuses the single height field.
                if (heightUnit == HEIGHT_UNIT_IN) {
                    if (feetEditText != null) {
                        feetEditText.setSelection(0, feetEditText.getText().length());
                        feetEditText.requestFocus();
                    }
                } else {
                    if (heightEditText != null) {
                        heightEditText.setSelection(0, heightEditText.getText().length());
                        heightEditText.requestFocus();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Dropping the listener stops any unit or cancel callbacks after the view is gone.
        if (listener != null) {
            listener = null;
        }
        super.onDestroyView();
    }

    /**
     * 关闭对话框，忽略关闭时的异常
     */
    public final void safeDismiss() {
        try {
            // dismiss can throw, for example IllegalStateException after the host has saved its
            // state. Here the exception is printed and the dialog may stay open.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换身高输入框为cm
     */
    public void switchHeightToCm() {
        Log.e("----unit---", "" + this.heightUnit);
        // The fields must be read before heightUnit changes, because readCurrentHeight picks which
        // fields to read by the old unit.
        if (this.heightUnit != HEIGHT_UNIT_CM) {
            double cmValue = readCurrentHeight();

            this.heightUnit = HEIGHT_UNIT_CM;
            if (listener != null) {
                listener.onHeightUnitChanged(heightUnit);
            }

            refreshUnitSelection();
            // showHeight redraws the fields from the same value and resets heightText. heightValue
            // is then derived from that value, so the next read of unchanged text returns it
            // without parsing.
            showHeight(cmValue);
            heightValue = UnitConverter.toDisplayHeight(cmValue, heightUnit);
            // The focus request comes after refreshUnitSelection, which would otherwise clear it.
            heightEditText.requestFocus();

        }
        // The event is logged on every call, even when the unit was already cm.
        EventTracker.logEvent(this.activity, "身高体重输入对话框", "切换身高单位-CM");
    }

    /**
     * 切换身高输入框为in
     */
    public void switchHeightToIn() {
        Log.e("----unit---", "" + this.heightUnit);
        // The fields must be read before heightUnit changes, as in switchHeightToCm.
        if (this.heightUnit != HEIGHT_UNIT_IN) {
            double inValue = readCurrentHeight();
            this.heightUnit = HEIGHT_UNIT_IN;
            if (listener != null) {
                listener.onHeightUnitChanged(heightUnit);
            }

            refreshUnitSelection();
            showHeight(inValue);
            heightValue = UnitConverter.toDisplayHeight(inValue, heightUnit);

            // In feet-and-inches mode the feet field takes focus, mirroring the cm case.
            feetEditText.requestFocus();
        }
        EventTracker.logEvent(this.activity, "身高体重输入对话框", "切换身高单位-IN");
    }


    /**
     * 读取当前身高EditText中的值，如果与存储中的值不同，返回输入框中存储的值
     */
    public final double readCurrentHeight() {
        String newHeightText;
        // In feet mode the comparison text is the trimmed feet text followed directly by the
        // trimmed inch text.
        if (heightUnit == HEIGHT_UNIT_IN) {
            newHeightText = feetEditText.getText().toString().trim()
                    + inchEditText.getText().toString().trim();
        } else {
            newHeightText = heightEditText.getText().toString().trim();
        }
        // For unchanged text, heightValue is used rather than reparsing the field, which shows
        // only one decimal in cm mode.
        if (heightText.compareTo(newHeightText) == 0) {
            return UnitConverter.toStoredHeight(heightValue, heightUnit);
        } else {
            return readHeightInput();
        }
    }

    /**
     * 读取用户输入的身高,转换为cm
     */
    public final double readHeightInput() {
        // If parsing throws, hValue stays 0, so bad input returns toStoredHeight(0, heightUnit).
        double hValue = 0;
        try {
            if (heightUnit != HEIGHT_UNIT_IN) {
                // The localized cm label is removed before parsing. Empty text or a lone "."
                // counts as 0.
                String cmString = heightEditText.getText().toString().trim().replace(getString(R.string.cm), "")
                        .trim();
                if (cmString.equals("") || cmString.equals(".")) {
                    cmString = "0";
                }
                hValue = Double.parseDouble(cmString);
            } else {
                String feetString = feetEditText.getText().toString().trim()
                        .replace(getString(R.string.ft), "").trim();
                if (feetString.equals("") || feetString.equals(".")) {
                    feetString = "0";
                }

                // Feet must be a whole number. For example, "5.5 ft" throws here, the inch field
                // is never read, and the method returns the stored form of 0.
                int ft = Integer.parseInt(feetString);


                String inchString = inchEditText.getText().toString().trim()
                        .replace(getString(R.string.in), "").trim();
                if (inchString.equals("") || inchString.equals(".")) {
                    inchString = "0";
                }

                double in = Double.parseDouble(inchString);

                // Converts to total inches. For example, 5 ft and 10.5 in give 5 * 12 + 10.5 =
                // 70.5.
                hValue = ft * 12 + in;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The result goes through toStoredHeight with the current unit before it is returned.
        return UnitConverter.toStoredHeight(hValue, heightUnit);
    }

    /**
     * 切换单位-LB
     */
    public void switchWeightToLb() {
        if (this.weightUnit != WEIGHT_UNIT_LB) {
            // The field must be read with the old unit, before weightUnit changes.
            double value = readCurrentWeight();

            this.weightUnit = WEIGHT_UNIT_LB;
            if (listener != null) {
                listener.onWeightUnitChanged(weightUnit);
            }

            // The new text is recorded as weightText, so an untouched field later reads back from
            // weightValue instead of being parsed.
            weightValue = UnitConverter.toStoredWeight(value, weightUnit);
            String storeText = UnitConverter.formatDecimal(weightValue, 2) + " "
                    + getWeightUnitText(weightUnit);
            weightEditText.setText(storeText);
            weightText = storeText;

            refreshUnitSelection();
        }

        // The event is logged on every call, even when the unit was already lb.
        EventTracker.logEvent(this.activity, "身高体重输入对话框", "切换体重单位-LB");
    }

    /**
     * 切换单位-KG
     */
    public void switchWeightToKg() {
        if (weightUnit != WEIGHT_UNIT_KG) {
            double value = readCurrentWeight();

            this.weightUnit = WEIGHT_UNIT_KG;
            if (listener != null) {
                listener.onWeightUnitChanged(weightUnit);
            }
            // The text is rebuilt in the new unit and recorded as weightText, as in
            // switchWeightToLb.
            weightValue = UnitConverter.toStoredWeight(value, weightUnit);
            String storeText = UnitConverter.formatDecimal(weightValue, 2) + " "
                    + getWeightUnitText(weightUnit);
            weightEditText.setText(storeText);
            weightText = storeText;

            refreshUnitSelection();
        }

        EventTracker.logEvent(activity, "身高体重输入对话框", "切换体重单位-KG");
    }

    /**
     * 读取当前体重输入
     */
    public final double readCurrentWeight() {
        String newWeightText = weightEditText.getText().toString().trim();
        // Text equal to the last snapshot returns toDisplayWeight(weightValue, weightUnit). Any
        // edit sends the text to parseWeight.
        if (weightText.compareTo(newWeightText) == 0) {
            return UnitConverter.toDisplayWeight(weightValue, weightUnit);
        } else {
            return parseWeight(newWeightText);
        }
    }

    /**
     * 直接解析体重输入框中的文本
     */
    public double readWeightInput() {
        // Unlike readCurrentWeight, this always parses the field and ignores the snapshot.
        return parseWeight(weightEditText.getText().toString().trim());
    }

    /**
     * 读取用户输入的体重进行单位转换
     */
    public final double parseWeight(String str) {
        // The result stays 0 when parsing fails. Both the kg and lb labels are removed, so "70.00
        // kg" becomes 70.0, which is then converted with the current weightUnit.
        double kgValue = 0;
        try {
            String weightString = str.replace(getString(R.string.kg), "")
                    .replace(getString(R.string.lb), "").trim();
            if (weightString.equals("") || weightString.equals(".")) {
                weightString = "0";
            }
            double storedWeight = Double.parseDouble(weightString);
            kgValue = UnitConverter.toDisplayWeight(storedWeight, weightUnit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return kgValue;
    }

    /**
     * 清除输入框焦点并刷新单位选中状态
     */
    public final void refreshUnitSelection() {

        // Focus is cleared from all four fields. Callers that want a field focused must request it
        // after this call.
        feetEditText.clearFocus();
        inchEditText.clearFocus();
        heightEditText.clearFocus();
        weightEditText.clearFocus();

        // The selected unit gets white text and the selected background. The other gets the fixed
        // #979797 text color and the unselected background.
        switch (weightUnit) {
            case WEIGHT_UNIT_KG:
                kgUnitView
                        .setTextColor(activity.getResources().getColor(R.color.wc_white));
                kgUnitView.setBackgroundResource(R.drawable.wc_bg_unit_selected);
                lbUnitView.setTextColor(Color.parseColor("#979797"));
                lbUnitView.setBackgroundResource(R.drawable.wc_bg_unit_un_selected);
                break;
            case WEIGHT_UNIT_LB:
                lbUnitView
                        .setTextColor(activity.getResources().getColor(R.color.wc_white));
                lbUnitView.setBackgroundResource(R.drawable.wc_bg_unit_selected);
                kgUnitView.setTextColor(Color.parseColor("#979797"));
                kgUnitView.setBackgroundResource(R.drawable.wc_bg_unit_un_selected);
        }

        // Both cm codes and both inch codes map to the same toggle button.
        switch (heightUnit) {
            case HEIGHT_UNIT_CM:
            case HEIGHT_UNIT_CM_CM:
                cmUnitView
                        .setTextColor(activity.getResources().getColor(R.color.wc_white));
                cmUnitView.setBackgroundResource(R.drawable.wc_bg_unit_selected);
                inUnitView.setTextColor(Color.parseColor("#979797"));
                inUnitView.setBackgroundResource(R.drawable.wc_bg_unit_un_selected);
                break;
            case HEIGHT_UNIT_IN:
            case HEIGHT_UNIT_IN_IN:
                inUnitView
                        .setTextColor(activity.getResources().getColor(R.color.wc_white));
                inUnitView.setBackgroundResource(R.drawable.wc_bg_unit_selected);
                cmUnitView.setTextColor(Color.parseColor("#979797"));
                cmUnitView.setBackgroundResource(R.drawable.wc_bg_unit_un_selected);
        }
    }

    /**
     * 获取体重单位的文本名称
     */
    public final String getWeightUnitText(int unit) {
        // Any code other than lb or kg falls back to the kg label.
        switch (unit) {
            case WEIGHT_UNIT_LB:
                return getString(R.string.lb);
            case WEIGHT_UNIT_KG:
                return getString(R.string.kg);
        }

        return getString(R.string.kg);
    }

    /**
     * 将统一内部单位转换为显示单位
     * 
     * @param cmValue cm
     */
    public final void showHeight(double cmValue) {
        // The cm row is the default. Only HEIGHT_UNIT_IN swaps in the feet-and-inches row.
        cmLayout.setVisibility(View.VISIBLE);
        inchLayout.setVisibility(View.GONE);
        if (heightUnit == HEIGHT_UNIT_IN) {
            cmLayout.setVisibility(View.GONE);
            inchLayout.setVisibility(View.VISIBLE);
            // The feet count and the remaining inches come back as a Pair. Inches are printed with
            // String.valueOf, so 10.0 shows as "10.0" plus the inch label, not rounded like the cm
            // field.
            Pair<Integer, Double> feetInch = UnitConverter
                    .splitFeetInches(UnitConverter.toDisplayHeight(cmValue, heightUnit));
            int feet = feetInch.first;
            double inch = feetInch.second;
            String feetText = String.valueOf(feet) + " " + getString(R.string.ft);
            String inchText = String.valueOf(inch) + " " + getString(R.string.in);

            // The snapshot is taken from the same strings written into the two fields.
            heightText = StringUtils.concat(feetText, inchText);
            feetEditText.setText(feetText);
            inchEditText.setText(inchText);
        } else {
            double height = UnitConverter.toDisplayHeight(cmValue, heightUnit);
            // The cm field shows one decimal, then a space and the cm label.
            String heightStr = UnitConverter.formatDecimal(height, 1) + " " + getString(R.string.cm);
            heightEditText.setText(heightStr);
            heightText = heightStr;

        }
    }

    /**
     * Must run before the view is created, because only onCreateView reads focusField.
     */
    public void setFocusField(int focusField) {
        this.focusField = focusField;
    }

    public void initialize(int visibilityMode, int weightUnit, double weightValue, int heightUnit,
                           double heightValue, WeightHeightListener listener, String nextText) {
        // Unlike initValues, weightValue is kept exactly as passed, and visibilityMode is set.
        // heightUnit is assigned before it is used to convert heightValue.
        this.weightUnit = weightUnit;
        this.weightValue = weightValue;
        this.heightUnit = heightUnit;
        this.heightValue = UnitConverter.toDisplayHeight(heightValue, this.heightUnit);
        this.listener = listener;
        this.visibilityMode = visibilityMode;
        this.nextText = nextText;
    }
    public void initialize(int weightUnit, double weightValue, int heightUnit,
                           double heightValue, WeightHeightListener listener, String nextText) {
        // Mode 0 shows both the weight and the height sections.
        initialize(0, weightUnit, weightValue, heightUnit, heightValue, listener, nextText);
    }
}
