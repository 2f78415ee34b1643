package com.zaldadex.workout.debuglab

import debug.DialogClickListener
import dialog.DialogBuilder

/**
 * Hides the progress dialog of the given DebugActivity and shows a completion dialog
 */
class DebugActivityHandler(activity: DebugActivity) : (DebugActivity) -> Unit {
    val activity: DebugActivity = activity
    
    override fun invoke(debugActivity: DebugActivity) {
        val activity = this.activity
        
        activity.dismissProgressDialog()
        
        val builder = DialogBuilder(activity)
        builder.params.message = "已完成"
        builder.setButton(
            activity.getString(2131820582),
            DialogClickListener()
        )
        builder.show()
    }
}
