/*
 * Holds one ownership request: the federate, the object, the attributes asked for and the event
 * ID.
 */
package priritia;

public class RequestOwnershipTableEntry implements RTIDebug {

    short   theFederate;
    int     theObject;
    short[] theAttribute;
    int     evtId;

    public RequestOwnershipTableEntry(short theFederate,
				      int theObject,
				      short theAttribute, int evtId) {
	this.theFederate = theFederate;
	this.theObject = theObject;
	// A single attribute is stored as a one-element array so both constructors give the same
	// shape.
	this.theAttribute = new short[1];
	this.theAttribute[0] = theAttribute;
	this.evtId = evtId;
    }

    public RequestOwnershipTableEntry(short theFederate,
				      int theObject,
				      short[] theAttribute, int evtId) {
	this.theFederate = theFederate;
	this.theObject = theObject;
	this.theAttribute = new short[theAttribute.length];
	for(int i = 0; i < theAttribute.length; i++) {
	    this.theAttribute[i] = theAttribute[i];
	}
	this.evtId = evtId;
    }

    public short getFederateID() {
	return theFederate;
    }

    public int getObjectID() {
	return theObject;
    }

    public int getEventID() {
	return evtId;
    }

    /**
     * Returns the internal array itself, so changes by the caller alter this entry, unlike the
     * copy made by the array constructor.
     */
    public short[] getAttributes() {
	return theAttribute;
    }
}
