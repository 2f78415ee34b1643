package lib.fitness.base.utils

/** The workout's time so far, under the name the ready page calls ([lib.framework.app.utils.formatDuration]). */
object CalendarUtils {
    fun formatDuration(seconds: Int): String = lib.framework.app.utils.formatDuration(seconds)
}
