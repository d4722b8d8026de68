package core.viewmodel;

import pools.ObjectPool;

import androidx.lifecycle.ViewModel;

import store.ObjectStore;

public class ObjectPoolViewModel extends ViewModel {

    public static final ObjectPool pool = new ObjectPool(26);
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
