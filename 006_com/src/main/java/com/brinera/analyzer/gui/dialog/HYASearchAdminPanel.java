/*
 * Builds a search form with a text field, four checkboxes that choose which kinds of admin objects
 * to search, and four mutually exclusive radio buttons that choose how the text must match. The
 * constructor builds every widget, so all fields are non-null once construction finishes.
 * getContent packs the current widget state into a Hashtable for the caller, and onOK checks the
 * same widgets before allowing confirmation. setContent does nothing, so the form always starts
 * from its defaults.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class HYASearchAdminPanel extends HYAAbstractDlgPanel {

	/**
	 * Labels come from this bundle. Every res.getString key used below must exist in it, because
	 * ResourceBundle.getString throws MissingResourceException for an absent key.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResMemberSearchPanel");

	HYATextField searchTextField = new HYATextField();

	JCheckBox searchUserCheckBox, searchDatabaseCheckBox, searchUserGroupCheckBox, searchReportGroupCheckBox;
	JRadioButton searchExact, searchSubstring, searchBeginning, searchEnding;

	public HYASearchAdminPanel() {
		createGUI();
	}

	public void createGUI() {

		setLayout(new BorderLayout());
		JPanel mainPanel = new JPanel();
		JLabel searchLabel =
			new JLabel(res.getString("Admin_Search"));
		JPanel optionPanel = new JPanel();
		optionPanel.setLayout(new FlowLayout());

		JPanel delimiterPanel = new JPanel(new HYAVerticalFlowLayout());
		delimiterPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Admin_Search...")));

		JPanel searchOptionPanel = new JPanel(new HYAVerticalFlowLayout());
		searchOptionPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Option_Label")));

		searchUserCheckBox = new JCheckBox(res.getString("Admin_User"));
		// All four object kinds start selected, so onOK passes its checkbox test until the user
		// clears every one of them.
		searchUserCheckBox.setSelected(true);
		searchDatabaseCheckBox = new JCheckBox(res.getString("Admin_Database"));
		searchDatabaseCheckBox.setSelected(true);

		searchUserGroupCheckBox = new JCheckBox(res.getString("Admin_UserGroup"));
		searchUserGroupCheckBox.setSelected(true);
		searchReportGroupCheckBox = new JCheckBox(res.getString("Admin_ReportGroup"));
		searchReportGroupCheckBox.setSelected(true);

		delimiterPanel.add(searchUserCheckBox);
		delimiterPanel.add(searchDatabaseCheckBox);
		delimiterPanel.add(searchUserGroupCheckBox);
		delimiterPanel.add(searchReportGroupCheckBox);

		searchExact = new JRadioButton(res.getString("Whole_Label"));
		// Exact match is preselected, so the group starts with one button on, and this agrees with
		// getContent's default code of 0.
		searchExact.setSelected(true);
		searchSubstring = new JRadioButton(res.getString("Substring_Label"));
		searchBeginning = new JRadioButton(res.getString("Beginning_Label"));
		searchEnding = new JRadioButton(res.getString("Ending_Label"));

		// The ButtonGroup is what makes the four radio buttons mutually exclusive; adding them to
		// searchOptionPanel only places them on screen.
		ButtonGroup optionChoice = new ButtonGroup();
		optionChoice.add(searchExact);
		optionChoice.add(searchSubstring);
		optionChoice.add(searchBeginning);
		optionChoice.add(searchEnding);

		searchOptionPanel.add(searchExact);
		searchOptionPanel.add(searchSubstring);
		searchOptionPanel.add(searchBeginning);
		searchOptionPanel.add(searchEnding);

		optionPanel.add(delimiterPanel);
		optionPanel.add(searchOptionPanel);

		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(searchLabel, BorderLayout.NORTH);
		mainPanel.add(searchTextField, BorderLayout.CENTER);

		add(mainPanel, BorderLayout.NORTH);
		add(optionPanel, BorderLayout.CENTER);

		searchTextField.setName("name_searchTextField");
		searchUserCheckBox.setName("name_searchUserCheckBox");
		searchDatabaseCheckBox.setName("name_searchDatabaseCheckBox");
		searchUserGroupCheckBox.setName("name_searchUserGroupCheckBox");
		searchReportGroupCheckBox.setName("name_searchReportGroupCheckBox");
		searchExact.setName("name_searchExact");
		searchSubstring.setName("name_searchSubstring");
		searchBeginning.setName("name_searchBeginning");
		searchEnding.setName("name_searchEnding");

	}

	public void setContent(Object o) {
	}

	public Object getContent() {
		// Callers read the values back by these fixed keys. SearchString holds the raw text, the
		// four Search* Boolean entries mirror the checkboxes, and SearchOption holds the match
		// mode as an Integer.
		Hashtable objects = new Hashtable();
		objects.put("SearchString", searchTextField.getText());
		objects.put("SearchUsers", new Boolean(searchUserCheckBox.isSelected()));
		objects.put("SearchUserGroups", new Boolean(searchUserGroupCheckBox.isSelected()));
		objects.put("SearchReportGroups", new Boolean(searchReportGroupCheckBox.isSelected()));
		objects.put("SearchDatabases", new Boolean(searchDatabaseCheckBox.isSelected()));
		// Match mode codes are 0 for exact, 1 for substring, 2 for beginning and 3 for ending. For
		// example, with the Beginning_Label button chosen the map holds SearchOption = 2. If no
		// button were selected, the value would stay 0.
		int searchOption = 0;
		if (searchExact.isSelected())
			searchOption = 0;
		else if (searchSubstring.isSelected())
			searchOption = 1;
		else if (searchBeginning.isSelected())
			searchOption = 2;
		else if (searchEnding.isSelected())
			searchOption = 3;
		objects.put("SearchOption", new Integer(searchOption));
		return objects;
	}

	public boolean onOK()
	{
		// Rejects an empty search string. Text made only of spaces has a length above zero, so it
		// passes.
		if(searchTextField.getText().length() == 0)
			return false;

		// Also rejects the form when all four object-kind checkboxes are cleared; any one selected
		// is enough.
		if (!searchUserCheckBox.isSelected() && !searchUserGroupCheckBox.isSelected() && !searchDatabaseCheckBox.isSelected() && !searchReportGroupCheckBox.isSelected())
			return false;
		return true;
	}
}
