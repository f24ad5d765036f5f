/*
 * Checks UpdateBroadcaster. Each fired update reaches each listener on a thread named Invoker-. A
 * listener still busy past the maximum process time is interrupted by the periodic sweep. Later
 * updates still reach both listeners, and stop ends the invoker threads.
 */
package edu;

import static org.junit.Assert.*;

import edu.garlator.GenericMessageBroadcaster;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

public class UpdateBroadcasterTest {

    /**
     * Records each delivery as the source text plus the delivering thread's name, and collects the
     * threads used. When slow is set, a source starting with "slow" sleeps 10 s, so only an
     * interrupt ends it early, and it is then marked " interrupted".
     */
    static class Rec implements UpdateListener {
        boolean slow;
        /**
         * Vector, because several invoker threads may add concurrently.
         */
        List<String> got = new Vector<String>();
        Set<Thread> threads = Collections.synchronizedSet(new HashSet<Thread>());

        public void updateOccurred(UpdateEvent e) {
            threads.add(Thread.currentThread());
            String s = (String) e.getSource();
            if (slow && s.startsWith("slow"))
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException ex) {
                    s += " interrupted";
                }
            got.add(s + " " + Thread.currentThread().getName());
        }
    }

    static void waitFor(List<String> l, int n) throws Exception {
        // Polls at most 60 × 50 ms, about 3 s. It never fails by itself, so the assertion after it
        // reports any shortfall.
        for (int i = 0; i < 60 && l.size() < n; i++)
            Thread.sleep(50);
    }

    /** Listeners told on invokers; the sweep interrupts one past the time; stop ends them. */
    @Test
    public void listenersToldSweptStopped() throws Exception {
        // A sweep every 100 ms with a 300 ms limit interrupts each 10 s sleep well within
        // waitFor's 3 s.
        GenericMessageBroadcaster.SWEEP_RATE = 100;
        UpdateBroadcaster ub = new UpdateBroadcaster();
        ub.setMaxProcesstime(300);
        Rec first = new Rec(), second = new Rec();
        first.slow = true;
        ub.addUpdateListener(first);
        ub.addUpdateListener(second);
        for (int i = 0; i < 3; i++)
            ub.fireUpdate("slow" + i);
        waitFor(first.got, 3);
        // Three different threads handled the three slow updates, and each was interrupted, per
        // the check below.
        assertEquals(3, first.threads.size());
        for (String s : first.got)
            assertTrue(s, s.matches("slow. interrupted Invoker-.*"));
        ub.fireUpdate("next");
        waitFor(second.got, 1);
        assertEquals(1, second.got.size());
        assertTrue(second.got.get(0), second.got.get(0).startsWith("next Invoker-"));
        waitFor(first.got, 4);
        assertTrue(first.got.get(3), first.got.get(3).startsWith("next Invoker-"));

        // After stop, every invoker that served the first listener must end within 2 s each.
        ub.stop();
        for (Thread t : first.threads) {
            t.join(2000);
            assertFalse(t.getName(), t.isAlive());
        }
    }
}
