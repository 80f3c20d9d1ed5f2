/*
 * Shows a Swing form that collects JDBC connection details for a repository database, reads that
 * database's current version on request, and runs a migration inside a modal progress dialog. main
 * turns the command-line arguments into a Properties object with parseArgs, and the constructor
 * keeps it in mMigrateProps. initLayout builds the form and calls loadDefaults to fill it from
 * those properties; the constructor then calls reset. The auto-detect button and runMigration both
 * build a ConnectionParams from the fields and pick a HYAReposCreation subclass from the
 * repository type text. The migration runs on its own thread and reports through the text area,
 * progress bar and OK button it is given.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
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
import javax.swing.ScrollPaneConstants;

/**
 * The Swing components are package-level fields because the anonymous listeners, loadDefaults,
 * reset and runMigration all read or write the same instances.
 */
public class HYAReposMigrateGUI extends JFrame {

    // Labels, Text Fields, Buttons
    JLabel mReposTypeText = new JLabel();
    /**
     * Starts with the AutoDetect text and is overwritten with whatever detectVersion returns when
     * the auto-detect button succeeds.
     */
    JLabel mFromVersion = new JLabel(resources.getString("AutoDetect"));
    
    JLabel mFromVersionLbl = new JLabel(resources.getString("FromVersion"), JLabel.RIGHT);
    JLabel mReposTypeLbl = new JLabel(resources.getString("ReposType"), JLabel.RIGHT);
    JLabel mUserNameLbl = new JLabel(resources.getString("UserID"), JLabel.RIGHT);
    JLabel mDBAliasLbl = new JLabel(resources.getString("db_alias"), JLabel.RIGHT);
    
    JLabel mPwdLbl = new JLabel(resources.getString("Password"), JLabel.RIGHT);
    JLabel mDBDriverLbl = new JLabel(resources.getString("JDBCDriver"), JLabel.RIGHT);
    JLabel mDBURLLbl = new JLabel(resources.getString("DBURL"), JLabel.RIGHT);
    JLabel mScriptNameLbl = new JLabel(resources.getString("ScriptFile"), JLabel.RIGHT);
    JTextField mUserNameTxtFld = new JTextField();
    JTextField mDBAliasTxtFld = new JTextField();
    JPasswordField mPwdTxtFld = new JPasswordField();
    JTextField mDBDriverTxtFld = new JTextField();
    JTextField mDBURLTxtFld = new JTextField();
    JTextField mScriptNameTxtFld = new JTextField();
    JButton mAutoDetectBtn = new JButton(resources.getString("ShowCurrent"));
    
