/*
 * Tests build a kernel with kernel() and create one Fed per federate. They then drive the RTI
 * through amb or the kernel's managers and call tick() to collect arrivals as strings such as
 * "discover 5 10" or "reflect 5 1=France 2=60". Callbacks append through the synchronized got, and
 * tick copies and clears the list under the same lock. Each callback is thus reported by exactly
 * one tick.
 */
package priritia;

import RTIcap.AttributeHandleValuePair;
import RTIcap.EventRetractionHandle;
import RTIcap.ParameterHandleValuePair;

import edu.BaseFedAmb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * A test federate: joins an execution of an in-process kernel through its own RTIAmb, as
 * createRTIAmbassador hands it out, with an ambassador that writes every callback it gets as a
 * line of text.
 */
public class Fed extends BaseFedAmb {

    /**
     * One ORB, created on first use and shared by all kernels in the JVM.
     */
    static ORB orb;

    /** A kernel connected to the ORB, with the execution created. */
    public static synchronized RTIKernel kernel(String execution) throws Exception {
        if (orb == null) {
            Properties p = new Properties();
            // Puts the ORB's server host on the loopback address.
            p.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
            orb = ORB.init(new String[0], p);
        }
        // Each call makes a new kernel connected to the shared ORB, so tests share no executions.
        RTIKernel k = new RTIKernel();
        orb.connect(k);
        // The FED file name is the execution name plus ".fed", for example HelloWorld.fed.
        k.createFederationExecution(execution, execution + ".fed");
        return k;
    }

    public final RTIAmb amb;
    public final short id;
    public final FederationExecution fedEx;
    public final List<String> got = new ArrayList<String>();
    /** The next grant is refused with InvalidFederationTime. */
    public boolean refuseGrant;

    public Fed(RTIKernel k, String execution, String name) throws Exception {
        amb = (RTIAmb) k.createRTIAmbassador();
        // This object is the federate ambassador, so callbacks land in the methods below.
        id = amb.joinFederationExecution(name, execution, this);
        // The execution object itself, taken from the kernel after the join, for tests that
        // inspect or call it directly.
        fedEx = k.getFederationExecution(execution);
    }

    /** Ticks until nothing more is delivered; answers the callbacks delivered and forgets them. */
    public synchronized List<String> tick() throws Exception {
        // RTIAmb.tick delivers some callbacks per call. Looping until it answers false drains
        // everything pending.
        while (amb.tick().value() == RTIcap._Boolean._RTI_TRUE) {
        }
        // A copy is returned, so a later clear cannot change a list the caller holds.
        List<String> r = new ArrayList<String>(got);
        got.clear();
        return r;
    }

    synchronized void got(String s) {
        got.add(s);
    }

    static String values(AttributeHandleValuePair[] a) {
        StringBuilder b = new StringBuilder();
        for (AttributeHandleValuePair p : a)
            b.append(' ').append(p.handle).append('=').append(new String(p.value));
        return b.toString();
    }

    static String values(ParameterHandleValuePair[] a) {
        StringBuilder b = new StringBuilder();
        for (ParameterHandleValuePair p : a)
            b.append(' ').append(p.handle).append('=').append(new String(p.value));
        return b.toString();
    }

    public void discoverObjectInstance(int i, short c) { got("discover " + i + " " + c); }
    public void reflectAttributeValues(int i, AttributeHandleValuePair[] a, String s) { got("reflect " + i + values(a)); }
    public void reflectAttributeValuesWithTime(int i, AttributeHandleValuePair[] a, double t, String s, EventRetractionHandle e) {
        // Timed variants add " @" and the time, for example "reflect 5 1=a @2.0".
        got("reflect " + i + values(a) + " @" + t);
    }
    public void receiveInteraction(short c, ParameterHandleValuePair[] p, String s) { got("receive " + c + values(p)); }
    public void receiveInteractionWithTime(short c, ParameterHandleValuePair[] p, double t, String s, EventRetractionHandle e) {
        got("receive " + c + values(p) + " @" + t);
    }
    public void provideAttributeValueUpdate(int i, short[] s) { got("provide " + i + " " + Arrays.toString(s)); }
    public void timeRegulationEnabled(double t) { got("regulation " + t); }
    public void timeConstrainedEnabled(double t) { got("constrained " + t); }
    public void timeAdvanceGrant(double t) throws RTIcap.InvalidFederationTime {
        // The flag is cleared before throwing, so only one grant is refused, and the refused grant
        // is not recorded.
        if (refuseGrant) {
            refuseGrant = false;
            throw new RTIcap.InvalidFederationTime();
        }
        got("grant " + t);
    }
    public void informAttributeOwnership(int i, short a, short o) { got("inform " + i + " " + a + " " + o); }
    public void attributeOwnershipUnavailable(int i, short[] s) { got("unavailable " + i + " " + Arrays.toString(s)); }
    public void attributeOwnershipDivestitureNotification(int i, short[] s) { got("divested " + i + " " + Arrays.toString(s)); }
    public void attributeOwnershipAcquisitionNotification(int i, short[] s) { got("acquired " + i + " " + Arrays.toString(s)); }
    public void requestAttributeOwnershipRelease(int i, short[] s, String t) { got("release " + i + " " + Arrays.toString(s)); }
}
