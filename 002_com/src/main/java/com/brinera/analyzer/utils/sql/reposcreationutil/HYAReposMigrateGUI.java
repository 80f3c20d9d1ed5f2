package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class HYAReposMigrateGUI extends JFrame{
	
	/**
	 * Repository type display
	 */
	JLabel mReposTypeText = new JLabel();
	/**
	 * Version display
	 */
	JLabel mFromVersion = new JLabel(res.getString("AutoDetect"));
	/**
	 * Version label display
	 */
	JLabel mFromVersionLbl = new JLabel(res.getString("FromVersion"), SwingConstants.RIGHT);
	/**
	 * Repository's type  label display
	 */
	JLabel mReposTypeLbl = new JLabel(res.getString("ReposType"), SwingConstants.RIGHT);
	/**
	 * User Name label display
	 */
	JLabel mUserNameLbl = new JLabel(res.getString("UserID"), SwingConstants.RIGHT);
	/**
	 * DB alias label display
	 */
	JLabel mDBAliasLbl = new JLabel(res.getString("db_alias"), SwingConstants.RIGHT);
	/**
	 * Password label display
	 */
	JLabel mPwdLbl = new JLabel(res.getString("Password"), SwingConstants.RIGHT);
	/**
	 * JDBC Driver label display
	 */
	JLabel mDBDriverLbl = new JLabel(res.getString("JDBCDriver"), SwingConstants.RIGHT);
	/**
	 * DB URL label display
	 */
	JLabel mDBURLLbl = new JLabel(res.getString("DBURL"), SwingConstants.RIGHT);
	/**
	 * Script Name label display
	 */
	JLabel mScriptNameLbl = new JLabel(res.getString("ScriptFile"), SwingConstants.RIGHT);
	/**
	 * User name text field
	 */
	JTextField mUserNameTxtFld = new JTextField();
	/**
	 * DB alias text field
	 */
	JTextField mDBAliasTxtFld  = new JTextField();
	/**
	 * Password text field
	 */
	JPasswordField mPwdTxtFld  = new JPasswordField();
	/**
	 * JDBC Driver text field
	 */
	JTextField mDBDriverTxtFld = new JTextField();
	
	/**
	 * JDBC Url text field
	 */
	JTextField mDBURLTxtFld = new JTextField();
	/**
	 * Script Name text field
	 */
	JTextField mScriptNameTxtFld = new JTextField();
    /**
	 * Auto detect Button
	 */
	JButton mAutoDetectBtn = new JButton(res.getString("ShowCurrent"));
	
	// the resource bundle containing the strings
	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.utils.sql.reposcreationutil.HYAResReposCreationGUI");	
	
	/**
	 * Migration Properties 
	 */
	protected Properties mMigrateProps = null;

	/**
	 * Constructor which used when Migration Properties will load from parameter file
	 */
	public HYAReposMigrateGUI(Properties props) {
		// This must be stored before jbinit(), which reads DBType to decide whether the alias row
		// is laid out and fills the fields from these properties. It is null when no path=
		// argument was given or the file could not be opened, and then every field starts empty.
		mMigrateProps = props;	
		
		setTitle(res.getString("Title"));
		// get icon
        Icon hyAnalyzerIcon = 
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif");
		// and create image
		setIconImage(((ImageIcon)hyAnalyzerIcon).getImage());
		
		// Closing the frame ends the JVM, the same as File > Exit.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(600,350);
		
		jbinit();
		// This runs after jbinit(), so the password pre-filled by updateJDBCInfo() is cleared
		// again and has to be typed in.
		doReset();
	}
	/**
	 * Description : Create GUI components method
	 */
	private void jbinit() {
		// align at center of quadrants
		getContentPane().setLayout(new BorderLayout());
		// add menubar to the north
		getContentPane().add(createMenuBar(), BorderLayout.NORTH);

		JPanel buttonPnl = new JPanel();
		JButton runBtn = new JButton(res.getString("Run"));
		runBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				//run migration script
				doRun();
			}
		});
		
		// Reset button
		JButton resetBtn = new JButton(res.getString("Reset"));
		
		resetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// reset
				doReset();
			}
		});

		buttonPnl.add(runBtn);
		buttonPnl.add(resetBtn);
		
		mAutoDetectBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Get userName,pwd etc
				String strUser = mUserNameTxtFld.getText();
				String strDBAlias = mDBAliasTxtFld.getText();
				String strPwd  = new String(mPwdTxtFld.getPassword());
				String strDBDriver = mDBDriverTxtFld.getText();
				String strDBURL = mDBURLTxtFld.getText();
				String reposType = mReposTypeText.getText();
				// The repository type is matched by substring in the order DB2, Oracle, MSSQL, and
				// the first match wins. Only DB2 takes the alias.
				HYAReposCreation reposCreation = null;
				HYADBParams params = new HYADBParams();
				params.setDriver(strDBDriver);
				params.setURL(strDBURL);
				params.setUser(strUser);
				params.setPassword(strPwd);
				// create driver
				//Depending on the repository type
				if (reposType.indexOf("DB2") >= 0) {
					params.setDBAlias(strDBAlias);
					reposCreation = new HYAReposDB2Creation();
				} else if (reposType.indexOf("Oracle") >= 0) {
					reposCreation = new HYAReposOralceCreation();
				} else if (reposType.indexOf("MSSQL") >= 0) {
					reposCreation = new HYAReposMSSQLCreation();
				} 
				// This runs on the event thread, so the window stays blocked until getVersion()
				// returns. On failure the version label keeps its previous text and an error
				// dialog is shown instead.
				try{
					//To Auto detect the version
					reposCreation.setDBParams(params);
					mFromVersion.setText(reposCreation.getVersion());
				}catch(Exception ex){
					HYADialogFactory.showErrorExceptionDialog(null, HYAReposMigrateGUI.this,res.getString("AutoDetectError"),ex);					
				}
			}
		});
		
		mReposTypeText.setEnabled(false); // shown disabled, the repository type is read only
		JPanel myBdyPnl = new JPanel();
		getContentPane().add(myBdyPnl, BorderLayout.CENTER);
		
		mFromVersion.setForeground(Color.black);
		// The label keeps its face and size but is rebuilt as Font.PLAIN, so it reads as a value
		// rather than as a label.
		Font f = new Font(mFromVersion.getFont().getName(),Font.PLAIN, mFromVersion.getFont().getSize());
		mFromVersion.setFont(f);
		//add components
		myBdyPnl.setLayout(new GridBagLayout());
		
		// Column 0 holds right-aligned labels with no horizontal weight. Columns 1 and 2 hold the
		// inputs that take the extra width.
		myBdyPnl.add(mReposTypeLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));
		myBdyPnl.add(mReposTypeText, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));

		myBdyPnl.add(mDBDriverLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		myBdyPnl.add(mDBDriverTxtFld, new GridBagConstraints(1, 1, 2, 1,1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		myBdyPnl.add(mDBURLLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		myBdyPnl.add(mDBURLTxtFld, new GridBagConstraints(1, 2, 2, 1,1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		myBdyPnl.add(mUserNameLbl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		myBdyPnl.add(mUserNameTxtFld, new GridBagConstraints(1, 3, 2, 1,1.0, 0.0
					, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		myBdyPnl.add(mPwdLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		myBdyPnl.add(mPwdTxtFld, new GridBagConstraints(1, 4, 2, 1,0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		// The alias row (row 5) is added only for DB2. For other types row 5 holds nothing, and
		// GridBagLayout gives it no height.
		String reposType = mMigrateProps != null ? mMigrateProps.getProperty("DBType", "") : "";
		if (reposType != null && reposType.indexOf("DB2") >= 0) {
			myBdyPnl.add(mDBAliasLbl, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
					, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			myBdyPnl.add(mDBAliasTxtFld, new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0
					, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));		
		}
		
		myBdyPnl.add(mFromVersionLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		// The version text spans columns 1 and 2 anchored west, while the button sits in column 2
		// anchored east, so the two share the row from opposite ends.
		myBdyPnl.add(mFromVersion, new GridBagConstraints(1, 6, 2, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		myBdyPnl.add(mAutoDetectBtn, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// With weighty 1.0 this is the only row with vertical weight, so the button row takes all
		// the spare height.
		myBdyPnl.add(buttonPnl, new GridBagConstraints(0, 7, 7, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		// fill in the JDBC values
		updateJDBCInfo();
	}
	/**
	 * Description : If migration Properties are passed from parameter file then
	 * 				update the JDBC values from  migration properties
	 */
	public void updateJDBCInfo(){
		// When a key is missing, these defaults apply: the DB2 net driver and URL, with "Analyzer"
		// as the user and alias.
		if(mMigrateProps != null){

			String dbtype = mMigrateProps.getProperty("DBType", "");
			mReposTypeText.setText(dbtype);
			mDBDriverTxtFld.setText(mMigrateProps.getProperty("Driver", "COM.ibm.db2.jdbc.net.DB2Driver"));
			mDBURLTxtFld.setText(mMigrateProps.getProperty("URL", "jdbc:db2://localhost/analyz62"));
			mUserNameTxtFld.setText(mMigrateProps.getProperty("Username", "Analyzer"));
			mDBAliasTxtFld.setText(mMigrateProps.getProperty("DBAlias", "Analyzer"));
			// The password is never read from the file. When this runs from the constructor,
			// doReset() clears this text right afterwards.
			mPwdTxtFld.setText("password");

		}
		
	}
	/**
	 * Create a menu.
	 * @return menubar
	 */
	public JMenuBar createMenuBar() {
		// create menubar
		JMenuBar mb = new JMenuBar();
		// add menufields
		JMenu mnuFile = new JMenu(res.getString("File"));
		// add menuitems

		JMenuItem mI = new JMenuItem(res.getString("Exit"));
		mI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doExit();
			}   
		});
		mnuFile.add(mI);

		// add menufields to menubar
		mb.add(mnuFile);

		return mb;
	}

	/**
	 * Exits the application.
	*/
	public void doExit() {
		// This ends the JVM with status 0 without waiting for a running migration thread.
		System.exit(0);
	}

	/**
	 * Clears the script name and password fields.
	 */	
	public void doReset() {
		mScriptNameTxtFld.setText("");	
		mPwdTxtFld.setText("");
	}
	
	/**
	 * Description : checks the input and runs the migration in a progress dialog
	 */
	public void doRun() {
		// get values
		final String strUser = mUserNameTxtFld.getText();
		// These are copied into final locals so the anonymous worker can read them. They hold the
		// field values as of the Run click.
		final String strDBAlias = mDBAliasTxtFld.getText();
		final String strPwd  = new String(mPwdTxtFld.getPassword());
		final String strDBDriver = mDBDriverTxtFld.getText();
		final String strDBURL = mDBURLTxtFld.getText();
		
		final String strReposType = mReposTypeText.getText();
		String strVersion = mFromVersion.getText();
		
		// check is any of the fields are empty
		if ((strUser.trim().length() == 0) || (strDBDriver.trim().length() == 0)||(strDBURL.trim().length() == 0) ) {
			// Only the user, driver and URL are required, and text made only of whitespace counts
			// as empty. The password and alias may be blank.
			JOptionPane.showMessageDialog(
				this,
				res.getString("MandatoryInfo"),
				res.getString("Error"),
				JOptionPane.ERROR_MESSAGE);
				return;
		}

		// initialize dialog for viewing progress of deployment
		final JDialog dlg = new JDialog(this, res.getString("ProgressTitle"), true);		
		// disable close button
		dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// build GUI
		dlg.getContentPane().setLayout(new BorderLayout());

		// add progress bar
		JPanel pnlProgress = new JPanel(new BorderLayout());
		final JProgressBar progress = new JProgressBar(
		javax.swing.SwingConstants.HORIZONTAL,
		0,
		100);
		pnlProgress.add(progress, BorderLayout.CENTER);
		pnlProgress.setBorder(javax.swing.BorderFactory.createTitledBorder(
			javax.swing.BorderFactory.createEtchedBorder(),
			res.getString("Progress")));
		pnlProgress.setPreferredSize(new Dimension(100, 50));
		
		dlg.getContentPane().add(pnlProgress, BorderLayout.NORTH);
		// add output viewer
		final JTextArea displayTxt = new JTextArea();
		displayTxt.setEditable(false);
		JScrollPane spDisplay = new JScrollPane(
			displayTxt,
			javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
		);
		spDisplay.setBorder(javax.swing.BorderFactory.createTitledBorder(
			javax.swing.BorderFactory.createEtchedBorder(),
			res.getString("Output")));
		dlg.getContentPane().add(spDisplay, BorderLayout.CENTER);
		// add buttons
		JPanel pnlBtns = new JPanel(new java.awt.FlowLayout(FlowLayout.CENTER));
		final JButton okBtn = new JButton(res.getString("OK"));
		// OK starts disabled and the close box does nothing, so this dialog stays open until okBtn
		// is enabled. okBtn is passed to runUI, and the worker's catch enables it on a failure.
		okBtn.setEnabled(false);
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {				
				// close dialog
				dlg.dispose();
			}
		});
		pnlBtns.add(okBtn);
		dlg.getContentPane().add(pnlBtns, BorderLayout.SOUTH);
		// size and center dialog
		dlg.setSize(600,400);
		Toolkit toolkit = getToolkit();
		Dimension dim = toolkit.getScreenSize();
		Dimension frameDim = dlg.getSize();
		// This centers the dialog on screen, for example a 600x400 dialog on a 1920x1080 screen
		// lands at (660, 340).
		dlg.setLocation(
			(dim.width - frameDim.width) / 2,
			(dim.height - frameDim.height) / 2);
		// start deployment
		new Thread(new Runnable() {
			public void run() {
				try {
					HYAReposCreation reposCreation = null;
					HYADBParams params = new HYADBParams();
					params.setDriver(strDBDriver);
					params.setURL(strDBURL);
					params.setUser(strUser);
					params.setPassword(strPwd);
					// create repository creation driver and run
					// depending on the repository type
					if (strReposType.indexOf("DB2") >= 0) {
						params.setDBAlias(strDBAlias);
						reposCreation = new HYAReposDB2Creation();
					} else if (strReposType.indexOf("Oracle") >= 0) {
						reposCreation = new HYAReposOralceCreation();
					} else if (strReposType.indexOf("MSSQL") >= 0) {
						reposCreation = new HYAReposMSSQLCreation();
					} 
					reposCreation.setDBParams(params);
					reposCreation.runUI(displayTxt, progress,okBtn);
				} catch (Exception ex) {
					// Any exception, including a failed connection, goes to the output area
					// instead of an error dialog.
					displayTxt.append(ex.toString());
					okBtn.setEnabled(true);
				}
			}
		}).start();
		// The worker thread is started before this call because show() on a modal dialog blocks
		// until the dialog is disposed. Starting the thread afterwards would run the migration
		// only after the user had closed the window.
		dlg.show();
	}

	/**
	 * Centers the frame on the screen and shows it.
	 */
	public void show() {
		// get screen widht and height
		Toolkit toolkit = getToolkit();
		// This centers the frame using the 600x350 size set in the constructor, which gives (660,
		// 365) on a 1920x1080 screen. The location is set before super.show() so the frame first
		// appears already in place.
		Dimension dim = toolkit.getScreenSize();
		Dimension frameDim = this.getSize();
		this.setLocation(
			(dim.width - frameDim.width) / 2,
			(dim.height - frameDim.height) / 2);
		super.show();
	}
	
	public static void main(String[] args) {
		// get path fromn command line arguments
		
		Properties migrateProperties = initFromArgs(args);
		
		HYAReposMigrateGUI creationGUI = new HYAReposMigrateGUI(migrateProperties);
		creationGUI.show();
	}
	
	/**
	 * Description : Method to read arguments and create the property object
	 * from the file given by the path= argument
	 */
    private static Properties initFromArgs(String[] args) {
    	String pathStr = null;
        Properties props = null;
        for (int i = 0; i < args.length; i++) {
            // Any argument containing "path=" matches, and the path is everything after the first
            // '=', so "-path=/tmp/m.properties" gives "/tmp/m.properties". If several arguments
            // match, the last one wins.
            if (args[i].indexOf("path=") >= 0) {
                int idx = args[i].indexOf("=");
                if (idx > 0) {
                    pathStr = args[i].substring(++idx);
                    HYAUtil.log("path="+pathStr);
                }
            } else if ( args[i].equalsIgnoreCase("Debug") ) {
                HYAUtil.setDebug(true, false);
            }
        }
        if (pathStr != null && pathStr.length() > 0) {
            FileInputStream is = null;
            try{
            	// If opening the file fails, props stays null. If load() fails, an empty or partly
            	// filled Properties is returned. Either way the error only goes to debug output.
            	is = new FileInputStream(pathStr);
                props = new Properties();
                props.load(is);
            }catch(Throwable ex){
            	HYAUtil.logException(ex);
            }finally{
            	if (is != null) {
            		try{
            			is.close();
            		}catch(IOException ex){
            			HYAUtil.logException(ex);
            		}
            	}
            }
        }
        return props;
    }

}
