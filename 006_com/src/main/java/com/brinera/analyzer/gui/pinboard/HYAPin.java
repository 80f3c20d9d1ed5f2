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
 * JLabel used for displaying pin images and text in the pinboard.
 *
 */
public class HYAPin extends JLabel {
  // Linked list of HYAPinImage instances includes all pin image configurations
  // for the board.
  LinkedList pinImages;

  // Index into the pin data's pinImageList - indicates which configuration
  // is currently active.
  int pinImageListIndex;

  // HYAPinData object associated with the pin.  The pinImageList element in
  // this object is the list of values representing different configurations
  // of the pin images.  The pinImageListIndex variable indicates which of
  // these configurations is currently active.
  HYAPinData pinData;

  // The image icon used for the current pin image.  Regardless of how many
  // types of pin images are associated with the pinboard, there will only
  // be one image icon for each pin - the value of this image will be based
  // on the current configuration of the pin images.
  ImageIcon imageIcon = new ImageIcon();

  // An image icon using a color filtered image - reset to null whenever
  // the pin image changes, so it is recreated the next time setColor
  // is called with a color.
  ImageIcon coloredIcon;

  // Indicates if the pin is selected or not.
  boolean selected;

  // Indicates if the pin should be color filtered, and if so what color
  // should be used with the filter.
  Color tlColor;

