package edu;

import java.util.EventListener;

/**
 * Told of changes by an UpdateListenersRegistry, an ObservableList or an Element.
 */
public interface UpdateListener extends EventListener {

    public void updateOccurred(UpdateEvent e);
}
