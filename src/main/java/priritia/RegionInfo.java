/*
 * Holds one region: its Region definition of per-dimension extents, its handle, its owner and a
 * table of subscribing federates keyed by federate ID. Subscribers are added and removed through
 * the synchronized register and deregister methods and read back through getSubscribers.
 * canIntersect compares this region's extents with another region's, dimension by dimension,
 * through getDimensionExtent on the other region.
 */
package priritia;

import RTIcap.Extent;
import RTIcap.Region;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implementation of Region. 
 *
 */
public class RegionInfo implements RTIDebug {

    DimensionInfo[] dims;
    SpaceInfo r_space;
    
    Hashtable subscribers = new Hashtable();
    Hashtable active_subs = new Hashtable();
    Hashtable passive_subs = new Hashtable();
    Region regionDefinition;
    short owner;
    int   theRegionHandle;
    String theName;



    /**
     * Leaves the region definition null, so getExtents and getDimensionExtent return null and
     * canIntersect is false; owner -1 marks no owner.
     */
    public RegionInfo() {
	owner = -1;
    }

    public RegionInfo(Region r, short owner) {
	regionDefinition = r;
	this.owner = owner;
    }

    public void setHandle(int hnd) {
	theRegionHandle = hnd;
    }
    
    public int getHandle() {
	return theRegionHandle;
    }

    /**
     * Reads the space handle from the region definition, so it needs a region built with a
     * definition.
     */
    public int getRoutingSpaceHandle() {
	return regionDefinition.theSpace;
    }

    public String getName() { return theName; }

    public void modify(Region r) {
	regionDefinition = r;
    }





    
    public synchronized void register_subscriber (short fedId, FederateInfo fi) {
	// A federate already subscribed to this region is left as it is
	if (subscribers.get(new Short(fedId)) == null) {
	    subscribers.put (new Short(fedId), fi);
	}
    }

    public synchronized void register_subscriber (FederateInfo fi) {

	// Keyed by the federate's own ID; like the other overload, the first FederateInfo stored for
	// an ID is kept.
	if (subscribers.get(new Short(fi.getFederateID())) == null) {
	    subscribers.put (new Short(fi.getFederateID()), fi);
	}
    }

    public synchronized void deregister_subscriber (short id, FederateInfo fi) {
	if (subscribers.get(new Short(id)) != null) {
	    subscribers.remove (new Short(id));
	}
    }
	
    public synchronized void deregister_subscriber (short id) {

	if (subscribers.get(new Short(id)) != null) {
	    subscribers.remove(new Short(id));
	}
    }
	




    public synchronized Enumeration getSubscribers() {
	return subscribers.elements();
    }



    
    public Extent[] getExtents() {
	if (regionDefinition != null) {
	     return regionDefinition.extents;
	}

	return null;
    }




    
    
    /**
     * Returns a new Extent copied from the first extent whose dimension matches, or null when
     * there is no definition or no such dimension.
     */
    public Extent getDimensionExtent(int dimension) {
	Extent[] extent_set;
	boolean not_found = true;
	Extent result = null;

	if (regionDefinition != null) {
	    extent_set = regionDefinition.extents;
	    for (int i = 0; not_found && i < extent_set.length; i++) {
		if (extent_set[i].theDimension == dimension) {
		    result = new Extent(extent_set[i].theDimension,
					extent_set[i].lowerBound,
					extent_set[i].upperBound);
		    not_found = false;
		}
	    }
	}

	return result;
    }




    
    public boolean canIntersect(RegionInfo ri2) {
	boolean    done = false;

	
	int counter = 0;

	RTIcap.Extent[] our_extent = this.getExtents();
	if(our_extent != null) {
	    // True as soon as the extents overlap in any one shared dimension
	    while(!done && (counter < our_extent.length)) {
		RTIcap.Extent dim_check = ri2.getDimensionExtent(our_extent[counter].theDimension);
		if (dim_check != null) {
		    // Bounds are inclusive: our [0,10] and their [10,20] give 10 <= 10 and 20 >= 0, so
		    // regions that only touch count as intersecting.
		    if ((dim_check.lowerBound <= our_extent[counter].upperBound) &&
			(dim_check.upperBound >= our_extent[counter].lowerBound)) {
			done = true;
		    }
		}
		counter++;
	    }
	}
	return done;
    }




}
