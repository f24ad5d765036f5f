/*
 * Creates instances of a class named at construction, passing the same stored argument array to a
 * public constructor each time. The constructor loads the class once so an unknown name fails
 * early; getNewInstance reloads it and reports each reflection failure as ClassNotFoundException
 * whose message is the failure's type name.
 */
package edu.garlator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ObjFactory {
    String className;
    Object[] parameters;

    public ObjFactory(String newType, Object[] params)
            throws ClassNotFoundException {
        // A null name becomes ClassNotFoundException instead of reaching Class.forName.
        if (newType == null)
            throw new ClassNotFoundException();
        Class.forName(newType);
        className = newType;
        parameters = params;
    }

    public Object getNewInstance() throws ClassNotFoundException {
        Object newObj = null;
        Constructor ctr;
        Class[] types;
        Class c;
        try {
            c = Class.forName(className);
            // Lookup uses each argument's runtime class exactly: an Integer argument matches a
            // constructor declared with Integer, not one taking int or Number.
            if (parameters != null && parameters.length > 0) {
                types = new Class[parameters.length];
                for (int i = 0; i < parameters.length; i++) {
                    types[i] = parameters[i].getClass();
                }
                ctr = c.getConstructor(types);
                newObj = ctr.newInstance(parameters);
            } else
                newObj = c.newInstance();
        } catch (java.lang.NoSuchMethodException e) {
            // The java.lang name is spelled out because this package's own NoSuchMethodException
            // would otherwise be chosen.
            throw new ClassNotFoundException("NoSuchMethodException");
        } catch (InstantiationException e) {
            throw new ClassNotFoundException("InstantiationException");
        } catch (IllegalAccessException e) {
            throw new ClassNotFoundException("IllegalAccessException");
        } catch (InvocationTargetException e) {
            throw new ClassNotFoundException("InvocationTargetException");
        }

        return newObj;

    }

}
