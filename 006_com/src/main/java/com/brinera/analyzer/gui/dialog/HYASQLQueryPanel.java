/*
 * Builds a Swing panel that edits one SQL data source's query: its JDBC connection settings, its
 * query governor limits and its SQL text. The constructor that takes a data source reads that
 * query and calls init, which fills every widget from it. Edits stay in the widgets until getQuery
 * copies them back into the same query object and pushes it to the data source. The vendor combo
 * box rewrites the driver, connect string and credential fields from the preset arrays. Both the
 * test button and the query builder go through testConnection, and the builder path snapshots the
 * query so that a cancelled builder dialog can restore it.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAJSpinField;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This class <code>HYASQLQueryPanel</code> is a configuration panel for the
 * JDBC connection and SQL query of a SQL data source
 *
 */
public class HYASQLQueryPanel extends HYAAbstractDlgPanel implements ActionListener {
    /**
     * Localized labels, messages and dialog titles are all looked up by key from this bundle.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.dialog.HYAResSQLQueryBuilder");

    /**
     * The query being edited; it is the instance the data source handed in, so getQuery updates it
     * in place rather than building a new one.
     */
    protected HYASQLQuery query;
    /**
     * Combo box entries; their positions 0 to 5 are the indices that init and the combo listener
     * translate to and from the query's numeric vendor codes.
     */
    static String[] vendors = { "IBM DB2", "Microsoft SQL Server", "Oracle",
            "Teradata", "JDBC-ODBC Bridge", "Other" };

    /**
     * Each preset array holds, in order, the driver class, a connect string template with
     * placeholders for the user to replace, a user name and a password; the combo listener copies
     * slots 0 to 3 into the four connection fields.
     */
    static String[] sqlProps = { "com.microsoft.jdbc.sqlserver.SQLServerDriver",
            "jdbc:microsoft:sqlserver://HOST-NAME:1433;DatabaseName=DATABASE-NAME;SelectMethod=cursor",
            "", "" };
    static String[] db2v7Props = { "COM.ibm.db2.jdbc.net.DB2Driver",
            "jdbc:db2://HOST-NAME/DATABASE-NAME", "", "" };
    static String[] db2v8Props = { "COM.ibm.db2.jdbc.net.DB2Driver",
            "jdbc:db2://HOST-NAME/DATABASE-NAME", "", "" };
    static String[] teradataProps = { "com.ncr.teradata.TeraDriver",
            "jdbc:teradata://{HOST-NAME}:{PORT}/{DSN}/TMODE=ANSI, DATABASE={DATABASE-NAME}", "",
            "" };
    static String[] oracleProps = { "oracle.jdbc.driver.OracleDriver",
            "jdbc:oracle:thin:@HOST-NAME:1521:ORCL", "", "" };
    static String[] accessProps = { "sun.jdbc.odbc.JdbcOdbcDriver",
            "jdbc:odbc:db1", "", "" };

    /**
     * Editable views of the query's SQL text, driver class and connect string; their contents
     * reach the query only when getQuery runs.
     */
    JTextArea queryTextField;
    JTextField driverTextField;
    JTextField jdbcConnectString;

    //username, password
    JTextField userName;
    /**
     * Read through getPassword, whose char array is turned into a String before it is stored in
     * the query or the connect parameters.
     */
    JPasswordField password;

    //row fetch limit
    HYAJSpinField rowLimit;

    //Fetch size
    HYAJSpinField fetchSize;
    /**
     * Supplies the current user's login for the checkbox and the user session for connection
     * tests, query validation and query builder resets.
     */
    HYACSSQLDataSource dataSource;

    /**
     * Constructor
     */
    public HYASQLQueryPanel() {
    }

    /**
     * Constructor
     *
     * @param ds the SQL data source whose query is edited
     */
    public HYASQLQueryPanel(HYACSSQLDataSource ds) {
        // The query must be set before init, because init fills every widget from it.
        query = ds.getQuery();
        dataSource = ds;
        init();
    }

