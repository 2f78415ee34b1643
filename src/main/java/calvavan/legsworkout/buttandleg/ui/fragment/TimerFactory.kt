/*
 * Function object that builds a new WorkoutTimer every time it is invoked.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import common.workout.process.timing.WorkoutTimer

object TimerFactory : () -> WorkoutTimer {
    override fun invoke(): WorkoutTimer {
        return WorkoutTimer()
    }
}
