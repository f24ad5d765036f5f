/*
 * Sends one named attribute's bytes for an object instance id.
 */
package edu;

public interface Network{

public void  sendObjectAttribute(int objectRTIid , String a ,byte[] data);

}
