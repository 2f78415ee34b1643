package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

/**
 * Builds object pools that create missing instances and reset released ones.
 */
public final class FactoryPools {

    /**
     * Default resetter: released objects go back into the pool with their contents untouched.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * An interface for resetting objects before they are added to the pool.
     *
     * @param <T> The type of object that can be reset by this {@link Resetter}.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * An interface for creating a new object when the pool is empty.
     *
     * @param <T> The type of object that can be created.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * An object whose released state is tracked while it moves in and out of a pool.
     */
    public interface Poolable {
        Releasable.ReleaseGuard getReleaseGuard();
    }

    /**
     * Keeps at most size released objects, and SimplePool rejects a size of zero or less.
     * Resetting is a no-op here.
     */
    public static PoolImpl createPool(int size, Factory factory) {
        Pools.SimplePool realPool = new Pools.SimplePool<>(size);
        Resetter resetter = NO_OP_RESETTER;
        return new PoolImpl<>(realPool, factory, resetter);
    }

    public static final class PoolImpl<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public PoolImpl(Pools.SimplePool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            Object result = pool.acquire();
            // Pool empty: the factory fills the gap, so acquire never returns null unless create
            // does.
            if (result == null) {
                result = factory.create();
                // Logs each new instance only when verbose logging is enabled for tag
                // FactoryPools.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + String.valueOf(result.getClass()));
                }
            }

            // Clears the released flag so throwIfReleased passes while the caller holds the
            // object.
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseGuard().released = false;
            }
            return (T) result;
        }

        @Override
        public final boolean release(T instance) {
            // The flag is set before the pool may reject the instance, so an object dropped by a
            // full pool still reads as released.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaseGuard().released = true;
            }
            resetter.reset(instance);
            // Returns false when the pool is full; SimplePool throws if the instance is already
            // pooled.
            return pool.release(instance);
        }
    }
}
