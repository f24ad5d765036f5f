/*
 * Holds the state of one federation execution: the object and interaction dictionaries, the
 * service managers built over them, the tables of joined federates, and the time-management lists.
 * The constructor creates the shared dictionaries first and hands them to each manager. It then
 * fills them with a fixed set of classes chosen by the federation name. Joining assigns an id and
 * records the federate in four tables keyed by name and by id. Resigning removes it from all four
 * and from both time lists, and destruction is allowed only once none remain. The LBTS methods
 * read the regulating list and store their result as the federation time.
 */
package priritia;

import RTIcap.CouldNotOpenFED;
import RTIcap.ErrorReadingFED;
import RTIcap.FederateAlreadyExecutionMember;
import RTIcap.FederateAmbassador;
import RTIcap.FederateNotExecutionMember;
import RTIcap.FederateOwnsAttributes;
import RTIcap.FederatesCurrentlyJoined;
import RTIcap.FederationExecutionAlreadyExists;
import RTIcap.FederationExecutionDoesNotExist;
import RTIcap.FederationTimeAlreadyPassed;
import RTIcap.InvalidFederationTime;
import RTIcap.InvalidResignAction;
import RTIcap.RTIinternalError;
import RTIcap.ResignAction;
import RTIcap.RestoreInProgress;
import RTIcap.RestoreNotRequested;
import RTIcap.SaveInProgress;
import RTIcap.SaveNotInitiated;
import RTIcap.SynchronizationPointLabelWasNotAnounced;

import java.util.Enumeration;
import java.util.Hashtable;

import npacrti.DataDistributionManagerInterface;
import npacrti.DeclarationManagerInterface;
import npacrti.FederationManagerInterface;
import npacrti.ObjectManagerInterface;
import npacrti.OwnershipManagerInterface;
import npacrti.RTIServicesInterface;
import npacrti.TimeManagerInterface;
import npacrti._FederationExecutionInterfaceImplBase;

/**
 * Acts as its own federation manager (getFederationManager returns this) and hands out the other
 * managers. Join, resign, the lookups and the manager getters are synchronized on this instance.
 */
public class FederationExecution extends _FederationExecutionInterfaceImplBase implements RTIDebug
{
    // The federation execution services
    DeclarationManager			decManager;
    ObjectManager 			objManager;
    OwnershipManager 			ownManager;
    TimeManager 			timManager;
    DataDistributionManager 		datManager;
    RTIServices 			rtiServices;
    RTIKernel 				rtiKernel;

    /**
     * Counter behind federate ids. It is only ever incremented, so an id freed by a resign is
     * never handed out again.
     */
    int numberOfFederates;

    // The federation execution states
    public static final int RUNNING		= 0;
    public static final int SAVE_PENDING 	= 1;
    public static final int SAVING		= 2;
    public static final int RESTORE_PENDING	= 3;
    public static final int RESTORING		= 4;
    /**
     * Meant to hold one of the five state constants above. No shown code assigns it, so it keeps
     * the int default 0, which equals RUNNING.
     */
    int 					currentState;

    // FED information
    String 					FEDFileName;

    // Tables to support Time Management
    Hashtable				federates 		= new Hashtable(); // maps FedName to Fed
    /**
     * These four tables are written together on join and cleared together on resign, so a federate
     * present in one of them is present in all four.
     */
    Hashtable 				idToName        = new Hashtable(); // maps FedID to FedName
    Hashtable 				idToFedInfo     = new Hashtable(); // maps FedID to FedInfo
    Hashtable 				nameToId        = new Hashtable(); // maps FedName to FedID
    /**
     * Maps a Short federate id to its FederateInfo. calculateLBTS reads only this table. Entries
     * are added and removed through addTimeRegulatingList and removeTimeRegulatingList, and resign
     * also removes them.
     */
    Hashtable 				regulatingFederates   = new Hashtable();
    Hashtable 				constrainedFederates  = new Hashtable();

    // The dictionaries
    ObjectClassNaming 			objNaming;
    InteractionNaming 			interNaming;
    SpaceNaming 			spaceNaming;
    RegionNaming 			regionNaming;

