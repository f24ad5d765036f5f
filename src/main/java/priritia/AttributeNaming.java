/*
 * Maps the attribute names of one object class to short handles and back, keeping two tables in
 * step. addAttribute hands out each new name the next handle, and the lookups throw the RTI's
 * exceptions for an unknown name or handle.
 */
package priritia;

import RTIcap.AttributeNotDefined;
import RTIcap.NameNotFound;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Names and handles of the attributes of one object class. Handles start at 1.
 */
public class AttributeNaming implements RTIDebug
{
	ObjectRecord father;
	Hashtable idToName, nameToId;

	public AttributeNaming(ObjectRecord o)
	{
		idToName = new Hashtable();
		nameToId = new Hashtable();
		father = o;
	}

	public short getAttributeHandle(String theName) throws NameNotFound
	{
		Short shval;
		// A null name is checked first, because Hashtable.get(null) would throw
		// NullPointerException instead of NameNotFound.
		if( theName == null || (shval = (Short) nameToId.get(theName) ) == null)
		{
			throw new NameNotFound();
		}
		return shval.shortValue();
	}

	public String getAttributeName(short theHandle) throws AttributeNotDefined
	{
		String str;
		if( (str = (String) idToName.get(new Short(theHandle) ) ) == null)
		{
			throw new AttributeNotDefined();
		}
		return str;
	}

	/**
	 * A name already known keeps its handle.
	 */
	public short addAttribute(String theName)
	{
		Short old = (Short) nameToId.get(theName);
		if(old != null)
			return old.shortValue();
		// The handle is the count plus one, so the first name gets 1 and the third gets 3. Nothing
		// here removes an entry, so handles stay unique.
		short nextId = (short)(idToName.size()+1);		// 0 reserved!
		idToName.put(new Short(nextId), theName);
		nameToId.put(theName, new Short(nextId));
		return nextId;
	}

	public Enumeration getAllNames()
	{
		return nameToId.keys();
	}

	public int getNumberOfAttributes()
	{
		return idToName.size();
	}
}
