/*
 * Swing panel for editing a user's home page, startup choice and password, working directly on the
 * UserSettings reached through mProperties. The constructor builds the controls, loads them from
 * the settings through refreshFromProperties and updateControls, syncs the report button with the
 * radios, and stores an XML snapshot of the settings in mPreservedSettings. Buttons, radios and
 * chooser dialogs write straight into the shared UserSettings and set the dirty flag. onOpen (also
 * reached through validateInput) stores the chosen option and takes a new snapshot. onClose rolls
 * the settings back to the last snapshot when changes are pending.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.FormEditorFrame;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.reportmanager.ReportManagerPanel;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.CellValue;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Startup and home page preference panel; changes are written into the live UserSettings and kept
 * or rolled back through the snapshot held in mPreservedSettings.
 */
public class StartupSettingsPanel extends BaseDialogPanel {
    /**
     * Bundle that supplies every label, border title and option name on this panel.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.uiGeneralUserSettingsBundle);
    String[] aOptions = {
            res.getString("NoneOption"), res.getString("Report_ManagerOption"), res.getString("Home_PageOption"),
            res.getString("Report_GroupOption"), res.getString("ReportOption")
    };
    /**
     * Text shown in the home page field whenever the local desktop flag is set; code reads the
     * flag, never this text.
     */
    private final String LOCAL_DESKTOP = res.getString("DesktopText");

    JPanel HomePage = new JPanel();
    JPanel startUpPanel = new JPanel();
    JPanel chgPswdPanel = new JPanel();

    JButton homePageBtn = new JButton();
    JButton useCurrentBtn = new JButton();
    JButton useDesktopBtn = new JButton();
    JButton changePasswordBtn = new JButton();
    /**
     * Read-only field sized to 80 columns; its text changes only through the three home page
     * buttons and refreshFromProperties.
     */
    HYATextField txtHomePage = new HYATextField(80);

    protected List mReportList = null;
    /**
     * Report open when the panel was built, possibly null; it is the source for the "use current
     * report" button.
     */
    private FormEditorFrame mCurrentReport = null;

    HYACSUserSession mUserSession = null;
    HYASecUser mUser = null;
    UserProperties mProperties = null;

    String mUserID = null;
    /**
     * XML form of the UserSettings from the last constructor run or onOpen; onClose reloads the
     * settings from it.
     */
    String mPreservedSettings = null;

    JRadioButton reportRbtn = new JRadioButton();
    JRadioButton repGroupRbtn = new JRadioButton();
    JRadioButton homePageRbtn = new JRadioButton();
    JRadioButton noneRbtn = new JRadioButton();
    JRadioButton managerRbtn = new JRadioButton();

    JButton reportBtn = new JButton();
    JLabel reportTxt = new JLabel();
    JLabel rep_repGrpLbl = new JLabel();

    	public StartupSettingsPanel(Object aUserSession, HYASecUser user, UserProperties properties,
    FormEditorFrame aCurrentReport){
        // The session is set before refreshFromProperties and updateControls, which use it to
        // validate stored IDs.
        super();
        //initialization
        setUserSession(aUserSession);
        mCurrentReport=aCurrentReport;
        mUser = user;
        mProperties = properties;

        try{
            // Order matters: controls must exist before refreshFromProperties selects radios,
            // selectedReportMode then enables reportBtn from those radios, and the snapshot is
            // taken last so it includes values written back during the refresh.
            jbInit();
            refreshFromProperties();
            selectedReportMode();
            mPreservedSettings = mProperties.getSettings().getUserSettings().objectToXMLString();
        }catch (Exception ex){
            // Any failure is only logged, so the panel may be left half built and
            // mPreservedSettings may stay null.
            HYAUtil.logException(ex);
        }

    }

