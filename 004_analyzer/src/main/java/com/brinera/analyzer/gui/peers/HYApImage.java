package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.LoadGraphicPanel;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmImage;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAImage;
import com.brinera.analyzer.gui.util.ImageFileLoader;
import com.brinera.analyzer.utils.general.Base64;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/*
 * Image peer that wraps an HYAmImage GUI manager, which holds the image properties.
 */
public class HYApImage extends HYApJComponent implements IHYAImage, ComponentEditor {

	/**
	 * Store the actual image that is used to make the background.
	 */
	ImageIcon imageIcon = null;

	/**
	 * Default constructor. It uses the createGUIManager method to create the standard manager.
	 */
	public HYApImage() {
		createGUIManager();
	}

	/**
	 * Use a preexisting GUI manager to do the work.
	 */
	public HYApImage(IHYAGUIManager newGUIManager) {
		// this() installs a default HYAmImage manager; setGUIManager then replaces it and unhooks
		// the default's listener.
		this();
		setGUIManager(newGUIManager);
	}

	/**
	 * This method sets up the standard HYAmImage GUI Manager as the manager.
	 */
	public IHYAGUIManager createGUIManager() {
		HYAmImage GUIManager = new HYAmImage(this);
		Container parent = getParent();
		if (parent != null) {
			if (parent instanceof HYApJComponent) {
				IHYAGUIManager parentPeer = ((HYApJComponent) parent).getGUIManager();
				if (parentPeer != null) {
					((HYAmJComponent) parentPeer).addComponent((HYAmComponent) GUIManager);
				}
			}
		}
		setGUIManager(GUIManager);
		return GUIManager;
	}

	/**
	 * The image icon string is just an encoded representation of the actual image.
	 */
	public void setImageIconString(String string) {
		((IHYAImage) mGUIManager).setImageIconString(string);
	}

	/**
	 * Return the image icon string.
	 */
	public String getImageIconString() {
		return ((IHYAImage) mGUIManager).getImageIconString();
	}

	/**
	 * The mode of the background. Is it stretched, centered, ect?
	 */
	public void setBackgroundMode(int backgroundMode) {
		((IHYAImage) mGUIManager).setBackgroundMode(backgroundMode);
	}

	/**
	 * What is the background mode.
	 */
	public int getBackgroundMode() {
		return ((IHYAImage) mGUIManager).getBackgroundMode();
	}

	/**
	 * Sets whether the image has been modified.
	 */
	public void setModified(boolean newValue) {
		((IHYAImage) mGUIManager).setModified(newValue);
	}


	/************************************************************************************************
	 * METHODS DEALING WITH THE BYTES REPRESENTING THE ACTUAL IMAGE
	 ************************************************************************************************/


	/**
	 * Returns true if the image string holds base 64 encoded image bytes rather than
	 * run-length encoded pixel data.
	 */
	public boolean isEncodedData() {
		return ((IHYAImage) mGUIManager).isEncodedData();
	}

	/**
	 * Sets whether the image data is stored in the image string so that it is persisted.
	 */
	public void setImagePersistable(boolean newValue) {
		((IHYAImage) mGUIManager).setImagePersistable(newValue);
	}


	/**
	 * Returns whether the image data is stored in the image string so that it is persisted.
	 */
	public boolean isImagePersistable() {
		return ((IHYAImage) mGUIManager).isImagePersistable();
	}

	/**
	 * Loads the image from the given file.
	 */
	public void loadImage(File losTempFile) {
		loadImage(losTempFile, false);
	}

	/**
	 * Loads the image from the given file. If that fails, the file is read directly.
	 */
	public void loadImage(File losTempFile, boolean appIsNotCompiled) {
		byte[] byteArray = null;
		FileInputStream jFileInputStream = null;
		ByteArrayOutputStream loStreamBuf = null;
		try {
			// Any Throwable from the loader falls back to reading the file directly in 16384-byte
			// blocks, after first setting the icon from the file path.
			byteArray = ImageFileLoader.loadBytes(losTempFile, appIsNotCompiled);
		} catch (Throwable t) {

			//if this fails then try the standard way
			setIconInternal(new ImageIcon(losTempFile.getAbsolutePath()));

			int n, b;
			int blockSize = 16384;
			BufferedInputStream in = null;
			try {
				loStreamBuf = new ByteArrayOutputStream();
				b = 0;
				n = blockSize;
				byte[] buf = new byte[n];
				jFileInputStream = new FileInputStream(losTempFile);
				in = new BufferedInputStream(jFileInputStream);
				while (true) {
					n = in.read(buf, 0, blockSize);
					// read returns -1 only at end of stream; otherwise it returns the count of
					// bytes placed in buf.
					if (n == -1) {
						break;
					}
					loStreamBuf.write(buf, 0, n);
				}
			} catch (Exception e) {
				HYAUtil.logException(e);
				return;
			} finally {
				try {
					in.close();
				} catch (Exception e1) {
					HYAUtil.logException(t);
				}
			}
			byteArray = loStreamBuf.toByteArray();
		} finally {
			try {
				jFileInputStream.close();
			} catch (Exception e7) {
			}
			;
			try {
				loStreamBuf.close();
			} catch (Exception e7) {
			}
			;
		}
		// The icon is always rebuilt from the bytes; only persistable images also keep them as a
		// Base64 string.
		if (!isImagePersistable()) {
			setIconInternal(new ImageIcon(byteArray));
			return;
		}
		setIconInternal(new ImageIcon(byteArray));
		storeImageBytes(byteArray);
	}

