package edu.lornevex;

import RTIcap.AttributeHandleValuePair;
import RTIcap.FederateInternalError;
import RTIcap.FederationExecutionAlreadyExists;
import RTIcap.ObjectNotKnown;
import RTIcap.RTIambassador1;
import RTIcap.RTIambassador1Helper;

import edu.BaseFedAmb;
import edu.EntityManager;
import edu.UpdateEvent;

import java.io.BufferedReader;
import java.io.FileReader;

import npacrti.RTIKernelInterface;
import npacrti.RTIKernelInterfaceHelper;

import org.omg.CORBA.ORB;

/**
 * The HelloWorld federate: it adds its own Country to an EntityManager, which registers it with
 * the RTI and, through NWRTI, sends its values when it changes; the countries of the other
 * federates are made by an RTIObjFactory and printed when their values arrive.
 * Usage: java edu.lornevex.HelloWorld kernel-IOR-file country-name population
 */
public class HelloWorld extends BaseFedAmb {

    static final String FEDERATION = "HelloWorld";

    RTIambassador1 rtiAmb;
    EntityManager entityManager;

    /**
     * Creates the execution HelloWorld unless it exists, joins it as name, fills RTILookUpTable
     * with the handles of Country, publishes and subscribes it. orb serves this ambassador.
     */
    public HelloWorld(RTIambassador1 rtiAmb, String name, ORB orb)
            throws Exception {
        this.rtiAmb = rtiAmb;
        try {
            rtiAmb.createFederationExecution(FEDERATION, FEDERATION + ".fed");
        } catch (FederationExecutionAlreadyExists e) {
        }
        orb.connect(this);
        rtiAmb.joinFederationExecution(name, FEDERATION, this);
        short classId = rtiAmb.getObjectClassHandle("Country");
        short[] handles = { rtiAmb.getAttributeHandle("Name", classId),
                rtiAmb.getAttributeHandle("Population", classId) };
        RTILookUpTable.addObjectClass("Country", classId);
        RTILookUpTable.addObjectClassAttribute("Country", "Name", handles[0]);
        RTILookUpTable.addObjectClassAttribute("Country", "Population",
                handles[1]);
        rtiAmb.publishObjectClass(classId, handles);
        rtiAmb.subscribeObjectClassAttributes(classId, handles);
        entityManager = new EntityManager(rtiAmb);
        entityManager.addUpdateListener(new NWRTI(rtiAmb));
        entityManager.registerObjectFactory("Country", new RTIObjFactory(
                "edu.lornevex.Country", "Country", null));
    }

    /**
     * Adds this federate's own country: it is registered with the RTI and its values are sent.
     */
    public void add(Country country) throws ObjectClassNameUnknown {
        country.setObjectClassRTIid(RTILookUpTable.getObjectClassRTIid("Country"));
        country.setPublish();
        entityManager.addElement(country);
    }

    /**
     * Sends the values of an own country after a change.
     */
    public void changed(Country country) {
        entityManager.updateOccurred(new UpdateEvent(country));
    }

    public void discoverObjectInstance(int i, short c) {
        entityManager.addObjectInstance(i, c);
    }

    public void reflectAttributeValues(int i, AttributeHandleValuePair[] a,
            String s) throws ObjectNotKnown {
        RTIObject o = entityManager.getObjectInstance(i);
        if (o == null)
            throw new ObjectNotKnown();
        o.addAttributes(a);
        System.out.println("Country " + o);
    }

    public void provideAttributeValueUpdate(int i, short[] s)
            throws ObjectNotKnown, FederateInternalError {
        RTIObject o = entityManager.getObjectInstance(i);
        if (o == null)
            throw new ObjectNotKnown();
        try {
            rtiAmb.updateAttributeValues(i, o.getUpdatedAttributes(false), "");
        } catch (Exception e) {
            throw new FederateInternalError();
        }
    }

    /**
     * Joins, adds its country, then ticks the RTI every 50 ms; every 5 s the population grows by
     * one.
     */
    public static void main(String[] args) throws Exception {
        ORB orb = ORB.init(args, System.getProperties());
        BufferedReader in = new BufferedReader(new FileReader(args[0]));
        RTIKernelInterface kernel = RTIKernelInterfaceHelper.narrow(orb
                .string_to_object(in.readLine()));
        in.close();
        HelloWorld fed = new HelloWorld(RTIambassador1Helper.narrow(kernel
                .createRTIAmbassador()), args[1], orb);
        Country own = new Country(args[1], args[2]);
        fed.add(own);
        for (int n = 1;; n++) {
            fed.rtiAmb.tick();
            Thread.sleep(50);
            if (n % 100 == 0) {
                own.setPopulation(String.valueOf(Long.parseLong(own.population) + 1));
                fed.changed(own);
            }
        }
    }
}
