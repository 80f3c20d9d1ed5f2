/*
 * Shows a modal color chooser as soon as it is constructed and keeps the result. The constructor
 * calls setup, which builds the chooser seeded with the given color and opens the dialog; the OK
 * and Cancel listeners record the outcome, and getSelectedColor is read once the constructor has
 * returned.
 */
package com.brinera.analyzer.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

class ColorChooserDialog {

	String title = "ColorChooser";

	protected boolean accepted = false;

	JColorChooser chooser = null;

	/**
	 * Starts as the color passed in, and only the OK listener changes it, so after Cancel or
	 * closing the window getSelectedColor returns that original color.
	 */
	Color selectedColor = null;

	Component parentComponent = null;

	ColorChooserDialog(Color aColor, Component listComp) {
		super();
		setup(aColor, listComp);
	}

	protected void setup(Color aColor, Component aComponent) {
		parentComponent = aComponent;
		selectedColor = aColor;
		chooser = new JColorChooser(selectedColor);
		chooser.setName("name_jcc");
		showDialog();
	}

	protected Component getParentComponent() {
		return parentComponent;
	}

	// "Cancel" button listner

	ActionListener cancelListener = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			accepted = false;
		}
	};

	// "OK" button listener stores
	//  the color chosen in the chooser

	ActionListener okListener = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			accepted = true;
			selectedColor = chooser.getColor();
		}
	};

	protected void showDialog() {
		JDialog dialog =
			JColorChooser.createDialog(
				getParentComponent(),
				title,
				true,
				chooser,
				okListener,
				cancelListener);
		dialog.setName("name_ColorChooserDialog_Title");
		// The dialog is created modal, so show returns only after OK, Cancel or close; dispose
		// then releases it.
		dialog.show();
		dialog.dispose();
	}

	public Color getSelectedColor() {
		return selectedColor;
	}

}
