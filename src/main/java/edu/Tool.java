/*
 * Declares what a tool supplies and receives: an element list, a display, a network, controls,
 * forwarded events and disposal.
 */
package edu;

import java.awt.AWTEvent;
import java.awt.Component;

public interface Tool {

    public void setDisplayList(ObservableList elements);
    public Component getDisplay();
    public void setDisplay(WBContainer renderer);
    public Component getControls();
    public void dispose();
    public void processEvent(AWTEvent e);
    public void setNetwork(WB network);
}
