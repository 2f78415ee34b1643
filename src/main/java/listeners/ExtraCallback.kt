/*
 * Declares a class that only holds the Context it was built with.
 */
package listeners

import android.content.Context

class ExtraCallback(val context: Context)
