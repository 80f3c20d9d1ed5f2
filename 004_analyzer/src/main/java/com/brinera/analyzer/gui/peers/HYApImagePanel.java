/*
 * Paints a panel's background from an image held by its HYAmImagePanel manager, with an optional
 * dot grid on top, and lets the user pick the image through a dialog. Nearly every property is
 * reached by casting mGUIManager to IHYAImagePanel, so a manager must be in place first. The
 * stored image string is decoded only when painting first needs it.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.LoadGraphicPanel;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmImagePanel;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.gui.util.GuiUtilities;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class HYApImagePanel extends HYApJPanel implements IHYAGUIPeer, IHYAImagePanel, IHYATransmitListener, ComponentEditor {
	public HYApImagePanel() {
	}

	public HYApImagePanel(IHYAGUIManager zoMFGUIManager) {
		super(zoMFGUIManager);
	}

	/**
	 * Create an HYAmImagePanel.
	 */
	public IHYAGUIManager createGUIManager() {
		HYAmImagePanel GUIManager = new HYAmImagePanel(this);
		Container parent = getParent();
		if (parent != null) {
			// The parent is tested as an IHYAContainer but read as an IHYAGUIPeer, so it must
			// implement both for the new manager to be registered.
			if (parent instanceof IHYAContainer) {
				IHYAGUIManager parentPeer = ((IHYAGUIPeer) parent).getGUIManager();
				if (parentPeer != null) {
					((IHYAContainer) parentPeer).add((HYAmComponent) GUIManager);
				}
			}
		}
		setGUIManager(GUIManager);
		return GUIManager;
	}

	public void loadImage(File losTempFile) {
		((IHYAImagePanel) mGUIManager).loadImage(losTempFile);
	}

	public void loadImage(File losTempFile, boolean appIsNotCompiled) {
		((IHYAImagePanel) mGUIManager).loadImage(losTempFile, appIsNotCompiled);
	}

	public void setImageIcon(ImageIcon icon) {
		((IHYAImagePanel) mGUIManager).setImageIcon(icon);
	}

	public void setImageFromImage(Image image) {
		((IHYAImagePanel) mGUIManager).setImageFromImage(image);
	}

	public ImageIcon getImageIcon() {
		return ((IHYAImagePanel) mGUIManager).getImageIcon();
	}

	public int getBackgroundMode() {
		return ((IHYAImagePanel) mGUIManager).getBackgroundMode();
	}

	public void setBackgroundMode(int backgroundMode) {
		((IHYAImagePanel) mGUIManager).setBackgroundMode(backgroundMode);
		// The mode is read at paint time, so a repaint makes the change show at once.
		repaint();
	}

	public void paintContent(Graphics g, boolean isGrid) {
		// With isGrid the full override draws the image and grid; otherwise only the superclass
		// painting runs.
		if (isGrid) {
			paintComponent(g);
		} else {
			super.paintComponent(g);
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		//decode the image
		if (getImage() != null && (getImage().getImageIcon() == null) && (getBackgroundMode() != 0) && (getImage().getImageIconString() != null)) {
			// Decoding happens only when there is no icon yet, the mode is not 0 and a string
			// exists, so later paints reuse the icon.
			getImage().decodeImage();
		}

		if (getImage() != null && getImage().getImageIcon() != null && getBackgroundMode() != 0) {

			//tiled
			if (getBackgroundMode() == 3) {
				Dimension size = getSize();
				// The icon size is checked here because a zero-sized icon would give a zero step
				// and an endless loop; a 100 pixel panel with a 40 pixel icon gets columns at 0,
				// 40 and 80, the last clipped.
				for (int x = 0; x < size.width && getImage().getImageIcon().getIconWidth() > 0
						&& getImage().getImageIcon().getIconHeight() > 0; x += getImage().getImageIcon().getIconWidth()) {
					for (int y = 0; y < size.height; y += getImage().getImageIcon().getIconHeight()) {
						g.drawImage(getImage().getImageIcon().getImage(), x, y, this);
					}
				}
			}
			//streched
			else if (getBackgroundMode() == 4) {
				g.drawImage(getImage().getImageIcon().getImage(), 0, 0, (int) getSize().getWidth(), (int) getSize().getHeight(), this);
			}
			//centered
			else if (getBackgroundMode() == 1) {
				// A 100 wide panel and a 40 wide icon give 30; an icon larger than the panel gets
				// a negative offset and is cropped evenly.
				int xPos = ((int) getSize().getWidth() - getImage().getImageIcon().getIconWidth()) / 2;
				int yPos = ((int) getSize().getHeight() - getImage().getImageIcon().getIconHeight()) / 2;
				g.drawImage(getImage().getImageIcon().getImage(), xPos, yPos, this);
			} else if (getBackgroundMode() == 5) {
				g.drawImage(getImageIcon().getImage(), 0, 0, this);
			}
		}

		if (!isShowingGrid()) {
			return;
		}

		//draw the grid dots
		Dimension size = getSize();
		// drawRect with zero width and height fills one pixel, so a 100 by 100 panel gets 7 by 7
		// dots, at 0 to 90.
		for (int x = 0; x < size.width; x += 15) {
			for (int y = 0; y < size.height; y += 15) {
				g.setColor(getGridColor());
				g.drawRect(x, y, 0, 0);
			}
		}
	}

	/**
	 *Open the special dialog that allows the user to load in an image and set the background mode.
	 */
	public void editComponent(Hashtable iohtCutData) {
		HYAGenericAppDialog newDialog = null;
		// Only a Boolean true under useColor selects the dialog that also edits the background
		// color.
		if (iohtCutData != null && iohtCutData.get("useColor") != null && ((Boolean) iohtCutData.get("useColor")).booleanValue()) {
			newDialog = DialogFactory.createLoadGraphicColorDialog((Frame) SwingUtilities.getRoot(this), getImageIcon(), getBackgroundMode(), getBackground());
		} else {
			newDialog = DialogFactory.createLoadGraphicDialog((Frame) SwingUtilities.getRoot(this), getImageIcon(), getBackgroundMode());
		}
		newDialog.show();

		//let the caller know what choice was made
		if (iohtCutData != null) {
			// With a null table the caller is not told the outcome.
			iohtCutData.put("wasSuccessful", newDialog.isSuccess() ? Boolean.TRUE : Boolean.FALSE);
		}

		//set the properties from the dialog if it succeded
		if (newDialog.isSuccess()) {
			// A chosen file wins; with no file and no image left in the dialog the image is
			// cleared, otherwise it is kept.
			if (((LoadGraphicPanel) newDialog.getContent()).getSelectedFile() != null) {
				loadImage(((LoadGraphicPanel) newDialog.getContent()).getSelectedFile());
			}
			//the image was removed
			else if (((LoadGraphicPanel) newDialog.getContent()).getSelectedImage() == null) {
				setImage(null);
			}

			//set the background mode
			setBackgroundMode(((LoadGraphicPanel) newDialog.getContent()).getBackgroundMode());
			// Mode and color are taken from the dialog on every confirmed edit, even if the image
			// is unchanged.
			setBackground(((LoadGraphicPanel) newDialog.getContent()).getBackgroundColor());
		}
		// Disposed once here on every path, confirmed or cancelled.
		newDialog.dispose();
	}

	public void setModified(boolean newState) {
		((IHYAImagePanel) mGUIManager).setModified(newState);
	}

	public boolean isShowingGrid() {
		return ((IHYAImagePanel) mGUIManager).isShowingGrid();
	}

	public void setGridColor(Color newColor) {
		((IHYAImagePanel) mGUIManager).setGridColor(newColor);
	}

	public Color getGridColor() {
		return ((IHYAImagePanel) mGUIManager).getGridColor();
	}

	public void setImagePersistable(boolean newValue) {
		((IHYAImagePanel) mGUIManager).setImagePersistable(newValue);
	}

	public boolean isOptimizedDrawingEnabled() {
		return ((IHYAImagePanel) mGUIManager).isOptimizedDrawingEnabled();
	}

	public void setImage(HYApImage a_Image) {
		((IHYAImagePanel) mGUIManager).setImage(a_Image);
	}

	public HYApImage getImage() {
		try {
			// Any failure, such as a manager lacking this interface, prints the class name and
			// yields null, which paintComponent treats as no image.
			return ((IHYAImagePanel) mGUIManager).getImage();
		} catch (Exception e) {
			System.out.println(getClass().getName());
			return null;
		}
	}

	/**
	 * These hooks only change the cursor around a transmit.
	 */
	public void beforeTransmit() {
		GuiUtilities.applyTransmitCursor(this);
	}

	public void afterTransmit() {
		GuiUtilities.resetCursor(this);
	}
}
