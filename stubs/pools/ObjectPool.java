// Library stand-in (project name kept) for androidx.core.util.Pools.SimplePool (only its size is used).
package pools;

public final class ObjectPool extends androidx.core.util.Pools.SimplePool<Object> {
    public ObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
