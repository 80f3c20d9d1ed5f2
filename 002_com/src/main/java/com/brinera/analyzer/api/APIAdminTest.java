/*
 * A Swing applet that acts as a hand-driven console for an APIAdminClient component, which it
 * embeds in the centre of its window. Buttons in a column on the right send the chosen action or
 * property name, plus text from up to four parameter fields, to the client. Every result is
 * appended as a line to a scrolling list. A result of "-1" is replaced by the client's ErrorText.
 * Long property values can be saved to a file, and a file's text can be loaded into the second
 * parameter field. main calls init and then start, and each one passes the call on to the client.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Provides an example of how to use APIAdminClient.
 */
public class APIAdminTest extends JApplet implements ActionListener {
	//controls

	Label sizeLabel1 = new Label("______________________");
	/**
	 * Quick Login runs a fixed setup-and-login sequence. Iterate lists every user, group, report
	 * group, role and database along with their links.
	 */
	JButton quickLoginButton = new JButton("Quick Login");
	JButton iterateButton = new JButton("Iterate");
	/**
	 * Each combo model holds the names passed as the first argument to the client. The combos are
	 * made editable in setup, so a name that is not in the list can be typed in.
	 */
	DefaultComboBoxModel actionComboModel = new DefaultComboBoxModel();
	JComboBox actionCombo = new JComboBox(actionComboModel);
	JButton actionButton = new JButton("Perform Action");
	DefaultComboBoxModel getPropComboModel = new DefaultComboBoxModel();
	JComboBox getPropCombo = new JComboBox(getPropComboModel);
	JButton getPropButton = new JButton("Get Property");
	DefaultComboBoxModel setPropComboModel = new DefaultComboBoxModel();
	JComboBox setPropCombo = new JComboBox(setPropComboModel);
	JButton setPropButton = new JButton("Set Property");
	/**
	 * The four parameter fields are passed in order as the arguments after the name in run and
	 * setProperty. getProperty uses only the first two.
	 */
	JTextField paramField1 = new JTextField("");
	JTextField paramField2 = new JTextField("");
	JTextField paramField3 = new JTextField("");
	JTextField paramField4 = new JTextField("");
	JButton getFileButton = new JButton("Get File Contents");
	/**
	 * This list holds the output log. Only SetMessage adds to it, so every result line, whatever
	 * its source, ends up here in call order.
	 */
	DefaultListModel return2ListModel = new DefaultListModel();
	JList return2List = new JList(return2ListModel);
	JScrollPane return2ListScrollPane = new JScrollPane(return2List);
	/**
	 * The client is created along with the fields, before the constructor runs setup, so setup can
	 * place it in clientPanel. Its own init and start are called only from this applet's init and
	 * start.
	 */
	APIAdminClient apiClient = new APIAdminClient();

	/**
	 * Call the constructor, init it, then start it
	 * @param args not used
	 */
	public static void main(String[] args) {
		HYAUtil.setDebug(true, true);
		HYAUtil.Log("main");
		// main plays the part of an applet host, calling init and then start in the order a
		// container would.
		APIAdminTest t = new APIAdminTest();
		t.init();
		HYAUtil.setDebug(true, true);
		t.start();
	}

	/**
	 * The constructor only builds the interface. The client stays uninitialised until init runs.
	 */
	public APIAdminTest() {
		HYAUtil.Log("constructor");
		setup();
	}

	/**
	 * init the client
	 */
	public void init() {
		HYAUtil.Log("init");
		super.init();
		// super.init runs first, so the applet is initialised before the embedded client is.
		apiClient.init();
	}

	/**
	 * start the client
	 */
	public void start() {
		HYAUtil.Log("start");
		super.start();
		apiClient.start();
	}

