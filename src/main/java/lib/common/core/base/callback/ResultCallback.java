package lib.common.core.base.callback;

/**
 * Called back once with the outcome of a step (for the voice: the text that was spoken).
 */
public interface ResultCallback {
    void onResult(String result);
}
