/*
 * Exercises the ownership services of the HelloWorld execution by calling its ownership manager
 * directly with a federate id. Each outcome is read two ways: from the callback lines a federate's
 * tick returns, and from isAttributeOwnedByFederate. Before each test two federates join one
 * kernel, and A publishes Country with Name and Population and registers one instance, so A starts
 * as owner of both attributes of o. Both federates are then ticked, so later ticks hold only what
 * the test itself causes.
 */
package priritia;

import static RTIcap._Boolean.RTI_FALSE;
import static RTIcap._Boolean.RTI_TRUE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import RTIcap.AttributeNotDefined;
import RTIcap.ObjectNotKnown;

import java.util.Collections;

import npacrti.OwnershipManagerInterface;

import org.junit.Before;
import org.junit.Test;

public class OwnershipManagerTest {

    Fed a, b;
    OwnershipManagerInterface m;
    int o;
    short n, p;

    @Before
    public void setUp() throws Exception {
        RTIKernel k = Fed.kernel("HelloWorld");
        a = new Fed(k, "HelloWorld", "A");
        b = new Fed(k, "HelloWorld", "B");
        m = k.getOwnershipManager("HelloWorld");
        short c = a.amb.getObjectClassHandle("Country");
        n = a.amb.getAttributeHandle("Name", c);
        p = a.amb.getAttributeHandle("Population", c);
        a.amb.publishObjectClass(c, new short[] { n, p });
        o = a.amb.registerObjectInstance(c);
        a.tick();
        b.tick();
    }

    /**
     * Builds the expected callback line for one attribute of o: with o = 7 and h = 2,
     * line("acquired", h) gives "acquired 7 [2]".
     */
    String line(String s, short h) {
        return s + " " + o + " [" + h + "]";
    }

    @Test
    public void queryAndIsOwned() throws Exception {
        // B's query is answered by an inform callback to B that names A's id as the owner.
        m.queryAttributeOwnership(o, n, b.id);
        assertEquals(asList("inform " + o + " " + n + " " + a.id), b.tick());
        assertEquals(RTI_TRUE, m.isAttributeOwnedByFederate(o, n, a.id));
        assertEquals(RTI_FALSE, m.isAttributeOwnedByFederate(o, n, b.id));
        // o + 99 and handle 99 are taken as an unregistered instance and an undefined attribute,
        // so each call is expected to throw.
        assertThrows(ObjectNotKnown.class, () -> m.queryAttributeOwnership(o + 99, n, b.id));
        assertThrows(AttributeNotDefined.class, () -> m.queryAttributeOwnership(o, (short) 99, b.id));
        assertThrows(ObjectNotKnown.class, () -> m.isAttributeOwnedByFederate(o + 99, n, a.id));
        assertThrows(AttributeNotDefined.class, () -> m.isAttributeOwnedByFederate(o, (short) 99, a.id));
    }

    @Test
    public void divestiture() throws Exception {
        m.unconditionalAttributeOwnershipDivestiture(o, new short[] { n }, a.id);
        assertEquals(RTI_FALSE, m.isAttributeOwnedByFederate(o, n, a.id));
        m.queryAttributeOwnership(o, n, b.id);
        // After an unconditional divestiture the attribute has no owner, and inform reports the
        // owner as -1.
        assertEquals(asList("inform " + o + " " + n + " -1"), b.tick());
        m.attributeOwnershipAcquisition(o, new short[] { n }, "t", b.id); // unowned: granted at once
        assertEquals(asList(line("acquired", n)), b.tick());
        assertEquals(RTI_TRUE, m.isAttributeOwnedByFederate(o, n, b.id));
        // A negotiated divestiture that is cancelled before anyone takes it leaves A as owner, so
        // the if-available request then finds p unavailable.
        m.negotiatedAttributeOwnershipDivestiture(o, new short[] { p }, "", a.id);
        m.cancelNegotiatedAttributeOwnershipDivestiture(o, new short[] { p }, a.id);
        m.attributeOwnerhsipAcquisitionIfAvailable(o, new short[] { p }, b.id);
        assertEquals(asList(line("unavailable", p)), b.tick());
        assertEquals(RTI_TRUE, m.isAttributeOwnedByFederate(o, p, a.id));
    }

    @Test
    public void acquisitionIfAvailable() throws Exception {
        short[] np = { n, p };
        m.attributeOwnerhsipAcquisitionIfAvailable(o, np, b.id);
        // A still holds both attributes, so each gets its own unavailable line, in the order of
        // the array.
        assertEquals(asList(line("unavailable", n), line("unavailable", p)), b.tick());
        m.unconditionalAttributeOwnershipDivestiture(o, new short[] { n }, a.id);
        m.negotiatedAttributeOwnershipDivestiture(o, new short[] { p }, "", a.id);
        // Now n is unowned and p is on offer through negotiation, so both are acquired; A hears of
        // divesting p alone, since n was already given up unconditionally.
        m.attributeOwnerhsipAcquisitionIfAvailable(o, np, b.id);
        assertEquals(asList(line("acquired", n), line("acquired", p)), b.tick());
        assertEquals(asList(line("divested", p)), a.tick());
        assertEquals(RTI_TRUE, m.isAttributeOwnedByFederate(o, n, b.id));
        assertEquals(RTI_TRUE, m.isAttributeOwnedByFederate(o, p, b.id));
    }

    @Test
    public void acquisition() throws Exception {
        short[] h = { n };
        m.attributeOwnershipAcquisition(o, h, "t", b.id);
        // Acquiring an attribute that is owned is not granted at once; it asks the owner to
        // release it.
        assertEquals(asList(line("release", n)), a.tick());
        m.cancelAttributeOwnershipAcquisition(o, h, b.id);
        // The request was cancelled before A answered, so the release response hands over no
        // handles and B hears nothing.
        assertEquals(0, m.attributeOwnershipReleaseResponse(o, h, a.id).length);
        assertEquals(Collections.emptyList(), b.tick());
        m.attributeOwnershipAcquisition(o, h, "t", b.id);
        a.tick();
        // This time the response returns the released handles, B gets acquired, and A gets no
        // further callback.
        assertArrayEquals(h, m.attributeOwnershipReleaseResponse(o, h, a.id));
        assertEquals(asList(line("acquired", n)), b.tick());
        assertEquals(Collections.emptyList(), a.tick());
        assertEquals(RTI_TRUE, m.isAttributeOwnedByFederate(o, n, b.id));
        // the request is answered once
        assertEquals(0, m.attributeOwnershipReleaseResponse(o, h, a.id).length);
    }
}
