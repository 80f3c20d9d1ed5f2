package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoadGraphicPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This is an extension of JPanel with the addition of an image.
 * The image is displayed on the panel, with the file location saved,
 * for persistence. The component is also customizable as per the
 * IHYACustomEditor interface.
 *
 * @see IHYACustomEditor
 */
public class HYAImagePanel extends JPanel implements IHYACustomEditor {

	/**
	 * Null means nothing is drawn. Each setImageIcon call replaces it with a new HYAImage, and
	 * editComponent can set it back to null.
	 */
	private HYAImage 	image;
	private boolean 	paintGrid = false;
	private Color 		gridColor = Color.black;
	/**
	 * Kept on the panel as well as on the image, so a replacement image is given the current mode.
	 * 0 draws no image, 1 centers it, 3 tiles it, 4 stretches it and 5 draws it at (1,1). Any
	 * other value draws nothing.
	 */
	private int 		backgroundMode = 0; // how the image is drawn: none, centered,
										    // tiled, stretched etc.
	private boolean 	imagePersistable = true;

	/**
	 * Sets the image icon for this panel
	 * @param fileName the File from which to load the icon
	 */
	public void setImageIcon(File fileName) {
		setImageIcon(fileName, false);
	}

	/**
	 * Sets the image icon for this panel
	 * @param fileName the File from which to load the icon
	 * @param groupIcon the group icon boolean
	 */
	public void setImageIcon(File fileName, boolean groupIcon) {
		// A new HYAImage is built each time. The persistable flag is set before the icon, and the
		// background mode is copied from the panel after it.
		setImage(new HYAImage());
		getImage().setImagePersistable(isImagePersistable());
		getImage().setImageIcon(
		  fileName, // new icon
		  groupIcon // for grouped icon
    );

		getImage().setBackgroundMode(getBackgroundMode());
	}

	/**
	 * Sets the image icon for this panel
	 * @param imageURL the URL from which to load the icon
	 */
	public void setImageIcon(URL imageURL) {
		setImage(new HYAImage());
		getImage().setImagePersistable(isImagePersistable());
		getImage().setImageIcon(
		  imageURL // new icon
    );

		getImage().setBackgroundMode(getBackgroundMode());
	}

	/**
	 * Sets the image icon for this panel
	 * @param imageIcon the icon
	 */
	public void setImageIcon(ImageIcon imageIcon) {
		setImage(new HYAImage());
		getImage().setImagePersistable(isImagePersistable());
		getImage().setImageIcon(
		  imageIcon // new icon
    );

		getImage().setBackgroundMode(getBackgroundMode());
	}

	/**
	 * Sets the image icon for this panel
	 * @param image the Image to use
	 */
	public void setImageIcon(Image image) {
		setImage(new HYAImage());
		getImage().setImagePersistable(isImagePersistable());
		getImage().setImageIcon(
		  image // new icon
    );

		getImage().setBackgroundMode(getBackgroundMode());
	}

	/**
	 * Gets the image icon for this panel
	 * @return The ImageIcon for this HYAImagePanel
	 */
	public ImageIcon getImageIcon(){
		if (getImage()!=null){
			return getImage().getImageIcon();
		}

		return null;
	}

	/**
	 * The background mode control used by this panel
	 * @return the background mode; 0 means no image is drawn
	 */
	public int getBackgroundMode() {
		return backgroundMode;
	}

	/**
	 * The mode is pushed to the current image and repainted only when an image exists. The field
	 * is updated either way, so a later image picks it up.
	 */
	public void setBackgroundMode(int newBackgroundMode) {
		if (getImage()!=null){
			getImage().setBackgroundMode(newBackgroundMode);
			repaint();
		}

		backgroundMode = newBackgroundMode;
	}

