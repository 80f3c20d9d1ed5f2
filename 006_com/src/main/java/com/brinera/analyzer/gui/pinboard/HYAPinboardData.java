package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAPropertyData;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * HYAPinboardData
 * Mostly a data container for pinboard item
 */
public class HYAPinboardData extends HYAPropertyData
	implements IHYAXMLTranslator, Cloneable
{
/**
 * Used as the constructor name and as the child node looked up under NextBoard.
 */
public static final String OBJECTNAME = "Pinboard";
	
// xml node/attr tag names
public static final String XMLTAG_NAME = "name";
public static final String XMLTAG_DIM = "dim";
public static final String XMLTAG_STRETCH = "stretch";
public static final String XMLTAG_HIDENULLS = "hideNulls";
public static final String XMLTAG_NULLPINCOLOR = "nullPinColor";

//used just for storing the background image
public static final String NODE_IMAGE = "Image";
public static final String XMLTAG_NATIVEENCODE = "nativeEncode";
public static final String XMLTAG_BITMAP = "bitmap";

public static final String NODE_PINIMAGES = "PinImages";
public static final String NODE_PINIMAGE = "PinImage";

public static final String NODE_PINS = "Pins";
public static final String NODE_PINDATA = "PinData";
public static final String XMLTAG_X = "x";
public static final String XMLTAG_Y = "y";
public static final String XMLTAG_IMAGELIST = "imageList";

public static final String NODE_NEXTBOARD = "NextBoard";

// Data members
  protected EventListenerList listenerList = new EventListenerList();

  // the name of the pinboard
  String name;

  // the dimension on which this pinboard's pins are based
  String dimName;

  HYApImage pinboardImage;

  //a master list containing all the pins (and their default settings)
  //position0 is the default pin
  //pins will reference into this list
  LinkedList pinImages;

  //a list of all the pins on this board
  LinkedList pins;

  //how to draw input image (true = stretched)
  boolean stretch;

  // hide pins when member is empty
  boolean hideNulls;

  // background color when drawing null pins
  Color nullPinColor;

  /**
   * A single instance shared by every pinboard. The panels compare against it by identity, which
   * is why getDefaultPinImage must keep returning this same object.
   */
  static HYAPinImage defaultPinImage;

  /**
	 * Get the built-in default pin image (index #0)
	 */
  public static HYAPinImage getDefaultPinImage() {
	if (defaultPinImage == null) {
	  defaultPinImage = new HYAPinImage();
	  defaultPinImage.setName(HYAResourceFactory.getBundle(
		  "com.brinera.analyzer.gui.pinboard.HYAResPinImagesPanel"
		).getString("DefaultText"));
	  byte[] defaultImg = AnalyzerResource.res
		.getImageBytes("PIN_DEFAULT_IMG");
	  // the image data may not be available
	  if (defaultImg != null) {
		defaultPinImage.setImage(defaultImg);
		defaultPinImage.setHotSpot(new Point(1, 33));
		defaultPinImage.setActiveColor(new Color(75, 115, 166));
	  }
	}
	return defaultPinImage;
  }

  public HYAPinboardData() {
	this(null);
	// Runs after the load in this(null), so a board made this way always starts unstretched.
	stretch = false;
  }

  /**
   * Construct standard pin data
   */
  public HYAPinboardData(String xml) {
	super(OBJECTNAME);
	initPinboard();
	objectFromXML(xml);
  }

  public void initPinboard() {
	setPinboard(null, null, false, false, null, null, null, null);
  }

  /**
   * Shares data's lists and image rather than copying them.
   */
  public void setPinboard(HYAPinboardData data) {
	setPinboard(data.name, data.dimName, data.stretch, data.hideNulls,
	  data.nullPinColor, data.pinboardImage, data.pinImages, data.pins);
  }

  public void setPinboard(String name, String dimName, boolean stretch,
	  boolean hideNulls, Color nullPinColor, HYApImage img,
	  LinkedList pinImages, LinkedList pins) {
	this.name = name;
	this.dimName = dimName;
	this.stretch = stretch;
	this.hideNulls = hideNulls;
	this.nullPinColor = nullPinColor;
	if (img == null) img = new HYApImage();
	this.pinboardImage = img;

	// background mode depends on stretch setting
	pinboardImage
	  .setBackgroundMode(this.stretch
		? 4
		: 5);
	// A fresh list always starts with the default at index 0. A list passed in is used as given.
	if (pinImages == null) {
	  this.pinImages = new LinkedList();
	  // ensure 0-based default image
	  this.pinImages.add(getDefaultPinImage());
	}
	else {
	  this.pinImages = pinImages;
	}

	if (pins == null) pins = new LinkedList();
	this.pins = pins;
	fireStateChanged();
  }

  public boolean isEmpty() {
	// name and dimName aren't really data points;
	// they're just to differentiate one empty pinboard from another
	return getAWTImage() == null && pins.isEmpty();
  }

  public String getName() {
	return name;
  }

  public void setName(String name) {
	this.name = name;
  }

  public String getDimName() {
	return dimName;
  }

  public void setDimName(String dimName) {
	this.dimName = dimName;
  }

  public HYApImage getImage() {
	return pinboardImage;
  }

  public Image getAWTImage() {
	ImageIcon pinboardIcon = pinboardImage.getImageIcon();
	return pinboardIcon == null ? null : pinboardIcon.getImage();
  }

  public void setImage(File imgFile) {
	pinboardImage.setImageIcon(imgFile);
	fireStateChanged();
  }

  public LinkedList getPinImages() {
	return pinImages;
  }

  public HYAPinImage getPinImage(int n) {
	//if user specifies higher or lower than what's contained in the array, go
	// with default
	if (n < 0 || n > pinImages.size() - 1) {
	  n = 0;
	}
	return (HYAPinImage) pinImages.get(n);
  }

  public boolean isHideNulls() {
	return hideNulls;
  }

  public void setHideNulls(boolean hideNulls) {
	this.hideNulls = hideNulls;
  }

  public Color getNullPinColor() {
	return nullPinColor;
  }

  public void setNullPinColor(Color nullPinColor) {
	this.nullPinColor = nullPinColor;
  }

  public boolean isStretch() {
	return stretch;
  }

  public void setStretch(boolean stretch) {
	this.stretch = stretch;
	// background mode depends on stretch setting
	pinboardImage
	  .setBackgroundMode(this.stretch
		? 4
		: 5);
	fireStateChanged();
  }

  /**
	 * adds a pin to the pin list
	 */
  public void addPin(HYAPinData ppn) {
	pins.add(ppn);
	fireStateChanged();
  }

  public void addPins(Vector pins) {
	this.pins.addAll(pins);
	fireStateChanged();
  }

  /**
	 * removes a pin from the pin list
	 */
  public void removePin(HYAPinData ppn) {
	pins.remove(ppn);
	fireStateChanged();
  }

  /**
	 * removes all pins from the list
	 */
  public void removeAllPins() {
	pins.clear();
	fireStateChanged();
  }

  /**
	 * get list of all pins on this board
	 */
  public LinkedList getPins() {
	return pins;
  }

  public void setPins(LinkedList list) {
	pins = list == null ? new LinkedList() : list;
	fireStateChanged();
  }

  /*
	 * Methods to fire events to listeners
	 */

  private static Class changeListenerClass;

  public void addChangeListener(ChangeListener x) {
	listenerList
	  .add(((changeListenerClass != null)
		? changeListenerClass
		: (changeListenerClass = classForName( "javax.swing.event.ChangeListener"))),
		x);
  }

  public void removeChangeListener(ChangeListener x) {
	listenerList
	  .remove(((changeListenerClass != null)
		? changeListenerClass
		: (changeListenerClass = classForName( "javax.swing.event.ChangeListener"))),
		x);
  }

  protected void fireStateChanged() {
	Object[] listeners = listenerList.getListenerList();
	ChangeEvent evt = null;
	// EventListenerList stores (class, listener) pairs, so the loop walks even slots from last to
	// first. One event is created lazily and shared by every listener.
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
	  if (listeners[i] == ((changeListenerClass != null)
		? changeListenerClass
		: (changeListenerClass = classForName( "javax.swing.event.ChangeListener")))) {
		if (evt == null)
		  evt = new ChangeEvent(this);
		((ChangeListener) listeners[i + 1]).stateChanged(evt);
	  }
	}
  }

  protected Object clone() {
	// b.pins is the fresh empty list made by initPinboard, and the loop below fills it with
	// per-pin copies.
	HYAPinboardData b = new HYAPinboardData();
	b.name = name;
	b.dimName = dimName;
	b.stretch = stretch;
	b.hideNulls = hideNulls;
	b.nullPinColor = nullPinColor == null
	  ? null
	  : new Color(nullPinColor.getRGB());

	b.pinboardImage = (HYApImage) pinboardImage.clone();
	// shared with the original, not cloned
	b.pinImages = pinImages;
	// linked list needs to be copied, pin by pin
	Iterator i = pins.iterator();
	while (i.hasNext()) {
	  HYAPinData pin = (HYAPinData) i.next();
	  b.pins.add(new HYAPinData(pin));
	}

	return b;
  }
  
  /**
   * load settings from xml node
   * @param gen xml node
   * @return true if settings were loaded okay--false otherwise
   */
  public Boolean objectFromXML(IHYAXMLNodeGen gen) {
	//look for our node rather than assuming the given node
	//is the pinboard node
	IHYAXMLNodeGen me = this.findXMLNode(gen);
	// A missing pinboard node or a failed base load leaves every field untouched and returns
	// false.
	boolean ok = me != null && super.objectFromXML(me);
	if (ok) {
	  // Missing name or dim attributes become "" rather than null. Missing booleans keep their
	  // current values.
	  this.name = me.getPropertyString(XMLTAG_NAME, "");
	  this.dimName = me.getPropertyString(XMLTAG_DIM, "");
	  this.stretch = me.getPropertyBool(XMLTAG_STRETCH, this.stretch);
	  this.hideNulls = me.getPropertyBool(XMLTAG_HIDENULLS, this.hideNulls);
	  String clr = me.getPropertyString(XMLTAG_NULLPINCOLOR, "");
	  if (clr.length() > 0)
		this.setNullPinColor(new Color(Integer.parseInt(clr)));
	  IHYAXMLNodeGen node = me.getChild(NODE_IMAGE);
	  clr = node.getPropertyString(XMLTAG_BITMAP, "");
	  // An empty bitmap leaves the current background image in place.
	  if (clr.length() > 0) {
		this.pinboardImage.setNativeEncoding(node.getPropertyBool(
		  XMLTAG_NATIVEENCODE,
		  false
		));
		this.pinboardImage.setImageIconString(clr);
		this.pinboardImage.updateImage();
		// background mode depends on stretch setting
		this.pinboardImage
		  .setBackgroundMode(this.stretch
			? 4
			: 5);
	  }

	  // clear current elements
	  pinImages.clear();
	  // ensure default element is always present at beginning
	  pinImages.add(getDefaultPinImage());

	  node = me.getChild(NODE_PINIMAGES);
	  LinkedList list = node.getChildren(NODE_PINIMAGE);
	  for (Iterator it = list.iterator(); it.hasNext();) {
		node = (IHYAXMLNodeGen) it.next();
		HYAPinImage image = new HYAPinImage();
		image.objectFromXML(node);
		pinImages.add(image);
	  }
	  node = me.getChild(NODE_PINS);
	  // read the pins
	  list = new LinkedList();
	  for (Iterator it = node.getChildren(NODE_PINDATA).iterator(); it
		.hasNext();)
		list.add(getPinData((IHYAXMLNodeGen) it.next()));
	  // All pins are set at once, so listeners get one change event.
	  this.setPins(list);
	}
	return ok ? Boolean.TRUE : Boolean.FALSE;
  }

  /**
   * saves settings to xml dom as a node (rather than
   * raw xml string)
   * @param gen xml node to hang data from
   * @return new-minted node with data attached to it
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen gen) {
	IHYAXMLNodeGen me = super.objectToXMLNode(gen);
	me.createPropertyString(XMLTAG_NAME, this.name);
	me.createPropertyString(XMLTAG_DIM, this.dimName);
	me.createPropertyBool(XMLTAG_STRETCH, this.stretch);
	me.createPropertyBool(XMLTAG_HIDENULLS, this.hideNulls);
	if (this.nullPinColor == null)
	  me.createPropertyString(XMLTAG_NULLPINCOLOR, "");
	else
	  me.createPropertyInt(XMLTAG_NULLPINCOLOR, this.nullPinColor.getRGB());

	IHYAXMLNodeGen node = me.createChild(NODE_IMAGE);
	node.createPropertyBool(XMLTAG_NATIVEENCODE, pinboardImage.isNativeEncoding());
	node.createPropertyString(XMLTAG_BITMAP, pinboardImage.getImageIconString());

	node = me.createChild(NODE_PINIMAGES);
	//don't save the default pin (index-0 array element)
	for (int i = 1; i < pinImages.size(); i++) {
	  HYAPinImage image = (HYAPinImage) pinImages.get(i);
	  image.objectToXMLNode(node);
	}

	// write pins
	node = me.createChild(NODE_PINS);
	Iterator i = pins.iterator();
	while (i.hasNext()) {
	  HYAPinData data = (HYAPinData) i.next();
	  setPinDataNode(node.createChild(HYAPinboardData.NODE_PINDATA), data);
	}
	return me;
  }

  /**
   * convert xml stuffed inside node into pindata object
   * e.g.,:
   * <PinData x="110" y="280" imageList="0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 ">
   *   <Tuple><Dim Name="Product Type"/><Member Name="Clothes"/></Tuple>
   * </PinData>
   */
  protected HYAPinData getPinData(IHYAXMLNodeGen node) {
	HYAPinData pin = new HYAPinData();

	if (node != null) {
	  HYAOLAPMember member = new HYAOLAPMember();
	  member.objectFromXML(node);
	  // assuming on same node, should verify this though

	  int x = node.getPropertyInt(XMLTAG_X, 0);
	  int y = node.getPropertyInt(XMLTAG_Y, 0);
	  String imageList = node.getPropertyString(XMLTAG_IMAGELIST, "");
	  // Whitespace-separated ints, for example "0 2 1 " gives [0, 2, 1]. The trailing space that
	  // setPinDataNode writes is harmless. An empty string gives a zero-length array, and a
	  // non-numeric token throws NumberFormatException.
	  StringTokenizer tok = new StringTokenizer(imageList);
	  int[] images = new int[tok.countTokens()];
	  int idx = 0;
	  while (tok.hasMoreTokens())
		images[idx++] = Integer.parseInt(tok.nextToken());

	  HYAPinboardData nextBoard = null;
	  // node is reused here, so x, y and imageList must be read before this line.
	  node = node.getChild(HYAPinboardData.NODE_NEXTBOARD);
	  if (node != null) {
		nextBoard = new HYAPinboardData();
		nextBoard.objectFromXML(node
		  .getChild(HYAPinboardData.OBJECTNAME));
		//set this pinboard as the previous board for all pins
		// of the next board
		for (Iterator it = nextBoard.getPins().iterator(); it.hasNext();) {
		  HYAPinData p = (HYAPinData) it.next();
		  p.setPrevBoard(this);
		}
	  }
	  pin = new HYAPinData(
		member,
		new Point(x, y),
		images,
		null,
		nextBoard
	  );
	}
	return pin;
  }

  /**
   * write pindata object into xml node
   * e.g.,:
   * <PinData x="110" y="280" imageList="0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 ">
   *   <Tuple><Dim Name="Product Type"/><Member Name="Clothes"/></Tuple>
   * </PinData>
   */
  protected void setPinDataNode(IHYAXMLNodeGen node, HYAPinData pin) {
	if (pin != null && node != null) {
	  HYAOLAPMember member = pin.getMember();
	  if (member != null)
		member.objectToXMLNode(node);
	  //attributes in same node
	  node.createPropertyInt(XMLTAG_X, pin.getLocation().x);
	  node.createPropertyInt(XMLTAG_Y, pin.getLocation().y);
	  int[] images = pin.getPinImageList();
	  StringBuffer sb = new StringBuffer();
	  for (int i = 0; i < images.length; i++)
		sb.append(images[i]).append(" ");
	  node.createPropertyString(XMLTAG_IMAGELIST, sb.toString());
	  HYAPinboardData nextBoard = pin.getNextBoard();
	  if (nextBoard != null) {
		node = node.createChild(HYAPinboardData.NODE_NEXTBOARD);
		nextBoard.objectToXMLNode(node);
	  }
	}
  }

  public String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append("\n----- PinboardData -----\n");
	sb.append("name: ").append(name).append("\n");
	sb.append("dimName: ").append(dimName).append("\n");
	sb.append("stretch: ").append(stretch).append("\n");
	sb.append("hideNulls: ").append(hideNulls).append("\n");
	for (Iterator i = pins.iterator(); i.hasNext();)
	  sb.append(((HYAPinData) i.next()).toString());
	return sb.toString();
  }
  
  /**
	 * resolves a class by name
	 */
  static Class classForName(String className) {
	try {
	  return Class.forName(className);
	}
	catch (ClassNotFoundException e) {
	  throw new NoClassDefFoundError(e.getMessage());
	}
  }

}
