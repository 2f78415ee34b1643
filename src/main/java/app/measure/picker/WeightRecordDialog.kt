package app.measure.picker

import android.content.Context

/**
 * Weight-record dialog of the daily home: the weight picker with the day to record it for
 * (the cytevex record picker); [listener] gets the weight (stored in lbs), the unit and the time.
 */
class WeightRecordDialog(weight: Double, unit: Int, context: Context) {

    @JvmField
    var listener: WeightRecordListener? = null

    private val dialog = com.cytevex.widget.picker.WeightRecordDialog(context, weight, unit)

    fun show() {
        dialog.recordListener = object : lib.picker.widget.listener.WeightRecordListener {
            override fun onSave(weight: Double, weightUnit: Int, time: Long) {
                listener?.onConfirm(weight, weightUnit, time)
            }

            override fun onCancel() {
                listener?.onCancel()
            }
        }
        dialog.show()
    }
}
