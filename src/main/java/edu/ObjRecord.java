/*
 * Maps an object class's attribute names to numeric ids, alongside the class name and id.
 */
package edu;

import java.util.Hashtable;

public class ObjRecord{

Hashtable attribs=new Hashtable();
short classId=-1;
String className;

public ObjRecord(String _className, int _classid)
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
public void addAttributeId(String attribName, int attribRTIid)
{if (attribs.get(attribName)==null)
attribs.put(attribName, new Integer(attribRTIid));
}

/**
 * Returns -1 for names never added.
 */
public int getAttributeId(String attribName)
{int i;
i=-1;
Integer j=(Integer)attribs.get(attribName );
if (j!=null)
i=j.intValue();
return i;
}


}
