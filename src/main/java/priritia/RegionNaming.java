/*
 * Maps region handles to names and RegionInfo records through the inherited GlbNaming tables,
 * handing out handles from a counter.
 */
package priritia;

import RTIcap.NameNotFound;

/**
 * Naming service for regions.
 *
 */
public class RegionNaming extends GlbNaming implements RTIDebug {

    int number_of_regions;

    

    public int getRegionHandle(String name) throws NameNotFound {
	Integer tmp = (Integer)getID(name);
	if (tmp == null) {
	    throw new NameNotFound();
	}
	return tmp.intValue();
    }




    

    public  String getRegionName(int hnd) {
	return getName(new Integer(hnd));
    }





    

    public  RegionInfo getRegionInfo(int hnd) {
	return (RegionInfo)getRecord(new Integer(hnd));
    }





    

    public  RegionInfo get(int handle) { 
	return (RegionInfo)getRecord(new Integer(handle));
    }
    
    



    

    /**
     * Handles start at 1 and never repeat, even after removals: the third call returns 3 and names
     * that region R3.
     */
    public int addRegionInfo(RegionInfo ri) {
	number_of_regions++;
	addEntry(new Integer(number_of_regions),
		 new StringBuffer("R").append(number_of_regions).toString(), ri);
	return number_of_regions;
    }





    

    public void remove(int id) {
	RegionInfo ri = getRegionInfo(id);
	if (ri != null) {
	    removeEntry(new Integer(id));
	}
    }





    
    /**
     * Removes by ri.getHandle(), which addRegionInfo does not set, so the caller must have stored
     * the returned handle with setHandle.
     */
    public void remove(RegionInfo ri) {
	removeEntry(new Integer(ri.getHandle()));
    }






}
