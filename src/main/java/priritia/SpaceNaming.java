package priritia;

import RTIcap.DimensionNotDefined;
import RTIcap.NameNotFound;
import RTIcap.Region;
import RTIcap.RegionNotKnown;
import RTIcap.SpaceNotDefined;

import java.util.Enumeration;
import java.util.Hashtable;

/** The SpaceNaming class is a class containing hashtables to allow name-id
 *  mapping of routing spaces and dimensions.
 */

public class SpaceNaming extends GlbNaming implements RTIDebug {

    Hashtable idToName         = new Hashtable();
    Hashtable nameToId         = new Hashtable();
    Hashtable idToSpaceInfo    = new Hashtable();
    Hashtable idToRegionInfo   = new Hashtable();

    /**
     * All region handles come from this single RegionNaming, so they are distinct across every
     * space held here.
     */
    RegionNaming regionNaming = new RegionNaming();

    


    /** Returns the handle (ID) for the names space.
     *  @param name the routing space's name
     *  @return the handle (ID) associated with the routing space
     */

    public int getSpaceHandle (String name) throws NameNotFound {
	Integer tmp = (Integer)getID(name);
	if (tmp  == null) {
	    throw new NameNotFound();
	}
	return tmp.intValue();
    }




    

    /** Returns the name of routing space.
     *  @param spaceHandle the routing space's ID
     *  @return the routing space's name
     */

    public String getSpaceName(int spaceHandle) throws SpaceNotDefined {
	String tmp =  getName(new Integer(spaceHandle));
	if (tmp == null) {
	    throw new SpaceNotDefined();
	}
	return tmp;
    }





    

    /** Gets the SpaceInfo structure based on the routing space ID.
     *  @param spaceHandle the ID associated with the routing space
     *  @return the <code>SpaceInfo</code> structure associated 
     *          with the ID passed in.
     */

    public SpaceInfo getSpaceInfo(int spaceHandle) throws SpaceNotDefined {
	SpaceInfo tmp = (SpaceInfo)getRecord(new Integer(spaceHandle));
	if (tmp == null) {
	    throw new SpaceNotDefined();
	}
	return tmp;
    }




    
    /** Gets the SpaceInfo structure based on the routing space name.
     *  @param name the routing space name
     *  @return the <code>SpaceInfo</code> structure associated 
     *          with the name passed in.
     */

    public SpaceInfo getSpaceInfo(String name)
	throws SpaceNotDefined, NameNotFound {

	// An unknown name is reported as SpaceNotDefined, not NameNotFound.
	Integer tmp_ID = (Integer)getID(name);
	if (tmp_ID == null) {
	    throw new SpaceNotDefined();
	}
	else {
	    return getSpaceInfo(tmp_ID.intValue());
	}
    }




    

    /** Adds a routing space to the aggregation of spaces already
     *  defined.
     *  @param spaceInfo the routing space being added
     */

    public void addSpaceInfo(SpaceInfo spaceInfo) {
	// The space's own handle becomes the key and its name becomes the lookup name, so the caller
	// must supply a handle that is not already in use.
	addEntry(new Integer(spaceInfo.getHandle()),
		 spaceInfo.getName(), spaceInfo);
    }





        
    /** Returns the dimension handle based on the dimension name
     *  passed in.
     *  @param dimensionName the dimension name
     *  @param spaceHandle the ID of the routing space
     *  @return the ID associated with dimension name passed in.
     */

    public int getDimensionHandle (String dimensionName, int spaceHandle)
	throws SpaceNotDefined, NameNotFound {

	SpaceInfo spaceInfo = getSpaceInfo(spaceHandle);
	// getSpaceInfo has already thrown SpaceNotDefined for an unknown handle before this point.
	if (spaceInfo == null) {
	    throw new SpaceNotDefined();
	}
	return spaceInfo.getDimensionHandle(dimensionName);
    }




    

    /** Returns the dimension name associated with a specific ID.
     *  @param dimensionHandle the ID for the dimension
     *  @param spaceHandle the ID of the routing space
     *  @return the dimension name associated with ID passed in
     */

    public String getDimensionName(int dimensionHandle, int spaceHandle)
	throws SpaceNotDefined, DimensionNotDefined {

	SpaceInfo spaceInfo = getSpaceInfo(spaceHandle);
	if (spaceInfo == null) {
	    throw new SpaceNotDefined();
	}
	return spaceInfo.getDimensionName(dimensionHandle);
    }



    

    /** Returns the routing space associated with the region passed in.
     *  @param regionHandle the ID of the region
     *  @return the routing space associated with the region passed in
     */

    public SpaceInfo getSpaceInfoForRegion(int regionHandle)
	throws RegionNotKnown {

	// The region is found in regionNaming, where addRegionInfo puts it, and then its space among
	// the spaces added by its routing space handle. An unknown region throws RegionNotKnown, while
	// an unknown space yields null.
	RegionInfo    regionInfo = null;
	regionInfo = regionNaming.get(regionHandle);
	if (regionInfo == null) {
	    throw new RegionNotKnown();
	}
	return (SpaceInfo)getRecord(new Integer(regionInfo.getRoutingSpaceHandle()));
    }





    
    /**
     * Valid handles are the ones returned by addRegionInfo.
     */
    public RegionInfo getRegionInfo (int regionHandle) {
	return regionNaming.get(regionHandle);
    }




    
    public RegionInfo getRegionInfo (Region r) {
	for (Enumeration e = regionNaming.idToRec.elements(); e.hasMoreElements();) {
	    RegionInfo ri = (RegionInfo)e.nextElement();
	    if (ri.regionDefinition == r) return ri;
	}
	return null;
    }




    
    /**
     * Returns the new handle, counted from 1 across all regions in this naming.
     */
    public int addRegionInfo(RegionInfo ri) {
	return regionNaming.addRegionInfo(ri);
    }




    
    /**
     * Does nothing for an unknown handle.
     */
    public void removeRegionInfo(int id) {
	regionNaming.remove(id);
    }





    
    public void removeRegionInfo(RegionInfo ri) {
	regionNaming.remove(ri);
    }





}
