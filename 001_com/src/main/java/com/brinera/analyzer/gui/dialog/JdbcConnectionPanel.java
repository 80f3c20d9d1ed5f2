/*
 * Builds a Swing form for editing the JDBC settings of a ClientDataSource's Query. The form holds
 * a database type combo box with a driver field, a connect string, a user name and password with
 * an option to reuse the session login, row limit and fetch size spinners, and an SQL text area
 * with a Query Builder button. Every widget takes its starting value from the Query read in the
 * constructor, so the query must exist before initComponents runs. syncQuery copies the widgets
 * back into that same Query object and hands it to the data source. testConnection, the login
 * check box, the Query Builder action and getResult all call syncQuery, so each of them also
 * pushes the current edits to the data source. The Query Builder action tests the connection and
 * validates the SQL before opening its dialog, and it puts a saved copy of the query back if that
 * dialog is cancelled.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAJSpinField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.Query;
import com.brinera.analyzer.usersession_base.client.ClientDataSource;
import com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectionInfo;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Creates the main panel for the JdbcDataSource where the user sets all the
 * JDBC driver and query properties.
 */
public class JdbcConnectionPanel extends BaseDialogPanel implements ActionListener {

    /**
     * Shared message catalog for every panel; the host and database placeholders below are read
     * from it.
     */
    static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.sqlQueryBuilderBundle);
    /**
     * These two must stay declared above the connection templates, because instance fields
     * initialize in textual order and the templates would otherwise splice in null.
     */
    private String HOSTNAME = resources.getString("HostName");
    private String DBNAME = resources.getString("DBName");
    /**
     * The combo box listener acts on the selected index, not on the label, so reordering this
     * array changes which template and language code each entry gets.
     */
    static String[] dbTypeNames = {"IBM DB2",
                                   "Microsoft SQL Server",
                                   "Oracle",
                                   "Teradata",
                                   "JDBC-ODBC Bridge",
                                   "Other"};

    /**
     * Each template holds four entries in the order driver class, connect string, user name,
     * password, matching the four setText calls in the combo box listener; the localized host and
     * database placeholders are spliced into the connect string.
     */
    String[] sqlProps = {"com.microsoft.jdbc.sqlserver.SQLServerDriver",
                         "jdbc:microsoft:sqlserver://" + HOSTNAME + ":1433;DatabaseName=" + DBNAME + ";SelectMethod=cursor",
                         "",
                         ""}; //com.microsoft.jdbc.sqlserver.SQLServerDriver

    String[] db2v7Props = {"COM.ibm.db2.jdbc.net.DB2Driver",
                           "jdbc:db2://" + HOSTNAME + "/DATABASE-NAME",
                           "",
                           ""};
    String[] db2v8Props = {"COM.ibm.db2.jdbc.net.DB2Driver",
                           "jdbc:db2://" + HOSTNAME + "/" + DBNAME + "",
                           "",
                           ""};
    String[] teradataProps = {"com.ncr.teradata.TeraDriver",
                              "jdbc:teradata://{" + HOSTNAME + "}:{PORT}/{DSN}/TMODE=ANSI, DATABASE={" + DBNAME + "}",
                              "",
                              ""};
    String[] oracleProps = {"oracle.jdbc.driver.OracleDriver",
                            "jdbc:oracle:thin:@" + HOSTNAME + ":1521:ORCL",
                            "",
                            ""};
    String[] accessProps = {"sun.jdbc.odbc.JdbcOdbcDriver",
                            "jdbc:odbc:db1",
                            "",
                            ""};

    /**
     * The data source's own Query; syncQuery mutates this object and hands it back through
     * dataSource.setQuery.
     */
    protected Query query;
    JTextArea queryTextField;
    JTextField driverTextField;
    JTextField jdbcConnectString;
    JTextField userName;
    JPasswordField password;
    HYAJSpinField rowLimit;
    HYAJSpinField fetchSize;
    /**
     * Supplies the query, the session login through getCSCache, the connection test and SQL
     * validation; it stays null after the no-argument constructor.
     */
    ClientDataSource dataSource;


    /**
     * Builds no components and sets neither query nor data source, while initComponents, syncQuery
     * and testConnection all need them.
     */
    public JdbcConnectionPanel() {
    }



    /**
    * @param dataSource the data source whose query is edited
     */
    public JdbcConnectionPanel(ClientDataSource dataSource) {
        // The query is read before initComponents because every widget takes its initial value
        // from it.
        this.query = dataSource.getQuery();
        this.dataSource = dataSource;
        initComponents();
    }

    public void initComponents() {
        // Any exception while building is logged and swallowed, leaving a partly built panel; the
        // preferred size after the catch is still applied.
        try {
            setLayout(new GridBagLayout());
            JPanel mainPanel = new JPanel(new GridBagLayout());

            mainPanel.setBorder(BorderFactory.createTitledBorder(
                                    resources.getString("JDBC_Driver_Configuration")));

            //driver
            final JComboBox box = new JComboBox(dbTypeNames);
            // Set the db type based on the query language
            if (query.getDbLanguage() == 3) { //sql server
                // Maps the stored language code to a combo index: code 3 selects index 1, codes 2
                // and 6 both select index 0, 4 selects 2, 5 selects 4, 7 selects 3 and 1 selects
                // 5, while any other code keeps the combo's default first entry. The selection is
                // made before the listener is attached, so it does not overwrite the loaded driver
                // and connect string.
                box.setSelectedIndex(1);
            } else if (query.getDbLanguage() == 2) { //DB2
                box.setSelectedIndex(0);
            } else if (query.getDbLanguage() == 6) {//DB2
                box.setSelectedIndex(0);
            } else if (query.getDbLanguage() == 4) { //Oracle
                box.setSelectedIndex(2);
            } else if (query.getDbLanguage() == 5) { //JDBC-ODBC Bridge
                box.setSelectedIndex(4);
            } else if (query.getDbLanguage() == 7) { //Teradata
                box.setSelectedIndex(3);
            }

            else if (query.getDbLanguage() == 1) { //Default: Other
                box.setSelectedIndex(5);
            }

            // Picking a type rewrites the language code and replaces the driver, connect string,
            // user name and password fields with that type's template, discarding whatever was
            // typed there. The text fields it touches are created later in this method, and the
            // listener only runs on later user actions.
            box.addActionListener(new ActionListener() {
                                      public void actionPerformed(ActionEvent e) {

                                          if (box.getSelectedIndex() == 1) { //sql server
                                              query.setDbLanguage(3);
                                              driverTextField.setText(sqlProps[0]);
                                              jdbcConnectString.setText(sqlProps[1]);
                                              userName.setText(sqlProps[2]);
                                              password.setText(sqlProps[3]);
                                          } else if (box.getSelectedIndex() == 0) { //DB2
                                              // The first entry always writes code 6 with the
                                              // db2v8Props template, even when the query was
                                              // loaded with code 2.
                                              query.setDbLanguage(6);
                                              driverTextField.setText(db2v8Props[0]);
                                              jdbcConnectString.setText(db2v8Props[1]);
                                              userName.setText(db2v8Props[2]);
                                              password.setText(db2v8Props[3]);
                                          } else if (box.getSelectedIndex() == 2) { //Oracle
                                              query.setDbLanguage(4);
                                              driverTextField.setText(oracleProps[0]);
                                              jdbcConnectString.setText(oracleProps[1]);
                                              userName.setText(oracleProps[2]);
                                              password.setText(oracleProps[3]);

                                          } else if (box.getSelectedIndex() == 3) { //Teradata
                                              query.setDbLanguage(7);
                                              driverTextField.setText(teradataProps[0]);
                                              jdbcConnectString.setText(teradataProps[1]);
                                              userName.setText(teradataProps[2]);
                                              password.setText(teradataProps[3]);
                                          } else if (box.getSelectedIndex() == 4) { //JDBC-ODBC Bridge
                                              query.setDbLanguage(5);
                                              driverTextField.setText(accessProps[0]);
                                              jdbcConnectString.setText(accessProps[1]);
                                              userName.setText(accessProps[2]);
                                              password.setText(accessProps[3]);
                                          }

                                          else if (box.getSelectedIndex() == 5) { //Other
                                              // The last entry clears the driver and connect
                                              // string, and user name and password also end up
                                              // empty because both accessProps entries used here
                                              // are empty strings.
                                              query.setDbLanguage(1);
                                              driverTextField.setText(""); //clear the driver
                                              jdbcConnectString.setText("");//clear the connect string
                                              userName.setText(accessProps[2]);
                                              password.setText(accessProps[3]);
                                          }

                                      }
        });

        JLabel driverLabel = new JLabel(resources.getString("Driver"));
        driverLabel.setName("name_driverLabel");
        driverLabel.setHorizontalAlignment(JLabel.LEFT);
        // Fields start from the current query values; nothing is written back to the query until
        // syncQuery runs.
        driverTextField = new JTextField(query.getDriver());
        driverTextField.setName("name_driverTextField");

        JPanel driverPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        driverPanel.setName("name_driverPanel");
        driverPanel.setBorder(BorderFactory.createTitledBorder(
                                  resources.getString("JDBC_Driver")));
        driverPanel.add(box);
        driverPanel.add(driverLabel);
        driverPanel.add(driverTextField);

        // mainPanel stacks its four sections in grid rows 0 to 3: the driver, the connect string,
        // the credentials and the test button.
        mainPanel.add(driverPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

        JPanel connectStringPanel = new JPanel(new GridBagLayout());

        jdbcConnectString = new JTextField(query.getConnectString());
        jdbcConnectString.setName("name_jdbcConnectString");
        jdbcConnectString.setPreferredSize(new java.awt.Dimension(200, 20));

        JLabel jLabel = new JLabel(resources.getString("JDBC_Connection_String"));
        jLabel.setName("name_jdbcConnectStringLabel");
        jLabel.setHorizontalAlignment(JLabel.LEFT);
        connectStringPanel.add(jLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

        connectStringPanel.add(jdbcConnectString, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                                                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

        mainPanel.add(connectStringPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                                 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

        //username label / field
        JLabel label = new JLabel(resources.getString("JDBC_Username"));
        label.setName("name_userNameLabel");
        userName = new JTextField(query.getUserName());
        JPanel userPanel = new JPanel(new GridBagLayout());

        userPanel.setName("name_userNamePanel");
        // Credentials share one grid row of five columns: user label, user field, password label,
        // password field and the login check box; both fields get 40 pixels of extra internal
        // width.
        userPanel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                                                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        userPanel.add(userName, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                                                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 40, 0));

        //password label / field
        label = new JLabel(resources.getString("JDBC_Password"));
        label.setName("name_passwordLabel");
        password = new JPasswordField(query.getPassword());
        password.setName("name_password");
        final JCheckBox loginCheckBox = new JCheckBox(resources.getString("Analyzer_UsernamePassword"));
        // The initial state mirrors the stored flag: when it is set, the user and password fields
        // are disabled but still show the query's stored values rather than the session login.
        loginCheckBox.setSelected(query.isUseAnalyzerLogin());
        if (loginCheckBox.isSelected()) {
            userName.setEnabled(false);
            password.setEnabled(false);
        } else {
            userName.setEnabled(true);
            password.setEnabled(true);
        }
        // Checking the box disables the fields and fills them with the session user's name and
        // password; unchecking only re-enables them and leaves that text in place. syncQuery runs
        // first and copies all widgets into the query, and the flag is then set on the returned
        // query.
        loginCheckBox.addActionListener(new ActionListener() {
                                   public void actionPerformed(ActionEvent e) {
                                       if (loginCheckBox.isSelected()) {
                                           userName.setEnabled(false);
                                           password.setEnabled(false);
                                           userName.setText(dataSource.getCSCache().getUserInfo().getUserName());
                                           password.setText(dataSource.getCSCache().getUserInfo().getPassword());

                                       } else {
                                           userName.setEnabled(true);
                                           password.setEnabled(true);
                                       }
                                       syncQuery().setUseAnalyzerLogin(loginCheckBox.isSelected());
                                   }
        });

        userPanel.add(label, new GridBagConstraints(2, 0, 1, 1, 0.0, 1.0,
                                                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        userPanel.add(password, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0,
                                                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 40, 0));
        userPanel.add(loginCheckBox, new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0,
                                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton buttonTestConnection = new JButton(resources.getString("Test_ConnectionDlgTitle"));
        buttonTestConnection.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Passing false makes testConnection report success or failure to the user in
                    // a dialog.
                    testConnection(false);
                }
            }
        );
        buttonPanel.add(buttonTestConnection);

        mainPanel.add(userPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

        mainPanel.add(buttonPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
                                                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

        // The panel stacks three sections: connection settings in row 0, the query governor in row
        // 1 and the SQL editor in row 2, with vertical weights 1.0, 0.5 and 0.7 sharing any spare
        // height.
        this.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

        //query governor
        label = new JLabel(resources.getString("JDBC_Row_Limit"));
        label.setName("name_rowLimitLabel");
        rowLimit = new HYAJSpinField();
        rowLimit.setName("name_rowLimit");
        rowLimit.setPreferredSize(new java.awt.Dimension(90, 20));
        // The spinners get ranges of 1 to 1000000 rows and 1 to 65536 for fetch size;
        // validateInput adds no further check before syncQuery copies these values.
        rowLimit.setMinimum(1);
        rowLimit.setMaximum(1000000);
        rowLimit.setValue(query.getRowLimit());
        JLabel label2 = new JLabel(resources.getString("JDBC_Fetch_Size"));
        label2.setName("name_fetchSizeLabel");
        fetchSize = new HYAJSpinField();
        fetchSize.setName("name_fetchSize");
        fetchSize.setPreferredSize(new java.awt.Dimension(60, 20));
        fetchSize.setMinimum(1);
        fetchSize.setMaximum(65536);
        fetchSize.setValue(query.getFetchSize());
        JPanel queryGovernorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        queryGovernorPanel.setName("name_queryGovernorPanel");
        queryGovernorPanel.setBorder(BorderFactory.createTitledBorder(
                                         resources.getString("Query_Governor")));
        queryGovernorPanel.add(label);
        queryGovernorPanel.add(rowLimit);
        queryGovernorPanel.add(label2);
        queryGovernorPanel.add(fetchSize);

        this.add(queryGovernorPanel,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.5, GridBagConstraints.WEST,
                 GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

        //query
        queryTextField = new JTextArea(query.getSql());
        queryTextField.setName("name_queryTextField");
        queryTextField.setWrapStyleWord(true);
        queryTextField.setLineWrap(true);
        JScrollPane queryPane = new JScrollPane(queryTextField,
                                                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        queryPane.setName("name_queryTextFieldScrollPane");
        queryPane.setPreferredSize(new Dimension(600, 100));

        JPanel queryPanel = new JPanel(new GridBagLayout());
        queryPanel.setName("name_queryPanel");
        queryPanel.setBorder(BorderFactory.createTitledBorder(
                                 resources.getString("SQL_Query")));

        JButton queryButton = new JButton(resources.getString("Query_Builder"));
        queryButton.setName("name_queryBuilderButton");
        // The panel itself handles this button through actionPerformed below.
        queryButton.addActionListener(this);

        queryPanel.add(queryButton, new GridBagConstraints(0,0,1,1,1.0,0.5,
                                                           GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,5),0,0));
        // The SQL pane fills both directions and gets 80 pixels of extra height beyond its
        // preferred 100.
        queryPanel.add(queryPane, new GridBagConstraints(0,1,1,1,1.0,1.0,
                                                         GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,80));

        this.add(queryPanel,
                 new GridBagConstraints(0, 2, 1, 1, 1.0, 0.7, GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));


        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        this.setPreferredSize(new Dimension(740, 450));
    }

    /**
    * Test the JDBC connection and return true or false based on the success
    * @param auto if false, display warning / success messages to the user
    */
    public boolean testConnection(boolean auto) {
        // The driver and connect string are read straight from the widgets; credentials come from
        // the session login when the query's flag is set and from the fields otherwise. Because
        // syncQuery is called here, a test also writes every widget into the query and resets the
        // query builder.
        JdbcConnectionInfo connInfo = new JdbcConnectionInfo();
        connInfo.setConnectString(this.jdbcConnectString.getText());
        connInfo.setDriver(this.driverTextField.getText());
        if (syncQuery().isUseAnalyzerLogin() == true) { //use analyzer's login
            connInfo.setUserName(dataSource.getCSCache().getUserInfo().getUserName());
            connInfo.setPassword(dataSource.getCSCache().getUserInfo().getPassword());
        } else {
            connInfo.setUserName(this.userName.getText());
            // getPassword returns a char array, so it is turned into a String for the connection
            // info.
            connInfo.setPassword(new String(this.password.getPassword()));
        }

        try {
            // A false result and any thrown exception both count as failure; with auto set no
            // dialog appears and the caller decides what to show.
            if (this.dataSource.getUserSession().testJDBCConnection(null, connInfo)  == true) {
                if (!auto) {
                    HYADialogFactory.showInfoDialog(null, this,resources.getString("Connection_SuccededMsg"),
                                               resources.getString("Connection_SuccededDlgTitle"));
                }
                return true;
            } else {
                if (!auto) {
                    HYADialogFactory.showErrorDialog(null, this,resources.getString("ConnectionFailedErrorMsg"),
                                               resources.getString("Error"));
                }
                return false;
            }
        }

        catch (Exception ex) {
            if (!auto) {
                HYADialogFactory.showErrorDialog(null, this,resources.getString("ConnectionFailedErrorMsg"),
                                           resources.getString("Error"));
            }
            return false;
        }

    }

    /**
    * Shows the Query Builder dialog
    */
    public void actionPerformed(ActionEvent e) {
        // Order matters here: the connection is tested quietly, then the SQL is validated, and
        // only then is the builder dialog opened.
        query.setDriver(driverTextField.getText());
        Query newQuery = syncQuery();

        //Try to connect to the DB to see if the connect string works
        try {
            // testConnection(true) shows nothing itself, so this single dialog covers both a false
            // result and an exception during the test.
            if (testConnection(true)  == false) {
                HYADialogFactory.showErrorDialog(null, this,resources.getString("ConnectionFailedErrorMsg"),
                                           resources.getString("Error"));
                return;
            } else {
                //Connection OK. If the query is invalid, exit
                if (dataSource.isQueryValid(null, newQuery) == false) {
                    // The connection works but the data source rejects the SQL; the message
                    // appends the SQL text and the builder is not opened.
                    DialogFactory.showErrorMessage(this.dataSource.getCSCache().getClientContext(), SwingUtilities.getWindowAncestor(this),resources.getString("Invalid_SQL_Query") + newQuery.getSql(),
                                               resources.getString("Error"));
                    return; //exit
                }

            }
        }

        catch (Exception ex) {
            // After an exception is shown and logged, the query builder is not opened.
            DialogFactory.showErrorMessage(this.dataSource.getCSCache().getClientContext(), SwingUtilities.getWindowAncestor(this) ,resources.getString("Invalid_SQL_Query") + ex.getMessage(),
                                       resources.getString("Error"));
            HYAUtil.logException(ex);
            return;
        }

        //keep a copy so the query can be restored on cancel
        Query oldQuery = new Query();
        // Field-by-field snapshot of the synced query's connection settings, SQL, limits and
        // language code, taken into a new Query so that it can be put back on the data source if
        // the builder is cancelled.
        oldQuery.setConnectString(newQuery.getConnectString());
        oldQuery.setDriver(newQuery.getDriver());
        oldQuery.setUserName(newQuery.getUserName());
        oldQuery.setPassword(newQuery.getPassword());
        oldQuery.setSql(newQuery.getSql());
        oldQuery.setRowLimit(newQuery.getRowLimit());
        oldQuery.setFetchSize(newQuery.getFetchSize());
        oldQuery.setDbLanguage(newQuery.getDbLanguage());

        HYAGenericAppDialog dialog = DialogFactory.createQueryBuilderDialog(SwingUtilities.getWindowAncestor(this), this.dataSource);
        dialog.show();

        // The dialog content is cast to QueryBuilderPanel; its SQL is read only on the OK path.
        QueryBuilderPanel panel = (QueryBuilderPanel)dialog.getContent();


        //If the user hits cancel, reset the old query
        if (dialog.wasSuccessful() == false) {
            try {
                // On cancel the snapshot replaces the data source's query and the builder is reset
                // against this panel; the text area keeps its previous SQL.
                this.dataSource.setQuery(oldQuery);//we must reset the old query

                this.dataSource.resetQueryBuilder(this);
            } catch (Exception ex) {
                DialogFactory.showErrorMessage(this.dataSource.getCSCache().getClientContext(), SwingUtilities.getWindowAncestor(this),resources.getString("Invalid_SQL_Query") + ex.getMessage(),
                                           resources.getString("Error"));
                HYAUtil.logException(ex);
            }

        }
        //If user had hit ok, reset query with what he selected
        else {
            // On OK the built SQL goes into both the query and the text area, so a later syncQuery
            // keeps it.
            newQuery.setSql(panel.getSqlQuery());
            queryTextField.setText(newQuery.getSql());
        }
    }

    public Object getResult() {
        // The result is the synced query, so asking for it also pushes the current edits to the
        // data source.
        return syncQuery();
    }

    /**
    * no special validation
     */
    public boolean validateInput() {
        // Always accepts; bad settings show up only when the user tests the connection or opens
        // the builder.
        return true;
    }

    /**
    * copies UI elems to query object and hands it to the data source
     */
    public Query syncQuery() {
        // Copies every widget except the combo box and the login check box, whose listeners write
        // the language code and the login flag themselves.
        query.setDriver(driverTextField.getText());
        query.setConnectString(jdbcConnectString.getText());
        query.setUserName(userName.getText());
        query.setPassword(new String(password.getPassword()));
        query.setRowLimit(rowLimit.getValue());
        query.setFetchSize(fetchSize.getValue());
        query.setSql(queryTextField.getText());
        // Failures while handing the query to the data source are logged and swallowed; callers
        // still get the updated query.
        try {
            dataSource.setQuery(query);
            dataSource.resetQueryBuilder(this);
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        return query;
    }
}
