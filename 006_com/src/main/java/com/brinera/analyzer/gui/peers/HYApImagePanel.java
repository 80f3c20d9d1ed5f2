package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoadGraphicPanel;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmImagePanel;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * HYApImagePanel is the GUI peer for the HYAmImagePanel GUI manager. It simply
 * wraps the HYAmImagePanel in a JPanel.
 */
public class HYApImagePanel
    extends HYApJPanel
    implements IHYAGUIPeer, IHYAImagePanel, IHYATransmitListener,
    IHYACustomEditor {

  /**
   * Default constructor. Creates the underlying GUI manager
   */
  public HYApImagePanel() {
    super();
  }

  /**
   * Basic with the creation of the underlying GUI manager.
   * @param aGUIManager the GUI manager to associate with this peer.
   */
  public HYApImagePanel(IHYAGUIManager aGUIManager) {
    super(aGUIManager);
  }

  /**
   * Creates the appropriate HYA GUI manager for this GUI peer. This is
   * called when the GUI peer is instantiated.
   * <p>
   */
  public IHYAGUIManager createGUIManager() {
    // Runs from the HYApJPanel no-arg constructor, so the panel has no parent yet and normally
    // only the manager is created and attached.
    HYAmImagePanel tmpMgr = new HYAmImagePanel(this);
    // add to parent if necessary
    Container tmpParent = getParent();
    if (tmpParent != null && tmpParent instanceof IHYAContainer) {
      IHYAGUIManager tmpMgr2 = ( (IHYAGUIPeer) tmpParent).getGUIManager();
      if (tmpMgr2 != null) {
        ( (IHYAContainer) tmpMgr2).add( (HYAmComponent) tmpMgr);
      }
    }
    // Makes the new manager this panel's property-change listener and points it back at this peer.
    // The constructor then stores the returned value again.
    setGUIManager(tmpMgr);
    return tmpMgr;
  }

  /**
   * Sets the settings of this panel to that of the specified image
   * @param aImg image to copy values from
   */
  public void setImageIcon(File aImg) {
    ( (IHYAImagePanel) mGUIManager).setImageIcon(aImg);
  }

  /**
   * Sets the settings of this panel to that of the specified image
   * @param aImg image to copy values from
   * @param aStretchToFit whether or not to stretch the image to fit the bounds
   * of this panel
   */
  public void setImageIcon(File aImg, boolean aStretchToFit) {
    ( (IHYAImagePanel) mGUIManager).setImageIcon(aImg, aStretchToFit);
  }

  /**
   * Sets the settings of this panel to that of the specified image
   * @param aImg image to copy values from
   */
  public void setImageIcon(URL aImg) {
    ( (IHYAImagePanel) mGUIManager).setImageIcon(aImg);
  }

  /**
   * Sets the settings of this panel to that of the specified image
   * @param aImg image to copy values from
   */
  public void setImageIcon(ImageIcon aImg) {
    ( (IHYAImagePanel) mGUIManager).setImageIcon(aImg);
  }

  /**
   * Sets the settings of this panel to that of the specified image
   * @param aImg image to copy values from
   */
  public void setImageIcon(Image aImg) {
    ( (IHYAImagePanel) mGUIManager).setImageIcon(aImg);
  }

  /**
   * Returns the underlying ImageIcon object
   * @return the underlying ImageIcon object
   */
  public ImageIcon getImageIcon() {
    return ( (IHYAImagePanel) mGUIManager).getImageIcon();
  }

  /**
   * Returns the background mode of this image
   */
  public int getBackgroundMode() {
    return ( (IHYAImagePanel) mGUIManager).getBackgroundMode();
  }

  /**
   * Determines how the background image is displayed (if it exists)
   * @param mode the background mode
   */
  public void setBackgroundMode(int mode) {
    ( (IHYAImagePanel) mGUIManager).setBackgroundMode(mode);
    // The mode decides what paintComponent draws, so the panel must repaint right away.
    repaint();
  }

  /**
   * Paints this component
   * @param g the graphics context
   * @param aCallSuper determines whether the superclasses paintComponent will
   * be called
   */
  public void paintComponent(Graphics g, boolean aCallSuper) {
    // When aCallSuper is true, the full paint of this class runs, with image and grid. When false,
    // only the JPanel painting runs.
    if (aCallSuper)
      paintComponent(g);
    else
      super.paintComponent(g);
  }
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The image is loaded lazily. If there is a source string but no icon yet, it is loaded before
    // drawing. This happens only when a background mode other than BACKGROUND_NONE is set.
    if (getImage() != null &&
        getImage().getImageIcon() == null && getBackgroundMode() != HYAImage.BACKGROUND_NONE &&
        getImage().getImageIconString() != null) {
      getImage().updateImage();
    }
    // BACKGROUND_NONE draws no image. Mode 2 and modes above 5 also draw nothing in this chain.
    if (getImage() != null && getImage().getImageIcon() != null &&
        getBackgroundMode() != HYAImage.BACKGROUND_NONE) {
      // Tiles from the top-left corner, stepping by the icon size. A 100x50 panel with a 40x30
      // icon draws at x 0, 40, 80 and y 0, 30, six draws in all; the last row and column are
      // clipped.
      if (getBackgroundMode() == HYAImage.BACKGROUND_TILED) {
        Dimension tmpSize = getSize();
        for (int ii = 0; ii < tmpSize.width && getImage().getImageIcon().getIconWidth() > 0
             && getImage().getImageIcon().getIconHeight() > 0;
             ii += getImage().getImageIcon().getIconWidth()) {
          for (int jj = 0; jj < tmpSize.height;
               jj += getImage().getImageIcon().getIconHeight()) {
            g.drawImage(getImage().getImageIcon().getImage(), ii, jj, this);
          }
        }
      }
      else if (getBackgroundMode() == HYAImage.BACKGROUND_STRETCHED) {
        g.drawImage(getImage().getImageIcon().getImage(), 0, 0,
                    (int) getSize().getWidth(),
                    (int) getSize().getHeight(),
                    this);
      }
      else if (getBackgroundMode() == HYAImage.BACKGROUND_CENTER) {
        // Integer halving of the spare room. A 200-wide panel with a 50-wide icon gives x = 75. An
        // icon larger than the panel gives a negative offset, so it is clipped evenly on both
        // sides.
        int xLoc = ( (int) getSize().getWidth() -
                    getImage().getImageIcon().getIconWidth()) / 2;
        int yLoc = ( (int) getSize().getHeight() -
                    getImage().getImageIcon().getIconHeight()) / 2;
        g.drawImage(getImage().getImageIcon().getImage(), xLoc, yLoc, this);
      }
      else if (getBackgroundMode() == HYAImage.BACKGROUND_TOPLEFT) {
        // Draws at natural size with no scaling; anything past the panel bounds is clipped.
        g.drawImage(getImageIcon().getImage(), 0, 0, this);
      }
    }
    if (isPaintGrid()) {
      Dimension tmpSize = getSize();
      // Draws one dot every 15 pixels. A zero-size drawRect paints a single pixel. A 30x30 panel
      // gets dots at (0,0), (0,15), (15,0) and (15,15).
      for (int xx = 0; xx < tmpSize.width; xx += 15) {
        for (int yy = 0; yy < tmpSize.height; yy += 15) {
          g.setColor(getGridColor());
          g.drawRect(xx, yy, 0, 0);
        }
      }
    }
  }

  /**
   * Brings up a custom editor to edit this components settings.
   * <p>This method takes in an Hashtable that contains parameters that the
   * custom editor may need. All containers take in a property named
   * "wasSuccessful" that they set to Boolean.TRUE if the editor was successful,
   * otherwise they set it to Boolean.FALSE if cancelled. Property names are
   * case sensitive. Components may also take in other properties.
   * @param aProps A Hashtable containing parameters for the editor
   */
  public void editComponent(Hashtable aProps) {
    HYAGenericAppDialog dlg = null;
    // If present, "useColor" must be a Boolean. The window root must be a Frame, or the cast
    // fails.
    if (aProps != null && aProps.get("useColor") != null
        && ( (Boolean) aProps.get("useColor")).booleanValue()) {
      dlg = HYADialogFactory.MakeLoadGraphic( (Frame) SwingUtilities.getRoot(this),
                                              getImageIcon(), getBackgroundMode(),
                                              getBackground());
    }
    else {
      dlg = HYADialogFactory.MakeLoadGraphic( (Frame) SwingUtilities.getRoot(this),
                                              getImageIcon(), getBackgroundMode());
    }
    dlg.show();

    // take the results...
    if (aProps != null) {
      // "wasSuccessful" is written only when a property table was passed in.
      aProps.put("wasSuccessful",
                 ( (dlg.wasSuccessful()) ? Boolean.TRUE : Boolean.FALSE));
    }
    if (dlg.wasSuccessful()) {
      // A chosen file replaces the image. With no file and no image in the dialog, the image is
      // cleared. Otherwise the current image stays. Mode and background colour are applied on
      // every successful edit.
      if ( ( (HYALoadGraphicPanel) dlg.getContentPanel()).getFile() != null) {
        setImageIcon( ( (HYALoadGraphicPanel) dlg.getContentPanel()).getFile());
      }
      else if ( ( (HYALoadGraphicPanel) dlg.getContentPanel()).getImage()
               == null) {
        setImage(null);
      }
      setBackgroundMode( ( (HYALoadGraphicPanel) dlg.getContentPanel()).getStyleOption());
      setBackground( ( (HYALoadGraphicPanel) dlg.getContentPanel()).getBGColor());
    }
    // Disposed only after all results have been read from the dialog's content panel.
    dlg.dispose();

  }

  /**
   * Sets whether or not the grid will be painted in design mode
   */
  public void setPaintGrid(boolean aPaintGrid) {
    ( (IHYAImagePanel) mGUIManager).setPaintGrid(aPaintGrid);
  }

  /**
   * Returns whether or not the grid will be painted in design mode
   * @return whether or not the grid will be painted in design mode
   */
  public boolean isPaintGrid() {
    return ( (IHYAImagePanel) mGUIManager).isPaintGrid();
  }

  /**
   * Sets the grid color
   */
  public void setGridColor(Color aGridColor) {
    ( (IHYAImagePanel) mGUIManager).setGridColor(aGridColor);
  }

  /**
   * Returns the grid color
   * @return the grid color
   */
  public Color getGridColor() {
    return ( (IHYAImagePanel) mGUIManager).getGridColor();
  }

  /**
   * Sets whether the image is persisted
   */
  public void setImagePersistable(boolean aPersistImage) {
    ( (IHYAImagePanel) mGUIManager).setImagePersistable(aPersistImage);
  }

  /**
   * Returns whether the image is persisted
   */
  public boolean isImagePersistable() {
    return ( (IHYAImagePanel) mGUIManager).isImagePersistable();
  }
  public boolean isOptimizedDrawingEnabled() {
    // The manager decides whether children may overlap, not the JPanel default.
    return ( (IHYAImagePanel) mGUIManager).isOptimizedDrawingEnabled();
  }

  /**
   * Sets the image associated with this component
   */
  public void setImage(com.brinera.analyzer.gui.peers.HYApImage anImage) {
    ( (IHYAImagePanel) mGUIManager).setImage(anImage);
  }

  /**
   * Returns the image associated with this component
   */
  public com.brinera.analyzer.gui.peers.HYApImage getImage() {
    try {
      // Any failure, such as a manager that is not an IHYAImagePanel, yields null after printing
      // the class name. paintComponent treats null as having no image.
      return ( (IHYAImagePanel) mGUIManager).getImage();
    }
    catch (Exception e) {
      System.out.println(getClass().getName());
      return null;
    }
  }

	/**
	 * Pairs with afterTransmit, which clears the cursor set here.
	 */
	public void beforeTransmit() {
		HYAGUIUtil.setTransmitCursor(getClass(), this);
	}
	public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(getClass(), this);
	}

}
