/*
 * Swing panel for editing an OLAP data source connection: its name, server and application, a
 * database field for connection type 1, and buttons to define, modify or remove a relational
 * drill-through model. The constructor parses the connection's XML into a HYAOLAPADMConnectInfo,
 * builds the layout, then copies those values into the text fields. getFields writes the trimmed
 * text back into that same object, which getPanelData returns. Relational model changes go through
 * dialogs from HYADialogFactory and reach the object only when those dialogs report success.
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
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseInfoPanel");
    JLabel nameLbl = new JLabel();
    JLabel serverLbl = new JLabel();
    JLabel applicationLbl = new JLabel();
    JLabel databaseLbl = new JLabel();
    HYATextField txtName = new HYATextField(80);
    HYATextField txtServer = new HYATextField(80);
    HYATextField txtApplication = new HYATextField(80);
    HYATextField txtDatabase = new HYATextField(80);
    /**
     * Parsed connection settings. setFields reads from this object, getFields and the relational
     * button handlers write to it, and getPanelData returns this same instance.
     */
    protected HYAOLAPADMConnectInfo mConnectObj = null;
    protected String mName = null;
    protected HYACSUserSession mUserSession = null;
    protected HYAOLAPDBConnection mDBConnection = null;

    JButton addRelationalBtn = new JButton();
    JButton removeRelationalBtn = new JButton();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public HYAOLAPDatabaseInfoPanel(HYAOLAPDBConnection pConnectInfo, HYACSUserSession pUserSession)
    {
        try
        {
            // mDBConnection and mConnectObj must be set before jbInit, which reads the connection
            // type to choose the rows and reads the relational model to label the add button.
            mDBConnection = pConnectInfo;

            mName = pConnectInfo.getName();

            mUserSession = pUserSession;

            mConnectObj = new HYAOLAPADMConnectInfo();

            // An empty connect string leaves mConnectObj with its default values; a non-empty one
            // is parsed as XML into it.
            String connectInfo = pConnectInfo.getConnectInfo();
            if (connectInfo.length() > 0 )
                mConnectObj.objectFromXML(connectInfo);

            // setFields runs after jbInit so the fields already exist and mConnectObj is already
            // filled.
            jbInit();
            setFields();
        }
        catch (Exception e)
        {
            // Any failure, including one while parsing the XML, is only logged, so the panel can
            // come back partly built or with empty fields.
            HYAUtil.logException(e);
        }
    }

    /**
     * Recursively enables or disables a component and all components it contains.
     */
    public void setComponentsEnabled(Component pComponent, boolean pEnabled)
    {
        // Children are visited depth first before the component itself is switched, so a panel and
        // everything nested in it end in the same enabled state.
        if (pComponent instanceof Container)
        {
            for (int i = 0; i < ((Container)pComponent).getComponentCount(); ++i)
            {
                setComponentsEnabled(((Container)pComponent).getComponent(i), pEnabled);
            }
        }

        pComponent.setEnabled(pEnabled);
    }

    void jbInit()
        throws Exception
    {
        nameLbl.setName("name_nameLbl");
        serverLbl.setName("name_serverLbl");
        applicationLbl.setName("name_applicationLbl");
        databaseLbl.setName("name_databaseLbl");
        txtName.setName("name_txtName");
        txtServer.setName("name_txtServer");
        txtApplication.setName("name_txtApplication");
        txtDatabase.setName("name_txtDatabase");
        nameLbl.setText(res.getString("Datasource_NameLabel"));
        setLayout(gridBagLayout1);
        serverLbl.setText(res.getString("ServerLabel"));
        applicationLbl.setText(res.getString("ApplicationLabel"));
        databaseLbl.setText(res.getString("DatabaseLabel"));

        // The label is chosen here, and changed again when a model is added or removed.
        if (mConnectObj != null && mConnectObj.getRelationalDTModel() != null)
        {
            addRelationalBtn.setText(res.getString("ModifyRelationalDrillConnection"));
        }
        else
        {
            addRelationalBtn.setText(res.getString("DefineRelationalDrillConnection"));
        }
        addRelationalBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent pEvent)
                {
                    addRelationalBtn_actionPerformed(pEvent);
                }
            });

        removeRelationalBtn.setText(res.getString("RemoveRelationalDrillThroughConnection"));
        removeRelationalBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent pEvent)
                {
                    removeRelationalBtn_actionPerformed(pEvent);
                }
            });

        // Every component sits in one column, and gridy decides the row, not the order of add
        // calls; txtApplication is added first but still lands in row 5, under its label in row 4.
        add(txtApplication, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 24, 0, 26), 30, 0));
        add(nameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 24, 0, 26), 0, 0));
        add(txtName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 24, 0, 26), 30, 0));
        add(serverLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 24, 0, 26), 0, 0));
        add(txtServer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 24, 0, 26), 30, 0));
        add(applicationLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 24, 0, 26), 0, 0));
        // The database field is only shown for connection type 1
        if (mDBConnection.getType().intValue() == 1)
        {
            // For other connection types rows 6 and 7 stay empty, but txtDatabase is still filled
            // by setFields and read by getFields.
            add(databaseLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 24, 0, 26), 0, 0));
            add(txtDatabase, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 24, 0, 26), 30, 0));
        }

        // The two buttons are stacked in a 2 by 1 grid and placed centred in row 8, below all
        // fields.
        JPanel btnPanel = new JPanel(new GridLayout(2, 1));
        btnPanel.setName("name_buttonPanel");
        btnPanel.add(addRelationalBtn);
        btnPanel.add(removeRelationalBtn);

        add(btnPanel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 24, 0, 26), 0, 0));
    }


    public Object getPanelData()
    {
        return mConnectObj;
    }

    public String getConnectionName()
    {
        return mName;
    }

    public void setFields()
    {
        txtName.setText(mName);
        txtApplication.setText(mConnectObj.getAppName());
        txtServer.setText(mConnectObj.getServerName());
        txtDatabase.setText(mConnectObj.getCubeName());
    }

    public void getFields()
    {
        // Each value is trimmed before it is stored, so " Sales " is saved as "Sales". The cube
        // name comes from txtDatabase even when that field is not on the panel, where it still
        // holds what setFields put there.
        mName = txtName.getText().trim();
        mConnectObj.setAppName(txtApplication.getText().trim());
        mConnectObj.setCubeName(txtDatabase.getText().trim());
        mConnectObj.setServerName(txtServer.getText().trim());
    }

    //Bring up the Relational connection dialog
    private boolean setupJDBCConnection(HYAJDBCConnectParams connectParams, HYACSUserSession userSession)
    {
        // The dialog is parented to the window that holds this panel; its result is read after
        // show returns and dispose has run.
        HYAGenericAppDialog d = HYADialogFactory.MakeJdbcConnect(SwingUtilities.windowForComponent(this),
            connectParams, userSession);
        d.show();
        d.dispose();

        return d.wasSuccessful();
    }

    private boolean setupRelationalModel(HYARelationalDTModel pRelModel, HYACSUserSession userSession)
    {
        HYAGenericAppDialog d = HYADialogFactory.MakeRelationalDTModel(SwingUtilities.windowForComponent(this), pRelModel, userSession, mDBConnection);
        d.show();
        d.dispose();

        return d.wasSuccessful();
    }

    private void addRelationalConnection()
    {
        HYARelationalDTModel relModel = mConnectObj.getRelationalDTModel();
        // A new model gets fresh JDBC parameters. The JDBC dialog fills them, then the model
        // dialog edits the model itself.
        HYAJDBCConnectParams connectParams = new HYAJDBCConnectParams();

        relModel = new HYARelationalDTModel();
        relModel.setConnectParams(connectParams);

        // The && short-circuits, so the model dialog opens only if the JDBC dialog succeeded. Only
        // when both succeed is the model stored and the button relabelled to Modify.
        if (setupJDBCConnection(relModel.getJDBCConnectParams(), mUserSession)
            && setupRelationalModel(relModel, mUserSession))
        {
            mConnectObj.setRelationalDTModel(relModel);
            addRelationalBtn.setText(res.getString("ModifyRelationalDrillConnection"));
        }
    }

    private void modifyRelationalConnection(HYARelationalDTModel relModel)
    {
        // The model is stored back only when the dialog reports success.
        if (setupRelationalModel(relModel, mUserSession))
            mConnectObj.setRelationalDTModel(relModel);
    }


    void addRelationalBtn_actionPerformed(ActionEvent e)
    {
        // With no connect object nothing happens. An existing model takes the modify path;
        // otherwise a new model is defined.
        if (mConnectObj != null)
        {
            HYARelationalDTModel model = mConnectObj.getRelationalDTModel();
            if (model != null)
            {
                modifyRelationalConnection(model);
            }
            else
            {
                addRelationalConnection();
            }
        }
    }


    void removeRelationalBtn_actionPerformed(ActionEvent e)
    {
        int r = HYADialogFactory.showConfirmDialog(null, this,
            res.getString("ConfirmRemoveRelationalDrillThroughConnection"),
            res.getString("ConfirmRemoveDlgTitle"), 0, 2);
        // Only an answer of 0 removes the model; any other value keeps it.
        if (r != 0)
            return;

        // Clearing the model also resets the add button label, so the next click defines a new
        // model.
        mConnectObj.setRelationalDTModel(null);
        addRelationalBtn.setText(res.getString("DefineRelationalDrillConnection"));
    }
}