    // Current Federation'activity
    String				FederationName; // HelloWorld etc
    Hashtable				FederatesInFederation = new Hashtable(); // Names

    // Information from the Federation Manager
    String 				RTIversion;		
    String 				FEDid;
    String 				LastSaveName;
    double 				LastSaveTime;
    String 				NextSaveName;
    double 				NextSaveTime;

    // Time management related attributes
    double 				FederationTime;
    /**
     * Set by both calculateLBTS variants, clamped so it is never negative. FederationTime is then
     * copied from it.
     */
    double 				FederationLBTS;
    RTIEventRepository 			evtRepository;

    /**
     * Builds every manager on the same dictionary objects, so classes defined at the end of the
     * constructor are visible to all managers at once.
     */
    public FederationExecution (String fedName, RTIKernel rtiKern)
    {
	this.rtiKernel = rtiKern; 
	this.evtRepository = new RTIEventRepository(); 
	this.interNaming  = new InteractionNaming();
	this.spaceNaming  = new SpaceNaming();
	this.regionNaming = new RegionNaming();
	// ObjectClassNaming takes the interaction dictionary, so interNaming must be created before
	// this line.
	this.objNaming    = new ObjectClassNaming(interNaming);
	this.decManager   = new DeclarationManager( objNaming, interNaming, this ); 
	this.objManager   = new ObjectManager( objNaming, interNaming, this ); 
	this.ownManager   = new OwnershipManager( this, objNaming ); 
	this.timManager   = new TimeManager( this );
	this.datManager   = new DataDistributionManager ( this, spaceNaming, interNaming, objNaming );
	this.rtiServices  = new RTIServices (objNaming, interNaming);
	// Assigned directly rather than through the constructor, so RTIServices shares the same
	// SpaceNaming instance as the data distribution manager.
	this.rtiServices.spaceNaming = spaceNaming;

	// Builds the file name from the federation name, for example "Jager" gives "Jager.fed", which
	// selects defineJager below. A null name gives "null.fed", which matches none of the three
	// checks.
	FEDFileName = new StringBuffer(String.valueOf(fedName)).append(".fed").toString();
	System.out.println(new StringBuffer(" FED NAME :").append(FEDFileName).toString());
	// Only these three names get predefined object and interaction classes. Any other name leaves
	// the dictionaries empty.
	if( FEDFileName.equals("HelloWorld.fed") ) defineHelloWorld();
	if( FEDFileName.equals("Jager.fed") )      defineJager();
	if( FEDFileName.equals("WhiteBoard.fed") ) defineWhiteBoard();

    } // constructor




