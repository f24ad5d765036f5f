package edu;

import RTIcap.AttributeHandleValuePair;
import RTIcap.FederateInternalError;
import RTIcap.FederationExecutionAlreadyExists;
import RTIcap.ObjectNotKnown;
import RTIcap.RTIambassador1;
import RTIcap.RTIambassador1Helper;
import RTIcap.ResignAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import npacrti.RTIKernelInterface;
import npacrti.RTIKernelInterfaceHelper;

import org.omg.CORBA.ORB;

import priritia.util.CDRCoderEncoder;

/**
 * The shared whiteboard. Its window holds the drawing area, the tool buttons and the current
 * tool's controls; its network side shares every RectElement as an instance of the object class
 * Rectangle of the federation execution WhiteBoard, through the RTI kernel.
 * Usage: java edu.WB kernel-IOR-file [federate name]
 */
public class WB implements Network, AppletProps, ActionListener, UpdateListener {

  static final String FEDERATION = "WhiteBoard";
  static final String[] ATTRIBUTES = {"x", "y", "width", "height", "transx", "transy"};

  RTIambassador1 rtiAmb;
  /** the handles of the class Rectangle and its attributes */
  ObjRecord rectangle;
  /** object id to its RectElement, drawn here or discovered */
  Hashtable objects = new Hashtable();
  ObservableList elements = new ObservableList();
  WBContainer display = new WBContainer(elements, new Dimension(400, 300));
  Hashtable tools = new Hashtable();
  Panel controls = new Panel(new BorderLayout());

  /**
   * Creates the execution WhiteBoard unless it exists, joins it and publishes and subscribes
   * Rectangle. fedAmbOrb serves this whiteboard's federate ambassador.
   */
  public WB(RTIambassador1 rtiAmb, String name, ORB fedAmbOrb) throws Exception {
    this.rtiAmb = rtiAmb;
    try {
      rtiAmb.createFederationExecution(FEDERATION, FEDERATION + ".fed");
    } catch (FederationExecutionAlreadyExists e) {
    }
    FedAmb fedAmb = new FedAmb();
    fedAmbOrb.connect(fedAmb);
    rtiAmb.joinFederationExecution(name, FEDERATION, fedAmb);
    short classId = rtiAmb.getObjectClassHandle("Rectangle");
    rectangle = new ObjRecord("Rectangle", classId);
    short[] handles = new short[ATTRIBUTES.length];
    for (int i = 0; i < ATTRIBUTES.length; i++) {
      handles[i] = rtiAmb.getAttributeHandle(ATTRIBUTES[i], classId);
      rectangle.addAttributeId(ATTRIBUTES[i], handles[i]);
    }
    rtiAmb.publishObjectClass(classId, handles);
    rtiAmb.subscribeObjectClassAttributes(classId, handles);
    elements.addUpdateListener(this);
    addTool("Rect", new Rect());
    addTool("Select", new Select());
    display.setTool((Tool) tools.get("Rect"));
  }

  final void addTool(String name, Tool tool) {
    tool.setDisplay(display);
    tool.setDisplayList(elements);
    tool.setNetwork(this);
    tools.put(name, tool);
  }

  /**
   * A tool button was pressed: its tool becomes the current one and shows its controls.
   */
  public void actionPerformed(ActionEvent e) {
    Tool tool = (Tool) tools.get(e.getActionCommand());
    display.setTool(tool);
    controls.removeAll();
    controls.add("Center", tool.getControls());
    controls.validate();
  }

