/*
 * Process-wide holder of one CrashHandler, null until a caller assigns it.
 */
package report

import logging.CrashHandler

object ErrorReporter {
    var handler: CrashHandler? = null
}
