/*
 * A global switch and an optional callback, off and null by default.
 */
package hooks

import listeners.ExtraCallback

object ExtraConfig {
    var enabled = false
    var callback: ExtraCallback? = null
}
