/*
 * Keeps three lookup tables for interaction classes (handle to name, name to handle, handle to
 * InteractionRecord), which addInteractionRecord fills together from one record. Name lookups
 * first make the class name start with "interactionRoot." and then search. Parameter lookups find
 * the class record by handle and pass the work to that record. Each lookup throws the matching RTI
 * exception when no entry exists, and never returns null.
 */
package priritia;

import RTIcap.FederateNotExecutionMember;
import RTIcap.InteractionClassNotDefined;
import RTIcap.InteractionParameterNotDefined;
import RTIcap.NameNotFound;
import RTIcap.RTIinternalError;

import java.util.Hashtable;

public class InteractionNaming implements RTIDebug
{
  /**
   * All keys are Short handles, except in nameToId, which is keyed by the full prefixed class
   * name; the tables agree only when every entry goes in through addInteractionRecord.
   */
  Hashtable idToName   ;
  Hashtable nameToId   ;
  Hashtable idToRecord ;
  public InteractionNaming() 
  {
    idToName   = new Hashtable();
    nameToId   = new Hashtable();
    idToRecord = new Hashtable();
  }
  public short getInteractionClassHandle(String interactionClassName)
    throws NameNotFound, FederateNotExecutionMember, RTIinternalError 
  {
      String modifiedInteractionClassName = interactionClassName;
      
     //Lowercase r for "root" here, so normalize the prefix
      if( interactionClassName.startsWith("interactionroot.") ) 
      {
          StringBuffer sb = new StringBuffer("interactionRoot.");
          // The prefix "interactionroot." is 16 characters long, so substring(16) keeps the rest;
          // "interactionroot.A.B" becomes "interactionRoot.A.B".
          modifiedInteractionClassName = sb.append(interactionClassName.substring(16, interactionClassName.length())).toString();
      }
      //No root prefix at all, so prepend it
      else if (!modifiedInteractionClassName.startsWith("interactionRoot."))
      {
          StringBuffer sb = new StringBuffer("interactionRoot.");
          // "A.B" becomes "interactionRoot.A.B"; any other casing, such as "InteractionRoot.A",
          // also lands here and gets a second prefix.
          modifiedInteractionClassName = sb.append(interactionClassName).toString();
      }
    Short classHandle = (Short) nameToId.get(modifiedInteractionClassName);
    // Past the prefix the match is exact and case-sensitive.
    if( classHandle == null ) throw new NameNotFound();
    return classHandle.shortValue();
  }
  public String getInteractionClassName(short interactionHandle)
    throws InteractionClassNotDefined, FederateNotExecutionMember, RTIinternalError
  {
    String name = (String)
      idToName.get(new Short(interactionHandle));
    if( name == null ) 
      throw new InteractionClassNotDefined();
    return name;
  }
  public short getParameterHandle
    (String parameterName, short interactionClassHandle)
    throws InteractionClassNotDefined, NameNotFound,
           FederateNotExecutionMember, RTIinternalError
  {
    InteractionRecord ir = (InteractionRecord)
      idToRecord.get(new Short(interactionClassHandle));
    if( ir == null ) throw new InteractionClassNotDefined();
    // A parameter handle only means something within its class, so the class must be resolved
    // first.
    return ir.getParameterHandle(parameterName);
  }
  public String getParameterName
    (short parameterHandle, short interactionClassHandle)
    throws InteractionClassNotDefined, InteractionParameterNotDefined,
           FederateNotExecutionMember, RTIinternalError
  {
    InteractionRecord ir = (InteractionRecord)
      idToRecord.get(new Short(interactionClassHandle));
    if( ir == null ) throw new InteractionClassNotDefined();
    return ir.getParameterName(parameterHandle);
  }
  public InteractionRecord getInteractionRecord(short interactionClassHandle)
    throws InteractionClassNotDefined
  {
    InteractionRecord ir = (InteractionRecord)
      idToRecord.get(new Short(interactionClassHandle));
    if (ir == null) throw new InteractionClassNotDefined();
    return ir;
  }
  public void addInteractionRecord(InteractionRecord ir)
  {
    // The keys come from the record's current id and name, so set both before adding; adding the
    // same id or name again replaces the earlier entries.
    idToRecord.put(new Short(ir.getId()), ir);
    idToName.put(new Short(ir.getId()), ir.getName());
    nameToId.put(ir.getName(), new Short(ir.getId()));
  }
}
