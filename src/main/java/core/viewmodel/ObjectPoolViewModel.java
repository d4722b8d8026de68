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
        // Any stored entry makes this method throw, so the clearing loop and the size reset only
        // run on an empty store.
        int size = store.size;
        if (size > 0) {
            // a stored entry never has the type expected here
            store.values[0].getClass();
            throw new ClassCastException();
        }
        Object[] values = store.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        store.size = 0;
    }
}
