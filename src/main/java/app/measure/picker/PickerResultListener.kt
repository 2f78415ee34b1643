/*
 * A picker callback: onPicked gives a field number and a value string, and onCancel gives no data.
 */
package app.measure.picker

interface PickerResultListener {
    fun onPicked(field: Int, value: String)
    fun onCancel()
}
