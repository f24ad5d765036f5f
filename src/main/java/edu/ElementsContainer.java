/*
 * Collection of elements that can be added, removed, enumerated and observed.
 */
package edu;

import java.util.Enumeration;

public interface ElementsContainer extends UpdateListenersRegistry{


public void removeElement(Element e);

public void addElement(Element e);

public Enumeration getElements();
}
