/*
 * Holds a pin marker made of a name, an image wrapper, a hotspot point and an optional active
 * color, and converts it to and from a "PinImage" XML node. Reading goes from a string to an XML
 * generator, then to its root node, then to the node overload of objectFromXML, which fills fields
 * only when the node is named "PinImage". Writing creates a "root" element and adds one "PinImage"
 * child built by objectToXMLNode. The image's encoding flag and string form travel through the
 * "nativeEncode" and "bitmap" properties.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.io.File;

import javax.swing.ImageIcon;

public class PinData
implements IHYAXMLTranslator {
    private String name = "";
    private HYApImage image = new HYApImage();
    private Point hotspot = new Point();
    private Color activeColor = null;

    public PinData() {
    }

    /**
     * Takes a clone of the image and a new Point rather than the source's references, so moving
     * the copy's hotspot leaves the original alone; the Color and name are shared, which is
     * harmless because both types are immutable.
     */
    public PinData(PinData copyFrom) {
        this.name = copyFrom.getName();
        this.setImage((HYApImage)copyFrom.image.clone());
        this.hotspot = new Point(copyFrom.getHotspot());
        this.activeColor = copyFrom.getActiveColor();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String newName) {
        this.name = newName;
    }

    /**
     * A null argument is ignored, so this setter never leaves the image null; getAwtImage
     * dereferences the image without checking.
     */
    public void setImage(HYApImage newImage) {
        if (newImage == null) {
            return;
        }
        this.image = newImage;
    }

    /**
     * A fresh HYApImage is created before loading, so the encoding flag of the previous image is
     * not carried over.
     */
    public void setImage(File file) {
        this.image = new HYApImage();
        this.image.setImageIcon(file);
    }

    public void setImage(byte[] imageData) {
        this.image = new HYApImage();
        this.image.setImageIcon(imageData);
    }

    public HYApImage getImage() {
        return this.image;
    }

    /**
     * Returns null when no icon is loaded; getWidth and getHeight turn that case into 0.
     */
    public Image getAwtImage() {
        ImageIcon imageIcon = this.image.getImageIcon();
        return imageIcon == null ? null : imageIcon.getImage();
    }

    /**
     * With a null observer, AWT reports -1 while the image size is not yet known, so callers can
     * see -1 as well as 0.
     */
    public int getWidth() {
        Image anImage = this.getAwtImage();
        return anImage == null ? 0 : anImage.getWidth(null);
    }

    public int getHeight() {
        Image anImage = this.getAwtImage();
        return anImage == null ? 0 : anImage.getHeight(null);
    }

    public void setHotspot(Point newHotspot) {
        this.hotspot = newHotspot;
    }

    public Point getHotspot() {
        return this.hotspot;
    }

    /**
     * Gives "x - y", for example a hotspot at (12, 7) gives "12 - 7".
     */
    public String getHotspotString() {
        String hotspotString = new StringBuffer().append(Integer.toString(this.hotspot.x)).append(" - ").append(Integer.toString(this.hotspot.y)).toString();
        return hotspotString;
    }

    public void setActiveColor(Color newActiveColor) {
        this.activeColor = newActiveColor;
    }

    public Color getActiveColor() {
        return this.activeColor;
    }

    /**
     * Returns FALSE when the text does not parse; otherwise it returns what the node overload
     * returns.
     */
    public Boolean objectFromXML(String xmlFormattedText) {
        Boolean result = Boolean.FALSE;
        IHYAXMLGen gen = null;
        try {
            gen = HYAXMLBase.createXMLGen();
        }
        catch (HYAException e) {
            HYAUtil.logException(e);
        }
        if (gen.createFromString(xmlFormattedText)) {
            result = this.objectFromXML(gen.getRoot());
        }
        return result;
    }

    /**
     * A null node or one with another name leaves every field unchanged, yet TRUE is still
     * returned. Missing hotspot properties fall back to the current coordinates.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen gen) {
        if (gen != null && gen.getName().equals("PinImage")) {
            this.name = gen.getPropertyString("name", "");
            int x = gen.getPropertyInt("hotspotX", this.hotspot.x);
            int y = gen.getPropertyInt("hotspotY", this.hotspot.y);
            this.setHotspot(new Point(x, y));
            // The color is stored as the decimal form of getRGB; an empty value keeps the current
            // color. For example, opaque red is written as -65536, and new Color(-65536) keeps the
            // low 24 bits and gives opaque red again.
            String colorString = gen.getPropertyString("activeColor", "");
            if (colorString.length() > 0) {
                Color color = new Color(Integer.parseInt(colorString));
                this.setActiveColor(color);
            }
            // An empty bitmap keeps the current image.
            String bitmapString = gen.getPropertyString("bitmap", "");
            if (bitmapString.length() > 0) {
                // The encoding flag is set on the same image object before the bitmap string is
                // handed to it.
                this.image.setNativeEncoding(gen.getPropertyBool("nativeEncode", false));
                this.image.setImageIconString(bitmapString);
            }
        }
        return Boolean.TRUE;
    }

    public String objectToXMLString() {
        IHYAXMLGen gen = null;
        try {
            gen = HYAXMLBase.createXMLGen();
        }
        catch (HYAException e) {
            HYAUtil.logException(e);
        }
        // The returned text is the toString of the "PinImage" child that objectToXMLNode returns,
        // not of the temporary root.
        IHYAXMLNodeGen xmlNode = gen.createRoot("root");
        String xmlString = this.objectToXMLNode(xmlNode).toString();
        return xmlString;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        IHYAXMLNodeGen newNode = xmlNode.createChild("PinImage");
        newNode.createPropertyString("name", this.name);
        newNode.createPropertyBool("nativeEncode", this.image.isNativeEncoding());
        newNode.createPropertyInt("hotspotX", this.hotspot.x);
        newNode.createPropertyInt("hotspotY", this.hotspot.y);
        // A missing color is written as an empty string, which objectFromXML skips when reading;
        // any other color is written as its getRGB integer.
        if (this.activeColor == null) {
            newNode.createPropertyString("activeColor", "");
        } else {
            newNode.createPropertyInt("activeColor", this.activeColor.getRGB());
        }
        newNode.createPropertyString("bitmap", this.image.getImageIconString());
        return newNode;
    }

    /**
     * Must stay equal to the name that objectFromXML checks, or the XML this class writes cannot
     * be read back.
     */
    @Override
	public String objectGetXMLNodeName() {
        return "PinImage";
    }
}
