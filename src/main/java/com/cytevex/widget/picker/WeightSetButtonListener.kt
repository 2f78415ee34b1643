/*
 * Handles the two buttons of WeightSetDialog. Kind 0 reads the pickers and passes
 * AppUtils.round(weight, 1) and unit to the listener, then sets confirmed before dismissing so
 * that no onCancel fires. Kind 1 only dismisses, and any other kind throws.
 */
package com.cytevex.widget.picker

import android.view.View
import lib.common.utils.AppUtils

//  0: 确定, 1: 取消
class WeightSetButtonListener(val kind:Int,val dialog:WeightSetDialog) :View.OnClickListener{
    override fun onClick(it: View?) {
        when (kind) {
            1 -> {
                dialog.dismiss()
            }
            0 -> {
                dialog.apply {
                    readWeightFromPickers()
                    val w = AppUtils.round(weight, 1)
                    this.listener?.onWeightSet(w, unit)
                    confirmed = true
                    dismiss()
                    dismiss()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
