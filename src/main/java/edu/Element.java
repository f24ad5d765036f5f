/*
 * Drawable, serializable item with bounds, a selectable flag, update-listener hookup and
 * translated copies.
 */
package edu;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

public interface Element extends Serializable{

public Rectangle getBounds();
 
public void paint(Graphics g);

public void setUpdateListener(UpdateListener ul);

public boolean isSelectable();

/**
 * A copy moved by (x, y).
 */
public Element getTranslated(int x, int y);

}