	/**
	 * setup wires all six buttons to this one listener, fills the three name lists and lays out
	 * the panels. It runs once, from the constructor.
	 */
	private void setup() {
		HYAUtil.Log("setup");
		Container mainPanel = new JPanel();
		Container controlPanel = new JPanel();
		Container clientPanel = new JPanel();

		quickLoginButton.addActionListener(this);
		iterateButton.addActionListener(this);
		actionButton.addActionListener(this);
		getPropButton.addActionListener(this);
		setPropButton.addActionListener(this);
		getFileButton.addActionListener(this);
		actionCombo.setEditable(true);
		getPropCombo.setEditable(true);
		setPropCombo.setEditable(true);
		actionComboModel.addElement("Login");
		actionComboModel.addElement("Logout");
		actionComboModel.addElement("Import");
		actionComboModel.addElement("SystemSettings");
		actionComboModel.addElement("UserPreferences");
		actionComboModel.addElement("NewConnection");
		actionComboModel.addElement("DeleteConnection");
		actionComboModel.addElement("NewReportGroup");
		actionComboModel.addElement("DeleteReportGroup");
		actionComboModel.addElement("NewUserGroup");
		actionComboModel.addElement("DeleteUserGroup");
		actionComboModel.addElement("NewUser");
		actionComboModel.addElement("DeleteUser");
		actionComboModel.addElement("Refresh");
		actionComboModel.addElement("SetAlias");
		actionComboModel.addElement("MailServer");
		actionComboModel.addElement("LinkDatabaseandUser");
		actionComboModel.addElement("LinkDatabaseandUserGroup");
		actionComboModel.addElement("LinkReportGroupandUser");
		actionComboModel.addElement("LinkReportGroupandUserGroup");
		actionComboModel.addElement("LinkUserGroupandUser");
		actionComboModel.addElement("LinkUserGroupandRole");
		actionComboModel.addElement("LinkUserandRole");
		actionComboModel.addElement("UnlinkDatabaseandUser");
		actionComboModel.addElement("UnlinkDatabaseandUserGroup");
		actionComboModel.addElement("UnlinkReportGroupandUser");
		actionComboModel.addElement("UnlinkReportGroupandUserGroup");
		actionComboModel.addElement("UnlinkUserGroupandUser");
		actionComboModel.addElement("UnlinkUserGroupandRole");
		actionComboModel.addElement("UnlinkUserandRole");
		// These are the names accepted by Set Property. setProp sends all four parameter fields
		// along with whichever name is selected.
		setPropComboModel.addElement("Parameter");
		setPropComboModel.addElement("UserProperties");
		setPropComboModel.addElement("UserSetting");
		setPropComboModel.addElement("DatabaseProperties");
		setPropComboModel.addElement("ReportGroupProperties");
		// These are the names offered by Get Property. Count names return a number, and the
		// matching singular name takes an index or an owner in the parameter fields, as
		// IterateObjects shows.
		getPropComboModel.addElement("BuildVersion");
		getPropComboModel.addElement("Parameter");
		getPropComboModel.addElement("ErrorText");
		getPropComboModel.addElement("UserProperties");
		getPropComboModel.addElement("ReportGroupProperties");
		getPropComboModel.addElement("UserCount");
		getPropComboModel.addElement("User");
		getPropComboModel.addElement("UserGroupCount");
		getPropComboModel.addElement("UserGroup");
		getPropComboModel.addElement("ReportGroupCount");
		getPropComboModel.addElement("ReportGroup");
		getPropComboModel.addElement("LinkReportGroupandUserCount");
		getPropComboModel.addElement("LinkReportGroupandUser");
		getPropComboModel.addElement("LinkReportGroupandUserGroupCount");
		getPropComboModel.addElement("LinkReportGroupandUserGroup");
		getPropComboModel.addElement("LinkUserGroupandUserCount");
		getPropComboModel.addElement("LinkUserGroupandUser");
		getPropComboModel.addElement("LinkUserGroupandRoleCount");
		getPropComboModel.addElement("LinkUserGroupandRole");
		getPropComboModel.addElement("LinkUserGroupandReportGroupCount");
		getPropComboModel.addElement("LinkUserGroupandReportGroup");
		getPropComboModel.addElement("LinkUserGroupandDatabaseCount");
		getPropComboModel.addElement("LinkUserGroupandDatabase");
		getPropComboModel.addElement("LinkUserGroupandRoleCount");
		getPropComboModel.addElement("LinkUserGroupandRole");
		getPropComboModel.addElement("LinkUserandRoleCount");
		getPropComboModel.addElement("LinkUserandRole");
		getPropComboModel.addElement("LinkUserandUserGroupCount");
		getPropComboModel.addElement("LinkUserandUserGroup");
		getPropComboModel.addElement("LinkUserandReportGroupCount");
		getPropComboModel.addElement("LinkUserandReportGroup");
		getPropComboModel.addElement("LinkUserandDatabaseCount");
		getPropComboModel.addElement("LinkUserandDatabase");

		// The grid has 14 rows and one column, which matches the fourteen components added below
		// in top-to-bottom order. Adding a control means raising the row count.
		controlPanel.setLayout(new GridLayout(14, 1));
		// The label's long run of underscores widens the column's preferred width, which the grid
		// applies to every row.
		controlPanel.add(sizeLabel1);
		controlPanel.add(quickLoginButton);
		controlPanel.add(iterateButton);
		controlPanel.add(actionCombo);
		controlPanel.add(actionButton);
		controlPanel.add(getPropCombo);
		controlPanel.add(getPropButton);
		controlPanel.add(setPropCombo);
		controlPanel.add(setPropButton);
		controlPanel.add(paramField1);
		controlPanel.add(paramField2);
		controlPanel.add(paramField3);
		controlPanel.add(paramField4);
		controlPanel.add(getFileButton);
		clientPanel.setLayout(new GridLayout(1, 1));
		clientPanel.add(apiClient);
		// BorderLayout gives the EAST panel its preferred width and the CENTER panel all remaining
		// space, so the embedded client gets most of the window.
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(controlPanel, BorderLayout.NORTH);
		mainPanel.add(return2ListScrollPane, BorderLayout.CENTER);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.EAST);
		getContentPane().add(clientPanel, BorderLayout.CENTER);
	}

	public void actionPerformed(ActionEvent e) {
		// The wait cursor is shown while the chosen call runs on the event thread. The finally
		// block puts the default cursor back even if that call throws.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			Object source = e.getSource();
			if (source == actionButton) {
				doAction();
			} else if (source == getPropButton) {
				getProp();
			} else if (source == setPropButton) {
				setProp();
			} else if (source == quickLoginButton) {
				quickLogin();
			} else if (source == iterateButton) {
				// Events from any other source fall through every branch and do nothing besides
				// the cursor change.
				IterateObjects();
			} else if (source == getFileButton) {
				getFileContents();
			}
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	private void IterateObjects() {
		// Each kind of object is read with the same count-then-index pattern. For example, a
		// UserCount of 3 leads to asking for "User" with the indexes "0", "1" and "2" as the
		// second argument. A count of zero or less skips the loop.
		int UserCount = apiClient.getPropertyAsInt("UserCount", "", "");
		for (int a = 0; a < UserCount; a++) {
			String User = apiClient.getProperty("User", String.valueOf(a), "");
			SetMessage("User" + a + ": " + User);
			SetMessage(" Password: " + apiClient.getProperty("UserProperties", User, "password"));
			SetMessage(" changePassword: " + apiClient.getProperty("UserProperties", User, "changePassword"));
			// Link lists are looked up by the user's name rather than its index, with the link
			// index passed as the third argument.
			int linkRoleCount = apiClient.getPropertyAsInt("LinkUserandRoleCount", User, "");
			for (int b = 0; b < linkRoleCount; b++) {
				SetMessage("  LinkRole" + b + ": " + apiClient.getProperty("LinkUserandRole", User, String.valueOf(b)));
			}
			int linkUserGroupCount = apiClient.getPropertyAsInt("LinkUserandUserGroupCount", User, "");
			for (int b = 0; b < linkUserGroupCount; b++) {
				SetMessage("  LinkUserGroup" + b + ": " + apiClient.getProperty("LinkUserandUserGroup", User, String.valueOf(b)));
			}
			int linkReportGroupCount = apiClient.getPropertyAsInt("LinkUserandReportGroupCount", User, "");
			for (int b = 0; b < linkReportGroupCount; b++) {
				SetMessage("  LinkReportGroup" + b + ": " + apiClient.getProperty("LinkUserandReportGroup", User, String.valueOf(b)));
			}
			int linkDatabaseCount = apiClient.getPropertyAsInt("LinkUserandDatabaseCount", User, "");
			for (int b = 0; b < linkDatabaseCount; b++) {
				SetMessage("  LinkDatabase" + b + ": " + apiClient.getProperty("LinkUserandDatabase", User, String.valueOf(b)));
			}
		}
		int UserGroupCount = apiClient.getPropertyAsInt("UserGroupCount", "", "");
		for (int a = 0; a < UserGroupCount; a++) {
			// Groups follow the same pattern: the group index goes in the second argument, and
			// each link list is then looked up by the returned group name.
			String UserGroup = apiClient.getProperty("UserGroup", String.valueOf(a), "");
			SetMessage("UserGroup" + a + ": " + UserGroup);
			int linkUserCount = apiClient.getPropertyAsInt("LinkUserGroupandUserCount", UserGroup, "");
			for (int b = 0; b < linkUserCount; b++) {
				SetMessage("  LinkUser" + b + ": " + apiClient.getProperty("LinkUserGroupandUser", UserGroup, String.valueOf(b)));
			}
			int linkReportGroupCount = apiClient.getPropertyAsInt("LinkUserGroupandReportGroupCount", UserGroup, "");
			for (int b = 0; b < linkReportGroupCount; b++) {
				SetMessage("  LinkReportGroup" + b + ": " + apiClient.getProperty("LinkUserGroupandReportGroup", UserGroup, String.valueOf(b)));
			}
			int linkDatabaseCount = apiClient.getPropertyAsInt("LinkUserGroupandDatabaseCount", UserGroup, "");
			for (int b = 0; b < linkDatabaseCount; b++) {
				SetMessage("  LinkDatabase" + b + ": " + apiClient.getProperty("LinkUserGroupandDatabase", UserGroup, String.valueOf(b)));
			}
			int linkRoleCount = apiClient.getPropertyAsInt("LinkUserGroupandRoleCount", UserGroup, "");
			for (int b = 0; b < linkRoleCount; b++) {
				SetMessage("  LinkRole" + b + ": " + apiClient.getProperty("LinkUserGroupandRole", UserGroup, String.valueOf(b)));
			}
		}
		int ReportGroupCount = apiClient.getPropertyAsInt("ReportGroupCount", "", "");
		for (int a = 0; a < ReportGroupCount; a++) {
			String ReportGroup = apiClient.getProperty("ReportGroup", String.valueOf(a), "");
			SetMessage("ReportGroup" + a + ": " + ReportGroup);
			SetMessage(" showOnDesktop: " + apiClient.getProperty("ReportGroupProperties", ReportGroup, "showOnDesktop"));
			SetMessage(" image: " + apiClient.getProperty("ReportGroupProperties", ReportGroup, "desktopImage"));
			int linkUserCount = apiClient.getPropertyAsInt("LinkReportGroupandUserCount", ReportGroup, "");
			for (int b = 0; b < linkUserCount; b++) {
				SetMessage("  LinkUser" + b + ": " + apiClient.getProperty("LinkReportGroupandUser", ReportGroup, String.valueOf(b)));
			}
			int linkUserGroupCount = apiClient.getPropertyAsInt("LinkReportGroupandUserGroupCount", ReportGroup, "");
			for (int b = 0; b < linkUserGroupCount; b++) {
				SetMessage("  LinkUserGroup" + b + ": " + apiClient.getProperty("LinkReportGroupandUserGroup", ReportGroup, String.valueOf(b)));
			}
		}
		// RoleCount, Role and the Role link names are queried here even though they are not in the
		// Get Property list.
		int RoleCount = apiClient.getPropertyAsInt("RoleCount", "", "");
		for (int a = 0; a < RoleCount; a++) {
			String Role = apiClient.getProperty("Role", String.valueOf(a), "");
			SetMessage("Role" + a + ": " + Role);
			int linkUserGroupCount = apiClient.getPropertyAsInt("LinkRoleandUserGroupCount", Role, "");
			for (int b = 0; b < linkUserGroupCount; b++) {
				SetMessage("  LinkUserGroup" + b + ": " + apiClient.getProperty("LinkRoleandUserGroup", Role, String.valueOf(b)));
			}
			int linkUserCount = apiClient.getPropertyAsInt("LinkRoleandUserCount", Role, "");
			for (int b = 0; b < linkUserCount; b++) {
				SetMessage("  LinkUser" + b + ": " + apiClient.getProperty("LinkRoleandUser", Role, String.valueOf(b)));
			}
		}
		// Databases are only listed by index. No links or properties are fetched for them.
		int DatabaseCount = apiClient.getPropertyAsInt("DatabaseCount", "", "");
		for (int a = 0; a < DatabaseCount; a++) {
			SetMessage("Database" + a + ": " + apiClient.getProperty("Database", String.valueOf(a), ""));
		}
	}

	/**
	 * The three Parameter settings are applied before Login, so they are in place when the login
	 * runs. Each return value goes through handleError, so a -1 at any step shows the client's
	 * ErrorText.
	 */
	private void quickLogin() {
		String version = apiClient.getProperty("BuildVersion", "", "");
		SetMessage("BuildVersion: " + version);
		int DebugReturn = apiClient.setProperty("Parameter", "Debug", "true", "", "");
		SetMessage("Debug: " + handleError(DebugReturn));
		int XMLReturn = apiClient.setProperty("Parameter", "DirectConnectXML", "true", "", "");
		SetMessage("DirectConnectXML: " + handleError(XMLReturn));
		int pathReturn = apiClient.setProperty("Parameter", "path", "C:\\JApps\\Analyzer\\resources\\conf\\", "", "");
		SetMessage("path: " + handleError(pathReturn));
		int LoginReturn = apiClient.run("Login", "Administrator", "password", "", "");
		SetMessage("Login: " + handleError(LoginReturn));
		// LoggedIn is read as an int and passed through handleError, so -1 shows as a failure and
		// any other number is shown as it is.
		int LoggedInReturn = apiClient.getPropertyAsInt("LoggedIn", "", "");
		SetMessage("LoggedIn: " + handleError(LoggedInReturn));
	}

	private void getFileContents() {
		String file = getFile();
		// The loaded text goes into the second parameter field, which doAction, getProp and
		// setProp all pass on as their second argument.
		paramField2.setText(file);
	}

	private void doAction() {
		// The selected item is cast to String. Because the combo is editable, typed text is sent
		// as well as listed names.
		int theReturn = apiClient.run((String) actionComboModel.getSelectedItem(), paramField1.getText(), paramField2.getText(), paramField3.getText(), paramField4.getText());
		SetMessage((String) actionComboModel.getSelectedItem() + ": " + handleError(theReturn));
	}

	private void getProp() {
		// Only the first two parameter fields are passed, since getProperty takes two arguments
		// after the name.
		String theProp = apiClient.getProperty((String) getPropComboModel.getSelectedItem(), paramField1.getText(), paramField2.getText());
		// A value longer than 20 characters is offered for saving through setFile, and only its
		// first 20 characters are logged. For example, a 25-character value opens the save dialog
		// and logs characters 0 to 19. Shorter values go through handleError, so "-1" is shown as
		// a failure.
		if (theProp.length() > 20) {
			setFile(theProp);
			SetMessage((String) getPropComboModel.getSelectedItem() + ": " + theProp.substring(0, 20));
		} else {
			SetMessage((String) getPropComboModel.getSelectedItem() + ": " + handleError(theProp));
		}
	}

	private void setProp() {
		int theReturn = apiClient.setProperty((String) setPropComboModel.getSelectedItem(), paramField1.getText(), paramField2.getText(), paramField3.getText(), paramField4.getText());
		SetMessage((String) setPropComboModel.getSelectedItem() + ": " + handleError(theReturn));
	}

	/**
	 * setFile writes the string to a file chosen in a dialog, encoding it with the platform
	 * default charset. If the user cancels, nothing is written. Any exception is logged through
	 * HYAUtil and not rethrown.
	 */
	private void setFile(String s) {
		try {
			// A throwaway Frame serves as the dialog's owner. It is disposed once the modal dialog
			// returns.
			Frame owner = new Frame();
			FileDialog f = new FileDialog(owner);
			f.setFile("*.xml");
			f.show();
			owner.dispose();
			// A cancelled dialog leaves the directory or the file name null, so the method returns
			// without writing anything.
			if (f.getDirectory() == null || f.getFile() == null) {
				return;
			}
			DataOutputStream output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f.getDirectory() + f.getFile())));
			try {
				output.write(s.getBytes());
			} finally {
				// The stream is closed in the finally block, so it is released even if the write
				// fails.
				output.close();
			}
		} catch (Exception e) {
			HYAUtil.DebugExceptionOut(e);
		}
	}

	/**
	 * getFile reads a chosen file line by line and joins the lines with no separator, so a file
	 * holding "a" and "b" on two lines gives "ab". If the user cancels it returns "". After a read
	 * error it returns whatever was read before the error.
	 */
	private String getFile() {
		StringBuffer s = new StringBuffer();
		BufferedReader data = null;
		try {
			Frame owner = new Frame();
			FileDialog f = new FileDialog(owner);
			f.show();
			owner.dispose();
			if (f.getDirectory() == null || f.getFile() == null) {
				return "";
			}
			data = new BufferedReader(new FileReader(f.getDirectory() + f.getFile()));
			String line;
			try {
				while ((line = data.readLine()) != null) {
					s.append(line);
				}
			} finally {
				data.close();
			}
		} catch (Exception e) {
			data = null;
			HYAUtil.DebugExceptionOut(e);
		}
		return s.toString();
	}

	/**
	 * Only the exact string "-1" counts as a failure. It costs one more client call to fetch
	 * ErrorText. Any other value, including an empty one, is returned unchanged.
	 */
	private String handleError(String s) {
		if (!s.equals("-1")) {
			return s;
		} else {
			return "Failure: " + apiClient.getProperty("ErrorText", "", "");
		}
	}

	/**
	 * The int result is turned into text first, so -1 becomes "-1" and is reported as a failure,
	 * while 0 comes back as "0".
	 */
	private String handleError(int s) {
		return handleError(String.valueOf(s));
	}

	/**
	 * The newest line is selected by its index and scrolled into view, so the list follows the
	 * latest output even when a line repeats an earlier one.
	 */
	private void SetMessage(String s) {
		return2ListModel.addElement(s);
		// An element has just been added, so size is at least 1 and the index is never negative.
		int lastIndex = return2ListModel.size() - 1;
		return2List.setSelectedIndex(lastIndex);
		return2List.ensureIndexIsVisible(lastIndex);
	}
}
