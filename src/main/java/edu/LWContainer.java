package edu;

import java.awt.Container;

/**
 * A lightweight container (no native peer) for a tool's controls; set its layout and add
 * components as with any Container.
 */
public class LWContainer extends Container {

    public LWContainer() {
        super();
    }
}
