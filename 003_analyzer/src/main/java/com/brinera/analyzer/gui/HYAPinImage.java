/*
 * Holds a small image for a pinboard pin along with a name, a hotspot point and an optional active
 * colour, and converts all of it to and from an XML node. Each setImage variant runs checkSize,
 * which rejects images larger than 150 by 64 pixels with a localized HYAPinSizeException. The XML
 * round trip goes through objectToXMLNode and objectFromXML(IHYAXMLNodeGen). The String variants
 * first get an XML generator from HYAClassFactory; if it can't be created they log the error and
 * return FALSE or an empty string.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 *
 * <p>Title: Pinboard Image Capsule Object</p>
 *
 * <p>Description: This can hold the properties describing an image sufficient to store in a pin or pinboard.</p>
 */
public class HYAPinImage implements IHYAXMLTranslator {
  //******************************RESOURCE BUNDLE***************************************************
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResPinImage");
  //************************************************************************************************

  //*******************************XML Constants*****************************************************
  public static final String kNodeName = "PinImage";
  /**
   * Attribute names for the PinImage node; objectToXMLNode writes them and objectFromXML reads
   * them back, so renaming one changes the stored format.
   */
  public static final String kImageName = "name";
  public static final String kImageNativeEnc = "nativeEncode";
  public static final String kImageBM = "bitmap";
  public static final String kImageHotspotX = "hotspotX";
  public static final String kImageHotspotY = "hotspotY";
  public static final String kImageActiveColor = "activeColor";
  //************************************************************************************************

  public static final int MAXPIXWIDTH = 150;
  /**
   * Limits in pixels enforced by checkSize; an image of 151 by 64 or 150 by 65 is rejected.
   */
  public static final int MAXPIXHEIGHT = 64;

  private String mName = "";

  /**
   * Package-visible so the copy constructor can clone another instance's image directly.
   */
  HYAImage mImage = new HYAImage();

  private Point mHotSpot = new Point();

  /**
   * Null means no active colour; it is then written to XML as an empty string, which objectFromXML
   * skips.
   */
  private Color mActiveColor = null;

  private int width;
  private int height;

  public HYAPinImage() {
  }

  /**
   * The image is cloned and the hotspot copied into a new Point, so moving one instance's hotspot
   * doesn't move the other's. A size failure from setImage is only logged and construction
   * continues.
   */
  public HYAPinImage(HYAPinImage pinImage){
    mName = pinImage.getName();
    try {
      setImage((HYAImage) pinImage.mImage.clone());
    }
    catch (HYAPinSizeException e) {
      HYAUtil.logException(e);
    }
    mHotSpot = new Point(pinImage.getHotSpot());
    mActiveColor = pinImage.getActiveColor();
  }

  public String getName() {
    return mName;
  }

  public void setName(String name) {
    mName = name;
  }

  /**
   * A null image is ignored and leaves the current one in place.
   */
  public void setImage(HYAImage image) throws HYAPinSizeException {
    if (image == null) {
      return;
    }
    mImage = image;
    checkSize();
  }

  /**
   * Loads the file into a fresh HYAImage and checks it before storing, so a file that is too large
   * leaves the current image unchanged and the exception reaches the caller.
   */
  public void setImage(File imageFile) throws HYAPinSizeException {
    HYAImage image = new HYAImage();
    image.setImageIcon(imageFile);
    try {
      checkSize(image);
      mImage = image;
    }
    catch (HYAPinSizeException e) {
      throw e;
    }
  }

  /**
   * Replaces the icon on the existing HYAImage rather than the HYAImage itself, then checks its
   * size.
   */
  public void setImage(Image theImage) throws HYAPinSizeException {
    mImage.setImageIcon(new ImageIcon(theImage));
    checkSize();
  }

  public void checkSize() throws HYAPinSizeException {
    checkSize(mImage);
  }

  /**
   * A null image or one without an icon passes. getWidth(null) and getHeight(null) return -1 while
   * the size is not yet known, so such an image also passes; a loaded 200 by 40 image fails on
   * width.
   */
  public void checkSize(HYAImage image) throws HYAPinSizeException {
    if (image == null || image.getImageIcon() == null) {
      return;
    }

    Image img = image.getImageIcon().getImage();
    if (img.getWidth(null) > MAXPIXWIDTH || img.getHeight(null) > MAXPIXHEIGHT) {
      throw new HYAPinSizeException(res.getString("Image_too_large_for_a"));
    }
  }

  public Image getImage() {
    ImageIcon icon = mImage.getImageIcon();
    if (icon == null) {
      return null;
    }
    return icon.getImage();
  }

  public int getWidth() {
    Image image = getImage();
    if (image == null) {
      return 0;
    }
    return image.getWidth(null);
  }

  public int getHeight() {
    Image image = getImage();
    if (image == null) {
      return 0;
    }
    return image.getHeight(null);
  }

