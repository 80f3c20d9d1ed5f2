/*
 * Collects the options for searching a member tree and writes them into a query container when OK
 * is pressed. Construction first builds the widgets and then labels the two range buttons with the
 * member's dimension name and member name. onOK copies the search text, the ID and alias flags,
 * the range choice and the match mode into whichever container is current at that moment. The
 * one-argument constructor creates a new container from the member's XML parser class and sets the
 * member on it. setContent swaps that container, so only a swap made before onOK receives the
 * values.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel to display options to search for the member tree.
 */
public class HYAMemberSearchPanel extends HYAAbstractDlgPanel
{
     //the resource header file
     private ResourceBundle         res 					= HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResMemberSearchPanel");
     /**
      * Supplies the labels for the two range buttons; populateGUI dereferences it, so it must not
      * be null.
      */
     HYAOLAPMember                  member;
     /**
      * The container onOK fills and getContent returns; setContent replaces it.
      */
     HYAOLAPMemberQueryContainer    query;
     
     /**
      * When this is selected, onOK asks for a search down from the top of the dimension; otherwise
      * the search starts at the member.
      */
     JRadioButton                   dimTopRadioButton;
     JRadioButton                   memberRadioButton;
    
     HYATextField                   searchTextField;
     JCheckBox                      searchIDCheckBox;
     JCheckBox                      searchAliasesCheckBox;
     JRadioButton                   searchExact;
     JRadioButton                   searchSubstring;
     JRadioButton                   searchBeginning;
     JRadioButton                   searchEnding;
     
     /**
      * Constructor
      * @param newMember An HYAOLAPMember to search from
      */
     public HYAMemberSearchPanel(HYAOLAPMember newMember) {
    	 // The cast throws ClassCastException for a member that does not implement HYAXMLBase.
    	 // Delegation builds and populates the GUI before setMember runs on the new container.
    	 this(newMember, new HYAOLAPMemberQueryContainer(((HYAXMLBase)newMember).getXMLParserClass()));
    	 query.setMember(newMember);
     }
     
     /**
      * Constructor
      * @param newMember An HYAOLAPMember to search from
      * @param newQuery A HYAOLAPMemberQueryContainer object to store the search query
      */
     public HYAMemberSearchPanel(HYAOLAPMember newMember, HYAOLAPMemberQueryContainer newQuery){
    	 this.member = newMember;
    	 this.query = newQuery;
    	 // Must come before populateGUI, which sets text on buttons created here; in the other
    	 // order they would still be null.
    	 createGUI();
    	 populateGUI();
     }
     
     /**
      * Construct the GUI when this panel is created
      */
     public void createGUI(){
    	setLayout(new BorderLayout());
    	setBorder(BorderFactory.createTitledBorder(res.getString("Member_Search")));
    	JPanel memberPanel = new JPanel();
    	searchTextField = new HYATextField();
    	JLabel searchLabel = new JLabel(res.getString("Member_Label"));
    	memberPanel.setLayout(new BoxLayout(memberPanel, BoxLayout.Y_AXIS));
    	memberPanel.add(searchLabel);
    	memberPanel.add(searchTextField);
    	
    	JPanel modeRangeOptionPanel = new JPanel();
    	modeRangeOptionPanel.setLayout(new BoxLayout(modeRangeOptionPanel, BoxLayout.X_AXIS));
    	JPanel modePanel = new JPanel(new HYAVerticalFlowLayout());
    	modePanel.setBorder(BorderFactory.createTitledBorder(res.getString("Mode")));
    	searchIDCheckBox = new JCheckBox(res.getString("ID_Label"));
    	// Both check boxes start selected, so by default both IDs and aliases are searched.
    	searchIDCheckBox.setSelected(true);
    	searchAliasesCheckBox = new JCheckBox(res.getString("Aliases_Label"));
    	searchAliasesCheckBox.setSelected(true);
    	modePanel.add(searchIDCheckBox);
    	modePanel.add(searchAliasesCheckBox);
    	
    	JPanel rangePanel = new JPanel(new HYAVerticalFlowLayout());
		rangePanel.setBorder(BorderFactory.createTitledBorder(res.getString("Range_Label")));
	    // Created without text; populateGUI fills in the dimension name here and the member name
	    // on the other button.
	    dimTopRadioButton  = new JRadioButton();
	    dimTopRadioButton.setSelected(true);
	    memberRadioButton = new JRadioButton();
	    // The group keeps the two range choices mutually exclusive, with the dimension top as the
	    // default.
	    ButtonGroup rangeBG = new ButtonGroup();
	    rangeBG.add(dimTopRadioButton);
	    rangeBG.add(memberRadioButton);
	    rangePanel.add(dimTopRadioButton);
	    rangePanel.add(memberRadioButton);
    	
    	JPanel optionPanel = new JPanel(new HYAVerticalFlowLayout());
    	optionPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Option_Label")));
    	searchExact = new JRadioButton(res.getString("Whole_Label"));
    	searchExact.setSelected(true);
    	searchSubstring = new JRadioButton(res.getString("Substring_Label"));
    	searchBeginning = new JRadioButton(res.getString("Beginning_Label"));
    	searchEnding = new JRadioButton(res.getString("Ending_Label"));
	    // Only one match option can be selected at a time; whole word is the default.
	    ButtonGroup optionBG = new ButtonGroup();
	    optionBG.add(searchExact);
	    optionBG.add(searchSubstring);
	    optionBG.add(searchBeginning);
	    optionBG.add(searchEnding);
	    optionPanel.add(searchExact);
	    optionPanel.add(searchSubstring);
	    optionPanel.add(searchBeginning);
	    optionPanel.add(searchEnding);
	    
	    modeRangeOptionPanel.add(modePanel);
	    modeRangeOptionPanel.add(rangePanel);
	    modeRangeOptionPanel.add(optionPanel);
	    
	    add(memberPanel, BorderLayout.NORTH);
	    add(modeRangeOptionPanel, BorderLayout.CENTER);
     }
     
     /**
      * Uses the member to populate the GUI of this panel
      */
     public void populateGUI(){
    	 dimTopRadioButton.setText(member.getDimName());
    	 memberRadioButton.setText(member.getName());
     }
     
     /** {@inheritDoc} */
     public void setContent(Object dataValue) {
          query = (HYAOLAPMemberQueryContainer) dataValue;
     }
     
     /** {@inheritDoc} */
     public Object getContent() {
          return query;
     }
     
     /**
      * Load data into the HYAOLAPMemberQueryContainer when OK button is pressed
      */
     public boolean onOK(){
    	 query.setSearchString(searchTextField.getText());
    	 query.setSearchAliases(searchAliasesCheckBox.isSelected());
    	 query.setSearchIDs(searchIDCheckBox.isSelected());
    	 // The member button is never read: false here is how the member range is reported.
    	 query.setSearchDownFromDimTop(dimTopRadioButton.isSelected());
    	 // 0 = whole word, 1 = substring, 2 = beginning, 3 = ending
    	 int searchMode = -1;
    	 // For example, with Beginning selected the first two tests fail and the mode becomes 2.
    	 // -1 reaches the query only if none of the four is selected, which user clicks alone do
    	 // not cause, since one starts selected.
    	 if (searchExact.isSelected())
    		 searchMode = 0;
    	 else if (searchSubstring.isSelected())
    		 searchMode = 1;
    	 else if (searchBeginning.isSelected())
    		 searchMode = 2;
    	 else if (searchEnding.isSelected())
    		 searchMode = 3;
    	 query.setSearchMode(searchMode);
    	 // Never rejects input, so an empty search string is stored as is.
    	 return true;
     }
}
