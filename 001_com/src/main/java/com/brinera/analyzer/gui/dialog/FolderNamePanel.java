/*
 * Builds a panel with a title label above one text field for a folder name. getResult returns
 * whatever text the field holds, and validateInput accepts any input, including an empty name.
 * Construction errors are logged instead of thrown.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.interop.DialogOwner;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

/**
 * A generic panel for entering a Folder name
 * 
 */
public class FolderNamePanel extends BaseDialogPanel {
	private ResourceCatalog guiRes = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.guiStringsBundle);

	HYATextField txtFolderName = new HYATextField(80);

	JLabel folderNameLabel = null;

	public FolderNamePanel(DialogOwner dlg, String title) {
		try {
			buildPanel(title);
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	/**
	 * The title becomes the label text, and a new text field replaces the one created at field
	 * initialisation, so getResult reads the field added here.
	 */
	void buildPanel(String title) throws Exception {
		folderNameLabel = new JLabel(title);
		txtFolderName = new HYATextField(80);

		folderNameLabel.setRequestFocusEnabled(false);
		txtFolderName.setMinimumSize(new Dimension(300, 21));
		txtFolderName.setVerifyInputWhenFocusTarget(false);
		txtFolderName.setBorder(BorderFactory.createLoweredBevelBorder());
		txtFolderName.setText("");
		txtFolderName.setPreferredSize(new Dimension(300, 21));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED,
						java.awt.Color.white, java.awt.Color.white, new Color(
								148, 145, 140), new Color(103, 101, 98)),
				BorderFactory.createEmptyBorder(3, 3, 3, 3)));
		// GridBagLayout puts the label in row 0 and the field in row 1 of a single column.
		this.setLayout(new GridBagLayout());
		this.setBorder(BorderFactory.createEtchedBorder());
		this.setRequestFocusEnabled(false);

		add(folderNameLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 5), 0, 0));
		// The field fills horizontally with 5-pixel side insets, widening past its 300-pixel
		// preferred width when the panel grows.
		add(txtFolderName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
						5, 0, 5), 0, 0));

	}

	/**
	 * Return the folder name typed in by the user.
	 * @return The string typed in
	 */
	public Object getResult() {
		// The text is returned as typed, untrimmed and possibly empty.
		return txtFolderName.getText();
	}

	/**
	 * 
	 * @see com.brinera.analyzer.gui.dialog.BaseDialogPanel#validateInput()
	 */
	public boolean validateInput() {
		return true;
	}
}
