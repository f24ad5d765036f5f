/*
 * Provides a fixed-size panel that draws a shared element list through an off-screen buffer and
 * repaints whenever the list reports an update. While a tool is set, every mouse event goes to
 * that tool instead of the normal Swing handling. paint and paintComponent both route into update.
 * There, each repaint clears the buffer, draws only the elements that intersect the clip, and
 * copies the buffer to the screen.
 */
package edu;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JPanel;

public class WBContainer extends JPanel implements UpdateListener {

    ObservableList elements;
    Dimension dim;
    Image offscreen;
    Graphics offgraphics;
    Dimension offscreensize;
    Tool currentTool;
    public WBContainer(ObservableList elements,Dimension dim){
        enableEvents(MouseEvent.MOUSE_EVENT_MASK|
                         MouseEvent.MOUSE_MOTION_EVENT_MASK);//mouse events reach processEvent and the current tool
        this.elements=elements;
        this.dim=dim;
        this.elements.addUpdateListener(this);
         setOpaque(true);
    }

    public void setTool(Tool tool){
        this.currentTool=tool;
    }

    public ObservableList getElements() {
        return elements;
    }
    protected void processEvent(AWTEvent e)
    {
        // While a tool is set, super.processEvent is skipped, so listeners registered on this
        // panel get no events.
        if(currentTool!=null){
            currentTool.processEvent(e);
        }else{
            super.processEvent(e);
        }
    }


    public Dimension getMinimumSize(){
         // Returns a fresh copy so that callers cannot change the stored dim.
         return new Dimension(dim);
    }
    public Dimension getPreferredSize(){
         return getMinimumSize();
    }
    public void updateOccurred(UpdateEvent ev){
        repaint();
    }



    public void addElement(Element elm){
        System.out.println("addElement:");
        elements.addElement(elm);
        repaint();
    }
    public void removeElement(Element elm){
        System.out.println("removeElement:");
        elements.remove(elm);
         repaint();
    }

    public void paint(Graphics g) {
        // Routes painting through update so that all drawing uses the off-screen buffer.
        update(g);
    }

     public void paintComponent(Graphics g) {
        update(g);
    }

    public void update(Graphics g) {
        Dimension d = getSize();
        //check if offscreenimage or graphics have changed...
        if((offscreen == null) || (d.width != offscreensize.width) || (d.height != offscreensize.height)){
            // The buffer is reallocated when none exists or the size has changed. Because
            // offscreen is tested first, offscreensize is never read before it is set.
            offscreen = createImage(d.width,d.height);
             offscreensize=d;
            offgraphics=offscreen.getGraphics();
            offgraphics.setFont(getFont());
        }
        // Erase background
        offgraphics.setColor(getBackground());
        offgraphics.fillRect(0,0,d.width,d.height);
        Rectangle r = g.getClipBounds();
        // With no clip, the whole component counts as the repaint area.
        if (r == null) r = new Rectangle(getSize());
        //drawn elements
         Enumeration allels=elements.elements();

        // Null entries in the list are skipped.
        while(allels.hasMoreElements()){
            Element s=(Element)allels.nextElement();
            //only elements that intersect the repaint area are drawn
            if(s!=null && s.getBounds().intersects(r)){
                s.paint(offgraphics);
            }
        }
        //paint off screen image again but this time use g...
        g.drawImage(offscreen,0,0,null);
    }

}
