/*
 * Swing window that gathers repository connection settings and launches a migration on a
 * background thread. The constructor builds the form, then reset creates an HYAClassFactoryWriter,
 * fills the repository-type combo from it and pre-fills driver, URL, schema, user and password for
 * the selected type; later combo changes repeat that pre-fill through onReposTypeChanged. Run
 * checks the mandatory fields, maps the type name to a code with getDbTypeCode, and hands the
 * values plus the progress dialog's text area, bar and disabled OK button to a MigrationTask
 * thread, while the modal dialog blocks the handler until OK disposes it.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.classfactory.HYAClassFactoryWriter;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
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

public class HYARepos62StdSecToEssSecMigratorGUI extends JFrame {
  /**
   * Static, so it is loaded before the instance field initializers below read their label texts
   * from it.
   */
  protected static ResourceCatalog messages = ResourceBundleLoader
      .getBundle(ResourceBundleLoader.reposCreationGuiBundle);

  // fields

  /**
   * the repository type combo
   */
  protected JComboBox mReposTypeComboBox = new JComboBox();
  /**
   * the target version combo
   */
  protected JComboBox mToVersionComboBox = new JComboBox();
  /**
   * detected source version
   */
  protected JLabel mFromVersion = new JLabel(messages.getString("AutoDetect"));

  /**
   * Right alignment keeps these labels flush against the inputs in column 1 of the grid built in
   * buildLayout.
   */
  protected JLabel mFromVersionLbl = new JLabel(messages.getString("FromVersion"), SwingConstants.RIGHT);
  protected JLabel mToVersionLbl = new JLabel(messages.getString("ToVersion"), SwingConstants.RIGHT);

  /**
   * repository type label
   */
  protected JLabel mReposTypeLbl = new JLabel(messages.getString("ReposType"), SwingConstants.RIGHT);
  /**
   * label for the user name field
   */
  protected JLabel mUserNameLbl = new JLabel(messages.getString("UserID"), SwingConstants.RIGHT);
  /**
   * password Label
   */
  protected JLabel mPwdLbl = new JLabel(messages.getString("Password"), SwingConstants.RIGHT);
  /**
   * JDBC Driver Label
   */
  protected JLabel mDBDriverLbl = new JLabel(messages.getString("JDBCDriver"), SwingConstants.RIGHT);
  /**
   * DB URL Label
   */
  protected JLabel mDBURLLbl = new JLabel(messages.getString("DBURL"), SwingConstants.RIGHT);

  /**
   * script name label
   */
  protected JLabel mScriptNameLbl = new JLabel(messages.getString("ScriptFile"), SwingConstants.RIGHT);

  /**
   * schema name label
   */
  protected JLabel mDBAliasLbl = new JLabel("Schema", SwingConstants.RIGHT);

  /**
   * username text field
   */
  protected JTextField mUserNameTxtFld = new JTextField();
  /**
   * password text field
   */
  protected JPasswordField mPwdTxtFld = new JPasswordField();
  /**
   * DB JDBC Driver name text field
   */
  protected JTextField mDBDriverTxtFld = new JTextField();
  /**
   * DB URL for target Db
   */
  protected JTextField mDBURLTxtFld = new JTextField();

  protected JTextField mScriptNameTxtFld = new JTextField();

  /**
   * Schema name; pre-filled per repository type by fillConnectionDefaults and passed to the
   * migration task as tblAlias.
   */
  protected JTextField mDBAliasFld = new JTextField();

  /**
   * button
   */
  protected JButton mAutoDetectBtn = new JButton(messages.getString("ShowCurrent"));

  /**
   * the class factory instance
   */
  protected HYAClassFactoryWriter mClassFactory;

  /**
   * Constructs the migrator window
   */
  public HYARepos62StdSecToEssSecMigratorGUI() {
    super();
    setTitle(messages.getString("Title"));
    setIconImage(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
    // Closing the window ends the JVM, the same as File > Exit.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setSize(600, 375);

    // The form must exist before reset, because reset goes through initClassFactory and
    // fillConnectionDefaults, which read the combo's selection and write into the text fields.
    buildLayout();

    reset();

    initToVersionCombo();
  }// end of constructor

  /**
   * Main method
   */

  public static void main(String args[]) {
    // Built on the calling thread and shown through the overridden show, which centers the frame
    // first.
    HYARepos62StdSecToEssSecMigratorGUI instance = new HYARepos62StdSecToEssSecMigratorGUI();
    // show the GUI
    instance.show();
  }

  /**
   * Builds the main GUI layout
   */
  private void buildLayout() {
    getContentPane().setLayout(new BorderLayout());

    getContentPane().add(createMenuBar(), BorderLayout.NORTH);

    JPanel container = new JPanel();
    final JButton runBtn = new JButton(messages.getString("Run"));
    // runMigration stays inside this handler until its modal progress dialog is disposed.
    runBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        runMigration();
      }
    });

    JButton resetBtn = new JButton(messages.getString("Reset"));
    resetBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        reset();
      }
    });

    container.add(runBtn);
    container.add(resetBtn);

    // Registered before reset runs, so selection changes made while the combo is refilled can
    // reach onReposTypeChanged.
    mReposTypeComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onReposTypeChanged();
      }
    });

    mAutoDetectBtn.addActionListener(new AutoDetectListener(this));

    JPanel top = new JPanel();

    getContentPane().add(top, BorderLayout.CENTER);

    mFromVersion.setForeground(Color.black);

    // Keeps the default label font's name and size but forces a plain style for the detected
    // version.
    Font detectedFont = new Font(mFromVersion.getFont().getName(), Font.PLAIN, mFromVersion.getFont().getSize());
    mFromVersion.setFont(detectedFont);

    GridBagLayout tgb = new GridBagLayout();
    top.setLayout(tgb);
    // Rows 0 to 7 pair a label in column 0 (weightx 0) with an input spanning columns 1 and 2
    // (weightx 1.0), so extra width goes to the inputs; row 8 holds the Run/Reset panel across all
    // three columns with weighty 1.0, so it takes the extra height.
    top.add(mReposTypeLbl, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));
    top.add(mReposTypeComboBox, new GridBagConstraints(1, 0, 2, 1, 1.0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));

    top.add(mDBDriverLbl, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    top.add(mDBDriverTxtFld, new GridBagConstraints(1, 1, 2, 1, 1.0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    top.add(mDBURLLbl, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    top.add(mDBURLTxtFld, new GridBagConstraints(1, 2, 2, 1, 1.0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    top.add(mDBAliasLbl, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    top.add(mDBAliasFld, new GridBagConstraints(1, 3, 2, 1, 1.0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    top.add(mUserNameLbl, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    top.add(mUserNameTxtFld, new GridBagConstraints(1, 4, 2, 1, 1.0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    top.add(mPwdLbl, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    top.add(mPwdTxtFld, new GridBagConstraints(1, 5, 2, 1, 0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    top.add(mFromVersionLbl, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    top.add(mFromVersion, new GridBagConstraints(1, 6, 2, 1, 1.0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    top.add(mAutoDetectBtn, new GridBagConstraints(2, 6, 1, 1, 1.0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    top.add(mToVersionLbl, new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    top.add(mToVersionComboBox, new GridBagConstraints(1, 7, 1, 1, 1.0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    top.add(container, new GridBagConstraints(0, 8, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    // Enabled again by fillConnectionDefaults, which the constructor reaches through reset, so
    // both are enabled once the window opens.
    mDBAliasLbl.setEnabled(false);
    mDBAliasFld.setEnabled(false);
  }// end of buildLayout

  /**
   * Create a menu bar
   * 
   * @return The menuBar value
   */
  public JMenuBar createMenuBar() {
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu(messages.getString("File"));

    JMenuItem mi = new JMenuItem(messages.getString("Exit"));
    mi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        exit();
      }// end of actionPerformed
    });
    fileMenu.add(mi);
    menuBar.add(fileMenu);

    return menuBar;
  }// end of createMenuBar

  /**
   * Exits the application
   */
  public void exit() {
    // Terminates the whole JVM with status 0, not only this window.
    System.exit(0);
  }

  /**
   * Initializes the target version combo box
   */
  private void initToVersionCombo() {
    // The model holds a single fixed entry, so the combo offers exactly one target.
    mToVersionComboBox.setModel(new DefaultComboBoxModel(new Object[] { "6.2.x" }));
  }

  /**
   * @param reposType
   *          the repository type, or null for the default
   */
  private void initClassFactory(String reposType) {
    // A null type uses the no-argument constructor.
    if (reposType == null)
      mClassFactory = new HYAClassFactoryWriter();
    else
      mClassFactory = new HYAClassFactoryWriter(reposType);

    mClassFactory.setJdbcType("NO JNDI");

    // The factory's type is read before the model is replaced so it can be reselected;
    // mClassFactory is assigned above first because changing the combo's selection may fire its
    // action listener, which calls onReposTypeChanged and uses mClassFactory.
    String t = mClassFactory.getReposType();
    mReposTypeComboBox.setModel(new DefaultComboBoxModel(mClassFactory.getReposTypes().toArray()));
    mReposTypeComboBox.setSelectedItem(t);
    fillConnectionDefaults();
  }// end of initClassFactory

  /**
   * resets the form
   */
  public void reset() {
    mScriptNameTxtFld.setText("");
    // The password cleared here is written again with the default by fillConnectionDefaults,
    // reached through initClassFactory below.
    mPwdTxtFld.setText("");

    // Null makes HYAClassFactoryWriter pick its own default repository type.
    initClassFactory(null);
  }// end of reset

  /**
   * Run the migrator
   */
  public void runMigration() {
    // 1. gather parameters
    String userName = mUserNameTxtFld.getText();
    // getPassword returns a char array, turned into a String for the task.
    String pwd = new String(mPwdTxtFld.getPassword());
    String jdbcDriver = mDBDriverTxtFld.getText();
    String jdbcURL = mDBURLTxtFld.getText();
    String tblAlias = mDBAliasFld.getText();

    String type = mReposTypeComboBox.getSelectedItem().toString();
    String atype = mFromVersion.getText();
    String btype = mToVersionComboBox.getSelectedItem().toString();

    // 2. check the fields
    if (userName.trim().length() == 0 || jdbcDriver.trim().length() == 0 || jdbcURL.trim().length() == 0) {
      // Only user name, driver and URL are mandatory; whitespace-only counts as empty, while a
      // blank password or schema passes. On failure an error box is shown and nothing starts.
      JOptionPane.showMessageDialog(HYARepos62StdSecToEssSecMigratorGUI.this, messages.getString("MandatoryInfo"),
        messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
      return;
    }
    // 3. show the dialog
    final JDialog progressDlg = new JDialog(HYARepos62StdSecToEssSecMigratorGUI.this, messages
      .getString("ProgressTitle"), true);
    // The window close button is ignored, so the dialog can only be dismissed through OK, which
    // starts disabled and is handed to the migration task.
    progressDlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    progressDlg.getContentPane().setLayout(new BorderLayout());

    JPanel progressPanel = new JPanel(new BorderLayout());
    JProgressBar bar = new JProgressBar(0, 100);

    progressPanel.add(bar, BorderLayout.CENTER);
    progressPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), messages
      .getString("Progress")));
    progressPanel.setPreferredSize(new Dimension(100, 50));

    progressDlg.getContentPane().add(progressPanel, BorderLayout.NORTH);

    JTextArea ta = new JTextArea();
    ta.setEditable(false);

    Component textPanel = new JScrollPane(ta, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    ((JScrollPane) textPanel).setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), messages
      .getString("Output")));

    progressDlg.getContentPane().add(textPanel, BorderLayout.CENTER);

    Container bp = new JPanel(new FlowLayout(FlowLayout.CENTER));
    JButton okBtn = new JButton(messages.getString("OK"));
    okBtn.setEnabled(false);
    okBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        progressDlg.dispose();
      }// end of actionPerformed
    });
    bp.add(okBtn);

    progressDlg.getContentPane().add(bp, BorderLayout.SOUTH);

    progressDlg.setSize(600, 400);

    // center the dialog
    Toolkit kit = getToolkit();
    Dimension screenSize = kit.getScreenSize();
    Dimension frameSize = progressDlg.getSize();
    // Centered on screen: with a 1280 x 1024 screen and the 600 x 400 size just set, the dialog
    // goes to (340, 312).
    progressDlg.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    // An unknown type name gives -1, which is still passed to the task.
    int tp = getDbTypeCode(type);
    // 4. run the migrator

    Thread t = new Thread(new MigrationTask(tp, jdbcDriver, jdbcURL, userName, pwd, tblAlias, ta, bar, okBtn));
    // Started before show because show on a modal dialog blocks this handler until the dialog is
    // disposed; the task would otherwise not run while the dialog is up.
    t.start();

    progressDlg.show();
  }// end of runMigration

  /**
   * Gets the dbTypeCode attribute
   * 
   * @param type
   *          the repository type name
   * @return 2 for DB2, 1 for Oracle, 3 for MSSQL, -1 otherwise
   */
  public static int getDbTypeCode(String type) {
    // Case-sensitive substring tests in fixed order, so "DB2" wins over "Oracle", which wins over
    // "MSSQL". For example a name containing "Oracle" but not "DB2" gives 1, an empty string gives
    // -1, and a null type throws NullPointerException at indexOf.
    int tp = -1;
    if (type.indexOf("DB2") >= 0) {
      tp = 2;
    } else if (type.indexOf("Oracle") >= 0) {
      tp = 1;
    } else if (type.indexOf("MSSQL") >= 0) {
      tp = 3;
    }
    return tp;
  }// end of getDbTypeCode(String)

  /**
   * the repo selection has changed
   */
  public void onReposTypeChanged() {
    // Nothing is updated while the combo has no selection.
    if (mReposTypeComboBox.getSelectedItem() != null) {
      mClassFactory.setReposType(mReposTypeComboBox.getSelectedItem().toString());
      // Re-applied after every type change, matching the setting made in initClassFactory.
      mClassFactory.setJdbcType("NO JNDI");

      fillConnectionDefaults();
    }
  }

  /**
   * Gets the dbAlias attribute.
   * 
   * @return The dbAlias value
   */
  public String getDbAlias() {
    return mDBAliasFld.getText();
  }

  /**
   * Fills up the default URL, driver name, etc.
   */
  public void fillConnectionDefaults() {
    // Needs a selected item; a type mapping to -1 leaves the driver, URL and schema text as they
    // were, while the lines after the branches still run.
    int tp = getDbTypeCode(mReposTypeComboBox.getSelectedItem().toString());

    if (tp == 2) {
      mDBDriverTxtFld.setText("COM.ibm.db2.jdbc.net.DB2Driver");
      mDBURLTxtFld.setText("jdbc:db2://localhost/analyz62");
      mDBAliasFld.setText("ANALYZER");
    } else if (tp == 1) {
      mDBDriverTxtFld.setText("oracle.jdbc.driver.OracleDriver");
      mDBURLTxtFld.setText("jdbc:oracle:thin:@localhost:1521:ORCL");
      mDBAliasFld.setText("ANALYZER");
    } else if (tp == 3) {
      mDBDriverTxtFld.setText("com.microsoft.jdbc.sqlserver.SQLServerDriver");
      mDBURLTxtFld.setText("jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=ANALYZ62;SelectMethod=cursor");
      mDBAliasFld.setText("dbo");
    }

    // Schema inputs are enabled for every type, including unknown ones.
    mDBAliasLbl.setEnabled(true);
    mDBAliasFld.setEnabled(true);

    // Written on every call, so each type change overwrites whatever was typed in the user and
    // password fields.
    mUserNameTxtFld.setText("Analyzer");
    mPwdTxtFld.setText("password");
  }

  /**
   * Replaces JFrame.show to center the frame first: with a 1280 x 1024 screen and the 600 x 375
   * size from the constructor, the frame lands at (340, 324) after integer division.
   */
  public void show() {
    Toolkit kit = getToolkit();
    Dimension screenSize = kit.getScreenSize();
    Dimension frameSize = getSize();
    setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    super.show();
  }
}// end of HYARepos62StdSecToEssSecMigratorGUI
