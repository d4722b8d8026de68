/*
 * Releases what the view model holds when it is cleared: onCleared nulls each used slot of the
 * ObjectStore and then resets its size to zero. The static pool holds up to 26 objects and is
 * shared by all instances.
 */
package core.viewmodel;

import androidx.core.util.Pools;
import androidx.lifecycle.ViewModel;

import store.ObjectStore;

public class ObjectPoolViewModel extends ViewModel {

    public static final Pools.SimplePool<Object> pool = new Pools.SimplePool<>(26);
    public final ObjectStore store = new ObjectStore();

    @Override
    public final void onCleared() {
        ObjectStore store = this.store;
        int size = store.size;
        Object[] values = store.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        store.size = 0;
    }
}
