/*
 * Contract for a store of RTIObject instances, reached by instance id or by object reference.
 */
package edu.lornevex;

public interface RTIObjectsContainer {
    public RTIObject getObjectInstance(int instance);

    public void removeObjectInstance(int instance);

    public void addObjectInstance(int instanceRTIid, short classRTIid);

    public void addElement(RTIObject obj);

    public void removeElement(RTIObject obj);

}
