/*
 * Holds the Application; reading app before it is assigned throws.
 */
package common.core.app.base.context

import android.app.Application

object ApplicationHolder {
    lateinit var app: Application
}
