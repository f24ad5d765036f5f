/*
 * Holds one interaction class's name, short id and parameter ids by name; the first id recorded
 * for a parameter name is kept.
 */
package edu.lornevex;

import java.util.Hashtable;

class InterRecord {

    Hashtable params = new Hashtable();

    String className;
    short classId;

    public InterRecord(String name, int id) {
        className = name;
        // The cast keeps the low 16 bits, so 70000 becomes 4464.
        classId = (short) id;

    }

    public short getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public void addParameterId(String name, int id) {
        Integer o = (Integer) params.get(name);
        if (o == null) {
            params.put(name, new Integer(id));
        }
    }

    public int getParameterId(String name)
            throws InteractionClassParameterUnknown {
        Integer param = (Integer) params.get(name);
        if (param == null) {
            throw new InteractionClassParameterUnknown();
        }

        return param.intValue();
    }

}
