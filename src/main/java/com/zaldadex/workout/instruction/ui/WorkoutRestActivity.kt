/*
 * Rest day screen: it sets the rest_day title over the inherited toolbar, pads the toolbar with
 * RecordHelper.applyPadding instead of the base margin, and attaches a MultiClickListener built
 * with 2 to the finished button.
 */
package com.zaldadex.workout.instruction.ui

import android.view.View
import calvavan.legsworkout.buttandleg.R
import app.ui.callbacks.MultiClickListener
import home.RecordHelper
import util.findView

class WorkoutRestActivity : BaseWorkoutActivity() {

    private val finishedButtonDelegate = findView<View>(R.id.btn_finished)
    private val finishedBtn by finishedButtonDelegate





    override fun getLayoutResId() = R.layout.activity_workout_rest

    override fun initViews() {


        finishedBtn.setOnClickListener(MultiClickListener(this, 2))
    }

    override fun setupToolbar() {
        super.setupToolbar()
        supportActionBar?.setTitle(getString(R.string.rest_day))
    }



    override fun applyStatusBarPadding() {
        RecordHelper.applyPadding(toolbar)
    }


}
