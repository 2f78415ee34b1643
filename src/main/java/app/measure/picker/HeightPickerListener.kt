/*
 * Receives a height dialog's outcome: cancellation, or the confirmed unit mode and height.
 */
package app.measure.picker

interface HeightPickerListener {
    fun onCancel()
    fun onConfirm(unitMode: Int, height: Double)
}
