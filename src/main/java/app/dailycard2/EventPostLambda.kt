/*
 * Function of type (View) -> Unit that ignores the view and posts a new InfoShowEvent to the
 * default EventBus.
 */
package app.dailycard2

import android.view.View
import lib.workout.process.event.InfoRequestEvent as InfoShowEvent
import org.greenrobot.eventbus.EventBus

object EventPostLambda : Function1<View, Unit> {
    override fun invoke(view: View) {
        EventBus.getDefault()
            .post(InfoShowEvent())
    }
}
