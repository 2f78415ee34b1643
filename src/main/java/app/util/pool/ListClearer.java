/*
 * Pool resetter that empties a released list before it returns to the pool, so the next caller
 * gets it with no elements.
 */
package app.util.pool;

import java.util.List;

public final class ListClearer implements FactoryPools.Resetter {
    @Override
    public final void reset(Object list) {
        ((List) list).clear();
    }
}
