/*
 * Builds a Swing panel where the user types search text and picks the fields to search, the range
 * and the match style, then copies those choices into a MemberQuery. The constructors store the
 * member and query, build the widgets with initComponents, and then call refreshLabels, which
 * reads the member to caption the range buttons. validateInput writes the current widget state
 * into the query. getResult hands back that same query object, so its fields reflect the last
 * validateInput call.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.MemberQuery;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * <p>Overview: MemberSearch panel for search in members </p>
 */

public class MemberSearchPanel extends BaseDialogPanel {
	private ResourceCatalog res=ResourceBundleLoader.getBundle(ResourceBundleLoader.memberSearchPanelBundle);
	Member member;
	MemberQuery query;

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
	 * Delegates to the full constructor with a new MemberQuery, then records the member on that
	 * query once the widgets are built.
	 */
	public MemberSearchPanel(Member member, boolean hasAllSelection){
		this(member, new MemberQuery(),hasAllSelection);
		query.setMember(member);
	}	
	
	/**
	 * Order matters: the member must be stored before refreshLabels reads its names, and
	 * initComponents must run first so the range buttons refreshLabels captions already exist.
	 */
	public MemberSearchPanel(Member member, MemberQuery query,boolean hasAllSelection) {
		this.member = member;
		this.query = query;
		initComponents();	
		refreshLabels(hasAllSelection);
	}
		
	/**
	 * Starts with both ID and aliases checked, the dimension-top range chosen and whole-text
	 * matching chosen. The setName calls give every component a fixed name, so it can be found by
	 * name.
	 */
	public void initComponents() {
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createTitledBorder(res.getString("Member_Search")));

		JPanel memberPanel = new JPanel();
		searchTextField = new HYATextField();
		JLabel searchLabel = new JLabel(res.getString("Member_Label"));
		
		memberPanel.setLayout(new BoxLayout(memberPanel,BoxLayout.Y_AXIS));
		memberPanel.add(searchLabel);
		memberPanel.add(searchTextField);
		searchTextField.setName("name_searchTextField");
		memberPanel.setName("name_memberPanel");
		searchLabel.setName("name_searchLabel");
		
		//mode, range and option panel
		JPanel modeRangeOptionPanel=new JPanel();
		modeRangeOptionPanel.setLayout(new BoxLayout(modeRangeOptionPanel,BoxLayout.X_AXIS));
		JPanel modePanel=new JPanel(new HYAVerticalFlowLayout());
		modePanel.setBorder(BorderFactory.createTitledBorder(res.getString("Mode")));
		
		searchIDCheckBox=new JCheckBox(res.getString("ID_Label"));
		searchIDCheckBox.setSelected(true);
		searchAliasesCheckBox=new JCheckBox(res.getString("Aliases_Label"));		
		searchAliasesCheckBox.setSelected(true);
		
		modePanel.add(searchIDCheckBox);
		modePanel.add(searchAliasesCheckBox);
		
		//range button panel	
		JPanel rangePanel = new JPanel(new HYAVerticalFlowLayout());
		rangePanel.setBorder(BorderFactory.createTitledBorder(res.getString("Range_Label")));

		// The range buttons get no text here; refreshLabels supplies it from the member.
		dimTopRadioButton = new JRadioButton();
		dimTopRadioButton.setSelected(true);
		memberRadioButton = new JRadioButton();

		// Grouping makes the two range choices mutually exclusive, so validateInput can read just
		// dimTopRadioButton to know which range is meant.
		ButtonGroup rangeGroup = new ButtonGroup();
		rangeGroup.add(dimTopRadioButton);
		rangeGroup.add(memberRadioButton);
		rangePanel.add(dimTopRadioButton);
		rangePanel.add(memberRadioButton);

		//option button panel
		JPanel optionPanel = new JPanel(new HYAVerticalFlowLayout());
		optionPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Option_Label")));
		searchExact = new JRadioButton(res.getString("Whole_Label"));
		searchExact.setSelected(true);
		searchSubstring = new JRadioButton(res.getString("Substring_Label"));		
		searchBeginning = new JRadioButton(res.getString("Beginning_Label"));		
		searchEnding = new JRadioButton(res.getString("Ending_Label"));		

		// The four match options are exclusive and searchExact starts selected, so through normal
		// clicks exactly one is selected at any time.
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
		
		//modePanel,rangePanel,optionPanel
		modeRangeOptionPanel.add(modePanel);
		modeRangeOptionPanel.add(rangePanel);
		modeRangeOptionPanel.add(optionPanel);
		
		// The label and text field sit at the top, and the mode, range and option panels sit side
		// by side below it.
		this.add(memberPanel,BorderLayout.NORTH);		
		this.add(modeRangeOptionPanel, BorderLayout.CENTER);
	}

	/**
	 * When hasAllSelection is true the top button shows the localized All_Top_Members text,
	 * otherwise the member's dimension name. The second button always shows the member's own name,
	 * so member must be non-null here.
	 */
	public void refreshLabels(boolean hasAllSelection) {
		dimTopRadioButton.setText(hasAllSelection ? res.getString("All_Top_Members") : member.getDimName());
		memberRadioButton.setText(member.getName());
	}

	/**
	 * Returns the query given to or created by the constructor, not a copy, so callers should read
	 * it after validateInput has filled it.
	 */
	public Object getResult() {
		return query;
	}

	/**
	 * Copies the widget state into the query field by field and accepts any text, including an
	 * empty string, always returning true.
	 */
	public boolean validateInput() {
		query.setSearchText(searchTextField.getText());
		query.setSearchAliases(searchAliasesCheckBox.isSelected());
		query.setSearchIds(searchIDCheckBox.isSelected());
		query.setDimTopRange(dimTopRadioButton.isSelected());

		// match mode: 0 = whole, 1 = substring, 2 = beginning, 3 = ending
		int matchMode = -1;
		// The checks run in a fixed order and at most one can be true because of the group. For
		// example, choosing Beginning gives 2; if none were selected the value stays -1.
		if (searchExact.isSelected()) matchMode = 0;
		else if (searchSubstring.isSelected())  matchMode = 1;
		else if (searchBeginning.isSelected())  matchMode = 2;
		else if (searchEnding.isSelected()) matchMode = 3;

		// The mode is set after the other fields, so one call leaves the query fully updated.
		query.setMatchMode(matchMode);
		return true;
	}
}
