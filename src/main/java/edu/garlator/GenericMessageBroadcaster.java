/*
 * Runs a set of Invoker objects that take queued messages, plus a low-priority daemon that
 * periodically asks each Invoker to check itself against a time limit. Callers queue a message
 * with broadcastGenericMessage; a caller of waitForBroadcast blocks until the queue is non-empty,
 * removes the oldest message and hands it to the given Invoker through setGenericMessage. The
 * queue handshake uses this object's monitor for both wait and notify. Invokers exist only between
 * start() and stop(), while the sweep thread starts in the constructor and loops until the JVM
 * exits.
 */
package edu.garlator;

import java.util.Enumeration;
import java.util.Vector;

public class GenericMessageBroadcaster {

    /**
     * Number of Invokers start() creates; zero or a negative value makes start() create none.
     */
    private int fNumInvokers;
    private int fPriority;

    /**
     * Filled by start(), emptied by stop(), and walked by every sweep pass.
     */
    private Vector invokerPool = new Vector(); // holds all Invokers
    private Vector invokerPoolB = new Vector();

    private Object invokerPoolLock = new Object();
    private Object invokerPoolBLock = new Object();

    private Thread fControl;
    /**
     * Default limit in ms. The sweeper re-reads it on every pass.
     */
    private long fMaxProcesstime = TEN_SECONDS; // In milliseconds.

    /**
     * The sweep thread is created before the priority check, so an out-of-range priority throws
     * without starting it; a valid call starts sweeping at once, even before start().
     */
    public GenericMessageBroadcaster(int priority, int numOfInvokers) {
        fControl = new ControlThread(this);

        if (priority < Thread.MIN_PRIORITY || priority > Thread.MAX_PRIORITY)
            throw new IllegalArgumentException("Invalid thread priority: "
                    + priority);

        fNumInvokers = numOfInvokers;
        fPriority = priority;

        fControl.start();
    }

    public synchronized void start() {
        Invoker i;

        if (fNumInvokers == 0)
            return;

        // Invokers are numbered from fNumInvokers down to 1: with 3, ids 3, 2 and 1 are created in
        // that order, all with fPriority and this broadcaster.
        for (int ii = fNumInvokers; ii > 0; ii--) {
            i = new Invoker(ii, fPriority, this);
            invokerPool.addElement(i);

        }
    }

    /**
     * Signals each Invoker, then empties the pool so later sweeps find nothing to check; the sweep
     * thread itself keeps running.
     */
    public synchronized void stop() {
        Invoker i;
        Enumeration e = invokerPool.elements();
        while (e.hasMoreElements()) {
            i = (Invoker) (e.nextElement());
            i.timeToStop();
        }
        invokerPool.removeAllElements();
    }

    private Vector vGenericMessages = new Vector();

    Object vGenericMessageLock = new Object();

    /**
     * Null messages are dropped. The method holds this object's monitor, which notify() requires
     * and which waitForBroadcast waits on; each queued message wakes at most one waiting caller.
     */
    public synchronized void broadcastGenericMessage(GenericMessage m) {
        if (m == null)
            return;

        synchronized (vGenericMessageLock) {
            vGenericMessages.addElement(m);
        }
        notify();
    }

    /**
     * The loop re-tests the queue after every wake-up, since another caller may have taken the
     * message first or the wake-up may be spurious. Messages leave in arrival order; with a null
     * invoker the message is still removed and then dropped.
     */
    public void waitForBroadcast(Invoker invoker) throws InterruptedException {
        GenericMessage genericMessage = null;

        synchronized (this) {
            while (vGenericMessages.size() == 0)
                wait();
            genericMessage = (GenericMessage) vGenericMessages.elementAt(0);
            vGenericMessages.removeElementAt(0);
        }

        if (invoker != null) {
            if (genericMessage != null) {
                invoker.setGenericMessage(genericMessage);
            }
        }
    }

    Vector listeners = new Vector();

    Object listenersLock = new Object();

    public void addListener(Object l) {
        synchronized (listenersLock) {
            listeners.addElement(l);
        }
    }

    public void removeListener(Object l) {
        synchronized (listenersLock) {
            listeners.removeElement(l);
        }
    }

    /**
     * Enumerates the live vector, not a snapshot.
     */
    public Enumeration getListeners() {
        return listeners.elements();
    }

    public int getNumberOfListeners() {
        return listeners.size();
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when no listener is registered.
     */
    public Object getFirstListener() {
        return listeners.elementAt(0);
    }

    public int getNumThreads() {
        return fNumInvokers;
    }

    public void setMaxProcesstime(long maxProcesstime) {
        fMaxProcesstime = maxProcesstime;
    }

    public long getMaxProcesstime() {
        return fMaxProcesstime;
    }

    /**
     * Daemon at minimum priority, so it never keeps the JVM alive on its own.
     */
    static class ControlThread extends Thread {

        private GenericMessageBroadcaster broadcaster;

        ControlThread(GenericMessageBroadcaster b) {
            broadcaster = b;
            setPriority(Thread.MIN_PRIORITY);
            setDaemon(true);
        }

        public void run() {
            long maxProcesstime;
            long currentTime;

            while (true) {
                try {
                    // An interrupt only cuts the sleep short; the loop carries on.
                    Thread.sleep(SWEEP_RATE);
                } catch (InterruptedException ie) {
                }

                // The limit is re-read each pass, so setMaxProcesstime takes effect within one
                // sweep, 4000 ms with the default SWEEP_RATE.
                maxProcesstime = broadcaster.getMaxProcesstime();
                currentTime = System.currentTimeMillis();

                broadcaster.checkForTimeout(currentTime, maxProcesstime);
            }
        }
    }

    static class SweeperThread extends Thread {
        private GenericMessageBroadcaster broadcaster;

        SweeperThread(GenericMessageBroadcaster b) {
            broadcaster = b;
            setPriority(Thread.MIN_PRIORITY);
            setDaemon(true);
        }

        public void run() {
            long maxProcesstime;
            long currentTime;

            while (true) {
                try {
                    Thread.sleep(SWEEP_RATE);
                } catch (InterruptedException ie) {
                }

                maxProcesstime = broadcaster.getMaxProcesstime();
                currentTime = System.currentTimeMillis();

                broadcaster.checkForTimeout(currentTime, maxProcesstime);
            }
        }
    }

    void checkForTimeout(long now, long maxProcesstime) {
        Invoker invoker;
        Enumeration e = invokerPool.elements();
        while (e.hasMoreElements()) {
            invoker = (Invoker) e.nextElement();

            invoker.checkForTimeout(now, maxProcesstime);
        }
    }

    public final static long TEN_SECONDS = 10000;
    public final static long THIRTY_SECONDS = 30000;
    public final static long SIXTY_SECONDS = 60000;
    /**
     * Not final: a change alters the sleep of the next pass of any running sweep loop.
     */
    public static int SWEEP_RATE = 4000;

}