  /**
   * Opens the window: tool buttons on the left, the drawing area, the tool's controls below.
   */
  public Frame open() {
    Panel buttons = new Panel();
    String[] names = {"Rect", "Select"};
    String[] images = {"rect.png", "select.png"};
    for (int i = 0; i < names.length; i++) {
      LWImageButton b = new LWImageButton(names[i], getImage(getCodeBase(), images[i]), new Dimension(32, 32));
      b.addActionListener(this);
      buttons.add(b);
    }
    Frame frame = new Frame("WhiteBoard");
    frame.add("West", buttons);
    frame.add("Center", display);
    frame.add("South", controls);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          rtiAmb.resignFederationExecution(ResignAction.NO_ACTION);
        } catch (Exception ex) {
        }
        System.exit(0);
      }
    });
    actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Rect"));
    frame.pack();
    frame.setVisible(true);
    return frame;
  }

  /**
   * Delivers the RTI's callbacks, for as long as the program runs.
   */
  public void tickLoop() {
    while (true) {
      try {
        rtiAmb.tick();
        Thread.sleep(50);
      } catch (Exception e) {
        e.printStackTrace();
        return;
      }
    }
  }

  /**
   * Registers a rectangle just drawn with the RTI and shows it.
   */
  public void registerRti(RectElement el) {
    try {
      el.setObjectID(rtiAmb.registerObjectInstance((short) rectangle.getClassId()));
    } catch (Exception e) {
      e.printStackTrace();
    }
    el.setNetwork(this);
    el.setUpdateListener(display);
    objects.put(new Integer(el.objectID), el);
    elements.addElement(el);
  }

  /**
   * A moved copy that Select put in the list becomes its rectangle here (network, repaint,
   * objects), and all its values are sent, so every whiteboard ends the move alike.
   */
  public void updateOccurred(UpdateEvent ev) {
    Enumeration e = elements.elements();
    while (e.hasMoreElements()) {
      RectElement el = (RectElement) e.nextElement();
      if (el.network != null)
        continue;
      el.setNetwork(this);
      el.setUpdateListener(display);
      objects.put(new Integer(el.objectID), el);
      try {
        sendAllAttributes(el);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Sends every attribute of the rectangle in one update.
   */
  void sendAllAttributes(RectElement el) throws Exception {
    int[] values = {el.bounds.x, el.bounds.y, el.bounds.width, el.bounds.height, el.tX, el.tY};
    AttributeHandleValuePair[] pairs = new AttributeHandleValuePair[values.length];
    for (int k = 0; k < values.length; k++)
      pairs[k] = new AttributeHandleValuePair((short) rectangle.getAttributeId(ATTRIBUTES[k]),
                                              CDRCoderEncoder.toByte(values[k]));
    rtiAmb.updateAttributeValues(el.objectID, pairs, "");
  }

  public void sendObjectAttribute(int objectRTIid, String a, byte[] data) {
    try {
      rtiAmb.updateAttributeValues(objectRTIid, new AttributeHandleValuePair[] {
          new AttributeHandleValuePair((short) rectangle.getAttributeId(a), data)}, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The handle of an attribute of Rectangle, -1 for any other class or an unknown attribute.
   */
  public int getObjectAtributeTypeId(String className, String attribute) {
    if (!rectangle.getClassName().equals(className))
      return -1;
    return rectangle.getAttributeId(attribute);
  }

  public Image getImage(URL url, String s) {
    try {
      return Toolkit.getDefaultToolkit().getImage(new URL(url, s));
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public URL getCodeBase() {
    return WB.class.getResource("images/");
  }

  /**
   * The callbacks of this whiteboard: discovered rectangles are shown and their values asked for,
   * reflected values are drawn, and the values of its own rectangles are sent when asked.
   */
  class FedAmb extends BaseFedAmb {
    public void discoverObjectInstance(int i, short c) {
      RectElement el = new RectElement(i);
      el.setNetwork(WB.this);
      el.setUpdateListener(display);
      objects.put(new Integer(i), el);
      elements.addElement(el);
      try {
        rtiAmb.requestObjectAllAttributeValueUpdate(i);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void reflectAttributeValues(int i, AttributeHandleValuePair[] a, String s) throws ObjectNotKnown {
      RectElement el = (RectElement) objects.get(new Integer(i));
      if (el == null)
        throw new ObjectNotKnown();
      el.updateAttributes(a);
    }

    public void provideAttributeValueUpdate(int i, short[] s) throws ObjectNotKnown, FederateInternalError {
      RectElement el = (RectElement) objects.get(new Integer(i));
      if (el == null)
        throw new ObjectNotKnown();
      try {
        sendAllAttributes(el);
      } catch (Exception e) {
        throw new FederateInternalError();
      }
    }
  }

  public static void main(String[] args) throws Exception {
    ORB orb = ORB.init(args, System.getProperties());
    BufferedReader in = new BufferedReader(new FileReader(args[0]));
    RTIKernelInterface kernel = RTIKernelInterfaceHelper.narrow(orb.string_to_object(in.readLine()));
    in.close();
    String name = (args.length > 1) ? args[1] : "WB" + System.currentTimeMillis();
    WB wb = new WB(RTIambassador1Helper.narrow(kernel.createRTIAmbassador()), name, orb);
    wb.open();
    wb.tickLoop();
  }
}