	/**
	 * Set the image icon to be the icon represented by the array data.
	 */
	public void setImageData(byte[] imageBytes) {
		// Same rule as loadImage: the icon is always set, and the bytes are stored only when
		// persistable.
		if (!isImagePersistable()) {
			setIconInternal(new ImageIcon(imageBytes));
			return;
		}
		setIconInternal(new ImageIcon(imageBytes));
		storeImageBytes(imageBytes);
	}

	/**
	 * Sets the image without encoding it and marks it as modified.
	 */
	private void setIconInternal(ImageIcon icon) {
		// Unlike setImageIcon, this marks the image modified and leaves the image string
		// untouched.
		imageIcon = icon;
		setModified(true);
	}

	/**
	 * Set the image
	 */
	public void setImageIcon(ImageIcon icon) {
		// Marks the image unmodified and regenerates the image string as run-length pixel data,
		// only when persistable.
		imageIcon = icon;
		setModified(false);
		encodeImage();
	}

	/**
	 * Set the image from an Image
	 */
	public void setImageFromImage(Image image) {
		imageIcon = new ImageIcon(image);
		setModified(false);
		encodeImage();
	}

	/**
	 * Return the actual image icon.
	 */
	public ImageIcon getImageIcon() {
		return imageIcon;
	}

	/**
	 * Paint the GUI.
	 */
	public void paintComponent(Graphics g) {

		//paint the superclass. this should take care of the foreground as well as the background color if
		//necessary.
		super.paintComponent(g);

		//decode the image if necessary
		if ((getImageIcon() == null) && (getBackgroundMode() != 0) && (getImageIconString() != null)) {
			// Lazy decode: the icon is rebuilt from the stored string on first paint, and only
			// while a background mode is set.
			decodeImage();
		}

		//no image means no background
		if (getImageIcon() == null || getBackgroundMode() == 0) {
			// Mode 0 means no background image is drawn.
			return;
		}

		//tiled
		if (getBackgroundMode() == 3) {
			// Tiles start at multiples of the icon size; a 40x30 icon in a 100x50 component is
			// drawn at x 0, 40, 80 and y 0, 30.
			Dimension size = getSize();
			if (getImageIcon().getIconWidth() <= 0 || getImageIcon().getIconHeight() <= 0) {
				return;
			}
			for (int x = 0; x < size.width; x += getImageIcon().getIconWidth()) {
				for (int y = 0; y < size.height; y += getImageIcon().getIconHeight()) {
					g.drawImage(getImageIcon().getImage(), x, y, this);
				}
			}
		}
		//streched to fill the background
		else if (getBackgroundMode() == 4) {
			// Mode 4 scales the image to the full component size.
			g.drawImage(getImageIcon().getImage(), 0, 0, (int) getSize().getWidth(), (int) getSize().getHeight(), this);
		}
		//centered
		else if (getBackgroundMode() == 1) {
			// Centering offset: a 200-wide component with a 50-wide icon gives x = 75; an icon
			// larger than the component gets a negative offset and is clipped on both sides.
			int xPos = ((int) getSize().getWidth() - getImageIcon().getIconWidth()) / 2;
			int yPos = ((int) getSize().getHeight() - getImageIcon().getIconHeight()) / 2;
			g.drawImage(getImageIcon().getImage(), xPos, yPos, this);
		}
		//drawn at its own size in the top left corner
		else if (getBackgroundMode() == 5) {
			g.drawImage(getImageIcon().getImage(), 0, 0, this);
		}
	}

	/**
	 * Convert the string returned from getImageIconString() to usable object data -
	 * HYApImage.getImageIcon
	 */
	public void decodeImage() {
		if (getImageIconString() == null) {
			return;
		}

		//FIRST HANDLE THE CASE WHERE THE DATA IS NOT DIRECTLY CONVERTED TO AN IMAGE
		if (!isEncodedData()) {
			int width, height, pos = 0, num_pixels = 0, i;
			// Run-length form is "width,height,count,color,count,color,..." with count and color
			// in hex; colors are written by Integer.toString, so they may carry a minus sign.
			StringTokenizer st = new StringTokenizer(getImageIconString(), ",");
			width = height = 0;
			if (st.hasMoreTokens()) {
				width = Integer.parseInt(st.nextToken());
			}
			if (st.hasMoreTokens()) {
				height = Integer.parseInt(st.nextToken());
			}
			// The runs must add up to at most width*height pixels.
			int[] pixelArray = new int[width * height];
			while (st.hasMoreTokens()) {
				num_pixels = Integer.parseInt(st.nextToken(), 16);
				String color = st.nextToken();
				for (i = 0; i < num_pixels; i++) {
					pixelArray[pos++] = Integer.parseInt(color, 16);
				}
			}
			// A scansize equal to width means rows are packed with no padding.
			MemoryImageSource mis = new MemoryImageSource(width, height, pixelArray, 0, width);
			imageIcon = new ImageIcon(createImage(mis));
			return;
		}

		//THIS CASE IS CREATED BY BASE 64 ENCODING
		byte[] byteData = Base64.decodeBase64(getImageIconString());
		if (byteData != null) {
			imageIcon = new ImageIcon(byteData);
		}
	}

