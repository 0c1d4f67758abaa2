package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.LinkedHashMap;

/** Stand-in for the B4A runtime's Map, keeping insertion order. */
public class Map extends AbsObjectWrapper<Map.MyMap> {
    /**
     * B4A's Map also has Initialize, Put and Remove; only lookups are given here.
     */
    public Object Get(Object key) {
        return getObject().get(key);
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public static class MyMap extends LinkedHashMap<Object, Object> {
    }
}
