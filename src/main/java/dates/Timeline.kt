package dates

import java.util.Date

/**
 * The range of days the workout history covers; it ends now.
 */
object Timeline {
    val endDate: Date
        get() = Date()
}
