package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * Allows the user to pick a user-friendly member label
 *
 */
public class MemberNameDialog extends BaseDialogPanel {
	HYAOLAPMemberWrapper mMemberWrapper;
	HYApFDSubscriptionController mSubscriptionController;

	JTextField jTextField;
	/**
	 * @param comm the memberselection for the current membername
	 * @param cont the controller to update with changes
	 */
	public MemberNameDialog(HYApFDSubscriptionController cont, HYAOLAPMemberWrapper comm) {
		mMemberWrapper = comm;
		mSubscriptionController = cont;
		initUI();
	}

	/**
	 * Initialize UI
	 *
	 */
	public void initUI() {
		// Starts with the current display name, 60 columns wide.
		jTextField = new JTextField(mMemberWrapper.getDisplayName(), 60);
		jTextField.setName("name_jTextField");
		jTextField.setBorder
		(BorderFactory.createEtchedBorder());
		this.setLayout(new BorderLayout());
		this.add(jTextField,BorderLayout.CENTER);
		this.setPreferredSize(new Dimension(300,30));
	}

	/**
	 * Return the edited member
	 */
	public Object getResult() {
		return mMemberWrapper;
	}

	/**
	 * Test whether value changed, if so, mark modified and commit changes
	 */
	public boolean validateInput() {
		// Only an unchanged name, letter case included, counts as no change and is not stored.
		if (mMemberWrapper.getDisplayName().equals(jTextField.getText()))
			return true;
		// The name is marked user-defined, then the controller display and member table are
		// refreshed.
		mMemberWrapper.setUserDefinedName(true);
		mMemberWrapper.setDisplayName(jTextField.getText());

		mSubscriptionController.updateDisplay();
		mSubscriptionController.getMemberJTable().validate();
		// Always accepts the input.
		return true;
	}
}
