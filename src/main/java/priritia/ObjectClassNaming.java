package priritia;

import RTIcap.AttributeNotDefined;
import RTIcap.NameNotFound;
import RTIcap.ObjectClassNotDefined;

import java.util.Hashtable;

/**
 * The object classes of one federation execution (by handle to name, by name to handle, by handle
 * to record) and the object instances registered so far (by handle and by name).
 */
public class ObjectClassNaming implements RTIDebug
{
  InteractionNaming interNaming;
  Hashtable idToName   ;
  Hashtable nameToId   ;
  Hashtable idToRecord ;
  Hashtable idToInstance   ;
  Hashtable nameToInstance ;
  public ObjectClassNaming(InteractionNaming interNaming)
  {
    this.interNaming = interNaming;
    idToName   = new Hashtable();
    nameToId   = new Hashtable();
    idToRecord = new Hashtable();
    idToInstance   = new Hashtable();
    nameToInstance = new Hashtable();
  }
  /**
   * "objectroot.A" and "A" are both read as "objectRoot.A", as InteractionNaming does for
   * interaction classes; after that the match is case-sensitive.
   */
  public short getObjectClassHandle(String objectClassName)
    throws NameNotFound
  {
      if( objectClassName == null ) throw new NameNotFound();
      String modifiedObjectClassName = objectClassName;
      if( objectClassName.startsWith("objectroot.") )
      {
          StringBuffer sb = new StringBuffer("objectRoot.");
          modifiedObjectClassName = sb.append(objectClassName.substring(11, objectClassName.length())).toString();
      }
      else if (!modifiedObjectClassName.startsWith("objectRoot."))
      {
          StringBuffer sb = new StringBuffer("objectRoot.");
          modifiedObjectClassName = sb.append(objectClassName).toString();
      }
    Short classHandle = (Short) nameToId.get(modifiedObjectClassName);
    if( classHandle == null ) throw new NameNotFound();
    return classHandle.shortValue();
  }
  public String getObjectClassName(short classHandle)
    throws ObjectClassNotDefined
  {
    String name = (String) idToName.get(new Short(classHandle));
    if( name == null )
      throw new ObjectClassNotDefined();
    return name;
  }
  public short getAttributeHandle(String attributeName, short classHandle)
    throws ObjectClassNotDefined, NameNotFound
  {
    ObjectRecord or = getObjectRecord(classHandle);
    if( or == null ) throw new ObjectClassNotDefined();
    return or.getAttributeHandle(attributeName);
  }
  public String getAttributeName(short classHandle, short attributeHandle)
    throws ObjectClassNotDefined, AttributeNotDefined
  {
    ObjectRecord or = getObjectRecord(classHandle);
    if( or == null ) throw new ObjectClassNotDefined();
    return or.getAttributeName(attributeHandle);
  }
  /**
   * Answers null for an unknown class handle.
   */
  public ObjectRecord getObjectRecord(short classHandle)
  {
    return (ObjectRecord) idToRecord.get(new Short(classHandle));
  }
  /**
   * Set the id and name before adding. The record learns this naming, where it keeps its
   * instances.
   */
  public void addObjectRecord(ObjectRecord or)
  {
    idToRecord.put(new Short(or.getId()), or);
    idToName.put(new Short(or.getId()), or.getName());
    nameToId.put(or.getName(), new Short(or.getId()));
    or.objNaming = this;
  }
  // ------------------------------
  // Object instances
  // ------------------------------
  public synchronized void addObjectInstance(ObjectInstanceRecord oir)
  {
    idToInstance.put(new Integer(oir.getObjectInstanceHandle()), oir);
    nameToInstance.put(oir.getObjectName(), oir);
  }
  /**
   * An unknown handle is ignored.
   */
  public synchronized void removeObjectInstance(int objectHandle)
  {
    ObjectInstanceRecord oir = (ObjectInstanceRecord)
      idToInstance.remove(new Integer(objectHandle));
    if( oir != null && nameToInstance.get(oir.getObjectName()) == oir )
      nameToInstance.remove(oir.getObjectName());
  }
  /**
   * Answers null for an unknown (or deleted) instance.
   */
  public ObjectInstanceRecord getObjectInstance(int objectHandle)
  {
    return (ObjectInstanceRecord) idToInstance.get(new Integer(objectHandle));
  }
  public ObjectInstanceRecord getObjectInstance(String objectName)
  {
    if( objectName == null ) return null;
    return (ObjectInstanceRecord) nameToInstance.get(objectName);
  }
}
