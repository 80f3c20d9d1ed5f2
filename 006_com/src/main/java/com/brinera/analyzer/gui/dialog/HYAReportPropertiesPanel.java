/*
 * Shows one report's properties in a Swing panel and, when the constructor allows it, lets the
 * user edit them. The properties are name, group, description, desktop visibility, read-only
 * state, the user interactions allowed, and the template and save-to files used for web
 * publishing. The constructor clones the given props, lays out the widgets, loads the clone's
 * values into them, attaches listeners and then enables or disables the editable controls. All
 * editing listeners write the shared mDirtyFlag, and getNewProperties copies widget values back
 * into the clone only when that flag is set. onOK blocks closing while either publishing path is
 * absolute.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.ExtensionFileFilter;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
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
import java.util.ResourceBundle;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class HYAReportPropertiesPanel extends HYAAbstractDlgPanel {

	// ----------------------------------
	// Instance Vars.
	// ----------------------------------
	private ResourceBundle res =
		HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResReportPropertiesPanel");
	// Kept for callers. No method in this class reads it after the constructor stores it.
	protected HYACSUserSession mUserSession;

	// Shown in lblGroupName only when the loaded props carry a report ID.
	protected String mGroupName = null;
	// Holds the object returned by props.clone(). initFields loads the widgets from it and
	// getFieldValues writes back into it, so the props passed to the constructor are not touched
	// by these methods.
	protected HYAReportProps mReportProps = null;

	// ----------------------------------
	boolean mEnableEdit = false;
	// Set by any key press, input method event, text change or check box click, even one that leaves the value
	// as it was. Nothing in this class clears it.
	boolean mDirtyFlag = false;
	// ----------------------------------

	JLabel lblName = new JLabel();
	// Holds the report name. getName and setName on this panel read and write its text.
	JLabel lblReportName = new JLabel();
	JLabel lblGroup = new JLabel();
	JLabel lblDesc = new JLabel();
	JLabel lblGroupName = new JLabel();
	// Each of the HYATextField fields is built with 80 as its only constructor argument.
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

    // Web publishing box. It sits in layout row 6, between the description field in row 5 and the
    // properties box in row 7.
    JPanel sawpPanel = new JPanel();
    TitledBorder sawpBorder;
    JLabel templateLabel = new JLabel();
    JLabel savetoLabel = new JLabel();
    HYATextField templateField = new HYATextField(80);
    HYATextField savetoField = new HYATextField(80);

    JButton templateBtn = new JButton();
    JButton savetoBtn = new JButton();
    GridBagLayout gridBagLayout4 = new GridBagLayout();

	// The props argument must not be null because it is cloned right away. The boolean only
	// decides, through enableFields, whether the editable controls accept input.
	public HYAReportPropertiesPanel(HYACSUserSession userSession, String name, HYAReportProps props, String groupName,
        boolean enableEdit) {
		mEnableEdit = enableEdit;
		mUserSession = userSession;
		mGroupName = groupName;
		mReportProps = (HYAReportProps) props.clone();
		try {
			// An exception from jbInit or initFields is only logged. Construction then goes on, so
			// listeners are still attached and enabling still runs on a part-built panel.
			jbInit();
			// Values are loaded before setActions adds any listener, so the setText and
			// setSelected calls here never set the dirty flag. A freshly opened panel therefore
			// reports isDirty() false.
			initFields();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		setActions();
		// Must run after setActions. AbstractButton.setAction copies the action's enabled state
		// onto the check box, and a new DirtyAction is enabled, so calling enableFields earlier
		// would let setAction turn a disabled box back on.
		enableFields();
	}

	// Gives components names, sets label and border texts from the resource bundle, and nests the
	// grid layouts. The panel uses one column with rows 0 to 7, pnlProperties holds two check
	// boxes above pnlUserAllowed, and sawpPanel is a three-column grid. The check box texts are
	// not set here because setActions supplies them.
	void jbInit() throws Exception {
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

		setLayout(gridBagLayout3);
		lblReportName.setForeground(Color.black);
		lblGroupName.setForeground(Color.black);
		lblName.setText(res.getString("Report_NameLabel"));
		lblDesc.setText(res.getString("Report_DescriptionLabel"));
		lblGroup.setText(res.getString("Report_GroupLabel"));
		pnlProperties.setBorder(BorderFactory.createTitledBorder(""));
		pnlProperties.setLayout(gridBagLayout2);
		pnlUserAllowed.setBorder(BorderFactory.createTitledBorder(res.getString("Allow_Users_To")));
		pnlUserAllowed.setLayout(gridBagLayout1);

        // Etched border with a white highlight and a gray shadow, titled from the bundle.
        sawpBorder = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
            res.getString("Web_Publishing"));
        sawpPanel.setBorder(sawpBorder);
        sawpPanel.setLayout(gridBagLayout4);
        templateLabel.setText(res.getString("TemplateFile"));
        savetoLabel.setText(res.getString("SavetoFile"));
        templateBtn.setText(res.getString("BrowseFile"));
        savetoBtn.setText(res.getString("BrowseFile"));

		// Labels use weightx 0 and the value rows use weightx 1.0, so extra width goes to the
		// report name, group name and description rows.
		add(lblName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 50, 0));
		add(lblReportName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
		add(lblGroup, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 50, 0));
		add(lblGroupName, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
		add(lblDesc, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 50, 0));
		add(txtDesc, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));

		// This box is the only child with weighty 1.0, so it takes the extra height and is
		// anchored to the south.
		add(pnlProperties, new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 10, 6), 50, 0));
		pnlProperties.add(cxHideReport, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
		pnlProperties.add(cxReadOnly, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
		pnlProperties.add(pnlUserAllowed, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 50, 30));
		pnlUserAllowed.add(cxDrillUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
		pnlUserAllowed.add(cxDrillDown, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
		pnlUserAllowed.add(cxRightClick, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
		pnlUserAllowed.add(cxChangeDisplay, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 20, 0));

        // Uses fill NONE, so the publishing box keeps its preferred width instead of stretching
        // with the panel.
        add(sawpPanel,       new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 5, 6, 4), 4, 2));
        // Inside sawpPanel, column 0 holds the labels, column 1 the text fields and column 2 the
        // browse buttons. The template entry is in row 0 and the save-to entry in row 1.
        sawpPanel.add(savetoLabel,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 2, 0));
        sawpPanel.add(templateLabel,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 10, 0));
        sawpPanel.add(savetoField,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 185, 0));
        sawpPanel.add(savetoBtn,   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 10, 10), 8, 0));
        sawpPanel.add(templateBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 9, 0, 10), 8, 1));
        sawpPanel.add(templateField,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 185, 0));
	}
	//============================
	// listeners
	//============================

	private void setActions() {
		// setAction also takes the check box text from the action name, which is why the bundle
		// labels are applied here. Each click runs DirtyAction.
		cxHideReport.setAction(new DirtyAction(this, res.getString("Hide_Report")));
		cxReadOnly.setAction(new DirtyAction(this, res.getString("Make_Report_Read_Only")));
		cxChangeDisplay.setAction(new DirtyAction(this, res.getString("Change_Display_Type")));
		cxDrillDown.setAction(new DirtyAction(this, res.getString("Drill_Down")));
		cxDrillUp.setAction(new DirtyAction(this, res.getString("Drill_Up")));
		cxRightClick.setAction(new DirtyAction(this, res.getString("Access_Right_Click_Menu")));
		// One listener is shared by three documents. It fires for programmatic edits as well, so a
		// path filled in by a browse button marks the panel dirty.
		DocumentListener dirtyListener = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				mDirtyFlag = true;
			}

			public void removeUpdate(DocumentEvent e) {
				mDirtyFlag = true;
			}

			public void changedUpdate(DocumentEvent e) {
				mDirtyFlag = true;
			}
		};
		txtDesc.getDocument().addDocumentListener(dirtyListener);
		templateField.getDocument().addDocumentListener(dirtyListener);
		savetoField.getDocument().addDocumentListener(dirtyListener);
		txtDesc.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				mDirtyFlag = true;
			}
		});
		// A caret move during composition also counts, not only changed composed text.
		txtDesc.addInputMethodListener(new InputMethodListener() {
			public void inputMethodTextChanged(InputMethodEvent e) {
				mDirtyFlag = true;
			}

			public void caretPositionChanged(InputMethodEvent event) {
				mDirtyFlag = true;
			}
		});

        templateField.addKeyListener(new KeyAdapter() {
              public void keyPressed(KeyEvent e) {
                  mDirtyFlag = true;
              }
         });
          templateField.addInputMethodListener(new InputMethodListener() {
              public void inputMethodTextChanged(InputMethodEvent e) {
                  mDirtyFlag = true;
              }
              public void caretPositionChanged(InputMethodEvent event) {
                  mDirtyFlag = true;
              }
          });

        savetoField.addKeyListener(new KeyAdapter() {
              public void keyPressed(KeyEvent e) {
                  mDirtyFlag = true;
              }
         });
          savetoField.addInputMethodListener(new InputMethodListener() {
              public void inputMethodTextChanged(InputMethodEvent e) {
                  mDirtyFlag = true;
              }
              public void caretPositionChanged(InputMethodEvent event) {
                  mDirtyFlag = true;
              }
          });

        // Each browse button hands off to its own handler. The ActionEvent passed along is not
        // read there.
        templateBtn.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                  templateBtn_actionPerformed(evt);
              }
          });
          savetoBtn.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                 savetoBtn_actionPerformed(evt);
              }
          });

	}

    // Opens a chooser filtered to .jsp files, starting from the path currently in the field.
    // JFileChooser uses a non-directory path's parent, and walks further up if needed, to find a
    // starting folder. On approve, the field gets the file's absolute path, and that change marks
    // the panel dirty through the document listener. Cancel leaves the field as it was.
    private void templateBtn_actionPerformed(ActionEvent e) {
        File curDir = new File(templateField.getText());
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setName("name_fileChooser");
        ExtensionFileFilter jspFilter = new ExtensionFileFilter(new String[] { "jsp" }, "jsp files");
        fileChooser.setFileFilter(jspFilter);
        fileChooser.setCurrentDirectory(curDir);
        boolean select = fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION;
        if(select) {
           File imageFile = fileChooser.getSelectedFile();
           templateField.setText(imageFile.getAbsolutePath());
        }

    }

    // Same flow as the template chooser, but the filter shows .html files and the result goes to
    // savetoField. It also uses an open dialog rather than a save dialog.
    private void savetoBtn_actionPerformed(ActionEvent e) {
        File curDir = new File(savetoField.getText());
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setName("name_fileChooser");
        ExtensionFileFilter jspFilter = new ExtensionFileFilter(new String[] { "html" }, "html files");
        fileChooser.setFileFilter(jspFilter);
        fileChooser.setCurrentDirectory(curDir);
        boolean select = fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION;
        if(select) {
           File imageFile = fileChooser.getSelectedFile();
           savetoField.setText(imageFile.getAbsolutePath());
        }
    }

	// showOnDesktop is passed through setHideReport, which inverts it. For example, a value of
	// true leaves the Hide Report box unchecked. The group label is filled only when a report ID
	// exists.
	private void initFields() {
		setName(mReportProps.getName());
		setDesc(mReportProps.getDesc());
        setTemplate(mReportProps.getTemplateFileName());
        setSaveto(mReportProps.getPublishFileName());
		setHideReport(mReportProps.getShowOnDesktop());
		setReadOnly(mReportProps.getReadOnly());
		setDrillDownAllowed(mReportProps.isDrillDownAllowed());
		setDrillUpAllowed(mReportProps.isDrillUpAllowed());
		setRightClickAllowed(mReportProps.isRightClickAllowed());
		setDisplayAllowed(mReportProps.isDisplayAllowed());
		HYAReportID rid = mReportProps.getReportID();
		if (rid != null) {
			setGroup(rid.getReposGroupID(), mGroupName);
		}
	}

	// Copies back only the editable values. The name and group are display-only and are not
	// written to the props.
	private void getFieldValues() {
		mReportProps.setDesc(getDesc());
        mReportProps.setTemplateFileName(getTemplate());
        mReportProps.setPublishFileName(getSaveto());
		mReportProps.setShowOnDesktop(getHideReport());
		mReportProps.setReadOnly(getReadOnly());
		mReportProps.setDrillDownAllowed(getDrillDownAllowed());
		mReportProps.setDrillUpAllowed(getDrillUpAllowed());
		mReportProps.setRightClickAllowed(getRightClickAllowed());
		mReportProps.setDisplayAllowed(getDisplayAllowed());
	}

	// One flag drives every editable control. The labels are always shown as they are.
	private void enableFields() {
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

	public boolean isDirty() {
		return mDirtyFlag;
	}

	// When dirty, this writes the widgets into the cloned props and returns that same instance on
	// each call. When not dirty, it returns null, so callers must treat null as meaning that
	// nothing was edited.
	public HYAReportProps getNewProperties() {
		if (isDirty()) {
			getFieldValues();
			return mReportProps;
		} else {
			return null;
		}
	}

	// The save-to path is checked before the template path, and the method returns false at the
	// first absolute one, so at most one error dialog appears. A relative entry such as
	// reports/out.html passes the check.
	public boolean onOK() {
        if (savetoField != null) {
            File saveto = new File(savetoField.getText());
            if (saveto.isAbsolute()) {
                HYADialogFactory.showErrorDialog(null, this, "Save To File must be relative to the Sevrer's Application Server Direcotry.", "File Location");
                return false;
            }
        }
        if (templateField != null) {
            File template = new File(templateField.getText());
            if (template.isAbsolute()) {
                HYADialogFactory.showErrorDialog(null, this, "Template File must be relative to the Sevrer's Application Server Direcotry.", "File Location");
                return false;
            }
        }
		return true;
	}
	// ----------------------------------
	// GET/SET
	// ----------------------------------
	public Object getContent() {
		return null;
	}

	public void setContent(Object content) {
	}

	// The result is the inverse of the box, so it means shown on the desktop. getFieldValues
	// stores it through setShowOnDesktop. For example, a checked box gives false, so the report is
	// not shown.
	public boolean getHideReport() {
		return !cxHideReport.isSelected();
	}

	public void setHideReport(boolean visible) {
		cxHideReport.setSelected(!visible);
	}

	public boolean getReadOnly() {
		return cxReadOnly.isSelected();
	}

	public void setReadOnly(boolean readOnly) {
		cxReadOnly.setSelected(readOnly);
	}

	public boolean getDrillUpAllowed() {
		return cxDrillUp.isSelected();
	}

	public void setDrillUpAllowed(boolean allowed) {
		cxDrillUp.setSelected(allowed);
	}

	public void setDrillDownAllowed(boolean allowed) {
		cxDrillDown.setSelected(allowed);
	}

	public boolean getDrillDownAllowed() {
		return cxDrillDown.isSelected();
	}

	public void setRightClickAllowed(boolean allowed) {
		cxRightClick.setSelected(allowed);
	}

	public boolean getRightClickAllowed() {
		return cxRightClick.isSelected();
	}

	public void setDisplayAllowed(boolean allowed) {
		cxChangeDisplay.setSelected(allowed);
	}

	public boolean getDisplayAllowed() {
		return cxChangeDisplay.isSelected();
	}

	// Overrides Component.getName and setName. The panel's component name is therefore the report
	// name label's text, and the setName calls made on child components in jbInit are unaffected.
	public String getName() {
		return lblReportName.getText();
	}

	public void setName(String name) {
		lblReportName.setText(name);
	}

	public String getDesc() {
		return txtDesc.getText();
	}

	public void setDesc(String desc) {
		txtDesc.setText(desc);
	}

	public String getTemplate() {
		return templateField.getText();
	}

	public void setTemplate(String template) {
		templateField.setText(template);
	}

	public String getSaveto() {
		return savetoField.getText();
	}

	public void setSaveto(String saveto) {
		savetoField.setText(saveto);
	}

	// Only the name is displayed. The group ID argument is not used.
	public void setGroup(Integer groupID, String groupName) {
		lblGroupName.setText(groupName);
	}

	public String getGroupName() {
		return lblGroupName.getText();
	}

	// ----------------------------------
	static class DirtyAction extends AbstractAction {
		private final HYAReportPropertiesPanel panel;

		public DirtyAction(HYAReportPropertiesPanel panel, String label) {
			super(label);
			this.panel = panel;
		}

		public void actionPerformed(ActionEvent ae) {
			panel.mDirtyFlag = true;
		}
	}
}
