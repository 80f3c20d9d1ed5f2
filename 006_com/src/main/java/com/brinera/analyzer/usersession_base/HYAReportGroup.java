package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import javax.swing.ImageIcon;

public class HYAReportGroup extends HYAXMLBase {
    public static final String OBJECTNAME = "HYAReportGroup";

    /* XML-DB-Keys */
    protected static final String XMLTAG_ID = "id";
    protected static final String XMLTAG_NAME = "name";
    protected static final String XMLTAG_NATIVEENCODE = "encode";
    protected static final String XMLTAG_SHOWONDESKTOP = "SHOWONDESKTOP";
    protected static final String XMLTAG_BACKIMAGE = "backImage";
    protected static final String XMLTAG_IMAGE = "image";

    /**
     * Null until setID or objectFromXML runs. objectToXMLNode calls mId.toString(), so an ID must
     * be set before serializing.
     */
    protected Integer mId; // unique ID
    protected String mName; // Name of the group for printing
    protected boolean mShowOnDesktop; // The image of this report group
                                        // will be shown on desktop if
                                        // true
    protected HYApImage bImage = null; // The image of the report group
    /**
     * Stored with String.getBytes and read back with new String, both using the platform default
     * charset.
     */
    protected byte[] mImageString = null; // String that contains the
                                            // background image (in bytes)
    protected boolean mNativeEncode = true; // false if string is b64 encoded

    /**
     * Creates and initializes the HYAReportGroup object.
     */
    public HYAReportGroup() {
        super(OBJECTNAME);
        // Matches the default used when SHOWONDESKTOP is missing from XML.
        mShowOnDesktop = true;
    }

    //
    // Accessors
    //
    /**
     * Returns the ID.
     * 
     * @return Integer
     */
    public Integer getID() {
        return (mId);
    }

    /**
     * Set the ID.
     * 
     * @param id
     */
    public void setID(int id) {
        mId = new Integer(id);
    }

    /**
     * returns the Group name
     * 
     * @return String
     */
    public String getName() {
        return (mName);
    }

    /**
     * set the Group name
     * 
     * @param _Name
     *            Group Name
     */
    public void setName(String _Name) {
        mName = _Name;
    }

    /**
     * true if report group will be shown on the desktop, false if not
     * 
     * @return boolean
     */
    public boolean getShowOnDesktop() {
        return (mShowOnDesktop);
    }

    /**
     * sets if group will be shown on the desktop
     * 
     * @param _showOnDesktop
     *            true if group will be shown on the desktop, false if not
     */
    public void setShowOnDesktop(boolean _showOnDesktop) {
        mShowOnDesktop = _showOnDesktop;
    }

    /**
     * Gets the img of the report group
     * 
     * @return HYApImage
     */
    public HYApImage getImage() {
        return (bImage);
    }

    /**
     * Sets the img of the report group
     * 
     * @param _Image
     *            HYApImage
     */
    public void setImage(HYApImage _Image) {
        bImage = _Image;
    }
    
    public ImageIcon getDesktopImage(){
        ImageIcon result=null;
        // The image is built on first request. After that bImage is cached until objectFromXML
        // reads a backImage; callers that set a new image string set the image with it.
        if ((bImage==null) && (mImageString!=null) && (!this.getImageString().equalsIgnoreCase(""))) {
            bImage=new HYApImage();
            bImage.setNativeEncoding(mNativeEncode);
            bImage.setImageIconString(this.getImageString());
            bImage.updateImage();
        }
        if (bImage!=null){
            result=bImage.getImageIcon();
        } 
        return(result);
    }

    /**
     * returns the report group name
     * 
     * @return String
     */
    public String toString() {
        return (getName());
    }

    /**
     * Sets the image String from a string. It will automatically be encoded in bytes.
     * 
     * @param aString
     *                encodedImageIconString
     */
    public void setImageString(String aString) {
        // Null is stored as empty bytes, which getDesktopImage and objectToXMLNode both treat as
        // "no image".
        if (aString == null)
            mImageString = new String("").getBytes();
        else
            mImageString = aString.getBytes();
    }

