package picker

// Result of the weight-goal picker: the current weight and the goal (stored in lbs) and the weight unit (1 = kg, 0 = lbs).
interface GoalPickerListener {
    fun onGoalReset(weight: Double, goal: Double, unit: Int)
    fun onCancel()
}
