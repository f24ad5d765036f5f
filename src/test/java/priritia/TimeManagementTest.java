/*
 * Exercises time management across three federates on one kernel: a regulates, b is usually the
 * constrained one, and c stays unconstrained. Each test turns services on through the TimeManager
 * and has a send timestamped Name updates. It then compares the lines a federate's tick returns
 * with strings built by got and reflect. Confirmations and grants arrive on the next tick, while
 * queries answer at once. With a regulating at time T and lookahead L, b's advances stop at LBTS =
 * T + L.
 */
package priritia;

import static org.junit.Assert.*;

import RTIcap.AsynchronousDeliveryAlreadyDisabled;
import RTIcap.AsynchronousDeliveryAlreadyEnabled;
import RTIcap.AttributeHandleValuePair;
import RTIcap.EventRetractionHandle;
import RTIcap.InvalidFederationTime;
import RTIcap.ParameterHandleValuePair;
import RTIcap._Boolean;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import npacrti.TimeManagerInterface;

import org.junit.Before;
import org.junit.Test;

/**
 * Time management as federates use it: a publishes Country.Name and registers an instance that b
 * and c subscribe to; the time services are reached through the execution's TimeManager.
 */
public class TimeManagementTest {

    RTIKernel k;
    Fed a, b, c;
    TimeManagerInterface tm;
    int obj;

    @Before
    public void join() throws Exception {
        k = Fed.kernel("HelloWorld");
        a = new Fed(k, "HelloWorld", "a");
        b = new Fed(k, "HelloWorld", "b");
        c = new Fed(k, "HelloWorld", "c");
        tm = k.getTimeManager("HelloWorld");
        short cls = a.amb.getObjectClassHandle("Country");
        short[] name = {a.amb.getAttributeHandle("Name", cls)};
        a.amb.publishObjectClass(cls, name);
        b.amb.subscribeObjectClassAttributes(cls, name);
        c.amb.subscribeObjectClassAttributes(cls, name);
        obj = a.amb.registerObjectInstance(cls);
        // Ticking b and c here drains what registration queued for them, so each test sees only
        // its own events.
        b.tick();
        c.tick();
    }

    /** a updates Name (handle 1) to "v"+t with time t. */
    void send(int t) throws Exception {
        a.fedEx.getObjectManager().updateAttributeValuesWithTime(obj, new AttributeHandleValuePair[] {
            new AttributeHandleValuePair((short) 1, ("v" + t).getBytes())}, t, "", a, a.id);
    }

    List<String> got(String... lines) {
        return Arrays.asList(lines);
    }

    String reflect(int t) {
        return "reflect " + obj + " 1=v" + t + " @" + t + ".0";
    }

    @Test
    public void enablingRegulationAndConstrainedIsToldOnTickAndListed() throws Exception {
        tm.enableTimeRegulation(0, 1, a.id);
        tm.enableTimeConstrained(b.id);
        // Enabling is confirmed only on the next tick, together with the federate's time, here
        // 0.0.
        assertEquals(got("regulation 0.0"), a.tick());
        assertEquals(got("constrained 0.0"), b.tick());
        // The execution's regulating and constrained maps are keyed by federate id and hold the
        // same FederateInfo objects; disabling removes the entries.
        assertSame(a.fedEx.getFederateInfo(a.id), a.fedEx.regulatingFederates.get(a.id));
        assertSame(a.fedEx.getFederateInfo(b.id), a.fedEx.constrainedFederates.get(b.id));
        tm.disableTimeRegulation(a.id);
        tm.disableTimeConstrained(b.id);
        assertTrue(a.fedEx.regulatingFederates.isEmpty());
        assertTrue(a.fedEx.constrainedFederates.isEmpty());
    }

    @Test
    public void advancesAreGrantedWithinLBTS() throws Exception {
        tm.enableTimeRegulation(0, 2, a.id);
        tm.enableTimeConstrained(b.id);
        a.tick();
        b.tick();
        send(1);
        send(4);
        tm.nextEventRequest(10, b.id);
        // With a at 0 and lookahead 2, LBTS for b is 2: the event at 1 is delivered, and the grant
        // stops at that event's time, 1.
        assertEquals(got(reflect(1), "grant 1.0"), b.tick());
        // the event at 4 lies beyond LBTS 2: granted 2, not delivered
        tm.nextEventRequest(10, b.id);
        assertEquals(got("grant 2.0"), b.tick());
        // a is not constrained, so its request to 5 is granted without waiting, which raises LBTS
        // to 5 + 2 = 7.
        tm.timeAdvanceRequest(5, a.id);
        assertEquals(got("grant 5.0"), a.tick());
        assertEquals(7, tm.queryLBTS(b.id), 0); // as it stands now, not as b's last request saw it
        tm.timeAdvanceRequest(10, b.id);
        // The event at 4 now lies within LBTS 7; b asked for 10 but is granted only 7.
        assertEquals(got(reflect(4), "grant 7.0"), b.tick());
    }

