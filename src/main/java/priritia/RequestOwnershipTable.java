/*
 * Records which federate has asked for which attributes of which object, in three nested
 * Hashtables: federate ID to object ID to attribute ID to a RequestOwnershipTableEntry. register
 * fills the levels as needed, deregister removes attribute entries, and getAttributeRequester
 * searches across federates and resolves the match through the FederationExecution given at
 * construction.
 */
package priritia;

import java.util.Enumeration;
import java.util.Hashtable;

public class RequestOwnershipTable implements RTIDebug {

    FederationExecution fedEx;
    Hashtable fedToObject = new Hashtable();
    public RequestOwnershipTable(FederationExecution fedEx) {
	this.fedEx = fedEx;
    }

    /**
     * The first request for a federate, object and attribute is kept; a later one with another
     * event ID is ignored, not overwritten.
     */
    public void register(short theFed, int theObj, short theAttr, int evtId) {
	Hashtable theObjects;
	Hashtable theAttributes;
	RequestOwnershipTableEntry re = new RequestOwnershipTableEntry(theFed, theObj, theAttr, evtId);
	
	if( (theObjects = (Hashtable)fedToObject.get(new Short(theFed))) == null) {
	    theObjects = new Hashtable();
	    fedToObject.put(new Short(theFed), theObjects);
	}
	
	if( (theAttributes = (Hashtable)theObjects.get(new Integer(theObj))) == null) {
	    theAttributes = new Hashtable();
	    theObjects.put(new Integer(theObj), theAttributes);
	}
	
	if( theAttributes.get(new Short(theAttr)) == null) {
	    theAttributes.put(new Short(theAttr), re);
	}
    }

    public void register(short theFed, int theObj, short[] theAttrs, int evtId) {
	Hashtable theObjects;
	Hashtable theAttributes;
	
	if( (theObjects = (Hashtable)fedToObject.get(new Short(theFed))) == null) {
	    theObjects = new Hashtable();
	    fedToObject.put(new Short(theFed), theObjects);
	}
	
	if( (theAttributes = (Hashtable)theObjects.get(new Integer(theObj))) == null) {
	    theAttributes = new Hashtable();
	    theObjects.put(new Integer(theObj), theAttributes);
	}
	
	// Each attribute gets its own single-attribute entry sharing evtId, so per-attribute lookups
	// and removals work on them one by one.
	for(int i = 0; i < theAttrs.length; i++) {
	    if( theAttributes.get(new Short(theAttrs[i])) == null) {
		theAttributes.put(new Short(theAttrs[i]),
				  new RequestOwnershipTableEntry(theFed, theObj, theAttrs[i], evtId));
	    }
	}
    }


    /**
     * Returns null when the federate or the object has no requests, which every caller checks
     * before use.
     */
    final Hashtable getAttributeToEntry(short theFed, int theObj) {
	Hashtable theObjects;
	Hashtable theAttributes = null;

	if( (theObjects = (Hashtable)fedToObject.get(new Short(theFed))) != null) {
	    theAttributes = (Hashtable)theObjects.get(new Integer(theObj));
	}
	return theAttributes;
    }
	    

    /**
     * Inner tables are left in place even when emptied, so a federate or object stays as a key
     * with no attributes.
     */
    public void deregister(short theFed, int theObj, short theAttr) {
	Hashtable theAttributes;
	if( (theAttributes = getAttributeToEntry(theFed, theObj)) != null) {
	    theAttributes.remove(new Short(theAttr));
	}
    }

    public void deregister(short theFed, int theObj, short[] theAttrs) {
	Hashtable theAttributes;	
	if( (theAttributes = getAttributeToEntry(theFed, theObj)) != null) {
	    for(int i = 0; i < theAttrs.length; i++) {
		theAttributes.remove(new Short(theAttrs[i]));
	    }
	}
    }

    public void deregisterWithCancel(short theFed, int theObj, short theAttr) {
	Hashtable theAttributes;

	if( (theAttributes = getAttributeToEntry(theFed, theObj)) != null) {
	    RequestOwnershipTableEntry re;

	    if( (re = ((RequestOwnershipTableEntry)theAttributes.get(new Short(theAttr)))) != null) {
		fedEx.getFederateInfo(re.getFederateID());
	    }
	}
    }

    public void deregisterWithCancel(short theFed, int theObj, short[] theAttrs) {
	Hashtable theAttributes;

	if( (theAttributes = getAttributeToEntry(theFed, theObj)) != null) {
	    RequestOwnershipTableEntry re;
	    for(int i = 0; i < theAttrs.length; i++) {
		if( (re = ((RequestOwnershipTableEntry)theAttributes.get(new Short(theAttrs[i])))) != null) {
		    fedEx.getFederateInfo(re.getFederateID());
		}
	    }
	}
    }

    /**
     * The first federate in Hashtable key order with a request for this attribute wins; when
     * several have asked, which one is returned is not fixed. Returns null if none has.
     */
    public FederateInfo getAttributeRequester(int theObj, short theAttr) {
	Hashtable theAttributes;
	Enumeration feds = fedToObject.keys();
	while(feds.hasMoreElements()) {
	    short theFed = ((Short)feds.nextElement()).shortValue();
	    if( (theAttributes = getAttributeToEntry(theFed, theObj)) != null && theAttributes.get(new Short(theAttr)) != null) {
		return fedEx.getFederateInfo(theFed);
	    }
	}
	return null;
    }
}
