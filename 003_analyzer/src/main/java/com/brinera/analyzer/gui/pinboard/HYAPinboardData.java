/*
 * Holds one pinboard (a name, a dimension name, display flags, a background image, a list of pin
 * images and the pins placed on it) and reads and writes it all as XML. Pin images live in a list
 * whose index 0 is the shared default image from HYAPinImagesPanel; pins refer to images by index
 * into that list. The default is put back at index 0 on load and skipped on save, so saved indices
 * stay in step. A pin can carry a nested pinboard, so loading and saving recurse through
 * getPinData and setPinDataNode. setPinboard, setImage, setStretch and the pin-changing methods
 * notify registered ChangeListeners, while setName, setDimName, setHideNulls and setNullPinColor
 * do not.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.gui.util.HYAPropertyData;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class HYAPinboardData extends HYAPropertyData
                             implements IHYAXMLTranslator, Cloneable {

    public static final String  OBJECTNAME        = "Pinboard";
    public static final String  XMLTAG_NAME       = "name";
    public static final String  XMLTAG_DIM        = "dim";
    public static final String  XMLTAG_STRETCH    = "stretch";
    public static final String  XMLTAG_HIDENULLS  = "hideNulls";
    public static final String  XMLTAG_NULLPINCOLOR  = "nullPinColor";
    public static final String  NODE_IMAGE        = "Image";
    public static final String  XMLTAG_NATIVEENCODE = "nativeEncode";
    public static final String  XMLTAG_BITMAP     = "bitmap";
    public static final String  NODE_PINIMAGES    = "PinImages";
    public static final String  NODE_PINIMAGE     = "PinImage";
    public static final String  NODE_PINS         = "Pins";
    public static final String  NODE_PINDATA      = "PinData";
    public static final String  XMLTAG_X          = "x";
    public static final String  XMLTAG_Y          = "y";
    public static final String  XMLTAG_IMAGELIST  = "imageList";
    public static final String  NODE_NEXTBOARD    = "NextBoard";

    /**
     * Holds ChangeListener entries registered through addChangeListener.
     */
    protected EventListenerList listenerList = new EventListenerList();

    String      	name;
    String      	dimName;
    boolean			stretch;
    boolean			hideNulls;
    Color			nullPinColor;
    HYAImage    	pinboardImage;
    /**
     * Index 0 is the default pin image; the int lists in each HYAPinData are indices into this
     * list.
     */
    LinkedList      pinImages;
    /**
     * Elements are HYAPinData; the pin-changing methods below fire a state change after each edit.
     */
    Vector      	pins;

    ////////////////////////////////////////////////////////////////////
    // low level accessor functions
    ////////////////////////////////////////////////////////////////////

    public HYAPinboardData(String xmlParserClass) {
        this(xmlParserClass, null);
    }

    /**
     * The node name passed to the superclass is OBJECTNAME, which nested boards are later looked
     * up by.
     */
    public HYAPinboardData(String xmlParserClass, String xmlProps) {
        super(OBJECTNAME);
        // Runs before xmlProps is applied, so name, image, pin image list and pins already hold
        // their defaults.
        initPinboard();
        objectFromXML(xmlProps);
    }

    public void initPinboard() {
        // Null arguments give the defaults: an empty HYAImage, a pin image list holding only the
        // default image, and an empty pin vector.
        setPinboard(null, null, false, false, null, null, null, null);
    }

    public void setPinboard(HYAPinboardData pbData) {
        // Takes over the other pinboard's image, pin image list and pins by reference, so both
        // boards then share them.
        setPinboard(pbData.name, pbData.dimName, pbData.stretch, pbData.hideNulls,
                    pbData.nullPinColor, pbData.pinboardImage, pbData.pinImages, pbData.pins);
    }

    public void setPinboard(String name, String dim, boolean stretch, boolean hideNulls,
                            Color nullPinColor, HYAImage image, LinkedList pinImages,
                            Vector pins) {
        this.name        = name;
        this.dimName     = dim;
        this.stretch     = stretch;
        this.hideNulls   = hideNulls;
        this.nullPinColor = nullPinColor;
        // A null image is replaced by an empty HYAImage so getImage can call getImageIcon without
        // checking for null.
        pinboardImage    = (image    == null) ? new HYAImage() : image;
        if (pinImages == null) {
            this.pinImages = new LinkedList();
            // A fresh list always starts with the default image at index 0.
            this.pinImages.add(HYAPinImagesPanel.getDefaultPinImage());
        }
        else {
            this.pinImages = pinImages;
        }
        this.pins        = (pins     == null) ? new Vector()   : pins;
        fireStateChanged();
    }

    public boolean isEmpty() {
        // Pin images are not counted; a board with only custom pin images and no background or
        // pins is empty.
        return (getImage() == null) && pins.isEmpty();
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

    public void setDimName(String dim) {
        this.dimName = dim;
    }

    public Image getImage(){
        ImageIcon icon = pinboardImage.getImageIcon();
        return (icon == null) ? null : icon.getImage();
    }

    public void setImage(File newImage) {
        pinboardImage.setImageIcon(newImage);
        fireStateChanged();
    }

    public LinkedList getPinImages() {
        return pinImages;
    }

    public HYAPinImage getPinImage(int pinImageIndex) {
        // Out-of-range indices fall back to the default image: with 3 images, index 5 or -1 both
        // return entry 0.
        if ((pinImageIndex < 0) || (pinImageIndex > (pinImages.size()-1))) { pinImageIndex = 0; }
        return (HYAPinImage)pinImages.get(pinImageIndex);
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

    public void setNullPinColor(Color color) {
        this.nullPinColor = color;
    }

    public boolean isStretch() {
        return stretch;
    }

    public void setStretch(boolean stretch) {
        this.stretch = stretch;
        fireStateChanged();
    }

    public void addPin(HYAPinData pinData) {
        pins.add(pinData);
        fireStateChanged();
    }

    public void addPins(Vector pins) {
        this.pins.addAll(pins);
        fireStateChanged();
    }

    public void removePin(HYAPinData pinData) {
        pins.remove(pinData);
        fireStateChanged();
    }

    public void removeAllPins() {
        pins.removeAllElements();
        fireStateChanged();
    }

    public Vector getPins() {
        return pins;
    }

    public void setPins(Vector pins) {
        this.pins = (pins == null) ? new Vector() : pins;
        fireStateChanged();
    }

    ////////////////////////////////////////////////////////////////////
    // Listener Functions
    ////////////////////////////////////////////////////////////////////

    private static Class changeListenerClass;
    /**
     * changeListenerClass is looked up through loadClass the first time any listener method needs
     * it, and the cached Class is reused afterwards.
     */
    public void addChangeListener(ChangeListener l) {
        listenerList.add((changeListenerClass == null) ?
                         (changeListenerClass = loadClass("javax.swing.event.ChangeListener")): changeListenerClass
                         , l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove((changeListenerClass == null) ?
                            (changeListenerClass = loadClass("javax.swing.event.ChangeListener")): changeListenerClass
                            , l);
    }

    protected void fireStateChanged() {
        Object[] listeners = listenerList.getListenerList();
        ChangeEvent e = null;
        // getListenerList stores class and listener in pairs, so the loop steps by 2 from the end,
        // notifying the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ((changeListenerClass == null) ?
                                 (changeListenerClass = loadClass("javax.swing.event.ChangeListener")) : changeListenerClass)) {
                // A single event is created on first need and shared by all listeners.
                if (e == null) {
                    e = new ChangeEvent(this);
                }
                ((ChangeListener)listeners[i+1]).stateChanged(e);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////
    // Other Object Functions
    ////////////////////////////////////////////////////////////////////

    protected Object clone() {
        // Built through the constructor so all collections start fresh; scalar fields are then
        // copied over and the colour is copied through its RGB value.
        HYAPinboardData pbData = new HYAPinboardData(getXMLParserClass());
        pbData.name      = this.name;
        pbData.dimName   = this.dimName;
        pbData.stretch   = this.stretch;
        pbData.hideNulls = this.hideNulls;
        pbData.nullPinColor = (this.nullPinColor == null) ? null : new Color(nullPinColor.getRGB());
        pbData.pinboardImage = (HYAImage)this.pinboardImage.clone();
        // The pin image list is shared with the copy, not duplicated, so image indices held by the
        // copied pins refer to the same list.
        pbData.pinImages = this.pinImages;
        // Each pin is copied with the HYAPinData copy constructor and appended to the new board's
        // pins.
        Enumeration enumeration = pins.elements();
        while (enumeration.hasMoreElements()) {
            HYAPinData pinData = (HYAPinData)enumeration.nextElement();
            pbData.pins.add(new HYAPinData(pinData));
        }
        return pbData;
    }

    ////////////////////////////////////////////////////////////////////
    // IHYAXMLTranslator Interface methods
    ////////////////////////////////////////////////////////////////////
    
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        // When no pinboard node is found or the superclass load fails, nothing is changed and
        // FALSE is returned.
        xmlNode = findXMLNode(xmlNode);
        if ((xmlNode != null) && super.objectFromXML(xmlNode)) {
            // Missing name and dimension become empty strings, while missing flags keep the values
            // the board already has.
            name      = xmlNode.getPropertyString(XMLTAG_NAME,      "");
            dimName   = xmlNode.getPropertyString(XMLTAG_DIM,       "");
            stretch   = xmlNode.getPropertyBool(XMLTAG_STRETCH,     stretch);
            hideNulls = xmlNode.getPropertyBool(XMLTAG_HIDENULLS,   hideNulls);
            String pinColorStr = xmlNode.getPropertyString(XMLTAG_NULLPINCOLOR,  "");
            // An empty string keeps the current colour; the value is the decimal int that getRGB
            // wrote, so "-16777216" gives opaque black.
            if (pinColorStr.length() > 0) {
                setNullPinColor(new Color(Integer.parseInt(pinColorStr)));
            }
            IHYAXMLNodeGen imageNode = xmlNode.getChild(NODE_IMAGE);
            String strBitmap = imageNode.getPropertyString(XMLTAG_BITMAP, "");
            // The background image is replaced only when a bitmap is stored; otherwise the current
            // image stays.
            if (strBitmap.length() > 0) {
                pinboardImage.setNativeEncoding(imageNode.getPropertyBool(XMLTAG_NATIVEENCODE, false));
                pinboardImage.setImageIconString(strBitmap);
                pinboardImage.updateImage();
            }

            // Rebuilt with the default image first so loaded images start at index 1, matching
            // objectToXMLNode, which skips index 0.
            pinImages.clear();
            pinImages.add(HYAPinImagesPanel.getDefaultPinImage());
            IHYAXMLNodeGen pinImagesNode = xmlNode.getChild(NODE_PINIMAGES);
            LinkedList pinImagesList = pinImagesNode.getChildren(NODE_PINIMAGE);
            Iterator iter = pinImagesList.iterator();
            while (iter.hasNext()) {
                IHYAXMLNodeGen pinImageNode = (IHYAXMLNodeGen)iter.next();
                HYAPinImage pinImage = new HYAPinImage();
                pinImage.objectFromXML(pinImageNode);
                pinImages.add(pinImage);
            }

            IHYAXMLNodeGen pinsNode = xmlNode.getChild(NODE_PINS);
            LinkedList pinList = pinsNode.getChildren(NODE_PINDATA);
            Vector pins = new Vector();
            iter = pinList.iterator();
            while (iter.hasNext()) { pins.add(getPinData((IHYAXMLNodeGen)iter.next())); }
            // setPins replaces the pin vector and fires one state change for the whole load.
            setPins(pins);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
        IHYAXMLNodeGen node = super.objectToXMLNode(xmlParentNode);
        node.createPropertyString(XMLTAG_NAME,   name);
        node.createPropertyString(XMLTAG_DIM,    dimName);
        node.createPropertyBool(XMLTAG_STRETCH,  stretch);
        node.createPropertyBool(XMLTAG_HIDENULLS, hideNulls);
        // A missing colour is written as an empty string, which objectFromXML treats as keeping
        // the current colour.
        if (nullPinColor == null) {
            node.createPropertyString(XMLTAG_NULLPINCOLOR, "");
        }
        else {
            node.createPropertyInt(XMLTAG_NULLPINCOLOR, nullPinColor.getRGB());
        }
        IHYAXMLNodeGen imageNode = node.createChild(NODE_IMAGE);
        imageNode.createPropertyBool(XMLTAG_NATIVEENCODE, pinboardImage.isNativeEncoding());
        imageNode.createPropertyString(XMLTAG_BITMAP, pinboardImage.getImageIconString());

        IHYAXMLNodeGen pinImagesNode = node.createChild(NODE_PINIMAGES);
        // Starts at 1 so the default image is never written; it is restored by objectFromXML on
        // load.
        for (int i=1; i<pinImages.size(); i++) {
            HYAPinImage pinImage = (HYAPinImage)pinImages.get(i);
            pinImage.objectToXMLNode(pinImagesNode);
        }

        IHYAXMLNodeGen pinsNode = node.createChild(NODE_PINS);
        Enumeration enumeration = pins.elements();
        while (enumeration.hasMoreElements()) {
            HYAPinData pinData = (HYAPinData)enumeration.nextElement();
            IHYAXMLNodeGen pinDataNode = pinsNode.createChild(NODE_PINDATA);
            setPinDataNode(pinDataNode, pinData);
        }

        return node;
    }

    /**
     * A null node yields an empty HYAPinData instead of null.
     */
    protected HYAPinData getPinData(IHYAXMLNodeGen pinDataNode) {
        HYAPinData pinData = new HYAPinData();
        if (pinDataNode != null) {
            HYAOLAPMember member = new HYAOLAPMember();
            member.objectFromXML(pinDataNode);
            int x        = pinDataNode.getPropertyInt(XMLTAG_X, 0);
            int y        = pinDataNode.getPropertyInt(XMLTAG_Y, 0);
            // Image indices are stored separated by whitespace, so "0 2 " becomes {0, 2}.
            String pinImageListStr = pinDataNode.getPropertyString(XMLTAG_IMAGELIST, "");
            StringTokenizer st = new StringTokenizer(pinImageListStr);
            st.countTokens();
            int pinImageList[] = new int[st.countTokens()];
            int i=0;
            while (st.hasMoreTokens()) {
                pinImageList[i++] = Integer.parseInt(st.nextToken());
            }

            HYAPinboardData nextBoard = null;
            IHYAXMLNodeGen nextBoardNode = pinDataNode.getChild(NODE_NEXTBOARD);
            // The nested board is loaded from the OBJECTNAME child of the NextBoard node, and each
            // of its pins is given this board as its previous board so the link can be followed
            // back.
            if (nextBoardNode != null) {
                nextBoard = new HYAPinboardData(getXMLParserClass());
                nextBoard.objectFromXML(nextBoardNode.getChild(OBJECTNAME));
                Enumeration enumeration = nextBoard.getPins().elements();
                while (enumeration.hasMoreElements()) {
                    HYAPinData nextBoardPinData = (HYAPinData)enumeration.nextElement();
                    nextBoardPinData.setPrevBoard(this);
                }
            }
            
            pinData = new HYAPinData(member, new Point(x, y), pinImageList, null, nextBoard);
        }
        return pinData;
    }

    protected void setPinDataNode(IHYAXMLNodeGen pinDataNode, HYAPinData pinData) {
        if ((pinData != null) && (pinDataNode != null)) {
            HYAOLAPMember member = pinData.getMember();
            if (member != null) { member.objectToXMLNode(pinDataNode); }
            pinDataNode.createPropertyInt(XMLTAG_X, pinData.getLocation().x);
            pinDataNode.createPropertyInt(XMLTAG_Y, pinData.getLocation().y);
            int[] pinImageList = pinData.getPinImageList();
            StringBuffer sb = new StringBuffer();
            // Each index is followed by a space, so {0, 2} is written as "0 2 "; the tokenizer in
            // getPinData ignores the trailing space.
            for (int i=0; i<pinImageList.length; i++) { sb.append(pinImageList[i]).append(" "); }
            pinDataNode.createPropertyString(XMLTAG_IMAGELIST, sb.toString());

            HYAPinboardData nextPinboard = pinData.getNextBoard();
            if (nextPinboard != null) {
                // Recurses into the nested board; getPinData reads it back from the OBJECTNAME
                // child of this NextBoard node.
                nextPinboard.objectToXMLNode(pinDataNode.createChild(NODE_NEXTBOARD));
            }
        }
    }
    
    /**
     * Text for debugging; it lists the scalar settings and each pin but not the colour, background
     * or pin images.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n----- PinboardData -----\n");
        sb.append("name: "  ).append(name).append("\n");
        sb.append("dimName: "   ).append(dimName).append("\n");
        sb.append("stretch: ").append(stretch).append("\n");
        sb.append("hideNulls: ").append(hideNulls).append("\n");
        Enumeration enumeration = pins.elements();
        while (enumeration.hasMoreElements()) {
            HYAPinData pinData = (HYAPinData)enumeration.nextElement();
            sb.append(pinData.toString());
        }
        return sb.toString();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the listener methods
     * need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
