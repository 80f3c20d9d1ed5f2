package com.brinera.analyzer.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;

import org.junit.Test;

import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;

/** Editing the display name of a subscription controller's member. */
public class MemberNameDialogTest
{
	@Test
	public void changeOfLetterCaseIsStoredAsUserDefinedName()
	{
		HYApFDSubscriptionController controller = new HYApFDSubscriptionController() {
			public void updateDisplay() {
			}
		};
		controller.setMemberJTable(new JTable());
		HYAOLAPMemberWrapper member = new HYAOLAPMemberWrapper("east");
		MemberNameDialog dialog = new MemberNameDialog(controller, member);
		dialog.jTextField.setText("East");
		assertTrue(dialog.validateInput());
		assertEquals("East", member.getDisplayName());
		assertTrue(member.isUserDefinedName());
	}
}
