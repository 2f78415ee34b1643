package app.util.pool;

/**
 * Tracks whether a pooled object has been handed back to its pool.
 */
public abstract class Releasable {

    public static final class ReleaseGuard extends Releasable {
        /**
         * Volatile, so a release on one thread is seen by throwIfReleased on another.
         */
        public volatile boolean released;

        /**
         * Throws an {@link IllegalStateException} if the object has already been released.
         */
        public final void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
