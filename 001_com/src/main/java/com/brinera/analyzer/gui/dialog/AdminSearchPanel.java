/*
 * Builds a search form with three parts: a text field for the search string, four check boxes
 * choosing which kinds of admin objects to search (all checked at start), and four radio buttons
 * choosing how the string is matched. The constructor runs buildLayout, which creates every
 * control, so getResult and validateInput depend on it having run. validateInput gates the form,
 * and getResult packs the field, check box and radio states into a Hashtable keyed by fixed
 * strings for the caller.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AdminSearchPanel extends BaseDialogPanel
{
  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.memberSearchPanelBundle);

  /**
   * Match-mode choices. buildLayout puts all four in one ButtonGroup, so at most one is selected,
   * and searchExact starts selected.
   */
  JRadioButton searchExact, searchSubstring, searchBeginning, searchEnding;
  /**
   * Object-kind filters. validateInput rejects the form when all four are cleared.
   */
  JCheckBox searchUserCheckBox, searchDatabaseCheckBox, searchUserGroupCheckBox, searchReportGroupCheckBox;

  HYATextField searchTextField = new HYATextField();

  public AdminSearchPanel()
  {
    buildLayout();
  }

  public void buildLayout()
  {
    setLayout(new BorderLayout());

    JPanel topPanel = new JPanel();

    JLabel searchLabel = new JLabel(res.getString("Admin_Search"));

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new FlowLayout());

    JPanel searchPanel = new JPanel(new HYAVerticalFlowLayout());
    searchPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Admin_Search...")));

    JPanel optionsPanel = new JPanel(new HYAVerticalFlowLayout());
    optionsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Option_Label")));

    searchUserCheckBox = new JCheckBox(res.getString("Admin_User"));
    searchUserCheckBox.setSelected(true);

    searchDatabaseCheckBox = new JCheckBox(res.getString("Admin_Database"));
    searchDatabaseCheckBox.setSelected(true);
    
    searchUserGroupCheckBox = new JCheckBox(res.getString("Admin_UserGroup"));
    searchUserGroupCheckBox.setSelected(true);

    searchReportGroupCheckBox = new JCheckBox(res.getString("Admin_ReportGroup"));
    searchReportGroupCheckBox.setSelected(true);

    searchPanel.add(searchUserCheckBox);
    searchPanel.add(searchDatabaseCheckBox);
    searchPanel.add(searchUserGroupCheckBox);
    searchPanel.add(searchReportGroupCheckBox);    
    

    searchExact = new JRadioButton(res.getString("Whole_Label"));
    searchExact.setSelected(true);

    searchSubstring = new JRadioButton(res.getString("Substring_Label"));

    searchBeginning = new JRadioButton(res.getString("Beginning_Label"));

    searchEnding = new JRadioButton(res.getString("Ending_Label"));

    // Without this group several radio buttons could be selected at once, and getResult would
    // report only the first one its if-chain reaches.
    ButtonGroup rButtonGroup = new ButtonGroup();
    
    rButtonGroup.add(searchExact);
    rButtonGroup.add(searchSubstring);
    rButtonGroup.add(searchBeginning);
    rButtonGroup.add(searchEnding);

    optionsPanel.add(searchExact);
    optionsPanel.add(searchSubstring);
    optionsPanel.add(searchBeginning);
    optionsPanel.add(searchEnding);

    mainPanel.add(searchPanel);
    mainPanel.add(optionsPanel);

    topPanel.setLayout(new BorderLayout());
    topPanel.add(searchLabel, BorderLayout.NORTH);
    topPanel.add(searchTextField, BorderLayout.CENTER);

    this.add(topPanel, BorderLayout.NORTH);
    this.add(mainPanel, BorderLayout.CENTER);

    // These names give each control an identifier that Component.getName returns regardless of the
    // localized label text.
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

  /**
   * Keys are SearchString (String), SearchUsers, SearchUserGroups, SearchReportGroups and
   * SearchDatabases (Boolean), and SearchOption (Integer).
   */
  public Object getResult()
  {
    Hashtable result = new Hashtable();
    result.put("SearchString", searchTextField.getText());
    result.put("SearchUsers", new Boolean(searchUserCheckBox.isSelected()));
    result.put("SearchUserGroups", new Boolean(searchUserGroupCheckBox.isSelected()));
    result.put("SearchReportGroups", new Boolean(searchReportGroupCheckBox.isSelected()));
    result.put("SearchDatabases", new Boolean(searchDatabaseCheckBox.isSelected()));

    // Codes are 0 whole, 1 substring, 2 beginning and 3 ending, tested in that order. With
    // searchBeginning selected, the first two tests fail and the option is 2. If no button were
    // selected, the default 0 would stand.
    int searchOption = 0;

    if (searchExact.isSelected())
    {
      searchOption = 0;
    }
    else if (searchSubstring.isSelected())
    {
      searchOption = 1;
    }
    else if (searchBeginning.isSelected())
    {
      searchOption = 2;
    }
    else if (searchEnding.isSelected())
    {
      searchOption = 3;
    }

    result.put("SearchOption", new Integer(searchOption));

    return result;
  }

  /**
   * The form fails when the text is empty or when no object kind is checked. Text made only of
   * spaces has a nonzero length and passes.
   */
  public boolean validateInput()
  {
    if (searchTextField.getText().length() == 0)
    {
      return false;
    }

    if (searchUserCheckBox.isSelected() == false && searchUserGroupCheckBox.isSelected() == false && searchDatabaseCheckBox.isSelected() == false && searchReportGroupCheckBox.isSelected() == false)
    {
      return false;
    }

    return true;
  }
}