    /**
     * Defines the two management object classes that each predefined federation shares. It uses
     * class ids 1 and 2, so the federation-specific classes start at 10 and cannot collide with
     * them.
     */
    void  defineCommons()
    {
	System.out.println(" defineCommons() ");
	ObjectRecord orFederate = new ObjectRecord( this );
	System.out.println(" after new ObjectRecord() ");
	orFederate.setName ("objectRoot.Manager.Federate");
	System.out.println(" after setName() ");
	// Id 1 is the handle for the Federate management class. The Federation class below takes 2.
	orFederate.setId (  (short) 1 );
	System.out.println(" after setId() ");
	orFederate.addAttribute( new String("FederateHandle") );
	orFederate.addAttribute( new String("FederateType") );
	orFederate.addAttribute( new String("FederateHost") );
	orFederate.addAttribute( new String("FederateName") );
	orFederate.addAttribute( new String("RTIversion") );
	orFederate.addAttribute( new String("FEDid") );
	orFederate.addAttribute( new String("TimeConstrained") );
	orFederate.addAttribute( new String("TimeRegulating") );
	orFederate.addAttribute( new String("AsynchronousDelivery") );
	orFederate.addAttribute( new String("FederateState") ); 
	orFederate.addAttribute( new String("TimeManagerState") ); 
	orFederate.addAttribute( new String("FederateTime") ); 
	orFederate.addAttribute( new String("Lookahead") ); 
	orFederate.addAttribute( new String("LBTS") ); 
	orFederate.addAttribute( new String("MinNextEventTime") ); 
	orFederate.addAttribute( new String("ROlength") ); 
	orFederate.addAttribute( new String("TSOlength") ); 
	orFederate.addAttribute( new String("ReflectionsReceived") ); 
	orFederate.addAttribute( new String("UpdatesSent") ); 
	orFederate.addAttribute( new String("InteractionsReceived") ); 
	orFederate.addAttribute( new String("InteractionsSent") ); 
	orFederate.addAttribute( new String("ObjectsOwned") ); 
	orFederate.addAttribute( new String("ObjectsUpdated") ); 
	orFederate.addAttribute( new String("ObjectsReflected") ); 
	System.out.println(" after addAttribute() ");
	// The record is added only after all its attributes are in place, so the dictionary never
	// holds a half-built class.
	objNaming.addObjectRecord(orFederate);
	System.out.println(" after addObjectRecord() ");
	orFederate.dump(System.out);

	ObjectRecord orFederation = new ObjectRecord( this );
	System.out.println(" after new ObjectRecord() ");
	orFederation.setName ("objectRoot.Manager.Federation");
	System.out.println(" after setName() ");
	orFederation.setId (  (short) 2 );
	System.out.println(" after setId() ");
	orFederation.addAttribute( new String("FederationName") );
	orFederation.addAttribute( new String("FederatesInFederation") );
	orFederation.addAttribute( new String("RTIversion") );
	orFederation.addAttribute( new String("FEDid") );
	orFederation.addAttribute( new String("LastSaveName") );
	orFederation.addAttribute( new String("LastSaveTime") );
	orFederation.addAttribute( new String("NextSaveName") );
	orFederation.addAttribute( new String("NextSaveTime") );
	System.out.println(" after addAttribute() ");
	objNaming.addObjectRecord(orFederation);
	System.out.println(" after addObjectRecord() ");
	orFederation.dump(System.out);
    }

    /**
     * Calls defineCommons first, so the management classes 1 and 2 exist before the Country class
     * and the Communication interaction are added.
     */
    void  defineHelloWorld()
    {	
	defineCommons();
	System.out.println(" defineHelloWorld() ");
	ObjectRecord orc = new ObjectRecord( this );
	System.out.println(" after new ObjectRecord() ");
	orc.setName ("objectRoot.Country");
	System.out.println(" after setName() ");
	// Id 10 is also used by Jager's Model and the whiteboard's Rectangle. Only one define method
	// runs per execution, so the ids do not clash.
	orc.setId (  (short) 10 );
	System.out.println(" after setId() ");
	orc.addAttribute( new String("Name") );
	System.out.println(" after addAttribute() ");
	orc.addAttribute( new String("Population") );
	System.out.println(" after addAttribute() ");
	objNaming.addObjectRecord(orc);
	System.out.println(" after addObjectRecord() ");
	orc.dump(System.out);

	InteractionRecord ir = new InteractionRecord();
	ir.setName( "interactionRoot.Communication" );
	System.out.println(" after setName() ");
	// Interaction ids have their own numbering. Here Communication is 1, while Jager numbers its
	// interactions 11 and 12.
	ir.setId (  (short) 1 );
	System.out.println(" after setId() ");
	ir.addParameter( new String("Message") );
	System.out.println(" after addAttribute() ");
	interNaming.addInteractionRecord( ir );
	System.out.println(" after addObjectRecord() ");
	ir.dump(System.out);

	System.out.println(" end of defineHelloWorld() ");


    }