  // Border to be used when a pin is selected.
  Border border = new LineBorder(Color.white);

/*****************************************************************************/
/**
 * Constructor for HYAPin.
 *
 * This form of the constructor creates a pin using the pin images specified
 * in the list with a new, empty HYAPinData.
 *
 */
public HYAPin(LinkedList pinImages) {
  // The new pin data holds one configuration pointing at image 0, so pinImages needs at least one
  // element; LinkedList.get throws on an empty list.
  this(pinImages, new HYAPinData());
}

/**
 * Override imageUpdate event handling to ignore image updates while the
 * pin is not displayable.
 *
 */
public boolean imageUpdate(java.awt.Image img, int infoflags, int x, int y, int width, int height) {
  // Ignore any image update events when not displayable.
  if (isDisplayable() == false) return false;

  // Returning false above tells the image producer, per the ImageObserver contract, that this pin
  // wants no further updates for that image.
  return super.imageUpdate(img, infoflags, x, y, width, height);
}

/*****************************************************************************/
/**
 * Constructor for HYAPin.
 *
 * This form of the constructor creates a pin using the pin data specified
 * and referencing the pinImage elements in the list.  The pin is placed
 * at the location indicated by the pinData and displays the pin image
 * selected by the pinData.
 *
 */
public HYAPin(LinkedList pinImages, HYAPinData pinData) {
  // This must be assigned before setPinData, which looks up images in this list.
  this.pinImages = pinImages;
  setPinData(pinData);
}

/*****************************************************************************/
/**
 * Retrieve the HYAPinData associated with this pin.
 *
 */
public HYAPinData getPinData() {
  return pinData;
}

/*****************************************************************************/
/**
 * Set the HYAPinData associated with this pin.  For new pins, this
 * can be a new HYAPinData instance with the pinImageList set.
 *
 */
public void setPinData(HYAPinData pinData) {
  // Ensure that a non-null HYAPinData is always stored locally.
  this.pinData = pinData == null ? new HYAPinData() : pinData;

  // This reapplies the stored image index for the current configuration, which loads and shows
  // that image. An out-of-range configuration index shows image 0 and stores nothing.
  setPinImageIndex(this.pinData.getPinImageIndex(pinImageListIndex));
  // The component starts at the logical location; a null location arrives here as the origin.
  setLocation(this.pinData.getLocation());
  setHorizontalTextPosition(JLabel.CENTER);
  setVerticalTextPosition(JLabel.BOTTOM);
  setForeground(Color.black);
}

/*****************************************************************************/
/**
 * Retrieve the index of the active pin image configuration.
 *
 */
public int getPinImageListIndex() {
  return pinImageListIndex;
}

/*****************************************************************************/
/**
 * Set the index of the pin image configuration to be displayed.  If the
 * index is outside of the pin data's list, the first pin image is used.
 *
 *  @param index The position in the pin data's list to display.
 */
public void setPinImageListIndex(int index) {
  pinImageListIndex = index;

  // Out-of-range configuration indexes yield 0, and the value must be a valid position in
  // pinImages or LinkedList.get throws. Unlike setPinImageIndex, nothing is written back to the
  // pin data.
  int pinImageIdx = pinData.getPinImageIndex(index);
  HYAPinImage pinImage = (HYAPinImage)pinImages.get(pinImageIdx);

  // Load the image if its icon has not been created yet.
  if (pinImage != null &&
      pinImage.getImage().getImageIcon() == null) {
    pinImage.getImage().updateImage();
  }

  // Null entries in pinImages are allowed and leave the pin with no icon.
  java.awt.Image img = pinImage == null ? null : pinImage.getAWTImage();

  if (img != null) {
    // The single imageIcon is changed in place, so setIcon may receive the same object and skip
    // repainting; hence the explicit repaint below.
    imageIcon.setImage(img);
    setIcon(imageIcon);
  } else {
    setIcon(null);
  }

  // This forces setColor to filter the new image. The current tlColor is not reapplied here, so a
  // colored pin shows unfiltered until setColor runs again.
  coloredIcon = null;

  repaint();
}

/*****************************************************************************/
/**
 * Retrieves the index of the PinImage used by the pin from the
 * pinData.
 *
 */
public int getPinImageIndex() {
  return pinData.getPinImageIndex(pinImageListIndex);
}

/*****************************************************************************/
/**
 * Sets the index of the PinImage used by the pin from the
 * pinData.
 *
 *  @param index The position of the pin image in the list to display.
 */
public void setPinImageIndex(int index) {
  // The pin data drops this write when pinImageListIndex is outside its list, though the image at
  // index is still shown below.
  pinData.setPinImageIndex(pinImageListIndex, index);

  // index must be a valid position in pinImages.
  HYAPinImage pinImage = (HYAPinImage)pinImages.get(index);

  // Load the image if its icon has not been created yet.
  if (pinImage != null &&
      pinImage.getImage().getImageIcon() == null) {
      pinImage.getImage().updateImage();
  }

  java.awt.Image img = pinImage == null ? null : pinImage.getAWTImage();

  if (img != null) {
    imageIcon.setImage(img);
    setIcon(imageIcon);
  } else {
    setIcon(null);
  }

  coloredIcon = null;

  repaint();
}

/*****************************************************************************/
/**
 * Retrieve the HYAOLAPMember associated with the pin.
 *
 */
public HYAOLAPMember getMember() {
  return pinData.getMember();
}

/*****************************************************************************/
/**
 * Set the HYAOLAPMember associated with the pin.
 *
 */
public void setMember(HYAOLAPMember member) {
  pinData.setMember(member);
}

/*****************************************************************************/
/**
 * Retrieve the previous board associated with the pin.
 *
 */
public HYAPinboardData getPrevBoard() {
  return pinData.getPrevBoard();
}

/**
 * Set the previous board associated with the pin.
 *
 */
public void setPrevBoard(HYAPinboardData prevBoard) {
  pinData.setPrevBoard(prevBoard);
}

/*****************************************************************************/
/**
 * Retrieve the next board associated with the pin.
 *
 */
public HYAPinboardData getNextBoard() {
  return pinData.getNextBoard();
}

/*****************************************************************************/
/**
 * Set the next board associated with the pin.
 *
 */
public void setNextBoard(HYAPinboardData nextBoard) {
  pinData.setNextBoard(nextBoard);
}

/*****************************************************************************/
/**
 * Get the color used to filter the pin image.
 *
 * @return Color - pin color.
 */
public Color getColor() {
  return tlColor;
}

/*****************************************************************************/
/**
 * Set the color used to filter the pin image; null shows the unfiltered
 * image.
 *
 *  @param c Pin color.
 */
public void setColor(Color c) {
  Color prevColor = tlColor;
  tlColor = c;

  HYAPinImage pinImage = (HYAPinImage)pinImages.get(getPinImageIndex());
  if (pinImage == null) {
    setIcon(null);
    return;
  }
  // With no color, or a pin image without an active color, the plain icon is shown and any cached
  // filtered icon is kept.
  if (c == null || pinImage.getActiveColor() == null) {
    setIcon(imageIcon);
    return;
  }

  // The cached icon is reused only while the color stays the same; otherwise it is recreated.
  if (coloredIcon == null || !c.equals(prevColor)) {
    java.awt.Image coloredImage =
        HYAColorFilter.createImage(this,pinImage.getAWTImage(),
                                   pinImage.getActiveColor(),c);
    coloredIcon = new ImageIcon(coloredImage);
  }

  setIcon(coloredIcon);
}

/*****************************************************************************/
/**
 * Returns the selected state of the pin.
 *
 * @return Selected state of the pin.
 */
public boolean isSelected() {
  return selected;
}

/*****************************************************************************/
/**
 * Set the selected state of the pin.
 *
 *  @param s New selected state.
 */
public void setSelected(boolean s) {
  selected = s;

  // Selection draws a white border and a white filter. Deselecting clears tlColor, so a color set
  // before selection is not restored.
  setBorder(selected ? border : null);
  setColor(selected ? Color.white : null);
}

/*****************************************************************************/
/**
 * Retrieve the logical location used to track the pin on the pinboard.
 *
 */
public Point getPinLocation() {
  // This is a copy; changing it neither moves the pin nor updates the pin data.
  return pinData.getLocation();
}

/*****************************************************************************/
/**
 * Get the horizontal offset of the pin image within the label.
 *
 */
public int getPinLocationOffsetX() {
  // This centers the plain image: a label 50 wide with an icon 30 wide gives (50 - 30) / 2 = 10. A
  // label no wider than the icon gives 0.
  int offsetX = getWidth() - imageIcon.getIconWidth();

  return offsetX > 0 ? offsetX / 2 : 0;
}

/*****************************************************************************/
/**
 * Update the logical location used to track the pin on the pinboard.
 *
 */
public void setPinLocation(Point location) {
  // Only the logical location changes; the component itself is not moved.
  pinData.setLocation(location);
}

/*****************************************************************************/
/**
 * Returns a boolean indicating whether the pin has been given a location.
 *
 * @return true if the pin's location is not at the origin.
 */
public boolean isPositioned() {
  // A pin placed exactly at (0, 0) counts as not positioned.
  return pinData.isPositioned();
}

/*****************************************************************************/
/**
 * Retrieve the icon offset - distance between the left edge of the
 * HYAPin and the left edge of the icon.
 *
 */
public int getIconOffset() {
  int iconOffset = 0;

  String text = getText();

  // Without both text and an icon the offset stays 0. For example, preferred width 80, icon 32 and
  // left inset 2 give (80 - 32) / 2 - 2 = 22.
  if (text != null && text.length() != 0 && getIcon() != null) {
    double minWidth = getPreferredSize().getWidth();
    iconOffset = (int)((minWidth - getIcon().getIconWidth()) / 2) -
                  getInsets().left;
  }

  return iconOffset;
}
} // End class com.brinera.analyzer.gui.pinboard.HYAPin
