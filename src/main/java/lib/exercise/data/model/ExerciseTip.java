package lib.exercise.data.model;

/**
 * A tip shown with an exercise (its text).
 */
public class ExerciseTip {
    public String tips;

    public ExerciseTip(String tips) {
        this.tips = tips;
    }
}
