/*
 * Handles the transfer of object-instance attribute ownership between the federates of a
 * federation execution. Most calls first look up the calling federate through the
 * FederationExecution and the object instance through ObjectClassNaming, and throw
 * FederateNotExecutionMember or ObjectNotKnown when either is missing. They then walk the given
 * attribute handles and skip any the instance does not define. Ownership lives on each
 * AttributeInfo as an owner id, where -1 means unowned, plus a transfer-permission flag, and
 * outcomes reach federates as RTI events queued on their FederateInfo. A negotiated acquisition
 * spans two calls: the request is recorded in a RequestOwnershipTable, and the owner's later
 * release response finds that requester and hands the attribute over.
 */
package priritia;

import RTIcap.AttributeAcquisitionWasNotRequested;
import RTIcap.AttributeAlreadyBeingAcquired;
import RTIcap.AttributeAlreadyBeingDivested;
import RTIcap.AttributeAlreadyOwned;
import RTIcap.AttributeDivestitureWasNotRequested;
import RTIcap.AttributeNotDefined;
import RTIcap.AttributeNotOwned;
import RTIcap.AttributeNotPublished;
import RTIcap.FederateNotExecutionMember;
import RTIcap.FederateOwnsAttributes;
import RTIcap.FederateWasNotAskedToReleaseAttribute;
import RTIcap.ObjectClassNotPublished;
import RTIcap.ObjectNotKnown;
import RTIcap.RTIinternalError;
import RTIcap.RestoreInProgress;
import RTIcap.SaveInProgress;
import RTIcap._Boolean;

import java.util.Vector;

import npacrti._OwnershipManagerInterfaceImplBase;

public class OwnershipManager extends _OwnershipManagerInterfaceImplBase implements RTIDebug
{
	FederationExecution fedEx;
	ObjectClassNaming objNaming;
	/**
	 * Pending acquisition requests keyed by requester, object and attribute; filled by
	 * attributeOwnershipAcquisition, consumed by attributeOwnershipReleaseResponse and
	 * cancelAttributeOwnershipAcquisition.
	 */
	RequestOwnershipTable ownersTable;
	
	public OwnershipManager(FederationExecution fex, ObjectClassNaming oc)
	{
		fedEx = fex;
		objNaming = oc;		
		ownersTable = new RequestOwnershipTable(fedEx);
	}
		
	/**
	 * Passes true to releaseOwnerships to select the unconditional release, where the negotiated
	 * variant below passes false.
	 */
	public void unconditionalAttributeOwnershipDivestiture(int theObject, short[] theAttributes, short theFederate) throws AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, ObjectNotKnown, RestoreInProgress, RTIinternalError, SaveInProgress
	{
	  	ObjectInstanceRecord pobjinst = objNaming.getObjectInstance(theObject);	    	
	   	if(pobjinst == null)
	   	{
	   		throw new ObjectNotKnown();
	   	}
	   	else
	   	{
	   		pobjinst.releaseOwnerships(theAttributes, true);
	   	}
	}
	
	/**
	 * Same lookup as the unconditional form, but releaseOwnerships is called with false.
	 */
	public void negotiatedAttributeOwnershipDivestiture(int theObject,short[] theAttributes,String theTag, short theFederate) throws AttributeAlreadyBeingDivested, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, ObjectNotKnown, RestoreInProgress, RTIinternalError, SaveInProgress
	{
	  	ObjectInstanceRecord pobjinst = objNaming.getObjectInstance(theObject);	    	
	   	if(pobjinst == null)
	   	{
	   		throw new ObjectNotKnown();
	   	}
	   	else
	   	{
	   		pobjinst.releaseOwnerships(theAttributes, false);	
	   	}
	}
		 	
