/*
 * Holds a report group's id, name, desktop-visibility flag and an optional image kept as the bytes
 * of a string. It reads and writes these as XML properties and a backImage child through the base
 * class. The image object is built lazily from that string in getImageIcon and is rebuilt only
 * after objectFromXML reads a new backImage.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import javax.swing.ImageIcon;

public class ReportGroup extends HYAXMLBase {

  protected Integer mId;
  protected String mName;
  protected boolean mShowOnDesktop;

  protected HYApImage bImage = null;

  // Stringyfied image, kept as bytes
  protected byte[] mImageString = null;

  protected boolean mNativeEncode = true;

  public ReportGroup() {
    super("HYAReportGroup");
    // Groups show on the desktop by default, matching the default used when reading XML.
    this.mShowOnDesktop = true;
  }

  public Integer getId() {
    return mId;
  }
  /**
   * getId returns null until setId or objectFromXML has run.
   */
  public void setId(int id) {
    mId = new Integer(id);
  }
  public String getName() {
    return mName;
  }
  public void setName(String name) {
    mName = name;
  }

  public boolean isShowOnDesktop() {
    return mShowOnDesktop;
  }
  public void setShowOnDesktop(boolean showOnDesktop) {
    mShowOnDesktop = showOnDesktop;
  }

  public HYApImage getImage() {
    return bImage;
  }

  public void setImage(HYApImage image) {
    bImage = image;
  }

  // builds the image from the stored image string if it is not loaded yet.
  public ImageIcon getImageIcon() {
    ImageIcon ret = null;

    // The image is built only once. Later calls reuse bImage even if the image string changes,
    // until objectFromXML reads a backImage. An empty string, including the one stored for a null
    // argument, builds nothing.
    if (bImage == null && mImageString != null && !getImageString().equalsIgnoreCase("")) {
      bImage = new HYApImage();
      bImage.setNativeEncoding(mNativeEncode);
      bImage.setImageIconString(getImageString());
      bImage.updateImage();
    }

    if (bImage != null)
      ret = bImage.getImageIcon();

    return ret;
  }

  public String toString() {
    return getName();
  }

  public void setImageString(String imageString) {
    // A null argument stores empty bytes, so getImageString does not return null after this call;
    // the bytes use the platform default charset in both directions.
    if (imageString == null)
      mImageString = new String("").getBytes();
    else
      mImageString = imageString.getBytes();
  }

  protected String getImageString() {
    String ret = null;

    if (mImageString != null)
      ret = new String(mImageString);
    else
      ret = new String("");

    return ret;
  }

  /**
   * Once an image is built, its flag takes precedence over mNativeEncode; setNativeEncode keeps
   * the two in step.
   */
  protected boolean isNativeEncode() {
    if (bImage != null)
      return bImage.isNativeEncoding();
    else
      return mNativeEncode;
  }

  protected void setNativeEncode(boolean nativeEncode) {
    mNativeEncode = nativeEncode;
    if (bImage != null) {
      bImage.setNativeEncoding(nativeEncode);
    }
  }

  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    Boolean ret = Boolean.FALSE;

    xmlNode = findXMLNode(xmlNode);
    if (xmlNode != null && super.objectFromXML(xmlNode)) {
      mId = new Integer(xmlNode.getPropertyInt("id", 0));
      mName = xmlNode.getPropertyString("name", "");

      mShowOnDesktop = xmlNode.getPropertyBool("SHOWONDESKTOP", true);

      IHYAXMLNodeGen imageChild = xmlNode.getChild("backImage");
      if (imageChild != null) {
        // Clearing bImage makes getImageIcon rebuild from the newly read string and encoding flag;
        // without a backImage child, the old image and string are kept.
        bImage = null;
        setNativeEncode(imageChild.getPropertyBool("encode", false));
        setImageString(imageChild.getPropertyString("image", (String)null));
      }
      ret = Boolean.TRUE;
    }

    return ret;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
    IHYAXMLNodeGen translationNode = super.objectToXMLNode(xmlNode);

    // mId must be set first, by setId or objectFromXML, or toString throws NullPointerException.
    translationNode.createPropertyString("id", mId.toString());
    translationNode.createPropertyString("name", mName);

    translationNode.createPropertyBool("SHOWONDESKTOP", mShowOnDesktop);

    // An unset or empty image writes no backImage child, so the XML carries no image at all in
    // that case.
    if (getImageString() != null && !getImageString().equalsIgnoreCase("")) {
      IHYAXMLNodeGen imageChild = translationNode.createChild("backImage");

      imageChild.createPropertyBool("encode", isNativeEncode());
      imageChild.createPropertyString("image", getImageString());
    }

    return translationNode;
  }
}
