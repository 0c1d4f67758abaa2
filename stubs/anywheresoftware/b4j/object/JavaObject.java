/*
 * Builds, loads or calls objects by reflection; load turns a failed name like a.B.C into a.B$C,
 * and accepts takes the first public constructor or method with as many parameters as arguments,
 * each argument fitting its boxed type and a null fitting only non-primitive types.
 */
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;

/**
 * Stand-in for the JavaObject library: creates objects and arrays by class name (a nested class may be
 * written with dots) and calls methods whose parameters accept the arguments given.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
    private static Class<?> load(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            int dot = name.lastIndexOf('.');
            if (dot < 0)
                throw e;
            return load(name.substring(0, dot) + "$" + name.substring(dot + 1));
        }
    }

    private static Class<?> boxed(Class<?> c) {
        if (!c.isPrimitive())
            return c;
        return Array.get(Array.newInstance(c, 1), 0).getClass();
    }

    private static boolean accepts(Executable e, Object[] args) {
        Class<?>[] types = e.getParameterTypes();
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !boxed(types[i]).isInstance(args[i]))
                return false;
        }
        return true;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        for (Constructor<?> c : load(className).getConstructors()) {
            if (accepts(c, args)) {
                setObject(c.newInstance(args));
                return this;
            }
        }
        throw new NoSuchMethodException(className + " constructor");
    }

    public JavaObject InitializeArray(String className, Object[] values) throws Exception {
        Object array = Array.newInstance(load(className), values.length);
        for (int i = 0; i < values.length; i++)
            Array.set(array, i, values[i]);
        setObject(array);
        return this;
    }

    /** The object becomes the class, so RunMethod calls its static methods. */
    public JavaObject InitializeStatic(String className) throws Exception {
        setObject(load(className));
        return this;
    }

    public JavaObject InitializeContext(BA ba) {
        setObject(ba.context);
        return this;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        Object target = getObject();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && accepts(m, args)) {
                m.setAccessible(true);
                return m.invoke(target instanceof Class ? null : target, args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }
}
