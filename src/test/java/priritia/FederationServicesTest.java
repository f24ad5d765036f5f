/*
 * Exercises the federation, declaration, object and naming services against a HelloWorld
 * execution, with Fed federates recording callbacks. Each test builds its own kernel and joins
 * federates. It drives them through their RTIAmb or through the kernel's managers, then compares
 * the strings tick() returns. The handle values used throughout are those namesAndHandles
 * confirms.
 */
package priritia;

import static org.junit.Assert.*;

import RTIcap.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import npacrti.DeclarationManagerInterface;
import npacrti.ObjectManagerInterface;
import npacrti.RTIServicesInterface;

import org.junit.Test;
import org.omg.CORBA.IntHolder;

/** Federates join an in-process kernel and get their callbacks on tick. */
public class FederationServicesTest {

    static final String HW = "HelloWorld";
    /**
     * Country is object class 10 and Communication is interaction class 1. ALL is Country's two
     * attributes, 1 and 2.
     */
    static final short C = 10, COMM = 1;
    static final short[] ALL = { 1, 2 };

    static List<String> l(String... s) {
        return Arrays.asList(s);
    }

    static AttributeHandleValuePair[] country(String name, String population) {
        // Attribute 1 carries the first value and attribute 2 the second. Fed prints them as
        // "1=France 2=60".
        return new AttributeHandleValuePair[] { new AttributeHandleValuePair((short) 1, name.getBytes()),
                new AttributeHandleValuePair((short) 2, population.getBytes()) };
    }

    static ParameterHandleValuePair[] message(String m) {
        return new ParameterHandleValuePair[] { new ParameterHandleValuePair((short) 1, m.getBytes()) };
    }

    @Test
    public void createJoinResignDestroy() throws Exception {
        RTIKernel k = Fed.kernel(HW);
        Fed a = new Fed(k, HW, "A"), b = new Fed(k, HW, "B");
        // Handles are given in join order, starting at 1.
        assertArrayEquals(new short[] { 1, 2 }, new short[] { a.id, b.id });
        // A second join under a name already joined fails.
        assertThrows(FederateAlreadyExecutionMember.class, () -> new Fed(k, HW, "A"));
        assertThrows(FederationExecutionAlreadyExists.class, () -> a.amb.createFederationExecution(HW, HW + ".fed"));
        a.amb.resignFederationExecution(ResignAction.NO_ACTION);
        // The first resign clears membership, so a second one fails in RTIAmb.joined().
        assertThrows(FederateNotExecutionMember.class, () -> a.amb.resignFederationExecution(ResignAction.NO_ACTION));
        // B is still joined, so destroy is refused both by the kernel and by the execution itself,
        // and the execution stays registered.
        assertThrows(FederatesCurrentlyJoined.class, () -> k.destroyFederationExecution(HW));
        assertThrows(FederatesCurrentlyJoined.class, () -> b.fedEx.destroyFederationExecution(HW, b.id));
        assertSame(b.fedEx, k.getFederationExecution(HW));
        b.amb.resignFederationExecution(ResignAction.NO_ACTION);
        // B destroys through its own RTIAmb after resigning. This works because destroy goes to
        // the kernel without a membership check.
        b.amb.destroyFederationExecution(HW);
        assertNull(k.getFederationExecution(HW));
        assertThrows(FederationExecutionDoesNotExist.class, () -> k.destroyFederationExecution(HW));
    }

    @Test
    public void publishSubscribe() throws Exception {
        RTIKernel k = Fed.kernel(HW);
        Fed a = new Fed(k, HW, "A"), b = new Fed(k, HW, "B");
        DeclarationManagerInterface dm = k.getDeclarationManager(HW);
        ObjectManagerInterface om = k.getObjectManager(HW);
        // The naming tables' records expose the publishers maps, keyed by federate handle.
        ObjectRecord country = a.fedEx.objNaming.getObjectRecord(C);
        InteractionRecord comm = a.fedEx.interNaming.getInteractionRecord(COMM);
        dm.publishObjectClass(C, ALL, a.id);
        dm.publishInteractionClass(COMM, a.id);
        assertTrue(country.publishers.containsKey(a.id) && comm.publishers.containsKey(a.id));
        // o1 is registered before B subscribes and o2 after. B's tick reports both, so discovery
        // also covers instances registered earlier.
        int o1 = a.amb.registerObjectInstance(C);
        dm.subscribeObjectClassAttributes(C, ALL, b.id);
        dm.subscribeInteractionClass(COMM, b.id);
        int o2 = a.amb.registerObjectInstance(C);
        om.sendInteraction(COMM, message("hi"), "", a, a.id);
        // Both discoveries come before the interaction, in registration order.
        assertEquals(l("discover " + o1 + " 10", "discover " + o2 + " 10", "receive 1 1=hi"), b.tick());
        dm.unsubscribeObjectClass(C, b.id);
        dm.unsubscribeInteractionClass(COMM, b.id);
        a.amb.registerObjectInstance(C);
        om.sendInteraction(COMM, message("hi"), "", a, a.id);
        // After unsubscribing, B gets neither the new instance nor the interaction.
        assertEquals(l(), b.tick());
        dm.unpublishObjectClass(C, a.id);
        dm.unpublishInteractionClass(COMM, a.id);
        assertFalse(country.publishers.containsKey(a.id) || comm.publishers.containsKey(a.id));
    }

