package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Extension of JSplitPane to add customizable
 * features to this component.
 *
 * @see	IHYACustomEditor
 */
public class HYAJSplitPane extends JSplitPane implements IHYACustomEditor {

	/**
	 * -1 means no location is stored. This value is only held here and is separate from
	 * JSplitPane's own divider location.
	 */
	private int divLocation = -1;

	public HYAJSplitPane() {
		super();
	}

	public HYAJSplitPane(int newOrientation) {
		super(newOrientation);
	}

	/**
	 * A way for the component to be customized.
	 * Brings up a dialog for this purpose.
	 * @param properties Hashtable containing values for any needed customizable attributes.
	 * @see IHYACustomEditor
	 */
	public void editComponent(Hashtable properties) {
		HYAGenericAppDialog d = HYADialogFactory.MakeEditJSplitPaneDialog(
			(Frame)SwingUtilities.getRoot(this),
			this
		);

		d.show();
		// properties may be null, in which case no result is reported.
		if (properties != null){
			properties.put("wasSuccessful", (d.wasSuccessful()? Boolean.TRUE : Boolean.FALSE));
		}
	}

	/**
	 * Gets the stored divider location.
	 * @return Stored divider position, -1 if none was set
	 */
	public int getDivLocation() {
		return divLocation;
	}

	/**
	 * Sets the stored divider location.
	 * @param newDivLocation New divider position.
	 */
	public void setDivLocation(int newDivLocation) {
		divLocation = newDivLocation;
	}
}