	public void paintComponent(Graphics g) {
    super.paintComponent(g);

    // Lazy load: an image that holds an icon string but no loaded icon is loaded on first paint.
    // This happens only when the mode would draw it.
    if (getImage()!=null && getImage().getImageIcon() == null
	        && getBackgroundMode() != HYAImage.BACKGROUND_NONE
	        && getImage().getImageIconString() != null) {

          getImage().updateImage(); // image needs to be loaded
    }

    if (getImage()!=null && getImage().getImageIcon() != null
	        && getBackgroundMode() != HYAImage.BACKGROUND_NONE) {
			int x, y;

			if (getBackgroundMode() == HYAImage.BACKGROUND_TILED) {
				Dimension d = this.getSize();

				// Tiling steps by the icon size, so the icon width and height must be greater than
				// 0 for these loops to advance.
				for (x=0; x < d.width && getImage().getImageIcon().getIconWidth() > 0
						&& getImage().getImageIcon().getIconHeight() > 0; x += getImage().getImageIcon().getIconWidth()) {
					for (y=0; y < d.height; y += getImage().getImageIcon().getIconHeight()) {
						g.drawImage(
							getImage().getImageIcon().getImage(),	// draw it
							x, y, this);
					}
				}
			}
			else if (getBackgroundMode() == HYAImage.BACKGROUND_STRETCHED) {
				g.drawImage(
					getImage().getImageIcon().getImage(),	// draw it
					0, 	// x location
					0, 	// y location
					(int)this.getSize().getWidth(),	// width
					(int)this.getSize().getHeight(), 	// height
					this 						// observer
				);
			}
			else if (getBackgroundMode() == HYAImage.BACKGROUND_CENTER) {
				// For example, a 200 px panel with a 50 px icon gives x = 75. An icon larger than
				// the panel gives a negative offset and is clipped on both sides.
				x = (((int)this.getSize().getWidth())-getImage().getImageIcon().getIconWidth())/2;
				y = (((int)this.getSize().getHeight())-getImage().getImageIcon().getIconHeight())/2;

				g.drawImage(
					getImage().getImageIcon().getImage(),		 	// draw it
					x, 								 		// x location
					y, 							 			// y location
					this									// observer
				);
			}
			else if (getBackgroundMode() == HYAImage.BACKGROUND_TOPLEFT) {
				x = 1;
				y = 1;

				g.drawImage(
					getImageIcon().getImage(), 	// draw it
					x, 						 	// x location
					y, 						 	// y location
					this						// observer
				);
			}
		}

		// The grid is painted after the image so its dots stay on top. A 0x0 drawRect marks one
		// pixel every 15 px.
		if (isPaintGrid()) {
			Dimension d = this.getSize();

			for (int x=0; x < d.width; x += 15) {
				for (int y=0; y < d.height; y += 15) {
					g.setColor(getGridColor());
					g.drawRect(
						x, y, 0, 0
					);
				}
			}
		}
	}

	/**
	 * A way for the component to be customized.
	 * @param properties Hashtable containing values for any needed customizable attributes.
	 * @see IHYACustomEditor
	 */
	public void editComponent(Hashtable properties) {
		HYAGenericAppDialog myDlg = null;

		// "useColor" must hold a Boolean if present. When it is TRUE, the dialog variant that also
		// edits the background colour is used.
		if (properties!=null && properties.get("useColor")!=null
			&& ((Boolean)properties.get("useColor")).booleanValue()){
				myDlg = HYADialogFactory.MakeLoadGraphic(
					(Frame)SwingUtilities.getRoot(this),
					getImageIcon(),
					getBackgroundMode(),
					this.getBackground()
				);
		}
		else {
			myDlg = HYADialogFactory.MakeLoadGraphic(
				(Frame)SwingUtilities.getRoot(this),
				getImageIcon(),
				getBackgroundMode()
			);
		}

		myDlg.show();

		// The outcome is reported back to the caller under "wasSuccessful".
		if (properties != null){
			properties.put("wasSuccessful", (myDlg.wasSuccessful()? Boolean.TRUE : Boolean.FALSE));
		}

		if (myDlg.wasSuccessful()) {
			// A chosen file replaces the image. If there is no file and the dialog has no image,
			// the image is cleared. Otherwise the current image is kept.
			if (((HYALoadGraphicPanel)myDlg.getContentPanel()).getFile()!=null) {
				setImageIcon(
					((HYALoadGraphicPanel)myDlg.getContentPanel()).getFile()
				);
			}
			else if (((HYALoadGraphicPanel)myDlg.getContentPanel()).getImage()==null) {
				setImage(null);
			}

			// This runs after any image change, so the mode chosen in the dialog overrides the old
			// mode copied into a new image.
			setBackgroundMode(((HYALoadGraphicPanel)myDlg.getContentPanel()).getStyleOption());
			setBackground(((HYALoadGraphicPanel)myDlg.getContentPanel()).getBGColor());
		}

		myDlg.dispose();
	}

	public void setPaintGrid(boolean newPaintGrid) {
		paintGrid = newPaintGrid;
	}

	public boolean isPaintGrid() {
		return paintGrid;

	}

	public void setGridColor(Color newGridColor) {
		gridColor = newGridColor;
	}

	public Color getGridColor() {
		return gridColor;
	}

	public void setImagePersistable(boolean newImagePersistable) {
		imagePersistable = newImagePersistable;
	}

	public boolean isImagePersistable() {
		return imagePersistable;
	}

	/**
	 * Returning false tells Swing that children may overlap, so it does not assume they tile the
	 * panel when painting.
	 */
	public boolean isOptimizedDrawingEnabled() {
		return false;
	}


	public void setImage(HYAImage newImage) {
		image = newImage;
	}

	public HYAImage getImage() {
		return image;
	}
}
