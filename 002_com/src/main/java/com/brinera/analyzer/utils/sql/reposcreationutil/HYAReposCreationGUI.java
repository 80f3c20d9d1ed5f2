/*
 * Builds a Swing window that collects JDBC settings and a repository type, can read the
 * repository's current version, and creates or migrates the repository on a worker thread while a
 * modal dialog shows output and progress. The list of types comes from an HYAClassFactoryWriter
 * that setXMLFile loads. Choosing a type calls doSetDBType, which refills the connection fields
 * through updateJDBCInfo. Both Show Current and doRun pick the database kind by matching the type
 * name against DB2, then Oracle, then MSSQL, and hand an HYADBParams to the matching
 * HYAReposCreation subclass. The constructor must run jbinit, doReset and setAvailableVersions in
 * that order.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.classfactory.HYAClassFactoryWriter;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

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

/**
 * The gui version of the Repository Creation Utility.  
 */
public class HYAReposCreationGUI extends JFrame {

    /**
     * setXMLFile fills the type list from the class factory, and setAvailableVersions fills the
     * list of target versions.
     */
    JComboBox mReposTypeComboBox             = new JComboBox();
    JComboBox mToVersionComboBox             = new JComboBox();
    /**
     * Holds either the AutoDetect text, meaning no version has been read, or the version that Show
     * Current read; doRun checks for the AutoDetect text to tell the two apart.
     */
    JLabel    mFromVersion                   = new JLabel(res.getString("AutoDetect"));
    JLabel    mFromVersionLbl                = new JLabel(res.getString("FromVersion"), JLabel.RIGHT);
    JLabel    mToVersionLbl                  = new JLabel(res.getString("ToVersion"), JLabel.RIGHT);
    JLabel    mReposTypeLbl                  = new JLabel(res.getString("ReposType"), JLabel.RIGHT);
    JLabel    mUserNameLbl                   = new JLabel(res.getString("UserID"), JLabel.RIGHT);
    JLabel    mPwdLbl                        = new JLabel(res.getString("Password"), JLabel.RIGHT);
    JLabel    mDBDriverLbl                   = new JLabel(res.getString("JDBCDriver"), JLabel.RIGHT);
    JLabel    mDBURLLbl                      = new JLabel(res.getString("DBURL"), JLabel.RIGHT);
    JLabel    mScriptNameLbl                 = new JLabel(res.getString("ScriptFile"), JLabel.RIGHT);
    JLabel    mDBAliasLbl                    = new JLabel(res.getString("db_alias"), JLabel.RIGHT);
    JTextField mUserNameTxtFld               = new JTextField ();
    JPasswordField mPwdTxtFld                = new JPasswordField();
    JTextField mDBDriverTxtFld               = new JTextField();
    JTextField mDBURLTxtFld                  = new JTextField();
    JTextField mScriptNameTxtFld             = new JTextField();
    JTextField mDBAliasFld                   = new JTextField();
    JButton    mAutoDetectBtn                = new JButton(res.getString("ShowCurrent"));
    /**
     * Stays null until doReset calls setXMLFile from the constructor; doSetDBType dereferences it.
     */
    HYAClassFactoryWriter mClassFactory      = null;
    
    /**
     * The instance field initializers above read res, which works because the static block runs
     * when the class is initialized, before any instance is built.
     */
    static ResourceBundle res;
    
    //Initialize the Resource bundle 
    static {
        res = HYAResourceFactory.getBundle("com.brinera.analyzer.utils.sql.reposcreationutil.HYAResReposCreationGUI");
    }