	/**
	 * Owned attributes get a release request sent to their owner, and unowned ones go to the
	 * caller at once. Example: for attributes {3,5}, with 3 owned by federate 2 and 5 unowned,
	 * federate 2 is asked to release 3 while the caller becomes owner of 5 and is notified right
	 * away. Attribute 3 waits for federate 2's release response.
	 */
	public void attributeOwnershipAcquisition(int theObject,short[] theDesiredAttributes,String theTag, short theFederate) throws AttributeNotDefined, AttributeNotPublished, FederateNotExecutionMember, FederateOwnsAttributes, ObjectClassNotPublished, ObjectNotKnown, RestoreInProgress, RTIinternalError, SaveInProgress
	{
		int i;
		AttributeInfo patt;
	   	FederateInfo pfedowner;
	   	FederateInfo pfedreq = fedEx.getFederateInfo(theFederate);
	   	
	   	if(pfedreq == null)
	   	{
	   		throw new FederateNotExecutionMember();
	   	}
	   	
	   	ObjectInstanceRecord pobjinst = objNaming.getObjectInstance(theObject);
	   	if(pobjinst == null)
	   	{
  			throw new ObjectNotKnown();	
	   	}
	   	
    	// If otherwise no error occurs for the requested attributes, we start the divestiture process	    	
	   	for(i=0; i<theDesiredAttributes.length; i++)
	   	{
	   		// Get AttributeInfo
	   		patt = pobjinst.getAttributeInfo(theDesiredAttributes[i]);	    		
	   		if(patt != null)
	   		{
	   			if(patt.getOwnerId() != -1)
	   			{
	   				pfedowner = fedEx.getFederateInfo(patt.getOwnerId());
	   				// If the recorded owner id does not resolve to a member federate, the
	   				// attribute is left as it is and no request is recorded.
	   				if(pfedowner != null)
	   				{
		   				patt.setOwnershipAcqusitionInProgress(); // set status to 'acquisition by request in progress'
		   				// Registration is what lets attributeOwnershipReleaseResponse later find
		   				// this federate as the waiting requester for the attribute.
		   				ownersTable.register(theFederate, theObject, theDesiredAttributes[i], 0);
		   				pfedowner.addRTIEvent( new EvtRequestAttributeOwnershipRelease( theObject, theDesiredAttributes[i], theTag, theFederate, patt) );
	   				}
	   			}
	   			else // unowned: the requester gets it at once
	   			{
	   				patt.setOwnerId(theFederate);
	   				pfedreq.addRTIEvent( new EvtAttributeOwnershipAcquisitionNotification(theObject,theDesiredAttributes[i],theFederate));
	   			}
	   		}	    		
	   	}
	}

	/**
	 * Unlike attributeOwnershipAcquisition, this never leaves a request waiting. Each defined
	 * attribute is either refused with an unavailable event or transferred in this call.
	 */
	public void attributeOwnerhsipAcquisitionIfAvailable(int theObject, short[] theDesiredAttributes, short theFederate) throws AttributeAlreadyBeingAcquired, AttributeNotDefined, AttributeNotPublished, FederateNotExecutionMember, FederateOwnsAttributes, ObjectClassNotPublished, ObjectNotKnown, RestoreInProgress, RTIinternalError, SaveInProgress
	{
		int i;
		AttributeInfo patt;
	   	
		FederateInfo pfedreq = fedEx.getFederateInfo(theFederate);
	   	
	   	if(pfedreq == null)
	   	{
	   		throw new FederateNotExecutionMember();
	   	}
		
		ObjectInstanceRecord pobjinst = objNaming.getObjectInstance(theObject);
	   	if(pobjinst == null)
	   	{
	   		throw new ObjectNotKnown();	
	   	}
	   	
	   	for(i=0; i<theDesiredAttributes.length; i++)
	   	{
	   		// Get AttributeInfo
	   		patt = pobjinst.getAttributeInfo(theDesiredAttributes[i]);	    			
	   		if(patt != null)
	   		{
	   			// An attribute counts as available when it is unowned, or when its owner granted
	   			// transfer permission through a release response that found no waiting requester.
	   			if(patt.getOwnerId() != -1 && patt.getOwnershipTransferPermission() == false)
	   			{
	   				pfedreq.addRTIEvent( new EvtAttributeOwnershipUnavailable(theObject,theDesiredAttributes[i],theFederate));	    				   		
	   			}
	   			else
  				{
	   				// A negotiated divestiture ends here: its owner is told it has divested
	   				FederateInfo pfedowner = fedEx.getFederateInfo(patt.getOwnerId());
	   				// The divestiture notice is sent only when the current owner id resolves to a
	   				// member federate.
	   				if(pfedowner != null)
	   					pfedowner.addRTIEvent( new EvtAttributeOwnershipDivestitureNotification(theObject,theDesiredAttributes[i],patt.getOwnerId()));
	   				pfedreq.addRTIEvent( new EvtAttributeOwnershipAcquisitionNotification(theObject,theDesiredAttributes[i],theFederate));
	   				// The owner is changed only after both events are built, so the divestiture
	   				// event still carries the previous owner's id.
	   				patt.setOwnerId(theFederate);
  				}   				 				
	   		}
		}
	}

