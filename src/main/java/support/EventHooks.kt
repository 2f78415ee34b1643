/*
 * One app-wide slot for an EventDialogProvider, null until something sets it.
 */
package support

import event.EventDialogProvider

object EventHooks {
    var provider: EventDialogProvider? = null
}
