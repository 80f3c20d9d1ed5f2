/*
 * Builds the form panel for one OLAP database connection. The constructor parses the connection's
 * XML connect info into an HYAOLAPADMConnectInfo, lays out the labelled fields with jbInit and
 * fills them with setFields. Callers pull edits back with getFields and then read them through
 * getPanelData and getConnectionName. The two buttons attach, edit or detach a relational
 * drill-through model on that same connect-info object: a JDBC-parameters dialog runs first, then
 * a model dialog. The add button's caption is kept in step with whether a model is present.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class HYAOLAPDatabaseInfoPanel extends JPanel
{
   /**
    * Supplies every label and button caption shown by this panel.
    */
   private ResourceBundle res =
             HYAResourceFactory.getBundle(
              "com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseInfoPanel");

   JLabel nameLbl = new JLabel();
   JLabel serverLbl = new JLabel();
   JLabel applicationLbl = new JLabel();
   JLabel databaseLbl = new JLabel();
   HYATextField txtName = new HYATextField(80);
   HYATextField txtServer = new HYATextField(80);
   HYATextField txtApplication = new HYATextField(80);
   HYATextField txtDatabase = new HYATextField(80);

   /**
    * Shared state. setFields reads it, getFields writes it, the relational buttons modify it, and
    * getPanelData hands it out.
    */
   protected HYAOLAPADMConnectInfo mConnectObj = null;
   protected String    mName        = null;
   protected HYACSUserSession mUserSession = null;
   protected HYAOLAPDBConnection mDBConnection = null;

   JButton addRelationalBtn = new JButton();
   JButton removeRelationalBtn = new JButton();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   public HYAOLAPDatabaseInfoPanel(HYAOLAPDBConnection Conn,
                                   HYACSUserSession userSession )
   {
      try
      {
         // Any exception in this block, including one from a null connection or unparsable XML, is
         // only logged, so the panel can end up partly built.
         mDBConnection = Conn;
         mName = Conn.getName();
         mUserSession = userSession;
         mConnectObj = new HYAOLAPADMConnectInfo();
         String connectInfo = Conn.getConnectInfo();
         // An empty connect-info string leaves the freshly created object with its defaults
         // instead of being parsed.
         if (connectInfo.length() > 0)
             ((HYAXMLBase)mConnectObj).objectFromXML(connectInfo);
         // jbInit must run after the parse because the add button's caption depends on whether a
         // relational model already exists. It also reads mDBConnection for the type check.
         jbInit();
         setFields();
      }
      catch( Exception ex )
      {
         HYAUtil.logException(ex);
      }
   }
   /*
    * Enables/disables the component and all of its children
    */
   public void setComponentsEnabled( Component c, boolean enable )
   {
      if( c instanceof Container )
      {
         for( int i = 0; i < ((Container)c).getComponentCount(); i++ )
         {
            setComponentsEnabled( ((Container)c).getComponent(i), enable );
         }
      }
      c.setEnabled( enable );
   }
   void   jbInit() throws Exception
   {
      nameLbl.setText(res.getString("Datasource_NameLabel"));
      this.setLayout(gridBagLayout1);
      serverLbl.setText(res.getString("ServerLabel"));
      applicationLbl.setText(res.getString("ApplicationLabel"));
      databaseLbl.setText(res.getString("DatabaseLabel"));

      // The label is chosen here, when removing a model and when adding one.
      if((mConnectObj == null) || (mConnectObj.getRelationalDTModel() == null))
      {
         // add button label will say add when no relational connection exists
         addRelationalBtn.setText(
            res.getString("DefineRelationalDrillConnection"));
      }
      else
      {
          // add button label will say modify when  a relational
          // connection exists
          addRelationalBtn.setText(
            res.getString("ModifyRelationalDrillConnection"));
      }

      addRelationalBtn.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
               addRelationalBtn_actionPerformed(e);
          }
      });
      removeRelationalBtn.setText(
           res.getString("RemoveRelationalDrillThroughConnection"));

      removeRelationalBtn.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
               removeRelationalBtn_actionPerformed(e);
          }
      });

      // Placement comes from gridy, not from the order of add calls. Rows run name label 0, name
      // field 1, server 2–3, application 4–5, database 6–7, buttons 8. If the database rows are
      // skipped, the buttons follow directly after the application field.
      this.add(txtApplication, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                  new Insets(0, 24, 0, 26), 30, 0));
      this.add(nameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                  new Insets(22, 24, 0, 26), 0, 0));
      this.add(txtName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                  new Insets(0, 24, 0, 26), 30, 0));
      this.add(serverLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                  new Insets(7, 24, 0, 26), 0, 0));
      this.add(txtServer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                  new Insets(0, 24, 0, 26), 30, 0));
      this.add(applicationLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                  new Insets(7, 24, 0, 26), 0, 0));
      /*
       * Display the Database text field only for connections of type 1.
       */
      if( mDBConnection.getType().intValue() == 1)
      {
          this.add(databaseLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(7, 24, 0, 26), 0, 0));
          this.add(txtDatabase, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                 new Insets(0, 24, 0, 26), 30, 0));
      }

      // A two-row GridLayout gives both buttons the same width and stacks them vertically.
      JPanel buttonPanel = new JPanel(new GridLayout(2,1));
      buttonPanel.add(addRelationalBtn);
      buttonPanel.add(removeRelationalBtn);
      this.add(buttonPanel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
             new Insets(14, 24, 0, 26), 0, 0));
   }
   /**
    * @return Object of type HYAOLAPADMConnectInfo
    */
   public Object getPanelData()
   {
     return mConnectObj;
   }
   /**
    * @return Name of connection.
    */
   public String getConnectionName()
   {
      return mName;
   }

   public void setFields()
   {
      txtName.setText(mName);
      txtApplication.setText(mConnectObj.getAppName());
      txtServer.setText(mConnectObj.getServerName());
      // The database field is filled even when it is not displayed. getFields writes it back, so
      // the cube name round-trips unchanged for other connection types.
      txtDatabase.setText(mConnectObj.getCubeName());
   }

   /**
    * Must be called before getPanelData or getConnectionName to capture user edits. Every value is
    * trimmed, so "  srv1 " is stored as "srv1".
    */
   public void getFields()
   {
      mName = txtName.getText().trim();
      mConnectObj.setAppName(txtApplication.getText().trim());
      mConnectObj.setCubeName(txtDatabase.getText().trim());
      mConnectObj.setServerName(txtServer.getText().trim());
   }
   private boolean setupJDBCConnection(HYAJDBCConnectParams jdbcParams,
                                       HYACSUserSession userSession)
   {
      // The caller's params object is handed to the dialog. Success is read from the dialog after
      // dispose, which only releases its window resources.
      HYAGenericAppDialog myDlg = HYADialogFactory.MakeJdbcConnect(
         SwingUtilities.windowForComponent(this), jdbcParams, userSession);

      myDlg.show();
      myDlg.dispose();

      return myDlg.wasSuccessful();
   }

   private boolean setupRelationalModel(HYARelationalDTModel dtModel,
                                        HYACSUserSession userSession)
   {
      // Receives mDBConnection along with the model, so the model dialog works in the context of
      // this OLAP connection.
      HYAGenericAppDialog myDlg =
          HYADialogFactory.MakeRelationalDTModel(
              SwingUtilities.windowForComponent(this),
              dtModel, userSession, mDBConnection);

      myDlg.show();
      myDlg.dispose();

      return myDlg.wasSuccessful();
   }

   private void addRelationalConnection()
   {
      String xmlClassName = ((HYAXMLBase)mConnectObj).getXMLParserClass();
      HYARelationalDTModel dtModel = mConnectObj.getRelationalDTModel();

      HYAJDBCConnectParams connectParams =
         new HYAJDBCConnectParams();
      // A fresh model with empty JDBC params is built on every add. It is attached to mConnectObj
      // only if both dialogs succeed, so cancelling either one leaves the connect info without a
      // model and the caption unchanged.
      dtModel = new HYARelationalDTModel();
      dtModel.setConnectParams(connectParams);

      if (setupJDBCConnection(dtModel.getJDBCConnectParams(), mUserSession))
      {
           if (setupRelationalModel(dtModel, mUserSession))
           {
               mConnectObj.setRelationalDTModel(dtModel);
               addRelationalBtn.setText(
                  res.getString("ModifyRelationalDrillConnection"));
           }
      }
   }

   private void modifyRelationalConnection(HYARelationalDTModel dtModel)
   {
      // Edits the existing model object. It is stored back only when the dialog reports success.
      if (setupRelationalModel(dtModel, mUserSession))
         mConnectObj.setRelationalDTModel(dtModel);
   }

   void addRelationalBtn_actionPerformed(ActionEvent e)
   {
      // Chooses modify when a model exists and create otherwise. Does nothing if the connect info
      // was never created.
      if (mConnectObj != null)
      {
          if (mConnectObj.getRelationalDTModel() != null)
              modifyRelationalConnection(mConnectObj.getRelationalDTModel());
          else
          {
              addRelationalConnection();
          }
      }
   }

   void removeRelationalBtn_actionPerformed(ActionEvent e)
   {
      // Clears the model unconditionally, with no confirmation. Resetting the caption means the
      // next click on the add button creates a new model.
      mConnectObj.setRelationalDTModel(null);
      addRelationalBtn.setText(
           res.getString("DefineRelationalDrillConnection"));
   }
}
