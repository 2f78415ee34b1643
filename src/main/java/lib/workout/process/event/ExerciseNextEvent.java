package lib.workout.process.event;

/**
 * The current exercise is done: go to the rest page.
 * next: the user pressed next/previous (true) rather than the exercise ending by itself.
 */
public class ExerciseNextEvent extends FragmentSwitchEvent {
    public boolean showAnimation;
    public boolean next;

    // the exercise ended by itself: on to the next one
    public ExerciseNextEvent() {
        this.next = true;
    }

    public ExerciseNextEvent(boolean showAnimation, boolean next) {
        this.showAnimation = showAnimation;
        this.next = next;
    }
}
