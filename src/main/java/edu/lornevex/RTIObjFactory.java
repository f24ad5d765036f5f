/*
 * Extends ObjFactory so construction also fails unless the RTI object class name is non-null and
 * already registered in RTILookUpTable; that name is then stored.
 */
package edu.lornevex;

import edu.garlator.ObjFactory;

public class RTIObjFactory extends ObjFactory {
    String rtiObjectClassName;

    public RTIObjFactory(String newType, String newRTIType, Object[] params)
            throws ClassNotFoundException, ObjectClassNameUnknown {
        super(newType, params);

        if (newRTIType == null)
            throw new ObjectClassNameUnknown();

        // Throws ObjectClassNameUnknown if the class is not registered.
        RTILookUpTable.getObjectClassRTIid(newRTIType);

        rtiObjectClassName = newRTIType;

    }

}