    @Test
    public void registerUpdateDelete() throws Exception {
        RTIKernel k = Fed.kernel(HW);
        Fed a = new Fed(k, HW, "A"), b = new Fed(k, HW, "B");
        ObjectManagerInterface om = k.getObjectManager(HW);
        a.amb.publishObjectClass(C, ALL);
        a.amb.subscribeObjectClassAttributes(C, ALL);
        b.amb.subscribeObjectClassAttributes(C, ALL);
        int o1 = a.amb.registerObjectInstance(C), o2 = a.amb.registerObjectInstance(C);
        // Registrations draw consecutive instance handles.
        assertEquals(o1 + 1, o2);
        assertEquals(l("discover " + o1 + " 10", "discover " + o2 + " 10"), b.tick());
        a.amb.updateAttributeValues(o2, country("France", "60"), "");
        assertEquals(l("reflect " + o2 + " 1=France 2=60"), b.tick());
        // A is subscribed too, but gets no reflect of its own update.
        assertEquals(l(), a.tick());
        om.deleteObjectInstance(o2, "", a, a.id);
        // After deletion the handle is unknown to updates and to class lookup.
        assertThrows(ObjectNotKnown.class, () -> a.amb.updateAttributeValues(o2, country("Peru", "30"), ""));
        assertThrows(ObjectNotKnown.class, () -> k.getRTIServices(HW).getObjectClass(o2));
        IntHolder f1 = new IntHolder(), l1 = new IntHolder(), f2 = new IntHolder(), l2 = new IntHolder();
        om.requestID((short) 5, f1, l1);
        om.requestID((short) 3, f2, l2);
        // requestID(5) reserves o2+1..o2+5 and requestID(3) reserves o2+6..o2+8. The next
        // registration then takes o2+9, so reservations and registrations share one counter that
        // skips the deleted o2.
        assertArrayEquals(new int[] { o2 + 1, o2 + 5, o2 + 6, o2 + 8, o2 + 9 },
                new int[] { f1.value, l1.value, f2.value, l2.value, a.amb.registerObjectInstance(C) });
    }

    @Test
    public void interactions() throws Exception {
        RTIKernel k = Fed.kernel(HW);
        Fed a = new Fed(k, HW, "A"), b = new Fed(k, HW, "B"), c = new Fed(k, HW, "C");
        DeclarationManagerInterface dm = k.getDeclarationManager(HW);
        ObjectManagerInterface om = k.getObjectManager(HW);
        dm.publishInteractionClass(COMM, a.id);
        dm.subscribeInteractionClass(COMM, a.id);
        dm.subscribeInteractionClass(COMM, b.id);
        om.sendInteraction(COMM, message("hello"), "", a, a.id);
        om.sendInteractionWithTime(COMM, message("later"), 5.0, "", a, a.id);
        om.sendInteractionWithTime(COMM, message("start"), 0.0, "", a, a.id);
        // B gets all three in send order, not time order, with timed ones marked " @time". A,
        // though subscribed, gets none of its own, and C never subscribed.
        assertEquals(l("receive 1 1=hello", "receive 1 1=later @5.0", "receive 1 1=start @0.0"), b.tick());
        assertEquals(l(), a.tick());
        assertEquals(l(), c.tick());
    }

