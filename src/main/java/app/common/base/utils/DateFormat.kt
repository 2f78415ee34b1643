package app.common.base.utils

import app.util2.DoubleUtils

/** The month title of this time, e.g. "December 2026". */
fun Long.formatMonthTitle(): String = DoubleUtils.formatMonth(this)
