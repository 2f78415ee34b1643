package app.workout.common.track

/** Extra text of the analytics events: where the current session of screens was entered from. */
object EventExtras {
    @Volatile
    private var from: String = ""

    fun set(value: String) {
        from = value
    }

    fun current(): String = from
}