    /**
     * Builds three titled sections in one column: home page at row 0, startup choice at row 1 and
     * change password at row 2; the gridy values, not the order of the add calls, set their
     * positions.
     */
    void jbInit() throws Exception {
        this.setLayout(new GridBagLayout());

        //Title
        this.setBorder(BorderFactory.createTitledBorder(res.getString("General_User_Pref_BorderTitle")));
        HomePage.setBorder(BorderFactory.createTitledBorder(res.getString("Home_PageBorderTitle")));
        HomePage.setLayout(new GridBagLayout());

        // Read-only so the home page can only be set to a validated report or to the local
        // desktop.
        txtHomePage.setEditable(false);

        startUpPanel.setBorder(BorderFactory.createTitledBorder(res.getString("StartupBorderTitle")));
        startUpPanel.setLayout(new GridBagLayout());
        rep_repGrpLbl.setText(res.getString("Report_GroupOption") +" / "+ res.getString("ReportOption"));

        chgPswdPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Change_PasswordBorderTitle")));
        chgPswdPanel.setLayout(new GridBagLayout());


        changePasswordBtn.setText(res.getString("Change_PasswordBtnText"));
        changePasswordBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                changePassword();
            }
        });

        homePageBtn.setText("...");
        homePageBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                chooseHomePage(ae);
            }
        });

        useDesktopBtn.setText(res.getString("Use_DesktopBtnText"));
        useDesktopBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                // Picking the desktop sets only the flag; the stored home page value is kept.
                txtHomePage.setText(LOCAL_DESKTOP);
                mProperties.getSettings().getUserSettings().setLocalDesktop(true);
                setDirty(true);
            }
        });

        useCurrentBtn.setText(res.getString("Use_Current_ReportBtnText"));
        useCurrentBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                useCurrentReport(ae);
            }
        });
        //disable if there is no reportID to use
        useCurrentBtn.setEnabled(mCurrentReport != null && mCurrentReport.getReportModel() != null
                && mCurrentReport.getReportModel().hasReportID());

        reportBtn.setText("...");
        reportBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                chooseReport(ae);
            }
        });
        //To be more visible
        reportTxt.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
        rep_repGrpLbl.setForeground(Color.black);
        //Added to a group
        ButtonGroup grpStartUp = new ButtonGroup();
        grpStartUp.add(reportRbtn);
        grpStartUp.add(repGroupRbtn);
        grpStartUp.add(homePageRbtn);
        grpStartUp.add(managerRbtn);
        grpStartUp.add(noneRbtn);

        // Picking the report radio opens the chooser at once; if it is cancelled, chooseReport
        // switches back to none before applySettings runs.
        reportRbtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                chooseReport(ae);
                applySettings();
            }
        });

        repGroupRbtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                chooseReport(ae);
                applySettings();
            }
        });

        // Only the startup report is cleared here and in the two listeners below; a stored report
        // group is left in the settings.
        homePageRbtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                mProperties.getSettings().getUserSettings().setStartupReport(null);
                applySettings();
            }
        });

        noneRbtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                mProperties.getSettings().getUserSettings().setStartupReport(null);
                applySettings();
            }
        });

        managerRbtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                mProperties.getSettings().getUserSettings().setStartupReport(null);
                applySettings();
            }
        });
        
        // Blank label given horizontal weight 1 so the change password button stays at the left
        // while the row stretches.
        JLabel holderLbl = new JLabel("     ");
		reportRbtn.setText(res.getString("ReportOption"));
        repGroupRbtn.setText(res.getString("Report_GroupOption"));
        homePageRbtn.setText(res.getString("Home_PageOption"));
        managerRbtn.setText(res.getString("Report_ManagerOption"));
        noneRbtn.setText(res.getString("NoneOption"));

        reportTxt.setText(" ");

        this.add(HomePage, new GridBagConstraints(0, 0, 1, 1, 1.5, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 18,
                10));

        this.add(chgPswdPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 18,
                0));

        this.add(startUpPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 18,
                80));

        //Components
        HomePage.add(txtHomePage, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 20,
                5));
        HomePage.add(useCurrentBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        HomePage.add(useDesktopBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        HomePage.add(homePageBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, -1, 3), -7, 0));
        
        chgPswdPanel.add(changePasswordBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 50, 0));
        chgPswdPanel.add(holderLbl, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));

        // Startup rows from top: none 0, manager 1, home page 2, group 3, report 4, caption 5,
        // then the chosen path and its button at row 6.
        startUpPanel.add(reportRbtn, new GridBagConstraints(0,4,1,1,0,0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 5, 0, 0),0,0));
        startUpPanel.add(repGroupRbtn, new GridBagConstraints(0,3,1,1,0,0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 5, 0, 0),0,0));
        startUpPanel.add(homePageRbtn, new GridBagConstraints(0,2,1,1,0,0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 5, 0, 0),0,0));
        startUpPanel.add(managerRbtn, new GridBagConstraints(0,1,1,1,0,0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 5, 0, 0),50,0));
        startUpPanel.add(noneRbtn, new GridBagConstraints(0,0,1,1,0,0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 5, 0, 0),50,0));

        JLabel holderLbl1 = new JLabel("     ");
        startUpPanel.add(reportBtn, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        startUpPanel.add(reportTxt, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 20,
                5));
        // Blank spacer in column 1 beside the manager radio, keeping that column's width.
        startUpPanel.add(holderLbl1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        startUpPanel.add(rep_repGrpLbl, new GridBagConstraints(0,5,1,1,0,0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 0, 0, 0),0,0));

        //name

        HomePage.setName("name_HomePage");
        startUpPanel.setName("name_startUpPanel");
        chgPswdPanel.setName("name_chgPswdPanel");
        holderLbl.setName("name_holderLbl");
        homePageBtn.setName("name_homePageBtn");
        useCurrentBtn.setName("name_useCurrentBtn");
        useDesktopBtn.setName("name_useDesktopBtn");
        changePasswordBtn.setName("name_changePasswordBtn");
        txtHomePage.setName("name_txtHomePage");

        reportRbtn.setName("name_reportRbtn");
        repGroupRbtn.setName("name_repGroupRbtn");
        homePageRbtn.setName("name_homePageRbtn");
        managerRbtn.setName("name_managerRbtn");
        noneRbtn.setName("name_noneRbtn");
        reportBtn.setName("name_reportBtn");
        holderLbl1.setName("name_holderLbl1");
        reportTxt.setName("name_reportTxt");
        rep_repGrpLbl.setName("name_rep_repGrpLbl");
    }

    /**
     * Clears the dirty flag first, so the settings written back below do not count as user
     * changes. A stored home page is checked through the session; if the check gives null or no
     * name, the stored value is kept. With no home page at all the local desktop flag is turned
     * on.
     */
    public void refreshFromProperties(){
        UserSettings userSettings=mProperties.getSettings().getUserSettings();
        setDirty(false);
        updateControls(userSettings);
        if(userSettings.isLocalDesktop()){
            txtHomePage.setText(LOCAL_DESKTOP);
        }else{
            CellValue cv=userSettings.getHomePage();
            if(cv!=null){
				CellValue cellValue = mUserSession.validateID(StartupSettingsPanel.this, cv);
				if(cellValue == null || cellValue.getName()==null){
					cellValue = cv;//Cannot access. Use preserved ID.
				}
				userSettings.setHomePage( cellValue);
				// With no name the field keeps its earlier text.
				if(cellValue.getName()!=null){
					txtHomePage.setText(cellValue.getName());
                }
            }else{
                userSettings.setLocalDesktop(true);
                txtHomePage.setText(LOCAL_DESKTOP);
            }
        }
    }

    /**
     * Hands the user session back as the panel's result.
     */
    public Object getResult(){
        return mUserSession;
    }

    public void setUserSession(Object oa){
        // Any type other than HYACSUserSession throws ClassCastException; null is stored as is.
        mUserSession=(HYACSUserSession)oa;
    }


    // Startup option: 0 none, 1 home page, 2 report group, 3 report, 4 report manager
    private int selectedReportMode() {
        // Every radio is checked in turn and the button group allows at most one match; with no
        // radio selected the result is 0 and reportBtn keeps its state. Example: the group radio
        // gives 2 and enables reportBtn.
        int option = 0;
        if (reportRbtn.isSelected()){
            option = 3;
            reportBtn.setEnabled(true);
        }

        if (repGroupRbtn.isSelected()){
            option = 2;
            reportBtn.setEnabled(true);
        }

        if (homePageRbtn.isSelected()){
            option = 1;
            reportBtn.setEnabled(false);
        }
        if (managerRbtn.isSelected()){
            option = 4;
            reportBtn.setEnabled(false);
        }

        if (noneRbtn.isSelected()){
            option = 0;
            reportBtn.setEnabled(false);
        }
        return option;
    }

    /**
     * Only a successful dialog with a non-null selection changes anything; it then clears the
     * desktop flag, stores the key as home page and shows its name. A cancel leaves the home page
     * unchanged.
     */
    void chooseHomePage(ActionEvent ae){
        HYAGenericAppDialog dialog = DialogFactory.createReportSelectDialog((Window) null, mUser.getUserID(), mUserSession);
        dialog.show();
        if(dialog.wasSuccessful()){
            ReportManagerPanel panel=(ReportManagerPanel)dialog.getContent();
            CellValue cellValue=panel.getSelectedReportKey();
            if(cellValue!=null){
                mProperties.getSettings().getUserSettings().setLocalDesktop(false);
                mProperties.getSettings().getUserSettings().setHomePage(cellValue);
                txtHomePage.setText(cellValue.getName());
                setDirty(true);
            }
        }
        // The dialog is disposed on every path that returns normally.
        dialog.dispose();
    }

    /**
     * Turns the current report's ID into a value carrying names through the session, so the field
     * can show a readable name.
     */
    void useCurrentReport(ActionEvent ae){
        if(mCurrentReport!=null){
            CellValue checkedCv =mUserSession.buildReportIDwithNames(StartupSettingsPanel.this,
                    mCurrentReport.getReportModel().getReportID());
            mProperties.getSettings().getUserSettings().setHomePage(checkedCv);
            mProperties.getSettings().getUserSettings().setLocalDesktop(false);
            txtHomePage.setText(checkedCv.getName());
            setDirty(true);
        }
    }
    
    /**
     * The dialog does the whole change; this panel reads no result and leaves its dirty flag as it
     * is.
     */
    public void changePassword(){

        //Change password.
        HYAGenericAppDialog dialog=DialogFactory.createChangePasswordDialog(null, mUser, mUserSession);
        dialog.show();
        dialog.dispose();
    }

    /**
     * Serves both reportBtn and the two report radios; the radio selected at the time decides
     * which chooser opens and which setting gets the result. Example: group radio on, path chosen,
     * so the group is stored and only its path is shown.
     */
    void chooseReport(ActionEvent ae){
        HYAGenericAppDialog dialog = DialogFactory.createReportSelectDialog((Window) null, mUser.getUserID(), mUserSession);
        if (repGroupRbtn.isSelected()){
            dialog = DialogFactory.createReportGroupSelectDialog((Window) null, mUser.getUserID(), mUserSession);
        }
        dialog.show();
        if(dialog.wasSuccessful()){
            ReportManagerPanel panel=(ReportManagerPanel)dialog.getContent();
            CellValue cellValue=panel.getSelectedReportKey();
            if(cellValue!=null)	{
                mProperties.getSettings().getUserSettings().setLocalDesktop(false);
                if(reportRbtn.isSelected()){
                    mProperties.getSettings().getUserSettings().setStartupReport(cellValue);
                    reportTxt.setText(cellValue.getPath()+" / "+cellValue.getName());
                }
                if(repGroupRbtn.isSelected()){
                    mProperties.getSettings().getUserSettings().setStartupReportGroup(cellValue);
                    reportTxt.setText(cellValue.getPath());
                }
            }
            // Set after any successful dialog, even when nothing was chosen.
            setDirty(true);
        }else{
            // If action is cancelled, reset the radio button to none.
            mProperties.getSettings().getUserSettings().setStartupReport(null);
            mProperties.getSettings().getUserSettings().setStartupReportGroup(null);
            // setSelected does not fire the radio's action listener, so the stored option and the
            // report text are updated here from the radios. A cancel from reportBtn also clears
            // both choices, even one stored before.
            noneRbtn.setSelected(true);
            applySettings();
        }
        dialog.dispose();
    }



    /**
     * Stores the option read from the radios, then redraws from the settings so the radios, the
     * path text and the caption all come from the same stored option. Example: manager radio gives
     * 4, and updateControls blanks the path text.
     */
    private void applySettings(){
        UserSettings userSettings = mProperties.getSettings().getUserSettings();
        userSettings.setStartupOption(selectedReportMode());
        updateControls(userSettings);
        setDirty(true);
    }

    /**
     * Selects the radio that matches the stored option and blanks the path text; only options 2
     * and 3 refill the text and reset the caption, so for 0, 1 and 4 the caption keeps its
     * previous wording.
     */
    private void updateControls(UserSettings userSettings) {

        if(userSettings==null){
            return;
        }

        CellValue cellValue = null;
        CellValue cv = null;
        int option = userSettings.getStartupOption();
        reportRbtn.setSelected(option == 3);
        repGroupRbtn.setSelected(option == 2);
        homePageRbtn.setSelected(option == 1);
        managerRbtn.setSelected(option == 4);
        noneRbtn.setSelected(option == 0);
        reportTxt.setText(" ");
        switch(userSettings.getStartupOption()){
            case 2:
                cellValue = userSettings.getStartupReportGroup();
                if (cellValue != null) {
                    CellValue checkedCv = null;
                    // The name and report ID of the stored group value are cleared before it is
                    // validated, and this cleared value is what gets stored back.
                    cellValue.setName((String) null);
                    cellValue.setReportId((Integer) null);
                    checkedCv = mUserSession.validateID(StartupSettingsPanel.this, cellValue);
                    if(checkedCv ==null){
                        checkedCv =cellValue;//Cannot access. Use preserved ID.
                    }
                    userSettings.setStartupReportGroup(cellValue);
                    // The path is shown only when the checked value has one; the text comes from
                    // the stored value.
                    if(checkedCv.getPath()!=null){
                        reportTxt.setText(cellValue.getPath());
                    }
                }
                rep_repGrpLbl.setText(res.getString("Report_GroupOption"));
                break;
            case 3:
                cellValue = userSettings.getStartupReport();
                if (cellValue != null) {
                    CellValue chkdCv = null;
                    chkdCv = mUserSession.validateID(StartupSettingsPanel.this, cellValue);
                    // A failed check or one without a name falls back to the stored report, which
                    // is then shown only if it reports itself as resolved.
                    if(chkdCv ==null || chkdCv.getName()==null){
                        chkdCv =cellValue;//Cannot access. Use preserved ID.
                    }
                    userSettings.setStartupReport(chkdCv);
                    if(chkdCv.isResolved())
                        reportTxt.setText(chkdCv.getPath() + " / " + chkdCv.getName());
                }

                rep_repGrpLbl.setText(res.getString("Report_GroupOption") +" / "+ res.getString("ReportOption"));
                break;
        }
    }

    /**
     * Pending changes are kept by onOpen, which clears the dirty flag, so the result is true once
     * that has run.
     */
    public boolean validateInput() {
        if (this.isDirty()) {
            this.onOpen();
        }
        return !isDirty();
    }

    /**
     * Makes the current edits the new baseline: it stores the radio option, takes a fresh snapshot
     * and clears the dirty flag. Does nothing when there are no changes.
     */
    public void onOpen(){
        if(isDirty()){
        	mProperties.getSettings().getUserSettings().setStartupOption(selectedReportMode());
            mPreservedSettings = mProperties.getSettings().getUserSettings().objectToXMLString();
            setDirty(false);
        }
    }

    /**
     * Rolls the shared settings back to the last snapshot, and refreshFromProperties then redraws
     * the controls and clears the dirty flag.
     */
    public void onClose(){
        if(isDirty()){
        	mProperties.getSettings().getUserSettings().objectFromXML(mPreservedSettings);
            refreshFromProperties();
        }
    }

}
