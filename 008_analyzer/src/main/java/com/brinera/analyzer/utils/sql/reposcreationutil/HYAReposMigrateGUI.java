/*
 * Builds a Swing window that collects JDBC connection details for a repository, pre-filled from a
 * properties file named on the command line, and runs either a version check or a migration
 * against it. The repository type text, read from the DBType property, decides which creation
 * class is used and whether the DB2 alias row is shown. The auto-detect button connects on the
 * event thread and writes the current version into a label. Run checks the inputs, opens a modal
 * progress dialog and hands the migration to a background thread that reports through that
 * dialog's text area, progress bar and OK button.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.analyzer_base.client.DialogHandler;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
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
import javax.swing.SwingConstants;

public class HYAReposMigrateGUI extends JFrame 
{
	/**
	 * Disabled in initLayout and never typed into. Its text comes only from populateFields, and
	 * both the detect and migrate paths match it against DB2, Oracle or MSSQL.
	 */
	JLabel    mReposTypeText  = new JLabel();
	/**
	 * Shows the auto-detect placeholder until a successful detection replaces it with the reported
	 * version.
	 */
	JLabel    mFromVersion    = new JLabel(resources.getString("AutoDetect"));
	JLabel    mFromVersionLbl = new JLabel(resources.getString("FromVersion"),SwingConstants.RIGHT);
    JLabel    mReposTypeLbl 		= new JLabel(resources.getString("ReposType"), SwingConstants.RIGHT);	
	JLabel    mUserNameLbl 		= new JLabel(resources.getString("UserID"), SwingConstants.RIGHT);
	JLabel    mDBAliasLbl 		= new JLabel(resources.getString("db_alias"), SwingConstants.RIGHT);	
	JLabel    mPwdLbl 			= new JLabel(resources.getString("Password"), SwingConstants.RIGHT);
	JLabel    mDBDriverLbl 		= new JLabel(resources.getString("JDBCDriver"), SwingConstants.RIGHT);
	JLabel    mDBURLLbl 		= new JLabel(resources.getString("DBURL"), SwingConstants.RIGHT);
	JLabel    mScriptNameLbl 	= new JLabel(resources.getString("ScriptFile"), SwingConstants.RIGHT);
	JTextField  mUserNameTxtFld = new JTextField();
	JTextField  mDBAliasTxtFld = new JTextField();	
	JPasswordField  mPwdTxtFld  = new JPasswordField();
	JTextField  mDBDriverTxtFld = new JTextField();
	JTextField  mDBURLTxtFld    = new JTextField();
	JTextField  mScriptNameTxtFld = new JTextField();
	JButton     mAutoDetectBtn = new JButton(resources.getString("ShowCurrent"));
	/**
	 * Static fields are initialized when the class loads, before any instance field initializer
	 * runs. That is why the labels above can already call getString even though this line comes
	 * after them.
	 */
	static ResourceCatalog resources = ResourceBundleLoader.getBundle (ResourceBundleLoader.reposCreationGuiBundle);

	/**
	 * May be null when no path argument was given or the file could not be opened. Both places
	 * that read it check for null first.
	 */
	protected Properties mMigrateProps = null;

	public HYAReposMigrateGUI(Properties migrateProps)
	{
		mMigrateProps = migrateProps;
		setTitle(resources.getString("Title"));
		setIconImage(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(600,350);
		// Layout must come first because it calls populateFields. reset then clears the password
		// field that populateFields filled, so the window opens with an empty password.
		initLayout();		
		reset();
	}		

	private void initLayout()
	{	
		getContentPane().setLayout (new BorderLayout());
		getContentPane().add(createMenuBar(), BorderLayout.NORTH);
		JPanel buttonPanel = new JPanel();
		
		JButton runButton = new JButton (resources.getString("Run"));
		runButton.addActionListener (new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				runMigration();
			} 
		});
		JButton resetButton = new JButton (resources.getString("Reset"));
		resetButton.addActionListener (new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				reset();
			} 
		});
		buttonPanel.add (runButton);
		buttonPanel.add (resetButton);
		mAutoDetectBtn.addActionListener (new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{	
				// Runs on the event thread, so the window does not respond until connect and
				// getCurrentVersion return.
				String userName = mUserNameTxtFld.getText();
				String dbAlias  = mDBAliasTxtFld.getText();
				String pwd      = new String(mPwdTxtFld.getPassword());
				String driver   = mDBDriverTxtFld.getText();
				String url      = mDBURLTxtFld.getText();
				String reposType= mReposTypeText.getText();	
				
				HYAReposCreation rposCreator = null;
				ConnectionSettings connSettings = new ConnectionSettings();
				connSettings.setDriver(driver);
				connSettings.setUrl(url);
				connSettings.setUsername(userName);
				connSettings.setPassword(pwd);

				// The checks run in order, so a type text containing both DB2 and Oracle picks
				// DB2, and only DB2 gets the alias as schema. If no marker matches, rposCreator
				// stays null, and the exception from the connect call below lands in the catch and
				// is shown in the error dialog.
				if (reposType.indexOf("DB2")>=0)
				{
					connSettings.setSchema(dbAlias);
					rposCreator = new Db2ReposCreation();
				}
				else if (reposType.indexOf("Oracle")>=0)
				{
					rposCreator = new OracleReposCreation();
				}	
				else if (reposType.indexOf("MSSQL")>=0)
				{
					rposCreator = new MssqlReposCreation();
				}	
				try
				{
					rposCreator.connect(connSettings);
					mFromVersion.setText(rposCreator.getCurrentVersion());
				}
				catch (Exception ex)
				{					
				  // Errors are shown through the shared dialog factory, with this window as parent
				  // and no dialog handler.
				  DialogFactory.showErrorDialog((DialogHandler) null,
							HYAReposMigrateGUI.this,
							resources.getString("AutoDetectError"), 
							ex);
				}
			} 
		});

		// Greyed out because the type is display-only and comes from the properties file.
		mReposTypeText.setEnabled(false);			
		JPanel centralPanel = new JPanel();
		getContentPane().add(centralPanel,  BorderLayout.CENTER);
		mFromVersion.setForeground(Color.black);
		// Rebuilds the label font with the same family and size but a plain style.
		Font fontVal = new Font(mFromVersion.getFont().getName(), Font.PLAIN, mFromVersion.getFont().getSize());
		mFromVersion.setFont(fontVal);
		centralPanel.setLayout (new GridBagLayout());	
				
		// Rows 0 to 4 hold label/field pairs. Labels sit in column 0; fields span columns 1 and 2
		// and take the extra horizontal space.
		centralPanel.add(mReposTypeLbl, new GridBagConstraints (0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,
																GridBagConstraints.HORIZONTAL,
																new Insets(10,5,5,5),0,0));
		centralPanel.add(mReposTypeText, new GridBagConstraints (1,0,2,1,1.0,0.0,GridBagConstraints.CENTER,
																GridBagConstraints.HORIZONTAL, 
																new Insets(10,5,5,5),0,0));


		centralPanel.add(mDBDriverLbl, new GridBagConstraints (0,1,1,1,0.0,0.0,GridBagConstraints.CENTER,
																GridBagConstraints.HORIZONTAL,
																new Insets(5,5,5,5),0,0));
		centralPanel.add(mDBDriverTxtFld, new GridBagConstraints (1,1,2,1,1.0,0.0,GridBagConstraints.CENTER,
																GridBagConstraints.HORIZONTAL, 
																new Insets(5,5,5,5),0,0));
		centralPanel.add(mDBURLLbl, new GridBagConstraints (0,2,1,1,0.0,0.0,GridBagConstraints.EAST,
																GridBagConstraints.HORIZONTAL,
																new Insets(5,5,5,5),0,0));
		centralPanel.add(mDBURLTxtFld, new GridBagConstraints (1,2,2,1,1.0,0.0,GridBagConstraints.CENTER,
																GridBagConstraints.HORIZONTAL, 
																new Insets(5,5,5,5),0,0));		
		centralPanel.add(mUserNameLbl, new GridBagConstraints (0,3,1,1,0.0,0.0,GridBagConstraints.CENTER,
																GridBagConstraints.HORIZONTAL,
																new Insets(5,5,5,5),0,0));
		centralPanel.add(mUserNameTxtFld, new GridBagConstraints (1,3,2,1,1.0,0.0,GridBagConstraints.CENTER,
																GridBagConstraints.HORIZONTAL, 
																new Insets(5,5,5,5),0,0));
																					
		centralPanel.add(mPwdLbl, new GridBagConstraints (0,4,1,1,0.0,0.0,GridBagConstraints.CENTER,
																GridBagConstraints.HORIZONTAL,
																new Insets(5,5,5,5),0,0));		
		centralPanel.add(mPwdTxtFld, new GridBagConstraints (1,4,2,1,0.0,0.0,GridBagConstraints.CENTER,
																GridBagConstraints.HORIZONTAL, 
																new Insets(5,5,5,5),0,0));

		// Row 5, the alias row, is added only when the DBType property contains DB2. Otherwise
		// GridBagLayout leaves no gap, because a row with no components has no height.
		String reposType = mMigrateProps != null ? mMigrateProps.getProperty("DBType","") : null;
		if (reposType != null && reposType.indexOf("DB2")>=0)
		{		
			centralPanel.add(mDBAliasLbl, new GridBagConstraints (0,5,1,1,0.0,0.0,GridBagConstraints.CENTER,
																	GridBagConstraints.HORIZONTAL,
																	new Insets(5,5,5,5),0,0));
			centralPanel.add(mDBAliasTxtFld, new GridBagConstraints (1,5,2,1,1.0,0.0,GridBagConstraints.CENTER,
																	GridBagConstraints.HORIZONTAL, 
																	new Insets(5,5,5,5),0,0));
	
		}  
		centralPanel.add(mFromVersionLbl, new GridBagConstraints (0,6,1,1,0.0,0.0,GridBagConstraints.CENTER,
																GridBagConstraints.HORIZONTAL,
																new Insets(5,5,5,5),0,0));
		centralPanel.add(mFromVersion, new GridBagConstraints (1,6,2,1,1.0,0.0,GridBagConstraints.WEST,
																GridBagConstraints.NONE, 
																new Insets(5,5,5,5),0,0));	

		centralPanel.add(mAutoDetectBtn, new GridBagConstraints (2,6,1,1,1.0,0.0,GridBagConstraints.EAST,
																GridBagConstraints.NONE, 
																new Insets(5,5,5,5),0,0));																														

		// The Run/Reset panel spans the full width and, with weighty 1.0, takes all spare vertical
		// space below the fields.
		centralPanel.add(buttonPanel, new GridBagConstraints (0,7,7,1,1.0,1.0,GridBagConstraints.CENTER,
																GridBagConstraints.BOTH, 
																new Insets(5,5,5,5),0,0));
		// Runs after all components are added; the constructor's reset() runs later still.
		populateFields();																

	}

	/**
	 * Does nothing when no properties were loaded. Missing keys fall back to built-in defaults for
	 * driver, URL, user and alias. The type falls back to an empty string, which then matches none
	 * of the three database markers.
	 */
	public void populateFields()
	{
		if (mMigrateProps != null)
		{
			mReposTypeText.setText(mMigrateProps.getProperty("DBType",""));
			mDBDriverTxtFld.setText(mMigrateProps.getProperty("Driver","COM.ibm.db2.jdbc.net.DB2Driver"));
			mDBURLTxtFld.setText(mMigrateProps.getProperty("URL","jdbc:db2://localhost/analyz62"));
			mUserNameTxtFld.setText(mMigrateProps.getProperty("Username","Analyzer"));
			mDBAliasTxtFld.setText(mMigrateProps.getProperty("DBAlias","Analyzer"));
			// A fixed placeholder goes into the password field; when this is called from the
			// constructor, reset() clears it right after.
			mPwdTxtFld.setText("password");
		}
	}

	public JMenuBar createMenuBar()
	{
		JMenuBar menuBar = new JMenuBar();

		JMenu fileMenu = new JMenu(resources.getString("File"));
		
		JMenuItem exitItem = new JMenuItem(resources.getString("Exit"));
		exitItem.addActionListener (new ActionListener(){
				public void actionPerformed(ActionEvent event)
				{
					exitApp();
				} 
			}
		);
		fileMenu.add (exitItem);
		menuBar.add (fileMenu);
		
		return menuBar;
	}

	/**
	 * Ends the whole JVM with status 0, the same as closing the window under EXIT_ON_CLOSE.
	 */
	public void exitApp()
	{
		System.exit (0);
	}

	/**
	 * Clears only the script name and the password; the connection fields keep their values.
	 */
	public void reset()
	{
		mScriptNameTxtFld.setText("");
		mPwdTxtFld.setText("");
	}

	public  void runMigration()
	{
		String userName = mUserNameTxtFld.getText();
		String dbAlias  = mDBAliasTxtFld.getText();
		String pwd      = new String(mPwdTxtFld.getPassword());
		String driver   = mDBDriverTxtFld.getText();
		String url      = mDBURLTxtFld.getText();
		String reposType= mReposTypeText.getText();
		String fromver  = mFromVersion.getText();
		
		// Only user, driver and URL are required, checked after trimming, so a blank password or
		// alias is passed on unchanged.
		if (userName.trim().length() == 0 ||
			driver.trim().length() == 0 || 
			url.trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this,
				resources.getString("MandatoryInfo"),
				resources.getString("Error"),
				JOptionPane.OK_OPTION);
		}
		else
		{
			// Modal dialog for progress and output. It can only be closed through OK, which starts
			// disabled.
			final JDialog passDialog = new JDialog(this, resources.getString("ProgressTitle"), true);
			passDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			passDialog.getContentPane().setLayout( new BorderLayout());

			JPanel progPanel = new JPanel(new BorderLayout());
			final JProgressBar progress = new JProgressBar(0, 100);
			progPanel.add(progress,BorderLayout.CENTER);
			progPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), resources.getString("Progress")));
			progPanel.setPreferredSize(new Dimension(100, 50));
			passDialog.getContentPane().add(progPanel, BorderLayout.NORTH);

			final JTextArea jTextArea = new JTextArea();
			jTextArea.setEditable(false);
			JScrollPane scrollPane = new JScrollPane(jTextArea,
                                             		JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                             		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), resources.getString("Output")));
			passDialog.getContentPane().add(scrollPane, BorderLayout.CENTER);

			JPanel okPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			final JButton okButton = new JButton(resources.getString("OK"));
			okButton.setEnabled(false);
			okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					passDialog.dispose();
				}
			});
			okPanel.add(okButton);
			passDialog.getContentPane().add(okPanel, BorderLayout.SOUTH);

			passDialog.setSize(600, 400);
			Toolkit tk = this.getToolkit();
			Dimension screenSize = tk.getScreenSize();
			Dimension dialogSize = passDialog.getSize();
			passDialog.setLocation((screenSize.width - dialogSize.width) / 2, 
								(screenSize.height - dialogSize.height) / 2);

			// The task copies the locals into final fields through an instance initializer. The
			// locals are never reassigned, so they can be captured.
			Thread thread;
			Runnable task = new Runnable()
			{
				private final String userValue;
				private final String driverValue;
				private final String urlValue;
				private final String password;
				private final String reposTypeValue;
				private final String dbAliasValue;				
				private final JProgressBar progressField;
				private final JTextArea outputField;
				private final JButton okField;
		
				{
					driverValue = driver;
					urlValue = url;
					userValue    = userName;
					password = pwd;
					reposTypeValue = reposType;
					dbAliasValue  = dbAlias;
					
					outputField = jTextArea;
					progressField = progress;
					okField = okButton;
				}
		
				public void run()
				{
					try
					{
						HYAReposCreation rposCreator = null;

						ConnectionSettings connSettings = new ConnectionSettings();
						connSettings.setDriver(driverValue);
						connSettings.setUrl(urlValue);
						connSettings.setUsername(userValue);
						connSettings.setPassword(password);
						if (reposTypeValue.indexOf("DB2")>=0)
						{
							connSettings.setSchema(dbAliasValue);
							rposCreator = new Db2ReposCreation();
						}
						else if (reposTypeValue.indexOf("Oracle")>=0)
						{
							rposCreator = new OracleReposCreation();
						}	
						else if (reposTypeValue.indexOf("MSSQL")>=0)
						{
							rposCreator = new MssqlReposCreation();
						}	
						// The creator receives the dialog's text area, progress bar and OK button
						// to report through. On an exception, the catch writes the error text and
						// enables OK so the dialog can be closed.
						rposCreator.connect(connSettings);
						rposCreator.migrate(outputField, progressField, okField);
					}
					catch (Exception e)
					{
						outputField.append(e.toString());
						okField.setEnabled(true);
					}
				}
			};
			thread = new Thread(task);
			// Started before show(), because the modal show blocks this handler until the dialog
			// is disposed; the migration must already be running on its own thread.
			thread.start();
			passDialog.show();
		}
        }	

	/**
	 * Centres the frame before displaying it: a 600x350 frame on a 1280x1024 screen lands at (340,
	 * 337).
	 */
	public void show()
	{
		Toolkit tk = this.getToolkit();
		Dimension screenSize = tk.getScreenSize();
		Dimension dialogSize = this.getSize();
		this.setLocation((screenSize.width - dialogSize.width) / 2, 
			(screenSize.height - dialogSize.height) / 2);
		super.show();
	}

	public static void main( String[] args )
	{
		// prop may be null, in which case the window opens with empty fields.
		Properties prop = parseArgs(args);
	
		HYAReposMigrateGUI mainWindow = new HYAReposMigrateGUI(prop);
		mainWindow.show();
	}

    private static Properties parseArgs(String[] args)
    {
        Properties prop = null;

        String  strValue = null;
        for (int i = 0; i < args.length; i++)
		{
			// Matches path= anywhere in the argument and takes everything after the first '='. For
			// example, path=/conf/migrate.properties gives iPos 4, pre-incremented to 5, so the
			// value starts at '/'. A later path argument overrides an earlier one.
			if (args[i].indexOf("path=")>=0) 
			{
			  int iPos = args[i].indexOf("=");
 			  if (iPos >0)
			  {
				strValue = args[i].substring(++iPos);
				HYAUtil.log("path="+strValue);
			   }
			}
			else if (args[i].equalsIgnoreCase("Debug"))
			{
				HYAUtil.setDebug(true, false);
			}
		}

        if (strValue != null && strValue.length() > 0)
        {
            // If the file cannot be opened, prop stays null. If loading fails partway, the partly
            // filled Properties is returned. Either way the error is only logged.
            FileInputStream in = null;
            try
			{
				in = new FileInputStream(strValue);
				prop = new Properties();
				prop.load(in);
			}
            catch (Throwable e)
            { HYAUtil.logException(e);}
            finally
			{
				// The stream is closed whether loading succeeded or not; a failure to close is
				// logged, not thrown.
				if (in != null)
				{
					try
					{
						in.close();
					}
					catch (IOException e)
					{ HYAUtil.logException(e);}
				}
			}
        }     

        return prop;
    }
}
