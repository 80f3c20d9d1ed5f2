package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher;
import com.brinera.analyzer.formdesigner.HYAFDSubscriptionController;
import com.brinera.analyzer.formdesigner.HYAHTMLComponent;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.gui.HYAPinboardScreen;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.dialog.charts.HYAChartPropertiesPanel;
import com.brinera.analyzer.gui.dialog.reportmanager.HYABaseReportManager;
import com.brinera.analyzer.gui.dialog.reportmanager.HYAReportManagerSave;
import com.brinera.analyzer.gui.dialog.reportmanager.HYAUIReportManager;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.pinboard.HYAPinDesigner;
import com.brinera.analyzer.gui.pinboard.HYAPinImagesPanel;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.pinboard.HYAPinboardDesigner;
import com.brinera.analyzer.gui.usersettings.HYASampleChartScreen;
import com.brinera.analyzer.gui.usersettings.HYAUIUserSettings;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLCube;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLDim;
import com.brinera.analyzer.olapgui.components.HYABaseScreen;
import com.brinera.analyzer.olapgui.components.HYAPageManager;
import com.brinera.analyzer.olapgui.components.HYAPrintParams;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.HYADrillLinkMgr;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAOptionPane;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * Create a dialog to display data
 */
public class HYADialogFactory
{
  public static boolean hideErrorDialog = false;
  public static boolean hideConfirmDialog = false;

  /**
   * The bundles are looked up once, when the class initializes. Most dialog titles come from res;
   * guiRes supplies only the default login title.
   */
  public static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDialogFactory");
  static ResourceBundle guiRes = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAUIGuiStrings");

  /**
   * These values equal JOptionPane.YES_NO_OPTION, YES_OPTION and NO_OPTION, so callers can compare
   * the results of showConfirmDialog with them directly. YES_NO_OPTION is an option type, while
   * YES_OPTION and NO_OPTION are results. The shared value 0 does not make them interchangeable in
   * meaning.
   */
  public static final int YES_NO_OPTION = 0;
  public static final int YES_OPTION = 0;
  public static final int NO_OPTION = 1;

  /**
   * The default parent frame used when the caller does not supply a parentFrame.
   * <p>
   * @param parent The default parent frame.
   */
  public static final void setDefaultParent(Frame parent)
  {
    // A single static parent shared across the whole application. Every factory substitutes it
    // when given a null frame or window.
    defaultParent = parent;
  }

  /**
   * Get the default parent frame.
   * <p>
   * @return The default parent frame
   */
  public static final Frame getDefaultParent()
  {
    return defaultParent;
  }

  /**
   * Null until setDefaultParent is called. Until then a null owner stays null. The show* methods
   * pass it to JOptionPane, which falls back to its shared root frame for a null parent.
   */
  protected static Frame defaultParent;

