package lib.workout.picker.dialog

// Result of the weight picker: the weight (stored in lbs) and the unit picked (1 = kg, 0 = lbs).
interface OnWeightSetListener {
    fun onWeightSet(weight: Double, unit: Int)
    fun onCancel()
}
