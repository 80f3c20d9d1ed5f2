package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * HYAJLabelCustomEditor -- This custom editor is really just a wrapper for the label edit dialog.
 *                          Basically, it calls the dialog.
 */
public class HYAJLabelCustomEditor implements IHYACustomEditor {

  public void editComponent(Hashtable properties) {

    // The label to edit is read from the "target" entry. Its root window is cast to Frame and used
    // as the dialog owner.
    HYAGenericAppDialog dlg = HYADialogFactory.MakeEditJLabelDialog((Frame) SwingUtilities.getRoot((JLabel) properties.get("target")), (JLabel) properties.get("target"));
    dlg.show();

    if (properties != null) {
      // The outcome is written back as a Boolean so the caller can read it after show returns.
      properties.put("wasSuccessful", dlg.wasSuccessful()?Boolean.TRUE:Boolean.FALSE);
    }

  } // editComponent (Hashtable)

}
