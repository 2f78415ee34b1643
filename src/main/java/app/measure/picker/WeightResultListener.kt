/*
 * A weight picker callback: onWeightPicked gives a unit number and a weight, and onCancel gives no
 * data.
 */
package app.measure.picker

interface WeightResultListener {
    fun onWeightPicked(unit: Int, weight: Double)
    fun onCancel()
}
