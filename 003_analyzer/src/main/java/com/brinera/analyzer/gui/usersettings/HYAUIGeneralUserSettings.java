/*
 * Builds a settings panel where a user picks a home page (a chosen report, the current report or
 * the local desktop) and a startup option (none, home page, a report group or a single report),
 * and can open a change-password dialog. Each button and radio handler writes its choice straight
 * into the general user settings held by the user properties and marks the panel dirty. Report and
 * group names come from the user session: every lookup first lists the user's groups and then each
 * group's reports. The settings are kept as an XML string when built and on each apply, so cancel
 * can restore them and redraw the fields.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAGeneralUserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

// intrface class. Displays General User Prefernece options, allowing users to view and change
// rbtn-start up preferences (view report, group, none)
// report-diplays repGRp/rep
// report group - displays repGrp
// change Password Button
public class HYAUIGeneralUserSettings
  extends HYAAbstractDlgPanel {

  /**
   * Declared first because the field initialisers below read labels from this bundle in
   * declaration order; moving it lower would leave it null when those initialisers run.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle(
      "com.brinera.analyzer.gui.usersettings.HYAResUIGeneralUserSettings");

  String[] aOptions = {res.getString("NoneOption"),
      res.getString("Home_PageOption"), res.getString("Report_GroupOption"),
      res.getString("ReportOption")};
  /**
   * Text shown in the home page field whenever the desktop, not a report, is the home page.
   */
  private final String LOCAL_DESKTOP = res.getString("DesktopText");
  JPanel HomePage = new JPanel();
  JPanel startUpPanel = new JPanel();
  JPanel chgPswdPanel = new JPanel();

  DefaultComboBoxModel repGrpComboBoxModel = new DefaultComboBoxModel();
  JLabel holderLbl = new JLabel("     ");

  JButton homePageBtn = new JButton();
  JButton useCurrentBtn = new JButton();
  JButton useDesktopBtn = new JButton();
  JButton changePasswordBtn = new JButton();

  /**
   * Read-only display of the home page: either the chosen report's name or the desktop text.
   */
  HYATextField txtHomePage = new HYATextField(80);
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  protected List mReportList; // reports of the last listed report group
  private HYAGUIReport mCurrentReport;
  HYACSUserSession mUserSession;
  HYASecUser mUser = null;
  HYAUserProps mProperties = null;
  /**
   * Filled in as a side effect of getGroups, which every report lookup calls before it lists
   * reports.
   */
  String mUserID;
  /**
   * XML form of the general settings taken at construction and on each apply; onCancel loads it
   * back, because the handlers change the settings object in place.
   */
  String mPreservedSettings = null;

  JRadioButton reportRbtn = new JRadioButton();
  JRadioButton repGroupRbtn = new JRadioButton();
  JRadioButton homePageRbtn = new JRadioButton();
  JRadioButton noneRbtn = new JRadioButton();
  ButtonGroup StartOptionsRbtnGrp = new ButtonGroup();

  JButton reportBtn = new JButton();
  JLabel holderLbl1 = new JLabel("     ");
  /**
   * Shows the chosen startup group, or group and report as "group / report", or a single blank
   * when nothing applies.
   */
  JLabel reportTxt = new JLabel();
  HYAReportIDwithNames repIdwithNames = new HYAReportIDwithNames();

  Border border1;
  JLabel rep_repGrpLbl = new JLabel();
  // receives user-settings user properties

  public HYAUIGeneralUserSettings(Object userSession, HYASecUser user,
                                  HYAUserProps props,
                                  HYAGUIReport currentReport) {
    // The session must be set before setFields runs, because it looks up report names through the
    // session.
    this.setContent(userSession);
    // These fields are set before jbInit, which reads the current report to enable its button, and
    // before setFields, which reads the user and properties.
    this.mCurrentReport = currentReport;
    this.mUser = user;
    this.mProperties = props;
    try {
      jbInit();
      // Loads the home page text and startup buttons from the stored settings; this can mark the
      // panel dirty if a stored startup group or report no longer resolves.
      setFields();
      // preserves user settings in case user wants to undo changes
      mPreservedSettings = ( (HYAXMLBase) mProperties.getUserSettings().
                            getGeneralUserSettings()).objectToXMLString();
    }
    catch (Exception ex) {
      // Any failure here is only logged, so the panel may show defaults and the preserved XML may
      // stay null.
      HYAUtil.logException(ex);
    }
  }

  void jbInit() throws Exception {
    border1 = BorderFactory.createLineBorder(Color.gray, 1);
    this.setLayout(gridBagLayout1);
    this.setBorder(BorderFactory.createTitledBorder(res.getString(
        "General_User_Pref_BorderTitle")));
    HomePage.setBorder(BorderFactory.createTitledBorder(res.getString(
        "Home_PageBorderTitle")));
    HomePage.setLayout(gridBagLayout2);
    txtHomePage.setEditable(false);
    startUpPanel.setBorder(BorderFactory.createTitledBorder(res.getString(
        "StartupBorderTitle")));

    startUpPanel.setLayout(gridBagLayout3);
    rep_repGrpLbl.setText(res.getString("Report_GroupOption") + " / " +
                          res.getString("ReportOption"));
    chgPswdPanel.setBorder(BorderFactory.createTitledBorder(res.getString(
        "Change_PasswordBorderTitle")));
    chgPswdPanel.setLayout(gridBagLayout4);
    changePasswordBtn.setText(res.getString("Change_PasswordBtnText"));
    changePasswordBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changePassword();
      }
    });
    homePageBtn.setText("...");
    homePageBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        homePageBtn_actionPerformed(e);
      }
    });
    useDesktopBtn.setText(res.getString("Use_DesktopBtnText"));
    useDesktopBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only the desktop flag is set; the stored home page report ID is left as it is, and
        // setFields shows the desktop text whenever the flag is true.
        txtHomePage.setText(LOCAL_DESKTOP);
        mProperties.getUserSettings().getGeneralUserSettings().
            setUseDesktop(true);
        setDirty(true);
      }
    });
    useCurrentBtn.setText(res.getString("Use_Current_ReportBtnText"));
    useCurrentBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        useCurrentBtn_actionPerformed(e);
      }
    });
    // Checked once at build time: the button works only when a current report exists and has been
    // saved, since an unsaved report has no stored ID to use as home page.
    useCurrentBtn.setEnabled(mCurrentReport != null &&
                             mCurrentReport.getReport().
                             hasBeenSaved());

    reportBtn.setText("...");
    reportBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        reportBtn_actionPerformed(e);
      }
    });
    reportTxt.setBorder(border1);
    rep_repGrpLbl.setForeground(Color.black);

    // The button group keeps at most one startup option selected, which getStartupOption relies
    // on.
    StartOptionsRbtnGrp.add(reportRbtn);
    StartOptionsRbtnGrp.add(repGroupRbtn);
    StartOptionsRbtnGrp.add(homePageRbtn);
    StartOptionsRbtnGrp.add(noneRbtn);
    //set action listeners on options
    reportRbtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        reportBtn_actionPerformed(e);
        startOptionChanged();
      }
    });
    repGroupRbtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        reportBtn_actionPerformed(e);
        startOptionChanged();
      }
    });
    homePageRbtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Home page and none options need no startup report, so the stored startup ID is cleared
        // before the option is recorded.
        mProperties.getUserSettings().getGeneralUserSettings().setStartupReportID(
            null);
        startOptionChanged();
      }
    });
    noneRbtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mProperties.getUserSettings().getGeneralUserSettings().setStartupReportID(
             null);
        startOptionChanged();
      }
    });

    reportRbtn.setText(res.getString("ReportOption"));
    repGroupRbtn.setText(res.getString("Report_GroupOption"));
    homePageRbtn.setText(res.getString("Home_PageOption"));
    noneRbtn.setText(res.getString("NoneOption"));
    reportTxt.setText(" ");

    // Panels are placed by gridy, not by the order they are added: home page in row 0, startup in
    // row 1, change password in row 2.
    this.add(HomePage, new GridBagConstraints(0, 0, 1, 1, 1.5, 1.0
                                              ,GridBagConstraints.CENTER,
                                              GridBagConstraints.
                                              BOTH, new Insets(0, 0, 0, 0),
                                              18, 10));
    this.add(chgPswdPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.CENTER,
                                                  GridBagConstraints.
                                                  BOTH, new Insets(0, 0, 0, 0),
                                                  18, 0));
    this.add(startUpPanel, new GridBagConstraints(0, 1, 1, 1, 1.00, 1.0
                                                  , GridBagConstraints.CENTER,
                                                  GridBagConstraints.
                                                  BOTH, new Insets(0, 0, 0, 0),
                                                  18, 80));
    HomePage.add(txtHomePage, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                     , GridBagConstraints.EAST,
                                                     GridBagConstraints.
                                                     HORIZONTAL,
                                                     new Insets(5, 5, 5, 5),
                                                     20, 5));
    HomePage.add(useCurrentBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                       , GridBagConstraints.EAST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 5, 0, 5),
                                                       0, 0));
    HomePage.add(useDesktopBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                       , GridBagConstraints.EAST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 0, 0, 5),
                                                       0, 0));
    HomePage.add(homePageBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.
                                                     WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, -1, 3),
                                                     -7, 0));
    chgPswdPanel.add(changePasswordBtn,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 5, 0, 5),
                                            50, 0));
    chgPswdPanel.add(holderLbl, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                                       , GridBagConstraints.WEST,
                                                       GridBagConstraints.
                                                       HORIZONTAL,
                                                       new Insets(0, 5, 0, 5),
                                                       50, 0));
     // Radio rows match the option numbers: none at row 0, home page 1, group 2, report 3; the
     // label sits in row 4 and the text with its "..." button in row 5.
     startUpPanel.add(reportRbtn,
                      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 0),
                                             0, 0));
    startUpPanel.add(repGroupRbtn,
                      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 0),
                                             0, 0));
    startUpPanel.add(homePageRbtn,
                      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 0),
                                             0, 0));
    startUpPanel.add(noneRbtn,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 0),
                                             50, 0));
    startUpPanel.add(reportBtn,
                     new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0),
                                            0, 0));
    startUpPanel.add(reportTxt,
                     new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.EAST,
                                            GridBagConstraints.
                                            HORIZONTAL, new Insets(5, 5, 5, 5),
                                            20, 5));
    startUpPanel.add(holderLbl1,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 5),
                                           0, 0));
    startUpPanel.add(rep_repGrpLbl,
                      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0),
                                              0, 0));
  }

  // set home page field and radio buttons
  public void setFields() {
    HYAGeneralUserSettings settings = mProperties.getUserSettings().
        getGeneralUserSettings();
    // Dirty is cleared before the startup options are drawn so that a dirty flag set there, for a
    // removed group or report, is kept.
    setDirty(false);
    setStartupOptions(settings);
    if (settings.getUseDesktop()) {
      txtHomePage.setText(LOCAL_DESKTOP);
    }
    else {
      // When the desktop flag is off and no home page ID is stored, the field keeps whatever text
      // it already had.
      HYAReportID reportID = settings.getHomePageReportID();
      if (reportID != null) {
        // Finds the name by searching every group's reports; a null result means the report can no
        // longer be found.
        HYAReportProps reportprps = getReportProps(reportID);
        if (reportprps != null)
          txtHomePage.setText(reportprps.getName());
        else {
          // make sure home page is valid
          settings.setUseDesktop(true);
          txtHomePage.setText(LOCAL_DESKTOP);
        }
      }
    }
  }

  public Object getContent() {
    return mUserSession;
  }

  public void setContent(Object dataValue) {
    mUserSession = (HYACSUserSession) dataValue;
  }

  public List getGroups() {
    List result = null;
    // Stores the user ID in mUserID, which getReports and getReportProps then pass to listReports.
    mUserID = mUser.getUserID();
    try {
      result = mUserSession.listReportGroups(this, mUserID);
    }
    catch (HYAException ex) {
      HYADialogFactory.showErrorExceptionDialog(null, null,
          res.getString("Error_Retrieving_Report_Groups"), ex);
      // On failure the error is shown and an empty list is returned, so callers' loops simply find
      // nothing.
      result = new Vector();
    }
    return result;
  }

  /* Get Reports for each group.
   populates Combo Box which contains all reports in each group */
  public void getReports() {
    // Each group's reports are appended to the combo box model; nothing here removes entries added
    // by earlier calls.
    for (ListIterator groupIt = getGroups().listIterator();
         groupIt.hasNext(); ) {
      Integer mReportGrpID = ( (HYAReportGroup) groupIt.next()).getID();

      if (mReportList != null)
        mReportList.clear();

      try {
        mReportList = mUserSession.listReports(this, mUserID,
                                               mReportGrpID);
      }
      catch (HYAException ex) {
        HYADialogFactory.showErrorExceptionDialog(null, null,
            res.getString("Error_Retrieving_Reports"), ex);
        // A group whose reports cannot be listed is skipped after the error dialog, and the rest
        // are still read.
        continue;
      }

      for (ListIterator reportIt = mReportList.listIterator();
           reportIt.hasNext(); ) {
        this.repGrpComboBoxModel.addElement( (HYAReportProps) reportIt.next());
      }
    }
  }

  /* searches all report groups for the report with the given repository id */
  public HYAReportProps getReportProps(HYAReportID reportID) {
    // Makes one group listing and then one report listing per group until a match, so each call
    // can cost several session requests.
    for (ListIterator groupIt = getGroups().listIterator();
         groupIt.hasNext(); ) {
      Integer mReportGrpID = ( (HYAReportGroup) groupIt.next()).getID();

      if (mReportList != null)
        mReportList.clear();

      try {
        mReportList = mUserSession.listReports(this, mUserID,
                                               mReportGrpID);
      }
      catch (HYAException ex) {
        HYADialogFactory.showErrorExceptionDialog(null, null,
            res.getString("Error_Retrieving_Reports"), ex);
        continue;
      }

      for (int j = 0; j < (mReportList.size()); j++) {
        HYAReportProps repProps = (HYAReportProps) (mReportList.get(j));
        // Only the repository report IDs are compared, not the group IDs, so the first match in
        // group order is returned; null if no group holds it.
        if (reportID.getReposReportID().intValue() ==
            repProps.getReportID().getReposReportID().intValue())
          return repProps;
      }
    }
    return null;
  }

  /**
   * Lists all groups again on every call and returns the one whose ID equals groupID, or null if
   * none does.
   */
  public HYAReportGroup getReportGroup(int groupID) {
    List groupList = getGroups();
    for (int j = 0; j < (groupList.size()); j++) {
      if ( ( (HYAReportGroup) (groupList.get(j))).getID().intValue() ==
          groupID) {
        return (HYAReportGroup) (groupList.get(j));
      }
    }
    return null;
  }

  // gets startup Option based on which is selected
  // (0 = none, 1 = home page, 2 = report group, 3 = report)
  private int getStartupOption() {
    int option = 0;

    // Later checks win, but the button group allows only one selection; with nothing selected the
    // result stays 0. For example, with the group button selected the result is 2.
    if (reportRbtn.isSelected())
      option = 3;
    if (repGroupRbtn.isSelected())
      option = 2;
    if (homePageRbtn.isSelected())
      option = 1;
    if (noneRbtn.isSelected())
      option = 0;

    return option;
  }

  // uses Report Manager's select dialog to display the reports
  void homePageBtn_actionPerformed(ActionEvent e) {
    HYAGenericAppDialog myDlg = HYADialogFactory.MakeReportManagerSelect(null,
        mUser.getUserID(), mUserSession);
    myDlg.show();
    if (myDlg.wasSuccessful()) {

      // Each returned ID overwrites the home page ID, so when the dialog returns several the last
      // one is kept.
      Vector reports = (Vector) (myDlg.getDialogData());
      for (int i = 0; i < reports.size(); i++) {
        HYAReportID reportID = (HYAReportID) (reports.get(i));
        // set home page options
        mProperties.getUserSettings().getGeneralUserSettings().
            setUseDesktop(false);
        mProperties.getUserSettings().getGeneralUserSettings().
            setHomePageReportID(reportID);

        // If the name cannot be loaded, the ID and desktop flag are still stored and the text
        // keeps its old value.
        try {
          // load the report to get the report propertes to retrieve the name
          txtHomePage.setText(HYACSReport.getReportProps(this, mUserSession,
              reportID).getName());
        }
        catch (HYAException ex) {
          HYADialogFactory.showErrorExceptionDialog(null, null,
              res.getString("Error_Load_Report"), ex);
        }
      }
      // Dirty is set once after the loop, even if a name lookup failed.
      setDirty(true);
    }
    myDlg.dispose();
  }

  // sets current report as users repository home page
  void useCurrentBtn_actionPerformed(ActionEvent e) {
    if (mCurrentReport != null) {
      // get current report id
      HYAReportID reportID = mCurrentReport.getReport().
          getReportProps().getReportID();
      // The ID is read from the current report's properties; the enabled state set at build time
      // limits this to saved reports.
      mProperties.getUserSettings().getGeneralUserSettings().setHomePageReportID(
          reportID);
      mProperties.getUserSettings().getGeneralUserSettings().
          setUseDesktop(false);
      // set home page text and dirty flag
      txtHomePage.setText( mCurrentReport.getReport().
                          getReportProps().getName());
      setDirty(true);
    }
  }

  public void changePassword() {
    // A password change does not touch these settings, so the panel is not marked dirty.
    HYAGenericAppDialog myDlg = HYADialogFactory.MakeChangePassword(null, mUser,
        mUserSession);
    myDlg.show();
    myDlg.dispose();
  }
  // uses Report Manager's group and select dialog to display the reports within groups
  void reportBtn_actionPerformed(ActionEvent e) {
    // The report selection dialog is the default; when the group option is selected it is replaced
    // by the group selection dialog.
    HYAGenericAppDialog myDlg = HYADialogFactory.MakeReportManagerSelect(null,
        mUser.getUserID(), mUserSession);
    // show group select if the report group option is selected
    if (repGroupRbtn.isSelected())
      myDlg = HYADialogFactory.MakeReportManagerSelectGroup(null,
          mUser.getUserID(), mUserSession);
    myDlg.show();

    if (myDlg.wasSuccessful()) {
      // get reportID information regarding Report Group and/or Report
      Vector reports = (Vector) (myDlg.getDialogData());
      for (int i = 0; i < reports.size(); i++) {
        HYAReportID reportID = (HYAReportID) (reports.get(i));
        // set home page options
        mProperties.getUserSettings().getGeneralUserSettings().
            setUseDesktop(false);
        // The group name is found by the ID's repository group ID; for a report pick the report's
        // own name is looked up too.
        String grpName = new String(getReportGroup( reportID.
            getReposGroupID().intValue()).getName());
        HYAReportProps repPrps = getReportProps(reportID);
        // set text and report id based on which rbtn is selected
        if (reportRbtn.isSelected()) {
          reportTxt.setText(grpName + " / " + repPrps.getName());
        }
        if (repGroupRbtn.isSelected()) {
          reportTxt.setText(grpName);
          // For the group option the report part of the ID is nulled, so the stored startup ID
          // names only the group.
          reportID.setReposReportID(null);
        }
        // set reportID
        mProperties.getUserSettings().getGeneralUserSettings().
            setStartupReportID(reportID);
      }
      setDirty(true);

    }
    else { //set startup ID to null and sel none option
      // Cancelling the dialog clears the startup ID, selects none and stores option 0 through
      // startOptionChanged.
      mProperties.getUserSettings().getGeneralUserSettings().setStartupReportID(
          null);
      // Cancel selects none and records option 0; when called from a radio handler,
      // startOptionChanged then runs a second time with the same result.
      noneRbtn.setSelected(true);
      startOptionChanged();
    }
    myDlg.dispose();
  }

  // stores the selected startup option and refreshes the startup display
  private void startOptionChanged() {
    HYAGeneralUserSettings settings = mProperties.getUserSettings().
        getGeneralUserSettings();
    // Copies the current radio state into the settings, then redraws, which can switch the display
    // to none if the stored ID no longer resolves.
    settings.setStartUpOption(this.getStartupOption());
    setStartupOptions(settings);
    setDirty(true);
  }

  // sets Startup Option buttons based on user's level start up option
  private void setStartupOptions(HYAGeneralUserSettings settings)
  {
    // The buttons are set from the stored option first; the checks below may then override them.
    int option = settings.getStartUpOption();

    reportRbtn.setSelected(option == 3);
    repGroupRbtn.setSelected(option == 2);
    homePageRbtn.setSelected(option == 1);
    noneRbtn.setSelected(option == 0);
    HYAReportID reportID = null;
    String grpName = null;
    // The text is blanked before each redraw, so options 0 and 1 show a blank, while the label
    // keeps its last text.
    reportTxt.setText(" ");
    if (settings != null) {
      if ( (settings.getStartUpOption() == 3 ||
            settings.getStartUpOption() == 2)) {
        try {
          reportID = settings.getStartupReportID();
          if (reportID != null) {
            // Nothing is shown unless a startup ID is stored and its repository group ID matches a
            // listed group.
            HYAReportGroup reportGroup = getReportGroup(reportID.
                getReposGroupID().intValue());
            if (reportGroup != null) {
              switch (settings.getStartUpOption()) {
                case 2:
                  // When this check treats the group as removed, none is selected and the panel is
                  // marked dirty, but the stored option is not changed until onApply writes
                  // getStartupOption, which is then 0.
                  if (reportGroup.getName().equals("")) { // report group was removed
                    noneRbtn.setSelected(true);
                    HYAUtil.log("User Startup Option has changed");
                    setDirty(true);
                    return;
                  }
                  reportTxt.setText(reportGroup.getName());
                  rep_repGrpLbl.setText(res.getString("Report_GroupOption"));
                  break;
                case 3:
                  {
                    // A report that no longer appears in any group is handled the same way: none
                    // is selected, the change is logged and the panel marked dirty.
                    HYAReportProps reportprops = getReportProps(reportID);
                    if (reportprops == null) { // report was removed
                      noneRbtn.setSelected(true);
                      HYAUtil.log("User Startup Option has changed");
                      setDirty(true);
                      return;
                    }
                    // Shows group and report together; for a group named "Sales" and a report "Q1"
                    // the text is "Sales / Q1".
                    reportTxt.setText(reportGroup.getName() + " / " +
                                      reportprops.getName());
                    rep_repGrpLbl.setText(res.getString("Report_GroupOption") +
                                          " / " + res.getString("ReportOption"));
                  }
              }; //end switch
            }
          }
        }
        catch (java.lang.NumberFormatException nfe) {}
      }
    }
  }

  /**
   * Returns true when the panel is clean after applying, so a dirty panel that apply could not
   * clear reports failure.
   */
  public boolean onOK() {
    if (isDirty())
      onApply();
    return !isDirty();
  }

  public void onApply() {

    if (this.isDirty()) {
      // The option comes from the radio buttons, so a display switched to none by
      // setStartupOptions is saved as 0 here.
      mProperties.getUserSettings().getGeneralUserSettings().setStartUpOption(
          this.getStartupOption());
      // preserve user settings
      mPreservedSettings = ( (HYAXMLBase) mProperties.getUserSettings().
                            getGeneralUserSettings()).objectToXMLString();
      // The new snapshot becomes the state that a later cancel returns to.
      setDirty(false);
    }
  }

  public void onCancel() {
    // Only a dirty panel is restored: the settings object is reloaded from the snapshot, then
    // setFields redraws it and clears the dirty flag.
    if (this.isDirty()) {
      ( (HYAXMLBase) mProperties.getUserSettings().getGeneralUserSettings()).
          objectFromXML(mPreservedSettings);
      setFields();
    }
  }
}
