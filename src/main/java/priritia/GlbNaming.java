/*
 * Keeps three Hashtables so that a handle can be found by name, and a name and record by handle.
 * addEntry writes all three tables, and both removeEntry overloads clear all three.
 */
package priritia;

import java.util.Hashtable;

public class GlbNaming implements RTIDebug {

  protected Hashtable idToName = new Hashtable();
  protected Hashtable nameToId = new Hashtable();
  protected Hashtable idToRec = new Hashtable();

  public String getName(Object handle) {
    return (String)idToName.get(handle);
  }

  public Object getID(String name) {
    return nameToId.get(name);
  }

  public Object getRecord(Object handle) {
    return idToRec.get(handle);
  }

  /**
   * Hashtable throws NullPointerException for a null handle, name or record.
   */
  public final void addEntry(Object handle, String name, Object record) {
    // Reusing a name with a new handle overwrites nameToId but leaves the old handle's name and
    // record in place.
    nameToId.put(name, handle);
    idToName.put(handle, name);
    idToRec.put(handle, record);
  }

  public final void removeEntry(Object handle) {
    String name = (String)idToName.get(handle);
    if (name != null) nameToId.remove(name);
    idToName.remove(handle);
    idToRec.remove(handle);
  }

  public final void removeEntry(String name) {
    Object handle = nameToId.get(name);
    // An unknown name leaves every table untouched.
    if (handle != null) {
      nameToId.remove(name);
      idToName.remove(handle);
      idToRec.remove(handle);
    }
  }
}