	/**
	 * This method performs a grab on the pixel data and attempts to encode all of the pixel data
	 * into a string that can be output to the canvas so that the data can be persisted.
	 */
	public void encodeImage() {
		//nothing to do unless the image is persisted
		if (!isImagePersistable()) {
			return;
		}

		//not valid
		try {
			if (getImageIcon() == null || getImageIcon().getImage() == null) {
				return;
			}

			//grab the pixel data
			PixelGrabber pixelGrabber = new PixelGrabber(getImageIcon().getImage(), 0, 0, -1, -1, true);
			try {
				pixelGrabber.grabPixels();
			} catch (InterruptedException e) {
				System.out.println("Can't Grab Pixels: " + e.toString());
				HYAUtil.logException(e);
			}
			int[] pix = (int[]) pixelGrabber.getPixels();
			int num_pixels;
			StringBuffer imageRep = new StringBuffer();
			imageRep.append(pixelGrabber.getWidth());
			imageRep.append(",");
			imageRep.append(pixelGrabber.getHeight());
			imageRep.append(",");
			// Equal adjacent pixels collapse into one run; pixels A,A,A,B give "3,A,1,B,", and 26
			// equal pixels give the hex count "1a".
			for (int j = 0; j < pix.length; j++) {
				num_pixels = 1;
				String color = Integer.toString(pix[j], 16);
				while (j + 1 < pix.length && pix[j] == pix[j + 1]) {
					num_pixels++;
					j++;
				}
				imageRep.append(Integer.toString(num_pixels, 16));
				imageRep.append(",");
				imageRep.append(color);
				imageRep.append(",");
			}
			setImageIconString(imageRep.toString());
		} catch (Exception e) {
			// On any failure the previous image string is kept.
			return;
		}
	}

	/**
	 * This method encodes the raw bytes of the image into a string that is stored
	 * in the image string object.
	 */
	public void storeImageBytes(byte[] imageBytes) {
		if (!isImagePersistable()) {
			return;
		}
		setImageIconString(Base64.encodeBase64(imageBytes));
	}

	/**
	 * Open the special dialog that allows the user to load in an image file that then becomes
	 * the background.
	 */
	public void editComponent(Hashtable iohtCutData) {
		HYAGenericAppDialog newDialog = DialogFactory.createLoadGraphicColorDialog((Frame) SwingUtilities.getRoot(this), getImageIcon(), getBackgroundMode(), null);
		newDialog.show();

		//let the caller know what choice was made
		if (iohtCutData != null) {
			// The caller's table receives "wasSuccessful" as a Boolean.
			iohtCutData.put("wasSuccessful", newDialog.isSuccess() ? Boolean.TRUE : Boolean.FALSE);
		}

		//set the properties from the dialog if it succeded
		if (newDialog.isSuccess()) {
			if (((LoadGraphicPanel) newDialog.getContent()).getSelectedFile() != null) {
				File losArchive = ((LoadGraphicPanel) newDialog.getContent()).getSelectedFile();
				newDialog.dispose();
				HYAUtil.refreshDisplay();
				loadImage(losArchive);
			}
			//the image was removed
			else if (((LoadGraphicPanel) newDialog.getContent()).getSelectedImage() == null) {
				imageIcon = null;
				setImageIconString(null);
				newDialog.dispose();
			}
			//nothing else was modified
			else {
				newDialog.dispose();
			}

			//set the background mode
			setBackgroundMode(((LoadGraphicPanel) newDialog.getContent()).getBackgroundMode());
		}
		//cancelled edit
		else {
			newDialog.dispose();
		}
	}

	/**
	 * Return a clone of ourself.
	 */
	public Object clone() {
		HYApImage newImage = new HYApImage();
		//set the image
		if (imageIcon != null && imageIcon.getImage() != null) {
			// The new icon wraps the same Image object, so the pixel data is shared rather than
			// copied.
			newImage.imageIcon = new ImageIcon(imageIcon.getImage());
		}
		// The cloned manager replaces the default one created by the constructor.
		newImage.setGUIManager((IHYAGUIManager) (((HYAmImage) mGUIManager).clone()));
		return newImage;
	}
}