	/**
	 * Returns the handles actually passed to a waiting requester. Each remaining defined attribute
	 * is instead marked as transferable, so a later acquisition-if-available can take it. Example:
	 * for {3,5}, with a requester waiting only on 3, the result is {3} and attribute 5 gets
	 * transfer permission.
	 */
	public short[] attributeOwnershipReleaseResponse(int theObject, short[] theAttributes, short theFederate) throws AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, FederateWasNotAskedToReleaseAttribute, ObjectNotKnown, RestoreInProgress, RTIinternalError, SaveInProgress
	{
		int i, cnt;
		Vector v = new Vector();
		short[] _theDivestitures = new short[0]; // a null sequence cannot be sent back over CORBA

		Short shval;
		AttributeInfo patt;	
	   	FederateInfo pfedreq;
	   	
		if( fedEx.getFederateInfo(theFederate) == null)
	   	{
	   		throw new FederateNotExecutionMember();
	   	}
	   	
	   	ObjectInstanceRecord pobjinst = objNaming.getObjectInstance(theObject);
	   	if(pobjinst == null)
	   	{
			throw new ObjectNotKnown();	
	   	}
	   	
	   	for(i=0; i<theAttributes.length; i++)
	   	{
	   		patt = pobjinst.getAttributeInfo(theAttributes[i]);	    		
	   		if(patt != null)
	   		{
	   			pfedreq = ownersTable.getAttributeRequester(theObject, theAttributes[i]);
	   			if(pfedreq != null)
	   			{
	   				pfedreq.addRTIEvent(new EvtAttributeOwnershipAcquisitionNotification(theObject,theAttributes[i],pfedreq.getFederateID()));
	   				patt.setOwnerId(pfedreq.getFederateID());
	   				// Once deregistered, a second response for the same attribute finds no
	   				// requester and only sets the permission flag.
	   				ownersTable.deregister(pfedreq.getFederateID(), theObject, theAttributes[i]);
	   				v.addElement(new Short(theAttributes[i]));
	   			}
	   			else
	   			{
	   				// No requester waiting: the owner just allows a later transfer
	   				patt.setOwnershipTransferPermission();
	   			}
				    			
	   		}
		}
	   	// Copies the collected Short values into a plain array, skipping null elements.
	   	if(v.size() > 0)
	   	{
	   		_theDivestitures = new short[v.size()];
	   		cnt=0;
	   	   	
	   	   	for(i=0; i<v.size(); i++)
	   	   	{
	   	   	   	if( (shval = (Short) v.elementAt(i)) != null)
	   			{
	   				_theDivestitures[cnt]=shval.shortValue();
	   				cnt=cnt+1;
	   			}
	   	   	}
	   	   	
	   	   	// When any element was skipped, a trimmed copy of exactly cnt entries is returned
	   	   	// instead.
	   	   	if(cnt != v.size())
	   	   	{
	   	   		short[] ptemp = new short[cnt];
	   	   		for(i=0; i<cnt; i++)
	   	   		{
	   	   			ptemp[i]=_theDivestitures[i];
	   	   		}
	   	   	   	return ptemp;
	   	   	}	   		
	   	}
	   	
	   	return _theDivestitures;
	}

