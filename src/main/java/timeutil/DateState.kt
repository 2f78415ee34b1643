package timeutil

/** The date the charts take as today. */
object DateState {
    val currentDate: Long
        get() = System.currentTimeMillis()
}
