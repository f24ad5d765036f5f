package priritia;

/**
 * One dimension of a routing space: its handle, its name and its lower and upper bound.
 */
public class DimensionInfo implements RTIDebug
{
	int theHandle;
	String theName;
	double lowerBound;
	double upperBound;

	public DimensionInfo(int handle, String name, double lower, double upper)
	{
		theHandle = handle;
		theName = name;
		lowerBound = lower;
		upperBound = upper;
	}

	public int getHandle()
	{
		return theHandle;
	}

	public String getName()
	{
		return theName;
	}

	public double getLowerBound()
	{
		return lowerBound;
	}

	public double getUpperBound()
	{
		return upperBound;
	}
}
