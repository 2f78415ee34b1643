/*
 * Receives a weight record's outcome: cancellation, or the confirmed value, unit mode and
 * timestamp.
 */
package app.measure.picker

interface WeightRecordListener {
    fun onConfirm(value: Double, unitMode: Int, createdAt: Long)
    fun onCancel()
}
