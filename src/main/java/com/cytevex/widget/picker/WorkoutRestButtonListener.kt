/*
 * Handles the rest dialog's buttons. Kind 0 reports restSeconds to the listener and sets confirmed
 * before dismissing, so no onCancel follows. Kind 1 only dismisses, and any other kind throws.
 */
package com.cytevex.widget.picker

import android.view.View

//  0: 确定, 1: 取消
class WorkoutRestButtonListener(val kind:Int,val dialog:WorkoutRestSetDialog) :View.OnClickListener{
    override fun onClick(it: View?) {
        if (kind == 0) {
            dialog.listener?.onRestSet(dialog.restSeconds)
            dialog.confirmed = true
            dialog.dismiss()
            dialog.dismiss()
        } else if (kind == 1) {
            dialog.dismiss()
        } else {
            throw NullPointerException()
        }
    }
}
