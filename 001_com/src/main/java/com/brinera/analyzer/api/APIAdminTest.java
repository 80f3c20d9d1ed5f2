/*
 * Provides a Swing test console that drives an admin API client by hand. Buttons are dispatched in
 * actionPerformed, and each handler calls the shared apiClient with a name chosen from an editable
 * combo box and up to four text fields. Every result is appended as a line to the output list on
 * the right. Integer result codes and string results pass through formatCode and formatResult,
 * which turn the value -1 into a failure line carrying the client's ErrorText. Long property
 * values can be saved to a file, and a file's text can be loaded into the second parameter field.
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
import java.io.FilterOutputStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Every handler runs inside actionPerformed and uses the one shared client. Each button press
 * therefore makes its calls one after another, and the wait cursor stays until the last call
 * returns.
 */
public class APIAdminTest extends JApplet implements ActionListener {

    /**
     * Fixed-text label that fills the first of the fourteen rows in the control panel grid.
     */
    Label sizeLabel1 = new Label("______________________");

    JButton quickLoginButton = new JButton("Quick Login");
    JButton iterateButton = new JButton("Iterate");

    /**
     * Each combo box offers a preset list of names for its API call. Because the boxes are made
     * editable, a name not in the list can also be typed in.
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
     * The four parameter fields feed the call arguments in order. Get Property reads only the
     * first two, while Perform Action and Set Property pass all four.
     */
    JTextField paramField1 = new JTextField("");
    JTextField paramField2 = new JTextField("");
    JTextField paramField3 = new JTextField("");
    JTextField paramField4 = new JTextField("");

    JButton getFileButton = new JButton("Get File Contents");

    /**
     * Output log. addOutputLine appends every result line here, and nothing in this class removes
     * lines.
     */
    DefaultListModel return2ListModel = new DefaultListModel();
    JList return2List = new JList(return2ListModel);
    JScrollPane return2ListScrollPane = new JScrollPane(return2List);

    /**
     * Single client shared by all handlers. It is also a component: buildLayout places it in the
     * center of the window.
     */
    APIAdminClient apiClient = new APIAdminClient();

    /**
     * Runs the applet as the client launchers do: in a frame, its client given the server's URL
     * (http://localhost:8080/ unless the system property ServerURL is set), then init and start by
     * hand, init first.
     */
    public static void main(String[] args) {

        HYAUtil.setDebug(true, true);
        HYAUtil.log("main");

        APIAdminTest main = new APIAdminTest();
        main.apiClient.setParameter("ServerURL", System.getProperty("ServerURL", "http://localhost:8080/"));
        JFrame frame = new JFrame("API Admin Test");
        frame.getContentPane().add(main);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        main.init();
        frame.setSize(1000, 700);
        frame.setVisible(true);
        HYAUtil.setDebug(true, true);
        main.start();
        
    }

    /**
     * The layout is built here rather than in init, so every component exists before main adds the
     * applet to its frame.
     */
    public APIAdminTest() {

        HYAUtil.log("constructor");

        buildLayout();
    }

    public void init() {

        HYAUtil.log("init");

        super.init();

        // The applet's own init runs first, then the client's. start below follows the same order.
        apiClient.init();

    }

    public void start() {

        HYAUtil.log("start");

        super.start();

        apiClient.start();

    }

    /**
     * Registers this object as listener on all six buttons and fills the three combo lists before
     * any container is laid out. Adding the listeners before the components are shown means no
     * click can go unhandled.
     */
    private void buildLayout() {

        HYAUtil.log("setup");

        Container mainPanel = new JPanel();
        Container controlPanel = new JPanel();
        Container clientPanel = new JPanel();

        quickLoginButton.addActionListener(this);
        iterateButton.addActionListener(this);
        actionButton.addActionListener(this);
        getPropButton.addActionListener(this);
        setPropButton.addActionListener(this);
        getFileButton.addActionListener(this);

        // With editable combos, a name outside the preset lists is sent exactly as typed.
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

        setPropComboModel.addElement("Parameter");
        setPropComboModel.addElement("UserProperties");
        setPropComboModel.addElement("UserSetting");
        setPropComboModel.addElement("DatabaseProperties");
        setPropComboModel.addElement("ReportGroupProperties");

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
        getPropComboModel.addElement("LinkReportGroupandUserProperty");
        getPropComboModel.addElement("LinkReportGroupandUserGroupProperty");
        getPropComboModel.addElement("LinkDatabaseandUserProperty");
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

        // Fourteen rows, one per component added below: the label, two quick buttons, three
        // combo-and-button pairs, four parameter fields and the file button. Adding a control
        // means raising this row count too.
        controlPanel.setLayout(new GridLayout(14, 1));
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

        clientPanel.setLayout(new GridLayout(1,1));
        clientPanel.add(apiClient);

        // The controls sit at the top of the right-hand column, and the output list takes the rest
        // of its height.
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(controlPanel, "North");
        mainPanel.add(return2ListScrollPane, "Center");

        // The right column is East at its preferred width and the client fills Center, so extra
        // window width goes to the client.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, "East");
        getContentPane().add(clientPanel, "Center");
        
    }