    /**
     * Defines a Model object class (id 10) with seven physical attributes and two interactions.
     * Communication (id 11) carries a message, and Collision (id 12) carries the other object's id
     * and the velocity and damage changes.
     */
    void  defineJager()
    {
	defineCommons();

	System.out.println(" defineJager() ");

	ObjectRecord orm = new ObjectRecord( this );
	System.out.println(" after new ObjectRecord() ");
	orm.setName ("objectRoot.Model");
	System.out.println(" after setName() ");
	orm.setId (  (short) 10 );
	System.out.println(" after setId() ");
	orm.addAttribute( new String("Durability") );
	orm.addAttribute( new String("Damage") );
	orm.addAttribute( new String("Location") );
	orm.addAttribute( new String("Mass") );
	orm.addAttribute( new String("Orientation") );
	orm.addAttribute( new String("Shape") );
	orm.addAttribute( new String("Velocity") );
	System.out.println(" after addAttribute() ");
	objNaming.addObjectRecord(orm);
	System.out.println(" after addObjectRecord() ");
	orm.dump(System.out);

	InteractionRecord irc = new InteractionRecord();
	irc.setName ("interactionRoot.Communication");
	System.out.println(" after setName() ");
	// Unlike HelloWorld, Jager gives Communication the id 11, so an interaction id is not portable
	// between federations.
	irc.setId (  (short) 11 );
	System.out.println(" after setId() ");
	irc.addParameter( new String("Message") );
	System.out.println(" after addAttribute() ");
	interNaming.addInteractionRecord(irc);
	System.out.println(" after addInteractionRecord() ");
	irc.dump(System.out);

	InteractionRecord ic = new InteractionRecord();
	ic.setName ("interactionRoot.Collision");
	System.out.println(" after setName() ");
	ic.setId (  (short) 12 );
	System.out.println(" after setId() ");
	ic.addParameter( new String("RemoteObjectId") );
	ic.addParameter( new String("DeltaVelocity") );
	ic.addParameter( new String("DeltaDamage") );
	System.out.println(" after addAttribute() ");
	interNaming.addInteractionRecord(ic);
	System.out.println(" after addInteractionRecord() ");
	ic.dump(System.out);


	System.out.println(" end of defineJager() ");
    }


    /**
     * The shared whiteboard's FOM: each drawn rectangle is an instance of Rectangle.
     */
    void  defineWhiteBoard()
    {
	// Adds one object class and no interactions, so a whiteboard federation has an empty
	// interaction dictionary apart from what the managers add.
	defineCommons();
	ObjectRecord orr = new ObjectRecord( this );
	orr.setName ("objectRoot.Rectangle");
	orr.setId (  (short) 10 );
	orr.addAttribute( new String("x") );
	orr.addAttribute( new String("y") );
	orr.addAttribute( new String("width") );
	orr.addAttribute( new String("height") );
	orr.addAttribute( new String("transx") );
	orr.addAttribute( new String("transy") );
	objNaming.addObjectRecord(orr);
	orr.dump(System.out);
    }


    /**
     * Reports whether the execution may be destroyed: true only when idToName is empty, meaning
     * every joined federate has resigned. It changes no state itself.
     */
    public synchronized boolean destroyExecution()
    {
	if( idToName.size() != 0 ) {
	    return false;
	}
	return true;
    }

    /**
     * Looks up by federate name in the ambassador table. An unknown name returns false.
     */
    public synchronized boolean hasMember(String fedName)
    {
	FederateAmbassador ambRef = (FederateAmbassador)federates.get(fedName);
	if( ambRef == null ) {
	    return false;
	}
	return true;
    }

    /**
     * Boxes the id into a Short key to match how join stored it. An id that never joined or has
     * resigned returns null.
     */
    public synchronized FederateInfo getFederateInfo(short fedID)
    {
	return (FederateInfo) idToFedInfo.get( new Short(fedID) );
    }

    /**
     * Like getFederateInfo, but an id that is not joined raises FederateNotExecutionMember.
     */
    public FederateInfo getJoinedFederateInfo(short fedID) throws FederateNotExecutionMember
    {
	FederateInfo fi = getFederateInfo(fedID);
	if( fi == null ) throw new FederateNotExecutionMember();
	return fi;
    }

    /**
     * Returns an enumeration over the table's current values. It reflects joins and resigns made
     * while it is being walked, since it is not a copy.
     */
    public synchronized Enumeration getAllFederateInfos()
    {
	return idToFedInfo.elements();
    }

    public synchronized int getCurrentState()
    {
	return currentState;
    }

