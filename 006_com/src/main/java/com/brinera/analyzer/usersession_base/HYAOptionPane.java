/*
 * Wraps JOptionPane so that buttons carry labels from a resource bundle and a dialog reports the
 * chosen button's index. getTranslationArray maps an option type to localized labels, which
 * callers can pass as options to showHYAOptionDialog. That method shows the pane in a
 * non-resizable dialog and maps the pane's value back to an index.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * This is the Option-Pane that facilitates a better translation
 */
public class HYAOptionPane extends JOptionPane {

	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResOptionPane");
	int charPerLine=125;
	
	public final static Object[]  getTranslationArray(int optionType){
		Object[] options=null;

		if (optionType==JOptionPane.OK_CANCEL_OPTION) options = new Object[]{res.getString("OK"), res.getString("CANCEL")};
		else if (optionType==JOptionPane.YES_NO_CANCEL_OPTION) options = new Object[]{	res.getString("YES"), res.getString("NO"),res.getString("CANCEL") };
		else if (optionType==JOptionPane.YES_NO_OPTION) options = new Object[]{res.getString("YES"), res.getString("NO")};

		// Any other option type, such as DEFAULT_OPTION, falls back to the OK/CANCEL labels.
		if (options==null) options = new Object[]{res.getString("OK"), res.getString("CANCEL")};

		return options;
	}

	public static int showHYAOptionDialog(Component parentComponent,
			Object message,
			String title,
			int optionType,
			int messageType,
			Icon icon,
			Object[] options,
			Object initialValue){

		JOptionPane pane = new JOptionPane(message,messageType,optionType,icon,options, initialValue);
		pane.setInitialValue(initialValue);

		JDialog dialog = pane.createDialog(parentComponent, title);

		dialog.setName("name_OptionPaneDialog");
		pane.setName("name_OptionPanePane");

		pane.selectInitialValue();
		dialog.setResizable(false);
		// The dialog from createDialog is modal, so show() blocks until the user closes it, and
		// the value can be read after dispose().
		dialog.show();
		dialog.dispose();
		Object selectedValue = pane.getValue();

		// A null value means the dialog closed without a choice; -1 equals
		// JOptionPane.CLOSED_OPTION.
		if(selectedValue == null)
			return -1;
		// Without custom options, the pane stores its result as an Integer such as YES_OPTION.
		if(options == null) {
			if(selectedValue instanceof Integer)
				return ((Integer)selectedValue).intValue();
			return -1;
		}

		int counter = 0, maxCounter = options.length;
		// Returns the position of the first equal option, so picking "NO" from the YES_NO array
		// returns 1.
		for(counter = 0; counter < maxCounter; counter++) {
			if(options[counter].equals(selectedValue))
				return counter;
		}
		return -1;
	}
	
	/**
	 * 
	 * @return the maximum number of characters per line.
	 */
	public int getMaxCharactersPerLineCount(){
		return charPerLine;
	}

}
