/*
 * Dialog panel where the user picks a default or a custom lookup for a SQL dimension, edits the
 * lookup SQL and test-runs it. buildUi lays out a type panel with two radio buttons, a SQL text
 * area and a test button, and all three buttons route to actionPerformed. The radio buttons call
 * setTypeMode, which enables the text area only for the custom type. The test button calls
 * runLookupTest, which sends the SQL through the data source or, when there is none, directly
 * through the virtual cube, and reports the parsed reply. testSucceeded carries the last test
 * result into onOK, and getContent returns the SQL text.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.sql.HYARequestList;
import com.brinera.analyzer.olap.sql.SqlDimension;
import com.brinera.analyzer.olap.sql.VirtualCube;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.classfactory.HYAObjectProp;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.WaitCursor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/** 
 * Panel to set up and test a relational lookup.
 */

public class RelationalLookupPanel extends HYAAbstractDlgPanel  implements ActionListener
{
  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.virtCubeLookupBundle);	

  private final String DLGTITLE = res.getString("Relational_LookupDialog_Title");
  private final String LOOKUPCONFIRM = res.getString("NoTextMsg") + res.getString("IfNoSelected");
  private final String NOLOOKUPERROR = res.getString("NoLookupErrorMsg");
  private final String LOOKUPERROR = res.getString("LookupErrorMsg");
  private final String LOOKUPSUCCESS = res.getString("Lookup_SuccededMsg");
  private final String LOOKUPRECORDS = res.getString("LookupRecordsMsg");
  /**
   * Passed with the SQL to buildCheckLookupRequest on every test.
   */
  private final int LOOKUPRETURNCOUNT = 10;
  /**
   * Mode codes for setTypeMode; only values above DEFAULTTYPE enable the SQL area.
   */
  private final int DISABLETYPE = 0;
  private final int DEFAULTTYPE = 1;
  private final int CUSTOMTYPE = 2;

  HYARequestList requestObject = null;
  com.brinera.analyzer.usersession_base.client.HYACSDataSource dataSource = null;
  VirtualCube acube = null;
  SqlDimension adim = null;
  /**
   * Set by runLookupTest and read by confirmUntested and onOK.
   */
  boolean testSucceeded = false;

  JPanel toppanel = new JPanel();
  JPanel middlepanel = new JPanel();
  JPanel bottompanel = new JPanel();
  TitledBorder topborder = new TitledBorder(res.getString("TypeBorderTitle"));
  TitledBorder middleborder = new TitledBorder(res.getString("SQLBorderTitle"));
  TitledBorder bottomborder = new TitledBorder(res.getString("TestBorderTitle"));
  JRadioButton defaultButton = new JRadioButton(res.getString("DefaultRBtnText"));
  JRadioButton customButton = new JRadioButton(res.getString("CustomRBtnText"));
  ButtonGroup typegroup = new ButtonGroup();
  JTextArea SQLArea = new JTextArea();
  JButton testButton = new JButton(res.getString("Test_LookupBtnText"));

  /** Constructs a RelationalLookupPanel
  *@param a_datasource - instance of an HYACSDataSource
  *@param virtualCube - instance of a VirtualCube
  *@param dimension - instance of SqlDimension
  */

  public RelationalLookupPanel( com.brinera.analyzer.usersession_base.client.HYACSDataSource a_datasource,
    VirtualCube virtualCube,
    com.brinera.analyzer.olap.sql.SqlDimension dimension ) 
  {
    super();

    dataSource = a_datasource;
    acube = virtualCube;
    adim = dimension;

    requestObject = new HYARequestList();

    setLayout(new BorderLayout());

    // buildUi reads adim, so the fields above must be set first.
    buildUi();
  }


  /** Layout the panel components 
  */

  private void buildUi() 
  {
      add(toppanel, BorderLayout.NORTH);
      add(middlepanel, BorderLayout.CENTER);
      add(bottompanel, BorderLayout.SOUTH);

      toppanel.setBorder(topborder);
      middlepanel.setBorder(middleborder);
      bottompanel.setBorder(bottomborder);


      toppanel.setLayout(new FlowLayout()); 
      toppanel.add(defaultButton);
      toppanel.add(customButton);

      typegroup.add(defaultButton);
      typegroup.add(customButton);

      defaultButton.addActionListener(this);
      customButton.addActionListener(this);

      middlepanel.setLayout(new BorderLayout());
      middlepanel.add(SQLArea, BorderLayout.CENTER);
      SQLArea.setLineWrap(true);
      SQLArea.setWrapStyleWord(true);
      SQLArea.setBackground(Color.lightGray);


      bottompanel.add(testButton);
      testButton.addActionListener(this);

        // no default lookup without a fact column
      if (adim.getFactColumn() == null) {
        defaultButton.setEnabled(false);
      }

      defaultButton.setSelected(true);
      // The panel starts in the default type, with the SQL area disabled and the test button
      // enabled.
      setTypeMode(DEFAULTTYPE);

      this.setPreferredSize(new Dimension(300,300));

      this.toppanel.setName("name_toppanel");
      this.middlepanel.setName("name_middlepanel");
      this.bottompanel.setName("name_bottompanel");

      defaultButton.setName("name_defaultButton");
      customButton.setName("name_customButton");
      SQLArea.setName("name_SQLArea");
      testButton.setName("name_testButton");
  }

  /** Enable middle panel for Custom Mode and set the test button state
    * @param mode DISABLETYPE or DEFAULTTYPE or CUSTOMTYPE
    */

  private void setTypeMode(int mode) 
  {
    // Only CUSTOMTYPE exceeds DEFAULTTYPE, so the SQL area is editable only in custom mode;
    // DISABLETYPE additionally clears the text and disables testing.
    middlepanel.setEnabled(mode > DEFAULTTYPE);
    SQLArea.setEnabled(mode > DEFAULTTYPE);

    if (mode == DISABLETYPE) {
        SQLArea.setText(""); 
        testButton.setEnabled(false);
    }
    else if (mode == DEFAULTTYPE)
    {
      testButton.setEnabled(true);
    }
    else if (mode == CUSTOMTYPE) 
    {
      testButton.setEnabled(true);
    }
  }

    /** 
     * Tests lookup SQL defined in middle panel.
     */

  private void runLookupTest() 
  {
    // Empty SQL is reported and nothing is sent.
    if(SQLArea.getText().equals("")) 
    {
      DialogFactory.showQuestionDialog(null, this, NOLOOKUPERROR, DLGTITLE);
      return;
    }

    // The wait cursor is restored before each result dialog below.
    WaitCursor cursor = new WaitCursor(this);

    String theresponse = null;
    testSucceeded = false;

    try
    {
      // Without a data source the request is built with false as its first argument and sent
      // through the cube itself; with one it is built with true and sent through
      // callOLAPPassThrough.
      if (dataSource == null)
      {
        theresponse = acube.passThrough(acube.buildCheckLookupRequest(false, SQLArea.getText().toString(), new Integer(LOOKUPRETURNCOUNT)));
      }
      else 
      {
        theresponse = dataSource.callOLAPPassThrough(this, acube.buildCheckLookupRequest(true, SQLArea.getText().toString(), new Integer(LOOKUPRETURNCOUNT)));
      }

    }
    catch ( com.brinera.analyzer.utils.exception.HYAException e ) 
    {
        // theresponse stays null after this, so the null check below also shows LOOKUPERROR.
        DialogFactory.showErrorDialog((IHYADialogOnShowListener)null, 
                                        (Frame)null,
                                        res.getString("RetrieveVirtCubeLookupErrorMsg"),
                                                  (Exception)e ); 
    }

    if (theresponse == null)
    {
      cursor.restoreCursor();
      DialogFactory.showQuestionDialog(null, this, LOOKUPERROR, DLGTITLE);
      return;
    }

    com.brinera.analyzer.olap.common.HYAOLAPPassThru XMLResponse = new  com.brinera.analyzer.olap.common.HYAOLAPPassThru();

    // A reply that cannot be parsed and a nonzero status both count as failure; a nonzero status
    // appends the server message to the error text.
    if ( ! XMLResponse.objectFromXML(theresponse) )
    { 
      cursor.restoreCursor();
      DialogFactory.showQuestionDialog(null, this, LOOKUPERROR, DLGTITLE);
    }
    else  
    {
      if (XMLResponse.getStatus() != 0 ) 
      {
        cursor.restoreCursor();
        DialogFactory.showQuestionDialog(null, this, LOOKUPERROR + XMLResponse.getMessage(),  DLGTITLE);
        testSucceeded = false;
      }
      else
      {
        // The success message holds the success line, the record count taken from the number of
        // named arguments, then one key : value line per argument; for example three arguments
        // give a count of 3 followed by three lines.
        testSucceeded = true;
        
        StringBuffer recordString = new StringBuffer(100); 
        cursor.restoreCursor();

        LinkedList responseList = XMLResponse.getParamsAsNamedArgs();
        Iterator iterator = responseList.iterator();
        String FldName = null;
        HYAObjectProp anItem = null;
        int rowCount = responseList.size();

        recordString.append(LOOKUPSUCCESS);
        recordString.append("\n");
        recordString.append(MessageFormat.format(LOOKUPRECORDS, new String[] {String.valueOf(rowCount)}));
        recordString.append("\n");

        while (iterator.hasNext()) 
        {
          anItem = (HYAObjectProp)(iterator.next());
          recordString.append(FldName = anItem.getKey() + " : " + anItem.getValue());
          recordString.append(res.getString("_n"));
        }
        DialogFactory.showWarningDialog(null, this, recordString.toString(), DLGTITLE);
      }
    }
  }

  /** Ensure that the user wishes to use the sql defined (or default) in the lookup text area
    * before proceeding with report creation.
    */

  private boolean confirmUntested() 
  {
    // A passed test skips the question.
    if(testSucceeded) 
    {
      return true;
    }

    // A return of 0 from the confirm dialog accepts the SQL without testing it.
    if(0 == DialogFactory.showConfirmDialog(null, this, LOOKUPCONFIRM, DLGTITLE,
                                             0)) 
    {
      return true;
    }

    return false;
  }

  /** <p>Invoked when an action occurs.</p>*/
  public void actionPerformed(ActionEvent e) 
  {
    Object target = e.getSource();

    if(target == defaultButton) setTypeMode(DEFAULTTYPE);
    else if(target == customButton) setTypeMode(CUSTOMTYPE);
    else if(target == testButton) runLookupTest();
  }

  /**
   * Returns true when the last test passed or the user accepts untested SQL; otherwise it runs the
   * test now and returns that test's result.
   */
  public boolean onOK() {
    boolean ret = true;

    if(!confirmUntested()) 
    {
      runLookupTest();
      ret =  testSucceeded;
    }
    return ret;
  }

  /**
   * Returns the SQL text as it stands, even when it is empty or untested.
   */
  public Object getContent() 
  {
    return SQLArea.getText();
  }
}