  /*
   * Creates a dialog box for error messages and exception details
   * @param fr Parent Frame
   * @param title Title of Dialog Box
   * @param errorMsg Error Message
   * @param exception Exception
   * @param width Width od Dialog box
   * @param height Height of Dialog box
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeErrorExceptionDlg(Frame fr, String title, String errorMsg, Exception exception, int width, int height)
  {
    HYAGenericAppDialog myDlg = null; // the generic dialog box

    HYAErrorExceptionDlg myErrorDlg = new HYAErrorExceptionDlg(errorMsg, exception, width, height);

    String[] myBtns =
      {HYAGenericAppDialog.DETAILSTEXT, HYAGenericAppDialog.CLOSETEXT};
    // A null frame falls back to defaultParent, and every factory below makes the same
    // substitution. Details comes before Close in the button row.
    myDlg = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myErrorDlg,
                                    title, myBtns, "", "", true, true);
    return myDlg;
  }

  /**
   * Creates a dialog box for memo
   * @param fr    The parent Frame.
   * @param title  The title for the dialog box.
   * @param dataValue    The memo object.
   * @param width   The width of the Dialog
   * @param height   The height of the Dialog
   * @return  HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeMemoDlg(Frame fr, String title, Object dataValue, int width, int height)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box

    // Memo dialog with a single Close button. This overload passes no read-only flag to the panel.
    HYAMemoDlg myMemoDlg = new HYAMemoDlg(dataValue, width, height);
    String[] myBtns =
      {HYAGenericAppDialog.CLOSETEXT};
    myDlg = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myMemoDlg,
                                    title, myBtns, "", "", true, true);
    return myDlg;
  }

  /**
   * Creates a dialog box for memo
   * @param fr    The parent Frame.
   * @param title  The title for the dialog box.
   * @param dataValue    The memo object.
   * @param width   The width of the Dialog
   * @param height   The height of the Dialog
   * @param readOnly   true for a read-only memo
   * @return  HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeMemoDlg(Frame fr, String title, Object dataValue, int width, int height, boolean readOnly)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box

    // readOnly is passed to the panel. The button is the same single Close as in the other
    // overload.
    HYAMemoDlg myMemoDlg = new HYAMemoDlg(dataValue, width, height, readOnly);

    String[] myBtns =
      {HYAGenericAppDialog.CLOSETEXT};
    myDlg = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myMemoDlg,
                                    title, myBtns, "", "", true, true);
    return myDlg;
  }

  /*
   * A Text input dialog box.
   * @param fr Parent Frame
   * @param value Initial value of the text
   * @param label Label text
   */
  public static final HYAGenericAppDialog MakeTextInputDlg(Frame fr, String value, String label)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYATextInputDlg myInputDlg;
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    myInputDlg = new HYATextInputDlg(value, label);
    // The window title is empty, so the label is the only caption.
    myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myInputDlg,
                                    "", myBtns, "", "", true, true);
    // Resizing is turned off and the dialog is packed to the panel's preferred size, which then
    // stays fixed.
    myDlg.setResizable(false);
    myDlg.pack();

    return myDlg;
  }

  /**
   * A Choice dialog box.
   * @param fr Parent Frame
   * @param title Title of the dialog box
   * @param dataValue Object holding the choices
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeChoiceDlg(Frame fr, String title, Object dataValue)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYAChoiceDlg myChoiceDlg;

    String[] myBtns =
    {
      HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
    };
    // dataValue goes straight to HYAChoiceDlg. Unlike the combo form, this dialog is neither
    // packed nor fixed in size here.
    myChoiceDlg = new HYAChoiceDlg(dataValue);
    myDlg = new HYAGenericAppDialog(((fr == null) ? defaultParent : fr), myChoiceDlg, title, myBtns, "", "", true, true);

    return myDlg;

  }

  /**
   * Create a dialog allowing the user to select an item from a list.
   * <p>
   * @param fr The parent frame
   * @param choices A list of items to select from
   * @param defaultValue The default selected item
   * @param title The Title of the dialog box
   * @param descMessage The description message
   */
  public static final HYAGenericAppDialog MakeComboChoiceDlg(Frame fr, List choices, int defaultValue, String title, String descMessage)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYAComboChoiceDlg myChoiceDlg;

    String[] myBtns = { HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT  };
    // The panel's own title is empty; title appears only on the window.
    myChoiceDlg = new HYAComboChoiceDlg( choices, defaultValue, "", descMessage);
    myDlg = new HYAGenericAppDialog( ( fr==null ?  defaultParent: fr), myChoiceDlg, title, myBtns, "", "", true, true);
    myDlg.setResizable(false);
    myDlg.pack();

    return myDlg;

  }

  /**
   * Allows the user to make a web publishing choices.
   * <p>
   * @param fr The parent frame
   * @param templateFile The template file containing the report's HTML
   * @param publishFile The final file name for the newly published report.
   * @param defaultDir The initial directory when displaying the Browse dialog.
   */
  public static final HYAGenericAppDialog MakeWebPublishingDlg(Frame fr, String templateFile, String publishFile, String defaultDir)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYAWebPublishPanel myPanel;

    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myPanel = new HYAWebPublishPanel(templateFile, publishFile, defaultDir);
    // The window title is a fixed string here, not a bundle key.
    myDlg = new HYAGenericAppDialog(((fr == null) ? defaultParent : fr), myPanel, "Web Publishing", myBtns, "", "", true, true);
    // The dialog is sized to the content panel's minimum size instead of being packed to its
    // preferred size. With resizing off, that size stays.
    myDlg.setSize(myDlg.getContentPanel().getMinimumSize());
    myDlg.setResizable(false);

    return myDlg;

  }

  /**
   * A Choice dialog box for OLAP Members.
   * @param fr This parent frame.
   * @param choices A list of choices
   * @param defaultValue The default value
   * @param title The title of the Dialog box
   * @param descMessage Message beneath the choices panel.
   * @param mode Whether to show alias mode by default.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeMemberChoiceDlg(Frame fr, List choices, int defaultValue, String title, String descMessage, boolean mode)
  {
    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYAMemberListChoiceDlg myChoiceDlg;
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    // The same title is shown inside the panel and on the window. mode and descMessage go only to
    // the panel.
    myChoiceDlg = new HYAMemberListChoiceDlg(choices, defaultValue, title, descMessage, mode);

    myDlg = new HYAGenericAppDialog( ( fr==null ?  defaultParent: fr), myChoiceDlg, title, myBtns, "", "", true, true);
    myDlg.setResizable(false);
    myDlg.pack();

    return myDlg;
  }

  /**
   * A Choice dialog box for number selection.
   * <p>
   * @param fr The parent frame
   * @param defaultValue The default value
   * @param minValue The minimum value
   * @param maxValue The maximum value
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeSpinnerChoiceDlg(Frame fr, int defaultValue, int minValue, int maxValue)
  {
    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYASpinnerChoiceDlg myChoiceDlg;
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    // No range check is made here, so the caller must keep defaultValue between minValue and
    // maxValue. The dialog is neither packed nor fixed in size.
    myChoiceDlg = new HYASpinnerChoiceDlg(defaultValue, minValue, maxValue, "", "");

    myDlg = new HYAGenericAppDialog( ( fr==null ?  defaultParent: fr), myChoiceDlg, res.getString("SelectDialog_Title"), myBtns, "", "", true, true);

    return myDlg;

  }

  /**
   * A specialized Spinner-control dialog for use with the the ADM Also Select Previous Member command.
   */
  public static final HYAGenericAppDialog MakeSelectPreviousDlg(Frame fr, int defaultValue)
  {

    String descMessage = res.getString("descMessageText");

    String helpURL = "previous_member_selection.htm";
    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYASpinnerChoiceDlg myChoiceDlg;
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    // The range is 1 to 999, so at least one previous member is chosen. defaultValue is not
    // clamped here.
    myChoiceDlg = new HYASpinnerChoiceDlg(defaultValue, 1, 999, res.getString("Previous_MemberDialog_Title"), descMessage);

    myDlg = new HYAGenericAppDialog( ( fr==null ?  defaultParent: fr),
      myChoiceDlg, res.getString("Also_Select_PreviousDialog_Title"), myBtns, "", helpURL, true, true);
    myDlg.setResizable(false);
    myDlg.pack();

    return myDlg;

  }

  /**
   * A specialized Spinner-control dialog for use with the the ADM Relative Member command.
   */
  public static final HYAGenericAppDialog MakeRelativeMemberDlg(Frame fr, int defaultValue)
  {

    String descMessage = res.getString("RelativeMemberDescMessage");

    String helpURL = null;
    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYASpinnerChoiceDlg myChoiceDlg;
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    // The range is -100 to 999, so negative values are accepted. The help page is null, unlike the
    // empty string most factories pass.
    myChoiceDlg = new HYASpinnerChoiceDlg(defaultValue, -100, 999, res.getString("Relative_MemberDialog_Title"), descMessage);

    myDlg = new HYAGenericAppDialog( ( fr==null ?  defaultParent: fr), myChoiceDlg, res.getString("Relative_MemberDialog_Title"), myBtns, "", helpURL, true, true);
    myDlg.setResizable(false);
    myDlg.pack();

    return myDlg;

  }

  /**
   * A specialized Combo-box Choice dialog box for substitution variables.
   * <p>
   * @param fr The parent frame
   * @param choices The list of items to select from
   * @param defaultValue the default selection
   */
  public static final HYAGenericAppDialog MakeSubVarsDlg(Frame fr, List choices, int defaultValue)
  {

    String descMessage = res.getString("SubstitutionVariableMsg");

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    String helpURL = "substitution_variables.htm";
    HYAComboChoiceDlg myChoiceDlg;
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    // The preselection is given by defaultValue. The panel title and message are fixed bundle
    // strings for substitution variables.
    myChoiceDlg = new HYAComboChoiceDlg( choices, defaultValue, res.getString("SubstitutionDialog_Title"), descMessage);

    myDlg = new HYAGenericAppDialog( ( fr==null ?  defaultParent: fr), myChoiceDlg,
      res.getString("Choose_SubstitutionDialog_Title"), myBtns, "", helpURL, true, true);
    myDlg.setResizable(false);
    myDlg.pack();

    return myDlg;
  }

  /**
   * A specialized dialog box for mapping admin user groups.
   * @param fr      Parent Frame.
   * @param groups  List of user groups.
   */
  public static final HYAGenericAppDialog MakeAdminUserGrpMappingDlg(Frame fr, HYAUserGroup[] groups)
  {
    // The only button is Cancel; this dialog offers no OK.
    HYAAdminUserGrpMappingPanel mappingPanel = new HYAAdminUserGrpMappingPanel(groups);
    String myBtns[] = { HYAGenericAppDialog.CANCELTEXT };

    return new HYAGenericAppDialog((fr == null ? defaultParent : fr), mappingPanel,
                                   res.getString("Admin_User_Group_Mapping_Dialog_Title"),
                                   myBtns, "", "", true, true);
  }



  /*
  * Creates a dialog box for connection mapping
  */
  public static final HYAGenericAppDialog MakeConnectionMapper(Frame fr, HYACSUserSession userSession, List oldConnections)
  {
    // A bundle key named as a title is read into descMessage and used as the window title, not as
    // a panel message.
    String descMessage = res.getString("MapConnectionsDialog_Title");
    HYAGenericAppDialog myDlg = null; // the generic dialog box
    String helpURL = "import_reports_and_report_groups.htm";
    HYAConnectionMapperPanel myPanel;

    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myPanel = new HYAConnectionMapperPanel(userSession, oldConnections);
    myDlg = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, descMessage,
                                    myBtns, "", helpURL, true, true);

    return myDlg;
  }

  /**
   * A specialized combo-box Choice dialog box for Ad-hoc datasource connection selection.
   * <p>
   * @param fr The parent frame
   * @param choices The list of items to select from
   */
  public static final HYAGenericAppDialog MakeDBTypeSelectionDlg(Frame fr, List choices
)
  {

    String descMessage = res.getString("SelectDBTypeMsg");

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    String helpURL = "database_connections_overview.htm";
    HYAComboChoiceDlg myChoiceDlg;
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    // Passing null where other callers pass an int picks a different HYAComboChoiceDlg
    // constructor, because null cannot be an int argument.
    myChoiceDlg = new HYAComboChoiceDlg( choices, null, res.getString("Database_TypesDialog_Title"), descMessage);
    myDlg = new HYAGenericAppDialog( ( fr==null ?  defaultParent: fr),
      myChoiceDlg, res.getString("Choose_Database_TypeDialog_Title"), myBtns, "", helpURL, true, true);
    myDlg.setResizable(false);
    myDlg.pack();

    return myDlg;
  }

  /**
   * A specialized panel dialog for Date Time Series selection
   */
  public static final HYAGenericAppDialog MakeDateTimeSeriesDlg(Frame fr, List subVariables,
      List members, boolean mode)
  {

    String descMessage = res.getString("ChooseMemberMsg");

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    String helpURL = "dynamic_time_series.htm";
    HYADateTimeSeriesDlg myChoiceDlg;
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    // The message goes into the panel and the title onto the window. mode is passed through as
    // given.
    myChoiceDlg = new HYADateTimeSeriesDlg(subVariables, members, descMessage, mode);

    myDlg = new HYAGenericAppDialog( ( fr==null ?  defaultParent: fr),
      myChoiceDlg, res.getString("Date_Time_SeriesDialog_Title"), myBtns, "", helpURL, true, true);
    myDlg.setResizable(false);
    myDlg.pack();

    return myDlg;
  }

  /**
   * Relational Drill-through connection selection dialog.
   */
  public static final HYAGenericAppDialog MakeVirtCubeConnect(Frame fr, Object dataValue)
  {
    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYAVirtCubeConnect myVirtCubePanel;
    String helpURL = "installing_and_configuring_jdbc_drivers.htm";
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myVirtCubePanel = new HYAVirtCubeConnect(dataValue);

    myDlg = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myVirtCubePanel,
                                    res.getString("Relational_ConnectionDialog_Title"), myBtns, "", helpURL, true, true);

    // Packed to its preferred size but left resizable.
    myDlg.pack();

    return myDlg;
  }

  public static final HYAGenericAppDialog MakeExecutableButtonDialog(Window w, String command, String args)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYAExecutableButtonPanel myHYAExecutableButtonPanel;

    String helpURL = "relational_connection_interface.htm";
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myHYAExecutableButtonPanel = new HYAExecutableButtonPanel(command, args);
    // Only a null window, a Frame or a JDialog is handled. With any other Window, myDlg stays null
    // before pack(), so callers must pass one of these three.
    if (w == null || w instanceof Frame)
    {
      myDlg = new HYAGenericAppDialog((w == null ? defaultParent : (Frame) w), myHYAExecutableButtonPanel,
                                      res.getString("Select_Executable"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      myDlg = new HYAGenericAppDialog((JDialog) w, myHYAExecutableButtonPanel,
                                      res.getString("Select_Executable"), myBtns, "", helpURL, true, true);
    }
    // Packed first, then fixed in size.
    myDlg.pack();
    myDlg.setResizable(false);

    return myDlg;
  }

  /**
   * Creates a dialog box for Jdbc Connect
   */
  public static final HYAGenericAppDialog MakeJdbcConnect(Window w, HYAJDBCConnectParams connectParams, HYACSUserSession userSession)
  {
    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYAJDBCConnectDlg myVirtCubePanel;
    String helpURL = "relational_drill_through_overview.htm";
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myVirtCubePanel = new HYAJDBCConnectDlg(connectParams, userSession);

    // Same parent rules as MakeExecutableButtonDialog: w must be null, a Frame or a JDialog.
    if (w == null || w instanceof Frame)
    {
      myDlg = new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myVirtCubePanel, res.getString("Relational_ConnectionDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      myDlg = new HYAGenericAppDialog((JDialog) w, myVirtCubePanel,
                                      res.getString("Relational_ConnectionDialog_Title"), myBtns, "", helpURL, true, true);
    }
    myDlg.pack();
    myDlg.setResizable(false);
    return myDlg;
  }

  /**
   * Creates a dialog box for Relational Drill-through
   */
  public static final HYAGenericAppDialog MakeRelationalDTModel(
    Window w,
    HYARelationalDTModel dtModel,
    HYACSUserSession userSession,
    HYAOLAPDBConnection dbConnection)
  {
    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYARelationalDTModelPanel myDTModelPanel;
    String helpURL = "relational_drill_through_overview.htm";
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myDTModelPanel = new HYARelationalDTModelPanel(dtModel, userSession, dbConnection);
    // Same parent rules as above. This dialog is packed but left resizable.
    if (w == null || w instanceof Frame)
    {
      myDlg = new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myDTModelPanel, res.getString("Relational_ConnectionDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      myDlg = new HYAGenericAppDialog((JDialog) w, myDTModelPanel,
                                      res.getString("Relational_ConnectionDialog_Title"), myBtns, "", helpURL, true, true);
    }
    myDlg.pack();
    return myDlg;
  }

  /**
   * Creates a dialog box for Virt Cube SelectTable
   */
  public static final HYAGenericAppDialog MakeVirtCubeSelectTable(
    Window w, HYACSDataSource dataSource, HYAOLAPSQLCube cube)
  {

    HYAVirtCubeSelectTable myVirtCubePanel;
    String helpURL = "retrieving_relational_tables.htm";
    String[] myBtns =
    {
      HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
    };

    myVirtCubePanel = new HYAVirtCubeSelectTable(dataSource, cube);

    // Any Window that is neither a Frame nor a JDialog yields null, so callers must check the
    // result. The dialog is not packed here.
    if (w == null || w instanceof Frame)
    {
      return new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myVirtCubePanel, res.getString("Select_TableDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      return new HYAGenericAppDialog((JDialog) w, myVirtCubePanel,
                                     res.getString("Select_TableDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else
    {
      return null;
    }
  }

  /**
   * Creates a dialog box for Virt Cube Properties
   */
  public static final HYAGenericAppDialog MakeVirtCubeProp(Window w, HYACSDataSource dataSource, HYAOLAPSQLCube cube)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYAVirtCubeProp myVirtCubePanel;
    String helpURL = "defining_relational_table_properties.htm";
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myVirtCubePanel = new HYAVirtCubeProp(dataSource, cube);

    // Same parent rules and null result as MakeVirtCubeSelectTable.
    if (w == null || w instanceof Frame)
    {
      return new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myVirtCubePanel, res.getString("Relational_PropertiesDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      return new HYAGenericAppDialog((JDialog) w, myVirtCubePanel,
                                     res.getString("Relational_PropertiesDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else
    {
      return null;
    }
  }

  /**
   * Creates a dialog box for Virt Cube Lookup
   */
  public static final HYAGenericAppDialog MakeVirtCubeLookup(Frame fr, HYACSDataSource dataSource,
      HYAOLAPSQLCube cube,
      HYAOLAPSQLDim dim)
  {
    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYAVirtCubeLookup myVirtCubePanel;
    String helpURL = "defining_relational_table_properties.htm";
    String[] myBtns =
    {
      HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
    };
    myVirtCubePanel = new HYAVirtCubeLookup(dataSource, cube, dim);

    // Takes only a Frame parent, unlike the other virtual-cube factories.
    myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myVirtCubePanel,
                                    res.getString("Relational_LookupDialog_Title"), myBtns, "", helpURL, true, true);

    myDlg.pack();

    return myDlg;
  }

  /**
   * Creates a dialog box for drill linking
   */
  public static final HYAGenericAppDialog MakeDrillLinkDlg(Window w, HYACSUserSession userSession, HYACSDataSource dataSource, HYADrillLinkMgr drillLinkMgr)
  {
    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYADrillLinkPanel myDrillLinkPanel;

    String helpURL = "drill_linking.htm";
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myDrillLinkPanel = new HYADrillLinkPanel(userSession, dataSource, drillLinkMgr);

    // w must be null, a Frame or a JDialog, since pack() below needs an assigned dialog.
    if (w == null || w instanceof Frame)
    {
      myDlg = new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w), myDrillLinkPanel,
        res.getString("DrillLinkOptions_Title"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      myDlg = new HYAGenericAppDialog((JDialog) w, myDrillLinkPanel,
                                      res.getString("DrillLinkOptions_Title"), myBtns, "", helpURL, true, true);
    }

    myDlg.pack();

    return myDlg;
  }

  /**
   * Creates a dialog box for DB Formatter
   * @param fr Parent Frame
   */
  public static final HYAGenericAppDialog MakeDBFormatter(Frame fr,
      HYACSUserSession userSession,
      HYAOLAPDimSelection dim,
      HYACSDataSource source,
      HYADBFormatList list)
  {
    HYAGenericAppDialog myDlg = null;
    String helpURL = "data_display_options.htm";
    HYADBFormatPanel myPanel;

    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myPanel = new HYADBFormatPanel(userSession, dim, source, list);
    myDlg = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("DatabaseFormatting_Title"),
                                    myBtns, "", helpURL, true, true);

    // Packed first, then fixed in size.
    myDlg.pack();
    myDlg.setResizable(false);
    return myDlg;
  }

  /**
   * Creates a dialog box to navigate the cube.
   * @param fr    The parent Frame.
   * @param dataValue The datasource object.
   * @return  HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeCubeNavigator(Frame fr, Object dataValue)
  {
    HYAGenericAppDialog myDlg = null;
    String helpURL = "cube_navigator.htm";
    HYACubeNavPanel myCubeNavPanel;

    myCubeNavPanel = new HYACubeNavPanel(dataValue);
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    // Not packed and no size is set here, but resizing is disabled.
    myDlg = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myCubeNavPanel, res.getString("Cube_NavigatorDialog_Title"), myBtns, "", helpURL, true, true);
    myDlg.setResizable(false);
    return myDlg;
  }

  /**
   * Creates a dialog box to change an admin user's password
   * @param fr    The parent Frame.
   * @param secUserObject The admin user to change the password on.
   * @param session   The session that initiated the call.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeChangePassword(Frame fr, Object secUserObject, Object session)
  {
    HYAGenericAppDialog myDlg = null;
    String helpURL = "change_password_dialog.htm";
    HYAChangePasswordPanel myPanel;

    myPanel = new HYAChangePasswordPanel(secUserObject, session);
    String[] myBtns = {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    // The user object and the session are passed to the panel as plain Objects.
    myDlg = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("Change_PasswordDialog_Title"), myBtns, "", helpURL, true, true);
    myDlg.setResizable(false);
    return myDlg;
  }

  public static final HYAGenericAppDialog MakeDimBrowser(Frame fr, Object dataValue, HYACSDataSource dataSource)
  {
    // The short form passes pvMode false.
    return MakeDimBrowser(fr, dataValue, dataSource, false);
  }

  /**
   * Allows the user to select a dimension member for the PV browser.
   * <p>
   * @param fr the parent frame
   * @param dataValue the datavalue suppplied
   * @param dataSource the datasource suppled
   * @param pvMode whether called for the Pivot View Browser.
   */
  public static final HYAGenericAppDialog MakeDimBrowser(Frame fr, Object dataValue, HYACSDataSource dataSource, boolean pvMode)
  {
    HYADimBrowserPanel myDimBrowserPanel = new HYADimBrowserPanel(dataValue, dataSource, pvMode);
    String title, mName = "";
    // mName stays empty when dataValue is neither a HYABaseNode nor a HYAOLAPDimSelection, so the
    // title argument is blank. dataSource is used only in the dimension-selection branch.
    if (dataValue instanceof HYABaseNode)
    {
      mName = ( (HYABaseNode) dataValue).getDisplayName(false);
    }
    else if (dataValue instanceof HYAOLAPDimSelection)
    {
      mName = HYAOLAPSupport.getDisplayName(dataSource.getLabelModeAlias(), (HYAOLAPDimSelection) dataValue);
    }
    title = res.getString("Dimension_BrowserDialog_Title");
    Object[] arg =
      {
    mName};
    String helpURL = "dimension_browser.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    // MessageFormat puts mName in place of {0} in the bundle pattern. For example, a pattern
    // "Browser - {0}" with mName "Year" gives "Browser - Year". Single quotes in the pattern are
    // MessageFormat escapes, so a literal apostrophe must be written twice there.
    return new HYAGenericAppDialog((fr == null ? defaultParent : fr), myDimBrowserPanel,
                                   MessageFormat.format(title, arg), myBtns, "", helpURL, true, true);
  }

  /**
   * Creates a dialog box for getting the user's login information.
   *
   * @param fr Parent Frame
   * @param uid User ID
   * @param theHint The current status bar hint
   * @param saveChkBox Initial state of the save check box
   * @param allowSave Set to true to allow login data saving
   * @param title The dialog title
   */
  private static final HYAGenericAppDialog MakeLogin(Frame fr, String uid, String theHint, boolean saveChkBox, boolean allowSave, String title)
  {

    HYALoginPanel myLoginPanel;
    String helpURL = "login.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    // The login data is built from uid, the hint and the save-box state. Its second field always
    // starts as an empty string.
    myLoginPanel = new HYALoginPanel(new HYALoginData(uid, "", theHint, saveChkBox), allowSave);

    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myLoginPanel, title, myBtns, "", helpURL, true, true);
  }

  /**
   * Creates a dialog box for getting the user's database login information.
   *
   * @param fr Parent Frame
   * @param uid User ID
   * @param theHint The current status bar hint
   * @param saveChkBox Initial state of the save check box
   * @param allowSave Set to true to allow login data saving
   * @param title The dialog title
   */
  private static final HYAGenericAppDialog MakeEssbaseDBLogin(Frame fr, String uid, String theHint, boolean saveChkBox, boolean allowSave, String title)
  {

    HYALoginPanel myLoginPanel;
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    // Same panel setup as MakeLogin, but with an empty help page.
    myLoginPanel = new HYALoginPanel(new HYALoginData(uid, "", theHint, saveChkBox), allowSave);

    return new HYAGenericAppDialog(( fr==null ?  defaultParent: fr), myLoginPanel, title, myBtns, "", "", true, true);

  }

  /**
   * Creates a new dialog box for the report manager.
   *
   * @param w Parent Window.
   * @param uid User Id.
   * @param session a session.
   * @param reportMgrListener Listener notified on report manager events.
   * @param defaultReportID The unique ID of the default report.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeReportManager(Window w, String uid, HYACSUserSession session, IHYAReportMgrListener reportMgrListener, HYAReportID defaultReportID)
  {
    HYAUIReportManager myReportManager = new HYAUIReportManager(session, uid, reportMgrListener, defaultReportID);
    String helpURL = "report_manager.htm";
    // The buttons are OK and Close, while the save and select forms use Cancel.
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CLOSETEXT};

    // Any Window other than null, a Frame or a JDialog yields null.
    if (w == null || w instanceof Frame)
    {
      return new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myReportManager, res.getString("Report_ManagerDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      return new HYAGenericAppDialog((JDialog) w, myReportManager,
                                     res.getString("Report_ManagerDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else
    {
      return null;
    }
  }

  /**
   * Creates a new dialog for saving a report.
   *
   * @param w Parent Window.
   * @param uid User Id.
   * @param session a session.
   * @param reportMgrListener Listener notified on report manager events.
   * @param defaultReportID The unique ID of the default report.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeReportManagerSave(Window w, String uid, HYACSUserSession session, IHYAReportMgrListener reportMgrListener, HYAReportID defaultReportID)
  {
    HYAReportManagerSave myReportManager = new HYAReportManagerSave(session, uid, reportMgrListener, defaultReportID);
    String helpURL = "report_manager.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    if (w == null || w instanceof Frame)
    {
      return new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myReportManager, res.getString("RM_Save_Report"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      return new HYAGenericAppDialog((JDialog) w, myReportManager, res.getString("RM_Save_Report"),
                                     myBtns, "", helpURL, true, true);
    }
    else
    {
      return null;
    }
  }

  /**
   * Creates a new report manager dialog for selecting a report.
   *
   * @param w Parent Window.
   * @param uid User Id.
   * @param session a session.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeReportManagerSelect(Window w, String uid, HYACSUserSession session)
  {
    // Builds the same HYABaseReportManager from session and uid as MakeReportManagerSelectGroup.
    // Only the title differs, so the panel is not told whether a report or a group is wanted.
    HYABaseReportManager myReportManager = new HYABaseReportManager(session, uid);
    String helpURL = "report_manager.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    if (w == null || w instanceof Frame)
    {
      return new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myReportManager, res.getString("RM_Select_Report"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      return new HYAGenericAppDialog((JDialog) w, myReportManager,
                                     res.getString("RM_Select_Report"), myBtns, "", helpURL, true, true);
    }
    else
    {
      return null;
    }
  }

  /**
   * Creates a new report manager dialog for selecting a report group.
   *
   * @param w Parent Window.
   * @param uid User Id.
   * @param session a session.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeReportManagerSelectGroup(Window w, String uid, HYACSUserSession session)
  {
    // Same panel as MakeReportManagerSelect; only the title key differs.
    HYABaseReportManager myReportManager = new HYABaseReportManager(session, uid);
    String helpURL = "report_manager.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    if (w == null || w instanceof Frame)
    {
      return new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myReportManager, res.getString("Select_Report_GroupDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      return new HYAGenericAppDialog((JDialog) w, myReportManager,
                                     res.getString("Select_Report_GroupDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else
    {
      return null;
    }
  }

  /**
   * Creates a report group chooser.
   *
   * @param w Parent Window.
   * @param uid User Id.
   * @param session a session.
   * @param editOnly set to true to restrict selection to report groups that are editable.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeReportGroupChooser(Window w, String uid, HYACSUserSession session, boolean editOnly)
  {
    HYAReportGroupChooserPanel myReportGroupChooser = new HYAReportGroupChooserPanel(session, uid, editOnly);
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    String title;

    // editOnly picks the title, and the panel receives it as well.
    if (editOnly)
      title = res.getString("Specify_Report_GroupDialog_Title");
    else
      title = res.getString("Select_Report_GroupDialog_Title");

    if (w == null || w instanceof Frame)
    {
      return new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myReportGroupChooser, title, myBtns, "", "", true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      return new HYAGenericAppDialog((JDialog) w, myReportGroupChooser, title, myBtns, "", "", true, true);
    }
    else
    {
      return null;
    }
  }

  /**
   * Creates a new report properties dialog for viewing/changing report data.
   *
   * @param fr Parent frame.
   * @param uid User Id.
   * @param session a session.
   * @param props Report properties.
   * @param groupName Name of the group that the report is currently in.
   * @param editable <code>true</code> if this dialog allows the admin user to modify the assigned groups of the specified report.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeReportProperties(Frame fr, String uid, HYACSUserSession session,
      HYAReportProps props, String groupName, boolean editable)
  {
    HYAReportPropertiesPanel myReportProperties = new HYAReportPropertiesPanel(session, uid, props, groupName, editable);
    String helpURL = "report_properties.htm";
    String[] myBtns = null;
    // A read-only view shows only Cancel, so it has no button that confirms changes.
    if (editable)
    {
      myBtns = new String[2];
      myBtns[0] = HYAGenericAppDialog.OKTEXT;
      myBtns[1] = HYAGenericAppDialog.CANCELTEXT;
    }
    else
    {
      myBtns = new String[1];
      myBtns[0] = HYAGenericAppDialog.CANCELTEXT;
    }
    return new HYAGenericAppDialog((fr == null ? defaultParent : fr), myReportProperties, res.getString("Report_PropertiesDialog_Title"),
                                   myBtns, "", helpURL, true, true);
  }

  /**
   * Creates a new report group properties dialog that allows the admin user to view/change report group data.
   *
   * @param fr Parent frame.
   * @param uid User Id.
   * @param session a session.
   * @param reportGroup Report group properties.
   */
  public static final HYAGenericAppDialog MakeReportGrpProperties(Frame fr, String uid, HYACSBaseSession session, HYAReportGroup reportGroup)
  {
    // The panel constructor takes session, reportGroup, uid, a different order from this method's
    // uid, session, reportGroup.
    HYAReportGrpPropertiesPanel myReportGrpProperties = new HYAReportGrpPropertiesPanel(session, reportGroup, uid);
    String helpURL = "report_group_properties.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myReportGrpProperties,
      res.getString("Report_GroupDialog_Title"), myBtns, "", helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Creates a new report dialog for choosing the layout type.
   *
   * @param fr Parent Frame.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeNewReport(Frame fr, HYACSUserSession session)
  {
    HYANewTemplatePanel myTemplatePanel = new HYANewTemplatePanel(session);
    String helpURL = "display_types_and_layouts_overview.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    return new HYAGenericAppDialog((fr == null ? defaultParent : fr), myTemplatePanel, res.getString("Select_LayoutDialog_Title"),
                                   myBtns, "", helpURL, true, true);
  }

  /**
   * Creates a new properties dialog for viewing/changing olap database data.
   *
   * @param fr Parent frame.
   * @param conn The database connection.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeOLAPDBProperties(Frame fr, Object conn,
      boolean showSecurity,
      boolean showMeasures,
      HYACSUserSession session,
      boolean enable)
  {
    HYAOLAPDatabasePropertiesPanel myPropPanel;
    myPropPanel = new HYAOLAPDatabasePropertiesPanel(conn, showSecurity, showMeasures, session, enable);

    String helpURL = "database_connection_properties.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    HYAGenericAppDialog tmp = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myPropPanel, res.getString("Datasource_PropertiesDialog_Title"), myBtns, "", helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Creates a AddLRO Dialog
   * <p>
   * @param fr Parent Frame
   * @param xmlParserClass Name of the Report Parser
   */
  public static final HYAGenericAppDialog MakeAddLRO(Frame fr, String xmlParserClass)
  {
    HYAAddLROPanel myPanel;
    myPanel = new HYAAddLROPanel(xmlParserClass);

    String helpURL = "linked_reporting_objects.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("AddLRO_Dialog_Title"), myBtns, "", helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Creates a Linked Reporting Objects Dialog
   * <p>
   * @param fr Parent Frame
   * @param dataSource The datasource
   * @param cell The cell whose linked reporting objects are shown
   */
  public static final HYAGenericAppDialog MakeLinkedReportingObjects(Frame fr, HYACSDataSource dataSource, HYAOLAPCell cell)
  {
    HYALRODlgPanel myPanel;
    myPanel = new HYALRODlgPanel(dataSource, cell);
    String helpURL = "linked_reporting_objects.htm";
    String[] myBtns =
      {HYAGenericAppDialog.CLOSETEXT};

    HYAGenericAppDialog tmp = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myPanel,
      res.getString("LRO_Dialog_Title"), myBtns, "", helpURL, true, true);
    // Only a Close button. The dialog is sized to the content panel's minimum size and then fixed.
    tmp.setSize(tmp.getContentPanel().getMinimumSize());
    tmp.setResizable(false);
    return tmp;
  }

  /**
   * Creates a Get Connection dialog
   *
   * @param fr Parent frame.
   * @param session a session.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeGetConnection(Frame fr, Object session)
  {
    HYAGetConnectionPanel myPanel;
    myPanel = new HYAGetConnectionPanel(session);

    String helpURL = "select_database_connection.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("Get_ConnectionDialog_Title"), myBtns, "", helpURL, true, true);
    // setParentDialog must run before the next line, which reaches the OK button through
    // getParentDialog(). OK starts disabled, so it stays off until the panel enables it.
    myPanel.setParentDialog(tmp);
    myPanel.getParentDialog().getOKBtn().setEnabled(false);
    // The dialog is sized to the content panel's minimum size rather than packed, and that size is
    // then fixed.
    tmp.setSize(tmp.getContentPanel().getMinimumSize());
    tmp.setResizable(false);
    return tmp;
  }

  public static final HYAGenericAppDialog MakePrintDlg(Frame fr, HYABaseScreen baseScreen, HYAPrintParams printParams)
  {
    HYAPrintPanel myPrintPanel = new HYAPrintPanel(baseScreen, printParams);
    String helpURL = "printing_overview.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPrintPanel, res.getString("PrintDialog_Title"), myBtns, "", helpURL, true, true);
    tmp.pack();
    // The only print dialog left resizable; the small print dialog below is fixed.
    tmp.setResizable(true);
    return tmp;
  }

  public static final HYAGenericAppDialog MakeSmallPrintDlg(Frame fr)
  {
    HYASmallPrintPanel myPrintPanel;
    myPrintPanel = new HYASmallPrintPanel();

    String helpURL = "printing_overview.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPrintPanel, res.getString("PrintScreenDialog_Title"), myBtns, "", helpURL, true, true);
    tmp.pack();
    tmp.setResizable(false);
    return tmp;
  }

  public static final HYAGenericAppDialog MakeEssbaseLogin(Frame fr, HYACSBaseSession baseSession)
  {
    HYAEssbaseLoginPanel myEssbaseLoginPanel;

    myEssbaseLoginPanel = new HYAEssbaseLoginPanel(baseSession);

    String helpURL = "hyperion_essbase_login.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    HYAGenericAppDialog tmp = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myEssbaseLoginPanel, res.getString("Hyperion_EssbaseDialog_Title"), myBtns, "", helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Creates a HFM Login dialog
   *
   * @param fr Parent frame.
   * @param baseSession a session.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeHFMLogin(Frame fr, HYACSBaseSession baseSession)
  {
    HYAHFMLoginPanel myPanel;
    myPanel = new HYAHFMLoginPanel(baseSession);

    // Reuses the help page of MakeEssbaseLogin.
    String helpURL = "hyperion_essbase_login.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("HFM_Dialog_Title"), myBtns, "", helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Creates a HFM Org/Period Dialog
   *
   * @param fr Parent frame.
   * @param enabled Initial enabled state
   * @param labelMode Label mode
   * @param scenario Scenario list
   * @param year Year list
   * @param period Period list
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeHFMOrgByPeriod(Frame fr, boolean enabled, boolean labelMode, List scenario, List year, List period)
  {
    HYAHFMOrgByPeriodPanel myPanel;
    myPanel = new HYAHFMOrgByPeriodPanel(enabled, labelMode, scenario, year, period);

    // The help page is null rather than an empty string.
    String helpURL = null;
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("HFM_OrgByPeriod_Title"), myBtns, "", helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  public static final HYAGenericAppDialog MakeListEssbaseDatabases(Frame fr, HYAOLAPDatabaseList conns, HYAOLAPDBConnection baseDBConn, String xmlParserClass)
  {
    HYAEssbaseListDatabasesPanel myPanel;
    myPanel = new HYAEssbaseListDatabasesPanel(conns, baseDBConn, xmlParserClass);
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("List_DatabasesDialog_Title"), myBtns, "", "", true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   *
   * @param fr Parent frame.
   * @param apps   The list of HFM applications.
   * @param baseDBConn  The database connection for the HFM applications.
   * @param xmlParserClass  For building the HYAOLAPDatabaseList out of the application list.
   * @return HYAGenericAppDialog
   */
  public static final HYAGenericAppDialog MakeListHFMApplications(Frame fr, List apps, HYAOLAPDBConnection baseDBConn, String xmlParserClass)
  {
    HYAHFMListDatabasesPanel myPanel;
    myPanel = new HYAHFMListDatabasesPanel(apps, baseDBConn, xmlParserClass);
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("List_Apps_Dialog_Title"), myBtns, "", "", true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Creates a User Settings dialog.
   *
   * @param fr parent frame
   * @param session Active session.
   * @param user The admin user being edited.
   * @param props The admin user's properties.
   * @param currentReport Report on the viewer
   * @return A dialog used to change the admin user's property settings.
   */
  public static final HYAGenericAppDialog MakeUserSettings(Frame fr, Object session, HYASecUser user, HYAUserProps props, Object currentReport)
  {
    HYAUIUserSettings panel = new HYAUIUserSettings(session, user, props, currentReport);
    String helpURL = "user_preferences_overview.htm";
    String myBtns[] =
      {HYAGenericAppDialog.APPLYTEXT, HYAGenericAppDialog.CLOSETEXT};
    HYAGenericAppDialog myDlg = new HYAGenericAppDialog((fr == null ? defaultParent : fr), panel, res.getString("User_PreferencesDialog_Title"), myBtns, null, helpURL, true, true);
    // The panel can only be handed its dialog after construction, because the dialog needs the
    // panel first. null is passed where most factories pass an empty string as the fifth argument.
    panel.setParent(myDlg);
    myDlg.setResizable(false);
    return myDlg;
  }

  /**
   * Create a dialog for editing the chart properties.
   * @param fr The parent frame
   * @param chartScreen the chart being edited
   */
  public static final HYAGenericAppDialog MakeChartProperties(Frame fr, Object chartScreen)
  {
    HYAChartPropertiesPanel myPanel;
    myPanel = new HYAChartPropertiesPanel(chartScreen);
    String helpURL = "chart_properties.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.APPLYTEXT, HYAGenericAppDialog.CANCELTEXT};
    // Three buttons, in the order OK, Apply, Cancel.
    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("Chart_PropertiesDialog_Title"), myBtns, "", helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Create a dialog for choosing fill characteristics for a
   * a series or plot.
   * <P>
   * @param fr the parent frame.
   * @param fill The fill object to be edited.
   */
  public static final HYAGenericAppDialog MakeFillDialog(Frame fr, Object fill)
  {
    HYAFillPanel myPanel;
    myPanel = new HYAFillPanel(fill);
    String helpURL = "series_tab_chart_properties.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("FillPropertiesTitle"), myBtns, "", helpURL, true, true);
    // Packed but left resizable.
    tmp.pack();
    return tmp;
  }

  /**
   * Call up a dialog to display a preview of the chart.
   * <P>
   * @param fr the parent dialog.
   * @param chartData the chart data to be used to display the chart.
   * @param source the datasource
   */
  public static final HYAGenericAppDialog MakePreviewChart(JDialog fr, Object chartData, Object source)
  {
    HYASampleChartScreen myPanel;
    myPanel = new HYASampleChartScreen(chartData, source);
    String[] myBtns =
      {HYAGenericAppDialog.CLOSETEXT};
    // The parent is a JDialog and is not replaced by defaultParent when null. This is the only
    // factory here that uses the seven-argument constructor. DISPOSE_ON_CLOSE makes closing the
    // window release it; no other factory here sets a close operation.
    HYAGenericAppDialog tmp = new HYAGenericAppDialog(fr, myPanel, res.getString("Chart_PreviewDialog_Title"), myBtns, "", "", true);
    tmp.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    tmp.pack();
    return tmp;
  }

  /**
   * Create a dialog for selecting a graphic.
   * @param fr the parent frame
   * @param imageIcon The currently loaded image.
   */
  public static final HYAGenericAppDialog MakeLoadGraphic(Frame fr, Object imageIcon, int style)
  {
    HYALoadGraphicPanel myPanel;
    myPanel = new HYALoadGraphicPanel(imageIcon, style);
    String helpURL = "select_graphic.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("Select_GraphicDialog_Title"), myBtns, "", helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  public static final HYAGenericAppDialog MakeLoadGraphic(Frame fr, Object imageIcon, int style, Color bGColor)
  {
    HYALoadGraphicPanel myPanel;
    // Same as the three-argument form, with a background color passed to the panel.
    myPanel = new HYALoadGraphicPanel(imageIcon, style, bGColor);
    String helpURL = "select_graphic.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), myPanel, res.getString("Select_GraphicDialog_Title"), myBtns, "", helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Method to display the font chooser as a dialog.
   * <P>
   * @param fr the parent frame.
   * @param title the title for the dialog.
   * @param mFont The font to be displayed.
   * @param mColor The color to be displayed.
   * @param hasColor whether color can be chosen.
   * @param useDefault whether to display the fontSourceChooser combo box.
   */
  public static final HYAGenericAppDialog MakeFontChooser(Frame fr, String title, Font mFont, Color mColor, boolean hasColor, boolean useDefault)
  {
    // The panel constructor takes useDefault before hasColor, the reverse of this method's
    // parameter order. Keep the swap when changing either side.
    HYAUIFontChooser panel = new HYAUIFontChooser(mFont, mColor, useDefault, hasColor);
    String helpURL = "font_properties.htm";
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), panel, title, myBtns, null, helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Method to display the font chooser as a dialog.
   * <P>
   * @param fr the parent frame.
   * @param title the title for the dialog.
   * @param label The label whose font is edited.
   * @param hasColor whether color can be chosen.
   */
  public static final HYAGenericAppDialog MakeFontChooser(Frame fr, String title, HYALabel label, boolean hasColor)
  {
    HYAUIFontChooser panel = new HYAUIFontChooser(label, hasColor);
    String helpURL = "font_properties.htm";
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), panel, title, myBtns, null, helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Method to display the font chooser as a dialog for multiple cell selection
   * <P>
   * @param fr the parent frame.
   * @param title the title for the dialog.
   * @param label The label whose font is edited.
   * @param hasColor whether color can be chosen.
   * @param supportsBoldItalic whether bold and italic are supported.
   */
  public static final HYAGenericAppDialog MakeFontChooser(Frame fr, String title, HYALabel label, boolean hasColor, boolean supportsBoldItalic)
  {
    // Same as the two-argument label form, with supportsBoldItalic added for panels that edit
    // several cells at once.
    HYAUIFontChooser panel = new HYAUIFontChooser(label, hasColor, supportsBoldItalic);
    String helpURL = "font_properties.htm";
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog((fr == null ? defaultParent : fr), panel, title, myBtns, null, helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  public static final HYAGenericAppDialog MakeFontChooser(Frame fr, String title, Font mFont, boolean useDefault)
  {
    // With color null and hasColor false, this form edits the font alone.
    HYAUIFontChooser panel = new HYAUIFontChooser(mFont, null, useDefault, false);
    String helpURL = "font_properties.htm";
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), panel, title, myBtns, null, helpURL, true, true);
    tmp.setResizable(false);
    tmp.pack();
    return tmp;
  }

  /**
   * Method to display the ADMSubsetDlg
   * <P>
   * @param fr the parent frame.
   * @param dataValue the data value
   * @param member the member
   */
  public static final HYAGenericAppDialog MakeADMSubsetDlg(Frame fr, Object dataValue, Object member)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    String helpURL = "subset_member_selections.htm";
    HYAOLAPADMSubsetDlg mySubsetDlg;
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    // The subset dialog is neither packed nor fixed in size here.
    mySubsetDlg = new HYAOLAPADMSubsetDlg(dataValue, member);

    myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), mySubsetDlg,
      res.getString("SubsetDialog_Title"), myBtns, "", helpURL, true, true);
    return myDlg;

  }

  /**
   * Method to display the ADMTopBottomSelect
   * <P>
   * @param fr the parent frame.
   * @param dataValue the data value
   */
  public static final HYAGenericAppDialog MakeADMTopBottomSelect(Frame fr, Object dataValue)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    String helpURL = "retrieve_only_top_bottom.htm";
    HYAOLAPADMTopBotSelectDlg myTopBotSelectDlg;
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myTopBotSelectDlg = new HYAOLAPADMTopBotSelectDlg(dataValue);

    myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myTopBotSelectDlg,
      res.getString("Retrieve_Only_TopDialog_Title"), myBtns, "", helpURL, true, true);
    return myDlg;

  }

  /**
   * Method to display the ADMRestrict dialog
   * <P>
   * @param fr the parent frame.
   * @param dataValue the data value
   */
  public static final HYAGenericAppDialog MakeADMRestrict(Frame fr, Object dataValue)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    String helpURL = "restrict_data.htm";
    HYAOLAPADMRestrictDlg myRestrictDlg;
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myRestrictDlg = new HYAOLAPADMRestrictDlg(dataValue);

    myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myRestrictDlg,
      res.getString("Restrict_DataDialog_Title"), myBtns, "", helpURL, true, true);
    return myDlg;
  }

  /**
   * Method to display the ADMRestrictColumns dialog
   * <P>
   * @param fr the parent frame.
   * @param dataValue the data value
   * @param result the result
   * @param colNumber the column number
   */
  public static final HYAGenericAppDialog MakeADMRestrictColumns(Frame fr, Object dataValue, Object result, Object colNumber)
  {

    HYAGenericAppDialog myDlg = null; // the generic dialog box
    HYAOLAPADMRestrictColumnsDlg myRestrictColDlg;

    // colNumber is passed to the panel as an Object, unchecked.
    myRestrictColDlg = new HYAOLAPADMRestrictColumnsDlg(dataValue, result, colNumber);
    String helpURL = "restriction_columns.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myRestrictColDlg,
      res.getString("Restriction_ColumnsDialog_Title"), myBtns, "", helpURL, true, true);
    return myDlg;

  }

  /**
   * Create a dialog to import mapping files.
   * @param fr Parent Frame.
   * @return HYAGenericAppDialog    Dialog containing the Import panel.
   */
  public static final HYAGenericAppDialog MakeAdminImportDlg(Frame fr)
  {
    HYAAdminImportPanel myImportPanel = new HYAAdminImportPanel();
    String myBtns[] =
      {HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog((fr == null ? defaultParent : fr), myImportPanel,
                                   res.getString("Admin_Import_Dialog_Title"), myBtns, "", "", true, true);
  }

  /**
   * Create a dialog for the admin system settings.
   * @param fr Parent Frame.
   * @return HYAGenericAppDialog    Dialog containing the system settings panel.
   */
  public static final HYAGenericAppDialog MakeAdminSystemSettingsDlg(Frame fr)
  {
    HYASystemSettingsPanel systemSettingsPanel = new HYASystemSettingsPanel();
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog((fr == null ? defaultParent : fr), systemSettingsPanel,
                                   res.getString("Admin_System_Settings_Title"), myBtns, "", "", true, true);
  }

  /**
   * Creates a TLManager Dialog
   * <p>
   * @param w Parent Window
   * @param dataSource HYACSDataSource
   * @param dimSelName Object
   */
  public static final HYAGenericAppDialog MakeTrafficLightDlg(Window w, HYACSDataSource dataSource, Object dimSelName, Integer theAxis)
  {
    // The short form always opens the traffic-light manager list (useManager true), not the single
    // editor.
    return MakeTrafficLightDlg(w, dataSource, dimSelName, theAxis, true);
  }

  public static final HYAGenericAppDialog MakeTrafficLightDlg(Window w, HYACSDataSource dataSource, HYADTOTrafficLight trafficLight, Object dimSelName, Integer theAxis)
  {
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    String helpURL = "traffic_lighting.htm";
    // In this overload the parent window goes into the panel as well as becoming the dialog owner.
    // w must be null, a Frame or a JDialog, because no other branch assigns dlg before
    // setResizable is called on it.
    HYAAbstractDlgPanel myDlg = new HYATrafficLightingDlgPanel(w, dataSource, trafficLight, dimSelName, theAxis);

    HYAGenericAppDialog dlg = null;
    if (w == null || w instanceof Frame)
    {
      dlg = new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myDlg, res.getString("Traffic_LightingDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else if (w != null && w instanceof JDialog)
    {
      dlg = new HYAGenericAppDialog((JDialog) w, myDlg,
                                    res.getString("Traffic_LightingDialog_Title"), myBtns, "", helpURL, true, true);
    }
    dlg.setResizable(false);
    // A null return means the panel reported it could not be created. The dialog has already been
    // built by then and is simply not returned, so callers must check for null before showing.
    if ( ( (HYATrafficLightingDlgPanel) myDlg).getCouldCreate())
      return dlg;
    else
      return null;
  }

  /**
   * Creates a TLManager Dialog
   * <p>
   * @param w Parent Window
   * @param dataSource HYACSDataSource
   * @param dimSelName Object
   * @param useManager boolean
   */
  public static final HYAGenericAppDialog MakeTrafficLightDlg(Window w, HYACSDataSource dataSource, Object dimSelName, Integer theAxis, boolean useManager)
  {

    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    String helpURL = "traffic_lighting.htm";
    HYAAbstractDlgPanel myDlg = null;

    HYAGenericAppDialog dlg = null;
    // In manager mode the OK/Cancel pair is replaced by one Close button and getCouldCreate is
    // never consulted. This path therefore returns a dialog for any null, Frame or JDialog parent.
    if (useManager)
    {
      myDlg = new HYADTOManagerDlgPanel(dataSource, dimSelName, theAxis, "HYADTOTrafficLights", false);
      myBtns = new String[] {HYAGenericAppDialog.CLOSETEXT};
      if (w == null || w instanceof Frame)
      {
        dlg = new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
          myDlg, res.getString("Traffic_LightingManagerDialog_Title"), myBtns, "", helpURL, true, true);
      }
      else if (w != null && w instanceof JDialog)
      {
        dlg = new HYAGenericAppDialog((JDialog) w, myDlg,
                                      res.getString("Traffic_LightingManagerDialog_Title"), myBtns, "", helpURL, true, true);
      }
    }
    else
    {
      // The editor branch keeps OK/Cancel and, further down, returns null when its panel reports
      // it could not be created.
      myDlg = new HYATrafficLightingDlgPanel(w, dataSource, dimSelName, theAxis);
      if (w == null || w instanceof Frame)
      {
        dlg = new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
          myDlg, res.getString("Traffic_LightingDialog_Title"), myBtns, "", helpURL, true, true);
      }
      else if (w != null && w instanceof JDialog)
      {
        dlg = new HYAGenericAppDialog((JDialog) w, myDlg,
                                      res.getString("Traffic_LightingDialog_Title"), myBtns, "", helpURL, true, true);
      }
    }
    dlg.setResizable(false);
    if (!useManager)
    {
      if ( ( (HYATrafficLightingDlgPanel) myDlg).getCouldCreate())
        return dlg;
      else
        return null;
    }
    else
      return dlg;
  }

  /**
   * Creates a ShowHideDlg Dialog
   * <p>
   * @param fr Parent FRame
   * @param dataSource HYACSDataSource
   * @param dimSelName       Object
   */
  public static final HYAGenericAppDialog MakeShowHideDlg(Frame fr, HYACSDataSource dataSource, Object dimSelName, Integer theAxis)
  {
    // The short form defaults to the show/hide manager list.
    return MakeShowHideDlg(fr, dataSource, dimSelName, theAxis, true);
  }

  /**
   * Creates a ShowHideDlg Dialog
   * <p>
   * @param fr Parent FRame
   * @param dataSource HYACSDataSource
   * @param dimSelName       Object
   */
  public static final HYAGenericAppDialog MakeShowHideDlg(Frame fr, HYACSDataSource dataSource, HYADTOShowHide showHide, Object dimSelName, Integer theAxis)
  {

    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    String helpURL = "show_hide_only.htm";
    HYAShowHideDlgPanel myDlg = new HYAShowHideDlgPanel(dataSource, showHide, dimSelName, theAxis);
    // Unlike the sort and traffic-light editors, creation is checked before any dialog is built,
    // so no dialog exists on the null path. This dialog is also the only show/hide dialog left
    // resizable.
    if (myDlg.getCouldCreate())
    {
      HYAGenericAppDialog dlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myDlg,
        res.getString("Show_Hide_OnlyDialog_Title"), myBtns, "", helpURL, true, true);
      dlg.setResizable(true);
      return dlg;
    }
    else
      return null;
  }

  /**
   * Creates a ShowHideDlg Dialog
   * <p>
   * @param fr Parent FRame
   * @param dataSource HYACSDataSource
   * @param dimSelName       Object
   * @param useManager boolean
   */
  public static final HYAGenericAppDialog MakeShowHideDlg(Frame fr, HYACSDataSource dataSource, Object dimSelName, Integer theAxis, boolean useManager)
  {
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAAbstractDlgPanel myDlg = null;

    HYAGenericAppDialog dlg = null;
    if (useManager)
    {
      // The manager shows a single Close button. Both branches of this overload pass an empty help
      // page, while the DTO overload above uses show_hide_only.htm.
      myDlg = new HYADTOManagerDlgPanel(dataSource, dimSelName, theAxis, "HYADTOShowHides", true);
      myBtns = new String[] {HYAGenericAppDialog.CLOSETEXT};
      dlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myDlg,
        res.getString("Show_Hide_OnlyManagerDialog_Title"), myBtns, "", "", true, true);
    }
    else
    {
      myDlg = new HYAShowHideDlgPanel(dataSource, dimSelName, theAxis);
      dlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myDlg,
        res.getString("Show_Hide_OnlyDialog_Title"), myBtns, "", "", true, true);
    }
    dlg.setResizable(false);
    if (!useManager)
    {
      // A null return means the show/hide panel could not be created. The manager path above never
      // returns null.
      if ( ( (HYAShowHideDlgPanel) myDlg).getCouldCreate())
        return dlg;
      else
        return null;
    }
    else
      return dlg;
  }

  /**
   * Create a Sort Dialog
   * <p>
   * @param fr Parent Frame
   * @param dataSource HYACSDataSource
   * @param theAxis Integer
   */
  public static final HYAGenericAppDialog MakeSortDlg(Frame fr, HYACSDataSource dataSource, Integer theAxis)
  {

    // The short form defaults to the sorting manager list.
    return MakeSortDlg(fr, dataSource, theAxis, true);
  }

  /**
   * Create a Sort Dialog
   * <p>
   * @param fr Parent Frame
   * @param dataSource HYACSDataSource
   * @param sort HYADTOSort
   * @param theAxis Integer
   */
  public static final HYAGenericAppDialog MakeSortDlg(Frame fr, HYACSDataSource dataSource, HYADTOSort sort, Integer theAxis)
  {

    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    String helpURL = "client_side_sorting.htm";
    HYAAbstractDlgPanel myDlg = new HYASortDlgPanel(dataSource, sort, theAxis);

    HYAGenericAppDialog dlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myDlg,
      res.getString("SortingDialog_Title"), myBtns, "", helpURL, true, true);

    dlg.setResizable(false);
    // A null return means the sort panel could not be created. The dialog built above is dropped.
    if ( ( (HYASortDlgPanel) myDlg).getCouldCreate())
      return dlg;
    else
      return null;
  }

  /**
   * Create a Sort Dialog
   * <p>
   * @param fr Parent Frame
   * @param dataSource HYACSDataSource
   * @param theAxis Integer
   * @param useManager boolean
   */
  public static final HYAGenericAppDialog MakeSortDlg(Frame fr, HYACSDataSource dataSource, Integer theAxis, boolean useManager)
  {

    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAAbstractDlgPanel myDlg = null;

    HYAGenericAppDialog dlg = null;
    String helpURL = "client_side_sorting.htm";
    if (useManager)
    {
      // The manager panel receives null for the dimension-selection argument, unlike the
      // traffic-light and show/hide managers, which are given dimSelName.
      myDlg = new HYADTOManagerDlgPanel(dataSource, null, theAxis, "HYADTOSorting", true);
      myBtns = new String[] {HYAGenericAppDialog.CLOSETEXT};
      dlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myDlg,
        res.getString("SortingManagerDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else
    {
      myDlg = new HYASortDlgPanel(dataSource, theAxis);
      dlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myDlg,
        res.getString("SortingDialog_Title"), myBtns, "", helpURL, true, true);
    }

    dlg.setResizable(false);
    if (!useManager)
    {
      if ( ( (HYASortDlgPanel) myDlg).getCouldCreate())
        return dlg;
      else
        return null;
    }
    else
    {
      return dlg;
    }
  }

  /**
   * creates a Data Format Dialog
   * <p>
   * @param fr Parent Frame
   * @param dataSource HYACSDataSource
   * @param theAxis Integer
   */
  public static final HYAGenericAppDialog MakeDataFormatDlg(Frame fr, HYACSDataSource dataSource, Integer theAxis)
  {
    // The short form defaults to the data-format manager list.
    return MakeDataFormatDlg(fr, dataSource, theAxis, true);
  }

  /**
   * creates a Data Format Dialog
   * <p>
   * @param fr Parent Frame
   * @param dataSource HYACSDataSource
   * @param format HYADTOFormat
   * @param theAxis Integer
   */
  public static final HYAGenericAppDialog MakeDataFormatDlg(Frame fr, HYACSDataSource dataSource, HYADTOFormat format, Integer theAxis)
  {

    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    String helpURL = "data_formatting.htm";
    // getCouldCreate is never checked for the data-format editor, so this overload always returns
    // a dialog.
    HYAAbstractDlgPanel myDlg = new HYADataFormatDlgPanel(dataSource, format, theAxis);

    HYAGenericAppDialog dlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myDlg,
      res.getString("Data_FormattingDialog_Title"), myBtns, "", helpURL, true, true);

    dlg.setResizable(false);
    return dlg;
  }

  /**
   * creates a Data Format Dialog
   * <p>
   * @param fr Parent Frame
   * @param dataSource HYACSDataSource
   * @param theAxis Integer
   * @param useManager boolean
   */
  public static final HYAGenericAppDialog MakeDataFormatDlg(Frame fr, HYACSDataSource dataSource, Integer theAxis, boolean useManager)
  {

    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    String helpURL = "data_formatting.htm";
    HYAAbstractDlgPanel myDlg = null;

    HYAGenericAppDialog dlg = null;
    if (useManager)
    {
      // The manager gets a null dimension selection and one Close button, as the sorting manager
      // does.
      myDlg = new HYADTOManagerDlgPanel(dataSource, null, theAxis, "HYADTOFormats", true);
      myBtns = new String[] {HYAGenericAppDialog.CLOSETEXT};
      dlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myDlg,
        res.getString("Data_FormattingManagerDialog_Title"), myBtns, "", helpURL, true, true);
    }
    else
    {
      myDlg = new HYADataFormatDlgPanel(dataSource, theAxis);
      dlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myDlg,
        res.getString("Data_FormattingDialog_Title"), myBtns, "", helpURL, true, true);
    }

    dlg.setResizable(false);
    return dlg;
  }

  /**
   * creates a Format Dialog
   * <p>
   * @param fr Parent Frame
   * @param userSession Session based on application type
   */
  public static final HYAGenericAppDialog MakeNumericFormatChooserDlg(Frame fr
      , HYACSUserSession userSession
)
  {
    String myBtns[] =
    {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    // userSession must be a HYACSBaseSession at run time, or the cast throws ClassCastException.
    // The panel starts from the display data in the session's user settings.
    HYAFormatChooserPanel myFormatChooser = new HYAFormatChooserPanel( ( (HYACSBaseSession) userSession).getUserProps()
                                                                     .getUserSettings().getDisplayData());

    HYAGenericAppDialog myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myFormatChooser,
      res.getString("Numeric_FormatDialog_Title"), myBtns, "", "", true, true);
    myDlg.setResizable(false);
    return myDlg;
  }

  /**
   * creates a Format Dialog
   * <p>
   * @param fr Parent Frame
   */

  public static final HYAGenericAppDialog MakeNumericFormatChooserDlg(Frame fr,
      DecimalFormat currentFormat,
      double multiplyer,
      boolean replaceMissingWithText,
      String replacementText,
      boolean useNegativeFormatting, Color color)
  {
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    // The panel starts from the given format, multiplier, missing-value text and
    // negative-formatting settings, and from the color. Nothing here validates them.
    HYAFormatChooserPanel myFormatChooser = new HYAFormatChooserPanel(
      currentFormat, multiplyer, replaceMissingWithText, replacementText, useNegativeFormatting, color);

    HYAGenericAppDialog myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myFormatChooser,
      res.getString("Numeric_FormatDialog_Title"), myBtns, "", "", true, true);

    myDlg.setResizable(false);
    return myDlg;
  }

  /**
   * creates a CalcsDialog
   * <p>
   * @param fr Parent Frame
   * @param dataSource HYACSDataSource
   * @param dimSelName Object
   */
  public static final HYAGenericAppDialog MakeCalcsDialog(Frame fr, HYACSDataSource dataSource, Object dimSelName, Integer theAxis)
  {

    String helpURL = "calculations_overview.htm";
    String myBtns[] =
      {HYAGenericAppDialog.CLOSETEXT};
    // Calculations are offered only as a manager list here. The single Close button is the only
    // exit.
    HYADTOManagerDlgPanel myCalcsPanel = new HYADTOManagerDlgPanel(dataSource, dimSelName, theAxis, "HYADTOCalcs", true);
    HYAGenericAppDialog myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myCalcsPanel,
      res.getString("CalcManagerDialog_Title"), myBtns, "", helpURL, true, true);
    return myDlg;
  }

  /**
   * creates a CalcDefnDialog
   * <p>
   * @param fr Parent Frame
   * @param source HYACSDataSource
   * @param calcs Object
   * @param calcDefn Object
   * @param dimSelName Object
   * @param theAxis Integer
   */
  public static final HYAGenericAppDialog MakeCalcDefnDialog(Frame fr, HYACSDataSource source, Object calcs,
      Object calcDefn, Object dimSelName, Integer theAxis)
  {
    String helpURL = "calculations_overview.htm";
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYADefineCalcDlgPanel myCalcDefnPanel = new HYADefineCalcDlgPanel(source, calcs, calcDefn, dimSelName, theAxis);
    HYAGenericAppDialog myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myCalcDefnPanel,
      res.getString("CalcDefnDialog_Title"), myBtns, "", helpURL, true, true);
    return myDlg;
  }

  /**
   * creates a Spread Sheet Options Dialog
   * <p>
   * @param fr Parent Frame
   * @param settings Object - User's Settings
   */
  public static final HYAGenericAppDialog MakeSpreadSheetOptionsDlg(Frame fr, Object settings)
  {
    HYASpreadSettingsPanel mySpreadSettingsPanel;
    mySpreadSettingsPanel = new HYASpreadSettingsPanel(settings);
    String helpURL = "spreadsheet_options.htm";
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), mySpreadSettingsPanel,
      res.getString("Spreadsheet_OptionsDialog_Title"), myBtns, "", helpURL, true, true);
    myDlg.setResizable(false);
    return myDlg;
  }

  /**
   * creates a Spread Sheet Options Dialog
   * <p>
   * @param fr Parent Frame
   * @param settings Object - User's Settings
   * @param spreadScreen Object
   */
  public static final HYAGenericAppDialog MakeSpreadSheetOptionsDlg(Frame fr, Object settings, Object spreadScreen)
  {

    HYASpreadSettingsPanel mySpreadSettingsPanel;
    mySpreadSettingsPanel = new HYASpreadSettingsPanel(settings, spreadScreen);
    String helpURL = "spreadsheet_options.htm";
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.APPLYTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), mySpreadSettingsPanel,
      res.getString("Spreadsheet_OptionsDialog_Title"), myBtns, "", helpURL, true, true);
    myDlg.setResizable(false);
    return myDlg;
  }

  /**
   * Creates a Dialog for changing the table column width.
   * @param fr  parent frame
   * @param width The current column width
   * @return HYAGenericAppDialog.
   */
  public static final HYAGenericAppDialog MakeColumnWidthDlg(Frame fr, int width)
  {

    HYATableColumnWidthPanel myTableColumnWidthPanel = new HYATableColumnWidthPanel(width);
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myTableColumnWidthPanel,
      res.getString("Change_Column_WidthsDialog_Title"), myBtns, "", "", true, true);
    myDlg.setResizable(false);
    return myDlg;
  }

  public static final HYAGenericAppDialog MakeOLAPDBSecurityDlg(Frame fr, HYAUser user, HYAOLAPDatabase db) throws HYAException
  {

    // An HYAException thrown during construction propagates, and no dialog is returned.
    HYAOLAPDatabaseSecurityPanel olapSecurityPanel = new HYAOLAPDatabaseSecurityPanel(user, db);
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), olapSecurityPanel,
      res.getString("OLAP_DatabaseDialog_Title"), myBtns, "", "", true, true);
  }

  public static final HYAGenericAppDialog MakeAdminChangeDBLoginDlg(Frame fr, String loginID) throws HYAException
  {

    // Reuses the title key of MakeEssbaseLogin. An HYAException thrown during construction
    // propagates.
    HYAAdminChangeDBLoginPanel loginPanel = new HYAAdminChangeDBLoginPanel(loginID);
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), loginPanel,
      res.getString("Hyperion_EssbaseDialog_Title"), myBtns, "", "", true, true);
  }

  public static final HYAGenericAppDialog MakeOLAPDBMeasuresDlg(Frame fr, HYAOLAPDatabase db, int userID) throws HYAException
  {

    HYAOLAPDatabaseMeasuresPanel olapMeasurePanel = new HYAOLAPDatabaseMeasuresPanel(db, userID);
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog dlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), olapMeasurePanel,
      res.getString("OLAP_DatabaseDialog_Title"), myBtns, "", "", true, true);
    // A fixed 500 by 300 pixel size replaces pack(), and the dialog stays resizable.
    dlg.setSize(500, 300);
    return dlg;
  }

  public static final HYAGenericAppDialog MakeTLColorChooser(Frame fr, Object color, Object colorList)
  {

    HYATLColorChooserPanel myTLColorChooserPanel;
    myTLColorChooserPanel = new HYATLColorChooserPanel(color, colorList);

    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myTLColorChooserPanel,
      res.getString("Choose_ColorDialog_Title"), myBtns, "", "", true, true);
  }

  public static final HYAGenericAppDialog MakeConfirmRemoveDataSource(Frame fr, Boolean safeToRemove)
  {

    HYAConfirmRemoveDataSourcePanel myConfirmRemoveDataSourcePanel;
    myConfirmRemoveDataSourcePanel = new HYAConfirmRemoveDataSourcePanel(safeToRemove);

    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myConfirmRemoveDataSourcePanel,
      res.getString("Remove_DataSourceDialog_Title"), myBtns, "", "", true, true);
  }

  /**
   * Create a dialog for editing the label.
   */
  public static final HYAGenericAppDialog MakeEditJLabelDialog(Frame fr, JLabel label)
  {
    HYAJLabelEditorPanel myHYAJLabelEditorPanel;
    myHYAJLabelEditorPanel = new HYAJLabelEditorPanel(label);
    String helpURL = "label_object.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog myDlg = new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myHYAJLabelEditorPanel,
      res.getString("Label_TextDialog_Title"), myBtns, "", helpURL, true, true);

    return myDlg;
  }

  public static final HYAGenericAppDialog MakeEditJTextAreaDialog(Frame fr, JTextArea textArea)
  {
    // The short form passes label false, which selects the text-object help page.
    return MakeEditJTextAreaDialog(fr, textArea, false);
  }

  /**
   * Create a dialog for editing the text area.
   */
  public static final HYAGenericAppDialog MakeEditJTextAreaDialog(Frame fr, JTextArea textArea, boolean label)
  {
    HYAJTextAreaEditorPanel myHYAJTextAreaEditorPanel;
    myHYAJTextAreaEditorPanel = new HYAJTextAreaEditorPanel(textArea, label);

    String helpURL = "text_object.htm";
    // A true label switches the help page to the label one; it is also passed to the panel.
    if(label) helpURL = "label_object.htm";
    
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myHYAJTextAreaEditorPanel,
      res.getString("TextAreaDialog_Title"), myBtns, "", helpURL, true, true);
  }

  /**
   * Create a dialog for editing the split pane.
   */
  public static final HYAGenericAppDialog MakeEditJSplitPaneDialog(Frame fr, JSplitPane splitPane)
  {
    HYAJSplitPaneEditorPanel myHYAJSplitPaneEditorPanel;
    myHYAJSplitPaneEditorPanel = new HYAJSplitPaneEditorPanel(splitPane);

    String helpURL = "splitter_object.htm";
    String myBtns[] =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myHYAJSplitPaneEditorPanel,
      res.getString("Split_PanelDialog_Title"), myBtns, "", helpURL, true, true);
  }

  /**
   * Creates the Service Dispatcher dialog box.
   * <p>
   * @param w         Parent Window
   * @param serviceDispatcher HYAFDServiceDispatcher Object starting the dialog.
   */
  public static final HYAGenericAppDialog MakeServiceDispatcherDialog(Window w, HYAFDServiceDispatcher serviceDispatcher)
  {
    HYAServiceDispatcherPanel myHYAServiceDispatcherPanel = new HYAServiceDispatcherPanel(serviceDispatcher);
    String helpURL = "services_button_object.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    // Null, a Frame or a JDialog is handled; any other Window yields null.
    if (w == null || w instanceof Frame)
      return new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myHYAServiceDispatcherPanel, res.getString("ServiceDialog_Title"), myBtns, "", helpURL, true, true);
    else if (w != null && w instanceof JDialog)
      return new HYAGenericAppDialog((JDialog) w, myHYAServiceDispatcherPanel,
                                     res.getString("ServiceDialog_Title"), myBtns, "", helpURL, true, true);
    else
      return null;

  }

  public static final HYAGenericAppDialog MakeDatasourceLinkDialog(Window w, HYAViewDisplay sourceViewDisplay, HYAViewDisplay targetViewDisplay)
  {
    HYADatasourceLinkPanel myHYADatasourceLinkPanel = new HYADatasourceLinkPanel(sourceViewDisplay, targetViewDisplay);
    String helpURL = "welcome.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    if (w == null || w instanceof Frame)
      return new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myHYADatasourceLinkPanel, res.getString("Datasource_Link_Title"), myBtns, "", helpURL, true, true);
    else if (w != null && w instanceof JDialog)
      return new HYAGenericAppDialog((JDialog) w, myHYADatasourceLinkPanel,
                                     res.getString("Datasource_Link_Title"), myBtns, "", helpURL, true, true);
    else
      return null;

  }

  public static final HYAGenericAppDialog MakeEditMemberDisplayNameForSubscriptionDialog(Frame fr, HYAFDSubscriptionController subscriptionController, HYAOLAPMemberWrapper memberWrapper)
  {
    HYAEditMemberDisplayNameForSubscriptionPanel myHYAEditMemberDisplayNameForSubscriptionPanel = new HYAEditMemberDisplayNameForSubscriptionPanel(subscriptionController, memberWrapper);
    String helpURL = "label_object.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myHYAEditMemberDisplayNameForSubscriptionPanel,
      res.getString("SubscriptionDialog_EditMemberDisplayName_Title"), myBtns, "", helpURL, true, true);
  }

  public static final HYAGenericAppDialog MakeSubscriptionControllerSelectDataSourceDialog(Frame fr, HYAFDSubscriptionController subscriptionController, HYACSReport csReport)
  {
    HYASubscriptionControllerSelectDataSourcePanel myHYASubscriptionControllerSelectDataSourcePanel = new HYASubscriptionControllerSelectDataSourcePanel(subscriptionController, csReport);
    String helpURL = "select_data_source_dialog_box.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    HYAGenericAppDialog tmp = new HYAGenericAppDialog( (fr==null?defaultParent:fr), myHYASubscriptionControllerSelectDataSourcePanel,
      res.getString("SubscriptionDialog_SelectDataSource_Title"), myBtns, "", helpURL, true, true);
    // Same two-step wiring as MakeGetConnection. The panel can reach its dialog only after this
    // call.
    myHYASubscriptionControllerSelectDataSourcePanel.setParentDialog(tmp);
    return tmp;
  }

  public static final HYAGenericAppDialog MakeSubscriptionControllerSelectDimensionDialog(Frame fr, HYAFDSubscriptionController subscriptionController, HYACSReport csReport)
  {
    HYASubscriptionControllerSelectDimensionPanel myHYASubscriptionControllerSelectDimensionPanel = new HYASubscriptionControllerSelectDimensionPanel(subscriptionController, csReport);
    String helpURL = "select_dimension_dialog_box.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    HYAGenericAppDialog tmp = new HYAGenericAppDialog( (fr==null?defaultParent:fr), myHYASubscriptionControllerSelectDimensionPanel,
      res.getString("SubscriptionDialog_SelectDimension_Title"), myBtns, "", helpURL, true, true);
    // Same two-step wiring as the data-source dialog above.
    myHYASubscriptionControllerSelectDimensionPanel.setParentDialog(tmp);
    return tmp;
  }

  /**
   * Creates the HTML Component dialog box.
   * <p>
   * @param w         Parent Window
   * @param htmlComponent HYAHTMLComponent Object starting the dialog.
   */
  public static final HYAGenericAppDialog MakeEditHTMLComponentDialog(Window w, HYAHTMLComponent htmlComponent)
  {
    HYAEditHTMLComponentPanel myHYAEditHTMLComponentPanel = new HYAEditHTMLComponentPanel(htmlComponent);
    String helpURL = "welcome.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    // Both parent branches fix the dialog size.
    if (w == null || w instanceof Frame)
    {
      HYAGenericAppDialog myDlg = new HYAGenericAppDialog(( w==null ?  defaultParent: ( Frame )w),
        myHYAEditHTMLComponentPanel, res.getString("HTMLComponentDialog_Title"), myBtns, "", helpURL, true, true);
      myDlg.setResizable(false);
      return myDlg;
    }
    else if (w != null && w instanceof JDialog)
    {
      HYAGenericAppDialog myDlg = new HYAGenericAppDialog( (JDialog) w,
        myHYAEditHTMLComponentPanel, res.getString("HTMLComponentDialog_Title"), myBtns, "", helpURL, true, true);
      myDlg.setResizable(false);
      return myDlg;
    }
    else
      return null;

  }

  public static final HYAGenericAppDialog MakeSubscriptionControllerSelectMemberDialog(Frame fr, HYAFDSubscriptionController subscriptionController, HYACSReport csReport)
  {
    HYASubscriptionControllerSelectMemberPanel myHYASubscriptionControllerSelectMemberPanel = new HYASubscriptionControllerSelectMemberPanel(subscriptionController, csReport);
    String helpURL = "custom_reports_overview.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};

    String title = null;
    // getGuiType() must be non-null. The comparison with BUTTON ignores case, so any casing of the
    // same text picks the button title.
    title = (subscriptionController.getGuiType()
                                   .equalsIgnoreCase(HYAFDSubscriptionController.BUTTON)
             ? res.getString("SubscriptionBtnDialog_SelectMember_Title")
             : res.getString("SubscriptionDialog_SelectMember_Title")
);
    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myHYASubscriptionControllerSelectMemberPanel,
      title, myBtns, "", helpURL, true, true);
  }

  public static final HYAGenericAppDialog MakeEditViewDisplayDialog(Frame fr, HYAViewDisplay viewDisplay, HYACSUserSession userSession, HYACSReport csReport, HYAGUIReport guiReport)
  {
    HYAViewDisplayEditorPanel myHYAViewDisplayEditorPanel;
    myHYAViewDisplayEditorPanel = new HYAViewDisplayEditorPanel(viewDisplay, userSession, csReport, guiReport);
    String helpURL = "data_objects.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myHYAViewDisplayEditorPanel,
      res.getString("View_PropertiesDialog_Title"), myBtns, "", helpURL, true, true);
  }

  public static final HYAGenericAppDialog MakeMemberSearchDialog(Window w, HYAOLAPMember member)
  {
    HYAMemberSearchPanel myHYAMemberSearchPanel = new HYAMemberSearchPanel(member);
    String helpURL = "welcome.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    // Not packed or fixed in size. Any Window other than null, a Frame or a JDialog yields null.
    if (w == null || w instanceof Frame)
    {
      HYAGenericAppDialog myDlg = new HYAGenericAppDialog(( w==null ?  defaultParent: (Frame)w),
        myHYAMemberSearchPanel, res.getString("SearchDialog_Title"), myBtns, "", helpURL, true, true);

      return myDlg;
    }
    else if (w != null && w instanceof JDialog)
    {
      HYAGenericAppDialog myDlg = new HYAGenericAppDialog( (JDialog) w,
        myHYAMemberSearchPanel, res.getString("SearchDialog_Title"), myBtns, "", helpURL, true, true);

      return myDlg;

    }
    else
      return null;

  }
  /**
   * A Choice dialog box.
   * @param fr Parent Frame
   * @param choices  A List of TL_Dimension Wrappers
   */
  public static final HYAGenericAppDialog MakeTLDimSelectionDlg(Frame fr, List choices)
  {
    String title = res.getString("TL_DimensionDialog_Title");
    String desc = res.getString("Select_TL_DimensionMsg");

    // Index 0 preselects the first choice. The panel title and message differ from the window
    // title below.
    HYAComboChoiceDlg myChoiceDlg = new HYAComboChoiceDlg(choices, 0, title,desc);
    String helpURL = "pinboard_designer_interface.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog( (fr == null ? defaultParent : fr), myChoiceDlg,
                                    res.getString("Choose_TL_DimensionDialog_Title"), myBtns, "", helpURL, true, true);
  }
  /**
   * Creates a new Pinboard Designer dialog box.
   * <p>
   * @param fr               Parent Frame
   * @param dataSource       Pinboard's DataSource
   * @param pbData           The HYAPinboardData for the Pinboard
   * @param pbScreen         The HYAPinboardScreen being edited
   * @param pageMgr          A reference to the Pinboard's HYAPageManager
   */
  public static final HYAGenericAppDialog MakePinboardDesigner(Frame fr,
    HYACSDataSource dataSource,
    HYAPinboardData pbData,
    HYAPinboardScreen pbScreen,
    HYAPageManager pageMgr)
  {
    // The designer receives the page manager along with the pinboard data and screen.
    HYAPinboardDesigner pbDesigner = new HYAPinboardDesigner(dataSource, pbData, pbScreen, pageMgr);
    String helpURL = "creating_pinboards_overview.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog((fr == null ? defaultParent : fr), pbDesigner,
                                   res.getString("Pinboard_DesignerDialog_Title"), myBtns, "", helpURL, true, true);
  }

  /**
   * Creates a new PinImages dialog box.
   * <p>
   * @param fr               Parent Frame
   * @param pbData           The HYAPinboardData for the Pinboard
   * @param pinImageIndex    Index of the pin image to initialize the dialog with.
   */
  public static final HYAGenericAppDialog MakePinImagesDialog(Frame fr, HYAPinboardData pbData, int pinImageIndex)
  {
    // pinImageIndex is passed to the panel unchecked.
    HYAPinImagesPanel pinImagesPanel = new HYAPinImagesPanel(pbData, pinImageIndex);
    String helpURL = "select_pin.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog((fr == null ? defaultParent : fr), pinImagesPanel,
                                   res.getString("Select_Pin_ImagesDialog_Title"), myBtns, "", helpURL, true, true);
  }

  /**
   * Creates a new Pin Designer dialog box.
   * <p>
   * @param fr               Parent Frame
   * @param pinImage         HYAPinImage being edited
   */
  public static final HYAGenericAppDialog MakePinDesigner(Frame fr, HYAPinImage pinImage)
  {
    HYAPinDesigner pinDesigner = new HYAPinDesigner(pinImage);
    String helpURL = "creating_an_image_pin.htm";
    String[] myBtns =
      {HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT};
    return new HYAGenericAppDialog((fr == null ? defaultParent : fr), pinDesigner,
                                   res.getString("Pin_DesignerDialog_Title"), myBtns, "", helpURL, true, true);
  }

  /**
   * Generic wrapper for JOptionPane.showOptionDialog method so we can ensure
   * that a default parent is used where no parent is supplied.
   *
   * @param c The parent component for the dialog.
   * @param message The description of the dialog.
   * @param title The title for the dialog.
   * @param optionType The option type.
   * @return Returns the user selection of OK or Cancel.
   */
  public static int showConfirmDialog(IHYADialogOnShowListener onShowListener, Component c, Object message, String title, int optionType)
  {
    // A non-null listener is asked first. When its result says not to show, its modal result is
    // returned as if the user had picked it, and no dialog appears. The listener must return a
    // non-null result, because getShowDialog() is called on it directly.
    if (onShowListener != null)
    {
      HYADialogOnShowResult onShowResult = onShowListener.onShowConfirmDialog(c, message, title, optionType);
      if (onShowResult.getShowDialog() == false)
      {
        return onShowResult.getModalResult();
      }
    }
    // JOptionPane.showOptionDialog returns the index of the pressed button in the options array,
    // or JOptionPane.CLOSED_OPTION (-1) when the window is closed without a choice. With a
    // two-entry yes/no array, the first button returns 0, which equals YES_OPTION, and the second
    // returns 1, which equals NO_OPTION. The first translated entry is preselected, and
    // PLAIN_MESSAGE shows no icon. getTranslationArray is called twice with the same optionType,
    // so both calls must yield matching arrays.
    return JOptionPane.showOptionDialog(( c==null ?  defaultParent: c), message, title, optionType,
                                        JOptionPane.PLAIN_MESSAGE, null,
                                        HYAOptionPane.getTranslationArray(optionType),
                                        HYAOptionPane.getTranslationArray(optionType)[0]);
  }

  /**
   * Generic wrapper for JOptionPane.showConfirmDialog method so we can ensure
   * that a default parent is used where no parent is supplied.
   *
   * @param c The parent component for the dialog.
   * @param message The description of the dialog.
   * @param title The title for the dialog.
   * @param optionType The option type.
   * @param msgType the type of message to be displayed.
   * @return Returns the user selection of OK or Cancel.
   */
  public static int showConfirmDialog(IHYADialogOnShowListener onShowListener, Component c, Object message, String title, int optionType, int msgType)
  {
    // The listener gets the same onShowConfirmDialog call as the five-argument overload and is not
    // told msgType, so it cannot tell the two overloads apart.
    if (onShowListener != null)
    {
      HYADialogOnShowResult onShowResult = onShowListener.onShowConfirmDialog(c, message, title, optionType);
      if (onShowResult.getShowDialog() == false)
      {
        return onShowResult.getModalResult();
      }
    }
    // Here Swing supplies its own button labels, not the translation array. The return is one of
    // JOptionPane's YES_OPTION, NO_OPTION, CANCEL_OPTION, OK_OPTION or CLOSED_OPTION values.
    return JOptionPane.showConfirmDialog(( c==null ?  defaultParent: c), message, title, optionType, msgType);
  }

  /**
   * This is the single Close button shared by the warning, info and error dialogs. The array is
   * public and shared, so changing an element changes the button in all three.
   */
  public final static Object[] OPTIONS =
    {HYAGenericAppDialog.CLOSETEXT};

  /**
   * A wrapper for the JOptionPane.showOptionDialog method so we can ensure
   * that a default parent is used where no parent is supplied.
   *
   * @param c The parent component for the dialog
   * @param message The description of the dialog.
   * @param title The title for the dialog.
   */
  public static void showWarningDialog(IHYADialogOnShowListener onShowListener, Component c, Object message, String title)
  {
    // Returns without showing anything when a listener suppresses the dialog. The pressed-button
    // index from showOptionDialog is not used, because Close is the only choice.
    if (onShowListener != null)
    {
      HYADialogOnShowResult onShowResult = onShowListener.onShowWarningDialog(c, message, title);
      if (onShowResult.getShowDialog() == false)
      {
        return;
      }
    }
    JOptionPane.showOptionDialog(( c==null ?  defaultParent: c), message, title,
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.WARNING_MESSAGE,
                                 null,
                                 OPTIONS,
                                 OPTIONS[0]);

  }

  /**
   * A wrapper for the JOptionPane.showOptionDialog method so we can ensure
   * that a default parent is used where no parent is supplied.
   *
   * @param c The parent component for the dialog
   * @param message The description of the dialog.
   * @param title The title for the dialog.
   */
  public static void showInfoDialog(IHYADialogOnShowListener onShowListener, Component c, Object message, String title)
  {
    // Same interception as showWarningDialog, routed to onShowInfoDialog and shown with the
    // information icon.
    if (onShowListener != null)
    {
      HYADialogOnShowResult onShowResult = onShowListener.onShowInfoDialog(c, message, title);
      if (onShowResult.getShowDialog() == false)
        return;
    }

    JOptionPane.showOptionDialog(( c==null ?  defaultParent: c), message, title,
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.INFORMATION_MESSAGE,
                                 null,
                                 OPTIONS,
                                 OPTIONS[0]);
  }

  /**
   * A wrapper for the JOptionPane.showOptionDialog method so we can ensure
   * that a default parent is used where no parent is supplied.
   *
   * @param c The parent component for the dialog
   * @param message The description of the dialog.
   * @param title The title for the dialog.
   */
  public static void showErrorDialog(IHYADialogOnShowListener onShowListener, Component c, Object message, String title)
  {
    // Same interception as showWarningDialog, routed to onShowErrorDialog and shown with the error
    // icon. Nothing is logged here, unlike showErrorExceptionDialog.
    if (onShowListener != null)
    {
      HYADialogOnShowResult onShowResult = onShowListener.onShowErrorDialog(c, message, title);
      if (onShowResult.getShowDialog() == false)
      {
        return;
      }
    }

    JOptionPane.showOptionDialog(( c==null ?  defaultParent: c), message, title,
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.ERROR_MESSAGE,
                                 null,
                                 OPTIONS,
                                 OPTIONS[0]);
  }

  /**
   * Shows a dialog box containing an exception error message and the exception itself
   * @param errorMsg    The error message text.
   * @param e           The exception object
   */
  public static void showErrorExceptionDialog(IHYADialogOnShowListener onShowListener, Frame fr, String errorMsg, Exception e)
  {
    // When a listener suppresses this dialog, the exception is also not passed to
    // HYAUtil.DebugExceptionOut. Logging happens only on the path that shows the dialog.
    if (onShowListener != null)
    {
      HYADialogOnShowResult onShowResult = onShowListener.onShowErrorExceptionDialog(fr, errorMsg, e);
      if (onShowResult.getShowDialog() == false)
      {
        return;
      }
    }

    HYAUtil.DebugExceptionOut(e);
    // The title is the literal "Error". The values 400 and 50 pass through as the width and height
    // arguments of MakeErrorExceptionDlg.
    HYAGenericAppDialog myDlg = MakeErrorExceptionDlg(fr, "Error", errorMsg, e, 400, 50);
    // dispose() follows show() directly. This relies on show() blocking until the user closes the
    // dialog; otherwise the dialog would be torn down while still on screen.
    myDlg.show();
    myDlg.dispose();

  }

  /**
   * Creates a login dialog box using the default title.
   *
   * @param fr Parent frame.
   * @param uid The current admin user login id.
   * @param theHint The current status bar hint.
   * @param saveChkBox Allow user to save login to file?
   * @param allowSave Set to true allow login data saving..
   * @return HYALoginData
   */
  public static HYALoginData ShowLogin(IHYADialogOnShowListener onShowListener, Frame fr, String uid, String theHint, boolean saveChkBox, boolean allowSave)
  {
    // The default title comes from the guiRes bundle under ld_LOGINTEXT, not from res like the
    // dialog titles elsewhere in this class.
    return ShowLogin(onShowListener, fr, uid, theHint, saveChkBox, allowSave, guiRes.getString("ld_LOGINTEXT"));
  }

  /**
   * Creates a login dialog box.
   *
   * @param fr Parent frame.
   * @param uid The current admin user login id.
   * @param theHint The current status bar hint.
   * @param saveChkBox Allow user to save login to file?
   * @param allowSave Set to true allow login data saving.
   * @param title The title.
   * @return HYALoginData
   */
  public static HYALoginData ShowLogin(IHYADialogOnShowListener onShowListener, Frame fr, String uid, String theHint, boolean saveChkBox, boolean allowSave, String title)
  {
    // dbID is null here, and the listener receives that null unchanged.
    return ShowLogin(onShowListener, fr, uid, theHint, saveChkBox, allowSave, title, null);
  }

  /**
   * Creates a login dialog box.
   *
   * @param fr Parent frame.
   * @param uid The current login id.
   * @param theHint The current status bar hint.
   * @param saveChkBox Allow user to save login to file?
   * @param allowSave Set to true allow login data saving.
   * @param title The title.
   * @param dbID  database id
   * @return HYALoginData
   */
  public static HYALoginData ShowLogin(IHYADialogOnShowListener onShowListener,
                                       Frame fr, String uid, String theHint,
                                       boolean saveChkBox, boolean allowSave,
                                       String title, Integer dbID)
  {

    HYALoginData loginData = null;
    // A suppressing listener can hand back login data through getObject(). Anything that is not a
    // HYALoginData, null included, makes this return null without any dialog being shown.
    if (onShowListener != null)
    {
      HYADialogOnShowResult onShowResult = onShowListener.onShowLogin(fr, uid, theHint, saveChkBox, allowSave, title, dbID);
      if (onShowResult.getShowDialog() == false)
      {
        if (onShowResult.getObject() != null && onShowResult.getObject() instanceof HYALoginData)
        {
          loginData = ( (HYALoginData) onShowResult.getObject());
        }
        return loginData;
      }
    }

    HYAGenericAppDialog myDlg = MakeLogin(fr, uid, theHint, saveChkBox, allowSave, title);
    myDlg.show();
    // Reading the result right after show() relies on show() not returning until the dialog has
    // closed. A null return means the user did not confirm, so callers must treat null as cancel.
    if (myDlg.wasSuccessful())
    {
      // The panel's dialog data must be a HYALoginData, or this cast throws ClassCastException. It
      // is read before dispose() on the next line.
      loginData = (HYALoginData) myDlg.getDialogData();
    }
    myDlg.dispose();
    return loginData;
  }

  /**
   * Creates a login dialog box for entering Essbase credentials.
   *
   * @param fr Parent frame.
   * @param uid The current login id.
   * @param theHint The current status bar hint.
   * @param saveChkBox Allow user to save login to file?
   * @param allowSave Set to true allow login data saving.
   * @param title The title.
   * @param dbID  database id
   * @param essbaseLogin selects this overload; the Essbase login dialog is always used.
   * @return HYALoginData
   */
  public static HYALoginData ShowLogin(IHYADialogOnShowListener onShowListener,
                                       Frame fr, String uid, String theHint,
                                       boolean saveChkBox,
                                       boolean allowSave,
                                       String title, Integer dbID, boolean essbaseLogin)
  {
    HYALoginData loginData = null;
    // The listener gets the same onShowLogin call as the overload without the flag. The
    // essbaseLogin value is not passed on, so the listener cannot tell which login panel would
    // have been shown.
    if (onShowListener != null)
    {
      HYADialogOnShowResult onShowResult = onShowListener.onShowLogin(fr, uid, theHint, saveChkBox, allowSave, title, dbID);
      if (onShowResult.getShowDialog() == false)
      {
        if (onShowResult.getObject() != null && onShowResult.getObject() instanceof HYALoginData)
        {
          loginData = ( (HYALoginData) onShowResult.getObject());
        }
        return loginData;
      }
    }

    // MakeEssbaseDBLogin builds the same HYALoginPanel as MakeLogin but passes an empty help page.
    // The result handling below matches the other ShowLogin overload.
    HYAGenericAppDialog myDlg = MakeEssbaseDBLogin(fr, uid, theHint, saveChkBox, allowSave, title);
    myDlg.show();
    if (myDlg.wasSuccessful())
    {
      loginData = (HYALoginData) myDlg.getDialogData();
    }
    myDlg.dispose();

    return loginData;
  }

}
