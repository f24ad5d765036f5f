/*
 * Checks the HelloWorld federate. A Country added at A reaches a plain test federate as a reflect
 * with its values. It is also mirrored into B's entity manager, and so is a later population
 * change. A second test checks that the entity manager keeps no object when the class has no
 * factory, when the factory fails, or when the element's class is not defined.
 */
package edu.lornevex;

import static org.junit.Assert.*;

import RTIcap.RTIambassador1;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import priritia.Fed;
import priritia.RTIKernel;

public class HelloWorldTest {

    /**
     * Ticks both federates up to 100 times with 50 ms pauses, about 5 s, until B holds a copy of
     * the instance with the expected population. Only then is the name compared too.
     */
    static void tickUntil(HelloWorld a, HelloWorld b, Country c, String pop)
            throws Exception {
        for (int n = 0; n < 100; n++) {
            a.rtiAmb.tick();
            b.rtiAmb.tick();
            Country copy = (Country) b.entityManager.getObjectInstance(c.getInstanceRTIid());
            if (copy != null && pop.equals(copy.population)) {
                assertEquals(c.name, copy.name);
                return;
            }
            Thread.sleep(50);
        }
        fail("no copy of " + c + " at b");
    }

    /** A country added at a appears with its values at b, and so does a change. */
    @Test
    public void countryIsMirrored() throws Exception {
        RTIKernel k = Fed.kernel("HelloWorld");
        HelloWorld a = new HelloWorld((RTIambassador1) k.createRTIAmbassador(), "A", k._orb());
        HelloWorld b = new HelloWorld((RTIambassador1) k.createRTIAmbassador(), "B", k._orb());
        // A plain Fed subscribed to Country shows the reflected attribute bytes as text, so the
        // values can be checked independently of B.
        Fed f = new Fed(k, "HelloWorld", "F");
        f.amb.subscribeObjectClassAttributes(RTILookUpTable.getObjectClassRTIid("Country"),
                RTILookUpTable.getObjectClassAttributeRTIHandles("Country"));
        Country c = new Country("Aland", "30000");
        a.add(c);
        assertSame(c, a.entityManager.getObjectInstance(c.getInstanceRTIid()));
        String got = "";
        // Appends each tick's list text until a reflect line shows up, at most 40 tries of 50 ms.
        for (int n = 0; n < 40 && !got.contains("reflect"); n++, Thread.sleep(50))
            got += f.tick();
        assertTrue(got, got.contains("reflect " + c.getInstanceRTIid())
                && got.contains("=Aland") && got.contains("=30000"));
        tickUntil(a, b, c, "30000");
        c.setPopulation("30001");
        // changed(c) is the step the test relies on to send the new population to B.
        a.changed(c);
        tickUntil(a, b, c, "30001");

        b.entityManager.removeObjectInstance(c.getInstanceRTIid());
        assertNull(b.entityManager.getObjectInstance(c.getInstanceRTIid()));
    }

    /** A class without a factory is skipped; a factory that cannot make its object is reported. */
    @Test
    public void noObjectWithoutFactory() throws Exception {
        RTIKernel k = Fed.kernel("HelloWorld");
        HelloWorld a = new HelloWorld((RTIambassador1) k.createRTIAmbassador(), "A", k._orb());
        // Class handle 77 gets a name but no factory, so adding an instance of it leaves nothing
        // stored.
        RTILookUpTable.addObjectClass("Other", (short) 77);
        a.entityManager.addObjectInstance(5, (short) 77);
        assertNull(a.entityManager.getObjectInstance(5));
        // The factory gets a single "x" argument. The test expects the reflective construction to
        // fail with NoSuchMethodException, printed to System.err.
        a.entityManager.registerObjectFactory("Other", new RTIObjFactory(
                "edu.lornevex.Country", "Other", new Object[] { "x" }));
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            a.entityManager.addObjectInstance(5, (short) 77);
        } finally {
            // Restored in finally so that a failure cannot leave System.err redirected for later
            // tests.
            System.setErr(err);
        }
        assertNull(a.entityManager.getObjectInstance(5));
        assertTrue(out.toString(), out.toString().contains("Error: NoSuchMethodException"));

        // a country the RTI does not register (its class is not defined) is not kept
        Country x = new Country("X", "1");
        x.setObjectClassRTIid((short) 77);
        a.entityManager.addElement(x);
        assertNull(a.entityManager.getObjectInstance(-1));
    }
}
