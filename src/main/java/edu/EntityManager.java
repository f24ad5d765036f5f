package edu;

import RTIcap.FederateNotExecutionMember;
import RTIcap.ObjectClassNotDefined;
import RTIcap.ObjectClassNotPublished;
import RTIcap.ObjectNotKnown;
import RTIcap.RTIambassador;
import RTIcap.RTIambassador1;
import RTIcap.RTIinternalError;
import RTIcap.RestoreInProgress;
import RTIcap.SaveInProgress;

import edu.garlator.ObjFactory;
import edu.lornevex.ObjectClassNameUnknown;
import edu.lornevex.RTILookUpTable;
import edu.lornevex.RTIObject;
import edu.lornevex.RTIObjectsContainer;
import edu.util.ErrorReport;

import java.util.Enumeration;
import java.util.Hashtable;

/***
 * EntityManager is a engine
 * that manages all the RTI Objects
 * that are in the local application here.<br>
 * Controls their creation, publishing,
 * updating, deletion.
 */
public class EntityManager extends UpdateBroadcaster implements UpdateListener, RTIObjectsContainer, ElementsContainer{



RTIambassador rtiAmb;
RequestBroadcaster rb;
 
/***
 * returns a reference to a  EntityManager object,
 * that will interact with the RunTime Infrastructure.
 */
public EntityManager(RTIambassador rtiA)
{rtiAmb=rtiA; rb=new RequestBroadcaster(rtiA);
}

 
/****
 * objIDToElement is a Hashtable that has the object instance id
 * as key and the element with that id as value.
 */
Hashtable objIDToElement=new Hashtable();


Hashtable objIDToClassId=new Hashtable();
/**
 * Guards writes to objIDToElement; reads rely only on Hashtable's own synchronization and do not
 * take this lock.
 */
Object objIDToElementLock=new Object();


/***
 * returns a reference to the RTIObject with instanceRTIid, or null.
 */
public RTIObject getObjectInstance(int instanceRTIid) {
// Returns null for an unknown id; the cast fails if a non-RTIObject is stored under that id.
return (RTIObject) objIDToElement.get(new Integer(instanceRTIid));
}


/***
 * removes the RTIObject with instanceRTIid, from the EntityManager engine.
 */
public void  removeObjectInstance(int instanceRTIid)  {
synchronized(objIDToElementLock){
objIDToElement.remove(new Integer(instanceRTIid));
}
// Fired even when no entry had that id; the manager itself is the event source.
fireUpdate(new UpdateEvent(this));

}


/***
 * adds an RTIobject to the EntityManager engine,
 * whose objectclass has id=classRTIid,
 * and whose instance id=instanceRTIid.
 */
public void  addObjectInstance(int instanceRTIid, short classRTIid) 
{
ObjFactory objFactory=getObjectFactoryForRtiObjectClass(RTILookUpTable.getObjectClassName(classRTIid));
try {

// Classes with no registered factory, and factory products that are not RTIObjects, are skipped
// without notice.
if (objFactory==null)
return;
Object ob=objFactory.getNewInstance();
if (!(ob instanceof RTIObject))
return;
((RTIObject)ob).setInstanceRTIid (instanceRTIid);
((RTIObject)ob).setObjectClassRTIid(classRTIid);
// The instance id is already set here, so no RTI registration happens; an id that is already
// present is ignored.
this.addElement((RTIObject)ob);
if (ob instanceof Element)
((Element)ob).setUpdateListener(this);

if (rb==null)
return;
rb.addRequest(instanceRTIid);


}catch (ClassNotFoundException e){

ErrorReport.displayErrorMessage(e.getMessage());return;
}
catch (ObjectClassNameUnknown e){

ErrorReport.displayErrorMessage(e.getMessage());return;
}
}



/***
 * adds an RTIobject to the EntityManager engine,
 * registering it with the Run Time Infrastructure
 * if it has no instance id yet.
 */
public void addElement(RTIObject rtio)  {
try{
// -1 means no RTI id yet. If registration fails, the error is printed and the object is not
// kept.
if (rtio.getInstanceRTIid()==-1)
assignRTIid(rtio);
// finding out if there is already such object by its ID
if (getObjectInstance(rtio.getInstanceRTIid())!=null) return;

synchronized(objIDToElementLock){
objIDToElement.put(new Integer(rtio.getInstanceRTIid()),rtio);}

fireUpdate( rtio );
}catch (Exception e){e.printStackTrace();
}


}

public void removeElement(RTIObject rtio){

   if (getObjectInstance(rtio.getInstanceRTIid())!=null)
removeObjectInstance(rtio.getInstanceRTIid());
}

public Enumeration getElements(){
return objIDToElement.elements();
}


int localId=-2;  // local objects get ids below -1, apart from unassigned RTI ids

public void addElement(Element e){

if(e==null) return;
// Set before the type check, so elements that are never stored still report updates here.
e.setUpdateListener(this);
try{
if (!(e instanceof RTIObject)) return;
addElement( (RTIObject)e);
((RTIObject)e).setPublish();
}
catch (Exception ex){ synchronized(objIDToElementLock){
// Local ids count down: -2, then -3, and so on, staying below the unassigned -1.
objIDToElement.put( new Integer(localId--) , e);}
fireUpdate( new UpdateEvent(e) );
}
}  
  
public void removeElement(Element e){

if (e==null) return;


if (!(e instanceof RTIObject)) return;
removeObjectInstance(((RTIObject)e).getInstanceRTIid());

}

public void updateOccurred(UpdateEvent ue){
fireUpdate(ue.getSource());
}


Hashtable objNameToFactory=new Hashtable();
Object objNameToFactoryLock=new Object();


public void registerObjectFactory(String objClassName, ObjFactory oF)
{
synchronized (objNameToFactoryLock){
// A later registration for the same class name replaces the earlier factory.
objNameToFactory.put(objClassName, oF);
}

}

public ObjFactory getObjectFactoryForRtiObjectClass(String objClassName)
throws ObjectClassNameUnknown{

// throws ObjectClassNameUnknown if the class name is not known to the RTI
RTILookUpTable.getObjectClassRTIid( objClassName);

// Null when the name is known to the RTI but has no registered factory.
return (ObjFactory)  objNameToFactory.get(objClassName);

}

/**
 * RTI errors are thrown on; the object then keeps its current instance id.
 */
final  void assignRTIid(RTIObject rtiObj) throws Exception
{
if (rtiAmb ==null)
return;
short objClassRTIid=rtiObj.getObjectClassRTIid();
if (objClassRTIid!=-1)
try {
int itsRTIInstanceId =
((RTIambassador1)rtiAmb).registerObjectInstance(objClassRTIid);

rtiObj.setInstanceRTIid(itsRTIInstanceId);

}
catch (ObjectClassNotDefined e) {
    throw e;}
catch (ObjectClassNotPublished e) {
   throw e;}
catch (SaveInProgress e) {
      throw e;}
catch (RestoreInProgress e) {
       throw e;}
catch (FederateNotExecutionMember e) {
     throw e;}
catch (RTIinternalError e) {
 throw e;}
}

final void askRTIObjectAttributes(int objInstId)
{
if (rtiAmb ==null || objInstId==-1)
return;
try {

((RTIambassador1)rtiAmb).requestObjectAllAttributeValueUpdate(objInstId);

}
catch (ObjectNotKnown e) {
    }
catch (SaveInProgress e) {
      }
catch (RestoreInProgress e) {
       }
catch (FederateNotExecutionMember e) {
     }
catch (RTIinternalError e) {
 }
}


}
