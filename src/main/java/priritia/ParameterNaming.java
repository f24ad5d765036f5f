/*
 * Assigns handles to the parameters of one interaction class and keeps three tables keyed by them:
 * handle to name, name to handle, and handle to ParameterInfo.
 */
package priritia;

import RTIcap.InteractionParameterNotDefined;
import RTIcap.NameNotFound;
import RTIcap.OrderType;
import RTIcap.TransportType;

import java.util.Hashtable;

public class ParameterNaming implements RTIDebug
{
	InteractionRecord father;
	Hashtable idToName, nameToId, idToParamInfo;
		
	public ParameterNaming(InteractionRecord i)
	{
		idToName = new Hashtable();
		nameToId = new Hashtable();
		idToParamInfo = new Hashtable();
		father = i;
	}

	public short getParameterHandle(String theName) throws NameNotFound
	{
		Short shval;
		if( (shval = (Short) nameToId.get(theName) ) == null)
		{
			throw new NameNotFound();
		}
		return shval.shortValue();
	}
	
	public String getParameterName(short theHandle) throws InteractionParameterNotDefined
	{
		String str;
		if( (str = (String) idToName.get(new Short(theHandle) ) ) == null)
		{
			throw new InteractionParameterNotDefined();
		}
		return str;	
	}
		
	public short addParameter(String theName)
	{
		// Handles count up from table size, so the first parameter gets 1 and the second gets 2.
		// Adding a name twice gives it a fresh handle, and nameToId then points to the newer one.
		short nextId = (short)(idToName.size()+1);		// 0 reserved!
		idToName.put(new Short(nextId), theName);
		nameToId.put(theName, new Short(nextId));
		// New parameters start as RELIABLE and RECEIVE until their setters change them.
		idToParamInfo.put( new Short(nextId), new ParameterInfo(nextId , theName, TransportType.RELIABLE, OrderType.RECEIVE));
		getParameterInfo(nextId).interaction = father;
		return nextId;		
	}
	
	public ParameterInfo getParameterInfo(short theHandle)
	{
		// Returns null for an unknown handle rather than throwing, unlike getParameterName.
		return (ParameterInfo) idToParamInfo.get( new Short(theHandle) );
	}
	
	public int getNumberOfParameters()
	{
		return idToName.size();
	}	
	
}
