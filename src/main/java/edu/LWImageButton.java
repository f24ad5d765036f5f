/*
 * Lightweight AWT component that draws an image centered in its area, shifts it a pixel to show
 * hover and press, and fires an ACTION_PERFORMED event named after the button when the mouse is
 * released over it. Mouse events, enabled in the constructor, drive the up (hovering) and down
 * (pressed) flags that paint reads.
 */
package edu;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public class LWImageButton extends Component{

String name;
Image image;
Dimension size;
Dimension imSize;
boolean up, down;
JButton button;
// registered action listeners
  ActionListener listeners;
  
public LWImageButton(String s, Image im, Dimension d){
name=s; image=im; size=d; enableEvents(AWTEvent.MOUSE_EVENT_MASK);
// getWidth and getHeight return -1 while the image is still loading; paint retries them then.
imSize=new Dimension(image.getWidth(this), image.getHeight(this));
}

public Dimension getPreferredSize()
 {
return  getMinimumSize();
 }     


public Dimension getMinimumSize()
 {
return new Dimension(size);
 }

public void paint( Graphics g )
 {
System.out.print("paint");
if (imSize.width==-1 || imSize.height==-1)
imSize=new Dimension(image.getWidth(this), image.getHeight(this));
// Pressed while hovering gives 1, hovering only gives -1, otherwise 0; e.g. a 20-wide image in a
// 40-wide button while hovering is drawn at x=(40-20)/2-1=9.
int pixels= (up)? ((down)?1: -1):0;
 if (imSize.width==-1 || imSize.height==-1)
     System.out.print (" image is empty ");
 else
g.drawImage(image,(getSize().width-imSize.width)/2+pixels ,
            (getSize().height-imSize.height)/2+pixels, this);
   g.setColor(Color.gray);

                   System.out.println(" up:"+up);
 }

protected void processMouseEvent(MouseEvent event)
{   super.processMouseEvent(event);

    if (isEnabled())
    {
   if ( event.getID()==MouseEvent.MOUSE_ENTERED)
{if (!up)
{  up=true; repaint(); }   }
else if  ( event.getID()==MouseEvent.MOUSE_EXITED)
{  if (up)
  {  up=false; repaint();
                    }     }
    else
if  ( event.getID()==MouseEvent.MOUSE_PRESSED)
{ if (!down)
{  down=true; repaint(); }   }
else if (event.getID()== MouseEvent.MOUSE_RELEASED )
   {

        if (down ){
                    down=false;  repaint();}
   // Fires only if the pointer is still inside, so moving out before release cancels the click.
   if (up)
fireActionEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,name));  }
    }
}

// enable or disable the button depending on the action command
  public void actionPerformed(ActionEvent e)
  {
   if ( e.getActionCommand().equals("disable") )
      button.setEnabled(false);
   else
      button.setEnabled(true);
  }

// register a new action listener
  public synchronized void addActionListener(ActionListener l)
  {
   // AWTEventMulticaster chains the listeners; the field is null when none remain.
   listeners =
      AWTEventMulticaster.add(listeners, l);
  }

// remove an action event listener
  public synchronized void removeActionListener(ActionListener l)
  {
   listeners =
      AWTEventMulticaster.remove(listeners, l);
  }

// fire an action event to each listener
  public synchronized void fireActionEvent(ActionEvent e)
  {
   if (listeners != null)
   {
      listeners.actionPerformed(e);
   }
  }
}
