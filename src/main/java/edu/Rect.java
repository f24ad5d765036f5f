/*
 * Rect is a drawing tool that lets the user drag out a rectangle on its own component. A mouse
 * press creates a RectElement at the press point in the current color and registers it with the
 * network if one is set. Drags and the release reshape that element through setCord, and each of
 * these steps repaints the renderer. While a drag is active, paint outlines the span between the
 * press point and the current point. setDisplay must be called before any mouse event, because
 * each handled case calls renderer.repaint.
 */
package edu;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

public class Rect extends Component implements  Tool,  ItemListener {
  /**
   * Maps the names offered in the color Choice to colors; itemStateChanged looks up the selected
   * name here.
   */
  static Hashtable colorList = new Hashtable();
  static {
    colorList.put("white",      Color.white);
    colorList.put("light grey", Color.lightGray);
    colorList.put("grey",       Color.gray);
    colorList.put("dark grey",  Color.darkGray);
    colorList.put("black",      Color.black);
    colorList.put("red",        Color.red);
    colorList.put("pink",       Color.pink);
    colorList.put("orange",     Color.orange);
    colorList.put("yellow",     Color.yellow);
    colorList.put("green",      Color.green);
    colorList.put("magenta",    Color.magenta);
    colorList.put("cyan",       Color.cyan);
    colorList.put("blue",       Color.blue);
  }

  WBContainer renderer;
  ObservableList contents;

  public void setDisplay(WBContainer renderer) {
    this.renderer = renderer;
  }

  WB network;

  public void setNetwork(WB network){
    this.network = network;
    System.out.println("Network is on!");
  }

  public void setDisplayList(ObservableList contents) {
    this.contents = contents;
  }

  public Component getDisplay() {
    return this;
  }

  public Component getControls() {
    Container c = new LWContainer();
    c.setLayout(new BorderLayout());
    c.add("North", new Label("Rectangle Tool", Label.CENTER));
    Choice choice = new Choice();
    // Hashtable key order follows hashing, so the menu order is not the insertion order above.
    Enumeration names = colorList.keys();
    while (names.hasMoreElements()) choice.addItem((String)names.nextElement());
    // Preselects black to match the initial value of the color field.
    choice.select("black");
    c.add("Center", choice);
    choice.addItemListener(this);
    return c;
  }

  public void dispose() {
  }

  public void itemStateChanged(ItemEvent e) {
    // Only rectangles started after this change get the new color; the element already being drawn
    // keeps its own.
    color = ( (Color) colorList.get(e.getItem()));
  }

  public Rect() {
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }


  Color color = Color.black;
  int x0, y0 , x1 , y1;
  RectElement myElement;
  public void processEvent(AWTEvent e) {
    super.processEvent(e);
     if(e instanceof MouseEvent)
        {
	    MouseEvent me = (MouseEvent) e;
	    switch(me.getID()){
      case MouseEvent.MOUSE_DRAGGED: {
        x1 = me.getX();
        y1 = me.getY();
        active = true;
	// Example: a press at (10,20) and a drag to (4,25) give x 4, y 20, width 7, height 6; the
	// added 1 keeps a zero-distance drag one pixel wide.
	myElement.setCord(Math.min(x0, x1), Math.min(y0, y1),
                               1 + Math.abs(x0 - x1),
                               1 + Math.abs(y0 - y1));

        renderer.repaint();
        return;
			       }
      case MouseEvent.MOUSE_PRESSED: {
            x0 = me.getX();
            y0 = me.getY();
            myElement = new RectElement(x0,y0,1,1,color);
	    if(network!=null){
	    	network.registerRti(myElement);
	    }
            renderer.repaint();
	    return;
					}
      case MouseEvent.MOUSE_RELEASED: {
        if (active) {
		 x1 = me.getX();
                 y1 = me.getY();
                 active = false;
     		 myElement.setCord(Math.min(x0, x1), Math.min(y0, y1),
                               1 + Math.abs(x0 - x1),
                               1 + Math.abs(y0 - y1));
		 renderer.repaint();
        }
	return;
				      }
	    }
	 }
      }
  boolean active;
  public void paint(Graphics g) {
    if (active) {
      g.setColor(color);
      g.drawRect(Math.min(x0, x1), Math.min(y0, y1),
                 Math.abs(x0 - x1),
                 Math.abs(y0 - y1));
    }
  }
}
