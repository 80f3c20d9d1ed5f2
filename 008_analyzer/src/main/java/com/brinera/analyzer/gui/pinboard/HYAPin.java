/*
 * Shows one pin as a Swing label whose icon comes from a shared list of pin images, chosen through
 * the pin's own image list held in PinData. pinImageListIndex picks a slot in that per-pin list,
 * and the value in the slot is the index into pinImages. So setImageListIndex switches to another
 * slot, while setImageIndex rewrites the current slot. setColor shows a recolored copy of the
 * current image, cached in coloredIcon, and setSelected drives it with white.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.ColorReplaceFilter;
import com.brinera.analyzer.gui.PinImageData;
import com.brinera.analyzer.olap.common.Member;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class HYAPin extends JLabel {
	LinkedList pinImages;
	int pinImageListIndex;
	PinData pinData;
	/**
	 * One ImageIcon is reused for every image change: setImage swaps its picture, and setColor
	 * falls back to it when no tint applies.
	 */
	ImageIcon imageIcon = new ImageIcon();
	ImageIcon coloredIcon;
	boolean selected;
	Color tlColor;
	Border border = new LineBorder(Color.white);

	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
		// Returning false tells the image producer that this label wants no more updates once it
		// is no longer displayable.
		if (!isDisplayable()) {
			return false;
		}//if
		return super.imageUpdate(img, flags, x, y, w, h);
	}

	public HYAPin(LinkedList pinImages, PinData pinData) {
		this.pinImages = pinImages;
		setPinData(pinData);
	}//constructor


	public PinData getPinData() {
		return pinData;
	}//getPinData

	public void setPinData(PinData newData) {
		pinData = (newData == null) ? new PinData() : newData;
		// pinImageListIndex is still 0 when called from the constructor, so this reads slot 0,
		// writes the same value back and loads the icon.
		this.setImageIndex(pinData.getPinImageAt(pinImageListIndex));
		this.setLocation(pinData.getLocation());
		this.setHorizontalTextPosition(SwingConstants.CENTER);
		this.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.setForeground(Color.black);
	}//setPinData

	public void setImageListIndex(int pinImageListIndex) {
		this.pinImageListIndex = pinImageListIndex;
		// Only the slot changes and PinData's list is left as is; an index past the end of
		// pinImages makes LinkedList.get throw.
		int pinImageIndex = pinData.getPinImageAt(pinImageListIndex);
		PinImageData aPinImage = (PinImageData) pinImages.get(pinImageIndex);
		if (aPinImage != null && aPinImage.getImage().getData() == null) {
			aPinImage.getImage().load();
		}//if
		Image anImage = (aPinImage == null) ? null : aPinImage.getAwtImage();
		if (anImage != null) {
			imageIcon.setImage(anImage);
			this.setIcon(imageIcon);
		} else {
			this.setIcon(null);
		}//if
		coloredIcon = null;
		repaint();
	}//setImageListIndex

	public int getImageIndex() {
		return pinData.getPinImageAt(pinImageListIndex);
	}//getImageIndex

	public void setImageIndex(int imageIndex) {
		pinData.setPinImageAt(pinImageListIndex, imageIndex);
		PinImageData aPinImage = (PinImageData) pinImages.get(imageIndex);
		if (aPinImage != null && aPinImage.getImage().getData() == null) {
			aPinImage.getImage().load();
		}//if
		Image anImage = (aPinImage == null) ? null : aPinImage.getAwtImage();
		if (anImage != null) {
			imageIcon.setImage(anImage);
			this.setIcon(imageIcon);
		} else {
			this.setIcon(null);
		}//if
		coloredIcon = null;
		repaint();
	}//setImageIndex

	public Member getPinTarget() {
		return pinData.getMember();
	}//getPinTarget

	public PinboardData getPinDimension() {
		return pinData.getChildBoard();
	}//getPinDimension

	public PinboardData getPinHierarchy() {
		return pinData.getNextBoard();
	}//getPinHierarchy

	public void setPinDimension(PinboardData newDimension) {
		pinData.setNextBoard(newDimension);
	}//setPinDimension

	public java.awt.Color getColor() {
		return tlColor;
	}//getColor

	/**
	 * The recolored icon is built only while coloredIcon is null. It is cleared when the
	 * image or the color changes.
	 */
	public void setColor(java.awt.Color newColor) {
		// The comparison is null-safe, so repeated calls with an unchanged color, including null,
		// keep the cached recolored icon.
		if (newColor == null ? tlColor != null : !newColor.equals(tlColor)) {
			coloredIcon = null;
		}//if
		tlColor = newColor;
		PinImageData aPinImage = (PinImageData) pinImages.get(getImageIndex());
		if (aPinImage == null) {
			this.setIcon(null);
		} else if (tlColor != null && aPinImage.getActiveColor() != null) {
			if (coloredIcon == null) {
				Image anImage = ColorReplaceFilter.recolorImage(this,
						aPinImage.getAwtImage(), aPinImage.getActiveColor(),
						tlColor);
				coloredIcon = new ImageIcon(anImage);
			}//if
			this.setIcon(coloredIcon);
		} else {
			this.setIcon(imageIcon);
		}//if
	}//setColor

	public void setSelected(boolean isSelected) {
		selected = isSelected;
		setBorder(isSelected ? border : null);
		// Deselecting passes null, which restores the plain shared icon.
		setColor(isSelected ? Color.white : null);
	}//setSelected

	public Point getPinLocation() {
		return pinData.getLocation();
	}//getPinLocation

	public int getIconCenterOffset() {
		// Half of the spare width: for example, a 40-pixel label with a 16-pixel icon gives 12,
		// and an icon as wide as the label or wider gives 0.
		int offset = this.getWidth() - imageIcon.getIconWidth();
		return (offset > 0) ? offset / 2 : 0;
	}//getIconCenterOffset

	public void setPinLocation(Point newLocation) {
		pinData.setLocation(newLocation);
	}//setPinLocation

	public boolean isPinVisible() {
		return pinData.hasLocation();
	}//isPinVisible

	public int getTextOffset() {
		String theText = getText();
		if (theText == null || theText.length() == 0 || getIcon() == null) {return 0;}//if
		Dimension labelSize = getPreferredSize();
		// For example, a preferred width of 60, an icon of 20 and a left inset of 2 give 18.
		return (int) ((labelSize.getWidth() - getIcon().getIconWidth()) / 2)
				- getInsets().left;
	}//getTextOffset
}//HYAPin
