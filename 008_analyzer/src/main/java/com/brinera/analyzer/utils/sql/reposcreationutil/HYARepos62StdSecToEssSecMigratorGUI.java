/*
 * Swing frame that collects repository connection details and starts the security migration on a
 * background thread. The constructor builds the layout, then reset loads RepositorySettings, fills
 * the repository-type combo and, through fillDefaults, writes a driver, URL, schema, user name and
 * password matching the chosen database. Changing the type calls onReposTypeChanged, which
 * reconfigures the shared mClassFactory and refills the defaults. Run checks the required fields,
 * opens a modal progress dialog and starts a MigrationTask thread that receives the dialog's text
 * area, progress bar and OK button.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.utils.classfactory.RepositorySettings;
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
 * Migrates standard repository security to Essbase security
 */
public class HYARepos62StdSecToEssSecMigratorGUI extends JFrame
{
   /**
    * Choices come from mClassFactory.getSupportedRepositoryTypes() in loadSettings; its selected
    * text drives getDatabaseType and therefore fillDefaults and the database type handed to the
    * migration.
    */
   protected JComboBox mReposTypeComboBox;
   protected JComboBox mToVersionComboBox;
   /**
    * Shows the detected source version; it starts with the AutoDetect text and is next to the
    * button wired to AutoDetectListener.
    */
   protected JLabel mFromVersion;
   protected JLabel mFromVersionLbl;
   protected JLabel mToVersionLbl;
   protected JLabel mReposTypeLbl;
   protected JLabel mUserNameLbl;
   protected JLabel mPwdLbl;
   protected JLabel mDBDriverLbl;
   protected JLabel mDBURLLbl;
   protected JLabel mScriptNameLbl;
   protected JLabel mDBAliasLbl;
   protected JTextField mUserNameTxtFld;
   protected JPasswordField mPwdTxtFld;
   protected JTextField mDBDriverTxtFld;
   protected JTextField mDBURLTxtFld;
   protected JTextField mScriptNameTxtFld;
   /**
    * Schema or owner name passed to MigrationTask; fillDefaults sets it to ANALYZER for DB2 and
    * Oracle and to dbo for MSSQL.
    */
   protected JTextField mDBAliasFld;
   protected JButton mAutoDetectBtn;

   // connection settings
   protected RepositorySettings mClassFactory;

   /**
    * One shared catalog supplies every visible string except the Schema label, looked up by keys
    * such as Title, Run and MandatoryInfo.
    */
   protected static ResourceCatalog resources = ResourceManager.getCatalog(ResourceManager.REPOS_MIGRATOR);

