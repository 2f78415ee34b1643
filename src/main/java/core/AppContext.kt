/*
 * Holds the app's Context; reading it before assignment throws.
 */
package core

import android.content.Context

object AppContext {
    lateinit var context: Context
}
