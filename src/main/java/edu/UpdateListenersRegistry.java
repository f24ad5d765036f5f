package edu;

/**
 * Something that keeps UpdateListeners and tells them when it changes.
 */
public interface UpdateListenersRegistry {

    public void addUpdateListener(UpdateListener l);

    public void removeUpdateListener(UpdateListener l);
}
