/*
 * Describes one routing space: its handle, name, dimensions held in a DimensionNaming, and the
 * handles of regions placed in it. Region records are looked up in the RegionNaming passed to the
 * constructor, so the handles in regions must be ones known there. getDefaultRegion builds a
 * region spanning every dimension, and getFederatesIntersectWith gathers subscribers from the
 * regions that can meet a given one.
 */
package priritia;

import RTIcap.DimensionNotDefined;
import RTIcap.Extent;
import RTIcap.NameNotFound;
import RTIcap.Region;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SpaceInfo implements RTIDebug {

    
    short         theHandle;
    String        theName;
    Vector        dims;
    Vector        regions = new Vector();
    RegionNaming  regNaming;


    Hashtable idToRegions = new Hashtable();
    DimensionNaming dimNaming;


    /**
     * Leaves regNaming null, so region lookups need the other constructor.
     */
    public SpaceInfo() {
	dimNaming = new DimensionNaming();
    }

    public SpaceInfo(short handle, String n,
		     DimensionInfo[] d, RegionNaming regNaming) {
	theHandle = handle;
	theName = n;
	this.regNaming = regNaming;
	dimNaming = new DimensionNaming();
	for (int i = 0; i < d.length; i++) {
	    dimNaming.addDimensionInfo(d[i]) ;
	}
    }





    
    public short getHandle() {
	return theHandle;
    }





    
    public String getName() {
	return theName;
    }





    
    public RegionInfo getDefaultRegion() {
	RegionInfo    temp_region = null;
	// With no dimensions there is nothing to span, so an empty RegionInfo with no definition is
	// returned.
	if (dimNaming.getSize() > 0) {
	    Extent[] extents = new Extent[dimNaming.getSize()];

	    int counter = 0;
	    for(Enumeration e = dimNaming.getKeys(); e.hasMoreElements();) {
		DimensionInfo tempDim = null;
		
		try {Integer key = (Integer)e.nextElement();
		    if (key != null) {
			tempDim = dimNaming.getDimensionInfo(key);
		    }
		    // A key or dimension that cannot be resolved is skipped, leaving null slots at the end
		    // of extents.
		    if(tempDim != null) {
			extents[counter++] = new Extent(tempDim.getHandle(), tempDim.getLowerBound(),
							tempDim.getUpperBound());
		    }
		} catch (NameNotFound nnf) {}
	    }
	    // The whole space: every dimension from its lower to its upper bound, owned by no one.
	    temp_region = new RegionInfo(new Region(theHandle, extents), (short) -1);
	}
	else {
	    temp_region = new RegionInfo();
	}
	return temp_region;
    }




    
    /**
     * Duplicates are not checked; a handle added twice is scanned twice and its subscribers are
     * returned twice.
     */
    public void addRegion(int regionHandle) {
	regions.addElement(new Integer(regionHandle));

    }




    
    public void addRegionInfo(RegionInfo ri) {
    }




    
    /**
     * Vector.removeElement drops only the first matching handle.
     */
    public void removeRegion(int regionHandle) {
	regions.removeElement(new Integer(regionHandle));
    }




    
    public void removeRegion(Region r) {

    }




    
    public RegionInfo getRegionInfo(int regionHandle) {
	return regNaming.getRegionInfo(regionHandle);
    }




    
    public final int getDimensionHandle(String dimensionName)
	throws NameNotFound {
	return dimNaming.getDimensionHandle(dimensionName);
    }




    
    public final String getDimensionName(int dimHandle)
	throws DimensionNotDefined {
	return dimNaming.getDimensionName(dimHandle);
    }



    
    /**
     * The subscribers of every region of this space that can intersect rinfo; a federate that
     * subscribed through several such regions appears once for each.
     */
    public Enumeration getFederatesIntersectWith(RegionInfo rinfo) {
	int    region1;
	// Handles are copied into an array first; the loop below then indexes it by position.
	int[]  actual_regions = new int[regions.size()];
	Vector  temp_vector = new Vector();

	int counter = 0;
	for (Enumeration e = regions.elements(); e.hasMoreElements();) {
	    Integer tempInt = (Integer)e.nextElement();
	    if (tempInt != null) {
		actual_regions[counter++] = tempInt.intValue();
	    }
	}

	// Collect the subscribers of every region that can intersect rinfo
	for (region1 = 0; region1 < regions.size(); region1++) {
	    RegionInfo ri1 = getRegionInfo(actual_regions[region1]);
	    if (rinfo.canIntersect(ri1)) {
		for (Enumeration e = ri1.getSubscribers(); e.hasMoreElements();) {
		    FederateInfo fi = (FederateInfo)e.nextElement();
		    if(fi != null) {
			temp_vector.addElement(fi);
		    }
		}
	    }
	}
	return temp_vector.elements();
    }
}
