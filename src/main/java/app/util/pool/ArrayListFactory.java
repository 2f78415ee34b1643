/*
 * Pool factory that supplies a new empty ArrayList whenever the pool has none stored to hand out.
 */
package app.util.pool;

import java.util.ArrayList;

public final class ArrayListFactory implements FactoryPools.Factory {
    @Override
    public final Object create() {
        return new ArrayList<>();
    }
}
