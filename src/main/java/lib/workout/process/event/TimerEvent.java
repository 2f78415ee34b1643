package lib.workout.process.event;

/**
 * One tick of the workout timer, posted every second while a page counts.
 */
public class TimerEvent {
    public int value;

    public TimerEvent(int value) {
        this.value = value;
    }
}