    @Test
    public void timedUpdatesReachConstrainedInTimeStampOrder() throws Exception {
        tm.enableTimeConstrained(b.id);
        b.tick();
        send(3);
        send(1);
        send(2);
        send(0);
        // Unconstrained c gets the updates on its first tick, in the order sent; constrained b
        // gets none before it asks to advance.
        assertEquals(got(reflect(3), reflect(1), reflect(2), reflect(0)), c.tick());
        assertEquals(got(), b.tick());
        tm.timeAdvanceRequest(2, b.id);
        // Advancing to 2 releases the events up to 2 in time stamp order, and the event at 3 waits
        // for the advance to 3.
        assertEquals(got(reflect(0), reflect(1), reflect(2), "grant 2.0"), b.tick());
        tm.timeAdvanceRequest(3, b.id);
        assertEquals(got(reflect(3), "grant 3.0"), b.tick());

        a.fedEx.getDeclarationManager().publishInteractionClass((short) 1, a.id);
        a.fedEx.getDeclarationManager().subscribeInteractionClass((short) 1, b.id);
        ParameterHandleValuePair[] p = {};
        a.fedEx.getObjectManager().sendInteractionWithTime((short) 1, p, 9, "", a, a.id);
        a.fedEx.getObjectManager().sendInteractionWithTime((short) 1, p, 8, "", a, a.id);
        // Interactions sent with times 9 then 8 reach b on tick in that order, with no advance
        // requested.
        assertEquals(got("receive 1 @9.0", "receive 1 @8.0"), b.tick());
    }

    @Test
    public void aRefusedGrantEndsTheAdvance() throws Exception {
        b.refuseGrant = true;
        // With refuseGrant set on b, the advance to 1 ends in InvalidFederationTime, and the next
        // request to 2 is then granted as usual.
        assertThrows(InvalidFederationTime.class, () -> tm.timeAdvanceRequest(1, b.id));
        tm.timeAdvanceRequest(2, b.id);
        assertEquals(got("grant 2.0"), b.tick());
    }

    @Test
    public void queriesAnswerTheFederatesValues() throws Exception {
        // A negative lookahead reads back as 0, both when given on enabling and when given through
        // modifyLookahead.
        tm.enableTimeRegulation(0, -3, a.id);
        assertEquals(0, tm.queryLookahead(a.id), 0);
        tm.modifyLookahead(2, a.id);
        assertEquals(2, tm.queryLookahead(a.id), 0);
        tm.modifyLookahead(-1, a.id);
        assertEquals(0, tm.queryLookahead(a.id), 0);
        tm.modifyLookahead(2, a.id);
        tm.enableTimeConstrained(b.id);
        tm.timeAdvanceRequest(10, b.id);
        // b's request to 10 is granted up to LBTS 0 + 2 within the call, before any tick; with
        // nothing queued, the minimum next event time is that same 2.
        assertEquals(2, tm.queryFederateTime(b.id), 0);
        assertEquals(2, tm.queryLBTS(b.id), 0);
        assertEquals(2, tm.queryMinNextEventTime(b.id), 0);
        send(1);
        assertEquals(1, tm.queryMinNextEventTime(b.id), 0);
    }

    @Test
    public void asynchronousDeliveryDeliversWithoutTick() throws Exception {
        tm.enableAsynchronousDelivery(c.id);
        try {
            tm.enableAsynchronousDelivery(c.id);
            fail();
        } catch (AsynchronousDeliveryAlreadyEnabled e) {
        }
        send(5);
        // Waits up to 50 times 100 ms for the update at 5 to reach c.got without any tick.
        for (int i = 0; i < 50 && c.got.isEmpty(); i++)
            Thread.sleep(100);
        Thread.sleep(100); // let the thread finish its pass before it is stopped
        tm.disableAsynchronousDelivery(c.id);
        try {
            tm.disableAsynchronousDelivery(c.id);
            fail();
        } catch (AsynchronousDeliveryAlreadyDisabled e) {
        }
        // An update delivered asynchronously is not delivered again, so tick finds nothing and
        // returns RTI_FALSE.
        assertEquals(_Boolean.RTI_FALSE, c.amb.tick());
        assertEquals(got(reflect(5)), c.got);

        // disabled while a callback runs: the event is delivered once, not again on tick
        final CountDownLatch in = new CountDownLatch(1);
        // d counts the latch down on entering its reflect callback and then sleeps 300 ms, so the
        // disable below runs while that callback is still in progress.
        Fed d = new Fed(k, "HelloWorld", "d") {
            public void reflectAttributeValuesWithTime(int i, AttributeHandleValuePair[] v, double t, String s,
                                                       EventRetractionHandle e) {
                in.countDown();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException x) {
                }
                super.reflectAttributeValuesWithTime(i, v, t, s, e);
            }
        };
        d.amb.subscribeObjectClassAttributes((short) 10, new short[] {1});
        d.tick();
        tm.enableAsynchronousDelivery(d.id);
        send(6);
        assertTrue(in.await(5, TimeUnit.SECONDS));
        tm.disableAsynchronousDelivery(d.id);
        assertEquals(_Boolean.RTI_FALSE, d.amb.tick());
        assertEquals(got(reflect(6)), d.got);
    }

    @Test
    public void tickAnswersWhetherAnythingWasDelivered() throws Exception {
        send(5);
        // c is not constrained, so the first tick delivers the update and returns RTI_TRUE; the
        // second finds nothing.
        assertEquals(_Boolean.RTI_TRUE, c.amb.tick());
        assertEquals(_Boolean.RTI_FALSE, c.amb.tick());
    }
}
