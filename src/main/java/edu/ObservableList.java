package edu;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The whiteboard's display list: Elements in drawing order (the last is drawn on top). Every
 * change tells the listeners with updateOccurred(new UpdateEvent(this)), on the thread that made
 * the change and after the list's lock is released.
 */
public class ObservableList implements UpdateListenersRegistry {

    Vector elements = new Vector();
    Vector listeners = new Vector();

    public ObservableList() {
    }

    /**
     * Enumerates a copy, so painting may go on while another thread changes the list.
     */
    public Enumeration elements() {
        return ((Vector) elements.clone()).elements();
    }

    /**
     * Adds the element at the end. Null is ignored.
     */
    public void addElement(Element e) {
        if (e == null)
            return;
        elements.addElement(e);
        fireUpdate();
    }

    /**
     * Removes the element; the listeners are told only if it was in the list.
     */
    public void remove(Element e) {
        if (elements.removeElement(e))
            fireUpdate();
    }

    /**
     * Takes old out of the list (if it is there) and puts replacement at the end, so it is drawn
     * last. The listeners are told once.
     */
    public void replaceElementAtEnd(Element old, Element replacement) {
        synchronized (elements) {
            elements.removeElement(old);
            if (replacement != null)
                elements.addElement(replacement);
        }
        fireUpdate();
    }

    public void addUpdateListener(UpdateListener l) {
        if (l != null && !listeners.contains(l))
            listeners.addElement(l);
    }

    public void removeUpdateListener(UpdateListener l) {
        listeners.removeElement(l);
    }

    /**
     * Tells a copy of the listeners, so one may remove itself while being told.
     */
    protected void fireUpdate() {
        UpdateEvent ev = new UpdateEvent(this);
        Enumeration e = ((Vector) listeners.clone()).elements();
        while (e.hasMoreElements())
            ((UpdateListener) e.nextElement()).updateOccurred(ev);
    }
}