    /**
     * Initialize the panel
     */
    public void init() {
        // Any exception while building the widgets is logged and swallowed, so the panel can end
        // up partly built but still gets its preferred size below.
        try {
            setLayout(new HYAVerticalFlowLayout());
            {
                final JPanel jdbcPanel = new JPanel(new HYAVerticalFlowLayout());
                jdbcPanel.setBorder(BorderFactory.createTitledBorder(
                        res.getString("JDBC_Driver_Configuration")));

                {
                    final JComboBox driverComboBox = new JComboBox(vendors);

                    // Translates the stored vendor code into a combo index: 3 to 1, 2 and 6 both
                    // to 0, 4 to 2, 5 to 4, 7 to 3 and 1 to 5; any other code leaves the combo on
                    // its first entry. This runs before the listener is attached, so the initial
                    // selection does not overwrite the driver and connect fields loaded from the
                    // query.
                    if (query.getVendor() == 3) {
                        driverComboBox.setSelectedIndex(1);
                    } else if (query.getVendor() == 2) {
                        driverComboBox.setSelectedIndex(0);
                    } else if (query.getVendor() == 6) {
                        driverComboBox.setSelectedIndex(0);
                    } else if (query.getVendor() == 4) {
                        driverComboBox.setSelectedIndex(2);
                    } else if (query.getVendor() == 5) {
                        driverComboBox.setSelectedIndex(4);
                    } else if (query.getVendor() == 7) {
                        driverComboBox.setSelectedIndex(3);
                    } else if (query.getVendor() == 1) {
                        driverComboBox.setSelectedIndex(5);
                    }

                    // On a new vendor choice, writes the matching code back to the query and
                    // replaces all four connection fields with that vendor's presets, discarding
                    // what the user had typed. Index 0 always stores code 6, so a query loaded
                    // with code 2 becomes 6 once the user reselects that entry. The fields it
                    // writes are created further down in init, which works because the listener
                    // fires only on a later selection change.
                    driverComboBox.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                if (driverComboBox.getSelectedIndex() == 1) {
                                    query.setVendor(3);
                                    driverTextField.setText(sqlProps[0]);
                                    jdbcConnectString.setText(sqlProps[1]);
                                    userName.setText(sqlProps[2]);
                                    password.setText(sqlProps[3]);
                                } else if (driverComboBox.getSelectedIndex() == 0) {
                                    query.setVendor(6);
                                    driverTextField.setText(db2v8Props[0]);
                                    jdbcConnectString.setText(db2v8Props[1]);
                                    userName.setText(db2v8Props[2]);
                                    password.setText(db2v8Props[3]);
                                } else if (driverComboBox.getSelectedIndex() == 2) {
                                    query.setVendor(4);
                                    driverTextField.setText(oracleProps[0]);
                                    jdbcConnectString.setText(oracleProps[1]);
                                    userName.setText(oracleProps[2]);
                                    password.setText(oracleProps[3]);
                                } else if (driverComboBox.getSelectedIndex() == 3) {
                                    query.setVendor(7);
                                    driverTextField.setText(teradataProps[0]);
                                    jdbcConnectString.setText(teradataProps[1]);
                                    userName.setText(teradataProps[2]);
                                    password.setText(teradataProps[3]);
                                } else if (driverComboBox.getSelectedIndex() == 4) {
                                    query.setVendor(5);
                                    driverTextField.setText(accessProps[0]);
                                    jdbcConnectString.setText(accessProps[1]);
                                    userName.setText(accessProps[2]);
                                    password.setText(accessProps[3]);
                                } else if (driverComboBox.getSelectedIndex() == 5) {
                                    query.setVendor(1);
                                    driverTextField.setText("");
                                    jdbcConnectString.setText("");
                                    userName.setText(accessProps[2]);
                                    password.setText(accessProps[3]);
                                }
                            }
                        });

                    final JLabel driverLabel = new JLabel(res.getString(
                                "Driver"));
                    driverLabel.setName("name_driverLabel");
                    driverLabel.setHorizontalAlignment(SwingConstants.LEFT);
                    // Starts from the driver class stored in the query, not from a preset.
                    driverTextField = new JTextField(query.getJdbcDriver());

                    driverTextField.setName("name_driverTextField");
                    driverTextField.setPreferredSize(new Dimension(350, 25));

                    final JPanel driverPanel = new JPanel(new FlowLayout(
                                FlowLayout.LEFT));
                    driverPanel.setName("name_driverPanel");
                    driverPanel.setBorder(BorderFactory.createTitledBorder(
                            res.getString("JDBC_Driver")));
                    driverPanel.add(driverComboBox);
                    driverPanel.add(driverLabel);
                    driverPanel.add(driverTextField);
                    jdbcPanel.add(driverPanel);
                }

