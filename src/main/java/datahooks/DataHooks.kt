/*
 * Process-wide slot for a data callback; null until something assigns it.
 */
package datahooks

import listeners.DataCallback

object DataHooks {
    var callback: DataCallback? = null
}
