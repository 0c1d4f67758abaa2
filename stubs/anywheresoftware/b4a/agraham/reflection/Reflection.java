/*
 * Maps java.lang.int-style names to primitives, then calls Target's public method via getMethod.
 */
package anywheresoftware.b4a.agraham.reflection;

/** Stand-in for the Reflection library: calls a method of Target with the parameter types named. */
public class Reflection {
    public Object Target;

    private static Class<?> type(String name) throws ClassNotFoundException {
        switch (name) {
        case "java.lang.boolean": return boolean.class;
        case "java.lang.int": return int.class;
        case "java.lang.long": return long.class;
        case "java.lang.float": return float.class;
        case "java.lang.double": return double.class;
        default: return Class.forName(name);
        }
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++)
            classes[i] = type(types[i]);
        return Target.getClass().getMethod(method, classes).invoke(Target, args);
    }
}
