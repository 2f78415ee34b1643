/*
 * Single shared holder of the feature callback, null until assigned.
 */
package feature

import listeners.FeatureCallback

object FeatureHooks {
    var callback: FeatureCallback? = null
}
