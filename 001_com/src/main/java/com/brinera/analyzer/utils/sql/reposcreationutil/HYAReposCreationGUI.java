/*
 * Builds a Swing window that collects JDBC connection settings and a repository type, then hands
 * them to one of three repository-creation classes, picked by a substring of the selected type.
 * Startup lays out the form, then calls reset, then fills the target versions. Reset loads the
 * type list from a ClassFactory2 and fills default driver, URL and login values for the current
 * type; changing the type refills those defaults. The show-current button writes a detected
 * version into the from-version label. Run checks the input, then starts a worker thread that
 * calls execute with a modal dialog's text area, progress bar and OK button.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.classfactory.ClassFactory2;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * A GUI utility to create the Analyzer repository. This just get parameters which are then relayed to individual implementations e.g OracleReposCreation
 */
public class HYAReposCreationGUI extends JFrame {
    /**
     * Its model is replaced on every reset by loadClassFactory; the text of its selected item
     * chooses the database branch in the detect listener, runRepos and fillConnectionDefaults.
     */
    JComboBox mReposTypeComboBox = new JComboBox();
    JComboBox mToVersionComboBox = new JComboBox();
    /**
     * Starts with the AutoDetect text; only the show-current button replaces it, with whatever
     * detectVersion returns.
     */
    JLabel mFromVersion = new JLabel(HYAReposCreationGUI.resourceBundle.getString("AutoDetect"));
    JLabel mFromVersionLbl = new JLabel(HYAReposCreationGUI.resourceBundle.getString("FromVersion"), SwingConstants.RIGHT);
    JLabel mToVersionLbl = new JLabel(HYAReposCreationGUI.resourceBundle.getString("ToVersion"), SwingConstants.RIGHT);
    JLabel mReposTypeLbl = new JLabel(HYAReposCreationGUI.resourceBundle.getString("ReposType"), SwingConstants.RIGHT);
    JLabel mUserNameLbl = new JLabel(HYAReposCreationGUI.resourceBundle.getString("UserID"), SwingConstants.RIGHT);
    JLabel mPwdLbl = new JLabel(HYAReposCreationGUI.resourceBundle.getString("Password"), SwingConstants.RIGHT);
    JLabel mDBDriverLbl = new JLabel(HYAReposCreationGUI.resourceBundle.getString("JDBCDriver"), SwingConstants.RIGHT);
    JLabel mDBURLLbl = new JLabel(HYAReposCreationGUI.resourceBundle.getString("DBURL"), SwingConstants.RIGHT);
    JLabel mScriptNameLbl = new JLabel(HYAReposCreationGUI.resourceBundle.getString("ScriptFile"), SwingConstants.RIGHT);
    JLabel mDBAliasLbl = new JLabel(HYAReposCreationGUI.resourceBundle.getString("db_alias"), SwingConstants.RIGHT);
    JTextField mUserNameTxtFld = new JTextField();
    JPasswordField mPwdTxtFld = new JPasswordField();
    JTextField mDBDriverTxtFld = new JTextField();
    JTextField mDBURLTxtFld = new JTextField();
    JTextField mScriptNameTxtFld = new JTextField();
    /**
     * Enabled only while the selected type contains "DB2"; its text reaches ConnectionParams only
     * on the DB2 branch of runRepos.
     */
    JTextField mDBAliasFld = new JTextField();
    JButton mAutoDetectBtn = new JButton(resourceBundle.getString("ShowCurrent"));
    /**
     * Null until the constructor's reset calls loadClassFactory. That method assigns it before it
     * replaces the combo box model, so any action event from the replacement reaches
     * onReposTypeChanged with it set.
     */
    ClassFactory2 mClassFactory;
    /**
     * Being static, it is initialized when the class loads, before any of the instance field
     * initializers above run, even though it is declared after them.
     */
    static ResourceCatalog resourceBundle = ResourceBundleLoader.loadStrings(ResourceBundleLoader.reposCreationGuiBundle);