    public synchronized double getFederationTime()
    {
	return FederationTime;
    }

    //----------------------------------------------------------
    //                       INSTANCE METHODS 
    //----------------------------------------------------------

    //////////////////////////////////////////////////
    // Special RTI Services                         //
    //////////////////////////////////////////////////
    public void createFederationExecution(String fedName, String fomName) throws FederationExecutionAlreadyExists,
										 RTIinternalError
    {
	// Refuses a name equal to FederationName. Otherwise the creation is passed to the kernel, and
	// a missing kernel gives RTIinternalError.
	if (fedName.equals(FederationName)) {
	    throw new FederationExecutionAlreadyExists();
	}
	if( rtiKernel != null ) {
	    rtiKernel.createFederationExecution(fedName, fomName);
	}
	else throw new RTIinternalError();
    }

    public void destroyFederationExecution(String fedName, short fedId) throws FederatesCurrentlyJoined,
									       FederationExecutionDoesNotExist,
									       RTIinternalError
    {
	if( rtiKernel != null ) 
	{
	    // With federates still joined, FederatesCurrentlyJoined is thrown and the kernel is not
	    // called.
	    if( destroyExecution() == true ) 
	    {
		rtiKernel.destroyFederationExecution(fedName);
	    }
	    else throw new FederatesCurrentlyJoined();
	}
	else throw new RTIinternalError();
    }

    /**
     * Joining with a name that is already present throws FederateAlreadyExecutionMember.
     */
    public synchronized short joinFederationExecution(String fedName, String fedExecName, FederateAmbassador amb)  
                                                          throws FederateAlreadyExecutionMember,
							         FederationExecutionDoesNotExist,
							         CouldNotOpenFED,
							         ErrorReadingFED,
							         RTIinternalError
    {
	Short tmp;
	short idNumber;

	tmp = (Short) nameToId.get(fedName); //// get the ID 

	if( tmp == null ) { 
	    // Pre-increment makes the first federate id 1, the second 2, and so on. The id is recorded
	    // under the same Short value in idToName, nameToId and idToFedInfo.
	    idNumber = (short) ++numberOfFederates; // assign new one
	    federates.put(fedName,amb);                   
	    idToName.put(new Short(idNumber), fedName);
	    nameToId.put(fedName, new Short(idNumber));
	    idToFedInfo.put(new Short(idNumber), new FederateInfo(idNumber, fedName, amb, evtRepository, this) );
	    System.out.println(new StringBuffer(" id of ").append(fedName).append(" is ").append(idNumber).toString());
	}
	else    
	{
	    throw new FederateAlreadyExecutionMember(); // already existing
	}
	return idNumber;
    } // joinFederationExecution(...)

    /**
     * Finds the federate by id, then clears it from every table that join filled and from both
     * time lists. It returns normally on success, and an unknown id falls through to
     * FederateNotExecutionMember.
     */
    public synchronized void resignFederationExecution(ResignAction action, String fedExecName, short fedId) 
            throws FederateOwnsAttributes, InvalidResignAction, FederateNotExecutionMember, RTIinternalError
    {
	String fedName;

	System.out.println(new StringBuffer(String.valueOf(fedId)).append(" wants to leave ").append(FEDFileName).toString());
	// The id-to-name table is the membership test. An id missing here has never joined or has
	// already resigned.
	fedName = (String) idToName.get( new Short(fedId) );
	if( fedName != null ) {
	    System.out.println(new StringBuffer(String.valueOf(fedName)).append(" wants to leave ").append(FEDFileName).toString());
	}
	if( fedName != null)
	{
	    // book keeping
	    federates.remove(fedName); 
	    nameToId.remove(fedName);                
	    idToName.remove(new Short(fedId));
	    idToFedInfo.remove(new Short(fedId));
	    // Clearing the time lists keeps a departed federate from still being counted by
	    // calculateLBTS. Both removals do nothing if it was never added.
	    removeTimeConstrainedList(fedId);
	    removeTimeRegulatingList(fedId);

	    System.out.println(new StringBuffer(String.valueOf(fedName)).append(" is removed from").append(FEDFileName).toString());
	    return;
	}
	System.out.println(new StringBuffer(" FederateDoesNotExist in ").append(FEDFileName).toString());
	throw new FederateNotExecutionMember();
    }