	/**
	 * Clears transfer permission only on attributes the caller currently owns; other handles are
	 * ignored without error. Afterwards an acquisition-if-available on them gets the unavailable
	 * event again.
	 */
	public void cancelNegotiatedAttributeOwnershipDivestiture(int theObject, short[] theAttributes, short theFederate) throws AttributeDivestitureWasNotRequested, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, ObjectNotKnown, RestoreInProgress, RTIinternalError, SaveInProgress
	{
		int i;
		AttributeInfo patt;
		
		if( fedEx.getFederateInfo(theFederate) == null)
		{
			throw new FederateNotExecutionMember();
		}
		
		ObjectInstanceRecord pobjinst = objNaming.getObjectInstance(theObject);
	   	if(pobjinst == null)
	   	{
	   		throw new ObjectNotKnown();	
	   	}
	   	
	   	for(i=0; i<theAttributes.length; i++)
	   	{
	   		patt = pobjinst.getAttributeInfo(theAttributes[i]);	    		
	   		if(patt != null)
	   		{
	   			if(patt.getOwnerId() == theFederate)
	   			{
    				patt.resetOwnershipTransferPermission();
	   			}
	   		}	    		
		}
	}

	/**
	 * Removes the caller's pending requests straight from the table, with no federate or object
	 * lookup.
	 */
	public void cancelAttributeOwnershipAcquisition(int theObject, short[] theAttributes, short theFederate) throws AttributeAcquisitionWasNotRequested, AttributeAlreadyOwned, AttributeNotDefined, FederateNotExecutionMember, ObjectNotKnown, RestoreInProgress, RTIinternalError, SaveInProgress
	{
		ownersTable.deregister(theFederate, theObject, theAttributes);	    	    	
	}

	/**
	 * The answer is not returned but queued as an EvtInformAttributeOwnership event to the caller.
	 * It carries the owner id, which is -1 for an unowned attribute.
	 */
	public void queryAttributeOwnership(int theObject, short theAttribute, short theFederate) throws ObjectNotKnown, AttributeNotDefined, AttributeNotDefined, FederateNotExecutionMember, RTIinternalError
	{
		FederateInfo pfedreq = fedEx.getFederateInfo(theFederate);
	   	
	   	if(pfedreq == null)
	   	{
	   		throw new FederateNotExecutionMember();
	   	}
	   	
	   	ObjectInstanceRecord pobjinst = objNaming.getObjectInstance(theObject);
	   	if(pobjinst == null)
	   	{
	   		throw new ObjectNotKnown();	
	   	}
	   	
	   	AttributeInfo attinfo = pobjinst.getAttributeInfo(theAttribute);
	   	if(attinfo == null)
	   	{
	   		throw new AttributeNotDefined();
	   	}
	   	else
	   	{
	   		pfedreq.addRTIEvent( new EvtInformAttributeOwnership( theObject, theAttribute, attinfo.getOwnerId() ));
	   	}	    
	}

	/**
	 * Synchronous counterpart of queryAttributeOwnership: returns RTI_TRUE only when the
	 * attribute's owner id equals the caller's handle.
	 */
	public _Boolean isAttributeOwnedByFederate(int theObject, short theAttribute, short theFederate) throws AttributeNotDefined, FederateNotExecutionMember, ObjectNotKnown, RestoreInProgress, RTIinternalError, SaveInProgress
	{
		_Boolean bret = _Boolean.RTI_FALSE;
		
		FederateInfo pfedreq = fedEx.getFederateInfo(theFederate);
		if(pfedreq == null)
	   	{
	   		throw new FederateNotExecutionMember();
	   	}
		
		ObjectInstanceRecord pobjinst = objNaming.getObjectInstance(theObject);
	   	if(pobjinst == null)
	   	{
	   		throw new ObjectNotKnown();	
	   	}
	   	
	   	AttributeInfo attinfo = pobjinst.getAttributeInfo(theAttribute);
	   	if(attinfo==null)
	   	{
	   		throw new AttributeNotDefined();
	   	}
	   	else
	   	{
	   		if( theFederate == attinfo.getOwnerId())
	   		{
	   			bret = _Boolean.RTI_TRUE;
	   		}
	   	}
	   	return bret;
	}
	
}
