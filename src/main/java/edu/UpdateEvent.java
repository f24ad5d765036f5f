package edu;

import java.util.EventObject;

/**
 * Tells an UpdateListener that something changed; the source is the object that changed (or the
 * list or broadcaster that holds it). The source must not be null.
 */
public class UpdateEvent extends EventObject {

    public UpdateEvent(Object src) {
        super(src);
    }
}
