/*
 * Shows a report's name and group and edits its description, its template and save-to paths, its
 * hidden and read-only flags, and four user permissions. All edits go to a clone of the
 * Connection2 passed in. The constructor runs four steps in order: clone, buildLayout,
 * loadProperties, then addListeners and applyEditable. Checkbox actions, key presses, input method
 * events in the text fields and approved file choices set a dirty flag. getChangedProperties
 * copies the fields back into the clone only when that flag is set, and returns null otherwise.
 * validateInput rejects absolute paths before that happens.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.ImageFileFilter;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.Connection2;
import com.brinera.analyzer.usersession_base.GroupInfo;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel that displays properties on the report selected.
 * If the param mEnableEdit is true, the properties are enabled for editing.
 */
public class ReportPropertiesPanel extends BaseDialogPanel {
  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.reportPropertiesPanelBundle);
  protected HYACSUserSession mUserSession;
  protected String mGroupName = null;
  /**
   * Holds the object returned by rp.clone(), so saveProperties writes to that object and not
   * directly to the one passed to the constructor.
   */
  protected Connection2 mReportProps = null;
  /**
   * Read only by applyEditable, which enables or disables every editable control with it.
   */
  boolean mEnableEdit = false;
  /**
   * Set to true by the listeners and browse methods; nothing in this class resets it.
   */
  boolean mDirtyFlag = false;
  JLabel lblName = new JLabel();
  JLabel lblReportName = new JLabel();
  JLabel lblGroup = new JLabel();
  JLabel lblDesc = new JLabel();
  JLabel lblGroupName = new JLabel();
  HYATextField txtDesc = new HYATextField(80);
  JPanel pnlProperties = new JPanel();
  JPanel pnlUserAllowed = new JPanel();
  JCheckBox cxHideReport = new JCheckBox();
  JCheckBox cxReadOnly = new JCheckBox();
  JCheckBox cxChangeDisplay = new JCheckBox();
  JCheckBox cxDrillDown = new JCheckBox();
  JCheckBox cxDrillUp = new JCheckBox();
  JCheckBox cxRightClick = new JCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  /**
   * Web publishing section, holding the template and save-to path rows.
   */
  JPanel sawpPanel = new JPanel();
  TitledBorder sawpBorder;
  JLabel templateLabel = new JLabel();
  JLabel savetoLabel = new JLabel();
  HYATextField templateField = new HYATextField(80);
  HYATextField savetoField = new HYATextField(80);
  JButton templateBtn = new JButton();
  JButton savetoBtn = new JButton();
  GridBagLayout gridBagLayout4 = new GridBagLayout();


  public ReportPropertiesPanel(HYACSUserSession us, String title ,Connection2 rp, String groupName, boolean enableEdit)  {
    mEnableEdit = enableEdit;
    mUserSession = us;
    mGroupName = groupName;
    // rp must be non-null; this call happens before the try block, so a null rp ends construction
    // with an exception.
    mReportProps = (Connection2) rp.clone();
    // A failure while building or loading is only logged, so the panel can come up partly built;
    // listeners and editability are applied anyway.
    try {
      buildLayout();
      loadProperties();

    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    addListeners();

    // Must run after addListeners: setAction copies the action's enabled state onto each checkbox,
    // which would otherwise undo a disabled state set earlier.
    applyEditable();

  }


  void buildLayout() throws Exception {
  	
    lblName.setName("name_lblName");
    lblReportName.setName("name_lblReportName");
    lblGroup.setName("name_lblGroup ");
    lblDesc.setName("name_lblDesc");
    lblReportName.setName("name_whereLbl");
    lblGroupName.setName("name_lblGroupName");
    txtDesc.setName("name_txtDesc");
    pnlProperties.setName("name_pnlProperties");
    pnlUserAllowed.setName("name_pnlUserAllowed");
    cxHideReport.setName("name_cxHideReport");
    cxReadOnly.setName("name_cxReadOnly");
    cxChangeDisplay.setName("name_cxChangeDisplay");
    cxDrillDown.setName("name_cxDrillDown");
    cxDrillUp.setName("name_cxDrillUp");
    cxRightClick.setName("name_cxRightClick");
    sawpPanel.setName("name_sawpPanel");
    templateLabel.setName("name_templateLabel");
    savetoLabel.setName("name_savetoLabel");
    templateField.setName("name_templateField");
    savetoField.setName("name_savetoField");
    templateBtn.setName("name_templateBtn");
    savetoBtn.setName("name_savetoBtn");
    // Rows of the panel: name label 0, name 1, group label 2, group name 3, description label 4,
    // description field 5, web publishing 6, properties 7.
    this.setLayout(gridBagLayout3);
    lblReportName.setForeground(Color.black);
    lblGroupName.setForeground(Color.black);
    lblName.setText(res.getString("Report_NameLabel"));
    lblDesc.setText(res.getString("Report_DescriptionLabel"));
    lblGroup.setText(res.getString("Report_GroupLabel"));
    pnlProperties.setBorder(BorderFactory.createTitledBorder(""));
    pnlProperties.setLayout(gridBagLayout2);
    pnlUserAllowed.setBorder(BorderFactory.createTitledBorder(res.getString("Allow_Users_To")));
    pnlUserAllowed.setLayout(gridBagLayout1);
    sawpBorder =new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Web_Publishing"));
    sawpPanel.setBorder(sawpBorder);
    sawpPanel.setLayout(gridBagLayout4);
    templateLabel.setText(res.getString("TemplateFile"));
    savetoLabel.setText(res.getString("SavetoFile"));
    templateBtn.setText(res.getString("BrowseFile"));
    savetoBtn.setText(res.getString("BrowseFile"));
    this.add(lblName,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 50, 0));
    this.add(lblReportName,    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
    this.add(lblGroup,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 50, 0));
    this.add(lblGroupName,      new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
    this.add(lblDesc,    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 50, 0));
    this.add(txtDesc,   new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
    // With weighty 1.0, this bottom row takes the spare height and anchors the properties box to
    // the south.
    this.add(pnlProperties,            new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 10, 6), 50, 0));
    pnlProperties.add(cxHideReport,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
    pnlProperties.add(cxReadOnly,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
    pnlProperties.add(pnlUserAllowed,        new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 50, 30));
    pnlUserAllowed.add(cxDrillUp,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
    pnlUserAllowed.add(cxDrillDown,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
    pnlUserAllowed.add(cxRightClick,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
    pnlUserAllowed.add(cxChangeDisplay,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 20, 0));
    // Inside sawpPanel, column 0 holds labels, column 1 holds fields widened by ipadx 185, and
    // column 2 holds the browse buttons; row 0 is the template and row 1 is save-to.
    this.add(sawpPanel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 5, 6, 4), 4, 2));
    sawpPanel.add(savetoLabel,       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 2, 0));
    sawpPanel.add(templateLabel,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 10, 0));
    sawpPanel.add(savetoField,       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 185, 0));
    sawpPanel.add(savetoBtn,       new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 10, 10), 8, 0));
    sawpPanel.add(templateBtn,       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 9, 0, 10), 8, 1));
    sawpPanel.add(templateField,        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 185, 0));
  }

  private void addListeners() {
    // setAction also takes the checkbox text from the action name, so each checkbox label comes
    // from here and not from buildLayout.
    cxHideReport.setAction(new AbstractAction(res.getString("Hide_Report")) {
      public void actionPerformed(ActionEvent e) {
        mDirtyFlag = true;
      }
    });

    cxReadOnly.setAction(new AbstractAction(res.getString("Make_Report_Read_Only")) {
      public void actionPerformed(ActionEvent e) {
        mDirtyFlag = true;
      }
    });
    cxChangeDisplay.setAction(new AbstractAction(res.getString("Change_Display_Type")) {
      public void actionPerformed(ActionEvent e) {
        mDirtyFlag = true;
      }
    });
    cxDrillDown.setAction(new AbstractAction(res.getString("Drill_Down")) {
      public void actionPerformed(ActionEvent e) {
        mDirtyFlag = true;
      }
    });
    cxDrillUp.setAction(new AbstractAction(res.getString("Drill_Up")) {
      public void actionPerformed(ActionEvent e) {
        mDirtyFlag = true;
      }
    });
    cxRightClick.setAction(new AbstractAction(res.getString("Access_Right_Click_Menu")) {
      public void actionPerformed(ActionEvent e) {
        mDirtyFlag = true;
      }
    });
    txtDesc.addKeyListener(
              new KeyAdapter() {
            // keyPressed fires for any key, including arrows and Tab, so moving through the field
            // without typing still marks the panel dirty.
            public void keyPressed(KeyEvent e) {
              mDirtyFlag = true;
         	  }
          });
    txtDesc.addInputMethodListener(
              new InputMethodListener() {
            // Covers text entered through an input method, which may not arrive as key presses;
            // caret moves from the input method count as changes too.
            public void inputMethodTextChanged(InputMethodEvent e) {
               mDirtyFlag = true;
   	        }
            public void caretPositionChanged(InputMethodEvent e) {
               mDirtyFlag = true;
            }
          });
    templateField.addKeyListener(
              new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
              mDirtyFlag = true;
         	  }
          });
    templateField.addInputMethodListener(
              new InputMethodListener() {
            public void inputMethodTextChanged(InputMethodEvent e) {
							 mDirtyFlag = true;
   	        }
            public void caretPositionChanged(InputMethodEvent e) {
               mDirtyFlag = true;
            }
          });
    savetoField.addKeyListener(
              new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
              mDirtyFlag = true;
         	  }
          });
    savetoField.addInputMethodListener(
              new InputMethodListener() {
            public void inputMethodTextChanged(InputMethodEvent e) {
               mDirtyFlag = true;
   	        }
            public void caretPositionChanged(InputMethodEvent e) {
               mDirtyFlag = true;
            }
          });
    // The buttons reach the private browse methods through the static forwarding helpers at the
    // end of the class.
    templateBtn.addActionListener(
              new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                onTemplateBrowse(ReportPropertiesPanel.this, e);
              }
            });
    savetoBtn.addActionListener(
              new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                onSaveToBrowse(ReportPropertiesPanel.this, e);
              }
            });
  }

  private void browseTemplate(ActionEvent e) {
  	// The chooser opens at the directory of the current text: if the path names a file,
  	// JFileChooser uses its parent, e.g. "web/report.jsp" opens in "web".
  	File initFile = new File(templateField.getText());

    JFileChooser fc = new JFileChooser();
    fc.setName("name_fileChooser");
	  fc.setFileFilter(new ImageFileFilter(new String[]{"jsp"},"jsp files"));
    fc.setCurrentDirectory(initFile);
    int retVal = fc.showOpenDialog(this);

    // Only an approved choice writes the absolute path back and marks the panel dirty; a cancel
    // leaves the field and flag unchanged.
    if (retVal == fc.APPROVE_OPTION)
    {
    	File selectedFile = fc.getSelectedFile();
			templateField.setText(selectedFile.getAbsolutePath());
			mDirtyFlag = true;
    }
  }

  private void browseSaveTo(ActionEvent e) {
  	File initFile = new File(savetoField.getText());

    JFileChooser fc = new JFileChooser();
    fc.setName("name_fileChooser");
	  fc.setFileFilter(new ImageFileFilter(new String[]{"html"},"html files"));
    fc.setCurrentDirectory(initFile);
    int retVal = fc.showOpenDialog(this);

    if (retVal == fc.APPROVE_OPTION)
    {
    	File selectedFile = fc.getSelectedFile();
			savetoField.setText(selectedFile.getAbsolutePath());
			mDirtyFlag = true;
    }
  }

   private void loadProperties() {
    // Uses the overridden setName below, so this sets the report name label, not the component
    // name.
    setName(mReportProps.getReportName());
    setDescription(mReportProps.getDescription());
    setTemplatePath(mReportProps.getTemplatePath());
    setSaveToPath(mReportProps.getSaveToPath());
    // Passes visibility, which setHideReport inverts: a visible report leaves the hide box
    // unchecked.
    setHideReport(mReportProps.isReportVisible());
    setReadOnly(mReportProps.isReadOnly());
    setDrillDown(mReportProps.isDrillDownAllowed());
    setDrillUp(mReportProps.isDrillUpAllowed());
    setRightClick(mReportProps.isRightClickAllowed());
    setChangeDisplay(mReportProps.isChangeDisplayAllowed());
    GroupInfo gi = mReportProps.getGroup();
    // The group label is set only when the report has a group, and it shows the group name given
    // to the constructor.
    if (gi != null)
    	setGroupName(gi.getId(), mGroupName );
  }

  /**
   * Copies back only the editable controls; name and group are display-only and are not written.
   */
  private void saveProperties() {
    mReportProps.setDescription(getDescription());
    mReportProps.setTemplatePath(getTemplatePath());
    mReportProps.setSaveToPath(getSaveToPath());
    mReportProps.setReportVisible(isReportVisible());
    mReportProps.setReadOnly(isReadOnly());
    mReportProps.setDrillDownAllowed(isDrillDown());
    mReportProps.setDrillUpAllowed(isDrillUp());
    mReportProps.setRightClickAllowed(isRightClick());
    mReportProps.setChangeDisplayAllowed(isChangeDisplay());
  }

  /**
   * Name and group labels are not touched, so they read the same in both modes.
   */
  private void applyEditable() {
    templateField.setEnabled(mEnableEdit);
    templateBtn.setEnabled(mEnableEdit);
    savetoField.setEnabled(mEnableEdit);
    savetoBtn.setEnabled(mEnableEdit);
    txtDesc.setEnabled(mEnableEdit);
    cxHideReport.setEnabled(mEnableEdit);
    cxReadOnly.setEnabled(mEnableEdit);
    cxChangeDisplay.setEnabled(mEnableEdit);
    cxDrillDown.setEnabled(mEnableEdit);
    cxDrillUp.setEnabled(mEnableEdit);
    cxRightClick.setEnabled(mEnableEdit);
  }

  public boolean isDirty(){
  	return mDirtyFlag;
  }

  /**
   * Each call while dirty re-copies the current field values into the same clone and returns it;
   * callers get null when nothing was touched.
   */
  public Connection2 getChangedProperties(){
  	if(isDirty()){
  		//get New Values
  		saveProperties();
  		return mReportProps;
  	}

   	return null;
  }

  public boolean validateInput() {
 		//template file and save to file should be relative paths.
		if ((savetoField != null) && new File(savetoField.getText()).isAbsolute()) {
			HYADialogFactory.showInfoDialog(null, this,
					"Save To File must be relative to the Sevrer's Application Server Direcotry.",
					"File Location");
			return false;
		}

		if ((templateField != null) && new File(templateField.getText()).isAbsolute()) {
			HYADialogFactory.showInfoDialog(null,
					this,
					"Template File must be relative to the Sevrer's Application Server Direcotry.",
					"File Location");
			return false;
		}
   return true;
  }


  public Object getResult() {
    return null;
  }
