package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import javax.swing.ImageIcon;

/**
 * This class defines a reporting group
 */
public class HYAReportGroup extends HYAXMLBase {
    public static final String OBJECTNAME = "HYAReportGroup"; //$NON-NLS-1$
    protected static final String XMLTAG_ID = "id"; //$NON-NLS-1$
    protected static final String XMLTAG_NAME = "name";
    protected static final String XMLTAG_NATIVEENCODE = "encode";
    protected static final String XMLTAG_SHOWONDESKTOP = "SHOWONDESKTOP";
    protected static final String XMLTAG_BACKIMAGE = "backImage";  //$NON-NLS-1$
    protected static final String XMLTAG_IMAGE= "image"; //$NON-NLS-1$

    protected Integer mId;
    protected String mName;
    protected boolean mShowOnDesktop;
    protected HYAImage bImage = null;
    protected String mImageString = null;
    /**
     * New groups default to native encoding. When read from XML, a backImage without an encode
     * property sets it to false.
     */
    protected boolean mNativeEncode = true;
    
    /** Creates a new instance of HYAReportGroup */
    public HYAReportGroup(String xmlClassName) {
        super(HYAReportGroup.OBJECTNAME, xmlClassName);
        // Matches the XML default, so a group with no SHOWONDESKTOP property is also shown.
        mShowOnDesktop = true;
    }
    
    /**
     * Gets the ID
     */
    public Integer getID() {
        return mId;
    }
    
    /**
     * Sets the ID
     */
    public void setID(int value) {
        mId = new Integer(value);
    }
    
    /**
     * Gets the name
     */
    public String getName() {
        return mName;
    }
    
    /**
     * Sets the name
     */
    public void setName(String value) {
        mName = value;
    }
    
    /**
     * Gets the showOnDesktop value.
     */
    public boolean getShowOnDesktop() {
        return mShowOnDesktop;
    }
    
    /**
     * Sets the showOnDesktop value.
     */
    public void setShowOnDesktop(boolean value) {
        mShowOnDesktop = value;
    }

    /**
     * Returns group background image
     */
    public HYAImage getImage(){
        return bImage;
    }
    
    /**
     * Sets the group background image
     */
    public void setImage(HYAImage newHYAImage){
        bImage = newHYAImage;
    }

    /**
     * Returns the image to be displayed on the desktop, or null should no image
     * exist.
     */
    public ImageIcon getDesktopImage(){
        // bImage is built from mImageString only on the first call that finds bImage null. After
        // that, later setImageString calls do not change the displayed image while bImage exists;
        // an XML reload with a backImage clears it.
        ImageIcon result = null;
        if (bImage == null && mImageString != null) {
            bImage = new HYAImage();
            bImage.setNativeEncoding(mNativeEncode);
            bImage.setImageIconString(mImageString);
            bImage.updateImage();
        }
        if (bImage != null) {
            result = bImage.getImageIcon();
        }
        return result;
    }
    
    /**
     * Returns the name for this object
     */
    public String toString(){
        return getName();
    }

    /**
     * Sets the String image
     */
    public void setImageString(String imageString) {
        mImageString = imageString;
    }

    /**
     * Return the String version of the Image stored in this group
     */
    protected String getImageString() {
        // Prefers the live image's string when it holds an icon, otherwise falls back to the
        // stored string.
        if ((bImage!=null) && (bImage.getImageIcon()!=null)) {
            return bImage.getImageIconString();
        }
        return mImageString;
    }

    /**
     * Return the current setting for the native encode flag
     */
    protected boolean getNativeEncode() {
        // Once an image object exists, its flag takes precedence over mNativeEncode.
        if (bImage != null) {
            return bImage.isNativeEncoding();
        }
        return mNativeEncode;
    }

    /**
     * Set the native encode flag
     */
    protected void setNativeEncode(boolean nativeEncode) {
        mNativeEncode = nativeEncode;
        if (bImage != null) {
            bImage.setNativeEncoding(nativeEncode);
        }
    }

    /**
     * Reads object settings from an XML node
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode){
        xmlNode = findXMLNode(xmlNode);
        if (xmlNode!= null){
            if(super.objectFromXML(xmlNode) == false){
                return false;
            }
			
	    //set ID's
            mId = new Integer(xmlNode.getPropertyInt(XMLTAG_ID, 0));
            mName = xmlNode.getPropertyString(XMLTAG_NAME, "");
            mShowOnDesktop = xmlNode.getPropertyBool(XMLTAG_SHOWONDESKTOP, true);

            //parse the image
            IHYAXMLNodeGen imageNode = xmlNode.getChild(XMLTAG_BACKIMAGE);
            if (imageNode != null) {
                bImage = null;
                // Goes through the setter so that an existing bImage picks up the same flag.
                this.setNativeEncode(imageNode.getPropertyBool(XMLTAG_NATIVEENCODE, false));
                // If there is no backImage child, the previous image string is kept.
                mImageString = imageNode.getPropertyString(XMLTAG_IMAGE, null);
            }

            return true;
        } else {
            return false;	
        }
        
    }   

    /**
     * Returns a new node with all setting stored as attributes, and children
     * created as needed.
     */		
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        // mId is dereferenced, so setID or objectFromXML must run before writing.
        IHYAXMLNodeGen docNode = super.objectToXMLNode(xmlNode);
        docNode.createPropertyString(XMLTAG_ID, mId.toString());
        docNode.createPropertyString(XMLTAG_NAME, mName);
        docNode.createPropertyBool(XMLTAG_SHOWONDESKTOP, mShowOnDesktop);
        IHYAXMLNodeGen imageNode;
        //background image
        if (this.getImageString()!=null) {
            imageNode = docNode.createChild(XMLTAG_BACKIMAGE);
            imageNode.createPropertyBool(XMLTAG_NATIVEENCODE, this.getNativeEncode());
            imageNode.createPropertyString(XMLTAG_IMAGE, this.getImageString());
        }
	
        return docNode;
    }

}