    public void registerFederationSynchronizationPoint(String label, String tag, short fedId) throws FederateNotExecutionMember,
											             SaveInProgress,
												     RestoreInProgress,
												     RTIinternalError
    {

    }

    public void registerFederationSynchronizationPointWithSet(String label, String tag, short[] fedSet, short fedId) throws FederateNotExecutionMember,
																   SaveInProgress,
																   RestoreInProgress,
																   RTIinternalError
    {

    }

    public void synchronizationPointAchieved(String label, short fedId) throws SynchronizationPointLabelWasNotAnounced,
									       FederateNotExecutionMember,
									       SaveInProgress,
									       RestoreInProgress,
									       RTIinternalError
    {

    }

    //////////////////////////////////////////////////
    // Federation Save                              //
    //////////////////////////////////////////////////
    public void requestFederationSaveWithTime(String label, double time, short fedId) throws FederationTimeAlreadyPassed,
											     InvalidFederationTime,
											     FederateNotExecutionMember,
											     SaveInProgress,
											     RestoreInProgress,
											     RTIinternalError
    {

    }

    public void requestFederationSave(String label, short fedId) throws FederateNotExecutionMember,
								        SaveInProgress,
									RestoreInProgress,
									RTIinternalError
    {

    }

    public void federateSaveBegun(short fedId) throws SaveNotInitiated,
                                                      FederateNotExecutionMember,
						      RestoreInProgress,
						      RTIinternalError
    {

    }

    public void federateSaveComplete(short fedId) throws SaveNotInitiated,
                                                         FederateNotExecutionMember,
						         RestoreInProgress,
						         RTIinternalError
    {

    }

    public void federateSaveNotComplete(short fedId) throws SaveNotInitiated,
                                                            FederateNotExecutionMember,
						            RestoreInProgress,
						            RTIinternalError
    {

    }

    //////////////////////////////////////////////////
    // Federation Restore                           //
    //////////////////////////////////////////////////
    public void requestFederationRestore(String label, short fedId) throws FederateNotExecutionMember,
									  SaveInProgress,
									  RestoreInProgress,
									  RTIinternalError
    {

    }

    public void federateRestoreComplete(short fedId) throws RestoreNotRequested,
											FederateNotExecutionMember,
											RTIinternalError
    {

    }

    public void federateRestoreNotComplete(short fedId) throws RestoreNotRequested,
											    FederateNotExecutionMember,
											    RTIinternalError
    {

    }

    //////////////////////////////////////////////////
    // RTI Ambassador Services                      //
    //////////////////////////////////////////////////
    public synchronized FederationManagerInterface getFederationManager()
    {
	// The execution object itself answers the federation-manager calls, so the join and resign
	// methods above are what callers reach.
	return this;
    }

    public synchronized DeclarationManagerInterface getDeclarationManager()
    {
	return decManager;
    } 

    public synchronized ObjectManagerInterface getObjectManager()
    {
	return objManager;
    } 

    public synchronized OwnershipManagerInterface getOwnershipManager()
    {
	return ownManager; 
    }

    public synchronized DataDistributionManagerInterface getDataDistributionManager()
    {
	return datManager;
    }

    public synchronized TimeManagerInterface getTimeManager()
    {
	return timManager;
    }

    public synchronized RTIServicesInterface getRTIServices()
    {
	return rtiServices;
    }

