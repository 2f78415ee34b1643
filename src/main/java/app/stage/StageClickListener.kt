package app.stage

import android.view.View

/** The Training tab's third level label: shows the third plan's page. [index] is the selector its caller passes. */
class StageClickListener(private val fragment: StageFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.setCurrentStage(2)
    }
}