    /**
     * Returns the image String created from the internally saved StringBytes
     * 
     * @return the image string, created from the internal bytes
     */
    protected String getImageString() {
        String resultString;
        // Never returns null. A missing image yields an empty string.
        if (mImageString != null)
            resultString = new String(mImageString);
        else
            resultString = new String("");
        return (resultString);
    }

    //
    // Internal (PROTECTED & PRIVATE) Methods
    //

    /**
     * Returns true if the image strings are bytes encoded, false if they are base64 encoded. 
     * 
     * @return if native of b64 encoded string
     */
    protected boolean getNativeEncode() {
        // Once an image object exists, its encoding flag takes precedence over mNativeEncode.
        if (bImage != null)
            return (bImage.isNativeEncoding());
        else
            return (mNativeEncode);
    }

    /**
     * Sets the image encoding, also sets the image encoding for img, if img is available.
     * 
     * @param nativeEncoded
     *                true for native, false for b64 encoded
     */
    protected void setNativeEncode(boolean nativeEncoded) {
        mNativeEncode = nativeEncoded;
        if (bImage != null)
            bImage.setNativeEncoding(nativeEncoded);
    }

    //
    // Overridden methods from HYAXMLBase
    //

    /**
     * gets all relevant data out of the given xml-node and sets the internal variables accordingly
     * 
     * @param objNodeRef
     *                the xml-node to get the relevant data from
     * @return success-flag
     */
    public Boolean objectFromXML(IHYAXMLNodeGen objNodeRef) {
        IHYAXMLNodeGen objNode = findXMLNode(objNodeRef);
        if ((objNode == null) || (!Boolean.valueOf(super.objectFromXML(objNode)).booleanValue()))
            return Boolean.FALSE;
        {
            // Missing values give id 0, an empty name and showOnDesktop true.
            mId = new Integer(objNode.getPropertyInt(XMLTAG_ID, 0));
            mName = objNode.getPropertyString(XMLTAG_NAME, "");
            mShowOnDesktop = objNode.getPropertyBool(XMLTAG_SHOWONDESKTOP, true);

            // Without a backImage child, the image string and encoding keep their previous values.
            IHYAXMLNodeGen backImageNode = objNode.getChild(XMLTAG_BACKIMAGE);
            if (backImageNode != null) {
                bImage = null;
                // A missing encode flag is read as false (base64), although a new object starts
                // with native encoding.
                setNativeEncode(backImageNode.getPropertyBool(XMLTAG_NATIVEENCODE, false));
                // A missing image property arrives as null and is stored as empty bytes.
                setImageString(backImageNode.getPropertyString(XMLTAG_IMAGE, null));
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Creates an XML-Element of this object as a child of the given objNodeRef and returns the child-node
     * 
     * @param objNodeRef
     *                parent of the xml-node that should be created, or null for root-level node
     * @return the created xml-node
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen objNodeRef) {
        IHYAXMLNodeGen objNode = super.objectToXMLNode(objNodeRef);
        // Written as the decimal string of the ID. objectFromXML reads it back with
        // getPropertyInt.
        objNode.createPropertyString(XMLTAG_ID, mId.toString());
        objNode.createPropertyString(XMLTAG_NAME, mName);
        objNode.createPropertyBool(XMLTAG_SHOWONDESKTOP, mShowOnDesktop);
        // The backImage child, including its encoding flag, is only written for a non-empty image.
        if ((getImageString() != null) && (!getImageString().equalsIgnoreCase(""))) {
            IHYAXMLNodeGen backImageNode = objNode.createChild(XMLTAG_BACKIMAGE);
            backImageNode.createPropertyBool(XMLTAG_NATIVEENCODE, getNativeEncode());
            backImageNode.createPropertyString(XMLTAG_IMAGE, getImageString());
        }
        return objNode;
    }
}
