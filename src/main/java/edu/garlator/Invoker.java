package edu.garlator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import edu.util.ErrorReport;

/**
 * A thread of a GenericMessageBroadcaster's pool. It starts itself and takes one message at a time
 * from waitForBroadcast; each message's method is called on every listener of the broadcaster. A
 * daemon, so a broadcaster never stopped does not keep the JVM alive.
 */
public class Invoker extends Thread {
    int id;
    GenericMessageBroadcaster broadcaster;

    private boolean stopped = false;
    private GenericMessage current = null; // the message being run, null when idle
    private long startTime = 0; // when current was started
    private boolean timedOut = false; // current has been interrupted by checkForTimeout

    public Invoker(int id, int priority, GenericMessageBroadcaster b) {
        super("Invoker-" + id);
        this.id = id;
        broadcaster = b;
        setPriority(priority);
        setDaemon(true);
        start();
    }

    /**
     * Waits for messages until timeToStop. An interrupt while waiting only ends the thread after
     * timeToStop.
     */
    public void run() {
        while (!isStopped()) {
            try {
                broadcaster.waitForBroadcast(this);
            } catch (InterruptedException e) {
                // timeToStop, checked by the loop
            } catch (RuntimeException e) {
                ErrorReport.displayErrorMessage("Invoker " + id + ": " + e);
            }
        }
    }

    /**
     * Calls the message's method on every listener the broadcaster has now. A listener without the
     * method, or one that throws, is reported and the others are still called. When
     * checkForTimeout has interrupted this message, the listeners not yet called are skipped.
     */
    public void setGenericMessage(GenericMessage m) {
        Vector targets = new Vector();
        synchronized (broadcaster.listenersLock) {
            Enumeration e = broadcaster.getListeners();
            while (e.hasMoreElements())
                targets.addElement(e.nextElement());
        }

        synchronized (this) {
            if (stopped)
                return;
            current = m;
            startTime = System.currentTimeMillis();
            timedOut = false;
        }
        try {
            Enumeration e = targets.elements();
            while (e.hasMoreElements() && !isTimedOut()) {
                Object listener = e.nextElement();
                try {
                    Method method = m.getMethodFor(listener);
                    method.invoke(listener, m.getArguments());
                } catch (InvocationTargetException ex) {
                    ErrorReport.displayErrorMessage("Invoker " + id + ": "
                            + m.getMethodName() + " failed in "
                            + listener.getClass().getName() + ": "
                            + ex.getTargetException());
                } catch (IllegalAccessException ex) {
                    ErrorReport.displayErrorMessage("Invoker " + id
                            + ": cannot call " + m.getMethodName() + " on "
                            + listener.getClass().getName() + ": " + ex);
                } catch (RuntimeException ex) {
                    // edu.garlator.NoSuchMethodException and IllegalArgumentException
                    ErrorReport.displayErrorMessage("Invoker " + id + ": " + ex);
                }
            }
        } finally {
            synchronized (this) {
                current = null;
                startTime = 0;
                // clears an interrupt from checkForTimeout, so it cannot break the next wait
                if (timedOut && !stopped)
                    Thread.interrupted();
                timedOut = false;
            }
        }
    }

    /**
     * Interrupts this invoker when it has been running one message for longer than
     * maxProcessTime ms; it then goes on with the next message. A message is interrupted once.
     */
    public synchronized void checkForTimeout(long now, long maxProcessTime) {
        if (current == null || timedOut)
            return;
        if (now - startTime > maxProcessTime) {
            timedOut = true;
            ErrorReport.displayErrorMessage("Invoker " + id + ": "
                    + current.getMethodName() + " took more than "
                    + maxProcessTime + " ms; interrupted");
            interrupt();
        }
    }

    /**
     * Ends the thread: at once when it is waiting, else after the message it is running (the
     * listeners are not interrupted for it).
     */
    public synchronized void timeToStop() {
        stopped = true;
        if (current == null)
            interrupt();
    }

    synchronized boolean isStopped() {
        return stopped;
    }

    synchronized boolean isTimedOut() {
        return timedOut;
    }
}
