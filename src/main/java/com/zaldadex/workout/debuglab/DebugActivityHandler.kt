/*
 * When invoked, dismisses the progress dialog of the DebugActivity passed to the constructor, then
 * shows an alert with a fixed message and an OK button bound to a NoOpClickListener; the argument
 * given to invoke is not used.
 */
package com.zaldadex.workout.debuglab

import com.cytevex.widget.CustomAlertDialog.Builder as AlertBuilder
import debug.NoOpClickListener
import calvavan.legsworkout.buttandleg.R

/**
 * Hides the progress dialog of the given DebugActivity and shows a completion dialog
 */
class DebugActivityHandler(activity: DebugActivity) : (DebugActivity) -> Unit {
    val activity: DebugActivity = activity
    
    override fun invoke(debugActivity: DebugActivity) {
        val activity = this.activity
        
        activity.dismissProgressDialog()
        
        val builder = AlertBuilder(activity)
        builder.setMessage("已完成")
        builder.setPositiveButton(
            activity.getString(R.string.action_ok),
            NoOpClickListener()
        )
        builder.show()
    }
}
