package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAColorFilter;
import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * This class serves as the view of an HYAPinData object and keeps a reference
 * to the source HYAPinData in order to always keep them in sync.  The pin data
 * holds a list of indices into the shared list of HYAPinImage objects and the
 * view shows the image selected by the current list index.
 */
public class HYAPin extends JLabel {

    LinkedList pinImages;
    int pinImageListIndex;
    HYAPinData pinData;
    ImageIcon imageIcon = new ImageIcon();
    ImageIcon coloredIcon;
    boolean selected;
    Color tlColor;
    Border border = new LineBorder(Color.white);

    /**
     * Starts from fresh pin data that has one slot holding image index 0, so the view shows the
     * first shared image.
     */
    public HYAPin(LinkedList pinImages) {
        this(pinImages, new HYAPinData());
    }

    public HYAPin(LinkedList pinImages, HYAPinData pinData) {
        this.pinImages = pinImages;
        // pinImageListIndex is still 0 at this point, so the first slot of the pin data picks the
        // initial image.
        setPinData(pinData);
    }

    public HYAPinData getPinData() {
        return pinData;
    }

    public void setPinData(HYAPinData hirePin) {
        pinData = hirePin == null ? new HYAPinData() : hirePin;
        // Writing the slot's own value back leaves the data unchanged but loads the matching icon.
        // LinkedList.get throws if the stored image index is outside pinImages.
        setPinImageIndex(pinData.getPinImageIndex(pinImageListIndex));
        setLocation(pinData.getLocation());
        setHorizontalTextPosition(JLabel.CENTER);
        setVerticalTextPosition(JLabel.BOTTOM);
        setForeground(Color.black);
    }

    public int getPinImageListIndex() {
        return pinImageListIndex;
    }

    /**
     * Only the list index changes and the data's slots are left as they are. A list index outside
     * the data's slots falls back to image 0.
     */
    public void setPinImageListIndex(int imageListIndex) {
        pinImageListIndex = imageListIndex;
        int imageIndex = pinData.getPinImageIndex(pinImageListIndex);
        HYAPinImage pinImage = (HYAPinImage) pinImages.get(imageIndex);
        Image image = pinImage == null ? null : pinImage.getImage();

        if (image != null) {
            imageIcon.setImage(image);
            setIcon(imageIcon);
        } else {
            setIcon(null);
        }

        // reset active color
        coloredIcon = null;
        repaint();
    }

    public int getPinImageIndex() {
        return pinData.getPinImageIndex(pinImageListIndex);
    }

    public void setPinImageIndex(int imageIndex) {
        pinData.setPinImageIndex(pinImageListIndex, imageIndex);
        HYAPinImage pinImage = (HYAPinImage) pinImages.get(imageIndex);
        Image image = pinImage == null ? null : pinImage.getImage();

        if (image != null) {
            imageIcon.setImage(image);
            setIcon(imageIcon);
        } else {
            setIcon(null);
        }

        // reset active color
        coloredIcon = null;
        repaint();
    }

    public HYAOLAPMember getMember() {
        return pinData.getMember();
    }

    public void setMember(HYAOLAPMember member) {
        pinData.setMember(member);
    }

    public HYAPinboardData getPrevBoard() {
        return pinData.getPrevBoard();
    }

    public void setPrevBoard(HYAPinboardData board) {
        pinData.setPrevBoard(board);
    }

    public HYAPinboardData getNextBoard() {
        return pinData.getNextBoard();
    }

    public void setNextBoard(HYAPinboardData board) {
        pinData.setNextBoard(board);
    }

    public Color getColor() {
        return tlColor;
    }

    /**
     * The tinted icon is built once from the current image and color and then reused. It is
     * rebuilt after the image index or the color changes. A null color, or an image without
     * an active color, shows the untinted icon.
     */
    public void setColor(Color color) {
        if (color == null ? tlColor != null : !color.equals(tlColor)) {
            coloredIcon = null;
        }
        tlColor = color;

        HYAPinImage pinImage;
        pinImage = (HYAPinImage) pinImages.get(pinData.getPinImageIndex(pinImageListIndex));

        if (pinImage == null) {
            setIcon(null);
        } else if ((color == null) || (pinImage.getActiveColor() == null)) {
            setIcon(imageIcon);
        } else {
            if (coloredIcon == null) {
                Image image;    // image object
                Image tImage;   // colored image object
                image = pinImage.getImage();
                tImage = HYAColorFilter.createImage(this, image, pinImage.getActiveColor(), color);
                coloredIcon = new ImageIcon(tImage);
            }

            setIcon(coloredIcon);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selecting adds the white border and tints with white. Deselecting removes the border and
     * restores the untinted icon.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        setBorder(selected ? border : null);
        setColor(selected ? Color.white : null);
    }

    public Point getPinLocation() {
        return pinData.getLocation();
    }

    public void setPinLocation(Point location) {
        pinData.setLocation(location);
    }

    public boolean isPositioned() {
        return pinData.isPositioned();
    }

    /**
     * Return the number of pixels offsetting the text so that it is centered
     * under the icon.
     * 
     * @return  Number of pixels.
     */
    public int getIconOffset() {
        String text;
        text = getText();

        // Nothing needs centering without both text and an icon.
        if ((text == null) || (text.length() == 0) || (getIcon() == null)) {
            return 0;
        }

        // For example, a preferred width of 100, an icon width of 32 and a left inset of 2 give
        // (100 - 32) / 2 - 2 = 32.
        return (int) ((getPreferredSize().getWidth() - getIcon().getIconWidth()) / 2) - getInsets().left;
    }
}
