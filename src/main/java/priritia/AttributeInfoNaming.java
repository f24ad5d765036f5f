package priritia;

import java.util.Hashtable;

/**
 * The AttributeInfos of one object instance, keyed by attribute handle.
 */
public class AttributeInfoNaming implements RTIDebug
{
	ObjectInstanceRecord father;
	Hashtable idToAttInfo;

	public AttributeInfoNaming(ObjectInstanceRecord oir)
	{
		idToAttInfo = new Hashtable();
		father = oir;
	}

	public void addAttributeInfo(AttributeInfo ai)
	{
		idToAttInfo.put(new Short(ai.getHandle()), ai);
	}

	/**
	 * Returns null for an unknown handle.
	 */
	public AttributeInfo getAttributeInfo(short theHandle)
	{
		return (AttributeInfo) idToAttInfo.get(new Short(theHandle));
	}
}
