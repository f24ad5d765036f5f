/*
 * RectElement is a rectangle element whose shape is mirrored over the network as the int
 * attributes x, y, width, height, transx and transy. Local changes in setCord and getTranslated
 * encode each value with CDRCoderEncoder and send it through WB when a network is set. Incoming
 * values reach updateAttributes, which matches their handles against the Rectangle attribute ids,
 * writes them into bounds or the offset, and notifies the update listener. paint draws the bounds
 * shifted by the offset tX,tY.
 */
package edu;

import RTIcap.AttributeHandleValuePair;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import priritia.util.CDRCoderEncoder;

public class RectElement implements Element {
  Rectangle bounds;
  int tX,tY;
  Color color;
  /**
   * Stays -1 until setObjectID or the id-taking constructors set it; outgoing attributes are sent
   * under this id.
   */
  int objectID = -1;

  WB network;
  short classId   = -1;

  UpdateListener reflect;

  /**
   * Starts with fixed bounds and the color red; updateAttributes can later overwrite the bounds
   * and offset but never the color.
   */
  RectElement(int objectID) {
    this.objectID = objectID;
    bounds = new Rectangle(10,10,10,10);
    color = Color.red;
  }

  RectElement(int x, int y, int width, int height, Color color) {
    bounds = new Rectangle(x, y, width, height);
    this.color = color;
  }

  RectElement(int x, int y, int width, int height, Color color, int objectID, int tX, int tY) {
    bounds = new Rectangle(x, y, width, height);
    this.color = color;
    this.tX=tX;
    this.tY=tY;
    this.objectID = objectID;
  }

  public Rectangle getBounds() {
    return bounds;
  }

  public Element getTranslated(int x, int y) {
    // The copy keeps the object id and has the offset folded into its bounds with a zero offset;
    // WB takes it as this rectangle once it is in the list. This element keeps its bounds and
    // records the offset in tX,tY instead.
    Element el = new RectElement(bounds.x + x, bounds.y + y, bounds.width, bounds.height, color,
                                 objectID, 0, 0);
    tX = x;
    tY = y;
    // The offset is sent as transx and transy, which updateAttributes applies on the receiving
    // side.
    if(network!=null){
      network.sendObjectAttribute(objectID,"transx",CDRCoderEncoder.toByte(tX));
      network.sendObjectAttribute(objectID,"transy",CDRCoderEncoder.toByte(tY));
    } else {
      System.out.println("network is NULL!");
    }
    return el;
  }

  public void paint(Graphics g) {
    g.setColor(color);
    // A 1x1 rectangle, as a fresh press makes, is drawn as a single point; otherwise width - 1 is
    // passed because drawRect spans width + 1 pixels, so a width of 7 outlines exactly 7 pixels.
    if (bounds.width == 1 && bounds.height == 1)
      g.drawLine(bounds.x + tX, bounds.y + tY, bounds.x + tX, bounds.y + tY);
    else
      g.drawRect(bounds.x + tX, bounds.y + tY, bounds.width - 1, bounds.height - 1);
  }

  public void setCord(int x0, int y0, int width, int height) {
    // A new Rectangle is made rather than the old one changed, so a Rectangle taken earlier from
    // getBounds keeps its old values.
    bounds = new Rectangle(x0, y0, width, height);
    System.out.println("setCord of RectElement");
    if(network!=null){
      network.sendObjectAttribute(this.objectID,"x",CDRCoderEncoder.toByte(x0));
      network.sendObjectAttribute(this.objectID,"y",CDRCoderEncoder.toByte(y0));
      network.sendObjectAttribute(this.objectID,"width",CDRCoderEncoder.toByte(width));
      network.sendObjectAttribute(this.objectID,"height",CDRCoderEncoder.toByte(height));
    }
  }


  public void setObjectID(int id){
    objectID = id;
  }

  public void setNetwork(Network network){
    // The argument must be a WB, or the cast throws ClassCastException.
    this.network = (WB)network;
  }

  public void setUpdateListener(UpdateListener l){
    reflect = l;
  }

  /**
   * A rectangle can always be picked by the select tool.
   */
  public boolean isSelectable(){
    return true;
  }

  public boolean updateAttributes(AttributeHandleValuePair[] attrs){
    boolean willRedraw=false;
  	if(network==null)
    		System.out.println(" in updateAttributes : network is NULL");
    	if(network!=null){
    		System.out.println(" in updateAttributes ");
    		// Each handle is compared with the ids WB reports for the Rectangle attributes;
    		// unmatched handles are skipped, and an empty array leaves willRedraw false.
    		for(int i=0;i<attrs.length;i++){
    			if(attrs[i].handle==network.getObjectAtributeTypeId("Rectangle","x")){
    				// These assignments change the existing bounds in place, so callers holding
    				// the Rectangle from getBounds see the update.
    				bounds.x=CDRCoderEncoder.extractInt(attrs[i].value);
    				willRedraw = true;
    			}  else
    			if(attrs[i].handle==network.getObjectAtributeTypeId("Rectangle","y")){
    				bounds.y=CDRCoderEncoder.extractInt(attrs[i].value);
    				willRedraw = true;
    			} else
    			if(attrs[i].handle==network.getObjectAtributeTypeId("Rectangle","width")){
    				bounds.width=CDRCoderEncoder.extractInt(attrs[i].value);
    				willRedraw = true;
    			}  else
    			if(attrs[i].handle==network.getObjectAtributeTypeId("Rectangle","height")){
    				bounds.height=CDRCoderEncoder.extractInt(attrs[i].value);
    				willRedraw = true;
    			} else
    			if(attrs[i].handle==network.getObjectAtributeTypeId("Rectangle","transx")){
    				tX=CDRCoderEncoder.extractInt(attrs[i].value);
    				willRedraw = true;
    			} else
    			if(attrs[i].handle==network.getObjectAtributeTypeId("Rectangle","transy")){
    				tY=CDRCoderEncoder.extractInt(attrs[i].value);
    				willRedraw = true;
    			}
    		}
    	}
    	if(willRedraw)
    		System.out.println(" CHANGED!!! in updateAttributes ");

    	// The listener is told once per call, however many attributes matched.
    	if(willRedraw && reflect!=null){
    		reflect.updateOccurred(new UpdateEvent(this));
    	}
    return willRedraw;
  }
}
