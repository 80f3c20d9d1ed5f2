/*
 * Edits the JLabel stored under "target" in the parameter table through a label dialog owned by
 * the label's root frame, then stores the dialog's outcome as a Boolean under "wasSuccessful".
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class HYAJLabelCustomEditor implements ComponentEditor
{
	public void editComponent(Hashtable inParams)
	{
      Frame owner = (Frame) SwingUtilities.getRoot( (JLabel)inParams.get("target"));
      HYAGenericAppDialog dlg = DialogFactory.createLabelDialog(owner,(JLabel)inParams.get("target"));
      dlg.show();
      
      if (inParams != null)
      {
         inParams.put("wasSuccessful", dlg.wasSuccessful()?Boolean.TRUE:Boolean.FALSE);
      }
	}
}