    /**
     * The order matters: layoutComponents registers the type listener and places the fields, reset
     * then fills them from the class factory, and populateToVersions sets the target list. Closing
     * the window exits the JVM.
     */
    public HYAReposCreationGUI() {
        setTitle(resourceBundle.getString("Title"));
        setIconImage(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setSize(400, 375);

        layoutComponents();
        reset();
        populateToVersions();
    }

    /**
     * The menu bar goes at the north and a GridBagLayout form at the center: rows 0 to 7 pair a
     * label in column 0 with a control in columns 1 and 2, and row 8 holds the Run and Reset
     * buttons.
     */
    private void layoutComponents() {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(createMenuBar(), BorderLayout.NORTH);

        JPanel buttonPanel = new JPanel();
        JButton runBtn = new JButton(resourceBundle.getString("Run"));
        runBtn.addActionListener(new ActionListener() {
                    // The instance initializer stores the enclosing frame in a field, so gui
                    // refers to the same object as HYAReposCreationGUI.this.
                    private final HYAReposCreationGUI gui;{    gui = HYAReposCreationGUI.this;}

                    public void actionPerformed(ActionEvent e) {
                        gui.runRepos();
                    }
                });

        JButton resetBtn = new JButton(resourceBundle.getString("Reset"));
        resetBtn.addActionListener(new ActionListener() {
                    private final HYAReposCreationGUI gui;{    gui = HYAReposCreationGUI.this;}

                    public void actionPerformed(ActionEvent e) {
                        gui.reset();
                    }
                });

        buttonPanel.add(runBtn);
        buttonPanel.add(resetBtn);

        // Each selection event refills the defaults, overwriting whatever was typed into the
        // driver, URL, user and password fields.
        mReposTypeComboBox.addActionListener(new ActionListener() {
                    private final HYAReposCreationGUI gui;{    gui = HYAReposCreationGUI.this;}

                    public void actionPerformed(ActionEvent e) {
                        gui.onReposTypeChanged();
                    }
                });

        // Reads the fields at click time and calls detectVersion on the event thread. The label
        // changes only if a type matches and detection returns without throwing.
        mAutoDetectBtn.addActionListener(new ActionListener() {
                    private final HYAReposCreationGUI gui;{    gui = HYAReposCreationGUI.this;}

                    public void actionPerformed(ActionEvent e) {
                        String userName = gui.mUserNameTxtFld.getText();
                        String pwd = new String(gui.mPwdTxtFld.getPassword());
                        String jdbcDriver = gui.mDBDriverTxtFld.getText();
                        String jdbcUrl = gui.mDBURLTxtFld.getText();
                        // Assumes an item is selected; a null selection would throw here before
                        // anything else runs.
                        String reposType = gui.mReposTypeComboBox.getSelectedItem().toString();

                        // -1 = unknown, 1 = Oracle, 2 = DB2, 3 = MSSQL
                        int iReposType = -1;

                        // DB2 is tested first, so a type text containing both "DB2" and "Oracle"
                        // takes the DB2 branch. For example, "Oracle DB2" gives 2.
                        if (reposType.indexOf("DB2") >= 0) {
                            iReposType = 2;
                        } else if (reposType.indexOf("Oracle") >= 0) {
                            iReposType = 1;
                        } else if(reposType.indexOf("MSSQL") >= 0) {
                            iReposType = 3;
                        }

                        ConnectionParams params = new ConnectionParams();
                        params.setDriver(jdbcDriver);
                        params.setUrl(jdbcUrl);
                        params.setUser(userName);
                        params.setPassword(pwd);

                        // If no substring matched, iReposType stays -1, no branch runs and the
                        // label keeps its current text.
                        try {
                            if ( iReposType == 1 ) {
                                HYAReposCreation rc = new OracleReposCreation();
                                rc.setConnectionParams(params);
                                gui.mFromVersion.setText(rc.detectVersion());
                            } else if ( iReposType == 2 ) {
                                // Detection on DB2 uses the fixed alias string shown, whatever
                                // mDBAliasFld holds; the run path is the one that reads the alias
                                // field.
                                params.setAlias("ANALYZER.");// default alias
                                HYAReposCreation rc = new DB2ReposCreation();
                                rc.setConnectionParams(params);
                                gui.mFromVersion.setText(rc.detectVersion());
                            } else if (iReposType== 3){
                                HYAReposCreation rc=new MSSQLReposCreation();
                                rc.setConnectionParams(params);
                                gui.mFromVersion.setText(rc.detectVersion());
                            }
                        } catch (Exception ex) {
                            DialogFactory.showError((IHYADialogOnShowListener) null, (Frame) gui, resourceBundle.getString("AutoDetectError"), ex);
                        }
                    }
                });

        JPanel mainPanel = new JPanel();
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // The version label gets black, plain text at its current size, so it is set apart from
        // the right-aligned caption labels.
        mFromVersion.setForeground(Color.black);
        Font f = new Font(mFromVersion.getFont().getName(), Font.PLAIN,
                mFromVersion.getFont().getSize());
        mFromVersion.setFont(f);

        // The first row gets 10 pixels above it and every other row 5; left and right padding is 5
        // throughout.
        final int topSpace = 10;
        final int bottomSpace = 5;
        final int internalSpace = 5;

        mainPanel.setLayout(new GridBagLayout());

        // Labels in column 0 have weightx 0 while the controls span columns 1 and 2 with weightx
        // 1, so extra width goes to the input fields.
        mainPanel.add(mReposTypeLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(topSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));
        mainPanel.add(mReposTypeComboBox, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(topSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));

        mainPanel.add(mDBDriverLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));
        mainPanel.add(mDBDriverTxtFld, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));

