package lib.workout.process.event;

/**
 * The current exercise is done: go to the rest page.
 * next: the user pressed next/previous (true) rather than the exercise ending by itself.
 */
public class ExerciseNextEvent extends FragmentSwitchEvent {
    public boolean showAnimation;
    public boolean next;

    public ExerciseNextEvent() {
    }

    public ExerciseNextEvent(boolean showAnimation, boolean next) {
        this.showAnimation = showAnimation;
        this.next = next;
    }
}
