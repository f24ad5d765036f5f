/*
 * Abstracts applet image loading and the code base URL lookup.
 */
package edu;

import java.awt.Image;
import java.net.URL;

public interface AppletProps {

public Image getImage(URL url, String s);
public URL getCodeBase();

}
