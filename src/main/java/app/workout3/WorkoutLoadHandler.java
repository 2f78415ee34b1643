/*
 * Loads a workout on a background looper for WorkoutLoader. On message 0 it calls loadWorkout and,
 * when that returns a result, posts a DeliverResultTask with it to the main handler. Nothing is
 * posted for a null result, and other message codes are ignored.
 */
package app.workout3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylalor.workouthelper.vo.WorkoutVo;

import jn.WorkoutStore;

public final class WorkoutLoadHandler
        extends Handler {

    public final WorkoutLoader owner;

    public WorkoutLoadHandler(WorkoutLoader owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                break;

            case 0:
                WorkoutVo vo = owner.loadWorkout();
                if (vo != null) {
                    WorkoutStore
                            .mainHandler
                            .post(new DeliverResultTask(
                                    owner,
                                    vo
                            ));
                }
                break;
        }

    }

}