        mainPanel.add(mDBURLLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));
        mainPanel.add(mDBURLTxtFld, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));

        mainPanel.add(mDBAliasLbl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                    new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                    0, 0));
        mainPanel.add(mDBAliasFld, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));

        mainPanel.add(mUserNameLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));
        mainPanel.add(mUserNameTxtFld, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));

        mainPanel.add(mPwdLbl, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));
        mainPanel.add(mPwdTxtFld, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));

        //mFromVersion
        mainPanel.add(mFromVersionLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));
        // Row 6 splits the control area: the version label sits in column 1 and the show-current
        // button in column 2, both anchored west with no fill.
        mainPanel.add(mFromVersion, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));
        mainPanel.add(mAutoDetectBtn, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));


        mainPanel.add(mToVersionLbl, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));
        mainPanel.add(mToVersionComboBox, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));

        // The button row spans all three columns and is the only row with weighty 1, so it takes
        // any extra height.
        mainPanel.add(buttonPanel, new GridBagConstraints(0, 8, 3, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(bottomSpace, internalSpace, bottomSpace, internalSpace),
                        0, 0));

        // The alias row starts disabled; fillConnectionDefaults enables it only for a DB2 type.
        mDBAliasLbl.setEnabled(false);
        mDBAliasFld.setEnabled(false);
    }

    /**
     * Builds a File menu with a single Exit item; that item calls exit, which ends the JVM with
     * status 0.
     */
    public JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();

        JMenu fileMenu = new JMenu(resourceBundle.getString("File"));

        JMenuItem exitMenuItem = new JMenuItem(resourceBundle.getString("Exit"));
        exitMenuItem.addActionListener(new ActionListener() {
                    private final HYAReposCreationGUI gui;{    gui = HYAReposCreationGUI.this;}

                    public void actionPerformed(ActionEvent e) {
                        gui.exit();
                    }
                });

        fileMenu.add(exitMenuItem);
        menuBar.add(fileMenu);

        return menuBar;
    }

    public void exit() {
        System.exit(0);
    }

    /**
     * The two target versions are fixed; a new DefaultComboBoxModel selects its first element, so
     * "6.5.001" is the initial choice.
     */
    private void populateToVersions() {
        String[] vers = new String[] {"6.5.001", "6.1.001"};
        mToVersionComboBox.setModel(new DefaultComboBoxModel(vers));
    }

    /**
     * With a null type the factory uses its own default; otherwise it starts on the given type.
     * The current type is read after the option is set and is then selected in the refreshed combo
     * box. fillConnectionDefaults reads that selection.
     */
    private void loadClassFactory(String defaultType) {
        if (defaultType == null)
            mClassFactory = new ClassFactory2();
        else
            mClassFactory = new ClassFactory2(defaultType);

        // onReposTypeChanged applies this option again after each setType, so both paths leave the
        // factory in the same mode.
        mClassFactory.setOption("NO JNDI");

        String curType = mClassFactory.getCurrentType();
        mReposTypeComboBox.setModel(new DefaultComboBoxModel(mClassFactory.getTypes().toArray()));
        mReposTypeComboBox.setSelectedItem(curType);

        fillConnectionDefaults();
    }

    /**
     * Builds a new class factory with no default type, so the type list and selection return to
     * the factory's defaults and the connection fields are refilled.
     */
    public void reset() {
        mScriptNameTxtFld.setText("");
        mPwdTxtFld.setText("");
        loadClassFactory(null);
    }

    /**
     * The field values are copied into final locals at click time, because the anonymous Runnable
     * below can only capture final locals; later edits to the form do not affect a run already
     * started.
     */
    public void runRepos() {
        final String userName = mUserNameTxtFld.getText();
        final String pwd = new String(mPwdTxtFld.getPassword());
        final String jdbcDriver = mDBDriverTxtFld.getText();
        final String jdbcUrl = mDBURLTxtFld.getText();
        final String alias = mDBAliasFld.getText();
        final String reposType = mReposTypeComboBox.getSelectedItem().toString();

        String fromVersion = mFromVersion.getText();
        String toVersion = mToVersionComboBox.getSelectedItem().toString();


        // User, driver and URL must each hold a non-blank value; for example, a user of "   "
        // trims to length 0 and fails. The password and alias may be empty.
        if (userName.trim().length() == 0
            || jdbcDriver.trim().length() == 0
            || jdbcUrl.trim().length() == 0) {
            JOptionPane.showMessageDialog(this, resourceBundle.getString("MandatoryInfo"), resourceBundle.getString("Error"),JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The dialog is modal, and its close box is set to do nothing, so only the OK button's
        // dispose closes it.
        final JDialog dialog = new JDialog(this, resourceBundle.getString("ProgressTitle"), true);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.getContentPane().setLayout(new BorderLayout());

        JPanel progressPanel = new JPanel(new BorderLayout());
        // The bar has a range of 0 to 100 and is passed to execute along with the output area and
        // the OK button.
        final JProgressBar progressBar = new JProgressBar(0, 100);
        progressPanel.add(progressBar, BorderLayout.CENTER);
        progressPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),resourceBundle.getString("Progress")));
        progressPanel.setPreferredSize(new Dimension(100, 50));
        dialog.getContentPane().add(progressPanel, BorderLayout.NORTH);

        final JTextArea outputArea = new JTextArea();
        outputArea.setEditable(false);
        JScrollPane outputPanel = new JScrollPane(outputArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        outputPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                        createEtchedBorder(),resourceBundle.getString("Output")));
        dialog.getContentPane().add(outputPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        final JButton okBtn = new JButton(resourceBundle.getString("OK"));
        // OK starts disabled and is handed to execute; the worker below enables it only on a
        // failure or an unmatched type, so otherwise the dialog stays open until execute does.
        okBtn.setEnabled(false);
        okBtn.addActionListener(new ActionListener() {
                    private final HYAReposCreationGUI gui;
                    {    gui = HYAReposCreationGUI.this;}
                    public void actionPerformed(ActionEvent e) {
                        dialog.dispose();
                    }
                });

        buttonPanel.add(okBtn);
        dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Centers the 600x400 dialog on the screen; on a 1280x1024 screen it is placed at (340,
        // 312).
        dialog.setSize(600, 400);
        Dimension d1 = getToolkit().getScreenSize();
        Dimension d2 = dialog.getSize();
        dialog.setLocation((d1.width - d2.width) / 2, (d1.height - d2.height) / 2);

        // runs the repository creation off the event thread while the modal dialog shows progress
        new Thread(new Runnable() {
                    private final HYAReposCreationGUI gui;{    gui = HYAReposCreationGUI.this;}

                    public void run() {
                        try {
                            // -1 = unknown, 1 = Oracle, 2 = DB2, 3 = MSSQL
                            int iReposType = -1;

                            if (reposType.indexOf("DB2") >= 0) {
                                iReposType = 2;
                            } else if (reposType.indexOf("Oracle") >= 0) {
                                iReposType = 1;
                            } else if(reposType.indexOf("MSSQL") >= 0) {
                                iReposType = 3;
                            }

                            ConnectionParams params = new ConnectionParams();
                            params.setDriver(jdbcDriver);
                            params.setUrl(jdbcUrl);
                            params.setUser(userName);
                            params.setPassword(pwd);

                            if ( iReposType == 1 ) {
                                HYAReposCreation rc = new OracleReposCreation();
                                rc.setConnectionParams(params);
                                rc.execute(outputArea, progressBar, okBtn);
                            } else if ( iReposType == 2 ) {
                                // Only the DB2 branch sets the alias, and it takes the value from
                                // the alias field.
                                params.setAlias(alias);
                                HYAReposCreation rc = new DB2ReposCreation();
                                rc.setConnectionParams(params);
                                rc.execute(outputArea, progressBar, okBtn);
                            } else if(iReposType==3){
                                HYAReposCreation rc=new MSSQLReposCreation();
                                rc.setConnectionParams(params);
                                rc.execute(outputArea,progressBar,okBtn);
                            } else {
                                okBtn.setEnabled(true);
                            }
                        } catch (Exception e) {
                            outputArea.append(e.toString());
                            okBtn.setEnabled(true);
                        }
                    }
                }).start();

        dialog.show();
    }

    /**
     * Returns early when nothing is selected. Otherwise it switches the factory to the selected
     * type, applies the option again and refills the connection defaults.
     */
    public void onReposTypeChanged() {
        if (mReposTypeComboBox.getSelectedItem() == null)
            return;

        mClassFactory.setType(mReposTypeComboBox.getSelectedItem().toString());
        mClassFactory.setOption("NO JNDI");

        fillConnectionDefaults();
    }

    /**
     * Uses the same substring order as the run path: DB2, then Oracle, then MSSQL. For a type that
     * matches none of them, the driver, URL and alias state are left as they were, but the user
     * and password are still overwritten.
     */
    public void fillConnectionDefaults() {
        String reposType = mReposTypeComboBox.getSelectedItem().toString();

        int iReposType = -1;

        if (reposType.indexOf("DB2") >= 0) {
            // Only the DB2 branch enables the alias label and field; the other two branches
            // disable them.
            mDBDriverTxtFld.setText("COM.ibm.db2.jdbc.net.DB2Driver");
            mDBURLTxtFld.setText("jdbc:db2://localhost/analyz62");
            mDBAliasLbl.setEnabled(true);
            mDBAliasFld.setEnabled(true);
        } else if (reposType.indexOf("Oracle") >= 0) {
            mDBDriverTxtFld.setText("oracle.jdbc.driver.OracleDriver");
            mDBURLTxtFld.setText("jdbc:oracle:thin:@localhost:1521:ORCL");
            mDBAliasLbl.setEnabled(false);
            mDBAliasFld.setEnabled(false);
        } else if(reposType.indexOf("MSSQL") >= 0) {
            mDBDriverTxtFld.setText("com.microsoft.jdbc.sqlserver.SQLServerDriver");
            mDBURLTxtFld.setText("jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=ANALYZ62;SelectMethod=cursor");
            mDBAliasLbl.setEnabled(false);
            mDBAliasFld.setEnabled(false);
        }

        // These two values are set for every type, matched or not, replacing anything the user
        // typed.
        mUserNameTxtFld.setText("Analyzer");
        mPwdTxtFld.setText("password");
    }

    /**
     * Centers the frame before showing it; a 400x375 frame on a 1024x768 screen is placed at (312,
     * 196).
     */
    public void show() {
        Dimension d1 = getToolkit().getScreenSize();
        Dimension d2 = getSize();
        setLocation((d1.width - d2.width) / 2, (d1.height - d2.height) / 2);
        super.show();
    }

    /**
     * The constructor has already laid out the form and loaded the types, so the frame only needs
     * to be shown.
     */
    public static void main(String[] args) {
        HYAReposCreationGUI frame = new HYAReposCreationGUI();
        frame.show();
    }

}