    @Test
    public void attributeValueUpdateRequests() throws Exception {
        RTIKernel k = Fed.kernel(HW);
        Fed a = new Fed(k, HW, "A"), b = new Fed(k, HW, "B");
        ObjectManagerInterface om = k.getObjectManager(HW);
        a.amb.publishObjectClass(C, ALL);
        int o1 = a.amb.registerObjectInstance(C), o2 = a.amb.registerObjectInstance(C);
        // A published Country and registered both instances, so it is asked to provide o1's
        // attribute 2 and, below, every attribute of o2.
        om.requestObjectAttributeValueUpdate1(o1, new short[] { 2 }, b, b.id);
        b.amb.requestObjectAllAttributeValueUpdate(o2);
        assertEquals(l("provide " + o1 + " [2]", "provide " + o2 + " [1]", "provide " + o2 + " [2]"), a.tick());
        om.requestClassAttributeValueUpdate1(C, new short[] { 1 }, b, b.id);
        // Only two callbacks arrive, attribute 1 of each instance. A's own class-wide request adds
        // none for A.
        om.requestClassAttributeValueUpdate2(C, a, a.id);
        List<String> got = a.tick();
        // Sorted, because the test does not rely on the order in which instances are visited.
        Collections.sort(got);
        assertEquals(l("provide " + o1 + " [1]", "provide " + o2 + " [1]"), got);
        assertEquals(l(), b.tick());
    }

    @Test
    public void namesAndHandles() throws Exception {
        RTIKernel k = Fed.kernel(HW);
        Fed a = new Fed(k, HW, "A");
        RTIServicesInterface rs = k.getRTIServices(HW);
        a.amb.publishObjectClass(C, ALL);
        int o = a.amb.registerObjectInstance(C);
        assertEquals(C, rs.getObjectClassHandle("Country"));
        // The short and the objectRoot-prefixed class names both resolve, and the name given back
        // is the full one.
        assertEquals(C, rs.getObjectClassHandle("objectRoot.Country"));
        assertEquals("objectRoot.Country", rs.getObjectClassName(C));
        assertEquals(2, rs.getAttributeHandle("Population", C));
        assertEquals("Population", rs.getAttributeName(C, (short) 2));
        assertEquals(COMM, rs.getInteractionClassHandle("Communication"));
        assertEquals("interactionRoot.Communication", rs.getInteractionClassName(COMM));
        assertEquals(1, rs.getParameterHandle("Message", COMM));
        assertEquals("Message", rs.getParameterName(COMM, (short) 1));
        // An instance's name is its full class name followed by its handle, for example
        // objectRoot.Country5 for handle 5.
        assertEquals("objectRoot.Country" + o, rs.getObjectInstanceName(o));
        assertEquals(o, rs.getObjectInstanceHandle("objectRoot.Country" + o));
        assertEquals(C, rs.getObjectClass(o));
        // Attributes and interactions report routing space 0.
        assertEquals(0, rs.getAttributeRoutingSpaceHandle((short) 1, C));
        assertEquals(0, rs.getInteractionRoutingSpaceHandle(COMM));

        assertThrows(NameNotFound.class, () -> rs.getObjectClassHandle("Nation"));
        assertThrows(NameNotFound.class, () -> rs.getAttributeHandle("Area", C));
        assertThrows(NameNotFound.class, () -> rs.getInteractionClassHandle("Chat"));
        assertThrows(NameNotFound.class, () -> rs.getParameterHandle("Text", COMM));
        assertThrows(NameNotFound.class, () -> rs.getSpaceHandle("Geo"));
        // No space is named Geo, and space 0 has no name, although routing handles report 0.
        assertThrows(SpaceNotDefined.class, () -> rs.getSpaceName(0));
        // Handle 9 is neither a defined class, attribute, interaction nor parameter, and each
        // lookup names the missing kind.
        assertThrows(ObjectClassNotDefined.class, () -> rs.getObjectClassName((short) 9));
        assertThrows(ObjectClassNotDefined.class, () -> rs.getAttributeHandle("Name", (short) 9));
        assertThrows(ObjectClassNotDefined.class, () -> rs.getAttributeRoutingSpaceHandle((short) 1, (short) 9));
        assertThrows(AttributeNotDefined.class, () -> rs.getAttributeName(C, (short) 9));
        assertThrows(AttributeNotDefined.class, () -> rs.getAttributeRoutingSpaceHandle((short) 9, C));
        assertThrows(InteractionClassNotDefined.class, () -> rs.getInteractionClassName((short) 9));
        assertThrows(InteractionClassNotDefined.class, () -> rs.getParameterName((short) 9, (short) 1));
        assertThrows(InteractionClassNotDefined.class, () -> rs.getInteractionRoutingSpaceHandle((short) 9));
        assertThrows(InteractionParameterNotDefined.class, () -> rs.getParameterName(COMM, (short) 9));
        // Instance 99 was never registered, so lookup fails both by name and by handle.
        assertThrows(ObjectNotKnown.class, () -> rs.getObjectInstanceHandle("objectRoot.Country99"));
        assertThrows(ObjectNotKnown.class, () -> rs.getObjectInstanceName(99));
    }
}
