package priritia;

/**
 * Watches one attribute, either of an object class or of one of its instances. Its default region
 * and routing space are those of the object class.
 */
public class AttributeWatcher implements RTIDebug
{
	ObjectRecord objClass;
	ObjectInstanceRecord instance;
	short theHandle;
	String theName;
	short theFedHandle;

	/**
	 * The class-level watcher kept by ObjectRecord; it belongs to no federate.
	 */
	public AttributeWatcher(ObjectRecord oc, short handle, String name)
	{
		objClass = oc;
		theHandle = handle;
		theName = name;
		theFedHandle = -1;
	}

	/**
	 * The watcher of an instance's attribute; fedHandle is the federate that registered it.
	 */
	public AttributeWatcher(ObjectInstanceRecord oir, short handle, String name, short fedHandle)
	{
		instance = oir;
		objClass = oir.objFactory;
		theHandle = handle;
		theName = name;
		theFedHandle = fedHandle;
	}

	public RegionInfo getDefaultRegion()
	{
		return objClass.getDefaultRegionForAttribute(theHandle);
	}

	public int getRoutingSpaceHandle()
	{
		return objClass.getRoutingSpaceHandle();
	}
}
