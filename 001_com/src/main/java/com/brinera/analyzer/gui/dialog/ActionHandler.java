/*
 * Routes button and combo-box events from a RestrictionPanel to the panel's operations. The
 * integer code given at construction picks the branch. RestrictionPanel.initComponents wires codes
 * 1 to 9 to the select-column, add, update, advanced, remove and remove-all buttons, the
 * comparator and target-type combos, and the target-column button. Every branch reads or writes
 * the panel's package-visible fields directly and often ends by calling updateButtonStates.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener
{
	/**
	 * Fixed per listener instance; a value outside 1 to 9 makes actionPerformed do nothing.
	 */
	private int action;
	
	private final RestrictionPanel panel;

	public ActionHandler(RestrictionPanel panel, int i)
	{
		this.panel = panel;
		action = i;
	}

	public void actionPerformed(ActionEvent e)
	{
		int i = 0;
		switch(action)
		{
		case 1:
			StringBuffer strName = new StringBuffer();
			// selectMembers fills strName and the panel's header list from the selection dialog;
			// the column number is parsed only when the dialog reports success.
			if(panel.selectMembers(panel.m_ColumnTextField, panel.m_lstColumnMembers.getHeaders(), strName))
				panel.parseColumnNumber(strName);
			break;

		case 2:
			panel.addRestriction();
			break;

		case 3:
			panel.updateRestriction();
			break;

		case 4:
			panel.showAdvancedMenu();
			break;

		case 5:
			panel.removeRestriction();
			break;

		case 6:
			panel.removeAllRestrictions();
			break;

		case 7:
			// Indexes 0 to 3 are the ordering comparators; validateInput rejects them against a
			// missing value (target type 2), so the user is warned as soon as the combination
			// appears.
			if(panel.m_ComparatorCombo.getSelectedIndex() < 4 && panel.m_TargetTypeCombo.getSelectedIndex() == 2)
				DialogFactory.showWarningDialog((IHYADialogOnShowListener)null, (Component)panel,(Object)RestrictionPanel.getResources(panel).getString("MissingTestedEqualityMsg"),RestrictionPanel.getResources(panel).getString("WarningDialog_Title"));
			panel.updateButtonStates();
			break;

		case 8:
			// Target type 0 is a typed number (editable field, button hidden), 1 is another column
			// (read-only field filled through the button), 2 is a missing value (fixed resource
			// text, read-only).
			switch(panel.m_TargetTypeCombo.getSelectedIndex())
			{
			case 0:
				// Changing the text fires the FieldChangeListener, which re-runs validation
				// through updateButtonStates.
				panel.m_TargetTextField.setText("");
				panel.m_TargetTextField.setEditable(true);
				panel.m_TargetTextField.setEnabled(true);
				panel.m_TargetColumnBtn.setVisible(false);
				break;

			case 1:
				panel.m_TargetTextField.setText("");
				panel.m_TargetTextField.setEditable(false);
				panel.m_TargetTextField.setEnabled(true);
				panel.m_TargetColumnBtn.setVisible(true);
				break;

			case 2:
				panel.m_TargetTextField.setText(RestrictionPanel.getResources(panel).getString("mTargetTextFieldText"));
				panel.m_TargetTextField.setEditable(false);
				panel.m_TargetTextField.setEnabled(true);
				panel.m_TargetColumnBtn.setVisible(false);
				if(panel.m_ComparatorCombo.getSelectedIndex() < 4)
					DialogFactory.showWarningDialog((IHYADialogOnShowListener)null, (Component)panel,(Object)RestrictionPanel.getResources(panel).getString("MissingTestedEqualityMsg"),RestrictionPanel.getResources(panel).getString("WarningDialog_Title"));
				break;
			}
			panel.updateButtonStates();
			break;

		case 9:
			StringBuffer strName1 = new StringBuffer();
			if(panel.selectMembers(panel.m_TargetTextField, panel.m_lstTargetMembers.getHeaders(), strName1))
			{
				panel.parseTargetColumnNumber(strName1);
				// Warns when the chosen target column has the same header text as the compared
				// column; validateInput rejects that case too, so Add stays disabled.
				if(panel.m_TargetTextField.getText().trim().length() > 0 && panel.m_ColumnTextField.getText().equals(panel.m_TargetTextField.getText()))
					DialogFactory.showWarningDialog((IHYADialogOnShowListener)null, (Component)panel,(Object)RestrictionPanel.getResources(panel).getString("WarningMsg"),RestrictionPanel.getResources(panel).getString("WarningDialog_Title"));
			}
			break;
		}
	}
}