  public void setHotSpot(Point theHotSpot) {
    mHotSpot = theHotSpot;
  }

  public Point getHotSpot() {
    return mHotSpot;
  }

  /**
   * Formats the hotspot for display, e.g. (12, 5) gives 12 - 5.
   */
  public String getHotSpotAsStr() {
    return new StringBuffer().append(Integer.toString(mHotSpot.x)).append(" - ").append(
        Integer.toString(mHotSpot.y)).toString();
  }

  public void setActiveColor(Color theColor) {
    mActiveColor = theColor;
  }

  public Color getActiveColor() {
    return mActiveColor;
  }

  /**
   * Returns FALSE when the generator can't be created or the string doesn't parse; otherwise it
   * returns whatever the node overload returns for the root.
   */
  public Boolean objectFromXML(String strXML) {

    Boolean result = Boolean.FALSE;

    // Use the classfactory to create an XML object
    IHYAClassFactory classFact = new HYAClassFactory("D:\\japps\\Analyzer6\\Utils\\dependencies\\XML.properties",
        "D:\\japps\\Analyzer6\\Utils\\dependencies\\Classes.xml");
    IHYAXMLGen myXML = null;
    try {
      myXML = (IHYAXMLGen) classFact.createObject("IHYAXMLGen");
    }
    catch (HYAClassCreateException e) {
      HYAUtil.logException(e);
      return result;
    }

    // Load the string into the XML object.
    if (myXML.createFromString(strXML)) {
      // Populate the class properties from the xml
      result = objectFromXML(myXML.getRoot());
    }

    return result;
  }

  /**
   * Only a node named PinImage is read; for null or any other node nothing changes, yet TRUE is
   * still returned. Missing hotspot attributes keep the current coordinates, while a missing name
   * resets the name to an empty string.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    if (xmlNode != null && xmlNode.getName().equals(kNodeName)) {

      mName = xmlNode.getPropertyString(kImageName, "");

      int hotX = xmlNode.getPropertyInt(kImageHotspotX, mHotSpot.x);
      int hotY = xmlNode.getPropertyInt(kImageHotspotY, mHotSpot.y);
      setHotSpot(new Point(hotX, hotY));

      String activeColorStr = xmlNode.getPropertyString(kImageActiveColor, "");
      if (activeColorStr.length() > 0) {
        // The value is the int written by objectToXMLNode from getRGB, alpha included, so it can
        // be negative: opaque red is stored as -65536. The alpha is read back with the color.
        setActiveColor(new Color(Integer.parseInt(activeColorStr), true));
      }

      // The bitmap is applied only when present, so a node without one keeps the current image.
      String strBitmap = xmlNode.getPropertyString(kImageBM, "");
      if (strBitmap.length() > 0) {
        mImage.setNativeEncoding(xmlNode.getPropertyBool(kImageNativeEnc, false));
        mImage.setImageIconString(strBitmap);
        mImage.updateImage();
      }

    }
    return Boolean.TRUE;
  }

  /**
   * Builds a temporary document with a root named root and appends the PinImage node under it.
   * Because aPinNode is reassigned to that child, only the child's text is returned.
   */
  public String objectToXMLString() {
    // Use the classfactory to create an XML object
    IHYAClassFactory classFact = new HYAClassFactory("D:\\japps\\Analyzer6\\Utils\\dependencies\\XML.properties",
        "D:\\japps\\Analyzer6\\Utils\\dependencies\\Classes.xml");
    IHYAXMLGen myXML = null;
    try {
      myXML = (IHYAXMLGen) classFact.createObject("IHYAXMLGen");
    }
    catch (HYAClassCreateException e) {
      HYAUtil.logException(e);
      return "";
    }

    // Create the root on the XML object.
    IHYAXMLNodeGen aPinNode = myXML.createRoot("root");

    aPinNode = objectToXMLNode(aPinNode);

    return aPinNode.toString();
  }

  /**
   * The caller chooses where in the tree the node goes; the returned node is the new child, not
   * the parent.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {

    IHYAXMLNodeGen xmlNode = xmlParentNode.createChild(kNodeName);
    xmlNode.createPropertyString(kImageName, mName);
    xmlNode.createPropertyBool(kImageNativeEnc, mImage.isNativeEncoding());
    xmlNode.createPropertyInt(kImageHotspotX, mHotSpot.x);
    xmlNode.createPropertyInt(kImageHotspotY, mHotSpot.y);
    // The attribute is always written, as an empty string when there is no colour, and
    // objectFromXML treats a zero-length value as absent.
    if (mActiveColor == null) {
      xmlNode.createPropertyString(kImageActiveColor, "");
    }
    else {
      xmlNode.createPropertyInt(kImageActiveColor, mActiveColor.getRGB());
    }
    xmlNode.createPropertyString(kImageBM, mImage.getImageIconString());
    return xmlNode;

  }
  public String objectGetXMLNodeName(){
    return kNodeName;
  }
}