   public HYARepos62StdSecToEssSecMigratorGUI()
   {
      this.mReposTypeComboBox = new JComboBox();
      this.mToVersionComboBox = new JComboBox();
      this.mFromVersion = new JLabel(resources.getString("AutoDetect"));
      this.mFromVersionLbl = new JLabel(resources.getString("FromVersion"), JLabel.RIGHT);
      this.mToVersionLbl = new JLabel(resources.getString("ToVersion"), JLabel.RIGHT);
      this.mReposTypeLbl = new JLabel(resources.getString("ReposType"), JLabel.RIGHT);
      this.mUserNameLbl = new JLabel(resources.getString("UserID"), JLabel.RIGHT);
      this.mPwdLbl = new JLabel(resources.getString("Password"), JLabel.RIGHT);
      this.mDBDriverLbl = new JLabel(resources.getString("JDBCDriver"), JLabel.RIGHT);
      this.mDBURLLbl = new JLabel(resources.getString("DBURL"), JLabel.RIGHT);
      this.mScriptNameLbl = new JLabel(resources.getString("ScriptFile"), JLabel.RIGHT);
      this.mDBAliasLbl = new JLabel("Schema", JLabel.RIGHT);
      this.mUserNameTxtFld = new JTextField();
      this.mPwdTxtFld = new JPasswordField();
      this.mDBDriverTxtFld = new JTextField();
      this.mDBURLTxtFld = new JTextField();
      this.mScriptNameTxtFld = new JTextField();
      this.mDBAliasFld = new JTextField();
      this.mAutoDetectBtn = new JButton(resources.getString("ShowCurrent"));
      // Left null here and filled by reset a few lines below, after initLayout has attached the
      // combo listener that uses it.
      this.mClassFactory = null;
      this.setTitle(resources.getString("Title"));
      this.setIconImage(HYAUtil.getImageIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setSize(600, 375);
      // The layout must exist before reset, because reset repopulates the type combo and fires the
      // listener that initLayout installs.
      initLayout();
      this.reset();
      // Runs after reset; the target list does not depend on the loaded settings.
      initToVersions();
   }

   public static void main(String[] args)
   {
      HYARepos62StdSecToEssSecMigratorGUI myFrame = new HYARepos62StdSecToEssSecMigratorGUI();
      // Calls the overridden show, which centres the frame before displaying it.
      myFrame.show();
   }

   /**
    * Places the menu bar in the north and a GridBag form in the centre: labels in column 0, inputs
    * spanning columns 1 and 2, one row per setting, buttons across all three columns in row 8.
    */
   private void initLayout()
   {
      getContentPane().setLayout(new BorderLayout());
      JMenuBar myMenuBar = createMenuBar();
      getContentPane().add(myMenuBar, BorderLayout.NORTH);
      JPanel myButtonsPanel = new JPanel();

      JButton myRunButton = new JButton(resources.getString("Run"));
      myRunButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            runMigration();
         }
      });
      JButton myResetButton = new JButton(resources.getString("Reset"));
      myResetButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            reset();
         }
      });
      myButtonsPanel.add(myRunButton);
      myButtonsPanel.add(myResetButton);

      // Fires on user selection and also whenever setSelectedItem is called from loadSettings, so
      // every settings load reconfigures the repository for the selected type.
      mReposTypeComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            onReposTypeChanged();
         }
      });
      // When Autodetect Version button is pressed then get Version
      mAutoDetectBtn.addActionListener(new AutoDetectListener(this));

      JPanel myMigrateToSecurityPanel = new JPanel();
      getContentPane().add(myMigrateToSecurityPanel, BorderLayout.CENTER);

      // Button font color and layout
      mFromVersion.setForeground(Color.black);
      // Rebuilds the label font with the same face and size but PLAIN style, so the detected
      // version does not look like a bold heading.
      Font newFont = new Font(mFromVersion.getFont().getName(), Font.PLAIN, mFromVersion.getFont().getSize());
      mFromVersion.setFont(newFont);
      myMigrateToSecurityPanel.setLayout(new GridBagLayout());
      myMigrateToSecurityPanel.add(mReposTypeLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mReposTypeComboBox, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mDBDriverLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mDBDriverTxtFld, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mDBURLLbl, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mDBURLTxtFld, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mDBAliasLbl, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mDBAliasFld, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mUserNameLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mUserNameTxtFld, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mPwdLbl, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mPwdTxtFld, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mFromVersionLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mFromVersion, new GridBagConstraints(1, 6, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mAutoDetectBtn, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mToVersionLbl, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      myMigrateToSecurityPanel.add(mToVersionComboBox, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      // weighty 1.0 gives this row all spare vertical space, keeping the form rows packed at the
      // top when the frame grows.
      myMigrateToSecurityPanel.add(myButtonsPanel, new GridBagConstraints(0, 8, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

      // Disabled only until the constructor's reset reaches fillDefaults, which enables both
      // again.
      mDBAliasLbl.setEnabled(false);
      mDBAliasFld.setEnabled(false);
   }

   /**
    * Create the menubar
    *
    * @return the menu bar with the File menu
    */
   public JMenuBar createMenuBar()
   {
      JMenuBar myMenuBar = new JMenuBar();

      JMenu myFileMenu = new JMenu(resources.getString("File"));
      JMenuItem myExitMenuItem = new JMenuItem(resources.getString("Exit"));
      myExitMenuItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            exit();
         }
      });
      myFileMenu.add(myExitMenuItem);
      myMenuBar.add(myFileMenu);

      return myMenuBar;
   }

   public void exit()
   {
      System.exit(0);
   }

   private void initToVersions()
   {
      // The target version list holds a single choice, 6.2.x, so getSelectedItem in runMigration
      // always has a value.
      mToVersionComboBox.setModel(new DefaultComboBoxModel(new Object[]{"6.2.x"}));
   }

   /**
    * Load the setting to all the UI components
    *
    * @param connectXMLTagName the settings entry to load, or null for the default one
    */
   private void loadSettings(String connectXMLTagName)
   {
      // A null tag, which reset always passes, uses the no-argument RepositorySettings; any other
      // value names the settings entry to read.
      if (connectXMLTagName == null)
         mClassFactory = new RepositorySettings();
      else
         mClassFactory = new RepositorySettings(connectXMLTagName);

      mClassFactory.setJndiName("NO JNDI");

      // Read before the combo is repopulated so the stored type can be reselected below.
      String myReposType = mClassFactory.getReposType();

      // populate the repository type combobox
      this.mReposTypeComboBox.setModel(new DefaultComboBoxModel(mClassFactory.getSupportedRepositoryTypes().toArray()));
      // DefaultComboBoxModel already selected the first type; if the stored type is not among the
      // supported ones the non-editable combo keeps that first entry.
      mReposTypeComboBox.setSelectedItem(myReposType);

      // Runs even if the listener already filled defaults, so the fields match the final
      // selection.
      fillDefaults();
   }

   /**
    * Reset the fields to the default settings
    */
   public void reset()
   {
      // Always null, so reset always falls back to the default settings entry.
      String myConnectionsXMLTag = null;

      // Script file
      mScriptNameTxtFld.setText("");

      // password
      mPwdTxtFld.setText("");

      // loadSettings ends in fillDefaults, which writes the default user name and password back
      // into the fields just cleared.
      loadSettings(myConnectionsXMLTag);
   }

   /***********************************************************************************************************************
    * Creates a progress dialog and does the security migration...
    */
   public void runMigration()
   {
      // Collect up the User entered parameters and version info
      String userName = mUserNameTxtFld.getText();
      // getPassword returns a char array; it is turned into a String because MigrationTask takes
      // the password as a String.
      String pwd = new String(mPwdTxtFld.getPassword());
      String dbDriver = mDBDriverTxtFld.getText();
      String dbUrl = mDBURLTxtFld.getText();
      String schema = mDBAliasFld.getText();
      String database = mReposTypeComboBox.getSelectedItem().toString();
      String fromVersion = this.mFromVersion.getText();
      String toVersion = mToVersionComboBox.getSelectedItem().toString();

      // Only user name, driver and URL are required; trimming means a value of "   " counts as
      // empty and stops the run with the MandatoryInfo message.
      if (userName.trim().length() == 0 || dbDriver.trim().length() == 0 || dbUrl.trim().length() == 0)
      {
         JOptionPane.showMessageDialog(this, resources.getString("MandatoryInfo"), resources.getString("Error"), JOptionPane.ERROR_MESSAGE);
         return;
      }

      // Modal, so the show call at the end blocks this handler until the dialog is disposed; the
      // migration thread is started before that call for this reason.
      final JDialog myProgressDialog = new JDialog(this, resources.getString("ProgressTitle"), true);

      // Set some properties for the dialog
      myProgressDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      myProgressDialog.getContentPane().setLayout(new BorderLayout());

      JPanel myProgressBarPanel = new JPanel(new BorderLayout());
      JProgressBar myProgressBar = new JProgressBar(0, 100);
      myProgressBarPanel.add(myProgressBar, BorderLayout.CENTER);
      myProgressBarPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), resources.getString("Progress")));
      myProgressBarPanel.setPreferredSize(new Dimension(100, 50));
      myProgressDialog.getContentPane().add(myProgressBarPanel, BorderLayout.NORTH);

      final JTextArea myProgressOutPutTextArea = new JTextArea();
      myProgressOutPutTextArea.setEditable(false);
      JScrollPane myProgressScrollPane = new JScrollPane(myProgressOutPutTextArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      myProgressScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), resources.getString("Output")));
      myProgressDialog.getContentPane().add(myProgressScrollPane, BorderLayout.CENTER);

      JPanel myCancelButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      final JButton OKButton = new JButton(resources.getString("OK"));
      // Starts disabled, and the close box does nothing, so the dialog cannot be dismissed until
      // something enables this button; MigrationTask receives it for that purpose.
      OKButton.setEnabled(false);
      OKButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            myProgressDialog.dispose();
         }
      });
      myCancelButtonPanel.add(OKButton);
      myProgressDialog.getContentPane().add(myCancelButtonPanel, BorderLayout.SOUTH);

      // Set some properties for the dialog
      myProgressDialog.setSize(600, 400);
      Dimension screenSize = getToolkit().getScreenSize();
      Dimension dialogSize = myProgressDialog.getSize();
      // Centres the dialog: on a 1280x1024 screen a 600x400 dialog lands at (340, 312).
      myProgressDialog.setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
      // convert database type to constant used in rest of code
      int dbType = getDatabaseType(database);

      // The text area, progress bar and OK button are shared with the task, which updates them
      // while the modal dialog is showing.
      Thread t = new Thread(new MigrationTask(dbType, dbDriver, dbUrl, userName, pwd, schema,
              myProgressOutPutTextArea, myProgressBar, OKButton));
      t.start();

      // begin execution
      myProgressDialog.show();
   }


   /**
    * Maps the repository type name to a database type: 2 for DB2, 1 for Oracle, 3 for MSSQL, -1 otherwise
    */
   public static int getDatabaseType(String selectedDatabase)
   {
      // Matching is case sensitive and checked in the order DB2, Oracle, MSSQL, so a name
      // containing both DB2 and Oracle yields 2, and "oracle" or "Sybase" yield -1.
      int dbType = -1;

      if (selectedDatabase.indexOf("DB2") >= 0)
      {
         dbType = 2;
      }
      else if (selectedDatabase.indexOf("Oracle") >= 0)
      {
         dbType = 1;
      }
      else if (selectedDatabase.indexOf("MSSQL") >= 0)
      {
         dbType = 3;
      }

      return dbType;
   }

   public void onReposTypeChanged()
   {
      // connection properties
      if (mReposTypeComboBox.getSelectedItem() != null)
      {
         // Selection can be null when the supported type list is empty; the guard then leaves the
         // settings and fields untouched.
         mClassFactory.configureRepository(mReposTypeComboBox.getSelectedItem().toString());
         // Set again after configureRepository, as loadSettings does after building the settings.
         mClassFactory.setJndiName("NO JNDI");
         fillDefaults();
      }
   }


   public String getSchema()
   {
      return mDBAliasFld.getText();
   }

   /**
    * Fill in the default based on the database type selected
    */
   public void fillDefaults()
   {
      // For -1 none of the branches match, so driver, URL and schema keep their previous text
      // while the schema field is still enabled and the credentials are overwritten.
      int dbType = getDatabaseType(mReposTypeComboBox.getSelectedItem().toString());


      // database type selected
      if (dbType == 2)
      {
         mDBDriverTxtFld.setText("COM.ibm.db2.jdbc.net.DB2Driver");
         mDBURLTxtFld.setText("jdbc:db2://localhost/analyz62");
         mDBAliasFld.setText("ANALYZER");
      }

      else if (dbType == 1)
      {
         mDBDriverTxtFld.setText("oracle.jdbc.driver.OracleDriver");
         mDBURLTxtFld.setText("jdbc:oracle:thin:@localhost:1521:ORCL");
         mDBAliasFld.setText("ANALYZER");
      }
      else if (dbType == 3)
      {
         mDBDriverTxtFld.setText("com.microsoft.jdbc.sqlserver.SQLServerDriver");
         mDBURLTxtFld.setText("jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=ANALYZ62;SelectMethod=cursor");
         mDBAliasFld.setText("dbo");
      }

      // Enabled for every type, undoing the disabled state set at the end of initLayout.
      mDBAliasLbl.setEnabled(true);
      mDBAliasFld.setEnabled(true);

      // Called from every type change and reset, so any credentials typed earlier are replaced by
      // these defaults.
      mUserNameTxtFld.setText("Analyzer");
      mPwdTxtFld.setText("password");
   }

   public void show()
   {
      Dimension screenSize = this.getToolkit().getScreenSize();
      Dimension dialogSize = this.getSize();
      // Centres using the size fixed in the constructor: 600x375 on a 1280x1024 screen gives (340,
      // 324) after integer division.
      this.setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
      super.show();
   }
}
