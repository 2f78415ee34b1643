/*
 * Holds one app-wide, settable body-properties provider, null until assigned.
 */
package helper

import inbody.AppBodyPropertiesProvider

object InBodyPropertiesHelper {
    var provider: AppBodyPropertiesProvider? = null
}
