// Library stand-in (project name kept) for androidx.collection.SimpleArrayMap's value storage.
package store;

public final class ObjectStore {
    public Object[] values = new Object[0];
    public int size;
}
