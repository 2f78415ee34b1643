/*
 * Dialog button listener that simply dismisses whichever dialog fired the click.
 */
package com.zaldadex.workout.framework.feature.reminder

import android.content.DialogInterface

object DismissListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }

}
