/*
 * Checks the data distribution manager of a HelloWorld execution. Regions get ids 1, 2, … in
 * creation order and can be modified and deleted. Interactions and update requests sent with a
 * region reach only federates whose own regions intersect it. A plain class subscriber still gets
 * interactions.
 */
package priritia;

import static org.junit.Assert.*;

import RTIcap.Extent;
import RTIcap.ParameterHandleValuePair;
import RTIcap.Region;
import RTIcap.RegionNotKnown;

import java.util.Arrays;
import java.util.Collections;

import npacrti.DataDistributionManagerInterface;

import org.junit.Test;

public class DataDistributionManagerTest {

    /**
     * A region with one extent from lo to hi. Ranges that meet at an end point count as
     * intersecting: [0,5] meets [5,5.5].
     */
    static Region reg(double lo, double hi) {
        return new Region(0, new Extent[] { new Extent(1, lo, hi) });
    }

    @Test
    public void regionsAreCreatedModifiedAndDeleted() throws Exception {
        RTIKernel k = Fed.kernel("HelloWorld");
        Fed a = new Fed(k, "HelloWorld", "a");
        DataDistributionManagerInterface ddm = k.getDataDistributionManager("HelloWorld");
        // Ids start at 1 and rise by one per region.
        assertEquals(1, ddm.createRegion(reg(0, 5), a.id));
        assertEquals(2, ddm.createRegion(reg(0, 5), a.id));
        Region r = reg(6, 9);
        ddm.notifyAboutRegionModification(1, r, a.id);
        // The region keeps the very definition object passed in, not a copy.
        assertSame(r, ((DataDistributionManager) ddm).region(1).regionDefinition);
        ddm.deleteRegion(1, a.id);
        // After deletion the id is unknown to both modify and delete.
        try {
            ddm.notifyAboutRegionModification(1, r, a.id);
            fail();
        } catch (RegionNotKnown e) {
        }
        try {
            ddm.deleteRegion(1, a.id);
            fail();
        } catch (RegionNotKnown e) {
        }
    }

    @Test
    public void interactionsReachSubscribersOfIntersectingRegions() throws Exception {
        RTIKernel k = Fed.kernel("HelloWorld");
        Fed a = new Fed(k, "HelloWorld", "a"), b = new Fed(k, "HelloWorld", "b"),
            c = new Fed(k, "HelloWorld", "c"), d = new Fed(k, "HelloWorld", "d");
        DataDistributionManagerInterface ddm = a.fedEx.getDataDistributionManager();
        // b's region covers [0,5] and c's [6,9]. a sends on [5,5.5], which meets b's region only
        // at 5 and misses c's entirely.
        int rb = ddm.createRegion(reg(0, 5), b.id), rc = ddm.createRegion(reg(6, 9), c.id);
        int ra = ddm.createRegion(reg(5, 5.5), a.id);
        ddm.subscribeInteractionClassWithRegion((short) 1, rb, b.id);
        ddm.subscribeInteractionClassWithRegion((short) 1, rc, c.id);
        // d subscribes without a region and receives anyway.
        k.getDeclarationManager("HelloWorld").subscribeInteractionClass((short) 1, d.id);
        ParameterHandleValuePair[] p = { new ParameterHandleValuePair((short) 1, "hi".getBytes()) };
        ddm.sendInteractionWithRegion((short) 1, p, "t", ra, a.id);
        assertEquals(Arrays.asList("receive 1 1=hi"), b.tick());
        assertEquals(Collections.emptyList(), c.tick());
        assertEquals(Arrays.asList("receive 1 1=hi"), d.tick());
        ddm.unsubscribeInteractionClassWithRegion((short) 1, rb, b.id);
        ddm.sendInteractionWithRegion((short) 1, p, "t", ra, a.id);
        // With its region subscription withdrawn, b gets nothing, while d is unaffected.
        assertEquals(Collections.emptyList(), b.tick());
        assertEquals(Arrays.asList("receive 1 1=hi"), d.tick());
    }

    @Test
    public void updateRequestsReachOwnersOfIntersectingAttributes() throws Exception {
        RTIKernel k = Fed.kernel("HelloWorld");
        Fed a = new Fed(k, "HelloWorld", "a"), b = new Fed(k, "HelloWorld", "b"),
            c = new Fed(k, "HelloWorld", "c");
        DataDistributionManagerInterface ddm = k.getDataDistributionManager("HelloWorld");
        short[] both = { 1, 2 };
        a.amb.publishObjectClass((short) 10, both);
        b.amb.publishObjectClass((short) 10, both);
        int oa = a.amb.registerObjectInstance((short) 10), ob = b.amb.registerObjectInstance((short) 10);
        int ra = ddm.createRegion(reg(0, 5), a.id), rb = ddm.createRegion(reg(6, 9), b.id);
        int rq = ddm.createRegion(reg(4, 4), c.id);
        // a's object is associated with [0,5] for attribute 1, and b's object with [6,9] for both
        // attributes. The request region [4,4] intersects only a's.
        ddm.associateRegionForUpdates(ra, oa, new short[] { 1 }, a.id);
        ddm.associateRegionForUpdates(rb, ob, both, b.id);
        ddm.requestClassAttributeValueUpdateWithRegion((short) 10, both, rq, c.id);
        // a is asked for attributes 1 and 2, one provide callback each.
        assertEquals(Arrays.asList("provide " + oa + " [1]", "provide " + oa + " [2]"), a.tick());
        assertEquals(Collections.emptyList(), b.tick());
        ddm.unassociateRegionForUpdates(rb, ob, b.id);
        ddm.requestClassAttributeValueUpdateWithRegion((short) 10, both, rq, c.id);
        // Once unassociated, b's object is no longer kept out by [6,9] and is asked for both
        // attributes.
        assertEquals(Arrays.asList("provide " + ob + " [1]", "provide " + ob + " [2]"), b.tick());
    }
}