    /**
     * Adds only if the id is absent, so a repeat call keeps the first FederateInfo rather than
     * replacing it.
     */
    public void 	addTimeConstrainedList (short  fedId, FederateInfo fed)
    {
	if ( constrainedFederates.get( new Short(fedId) ) == null ) { 
	    constrainedFederates.put( new Short(fedId), fed);
	}
    }
    /**
     * Removing an id that is not present is allowed and changes nothing.
     */
    public void 	removeTimeConstrainedList( short fedId )
    {
	if ( constrainedFederates.get( new Short(fedId) ) != null ) { 
	    constrainedFederates.remove( new Short(fedId) );
	}
    }
    /**
     * Same rule as the constrained list: the first FederateInfo stored for an id stays.
     */
    public void 	addTimeRegulatingList     ( short  fedId, FederateInfo fed )
    {
	if ( regulatingFederates.get( new Short(fedId) ) == null ) {
	    regulatingFederates.put( new Short(fedId), fed);
	}
    }
    public void 	removeTimeRegulatingList  ( short fedId )
    {
	if ( regulatingFederates.get( new Short(fedId) ) != null ) {
	    regulatingFederates.remove( new Short(fedId) );
	}
    }
    /**
     * Takes the minimum of federate time plus lookahead over every regulating federate except fed,
     * compared by reference. The result is returned, and a clamped copy is stored in
     * FederationLBTS and FederationTime.
     */
    public double 	calculateLBTS( short fedId, FederateInfo fed)
    {
	Enumeration elem = regulatingFederates.elements();
	// The starting value acts as a marker. If no other regulating federate lowers it, the check
	// after the loop turns it into -1.
	double lbts = 10000000; // just a big number
	FederateInfo fi;
	
	if (elem == null || elem.hasMoreElements() == false) 
	{
	   lbts = -1; // -1 means that no LBTS is available
	}
	else
	{
	    while( elem.hasMoreElements() )
	    {
		fi = (FederateInfo) elem.nextElement();
		if ( fi == null ) continue;
		// Skips the caller's own entry, so a federate's LBTS depends only on the others. If fed is
		// the only regulator, the loop changes nothing and the result is -1.
		if ( fi == fed  ) continue;
		// Example: regulators A at time 5 with lookahead 1 and B at time 3 with lookahead 2 give
		// min(6, 5) = 5 for any third federate.
		lbts = Math.min(lbts, fi.getFederateTime() + fi.getFederateLookahead() ); 
	    }
	}
	// Covers two cases: the list had entries but all were skipped, or every federate's time plus
	// lookahead reached the marker value.
	if (lbts == 10000000) lbts = -1;
	// The -1 returned to the caller is stored as 0, so the federation time never goes negative
	// even when no LBTS exists.
	FederationLBTS = Math.max (lbts, 0); 
	FederationTime = FederationLBTS;
	return lbts;
    }
    /**
     * Starts from GALT instead of a marker, so the result can only be GALT or lower. With no
     * regulators other than fed, the result is GALT clamped to 0.
     */
    public double 	calculateLBTS (short fedId, FederateInfo fed, double GALT )
    {
	Enumeration elem = regulatingFederates.elements();
	double lbts = GALT; 
	FederateInfo fi;
	
	// A negative GALT starts the search at 0. For example, GALT -2 with no regulators returns 0.
	lbts = Math.max(GALT, 0); // to avoid that LBTS is smaller than 0
	if (elem == null || elem.hasMoreElements() == false) 
	{
	   // when no one is regulating, the LBTS stays at GALT
	}
	else 
	{
	    while( elem.hasMoreElements() )
	    {
		fi = (FederateInfo) elem.nextElement();
		if ( fi == null ) continue;
		if ( fi == fed  ) continue;
		// Example: GALT 8 and one other regulator at time 3 with lookahead 2 give min(8, 5) = 5.
		lbts = Math.min (lbts, fi.getFederateTime() + fi.getFederateLookahead() );
	    }
	}
	// The return value can still be negative if a regulator's time plus lookahead is below 0, but
	// the stored federation values are clamped to 0.
	FederationLBTS = Math.max (lbts, 0);
	FederationTime = FederationLBTS;
	return lbts;
    }
    
    /**
     * Builds a HelloWorld execution with a fresh kernel. The run's output is the dictionary dumps
     * printed by the define methods.
     */
    public static void main(String[] args)
    {
	RTIKernel rtiK = new RTIKernel();
	new FederationExecution("HelloWorld", rtiK);

	System.out.println("--- DONE ---");
    }


}// Class FederationExecution