    /**
     * Dispatches by comparing the event source to each button by reference. An event from any
     * other source does nothing except briefly set the wait cursor.
     */
    public void actionPerformed(ActionEvent e) {

        // The cursor is reset in the finally block, so it is restored even when a handler throws.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {

            Object source = e.getSource();

            if (source == actionButton) {
                performAction();
            } else if (source == getPropButton) {
                fetchProperty();
            } else if (source == setPropButton) {
                applyProperty();
            } else if (source == quickLoginButton) {
                quickLogin();
            } else if (source == iterateButton) {
                dumpEntities();
            } else if (source == getFileButton) {
                getFileContents();
            }

        } finally {

            setCursor(Cursor.getDefaultCursor());

        }

    }

    /**
     * Dumps the whole model by walking count/index pairs. Each top-level count gives the number of
     * names, and each name is fetched with its index as a string. That name is then the first
     * argument to every link count and link lookup, with the link index as the second. For
     * example, a user with two roles and no other links needs nine calls: the name, two
     * properties, four link counts and two role lookups.
     */
    private void dumpEntities() {

        int i = 0;

        // A count that comes back as zero or negative, such as the -1 failure code, skips its loop
        // entirely.
        int userCount = apiClient.getPropertyAsInt("UserCount", "", "");

        for (i = 0; i < userCount; i ++) {

            String tempUser = apiClient.getProperty("User", String.valueOf(i), "");

            // Entity lines are flush left, properties are indented one space and links two, so the
            // output reads as a tree.
            addOutputLine("User" + i + ": " + tempUser);
            addOutputLine(" Password: " + apiClient.getProperty("UserProperties", tempUser, "password"));
            addOutputLine(" changePassword: " + apiClient.getProperty("UserProperties", tempUser, "changePassword"));

            int roleCount = apiClient.getPropertyAsInt("LinkUserandRoleCount", tempUser, "");
            for (int j = 0; j < roleCount; j++) {

                addOutputLine("  LinkRole" + j + ": " + apiClient.getProperty("LinkUserandRole", tempUser, String.valueOf(j)));

            }

            int groupCount = apiClient.getPropertyAsInt("LinkUserandUserGroupCount", tempUser, "");
            for (int j = 0; j < groupCount; j++) {

                addOutputLine("  LinkUserGroup" + j + ": " + apiClient.getProperty("LinkUserandUserGroup", tempUser, String.valueOf(j)));

            }

            int rgCount = apiClient.getPropertyAsInt("LinkUserandReportGroupCount", tempUser, "");
            for (int j = 0; j < rgCount; j++) {

                addOutputLine("  LinkReportGroup" + j + ": " + apiClient.getProperty("LinkUserandReportGroup", tempUser, String.valueOf(j)));

            }

            int dbCount = apiClient.getPropertyAsInt("LinkUserandDatabaseCount", tempUser, "");
            for (int j = 0; j < dbCount; j++) {

                addOutputLine("  LinkDatabase" + j + ": " + apiClient.getProperty("LinkUserandDatabase", tempUser, String.valueOf(j)));

            }

        }

        // This groupCount is a new local; the one declared inside the user loop is scoped to that
        // loop body.
        int groupCount = apiClient.getPropertyAsInt("UserGroupCount", "", "");

        for (i = 0; i < groupCount; i ++) {

            String tempGroup = apiClient.getProperty("UserGroup", String.valueOf(i), "");

            addOutputLine("UserGroup" + i + ": " + tempGroup);

            int userLinkCount = apiClient.getPropertyAsInt("LinkUserGroupandUserCount", tempGroup, "");
            for (int j = 0; j < userLinkCount; j++) {

                addOutputLine("  LinkUser" + j + ": " + apiClient.getProperty("LinkUserGroupandUser", tempGroup, String.valueOf(j)));

            }

            int rgLinkCount = apiClient.getPropertyAsInt("LinkUserGroupandReportGroupCount", tempGroup, "");
            for (int j = 0; j < rgLinkCount; j++) {

                addOutputLine("  LinkReportGroup" + j + ": " + apiClient.getProperty("LinkUserGroupandReportGroup", tempGroup, String.valueOf(j)));

            }

            int dbLinkCount = apiClient.getPropertyAsInt("LinkUserGroupandDatabaseCount", tempGroup, "");
            for (int j = 0; j < dbLinkCount; j++) {

                addOutputLine("  LinkDatabase" + j + ": " + apiClient.getProperty("LinkUserGroupandDatabase", tempGroup, String.valueOf(j)));

            }

            int roleLinkCount = apiClient.getPropertyAsInt("LinkUserGroupandRoleCount", tempGroup, "");
            for (int j = 0; j < roleLinkCount; j++) {

                addOutputLine("  LinkRole" + j + ": " + apiClient.getProperty("LinkUserGroupandRole", tempGroup, String.valueOf(j)));

            }

        }

        int reportGroupCount = apiClient.getPropertyAsInt("ReportGroupCount", "", "");

        for (i = 0; i < reportGroupCount; i ++) {

            String tempRG = apiClient.getProperty("ReportGroup", String.valueOf(i), "");

            addOutputLine("ReportGroup" + i + ": " + tempRG);
            addOutputLine(" showOnDesktop: " + apiClient.getProperty("ReportGroupProperties", tempRG, "showOnDesktop"));
            addOutputLine(" image: " + apiClient.getProperty("ReportGroupProperties", tempRG, "desktopImage"));

            int userLinkCount = apiClient.getPropertyAsInt("LinkReportGroupandUserCount", tempRG, "");
            for (int j = 0; j < userLinkCount; j++) {

                addOutputLine("  LinkUser" + j + ": " + apiClient.getProperty("LinkReportGroupandUser", tempRG, String.valueOf(j)));

            }

            int groupLinkCount = apiClient.getPropertyAsInt("LinkReportGroupandUserGroupCount", tempRG, "");
            for (int j = 0; j < groupLinkCount; j++) {

                addOutputLine("  LinkUserGroup" + j + ": " + apiClient.getProperty("LinkReportGroupandUserGroup", tempRG, String.valueOf(j)));

            }

        }

        // Roles are listed only through these calls. Each role gets its user group and user links,
        // and no role properties are printed.
        int roleCount = apiClient.getPropertyAsInt("RoleCount", "", "");

        for (i = 0; i < roleCount; i ++) {

            String tempRole = apiClient.getProperty("Role", String.valueOf(i), "");

            addOutputLine("Role" + i + ": " + tempRole);

            int groupLinkCount = apiClient.getPropertyAsInt("LinkRoleandUserGroupCount", tempRole, "");
            for (int j = 0; j < groupLinkCount; j++) {

                addOutputLine("  LinkUserGroup" + j + ": " + apiClient.getProperty("LinkRoleandUserGroup", tempRole, String.valueOf(j)));

            }

            int userLinkCount = apiClient.getPropertyAsInt("LinkRoleandUserCount", tempRole, "");
            for (int j = 0; j < userLinkCount; j++) {

                addOutputLine("  LinkUser" + j + ": " + apiClient.getProperty("LinkRoleandUser", tempRole, String.valueOf(j)));

            }

        }

        // Databases are listed by name only, with no properties or links.
        int dbCount = apiClient.getPropertyAsInt("DatabaseCount", "", "");

        for (i = 0; i < dbCount; i ++) {

            addOutputLine("Database" + i + ": " + apiClient.getProperty("Database", String.valueOf(i), ""));

        }


    }

    /**
     * Sets three client parameters, runs Login and then reads LoggedIn. Each step's code is logged
     * as it completes, so a failing step shows its error text on its own line.
     */
    private void quickLogin() {

        String version = apiClient.getProperty("BuildVersion", "", "");
        addOutputLine("BuildVersion: " + version);

        int resultCode = apiClient.setProperty("Parameter", "Debug", "true", "", "");
        addOutputLine("Debug: " + formatCode(resultCode));

        resultCode = apiClient.setProperty("Parameter", "DirectConnectXML", "true", "", "");
        addOutputLine("DirectConnectXML: " + formatCode(resultCode));

        resultCode = apiClient.setProperty("Parameter", "path", "C:\\JApps\\ellis\\resources\\conf\\", "", "");
        addOutputLine("path: " + formatCode(resultCode));

        // Login gets the account name and password in its first two argument slots, the same slots
        // Perform Action fills from the first two parameter fields.
        resultCode = apiClient.run("Login", "Administrator", "password", "", "");
        addOutputLine("Login: " + formatCode(resultCode));

        // LoggedIn is read as an int and passed through formatCode. Only -1 shows as a failure;
        // any other number prints unchanged.
        resultCode = apiClient.getPropertyAsInt("LoggedIn", "", "");
        addOutputLine("LoggedIn: " + formatCode(resultCode));

    }

    /**
     * Loads a chosen file into the second parameter field. That field is the second argument of
     * every call, so long values can be sent without typing them.
     */
    private void getFileContents() {

        String contentString = readFile();

        paramField2.setText(contentString);

    }

    private void performAction() {

        // The selected item of the editable combo is what is sent as the action name, and the same
        // text labels the output line.
        int resultCode = apiClient.run((String)actionComboModel.getSelectedItem(), paramField1.getText(), paramField2.getText(), paramField3.getText(), paramField4.getText());
        addOutputLine((String)actionComboModel.getSelectedItem() + ": " + formatCode(resultCode));

    }

    /**
     * Values longer than 20 characters are offered for saving to a file, and only their first 20
     * characters are logged. For example, a 25-character value is cut to 20 in the log, while a
     * 5-character value goes through formatResult. Only the short branch checks for the -1 failure
     * marker.
     */
    private void fetchProperty() {

        String result = apiClient.getProperty((String)getPropComboModel.getSelectedItem(), paramField1.getText(), paramField2.getText());
        if (result.length() > 20) {

            saveToFile(result);
            addOutputLine((String)getPropComboModel.getSelectedItem() + ": " + result.substring(0, 20));

        } else {

            addOutputLine((String)getPropComboModel.getSelectedItem() + ": " + formatResult(result));

        }
    }

    private void applyProperty() {

        // All four fields are passed. The result code is logged under the combo's name, and -1
        // becomes a failure line with the client's error text.
        int resultCode = apiClient.setProperty((String)setPropComboModel.getSelectedItem(), paramField1.getText(), paramField2.getText(), paramField3.getText(), paramField4.getText());
        addOutputLine((String)setPropComboModel.getSelectedItem() + ": " + formatCode(resultCode));

    }

    /**
     * Asks for a target file, then writes the whole string as bytes in the platform's default
     * charset.
     */
    private void saveToFile(String filedata) {

        Frame owner = null;

        try {

            owner = new Frame();
            FileDialog dialog = new FileDialog(owner);
            // The dialog opens with *.xml already in its file name box.
            dialog.setFile("*.xml");
            // A FileDialog is modal, so show blocks until it closes, and the directory and file
            // read below reflect the user's choice.
            dialog.show();

            // A cancelled dialog leaves the directory or file null. Returning here still runs the
            // finally block, which disposes the owner frame.
            if (dialog.getDirectory() == null || dialog.getFile() == null) return;

            FilterOutputStream outputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dialog.getDirectory() + dialog.getFile())));
            // The inner finally closes the stream even if the write throws. The exception then
            // reaches the outer catch and is only logged, so the caller gets no signal.
            try {
                outputStream.write(filedata.getBytes());
            } finally {
                outputStream.close();
            }

        } catch (Exception e) {

            HYAUtil.logException(e);

        } finally {

            // A hidden Frame is created only to own the dialog, and it is disposed on every path.
            if (owner != null) owner.dispose();

        }

    }

    /**
     * Returns the chosen file's text with its lines joined and no line breaks, because readLine
     * drops each terminator: a file with lines a and b gives ab. A cancelled dialog gives the
     * empty string.
     */
    private String readFile() {

        StringBuffer returnBuffer = new StringBuffer();
        String inputString = null;
        Frame owner = null;

        try {

            owner = new Frame();
            FileDialog dialog = new FileDialog(owner);
            dialog.show();

            if (dialog.getDirectory() == null || dialog.getFile() == null) return "";

            BufferedReader reader = new BufferedReader(new FileReader(dialog.getDirectory() + dialog.getFile()));

            try {
                while ((inputString = reader.readLine()) != null) {

                    returnBuffer.append(inputString);

                }
            } finally {
                reader.close();
            }

        } catch (Exception e) {

            inputString = null;
            HYAUtil.logException(e);

        } finally {

            if (owner != null) owner.dispose();

        }

        // After a read error the exception is logged, and the lines read before it are still
        // returned, so a partial file comes back the same way as a complete one.
        return returnBuffer.toString();
    }


    /**
     * Treats the exact string -1 as the client's failure marker. "-1" becomes Failure: followed by
     * the client's ErrorText, fetched at that moment; "0", "-2" or any other string is returned
     * unchanged.
     */
    private String formatResult(String inString) {

        if (!inString.equals("-1")) return inString;

        return "Failure: " + apiClient.getProperty("ErrorText", "", "");

    }

    /**
     * Lets integer result codes share the same failure check: code 3 prints as 3, and code -1
     * prints as a failure line.
     */
    private String formatCode(int inCode) {

        return formatResult(String.valueOf(inCode));

    }

    /**
     * The newest line is selected by its index and scrolled into view, so a line that repeats an
     * earlier one still selects the newest copy.
     */
    private void addOutputLine(String lineToAdd) {

        return2ListModel.addElement(lineToAdd);
        // The list can never be empty at this point, because an element was just added, so
        // lastIndex is never negative.
        int lastIndex = return2ListModel.size() - 1;
        return2List.setSelectedIndex(lastIndex);
        return2List.ensureIndexIsVisible(lastIndex);

    }

}
