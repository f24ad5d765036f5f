package edu.garlator;

import java.lang.reflect.Method;

/**
 * Names a method call: a method name and its arguments, checked against a class. An Invoker makes
 * the call on every listener of its broadcaster.
 */
public class GenericMessage {
    Class targetClass;
    String methodName;
    Object[] arguments;
    Method method; // found on targetClass

    /**
     * Throws IllegalArgumentException when the class or the method name is null, when target is
     * not an instance of the class, or when the class has no public method of that name that takes
     * these arguments. A null args means no arguments.
     */
    public GenericMessage(Class cls, Object target, String methodName,
            Object[] args) {
        if (cls == null || methodName == null)
            throw new IllegalArgumentException(
                    "GenericMessage needs a class and a method name");
        if (target != null && !cls.isInstance(target))
            throw new IllegalArgumentException(target.getClass().getName()
                    + " is not a " + cls.getName());
        targetClass = cls;
        this.methodName = methodName;
        arguments = (args == null) ? new Object[0] : args;
        method = findMethod(cls);
        if (method == null)
            throw new IllegalArgumentException("No method " + cls.getName()
                    + "." + methodName + " for " + arguments.length
                    + " argument(s)");
    }

    public String getMethodName() {
        return methodName;
    }

    public Object[] getArguments() {
        return arguments;
    }

    /**
     * The method to call on this listener: the one found at construction when the listener is an
     * instance of the message's class, else one looked up on the listener's own class. Throws
     * edu.garlator.NoSuchMethodException when the listener has none.
     */
    public Method getMethodFor(Object listener) {
        if (targetClass.isInstance(listener))
            return method;
        Method m = findMethod(listener.getClass());
        if (m == null)
            throw new NoSuchMethodException(listener.getClass().getName()
                    + " has no method " + methodName + " for "
                    + arguments.length + " argument(s)");
        return m;
    }

    /**
     * A public method (declared or inherited) with this name and as many parameters as there are
     * arguments, each argument fitting its parameter; null when there is none. A public method of a
     * class that is not public is made accessible, so it can be called from here.
     */
    Method findMethod(Class c) {
        Method[] ms = c.getMethods();
        for (int i = 0; i < ms.length; i++) {
            if (!ms[i].getName().equals(methodName))
                continue;
            Class[] types = ms[i].getParameterTypes();
            if (types.length != arguments.length)
                continue;
            boolean fits = true;
            for (int j = 0; j < types.length && fits; j++)
                fits = (arguments[j] == null) ? !types[j].isPrimitive() : types[j].isInstance(arguments[j]);
            if (!fits)
                continue;
            try {
                ms[i].setAccessible(true);
            } catch (RuntimeException e) {
                // left as it is; the call reports an access error if it fails
            }
            return ms[i];
        }
        return null;
    }
}
