/*
 * Implements a drag-to-move tool over a shared element list. A press selects the last enumerated
 * element whose bounds contain the point. A drag tracks the offset from the press point and
 * repaints. A release hands the element, together with its getTranslated result, to the list.
 * setDisplay or setDisplayList must run before mouse events arrive, because the press handler
 * enumerates elements. Only setDisplayList registers this tool for updates, and dispose removes
 * that registration.
 */
package edu;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

public class Select extends Component implements Tool, UpdateListener{
    ObservableList elements;
    WBContainer renderer;
    WB network;
    Element selected;
    /**
     * x0,y0 hold the press point and x1,y1 the latest mouse point; every offset is x1-x0, y1-y0
     * from the press, not from the previous event.
     */
    int x0,y0,x1,y1;
    public Select(){
        enableEvents(MouseEvent.MOUSE_EVENT_MASK|
             MouseEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void setNetwork(WB network){
        this.network = network;
    }
    public void setDisplay(WBContainer renderer){
        this.renderer=renderer;
        // Takes the renderer's list but, unlike setDisplayList, does not register as an update
        // listener.
        this.elements = this.renderer.getElements();
    }
    public void setDisplayList(ObservableList elements) {
        this.elements=elements;
        this.elements.addUpdateListener(this);
    }
    public Component getDisplay(){
        return this;
    }
    public Component getControls(){
        Container c = new LWContainer();
        c.setLayout(new BorderLayout());
        c.add("North", new Label("Select Tool", Label.CENTER));

        return c;
    }
    public void dispose() {
         // Needs elements to be set first, otherwise this throws a NullPointerException.
         elements.removeUpdateListener(this);
    }
    public void updateOccurred(UpdateEvent event){
    }
    boolean isSelected = false;
    public void processEvent(AWTEvent evt)
    {
        // The base component's own handling runs before the selection logic.
        super.processEvent(evt);
        if(evt instanceof MouseEvent){
            MouseEvent e = (MouseEvent)evt;
            switch(e.getID())
            {
                case MouseEvent.MOUSE_PRESSED:
                {
                    System.out.println("MouseEvent.MOUSE_PRESSED!");

                    Element old = selected;//hold the old one...
                    // Setting x1 and y1 equal to the press point makes the offset zero, so the
                    // outline in paint sits on the element's bounds until a drag happens.
                    x0 = x1 = e.getX();
                    y0 = y1 = e.getY();

                    selected = null;//no element is selected unless one is found under the mouse
                    Enumeration it = elements.elements();
                    if(!it.hasMoreElements()) {
                        System.out.println("There is nothing to pick!");
                    }
                    while(it.hasMoreElements()) {
                        Element el = (Element)it.nextElement();
                        if(el == null)
                            continue;
                        if(el.getBounds().contains(x0,y0)) {//the last element under the mouse gets selected
                            selected = el;
                             isSelected = true;
                        }
                    }
                    if(selected != old){
                        this.repaint();
                        return;
                    }
                }
                break;
            case MouseEvent.MOUSE_DRAGGED:

                if(selected != null){
                    x1 = e.getX();
                    y1 = e.getY();
                    // For example, a press at (10,10) and a drag to (25,12) give a translation of
                    // (15,2).
                    selected.getTranslated(x1-x0, y1-y0);
                    if(renderer!=null){
                        renderer.repaint();
                    }
                }
                break;
            case MouseEvent.MOUSE_RELEASED:
                if(selected != null){
                    x1 = e.getX();
                    y1 = e.getY();
                    // For example, a press at (10,10) and a release at (30,15) pass the element
                    // and its translation by (20,5) to the list.
                    elements.replaceElementAtEnd(selected, selected.getTranslated(x1-x0, y1-y0));

                    // Clearing the selection makes later drags and releases do nothing until the
                    // next press finds an element.
                    selected = null;
                    if(renderer!=null){
                        renderer.repaint();
                    }
                }else{
                    System.out.println(" selected is NULL!");

                }
                break;
            }
        }
    }
    public void paint(Graphics g) {
        if(selected != null) {
            Rectangle r = selected.getBounds();
            g.setColor(Color.red);
            // Draws the outline one pixel outside the element's bounds, shifted by the current
            // drag offset so that it follows the mouse.
            g.drawRect(r.x-1 + x1-x0, r.y-1 + y1-y0, r.width+1, r.height+1);
        }
    }
}