    /**
     * Local codes for the database kind; the dispatch code uses -1 when the type name matches none
     * of them.
     */
    public static final int ORACLE =       1;
    public static final int DB2    =       2;
    public static final int MSSQL      =   3;
    // The MS SQL creation scripts, by paths from the repository root
    static final String MSSQL_SCRIPTS = "002_com/src/main/resources/repository/mssql/";
    /**
     * HYAReposCreationGUI Constructor
     */
    public HYAReposCreationGUI() {
        //JFrame Related
        this.setTitle(res.getString("Title"));
        // Loads the window icon from a classpath-style path.
        this.setIconImage(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
        // Closing the window ends the JVM, just as the Exit menu item does.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setSize(400, 375);

        // jbinit must create the components and listeners first; doReset then loads the types and
        // fills the fields, and setAvailableVersions fills the target list.
        jbinit();
        doReset();
        setAvailableVersions();
    }

    /**
     * UI related
     */
    private void jbinit() {
        //JFrame Related        
        getContentPane().setLayout(new BorderLayout());
        // The menu bar is placed as an ordinary component in the north region rather than
        // installed with setJMenuBar.
        getContentPane().add(createMenuBar(), BorderLayout.NORTH);
        
        // south area
        JPanel buttonPanel = new JPanel();
        JButton runButton  = new JButton(res.getString("Run"));
        runButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // doRun runs on the event thread, but it only validates input, builds the dialog
                // and starts the worker.
                doRun();
            }
        });
        
        JButton resetBtn = new JButton(res.getString("Reset"));
        resetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doReset();
            }
        });
        buttonPanel.add(runButton);
        buttonPanel.add(resetBtn);

        // JComboBox fires this listener on any setSelectedItem call, including the one in
        // setXMLFile, not only on user picks.
        mReposTypeComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    doSetDBType();
                }});

        mAutoDetectBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
    
                    // Show Current reads the fields at click time and, unlike doRun, does no
                    // mandatory-field check.
                    String user = mUserNameTxtFld.getText();
                    String pwd = new String(mPwdTxtFld.getPassword());
                    String driver = mDBDriverTxtFld.getText();
                    String url = mDBURLTxtFld.getText();
    
                    // The type names are tested in order, so a name containing both DB2 and Oracle
                    // counts as DB2. For example, a name like MSSQL fails the DB2 and Oracle tests
                    // and sets dbType to 3.
                    int dbType = -1;
                    String reposType = mReposTypeComboBox.getSelectedItem().toString();
                    if (reposType.indexOf("DB2") >= 0)
                       dbType = DB2;
                    else if (reposType.indexOf("Oracle") >= 0)
                       dbType = ORACLE;
                    else if (reposType.indexOf("MSSQL") >= 0)
                       dbType = MSSQL;
                    
                    // Only connection data is set here, because reading the version needs nothing
                    // else.
                    HYADBParams dbParams = new HYADBParams();
                    dbParams.setDriver(driver);
                    dbParams.setURL(url);
                    dbParams.setUser(user);
                    dbParams.setPassword(pwd);
                    try{
                        // If no kind matched, nothing runs and the label keeps its previous text.
                        if (dbType == ORACLE){
                            HYAReposCreation oracleScriptCreator = new HYAReposOralceCreation();
                            oracleScriptCreator.setDBParams(dbParams);
                            String v = oracleScriptCreator.getVersion();
                            // getVersion runs on the event thread, so the window does not respond
                            // until the database call returns.
                            mFromVersion.setText(v);                
                           }
                        else if (dbType == DB2){
                            // Auto-detect uses the alias field for DB2, as doRun does, with the
                            // trailing dot migrate adds.
                            dbParams.setDBAlias(HYAReposCreation.aliasWithDot(mDBAliasFld.getText()));
                            HYAReposCreation db2ScriptCreator = new HYAReposDB2Creation();
                            db2ScriptCreator.setDBParams(dbParams);
                            String v = db2ScriptCreator.getVersion();
                            mFromVersion.setText(v);
                            }
                        else if (dbType  == MSSQL){
                            HYAReposCreation mssqlScriptCreator = new HYAReposMSSQLCreation();
                            mssqlScriptCreator.setDBParams(dbParams);
                            String v = mssqlScriptCreator.getVersion();
                            mFromVersion.setText(v);
                            }
                        
                    }catch(Exception e){
                        // Any exception from the creator goes to an error dialog owned by this
                        // frame, and the label keeps its previous value.
                        HYADialogFactory.showErrorExceptionDialog(null, HYAReposCreationGUI.this, res.getString("AutoDetectError"), e);
                    }

                }});

        // center area
        JPanel centerPanel = new JPanel();
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        
        mFromVersion.setForeground(Color.black);
        // Builds a plain font with the label's own name and size, so the version value drops any
        // bold or italic style.
        Font f = new Font(mFromVersion.getFont().getName(), Font.PLAIN, mFromVersion.getFont().getSize());
        mFromVersion.setFont(f);
        centerPanel.setLayout(new GridBagLayout());

        // Column 0 holds the labels and columns 1 to 2 the inputs (gridwidth 2); row 6 splits into
        // the version value in column 1 and the Show Current button in column 2.
        centerPanel.add(mReposTypeLbl,
                 new GridBagConstraints(0, 0, 1, 1, 0, 0, 
                 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                 new Insets (10, 5, 5, 5), 0, 0));
        centerPanel.add(mReposTypeComboBox,
                  new GridBagConstraints(1, 0, 2, 1, 1.0, 0, 
                  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                  new Insets (10 , 5, 5 , 5), 0, 0));
        centerPanel.add(mDBDriverLbl,  
                  new GridBagConstraints(0, 1, 1, 1, 0, 0, 
                  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                  new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mDBDriverTxtFld,        
                  new GridBagConstraints(1, 1, 2, 1, 1.0, 0, 
                  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                  new Insets (5, 5, 5, 5), 0, 0));

        centerPanel.add(mDBURLLbl,          
                new GridBagConstraints(0, 2, 1, 1, 0, 0, 
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
                new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mDBURLTxtFld,       
                new GridBagConstraints(1, 2, 2, 1, 1.0, 0, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mDBAliasLbl,        
                new GridBagConstraints(0, 3, 1, 1, 0, 0, 
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
                new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mDBAliasFld,        
                new GridBagConstraints(1, 3, 2, 1, 1.0, 0, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mUserNameLbl,       
                new GridBagConstraints(0, 4, 1, 1, 0, 0, 
                 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                 new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mUserNameTxtFld,    
                new GridBagConstraints(1, 4, 2, 1, 1.0, 0, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mPwdLbl,    
                new GridBagConstraints(0, 5, 1, 1, 0, 0, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mPwdTxtFld, 
                new GridBagConstraints(1, 5, 2, 1, 0, 0, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mFromVersionLbl,
                new GridBagConstraints(0, 6, 1, 1, 0, 0, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mFromVersion,
                new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mAutoDetectBtn,
                new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets (5, 5, 5, 5), 0, 0));
        
        centerPanel.add(mToVersionLbl, 
                 new GridBagConstraints(0, 7, 1, 1, 0, 0, 
                 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                 new Insets (5, 5, 5, 5), 0, 0));
        centerPanel.add(mToVersionComboBox,
                 new GridBagConstraints(1, 7, 1, 1, 1.0, 0, 
                 GridBagConstraints.WEST, GridBagConstraints.NONE, 
                 new Insets (5, 5, 5, 5), 0, 0));
        // The button row spans all three columns and is the only row with weighty 1.0, so it takes
        // all extra height.
        centerPanel.add(buttonPanel,
                 new GridBagConstraints(0, 8, 3, 1, 1.0, 1.0, 
                 GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                 new Insets (5, 5, 5, 5), 0, 0));
        
        // Starts disabled; updateJDBCInfo enables the alias only for DB2 types.
        mDBAliasLbl.setEnabled(false);
        mDBAliasFld.setEnabled(false);
        
    }

    /**
     * Sets Menu Bar
     * @return jmb JMenuBar
     */
    public JMenuBar createMenuBar() {
        JMenuBar jmb = new JMenuBar();
        JMenu menu = new JMenu(res.getString("File"));
        JMenuItem menuItem = new JMenuItem(res.getString("Exit"));
        // Exit is the only item in the File menu.
        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doExit();
            }
        });
        menu.add(menuItem);
        jmb.add(menu);
        return jmb;
    }

    /**
     * Performs actions when Exit is chosen from Drop Down Menu.
     */
    public void doExit() {
        // Ends the JVM at once, even if a worker thread is still running.
        System.exit(0);
    }

    /**
     * Setting the version that the user can choose from.
     * This is fixed for now.
     */
    private void setAvailableVersions(){
        // DefaultComboBoxModel selects the first entry, so 6.5.001 is the default target.
        mToVersionComboBox.setModel(new DefaultComboBoxModel(new Object[] {
                "6.5.001", "6.1.001"}));
    }

    /**
     * Creates mClassFactory from the given file (or the default one when null)
     * and refreshes the repository type list and the JDBC fields.
     */
    private void setXMLFile(String new_filename) {
        // A null name makes the writer use its no-argument constructor; any other value is passed
        // to it as the file name.
        if(new_filename == null)
        {
            mClassFactory = new HYAClassFactoryWriter();
            
        }    
        else
        {
            mClassFactory = new HYAClassFactoryWriter(new_filename);
          
        }
        // use NO_JNDI
        mClassFactory.setJdbcType("NO JNDI");

        // The current type is read before the model is replaced, because the new model selects its
        // first entry. setSelectedItem then restores the type, and on a non-editable combo it only
        // selects an item that is in the list.
        String repos_type =  mClassFactory.getReposType();
        // mClassFactory is already assigned here, which matters because replacing the model or the
        // selection can fire the listener, and that calls doSetDBType.
        mReposTypeComboBox.setModel( 
                new DefaultComboBoxModel(mClassFactory.getReposTypes().toArray()));
        mReposTypeComboBox.setSelectedItem(repos_type);

        // Overwrites the driver, URL, user and password with the defaults for the selected type.
        updateJDBCInfo();
    }

    /**
     * Clears the script name and password fields and reloads the
     * repository settings.
     */
    public void doReset() {
        mScriptNameTxtFld.setText("");
        mPwdTxtFld.setText("");
        // mFromVersion is not touched, so a version read earlier still applies to the next Run.
        setXMLFile(null);
    }
    
    /**
     * Run Generator
     */
    public void doRun(){
        // The inputs are read on the event thread and captured as finals, so the worker thread
        // reads copies rather than the Swing fields.
        final String userName = mUserNameTxtFld.getText();
        final String password = new String(mPwdTxtFld.getPassword());
        final String jdbcDriver = mDBDriverTxtFld.getText();
        final String dbURL = mDBURLTxtFld.getText();
        final String dbAlias = mDBAliasFld.getText();
        
        final String reposType = mReposTypeComboBox.getSelectedItem().toString();
        final String fromRel = mFromVersion.getText();
        final String toRel = mToVersionComboBox.getSelectedItem().toString();

        // User, driver and URL are required, and text of only whitespace counts as empty; the
        // password and alias may be blank. For example, a user name of two spaces trims to length
        // 0 and shows the error, so no dialog or thread is started.
        if ((userName.trim().length() == 0) || (jdbcDriver.trim().length() == 0) || (dbURL.trim().length() == 0 )  )
        {
        	JOptionPane.showMessageDialog(this, 
            		res.getString("MandatoryInfo"), res.getString("Error"), 
            		JOptionPane.ERROR_MESSAGE);
        }else
        {
	        // A modal dialog owned by this frame; d.show blocks the caller until okButton disposes
	        // it.
	        final JDialog d = new JDialog(this, res.getString("ProgressTitle"), true);
	        // Ignores the close box; the dialog goes away only through okButton, which starts
	        // disabled and is handed to runUI (the worker enables it itself on a failure or an
	        // unmatched type).
	        d.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	        d.getContentPane().setLayout(new BorderLayout());
	        
	        JPanel progressPanel = new JPanel(new BorderLayout());
	        // The bar runs from 0 to 100, and the creators move it through the reference passed to
	        // runUI or executeSQLCmds.
	        final JProgressBar progressBar = new JProgressBar(0, 100);
	        progressPanel.add(progressBar, BorderLayout.CENTER);
	        progressPanel.setBorder(BorderFactory.createTitledBorder( 
	                BorderFactory.createEtchedBorder(), res.getString("Progress")));
	        progressPanel.setPreferredSize(new Dimension(100,50));
	        d.getContentPane().add(progressPanel, BorderLayout.NORTH);
	
	        final JTextArea textArea = new JTextArea();
	        // The text is read-only for the user, and the worker thread appends output and errors
	        // to it.
	        textArea.setEditable(false);
	        final JScrollPane scroller = new JScrollPane(textArea,
	                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
	                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	        scroller.setBorder(BorderFactory.createTitledBorder(BorderFactory
	                .createEtchedBorder(), res.getString("Output")));
	        d.getContentPane().add(scroller, BorderLayout.CENTER);
	        
	        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	        
	        final JButton okButton = new JButton(res.getString("OK"));
	        okButton.setEnabled(false);
	        okButton.addActionListener(new ActionListener(){
	
	                public void actionPerformed(ActionEvent e) {
	                    // dispose closes the modal dialog, so the d.show call in doRun returns.
	                    d.dispose();
	                }}
	        );
	        buttonPanel.add(okButton);
	        d.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	        d.setSize(600, 400);
	        // Centers the dialog. For example, a 1280x1024 screen and a 600x400 dialog give the
	        // location (340, 312).
	        Dimension dScreen = getToolkit().getScreenSize();
	        Dimension dDialog = d.getSize();
	        d.setLocation((dScreen.width - dDialog.width) / 2, 
	                (dScreen.height - dDialog.height) / 2);
	    
	        // start the generation in a separate thread
	        Thread runThread = new Thread(new Runnable(){
	            public void run(){
	                
	        
			        try {
                        // The kind is chosen the same way as in Show Current.
                        int dbType = -1;
                        if (reposType.indexOf("DB2") >= 0)
                           dbType = DB2;
                        else if (reposType.indexOf("Oracle") >= 0)
                           dbType = ORACLE;
                        else if (reposType.indexOf("MSSQL") >= 0)
                           dbType = MSSQL;
			            HYADBParams dbParams = new HYADBParams();
				        dbParams.setDriver(jdbcDriver);
				        dbParams.setURL(dbURL);
				        dbParams.setUser(userName);
				        dbParams.setPassword(password);
				        // A version read by Show Current is migrated from; with none shown it is left empty
				        dbParams.setFromVersion(fromRel.equals(res.getString("AutoDetect")) ? "" : fromRel);
				        // setToVerion is the method name as HYADBParams declares it.
				        dbParams.setToVerion(toRel);
				        // Oracle and DB2 always go through runUI whatever the from version, and
				        // okButton is passed along with the other components.
				        if (dbType == ORACLE){
			               HYAReposCreation oracleScriptCreator = new HYAReposOralceCreation();
	                       oracleScriptCreator.setDBParams(dbParams);
	                       oracleScriptCreator.runUI(textArea, progressBar, okButton);
				           }
                        else if (dbType  == DB2){
		                    // For DB2 the alias is passed exactly as typed.
		                    dbParams.setDBAlias(dbAlias);				
                            HYAReposCreation db2ScriptCreator = new HYAReposDB2Creation();
                            db2ScriptCreator.setDBParams(dbParams);	                        
                            db2ScriptCreator.runUI(textArea, progressBar, okButton);		                        
                            }
                        else if (dbType  == MSSQL){
                            HYAReposCreation mssqlScriptCreator = new HYAReposMSSQLCreation();
                            mssqlScriptCreator.setDBParams(dbParams);
                            if (dbParams.getFromVersion().length() == 0) {
                                // No version shown: the database is new and gets the tables and
                                // default data of the creation scripts (version 6.5.001)
                                mssqlScriptCreator.setSQLCreateFile(MSSQL_SCRIPTS + "AnalyzerCreateTablesMSSQL.sql");
                                // executeSQLCmds gets null where runUI gets okButton, so this
                                // branch enables the button itself once both scripts have run.
                                mssqlScriptCreator.executeSQLCmds(mssqlScriptCreator.parseSQLFile(), textArea, progressBar, null);
                                // The same creator is reused: the tables script runs first, then
                                // setSQLCreateFile switches to the default-data script.
                                mssqlScriptCreator.setSQLCreateFile(MSSQL_SCRIPTS + "AnalyzerDefaultDataMSSQL.sql");
                                mssqlScriptCreator.executeSQLCmds(mssqlScriptCreator.parseSQLFile(), textArea, progressBar, null);
                                okButton.setEnabled(true);
                            } else
                            mssqlScriptCreator.runUI(textArea, progressBar, okButton);
                            }
                        else
                            okButton.setEnabled(true);
				    } catch (Exception e) {
			            // Any exception is shown in the output and okButton is enabled, because
			            // the close box is ignored and the button is the only way to dismiss the
			            // modal dialog.
			            textArea.append(e.toString());
			            okButton.setEnabled(true);
			        }

			    }
	        }); // end of thread class
	        
	        runThread.start();
	        
	        // show the progress dialog
	        d.show();
        }
    }


    /**
     * Performs actions when the DB Type is changed in the drop down menu.
     */
    public void doSetDBType() {
         // The guard skips events that arrive while the combo has no selection, for example when
         // the type list is empty.
         if(mReposTypeComboBox.getSelectedItem() != null) {
            // The selection is written back into the class factory before the fields are
            // refreshed, and the JDBC type is set to no-JNDI each time.
            mClassFactory.setReposType(mReposTypeComboBox.getSelectedItem().toString());
            // use NO_JNDI
            mClassFactory.setJdbcType("NO JNDI");
            updateJDBCInfo();
        }
    }
    

    /**
     * Updates the JDBC Information when a new DB type is set.
     */
    public void updateJDBCInfo() {
        // Expects a selected type. A name that matches none of the three kinds leaves the driver,
        // URL and alias state unchanged, though the user and password below are still reset.
        String reposType = mReposTypeComboBox.getSelectedItem().toString();
        int dbType = -1;
        if (reposType.indexOf("DB2") >= 0){
            dbType = DB2;
           mDBDriverTxtFld.setText("COM.ibm.db2.jdbc.net.DB2Driver");
           mDBURLTxtFld.setText("jdbc:db2://localhost/analyz62");
           mDBAliasLbl.setEnabled(true);
           mDBAliasFld.setEnabled(true);  
        }
        else if (reposType.indexOf("Oracle") >= 0){
            dbType = ORACLE;
		    mDBDriverTxtFld.setText("oracle.jdbc.driver.OracleDriver");
		       mDBURLTxtFld.setText("jdbc:oracle:thin:@localhost:1521:ORCL");
		       mDBAliasLbl.setEnabled(false);
		   	   mDBAliasFld.setEnabled(false);
        }
        else if (reposType.indexOf("MSSQL") >= 0){
            dbType = MSSQL;
        	mDBDriverTxtFld.setText("com.microsoft.jdbc.sqlserver.SQLServerDriver");
        	mDBURLTxtFld.setText("jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=ANALYZ62;SelectMethod=cursor");
        	mDBAliasLbl.setEnabled(false);
		   	mDBAliasFld.setEnabled(false);  
        }                     
        
        // Every reset and every change of type overwrites the user and password with these
        // defaults.
        mUserNameTxtFld.setText("Analyzer");
        mPwdTxtFld.setText("password");
    }
    
  /**
   * Centers the JFrame
   */
  public void show(){
      // Overrides show so the frame is centered before it appears; for example, the 400x375 frame
      // on a 1280x1024 screen is placed at (440, 324).
      Dimension dScreen = getToolkit().getScreenSize();
      Dimension dDialog = getSize();
      setLocation((dScreen.width - dDialog.width) / 2, 
              (dScreen.height - dDialog.height) / 2);
      super.show();
  }

    /**
     * Main Method
     */
    public static void main(String[] args) {
        // Entry point: the constructor builds the window and loads the defaults, and show centers
        // and displays it.
        new HYAReposCreationGUI().show();
    }    
} // End of class
