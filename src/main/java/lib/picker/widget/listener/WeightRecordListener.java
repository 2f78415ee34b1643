package lib.picker.widget.listener;

/**
 * Result of the weight record dialog.
 */
public interface WeightRecordListener {

    /** The weight (lbs, as the weight store keeps it), the unit chosen and the day it is recorded for. */
    void onSave(double weight, int weightUnit, long time);

    void onCancel();
}
