package lib.workout.picker.dialog

// Result of the rest-time picker: seconds added to (or taken from) the default rest.
interface OnRestSetListener {
    fun onRestSet(restSeconds: Int)
    fun onCancel()
}
