package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.Frame;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * User Interface enabled split panel
 * @see JSplitPane
 */
public class DividerSplitPane extends JSplitPane implements ComponentEditor {
    /**
     * Divider location
     */
    private int divLocation = -1;

    /**
     * Creates a split pane
     */
    public DividerSplitPane() {
		super();
	}

    /**
     * Creates a split pane with the given orientation
     * @param newOrientation
     */
    public DividerSplitPane(int newOrientation) {
		super(newOrientation);
	}

    /**
     * Ignores image updates while the pane is not displayable
     * @param img
     * @param nFlags
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public boolean imageUpdate(Image img, int nFlags, int x, int y, int width, int height) {
    	// Returning false tells the image producer that this pane wants no more updates.
    	if (!isDisplayable())
    		return false;

    	return super.imageUpdate(img,nFlags,x,y, width, height);
    }

    /**
     * @see com.brinera.analyzer.gui.ComponentEditor#editComponent(Hashtable)
     */
    public void editComponent(Hashtable ht) {
        // Show the dialog
        HYAGenericAppDialog dlg = DialogFactory.createEditSplitPaneDialog((Frame)SwingUtilities.getRoot(this),this);
        // isSuccessful is read as soon as show returns, and the outcome is stored under
        // "wasSuccessful" when a table is given.
        dlg.show();

        //Set result
        if (ht != null)
            ht.put("wasSuccessful", (dlg.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE));
    }

	/**
	 * -1 until set. This value is only stored here and does not itself move the divider.
	 */
	public int getDivLocation() {
		return divLocation;
	}

	public void setDivLocation(int divLocation) {
		this.divLocation = divLocation;
	}
}
