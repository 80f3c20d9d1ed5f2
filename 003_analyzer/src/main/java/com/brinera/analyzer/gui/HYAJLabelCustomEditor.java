package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * JLabel custom editor for property manipulation.
 */
public class HYAJLabelCustomEditor implements IHYACustomEditor {

	/**
	 * A way for the component to be customized.
	 * @param properties Hashtable of values that may be used in the customizing process.
	 * @see IHYACustomEditor
	 */
	public void editComponent(Hashtable properties) {
		// properties must not be null and must map "target" to a JLabel. A null map fails here,
		// before the later null check.
		HYAGenericAppDialog d = HYADialogFactory.MakeEditJLabelDialog(
			(Frame)SwingUtilities.getRoot((JLabel)properties.get("target")),
			(JLabel)properties.get("target")
		);

		d.show();
		if (properties != null){
			properties.put("wasSuccessful", (d.wasSuccessful()? Boolean.TRUE : Boolean.FALSE));
		}
	}
}
