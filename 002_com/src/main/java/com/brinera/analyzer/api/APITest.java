/*
 * Provides a Swing applet harness that drives an APIClient by hand: the user picks an action or
 * property name from an editable combo box, fills up to four parameter fields and presses a
 * button, and each result is appended to a scrolling log list. The client component is embedded in
 * the centre of the applet, and every button press goes through actionPerformed, which points
 * apiClient at defaultApiClient through setup1 before calling doAction, getProp, setProp or
 * quickLogin. Results pass through handleError, which turns a "-1" result into the client's
 * ErrorText. The constructor builds the layout, init and start forward the applet lifecycle to the
 * client, and main calls them in that order when run as a program.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * APITest API Test Class
  */
public class APITest
  extends JApplet
  implements ActionListener
{
  /**
   * Its text width sets the width of the button column, because GridLayout gives every cell the
   * size of the largest preferred size among its components.
   */
  Label sizeLabel1 = new Label("______________________");
  JButton quickLoginButton = new JButton("Quick Login");
  DefaultComboBoxModel actionComboModel = new DefaultComboBoxModel();
  JComboBox actionCombo = new JComboBox(actionComboModel);
  JButton actionButton = new JButton("Perform Action");

  DefaultComboBoxModel getPropComboModel = new DefaultComboBoxModel();
  JComboBox getPropCombo = new JComboBox(getPropComboModel);
  JButton getPropButton = new JButton("Get Property");

  DefaultComboBoxModel setPropComboModel = new DefaultComboBoxModel();
  JComboBox setPropCombo = new JComboBox(setPropComboModel);
  JButton setPropButton = new JButton("Set Property");

  /**
   * Positional parameters for the client calls: doAction and setProp pass all four, getProp passes
   * only the first two, and getFileContents overwrites the second with a file's text.
   */
  JTextField paramField1 = new JTextField("");

  JTextField paramField2 = new JTextField("");

  JTextField paramField3 = new JTextField("");

  JTextField paramField4 = new JTextField("");

  JButton getFileButton = new JButton("Get File Contents");

  /**
   * Log of every result shown to the user; return2Message only appends, so entries are never
   * removed.
   */
  DefaultListModel return2ListModel = new DefaultListModel();
  JList return2List = new JList(return2ListModel);
  JScrollPane return2ListScrollPane = new JScrollPane(return2List);
  /**
   * Stays null until setup1 runs, so every method that calls the client, handleError included, is
   * reached only after setup1 in actionPerformed.
   */
  APIClient apiClient = null;
  /**
   * Created during field initialisation, so it already exists when the constructor calls setup and
   * adds it to the view panel as a component.
   */
  APIClient defaultApiClient = new APIClient();

  /**
   * Outside a browser no applet container calls init and start, so main calls them itself after
   * construction.
   */
  public static void main(String[] args)
  {
    HYAUtil.setDebug(true, true);
    HYAUtil.Log("main");
    APITest apit = new APITest();
    apit.init();
    HYAUtil.setDebug(true, true);
    apit.start();

  }

  public APITest()
  {
    HYAUtil.Log("constructor");
    // Runs before init, so the layout is fully built before the client receives its lifecycle
    // calls.
    setup();

  }

  public void init()
  {
    HYAUtil.Log("init");
    super.init();
    // Forwards the applet's init to the embedded client after the applet's own init.
    defaultApiClient.init();
  }

  public void start()
  {
    HYAUtil.Log("start");
    super.start();
    // Forwards start the same way, so init must have run first, as main and an applet container
    // both ensure.
    defaultApiClient.start();
  }

  private void setup()
  {
    HYAUtil.Log("setup");
    Container labels = new JPanel();
    Container buttons = new JPanel();
    Container viewPanel = new JPanel();

    quickLoginButton.addActionListener(this);
    actionButton.addActionListener(this);
    getPropButton.addActionListener(this);
    setPropButton.addActionListener(this);
    getFileButton.addActionListener(this);

    // Editable, so a name that is not in the list can be typed and is passed to the client
    // unchanged.
    actionCombo.setEditable(true);
    getPropCombo.setEditable(true);
    setPropCombo.setEditable(true);

    //Actions//
    actionComboModel.addElement("Login");
    actionComboModel.addElement("Logout");
    actionComboModel.addElement("NewView");
    actionComboModel.addElement("LoadView");
    actionComboModel.addElement("RemoveView");
    actionComboModel.addElement("RefreshView");
    actionComboModel.addElement("DeleteView");
    actionComboModel.addElement("Designer");
    actionComboModel.addElement("DeleteReportGroup");
    actionComboModel.addElement("SaveView");
    actionComboModel.addElement("SaveViewAs");
    actionComboModel.addElement("LoadData");
    actionComboModel.addElement("TrafficLight");
    actionComboModel.addElement("ChangeConnection");
    actionComboModel.addElement("Sort");
    actionComboModel.addElement("Show");
    actionComboModel.addElement("Search");
    actionComboModel.addElement("ShowHide");
    actionComboModel.addElement("DataFormat");
    actionComboModel.addElement("SpreadSheetOptions");
    actionComboModel.addElement("AddMenuItem"); //Add Menu Item
    actionComboModel.addElement("Print");
    actionComboModel.addElement("PrintDisplay");
    actionComboModel.addElement("Undo");
    actionComboModel.addElement("Redo");
    actionComboModel.addElement("Lock");
    actionComboModel.addElement("CancelLock");
    actionComboModel.addElement("Send");
    actionComboModel.addElement("UserSetting");
    actionComboModel.addElement("NewConnection");
    actionComboModel.addElement("ServerCalc");
    actionComboModel.addElement("ImportReport");
    actionComboModel.addElement("ExportReport");
    actionComboModel.addElement("ImportReportGroup");
    actionComboModel.addElement("ExportReportGroup");
    actionComboModel.addElement("Navigate");
    actionComboModel.addElement("DimensionBrowser");
    actionComboModel.addElement("SetAllDimensions");
    actionComboModel.addElement("SetDimension");
    actionComboModel.addElement("SetDimensionLocation");
    actionComboModel.addElement("Drill");
    actionComboModel.addElement("AddDimSelection");
    actionComboModel.addElement("UpdateSelections");

    //Get Properties
    getPropComboModel.addElement("BuildVersion");
    getPropComboModel.addElement("Parameter");
    getPropComboModel.addElement("Property");
    getPropComboModel.addElement("LoggedIn");
    getPropComboModel.addElement("LoginName");
    getPropComboModel.addElement("UserSetting");
    getPropComboModel.addElement("ErrorText");
    getPropComboModel.addElement("LabelMode");
    getPropComboModel.addElement("DimensionLabelMode");
    getPropComboModel.addElement("Toolbars");
    getPropComboModel.addElement("Statusbar");
    getPropComboModel.addElement("Menubar");
    getPropComboModel.addElement("UserPreference");
    getPropComboModel.addElement("ServerCalcCount");
    getPropComboModel.addElement("ServerCalc");
    getPropComboModel.addElement("TrafficLight");
    getPropComboModel.addElement("ViewFilterPanel");
    getPropComboModel.addElement("ViewInfoPanel");
    getPropComboModel.addElement("ViewLoaded");
    getPropComboModel.addElement("ViewGroup");
    getPropComboModel.addElement("ViewGroupCount");
    getPropComboModel.addElement("ViewGroupName");
    getPropComboModel.addElement("ViewGroupID");
    getPropComboModel.addElement("ViewListCount");
    getPropComboModel.addElement("ViewName");
    getPropComboModel.addElement("ViewDescription");
    getPropComboModel.addElement("ViewDisplayType");
    getPropComboModel.addElement("ViewChartProperty");
    getPropComboModel.addElement("ViewID");
    getPropComboModel.addElement("ViewDataObjectCount");
    getPropComboModel.addElement("ViewDataObjectName");
    getPropComboModel.addElement("AliasTableName");
    getPropComboModel.addElement("AliasTableCount");
    getPropComboModel.addElement("DimensionSelections");
    getPropComboModel.addElement("DimensionCount");
    getPropComboModel.addElement("DimensionName");
    getPropComboModel.addElement("DimensionAxis");
    getPropComboModel.addElement("DimensionPosition");
    getPropComboModel.addElement("ViewRowCount");
    getPropComboModel.addElement("ViewColumnCount");
    getPropComboModel.addElement("DataRowCount");
    getPropComboModel.addElement("DataColumnCount");
    getPropComboModel.addElement("PageCount");
    getPropComboModel.addElement("PageNumber");
    getPropComboModel.addElement("PageName");
    getPropComboModel.addElement("PageMember");
    getPropComboModel.addElement("CurrentViewGroup");
    getPropComboModel.addElement("CurrentCellColumn");
    getPropComboModel.addElement("CurrentCellRow");
    getPropComboModel.addElement("CellContents");
    getPropComboModel.addElement("CellContentSize");
    getPropComboModel.addElement("CellCharacter");
    getPropComboModel.addElement("CellType");
    getPropComboModel.addElement("CellColor");
    getPropComboModel.addElement("CellHTMLColor");
    getPropComboModel.addElement("CellFontName");
    getPropComboModel.addElement("CellFontSize");
    getPropComboModel.addElement("CellFontBold");
    getPropComboModel.addElement("CellFontColor");
    getPropComboModel.addElement("CellFontHTMLColor");

    // Names offered for setProp; several also appear in the get list, which allows a value to be
    // set and then read back.
    setPropComboModel.addElement("Parameter");
    setPropComboModel.addElement("TrafficLight");
    setPropComboModel.addElement("LabelMode");
    setPropComboModel.addElement("DimensionLabelMode");
    setPropComboModel.addElement("MenuTitle");
    setPropComboModel.addElement("Tabbar");
    setPropComboModel.addElement("Toolbars");
    setPropComboModel.addElement("Treeview");
    setPropComboModel.addElement("Statusbar");
    setPropComboModel.addElement("Menubar");
    setPropComboModel.addElement("CurrentViewGroup");
    setPropComboModel.addElement("CurrentCell");
    setPropComboModel.addElement("CurrentCellRow");
    setPropComboModel.addElement("CurrentCellColumn");
    setPropComboModel.addElement("CellContents");
    setPropComboModel.addElement("PageNumber");
    setPropComboModel.addElement("PageName");
    setPropComboModel.addElement("AliasTable");
    setPropComboModel.addElement("UserSetting");
    setPropComboModel.addElement("ViewCurrentDataObject");
    setPropComboModel.addElement("ViewChartProperty");
    setPropComboModel.addElement("ViewCurrentDisplay");
    setPropComboModel.addElement("ViewFilterPanel");
    setPropComboModel.addElement("ViewInfoPanel");
    setPropComboModel.addElement("ViewDisplayType");

    //LINE UP THE COMPONENTS//
    labels.setLayout(new GridLayout(13, 1));

    // The grid has thirteen rows, one for each component added below; adding a component without
    // raising the row count makes GridLayout add columns.
    labels.add(sizeLabel1);

    labels.add(quickLoginButton);

    labels.add(actionCombo);
    labels.add(actionButton);

    labels.add(getPropCombo);
    labels.add(getPropButton);

    labels.add(setPropCombo);
    labels.add(setPropButton);

    labels.add(paramField1);
    labels.add(paramField2);
    labels.add(paramField3);
    labels.add(paramField4);

    labels.add(getFileButton);

    //Giving the plugin a place to go
    viewPanel.setLayout(new GridLayout(1, 1));
    viewPanel.add(defaultApiClient);

    //Button Panel
    buttons.setLayout(new BorderLayout());
    // NORTH keeps the controls at their preferred height, and CENTER gives the rest of the panel's
    // height to the log list.
    buttons.add(labels, BorderLayout.NORTH);
    buttons.add(return2ListScrollPane, BorderLayout.CENTER);

    // Layout of the Applet
    getContentPane().setLayout(new BorderLayout());
    // EAST gives the control panel only its preferred width, so the client in CENTER takes the
    // remaining space.
    getContentPane().add(buttons, BorderLayout.EAST);
    getContentPane().add(viewPanel, BorderLayout.CENTER);

  }

  public void actionPerformed(ActionEvent aEvent)
  {
    // The finally block restores the default cursor even when a handler throws.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try
    {
      Object obj = aEvent.getSource();
      if (obj == actionButton)
      {
        // Each client-calling branch runs setup1 first; the file branch does not, since it never
        // touches the client.
        setup1();
        doAction();
      }
      else if (obj == getPropButton)
      {
        setup1();
        getProp();
      }
      else if (obj == setPropButton)
      {
        setup1();
        setProp();
      }
      else if (obj == quickLoginButton)
      {
        setup1();
        quickLogin();
      }
      else if (obj == getFileButton)
      {
        getFileContents();
      }
    }
    finally
    {
      setCursor(Cursor.getDefaultCursor());
    }
  }

  private void setup1()
  {

    apiClient = defaultApiClient;

  }

  /**
   * Public method that only records its name and parameters through APIUtil.LogCall.
   */
  public void FuncName(String[] params)
  {
    APIUtil.LogCall("Java Callback", "FuncName", params);

  }

  private void quickLogin()
  {
    //quick set properties and log in
    String strResp = apiClient.getPropertyValueString("BuildVersion", "", "");
    return2Message("BuildVersion: " + strResp);

    // Three Parameter properties are set before Login is run, and each result goes through
    // handleError so a -1 shows the client's error text.
    int intResp = apiClient.setPropertyValueString("Parameter", "Debug", "true",
      "", "");
    return2Message("Debug: " + handleError(intResp));
    intResp = apiClient.setPropertyValueString("Parameter", "DirectConnectXML",
      "true", "", "");
    return2Message("DirectConnectXML: " + handleError(intResp));
    intResp = apiClient.setPropertyValueString("Parameter", "path",
      "c:\\JApps\\Analyzer\\resources\\conf\\", "", "");
    return2Message("path: " + handleError(intResp));
    intResp = apiClient.run("Login", "system", "password", "", "");
    return2Message("Login: " + handleError(intResp));
    // LoggedIn is read as an int and logged through handleError, so -1 appears as a failure
    // message and any other value as its number.
    intResp = apiClient.getPropertyValueInt("LoggedIn", "", "");
    return2Message("LoggedIn: " + handleError(intResp));

  }

  /**
   * If the dialog is cancelled, getFile returns an empty string, which clears the second field.
   */
  private void getFileContents()
  {
    String result = getFile();
    paramField2.setText(result);
  }

  private void doAction()
  {
    // Empty fields reach the client as empty strings, not null, because getText is passed
    // directly.
    int intResp = apiClient.run( (String) actionComboModel.getSelectedItem(),
                                paramField1.getText(), paramField2.getText(),
                                paramField3.getText(), paramField4.getText());
    return2Message( (String) actionComboModel.getSelectedItem() + ": " +
                   handleError(intResp));

  }

  private void getProp()
  {
    // Only the first two fields are passed; the third and fourth are ignored here.
    String strResp = apiClient.getPropertyValueString( (String)
      getPropComboModel.getSelectedItem(),
      paramField1.getText(), paramField2.getText());
    // Long values are saved rather than shown in full: a 25-character value goes to a file chosen
    // by the user and only its first 20 characters are logged, while a short value such as "-1"
    // goes through handleError.
    if (strResp.length() > 20)
    {
      // Runs before the log entry, and setFile catches its own exceptions, so the truncated value
      // is still logged when saving is cancelled or fails.
      setFile(strResp);
      return2Message( (String) getPropComboModel.getSelectedItem() + ": " +
                     strResp.substring(0, 20));
    }
    else
    {
      return2Message( (String) getPropComboModel.getSelectedItem() + ": " +
                     handleError(strResp));
    }
  }

  private void setProp()
  {
    int intResp = apiClient.setPropertyValueString( (String)
      setPropComboModel.getSelectedItem(),
                                                   paramField1.getText(),
      paramField2.getText(),
      paramField3.getText(), paramField4.getText());
    return2Message( (String) setPropComboModel.getSelectedItem() + ": " +
                   handleError(intResp));
  }

  /**
   * Writes the string to a file chosen in a dialog, with the dialog's directory and file name
   * joined to form the output path.
   */
  private void setFile(String s)
  {
    try
    {
      // The temporary Frame only parents the modal dialog; show blocks until the user chooses or
      // cancels, and the frame is disposed afterwards.
      Frame frame = new Frame();
      FileDialog jfc = new FileDialog(frame);
      // Pre-fills the dialog's file name field.
      jfc.setFile("*.xml");
      jfc.show();
      frame.dispose();
      String file = jfc.getFile();
      String dir = jfc.getDirectory();
      // Cancelling leaves the file or directory null, so nothing is written.
      if (dir == null || file == null)
      {
        return;
      }
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new
        FileOutputStream(dir + file)));

      try
      {
        // getBytes uses the platform default charset, and FileOutputStream without append replaces
        // any existing content; closing in finally flushes the buffered bytes.
        out.write(s.getBytes());
      }
      finally
      {
        out.close();
      }

    } //try
    catch (Exception e)
    {
      // Failures are logged and not rethrown, so the caller carries on as if the save succeeded.
      HYAUtil.DebugExceptionOut(e);
    }
  }

  /**
   * Returns an empty string on cancel; if reading fails partway, the text read so far is still
   * returned.
   */
  private String getFile()
  {
    StringBuffer sb = new StringBuffer();
    String line = null;
    try
    {
      Frame frame = new Frame();
      FileDialog jfc = new FileDialog(frame);
      // Modal, so the method waits here for the user's choice.
      jfc.show();
      frame.dispose();
      String file = jfc.getFile();
      String dir = jfc.getDirectory();
      if (dir == null || file == null)
      {
        return "";
      }

      BufferedReader br = new BufferedReader(new FileReader(dir + file));
      try
      {
        // readLine strips line terminators and nothing is put back, so lines "a" and "b" come out
        // as "ab".
        while ( (line = br.readLine()) != null)
        {
          sb.append(line);
        }
      }
      finally
      {
        br.close();
      }
    } //try
    catch (Exception e)
    {
      Object obj = null;
      HYAUtil.DebugExceptionOut(e);
    }
    return sb.toString();
  }

  /**
   * Any string other than "-1" is returned unchanged; for "-1" the client's ErrorText is fetched,
   * which needs apiClient already set.
   */
  private String handleError(String s)
  {
    // Compares text, so a string result is a failure only when it is exactly "-1", while "-1.0" or
    // " -1" pass through.
    if (!s.equals(String.valueOf( -1)))
    {
      return s;
    }
    else
    {
      return "Failure: " +
        apiClient.getPropertyValueString("ErrorText", "", "");
    }
  }

  /**
   * Converts the code to text so both result kinds share one check: 0 gives "0", and -1 gives
   * "Failure: " plus the error text.
   */
  private String handleError(int intResult)
  {
    return handleError(String.valueOf(intResult));
  }

  /**
   * Appends the message and selects the last entry by its index, scrolling it into view.
   */
  private void return2Message(String s)
  {
    return2ListModel.addElement(s);
    int lastIndex = return2ListModel.size() - 1;
    return2List.setSelectedIndex(lastIndex);
    return2List.ensureIndexIsVisible(lastIndex);

  }


}
