/*
 * A split pane that opens an edit dialog on itself and carries a divider position of its own,
 * separate from the one JSplitPane keeps.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.Frame;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class SplitDividerPane extends JSplitPane implements ComponentEditor {
  /**
   * -1 means nothing has been saved; only this getter and setter use the value, and it never moves
   * the actual divider.
   */
  private int divLocation = -1;
  
  public SplitDividerPane() {}
  
  public SplitDividerPane(int newOrientation) {
    super(newOrientation);
  }
  
  @Override
public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
    // Ignore image updates once the pane is no longer displayable
    return !isDisplayable() ? false : super.imageUpdate(img, infoflags, x, y, width, height); 
  }
  
  @Override
public void editComponent(Hashtable values) {
    // The component's root is cast to Frame, so the pane must sit in a window tree whose root is a
    // Frame.
    HYAGenericAppDialog dialog = DialogFactory.createEditSplitPaneDialog((Frame) SwingUtilities.getRoot(this), this);
    dialog.show();
    // A null map is allowed; otherwise the dialog's outcome is stored under "wasSuccessful".
    if (values != null) {
      values.put("wasSuccessful", dialog.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
    }
  }
  
  public int getSavedDividerLocation() {
    return this.divLocation;
  }
  
  public void setSavedDividerLocation(int newDivLocation) {
    this.divLocation = newDivLocation;
  }

}