//	properties getters and setters
  public boolean isReportVisible() {
    // Inverts the hide checkbox: checked means not visible.
    return (!cxHideReport.isSelected());
  }

  public void setHideReport(boolean reportVisible) {
    cxHideReport.setSelected(!reportVisible);
  }

  public boolean isReadOnly() {
    return cxReadOnly.isSelected();
  }

  public void setReadOnly(boolean readOnly) {
    cxReadOnly.setSelected(readOnly);
  }

  public boolean isDrillUp() {
    return cxDrillUp.isSelected();
  }

  public void setDrillUp(boolean DrillUpCB) {
    cxDrillUp.setSelected(DrillUpCB);
  }

  public void setDrillDown(boolean value) {
    cxDrillDown.setSelected(value);
  }

  public boolean isDrillDown() {
    return cxDrillDown.isSelected();
  }

  public void setRightClick(boolean value) {
    cxRightClick.setSelected(value);
  }

  public boolean isRightClick() {
    return cxRightClick.isSelected();
  }

  public void setChangeDisplay(boolean value) {
    cxChangeDisplay.setSelected(value);
  }

  public boolean isChangeDisplay() {
    return cxChangeDisplay.isSelected();
  }

	/**
	 * Overrides Component.getName and setName to read and write the report name label, so any code
	 * that names this component changes the displayed report name instead.
	 */
	public String getName() {
    return lblReportName.getText();
    }
  public void setName(String reportName) {
    lblReportName.setText(reportName);
  }

	public String getDescription() {
    return txtDesc.getText();
  }

  public void setDescription(String desc) {
    txtDesc.setText(desc);
  }

  public String getTemplatePath() {
    return templateField.getText();
  }

  public void setTemplatePath(String path) {
    templateField.setText(path);
  }

  public String getSaveToPath() {
    return savetoField.getText();
    }
  public void setSaveToPath(String path) {
    savetoField.setText(path);
  }

  public void setGroupName(Integer id, String name) {
    lblGroupName.setText(name);
  }

	/**
	 * Static forwarders that let the button listeners call the private browse methods on the given
	 * panel.
	 */
	static void onTemplateBrowse(ReportPropertiesPanel adaptee, ActionEvent e) {
		adaptee.browseTemplate(e);
	}
	
	static void onSaveToBrowse(ReportPropertiesPanel adaptee, ActionEvent e) {
		adaptee.browseSaveTo(e);
	}
}
