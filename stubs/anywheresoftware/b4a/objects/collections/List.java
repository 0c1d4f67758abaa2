package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;
import java.util.Comparator;

/** Stand-in for the B4A runtime's List over a java.util.List. */
public class List extends AbsObjectWrapper<java.util.List<Object>> {
    /**
     * B4A's List also has Clear, Set, InsertAt, AddAll and SortCaseInsensitive, which this stub
     * leaves out.
     */
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    /** Sorts numbers by value, anything else by its natural order. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void Sort(boolean ascending) {
        Comparator<Object> order = (a, b) -> a instanceof Number && b instanceof Number
                ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                : ((Comparable) a).compareTo(b);
        getObject().sort(ascending ? order : order.reversed());
    }
}
