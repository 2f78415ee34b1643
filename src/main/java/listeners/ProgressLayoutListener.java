package listeners;

/**
 * Told when a ProgressLayout has run its progress to the end.
 */
public interface ProgressLayoutListener {
    void onProgressCompleted();
}
