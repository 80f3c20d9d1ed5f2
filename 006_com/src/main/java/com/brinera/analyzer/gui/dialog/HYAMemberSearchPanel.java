/*
 * Builds a member search form with a search text field, ID and alias checkboxes, a range choice
 * and a match option choice, and on OK copies the widget states into a query container. Each
 * constructor stores the member and the query, then createGUI builds the widgets with fixed
 * defaults and populateGUI puts labels on the two range buttons from the member. onOK reads every
 * widget back into whichever container `query` holds at that moment. setContent can swap that
 * container, and getContent returns it.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class HYAMemberSearchPanel extends HYAAbstractDlgPanel {

	private ResourceBundle res =
		HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResMemberSearchPanel");

	HYAOLAPMember member;
	HYAOLAPMemberQueryContainer query;

	JRadioButton dimTopRadioButton;
	JRadioButton memberRadioButton;

	HYATextField searchTextField;

	JCheckBox searchIDCheckBox;
	JCheckBox searchAliasesCheckBox;

	JRadioButton searchExact;
	JRadioButton searchSubstring;
	JRadioButton searchBeginning;
	JRadioButton searchEnding;

	/**
	 * contructor for HYAMemberSearchPanel
	 * @param	member
	 */
	public HYAMemberSearchPanel(HYAOLAPMember member) {
		// Uses a fresh container and the dimension-name label (allTopMembers false); the
		// three-argument constructor never calls setMember itself.
		this(member, new HYAOLAPMemberQueryContainer(), false);
		// Runs after this(...) has returned, so the member is set on the new container only after
		// createGUI and populateGUI have run.
		query.setMember(member);
	}

	/**
	 * contructor for HYAMemberSearchPanel
	 * @param	member
	 * @param   allTopMembers indicates whether there are more then 1 top members
	 */
	public HYAMemberSearchPanel(HYAOLAPMember member, boolean allTopMembers) {
		this(member, new HYAOLAPMemberQueryContainer(), allTopMembers);
		query.setMember(member);
	}

	/**
	 * contructor for HYAMemberSearchPanel
	 * @param	member
	 * @param	query
	 * @param   allTopMembers indicates whether there are more then 1 top members
	 */
	public HYAMemberSearchPanel(
		HYAOLAPMember member,
		HYAOLAPMemberQueryContainer query,
		boolean allTopMembers) {
		this.member = member;
		this.query = query;

		// The order is required: populateGUI sets text on the two range radio buttons that
		// createGUI creates, so calling it first would throw a NullPointerException. populateGUI
		// always calls member.getName(), so a null member throws here.
		createGUI();
		populateGUI(allTopMembers);
	}

	/**
	 * create GUI
	 */
	public void createGUI() {
		this.setLayout(new BorderLayout());
		this.setBorder(
			BorderFactory.createTitledBorder(res.getString("Member_Search")));

		JPanel memberPanel = new JPanel();
		searchTextField = new HYATextField();
		JLabel searchLabel = new JLabel(res.getString("Member_Label"));
		memberPanel.setLayout(new BoxLayout(memberPanel, BoxLayout.Y_AXIS));

		memberPanel.add(searchLabel);
		memberPanel.add(searchTextField);
		searchTextField.setName("name_searchTextField");
		memberPanel.setName("name_memberPanel");
		searchLabel.setName("name_searchLabel");

		// Lays the mode, range and option groups side by side along the X axis.
		JPanel modeRangeOptionPanel = new JPanel();
		modeRangeOptionPanel.setLayout(
			new BoxLayout(modeRangeOptionPanel, BoxLayout.X_AXIS));

		JPanel modePanel =
			new JPanel(new HYAVerticalFlowLayout());
		modePanel.setBorder(
			BorderFactory.createTitledBorder(res.getString("Mode")));
		// Both checkboxes start checked and are not grouped, so the user may clear both; onOK then
		// passes false for IDs and aliases alike.
		searchIDCheckBox = new JCheckBox(res.getString("ID_Label"));
		searchIDCheckBox.setSelected(true);
		searchAliasesCheckBox = new JCheckBox(res.getString("Aliases_Label"));
		searchAliasesCheckBox.setSelected(true);
		modePanel.add(searchIDCheckBox);
		modePanel.add(searchAliasesCheckBox);

		JPanel rangePanel =
			new JPanel(new HYAVerticalFlowLayout());
		rangePanel.setBorder(
			BorderFactory.createTitledBorder(res.getString("Range_Label")));
		// Created without text because populateGUI labels them later; the ButtonGroup makes them
		// mutually exclusive, and the dimension-top button starts selected.
		dimTopRadioButton = new JRadioButton();
		dimTopRadioButton.setSelected(true);
		memberRadioButton = new JRadioButton();
		ButtonGroup rangeGroup = new ButtonGroup();
		rangeGroup.add(dimTopRadioButton);
		rangeGroup.add(memberRadioButton);
		rangePanel.add(dimTopRadioButton);
		rangePanel.add(memberRadioButton);

		JPanel optionPanel =
			new JPanel(new HYAVerticalFlowLayout());
		optionPanel.setBorder(
			BorderFactory.createTitledBorder(res.getString("Option_Label")));
		// Whole-name matching is the default; the four options share one ButtonGroup below.
		searchExact = new JRadioButton(res.getString("Whole_Label"));
		searchExact.setSelected(true);
		searchSubstring = new JRadioButton(res.getString("Substring_Label"));

		searchBeginning = new JRadioButton(res.getString("Beginning_Label"));

		searchEnding = new JRadioButton(res.getString("Ending_Label"));

		ButtonGroup optionGroup = new ButtonGroup();
		optionGroup.add(searchExact);
		optionGroup.add(searchSubstring);
		optionGroup.add(searchBeginning);
		optionGroup.add(searchEnding);
		optionPanel.add(searchExact);
		optionPanel.add(searchSubstring);
		optionPanel.add(searchBeginning);
		optionPanel.add(searchEnding);

		modeRangeOptionPanel.setName("name_modeRangeOptionPanel");
		modePanel.setName("name_modePanel");
		searchIDCheckBox.setName("name_searchIDCheckBox");
		searchAliasesCheckBox.setName("name_searchAliasesCheckBox");
		rangePanel.setName("name_rangePanel");
		dimTopRadioButton.setName("name_dimTopRadioButton");
		memberRadioButton.setName("name_memberRadioButton");
		optionPanel.setName("name_optionPanel");
		searchExact.setName("name_searchExact");
		searchSubstring.setName("name_searchSubstring");
		searchBeginning.setName("name_searchBeginning");
		searchEnding.setName("name_searchEnding");

		modeRangeOptionPanel.add(modePanel);
		modeRangeOptionPanel.add(rangePanel);
		modeRangeOptionPanel.add(optionPanel);

		// The text entry sits at the top, and the options panel in CENTER takes the remaining
		// space.
		this.add(memberPanel, BorderLayout.NORTH);
		this.add(modeRangeOptionPanel, BorderLayout.CENTER);
	}

	/**
	 * populate the gui with datamodel
	 * @param allTopMembers
	 */
	public void populateGUI(boolean allTopMembers) {
		// With allTopMembers true the button reads the localized "All_Top_Members" text; with
		// false it shows the member's dimension name.
		String dimTopName = allTopMembers ? res.getString("All_Top_Members") : member.getDimName();
		dimTopRadioButton.setText(dimTopName);
		memberRadioButton.setText(member.getName());
	}

	/**
	 * setContent function
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#setContent(Object)
	 */
	public void setContent(Object contentObj) {
		// Anything other than a HYAOLAPMemberQueryContainer fails this cast with a
		// ClassCastException; a null is stored as is, and onOK then throws when it calls a setter
		// on it.
		query = (HYAOLAPMemberQueryContainer) contentObj;
	}

	/**
	 * getContent function
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#getContent()
	 */
	public Object getContent() {
		return query;
	}

	/**
	 * Called when OK pressed
	 * @return boolean
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#onOK()
	 */
	public boolean onOK() {
		// The text goes through exactly as typed, without trimming or an emptiness check, so an
		// empty field gives an empty search string.
		query.setSearchString(searchTextField.getText());

		query.setSearchAliases(searchAliasesCheckBox.isSelected());
		query.setSearchIDs(searchIDCheckBox.isSelected());

		// Passes true when the dimension-top range is chosen and false when the member range is
		// chosen.
		query.setSearchDownFromDimTop(dimTopRadioButton.isSelected());

		// The codes are 0 whole, 1 substring, 2 beginning and 3 ending. The value stays -1 only if
		// no option button is selected.
		int searchMode = -1;

		if (searchExact.isSelected())
			searchMode = 0;
		else if (searchSubstring.isSelected())
			searchMode = 1;
		else if (searchBeginning.isSelected())
			searchMode = 2;
		else if (searchEnding.isSelected())
			searchMode = 3;

		query.setSearchMode(searchMode);

		// Always returns true, so no input blocks the dialog from closing.
		return true;
	}
}
