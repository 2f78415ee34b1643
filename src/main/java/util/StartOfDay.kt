package util

import app.util2.DoubleUtils

/** The start (00:00) of the day of this time. */
val Long.startOfDay: Long
    get() = DoubleUtils.startOfDay(this)
