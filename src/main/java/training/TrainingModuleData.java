package training;

/**
 * What the "my training" explore module shows: the user's own training plans.
 */
public class TrainingModuleData {

    /** Taps in the my-training module. */
    public interface ModuleListener {
    }

    /** One plan of the user. */
    public static class TrainingItem {
        public String name;
    }
}