                {
                    final JPanel connectStringPanel = new JPanel();

                    // Wide field so that long connect string templates fit on one line.
                    jdbcConnectString = new JTextField(query.getJdbcConnectString());

                    jdbcConnectString.setName("name_jdbcConnectString");
                    jdbcConnectString.setPreferredSize(new Dimension(550, 25));

                    final JLabel connectStringLabel = new JLabel(res.getString(
                                "JDBC_Connection_String"));
                    connectStringLabel.setName("name_jdbcConnectStringLabel");
                    connectStringLabel.setHorizontalAlignment(SwingConstants.LEFT);
                    connectStringPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
                    connectStringPanel.add(connectStringLabel);
                    connectStringPanel.add(jdbcConnectString);
                    jdbcPanel.add(connectStringPanel);
                }

                {
                    final JLabel userNameLabel = new JLabel(res.getString(
                                "JDBC_Username"));
                    userNameLabel.setName("name_userNameLabel");

                    userName = new JTextField(query.getJdbcUserID());
                    userName.setPreferredSize(new Dimension(120, 25));

                    final JPanel userPanel = new JPanel(new FlowLayout(
                                FlowLayout.LEFT));
                    userPanel.setName("name_userNamePanel");
                    userPanel.add(userNameLabel);
                    userPanel.add(userName);

                    final JLabel passwordLabel = new JLabel(res.getString(
                                "JDBC_Password"));
                    passwordLabel.setName("name_passwordLabel");

                    password = new JPasswordField(query.getJdbcPassword());
                    password.setName("name_password");
                    password.setPreferredSize(new Dimension(120, 25));

                    final JCheckBox useAnalyzerUserNameAndPasswordJCheckBox = new JCheckBox(
                            "Analyzer Username/Password");
                    // The saved flag decides both the checkbox state and whether the credential
                    // fields are editable when the panel opens. A query that uses the analyzer
                    // login therefore shows its stored user and password greyed out.
                    useAnalyzerUserNameAndPasswordJCheckBox.setSelected(query.isUsingAnalyzerUserAndPass());

                    if (useAnalyzerUserNameAndPasswordJCheckBox.isSelected()) {
                        userName.setEnabled(false);
                        password.setEnabled(false);
                    } else {
                        userName.setEnabled(true);
                        password.setEnabled(true);
                    }

                    // When ticked, disables the credential fields and fills them with the current
                    // analyzer user's login ID and password from the cache. When unticked, it only
                    // re-enables them and keeps whatever text is there. Either way the flag is
                    // saved through getQuery, which also copies every other field into the query
                    // and pushes it to the data source.
                    useAnalyzerUserNameAndPasswordJCheckBox.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                if (useAnalyzerUserNameAndPasswordJCheckBox.isSelected()) {
                                    userName.setEnabled(false);
                                    password.setEnabled(false);
                                    userName.setText(dataSource.getCSCache()
                                                               .getCurrentUser()
                                                               .getLoginID());
                                    password.setText(dataSource.getCSCache()
                                                               .getCurrentUser()
                                                               .getLoginPwd());
                                } else {
                                    userName.setEnabled(true);
                                    password.setEnabled(true);
                                }

                                getQuery()
                                .setIsUsingAnalyzerUserAndPass(useAnalyzerUserNameAndPasswordJCheckBox.isSelected());
                            }
                        });

                    userPanel.add(passwordLabel);
                    userPanel.add(password);
                    userPanel.add(useAnalyzerUserNameAndPasswordJCheckBox);

                    final JPanel testPanel = new JPanel(new FlowLayout(
                                FlowLayout.LEFT));

                    final JButton jBut = new JButton(res.getString(
                                "Test_ConnectionDlgTitle"));
                    // Calls testConnection with false so the outcome is shown to the user in a
                    // dialog.
                    jBut.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                testConnection(false);
                            }
                        });

                    testPanel.add(jBut);

                    jdbcPanel.add(userPanel);
                    jdbcPanel.add(testPanel);
                }

                add(jdbcPanel);
            }

            {
                final JLabel rowLimitLabel = new JLabel(res.getString(
                            "JDBC_Row_Limit"));
                rowLimitLabel.setName("name_rowLimitLabel");

                rowLimit = new HYAJSpinField();
                rowLimit.setName("name_rowLimit");
                rowLimit.setPreferredSize(new Dimension(90, 25));
                // The row limit spinner accepts 1 to 1,000,000 and the fetch size spinner below
                // accepts 1 to 65,536; both start from the query's stored values.
                rowLimit.setMinimum(1);
                rowLimit.setMaximum(1000000);
                rowLimit.setValue(query.getJdbcRowLimit());

                final JLabel fetchSizeLabel = new JLabel(res.getString(
                            "JDBC_Fetch_Size"));
                fetchSizeLabel.setName("name_fetchSizeLabel");

                fetchSize = new HYAJSpinField();
                fetchSize.setName("name_fetchSize");
                fetchSize.setPreferredSize(new Dimension(60, 25));
                fetchSize.setMinimum(1);
                fetchSize.setMaximum(65536);
                fetchSize.setValue(query.getJdbcFetchSize());

                final JPanel queryGovernor = new JPanel(new FlowLayout(
                            FlowLayout.LEFT));
                queryGovernor.setName("name_queryGovernorPanel");
                queryGovernor.setBorder(BorderFactory.createTitledBorder(
                        res.getString("Query_Governor")));
                queryGovernor.add(rowLimitLabel);
                queryGovernor.add(rowLimit);
                queryGovernor.add(fetchSizeLabel);
                queryGovernor.add(fetchSize);
                add(queryGovernor);
            }

            {
                // Wraps at word boundaries so a long statement stays within the area's width.
                queryTextField = new JTextArea(query.getJdbcQuery());

                queryTextField.setName("name_queryTextField");
                queryTextField.setWrapStyleWord(true);
                queryTextField.setLineWrap(true);

                final JScrollPane scp = new JScrollPane(queryTextField,
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                scp.setName("name_queryTextFieldScrollPane");
                scp.setPreferredSize(new Dimension(600, 100));

                final JPanel queryPanel = new JPanel(new FlowLayout(
                            FlowLayout.LEFT));
                queryPanel.setName("name_queryPanel");
                queryPanel.setBorder(BorderFactory.createTitledBorder(
                        res.getString("SQL_Query")));

                final JButton queryBuilderButton = new JButton(res.getString(
                            "Query_Builder"));
                queryBuilderButton.setName("name_queryBuilderButton");
                // The panel itself handles the click in actionPerformed, which opens the visual
                // query builder.
                queryBuilderButton.addActionListener(this);
                queryPanel.add(queryBuilderButton);

                queryPanel.add(scp);
                add(queryPanel);
            }
        } catch (Exception exc) {
            HYAUtil.logException(exc);
        }

        // Set outside the try so the size applies even when building fails partway.
        setPreferredSize(new Dimension(740, 450));
    }

    /**
     * Tests the connection described by the current field values, without writing the connect
     * string or driver to the query first. The flag decides whether to stay silent: false shows a
     * success or failure dialog, while true shows nothing and leaves reporting to the caller.
     * Returns true only when the user session reports success; a false result and any thrown
     * exception both return false.
     */
    public boolean testConnection(boolean result) {
        //Build the connection parameters from the current field values
        HYAJDBCConnectParams connParams = new HYAJDBCConnectParams();
        connParams.setConnectInfo(jdbcConnectString.getText());
        connParams.setDriverName(driverTextField.getText());

        // When the analyzer login is in use, the credential fields are bypassed and the current
        // user's login ID and password come straight from the cache. getQuery is called here only
        // to read the flag, but it also syncs every field into the query and resets the data
        // source's query builder.
        if (getQuery().isUsingAnalyzerUserAndPass()) {
            connParams.setUserName(dataSource.getCSCache().getCurrentUser()
                                             .getLoginID());
            connParams.setPassword(dataSource.getCSCache().getCurrentUser()
                                             .getLoginPwd());
        } else {
            connParams.setUserName(userName.getText());
            connParams.setPassword(new String(password.getPassword()));
        }

        try {
            // Passes null as the first argument to the user session's connection test.
            if (dataSource.getUserSession()
                              .testJDBCConnection(null, connParams)) {
                if (!result) {
                    HYADialogFactory.showInfoDialog(null, this,
                        res.getString("Connection_SuccededMsg"),
                        res.getString("Connection_SuccededDlgTitle"));
                }

                return true;
            } else {
                if (!result) {
                    HYADialogFactory.showErrorDialog(null, this,
                        res.getString("ConnectionFailedErrorMsg"),
                        res.getString("Error"));
                }

                return false;
            }
        } catch (Exception e1) {
            if (!result) {
                HYADialogFactory.showErrorDialog(null, this,
                    res.getString("ConnectionFailedErrorMsg"),
                    res.getString("Error"));
            }

            return false;
        }
    }

    /**
     * Handles the Query Builder button. It checks Teradata support, confirms the connection and
     * the SQL, and snapshots the query. It then shows the builder dialog and afterwards either
     * applies the built SQL or rolls back to the snapshot.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        HYASQLQuery originalQuery;

        // Copies the driver field into the query before anything else; the remaining fields follow
        // when getQuery runs below.
        query.setJdbcDriver(driverTextField.getText());

        // For vendor code 7, the builder opens only if the server properties contain
        // QueryBuilderTeradataSupport with a value other than false, compared ignoring case. A
        // missing key or a value such as FALSE shows an error and returns.
        if (query.getVendor() == 7) {
            if (!dataSource.getCSCache().getServerProps()
                               .containsKey("QueryBuilderTeradataSupport")) {
                HYADialogFactory.showErrorDialog(dataSource.getCSCache()
                                                           .getDialogOnShowListener(),
                    SwingUtilities.getRoot(this), res.getString(
                        "No_Teradata_Support"), res.getString("Error"));

                return;
            } else if (dataSource.getCSCache().getServerProps()
                                     .containsKey("QueryBuilderTeradataSupport") &&
                    dataSource.getCSCache().getServerProps()
                                  .getProperty("QueryBuilderTeradataSupport")
                                  .equalsIgnoreCase("false")) {
                HYADialogFactory.showErrorDialog(dataSource.getCSCache()
                                                           .getDialogOnShowListener(),
                    SwingUtilities.getRoot(this), res.getString(
                        "No_Teradata_Support"), res.getString("Error"));

                return;
            }
        }

        // Shadows the field; getQuery returns that same object after copying every widget into it,
        // so the checks below see what the user typed.
        final HYASQLQuery query = getQuery();

        //Need to test db connection and to see if the query is valid
        try {
            // The test runs silently, so on failure only this error dialog appears rather than
            // two.
            if (!testConnection(true)) {
                HYADialogFactory.showErrorDialog(null, this,
                    res.getString("ConnectionFailedErrorMsg"),
                    res.getString("Error"));

                return;
            }

            // Asks the data source to validate the SQL, with null as the first argument; an
            // invalid query reports the message followed by the SQL text.
            if (!dataSource.isQueryValid(null, query)) {
                final String strErrMsg = res.getString("Invalid_SQL_Query") +
                    query.getJdbcQuery();

                HYADialogFactory.showErrorDialog(dataSource.getCSCache()
                                                           .getDialogOnShowListener(),
                    SwingUtilities.getWindowAncestor(this), strErrMsg,
                    res.getString("Error"));

                return;
            }
        } catch (Exception e1) {
            // The exception text is appended to the invalid query message, and the exception is
            // also logged.
            HYADialogFactory.showErrorDialog(dataSource.getCSCache()
                                                       .getDialogOnShowListener(),
                SwingUtilities.getWindowAncestor(this),
                res.getString("Invalid_SQL_Query") + e1.getMessage(),
                res.getString("Error"));

            HYAUtil.logException(e1);
        }

        //Used if the user cancels the query builder dialog
        originalQuery = new HYASQLQuery();
        // Copies the nine settings into a fresh query, so the rollback below has a separate object
        // holding the state from before the builder opened.
        originalQuery.setJdbcConnectString(query.getJdbcConnectString());
        originalQuery.setJdbcDriver(query.getJdbcDriver());
        originalQuery.setJdbcUserID(query.getJdbcUserID());
        originalQuery.setJdbcPassword(query.getJdbcPassword());
        originalQuery.setJdbcQuery(query.getJdbcQuery());
        originalQuery.setJdbcRowLimit(query.getJdbcRowLimit());
        originalQuery.setJdbcFetchSize(query.getJdbcFetchSize());
        originalQuery.setVendor(query.getVendor());
        originalQuery.setIsUsingAnalyzerUserAndPass(query.isUsingAnalyzerUserAndPass());

        // The dialog is built for the data source and parented to this panel's window.
        final HYAGenericAppDialog gendlg = HYADialogFactory.MakeSQLQueryBuilderDialog(SwingUtilities.getWindowAncestor(
                    this), dataSource);

        gendlg.show();

        // The content panel is cast to the builder panel type whether or not the dialog succeeded,
        // but its SQL is read only on success.
        final HYASQLQueryBuilderPanel visualQuery = (HYASQLQueryBuilderPanel) gendlg.getContentPanel();

        if (gendlg.wasSuccessful()) {
            // On success the built SQL replaces the query text and the text area is updated to
            // match, so a later getQuery reads the new SQL back from the area.
            query.setJdbcQuery(visualQuery.getQuery());
            queryTextField.setText(query.getJdbcQuery());
        }
        //User clicked either Cancel or Close box of query builder dialog
        else {
            //Restore the original query and reset the query builder
            try {
                // The snapshot replaces the data source's query and the builder is reset; this
                // panel's own query field and widgets are left as they are.
                dataSource.setQuery(originalQuery);
                dataSource.resetQueryBuilder(this);
            } catch (Exception exc) {
                HYADialogFactory.showErrorDialog(dataSource.getCSCache()
                                                           .getDialogOnShowListener(),
                    SwingUtilities.getWindowAncestor(this),
                    res.getString("Invalid_SQL_Query") + exc.getMessage(),
                    res.getString("Error"));
                HYAUtil.logException(exc);
            }
        }
    }

    /**
     * Returns the query after syncing it from the widgets, so calling it has the same side effects
     * as getQuery.
     */
    public Object getContent() {
        return getQuery();
    }

    /**
     *
     * @return default always true, derived classes override for verification
     */
    public boolean onOK() {
        return true;
    }

    /**
     * Update the query with the current fields
     *
     * @return a HYASQLQuery with the current values
     */
    public HYASQLQuery getQuery() {
        // Copies every widget into the shared query. The vendor and the analyzer-login flag are
        // not read here, because the combo and checkbox listeners write them straight into the
        // query.
        query.setJdbcDriver(driverTextField.getText());
        query.setJdbcConnectString(jdbcConnectString.getText());
        query.setJdbcUserID(userName.getText());
        query.setJdbcPassword(new String(password.getPassword()));
        query.setJdbcRowLimit(rowLimit.getValue());
        query.setJdbcFetchSize(fetchSize.getValue());
        query.setJdbcQuery(queryTextField.getText());

        // Every call pushes the query to the data source and resets its query builder, so callers
        // such as the checkbox listener and testConnection trigger a reset too. An exception from
        // either step is ignored, and the updated query is still returned.
        try {
            //Push the current query to the data source
            dataSource.setQuery(query);

            //Reset the query builder of the data source
            dataSource.resetQueryBuilder(this);
        } catch (Exception ex) {
        }

        return query;
    }
}
