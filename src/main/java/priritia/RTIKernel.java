/*
 * Acts as the CORBA servant at the root of the RTI: it keeps a table of federation executions
 * keyed by federation ID, creates and destroys entries in it, and hands out each execution's
 * manager objects to federates. Each getter looks up the execution by ID and turns a missing entry
 * into FederationExecutionDoesNotExist before delegating to that execution. main must connect the
 * kernel to an ORB and publish its IOR before clients can reach it. createRTIAmbassador then
 * connects each new ambassador to that same ORB.
 */
package priritia;

import RTIcap.FederatesCurrentlyJoined;
import RTIcap.FederationExecutionAlreadyExists;
import RTIcap.FederationExecutionDoesNotExist;
import RTIcap.RTIambassador;
import RTIcap.RTIinternalError;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Hashtable;

import npacrti.DataDistributionManagerInterface;
import npacrti.DeclarationManagerInterface;
import npacrti.FederationManagerInterface;
import npacrti.ObjectManagerInterface;
import npacrti.OwnershipManagerInterface;
import npacrti.RTIServicesInterface;
import npacrti.TimeManagerInterface;
import npacrti._RTIKernelInterfaceImplBase;

import org.omg.CORBA.ORB;

public class RTIKernel extends _RTIKernelInterfaceImplBase implements RTIDebug
{
    DeclarationManager decManager;
    ObjectManager objManager;
    OwnershipManager ownManager;
    TimeManager timManager;
    DataDistributionManager datManager;
    RTIServices rtiServices;
    ObjectClassNaming objNaming;
    InteractionNaming interNaming;
    
    /**
     * Maps each federation ID string to its FederationExecution; entries are added only by
     * createFederationExecution and removed only by a successful destroyFederationExecution.
     * Hashtable rejects null keys, so a null ID makes the lookup throw NullPointerException
     * instead of a federation exception.
     */
    Hashtable FEDExecutions=new Hashtable();
    Hashtable fedIdTOFedName=new Hashtable();
    
    public RTIKernel()
    {
    }
        
    /**
     * All seven manager getters follow one pattern: resolve the ID, throw
     * FederationExecutionDoesNotExist if it is absent, otherwise return the manager held by that
     * execution.
     */
    public FederationManagerInterface getFederationManager(String FEDID)
        throws FederationExecutionDoesNotExist
    {
        FederationExecution fe=getFederationExecution(FEDID);
        if(fe==null)
            throw new FederationExecutionDoesNotExist();
        return fe.getFederationManager();
    }
    
    public DeclarationManagerInterface getDeclarationManager(String FEDID)
        throws FederationExecutionDoesNotExist
    {
        FederationExecution fe=getFederationExecution(FEDID);
        if(fe==null)
            throw new FederationExecutionDoesNotExist();
        return fe.getDeclarationManager();
    }
    
    public ObjectManagerInterface getObjectManager(String FEDID)
        throws FederationExecutionDoesNotExist
    {
        FederationExecution fe=getFederationExecution(FEDID);
        if(fe==null)
            throw new FederationExecutionDoesNotExist();
        return fe.getObjectManager();
    }
    
    public OwnershipManagerInterface getOwnershipManager(String FEDID)
        throws FederationExecutionDoesNotExist
    {
        FederationExecution fe=getFederationExecution(FEDID);
        if(fe==null)
            throw new FederationExecutionDoesNotExist();
        return fe.getOwnershipManager();
    }
    
    public DataDistributionManagerInterface getDataDistributionManager(String FEDID)
        throws FederationExecutionDoesNotExist
    {
        FederationExecution fe=getFederationExecution(FEDID);
        if(fe==null)
            throw new FederationExecutionDoesNotExist();
        return fe.getDataDistributionManager();
    }

    public TimeManagerInterface getTimeManager(String FEDID)
        throws FederationExecutionDoesNotExist
    {
        FederationExecution fe=getFederationExecution(FEDID);
        if(fe==null)
            throw new FederationExecutionDoesNotExist();
        return fe.getTimeManager();
    }
    
    public RTIServicesInterface getRTIServices(String FEDID)
        throws FederationExecutionDoesNotExist
    {
        FederationExecution fe=getFederationExecution(FEDID);
        if(fe==null)
            throw new FederationExecutionDoesNotExist();
        return fe.getRTIServices();
    }

    public String getVersion()
    {
        // The trailing space lets main append its ready message directly after the version text.
        return "RTI Kernel 0.0.1 for spec HLA 1.3 ";
    }

    /**
     * Connecting the new ambassador to the kernel's ORB makes it usable as a remote reference;
     * _orb() relies on the kernel itself being connected already, as main does.
     */
    public RTIambassador createRTIAmbassador()
    {
        RTIAmb rtia=new RTIAmb(this);
        _orb().connect(rtia);
        return rtia;
    }
    
    /**
     * Being synchronized makes the existence check and the put one step, so two concurrent
     * creations with the same ID cannot both register an execution.
     */
    public synchronized void
        createFederationExecution(String FEDID,String FOM)
            throws FederationExecutionAlreadyExists, RTIinternalError
    {
        if(getFederationExecution(FEDID)!=null)
            throw new FederationExecutionAlreadyExists();
        FederationExecution fedEx=new FederationExecution(FEDID,this);
        FEDExecutions.put(FEDID,fedEx);
    }

    public void
        destroyFederationExecution(String FEDID)
            throws FederatesCurrentlyJoined,
                   FederationExecutionDoesNotExist, RTIinternalError
    {
        FederationExecution fe=getFederationExecution(FEDID);
        if(fe==null)
            throw new FederationExecutionDoesNotExist();
        // The entry is removed only when destroyExecution reports success; otherwise the execution
        // stays registered and FederatesCurrentlyJoined is thrown.
        if(fe.destroyExecution())
            FEDExecutions.remove(FEDID);
        else
            throw new FederatesCurrentlyJoined();
    }
    
    /**
     * Returns null rather than throwing when the ID is unknown, leaving each caller to choose
     * which exception to raise.
     */
    FederationExecution getFederationExecution(String FEDID)
    {
        return (FederationExecution)FEDExecutions.get(FEDID);
    }

    /**
     * Starts the kernel server: a full ORB (its host set by the ORB properties, e.g.
     * -Dcom.sun.corba.ee.ORBServerHost=127.0.0.1), the kernel connected to it and its IOR written
     * to the file named by the first argument. Runs until the process is stopped.
     */
    public static void main(String[] args) throws Exception
    {
        // ORB options are read from both the command-line arguments and the system properties.
        ORB orb=ORB.init(args, System.getProperties());
        RTIKernel kernel=new RTIKernel();
        // The kernel must be connected before object_to_string, or there is no valid reference to
        // write out.
        orb.connect(kernel);
        // args[0] is required; with no arguments this throws ArrayIndexOutOfBoundsException after
        // the ORB has been created.
        PrintWriter out=new PrintWriter(new FileWriter(args[0]));
        out.println(orb.object_to_string(kernel));
        out.close();
        System.out.println(kernel.getVersion()+"ready, IOR in "+args[0]);
        // Blocks the main thread serving incoming requests, so main does not return normally.
        orb.run();
    }
}
