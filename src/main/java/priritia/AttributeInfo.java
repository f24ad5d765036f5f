package priritia;

import RTIcap.OrderType;
import RTIcap.TransportType;

/**
 * State of one attribute of one object instance: its owner (-1 when unowned), whether the owner
 * lets it go (transfer permission), whether an acquisition is in progress, and the region its
 * updates are tied to.
 */
public class AttributeInfo implements RTIDebug
{
	ObjectInstanceRecord father;
	short theHandle;
	String theName;
	short ownerId;
	boolean transferPermission = false;
	boolean acquisitionInProgress = false;
	RegionInfo region;
	TransportType trans;
	OrderType order;

	public AttributeInfo(ObjectInstanceRecord oir, short handle, String name, short owner,
			     RegionInfo region, TransportType t, OrderType o)
	{
		father = oir;
		theHandle = handle;
		theName = name;
		ownerId = owner;
		this.region = region;
		trans = t;
		order = o;
	}

	public short getHandle()
	{
		return theHandle;
	}

	public short getOwnerId()
	{
		return ownerId;
	}

	/**
	 * A new owner has not offered the attribute yet, so the transfer permission is cleared.
	 */
	public void setOwnerId(short owner)
	{
		ownerId = owner;
		transferPermission = false;
	}

	public void setOwnershipTransferPermission()
	{
		transferPermission = true;
	}

	public void resetOwnershipTransferPermission()
	{
		transferPermission = false;
	}

	public boolean getOwnershipTransferPermission()
	{
		return transferPermission;
	}

	public void setOwnershipAcqusitionInProgress()
	{
		acquisitionInProgress = true;
	}

	public void resetOwnershipAcqusitionInProgress()
	{
		acquisitionInProgress = false;
	}

	public RegionInfo getRegionInfo()
	{
		return region;
	}

	public void setRegionInfo(RegionInfo r)
	{
		region = r;
	}
}
