package priritia;

import RTIcap.DimensionNotDefined;
import RTIcap.NameNotFound;

import java.util.Enumeration;

/**
 * The dimensions of one routing space, keyed by their Integer handle and by name.
 */
public class DimensionNaming extends GlbNaming implements RTIDebug {

    /**
     * The dimension's own handle is the key. A handle or name added again replaces the earlier
     * entry in that table.
     */
    public void addDimensionInfo(DimensionInfo di) {
	addEntry(new Integer(di.getHandle()), di.getName(), di);
    }

    public int getSize() {
	return idToRec.size();
    }

    /**
     * The Integer handles of all dimensions.
     */
    public Enumeration getKeys() {
	return idToRec.keys();
    }

    public DimensionInfo getDimensionInfo(Integer handle) throws NameNotFound {
	DimensionInfo tmp = (DimensionInfo)getRecord(handle);
	if (tmp == null) {
	    throw new NameNotFound();
	}
	return tmp;
    }

    public int getDimensionHandle(String name) throws NameNotFound {
	Integer tmp = (Integer)getID(name);
	if (tmp == null) {
	    throw new NameNotFound();
	}
	return tmp.intValue();
    }

    public String getDimensionName(int handle) throws DimensionNotDefined {
	String tmp = getName(new Integer(handle));
	if (tmp == null) {
	    throw new DimensionNotDefined();
	}
	return tmp;
    }
}
