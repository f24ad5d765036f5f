/*
 * Maps an interaction class's parameter names to numeric ids, alongside the class name and id.
 */
package edu;

import java.util.Hashtable;

public class InterRecord{

Hashtable params=new Hashtable();
short classId=-1;
String className;

public InterRecord(String _className, int _classid)
{
className=_className;
// Narrowed to short, so 40000 becomes -25536.
classId=(short)_classid;
}

public int getClassId(){return classId;}

public String getClassName(){return className;}

/**
 * The first id given for a name wins; repeats are ignored.
 */
public void addParameterId(String parameterName, int parameterRTIid)
{if (params.get(parameterName)==null)
params.put(parameterName, new Integer(parameterRTIid));
}

/**
 * Returns -1 for names never added.
 */
public int getParameterId(String parameterName)
{int i;
i=-1;
Integer j=(Integer)params.get(parameterName );
if (j!=null)
i=j.intValue();
return i;
}


}
