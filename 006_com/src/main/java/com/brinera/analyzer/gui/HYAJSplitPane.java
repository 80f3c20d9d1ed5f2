package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.Frame;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * HYAJSplitPane -- The only difference between this class and the standard
 *                  JSplitPane is that this class implements the specific
 *                  methods needed for the customizer.
 */
public class HYAJSplitPane extends JSplitPane implements IHYACustomEditor {

  // **************************************************************************************************
  // * MEMBERS
  // **************************************************************************************************

  private int divLocation = -1;

  // **************************************************************************************************
  // * CONSTRUCTORS
  // **************************************************************************************************

  public HYAJSplitPane() {
    // The Super Class will take care of initializing.
  } // HYAJSplitPane (no Args)


  /**
   * Orientation is passed straight to JSplitPane. divLocation stays -1 either way.
   */
  public HYAJSplitPane(final int newOrientation) {
    // The Super Class will take care of initializing.
    super(newOrientation);
  } // HYAJSplitPane (int)

  // **************************************************************************************************
  // * OVERRIDDEN ENTITIES
  // **************************************************************************************************

  /**
   * imageUpdate -- Ignores image updates while the split pane is not
   *                displayable.
   *
   * @param image Image.
   * @param infoflags int.
   * @param x int.
   * @param y int.
   * @param width int.
   * @param height int.
   * @return boolean -- false while not displayable, otherwise the result of JSplitPane.
   */
  public boolean imageUpdate(Image image, int infoflags, int x, int y, int width, int height) {
    // Returning false tells the image producer that this observer wants no more updates. Images
    // loading into a pane without a native peer therefore stop triggering repaints.
    if (!isDisplayable()) {
      return false;
    }
    return super.imageUpdate(image,infoflags,x,y,width,height);

  } // imageUpdate(Image, int, int, int, int, int)

  // **************************************************************************************************
  // * INTERFACE METHODS -- IHYACustomEditor
  // **************************************************************************************************

  /*
   * editComponent(Hashtable)
   *
   * Opens the edit dialog for this split pane.
   *
   * method Args:
   * (Hashtable) args -- if given, receives whether the dialog was
   *                     successful under "wasSuccessful".
   */

  public void editComponent(Hashtable properties) {

    // The root window is cast to Frame as the dialog owner. The dialog edits this pane itself.
    HYAGenericAppDialog dlg = HYADialogFactory.MakeEditJSplitPaneDialog((Frame) SwingUtilities.getRoot(this), this);

    dlg.show();

    // properties may be null. The result is only reported when a map is supplied.
    if (properties != null) {
      properties.put("wasSuccessful", dlg.wasSuccessful()?Boolean.TRUE:Boolean.FALSE);
    }

  } // editComponent (Hashtable)

  /**
   * A stored value kept apart from JSplitPane's own divider location. It is -1 until set.
   */
  public int getDivLocation() {
    return divLocation;
  }
  /**
   * Only records the value; the divider itself is not moved.
   */
  public void setDivLocation(int newDividerLocation) {
    divLocation = newDividerLocation;
  }

}