    /**
     * Static fields are initialized when the class loads, before any instance exists, so the
     * instance field initializers above can already use this catalog.
     */
    static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.reposCreationGuiBundle);
    
    /**
     * Stays null when no path argument was given or the file could not be opened; then
     * loadDefaults fills nothing and the DB alias row is never added.
     */
    protected Properties mMigrateProps = null;

    public HYAReposMigrateGUI(Properties migrateProps) {
        mMigrateProps = migrateProps;
        setTitle(resources.getString("Title"));
        setIconImage(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
        // Closing the window ends the JVM, the same result as File > Exit.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(600, 350);
        initLayout();
        // reset runs after initLayout has called loadDefaults, so the password field ends up empty
        // even though loadDefaults writes a value into it.
        reset();
    }

    private void initLayout() {

        getContentPane().setLayout(new BorderLayout());
        // The menu bar is placed as an ordinary component in the NORTH region of the content pane,
        // not installed through setJMenuBar.
        getContentPane().add(createMenuBar(), BorderLayout.NORTH);

        // Add the buttons panel
        JPanel butPnl = new JPanel();
        JButton runButton = new JButton(resources.getString("Run"));
        runButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    runMigration();
                }
            });
        JButton resetButton = new JButton(resources.getString("Reset"));
        resetButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    reset();
                }
            });
        
        butPnl.add(runButton);
        butPnl.add(resetButton);

        // Reads the version of an existing repository with the connection details currently typed
        // in, without running any migration.
        mAutoDetectBtn.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    
                    String username = mUserNameTxtFld.getText();
                    String dbAlias = mDBAliasTxtFld.getText();
                    String pwd = new String(mPwdTxtFld.getPassword());
                    String driver = mDBDriverTxtFld.getText();
                    String url = mDBURLTxtFld.getText();
                    String reposType = mReposTypeText.getText();
                    
                    HYAReposCreation migrate = null;
                    ConnectionParams params = new ConnectionParams();
                    params.setDriver(driver);
                    params.setUrl(url);
                    params.setUserName(username);
                    params.setPassword(pwd);
                    
                    // DB2 is checked before Oracle and MSSQL, and only the DB2 branch copies the
                    // alias into params; for example, a type of "DB2 UDB" selects DB2ReposCreation
                    // with the alias set.
                    if (reposType.indexOf("DB2")>=0) {
                        params.setDbAlias(dbAlias);
                        migrate = new DB2ReposCreation();
                    } else if (reposType.indexOf("Oracle")>=0) {
                        migrate = new OracleReposCreation();
                    } else if (reposType.indexOf("MSSQL")>=0) {
                        migrate = new MSSQLReposCreation();
                    }
                    
                    // connect must succeed before detectVersion is called; any exception from
                    // either is shown in an error dialog owned by this frame, and the version
                    // label keeps its previous text.
                    try {
                        migrate.connect(params);
                        mFromVersion.setText(migrate.detectVersion());
                    } catch(Exception e) {
                        DialogFactory.showError((IHYADialogOnShowListener)null, 
                                (java.awt.Frame)HYAReposMigrateGUI.this, 
                                resources.getString("AutoDetectError"), e);
                    }
                }
            });
        
        // The type is shown disabled because it comes only from the DBType property and is not
        // meant to be edited.
        mReposTypeText.setEnabled(false);
        JPanel inputPanel = new JPanel();
        getContentPane().add(inputPanel, BorderLayout.CENTER);
        mFromVersion.setForeground(Color.black);
        
        // Reuses the label's current font face and size but with plain style.
        Font autoRunFont = new Font(mFromVersion.getFont().getName(), 
        Font.PLAIN, mFromVersion.getFont().getSize());
        mFromVersion.setFont(autoRunFont); 
        
        inputPanel.setLayout(new GridBagLayout());

        // Column 0 holds the labels with zero x-weight, and columns 1 to 2 hold the inputs with
        // weight 1.0, so the inputs take up any extra width when the frame is resized.
        inputPanel.add(mReposTypeLbl, 
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                       new Insets(10, 5, 5, 5), 0, 0));
        inputPanel.add(mReposTypeText, 
               new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                       new Insets(10, 5, 5, 5), 0, 0));
        inputPanel.add(mDBDriverLbl,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
                        
        inputPanel.add(mDBDriverTxtFld,
                new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        inputPanel.add(mDBURLLbl,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        inputPanel.add(mDBURLTxtFld,
                new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        inputPanel.add(mUserNameLbl,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        inputPanel.add(mUserNameTxtFld,
                new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, 
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        inputPanel.add(mPwdLbl,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        inputPanel.add(mPwdTxtFld,
                new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        // If the DB Type is "DB2" show the DBAlias field.            
        String reposType = mMigrateProps != null ? mMigrateProps.getProperty("DBType", "") : "";
        // The alias row uses grid row 5 only for DB2 types; for other types row 5 stays empty and
        // GridBagLayout gives it no height.
        if (reposType!=null && reposType.indexOf("DB2")>=0) {

            inputPanel.add(mDBAliasLbl,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
            inputPanel.add(mDBAliasTxtFld,
                new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        }

        // Add the AutoDetect fields.
        inputPanel.add(mFromVersionLbl,
                new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        inputPanel.add(mFromVersion,
                new GridBagConstraints(1, 6, 2, 1, 1.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        inputPanel.add(mAutoDetectBtn,
                new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0, 
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));

        // A y-weight of 1 lets the button panel absorb the remaining vertical space, which keeps
        // the input rows packed at the top.
        inputPanel.add(butPnl,
                new GridBagConstraints(0, 7, 7, 1, 1.0, 1,GridBagConstraints.CENTER, 
                        GridBagConstraints.BOTH,
                        new Insets(5, 5, 5, 5), 0, 0));

        loadDefaults();
    }

    /**
     * Each getProperty default applies only when its key is missing from the loaded file; with no
     * properties at all, every field keeps its current text.
     */
    public void loadDefaults() {
        if (mMigrateProps != null) {
            mReposTypeText.setText(mMigrateProps.getProperty("DBType", ""));
            mDBDriverTxtFld.setText(
                    mMigrateProps.getProperty("Driver", "COM.ibm.db2.jdbc.net.DB2Driver"));
            mDBURLTxtFld.setText(mMigrateProps.getProperty("URL", "jdbc:db2://localhost/analyz62"));
            mUserNameTxtFld.setText(mMigrateProps.getProperty("Username", "Analyzer"));
            mDBAliasTxtFld.setText(mMigrateProps.getProperty("DBAlias", "Analyzer"));
            mPwdTxtFld.setText("password");
        }
    }

    /**
     * Holds a single File menu whose Exit item calls exit.
     */
    public JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();

        JMenu fileMenu = new JMenu(resources.getString("File"));

        JMenuItem exitItem = new JMenuItem(resources.getString("Exit"));

        exitItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exit();
            }
        });
        fileMenu.add(exitItem);
        menuBar.add(fileMenu);
        return menuBar;
    }

      
     /*****************************************************
      * Exit the program
      ******************************************************/
    public void exit() {
        // Ends the whole JVM immediately, including any migration thread still running.
        System.exit(0);
    }
 
     /****************************************************
      * Reset fields
      ******************************************************/
    public void reset() {
        // Only the script name and password are cleared; connection fields and the detected
        // version keep their values.
        mScriptNameTxtFld.setText("");
        mPwdTxtFld.setText("");
    }

     /*****************************************************
      * Run the repository migration in a progress dialog
      ******************************************************/
    public void runMigration() {

        String username = mUserNameTxtFld.getText();
        String dbAlias = mDBAliasTxtFld.getText();
        String pwd = new String(mPwdTxtFld.getPassword());
        String driver = mDBDriverTxtFld.getText();
        String url = mDBURLTxtFld.getText();
        String reposType = mReposTypeText.getText();
        mFromVersion.getText();
        // Username, driver and URL must be non-blank after trimming, so "  " counts as empty;
        // password and DB alias are not checked here.
        if (username.trim().length() == 0 || driver.trim().length() == 0 ||
            url.trim().length() == 0) {
            JOptionPane.showMessageDialog(this, resources.getString("MandatoryInfo"), 
                                          resources.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // The dialog is modal, so its show() call at the end of this method blocks until the
        // dialog is disposed.
        final JDialog progressDlg = 
                    new JDialog((JFrame)this, resources.getString("ProgressTitle"), true);
        // The window close button does nothing, which leaves the OK button as the way to close the
        // dialog.
        progressDlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        progressDlg.getContentPane().setLayout(new BorderLayout());
        
        JPanel progressPnl = new JPanel(new BorderLayout());
        final JProgressBar prgBar = new JProgressBar(0, 100);
        progressPnl.add(prgBar, BorderLayout.CENTER);
        progressPnl.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
                                                               resources.getString("Progress")));
        progressPnl.setPreferredSize(new Dimension(100, 50));
        progressDlg.getContentPane().add(progressPnl, BorderLayout.NORTH);
        
        final JTextArea outputArea = new JTextArea();
        outputArea.setEditable(false);
        JScrollPane scp = new JScrollPane(outputArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                                      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
                                                       resources.getString("Output")));
        progressDlg.getContentPane().add(scp, BorderLayout.CENTER);

        JPanel butPnl = new JPanel(new FlowLayout(FlowLayout.CENTER));
        final JButton okButton = new JButton(resources.getString("OK"));
        // OK stays disabled until the migration or the catch block below enables it.
        okButton.setEnabled(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(java.awt.event.ActionEvent evt) {
               progressDlg.dispose();
           }
        });
        butPnl.add(okButton);
        
        progressDlg.getContentPane().add(butPnl, BorderLayout.SOUTH);
        
        progressDlg.setSize(600, 400);
        
        // Center the dialog box
        Dimension screenSize = this.getToolkit().getScreenSize();
        Dimension progressDlgSize = progressDlg.getSize();
        progressDlg.setLocation((screenSize.width-progressDlgSize.width)/2,
                                (screenSize.height-progressDlgSize.height)/2);
        
        // Runs connect and migrate off the calling thread so that the blocking modal show() below
        // does not stop the work; the locals it uses are assigned once, which lets the anonymous
        // class capture them.
        Thread migrateThread = new Thread(new Runnable() {
            public void run() {

                try {
                    
                    HYAReposCreation migrate = null;
                    ConnectionParams params = new ConnectionParams();
                    params.setDriver(driver);
                    params.setUrl(url);
                    params.setUserName(username);
                    params.setPassword(pwd);
                    
                    // Same selection as the auto-detect listener: DB2 first, and only DB2 receives
                    // the alias.
                    if (reposType.indexOf("DB2")>=0) {
                        params.setDbAlias(dbAlias);
                        migrate = new DB2ReposCreation();
                    } else if (reposType.indexOf("Oracle")>=0) {
                        migrate = new OracleReposCreation();
                    } else if (reposType.indexOf("MSSQL")>=0) {
                        migrate = new MSSQLReposCreation();
                    }
                    
                    // Try to connect to the DB.
                    migrate.connect(params);
                    
                    // okButton is handed to migrate; the catch below also enables it on failure, and
                    // it is the only way to close the dialog.
                    migrate.migrate(outputArea, prgBar, okButton);
                    
                } catch(Exception e) {
                    // Any failure, whether from connect or from migrate, is written to the output
                    // area, and OK is enabled so the user can close the dialog.
                    outputArea.append(e.toString());
                    okButton.setEnabled(true);
                }
            }
        });

        // The thread has to start before show(), because the modal show() does not return until OK
        // disposes the dialog.
        migrateThread.start();
        progressDlg.show();
    }

     /******************************************************
      * Center the frame on the screen and display it
      ******************************************************/
    public void show() {
        // Center the frame
        Dimension screenSize = this.getToolkit().getScreenSize();
        Dimension aboutDlgSize = getSize();
        setLocation((screenSize.width-aboutDlgSize.width)/2, (screenSize.height-aboutDlgSize.height)/2);
        super.show();
    }

    public static void main(String[] args) 
    {
        // A null result is valid and leads to an empty form.
        Properties migrateProps = parseArgs(args);

        HYAReposMigrateGUI migrateGUI = new HYAReposMigrateGUI(migrateProps);
        migrateGUI.show();
    }

    private static Properties parseArgs(String[] args) {
    
        Properties props = null;
        String propsFileName = null;
        // Read the properties file path and the debug flag.
        for (int i=0; i<args.length; i++) {
    
            // Matches "path=" anywhere in the argument and takes everything after the first '=';
            // for "path=repos.properties", loc is 4 and substring(5) gives "repos.properties". If
            // several path arguments appear, the last one wins.
            if (args[i].indexOf("path=")>=0) {
                int loc = args[i].indexOf("=");
                // The check loc>0 is always true once "path=" is contained, since '=' then sits at
                // index 4 or later.
                if (loc>0) {
                    propsFileName = args[i].substring(++loc);
                    HYAUtil.log("path=" + propsFileName);
                }
            } else if (args[i].equalsIgnoreCase("Debug")) {
                // Only an argument equal to Debug, ignoring case, turns on debug; any other
                // argument is ignored.
                HYAUtil.setDebug(true, false);
            }
        
        }

        if (propsFileName != null && propsFileName.length() > 0) {
            FileInputStream fis = null;
            try {
                // props is created only after the file opens, so a missing file returns null,
                // while a failure inside load returns whatever entries were read before the error.
                fis = new FileInputStream(propsFileName);
                props = new Properties();
                props.load(fis);
            } catch(Throwable t) {
                HYAUtil.logException(t);
            } finally {
                // The stream is closed in every case once it has been opened, and a failure while
                // closing is only logged.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        HYAUtil.logException(e);
                    }
                }
            }
        }

        return props;
    }
}
