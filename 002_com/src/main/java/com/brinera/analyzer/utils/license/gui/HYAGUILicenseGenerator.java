/*
 * Swing window that builds license unlock codes from customer details and feature check boxes, and
 * decodes a typed code back into those controls. The constructor keeps the log path and creates
 * one HYALicense that both the create and decode actions share; it then builds the widgets and
 * resets them. Create Key checks the names, loads the form into the license, shows the code it
 * returns and appends a timestamped line with the code and names to the log. It then resets the
 * form and recounts the log's lines, and that count becomes the issue number shown. One
 * HYAJCalendar holds the date for both directions and is edited through a modal dialog opened from
 * the date button.
 */
package com.brinera.analyzer.utils.license.gui;

import com.brinera.analyzer.gui.HYAJCalendar;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.utils.license.licensegen.HYALicense;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** A GUI utility to create and decode license unlock codes;<br>
 * The licensegen package creates the key;
 */
public class HYAGUILicenseGenerator
extends JFrame {
    //The log file
    private String fileName;
    //GUI components
    JTextField customerNameTextField;
    JTextField companyNameTextField;
    /**
     * Read-only; populateGUI fills it with the log's line count, and Create Key parses it with
     * Integer.parseInt.
     */
    JTextField issueNumberTextField;
    /**
     * Parsed with Integer.parseInt on Create Key, so text that is not a whole number aborts the
     * create and prints a stack trace.
     */
    JTextField userCountTextField;
    //Internal license creation utility
    HYALicense license;
    //Property selection
    JCheckBox evaluationCheckBox, apiCheckBox, windowsClientCheckBox, appServerCheckBox;

    /**
     * The default log name is relative, so it resolves against the process working directory.
     */
    public HYAGUILicenseGenerator() {
        this("codes.txt");
    }

    /**
     * Order matters here: the actions built in createGUI use license, and populateGUI writes to
     * the text fields and check boxes that createGUI assigns.
     */
    public HYAGUILicenseGenerator(String fileName0) {
        super();
        fileName = fileName0;
        license = new HYALicense();
        createGUI();
        populateGUI();
    }

    public void createGUI() {
        setTitle("Unlock Code Encode / Decode Utility");
        getContentPane().setLayout(new BorderLayout());
        JPanel namePanel = new JPanel(new GridLayout(2, 2, 20, 1));
        namePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel customerLabel = new JLabel("Customer Name");
        JLabel companyLabel = new JLabel("Company");
        customerNameTextField = new JTextField();
        companyNameTextField = new JTextField();
        namePanel.add(customerLabel);
        namePanel.add(companyLabel);
        namePanel.add(customerNameTextField);
        namePanel.add(companyNameTextField);
        JPanel headerPanel = new JPanel(new BorderLayout());
        // Four rows by three columns, filled row by row by the twelve add calls below: Issue #,
        // User Count, Windows Client; issue field, user field, Enterprise; date label, blank,
        // Evaluation; date button, blank, API Toolkit.
        JPanel featurePanel = new JPanel(new GridLayout(4, 3, 10, 1));
        featurePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel issueNumberLabel = new JLabel("Issue #");
        JLabel userCountLabel = new JLabel("User Count");
        // Shared by every place that writes the date button text, giving month/day/four-digit
        // year.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        final JButton dateButton = new JButton("");
        final JLabel dateLabel = new JLabel("Issue Date");
        // Captured by every action closure: its date goes into the license on create and is
        // overwritten from the license on decode.
        final HYAJCalendar calendar = new HYAJCalendar();
        evaluationCheckBox = new JCheckBox("Evaluation", false);
        // Setting an action replaces the box's text with the action name, so the name repeats the
        // label. Selected means the date is an editable expiration date; cleared resets it to
        // today and locks it as the issue date.
        evaluationCheckBox.setAction(new AbstractAction("Evaluation") {
            public void actionPerformed(ActionEvent ae) {
                dateButton.setEnabled(((JCheckBox)ae.getSource()).isSelected());
                if((dateButton.isEnabled()) == true) {
                    dateLabel.setText("Evaluation Expiration");
                }
                else {
                    dateLabel.setText("Issue Date");
                    calendar.getCalendar().setTime(new Date());
                    calendar.setCalendar(calendar.getCalendar());
                    dateButton.setText(dateFormat.format(calendar.getCalendar().getTime()));
                }
            }
        });
        apiCheckBox = new JCheckBox("API Toolkit", false);
        windowsClientCheckBox = new JCheckBox("Windows Client", false);
        issueNumberTextField = new JTextField();
        issueNumberTextField.setHorizontalAlignment(JTextField.RIGHT);
        issueNumberTextField.setEditable(false);
        userCountTextField = new JTextField("1");
        userCountTextField.setHorizontalAlignment(JTextField.RIGHT);
        // Set before the date button's action is built so the button's first text is today's date.
        calendar.getCalendar().setTime(new Date());
        calendar.setCalendar(calendar.getCalendar());
        dateButton.setAction(new AbstractAction(dateFormat.format(calendar.getCalendar().getTime())) {
            public void actionPerformed(ActionEvent ae) {
                // The dialog is modal, so show() blocks until it closes; the button text is then
                // refreshed from whatever date the calendar now holds.
                JDialog calendarDialog = createDateChooser(SwingUtilities.windowForComponent((Component)ae.getSource()), calendar);
                calendarDialog.show();
                // The dialog's Close button already disposes it; disposing again after show()
                // returns also covers closing it from the title bar.
                calendarDialog.dispose();
                dateButton.setText(dateFormat.format(calendar.getCalendar().getTime()));
            }
        });
        // The box was just created unselected, so the else branch runs at build time and matches
        // the state the toggle action would set.
        if(evaluationCheckBox.isSelected() == true) {
            dateLabel.setText("Evaluation Expiration");
            dateButton.setEnabled(true);
        }
        else {
            dateButton.setEnabled(false);
            dateLabel.setText("Issue Date");
            calendar.getCalendar().setTime(new Date());
            calendar.setCalendar(calendar.getCalendar());
            dateButton.setText(dateFormat.format(calendar.getCalendar().getTime()));
        }
        appServerCheckBox = new JCheckBox("Enterprise", false);
        featurePanel.add(issueNumberLabel);
        featurePanel.add(userCountLabel);
        featurePanel.add(windowsClientCheckBox);
        featurePanel.add(issueNumberTextField);
        featurePanel.add(userCountTextField);
        featurePanel.add(appServerCheckBox);
        featurePanel.add(dateLabel);
        // Empty components occupy grid cells so the next items land in the intended columns.
        featurePanel.add(new JComponent() {});
        featurePanel.add(evaluationCheckBox);
        featurePanel.add(dateButton);
        featurePanel.add(new JComponent() {});
        featurePanel.add(apiCheckBox);
        headerPanel.add(namePanel, BorderLayout.NORTH);
        headerPanel.add(featurePanel, BorderLayout.CENTER);
        JPanel bottomPanel = new JPanel();
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        bottomPanel.setLayout(new HYAVerticalFlowLayout());
        JPanel buttonPanel = new JPanel(new FlowLayout());
        final JTextField keyTextField = new JTextField();
        keyTextField.setFont(new Font("Courier New", Font.BOLD, 24));
        JButton encodeButton = new JButton("Create Key");
        JButton decodeButton = new JButton("Decode Key");
        decodeButton.setAction(new AbstractAction("Decode Key") {
            // Resets the shared license, parses the typed code with a fixed product string, then
            // copies evaluation, flags 8, 1 and 4 (the same indices Create Key writes for API,
            // Windows Client and Enterprise), date and user count into the controls. Names and
            // issue number are left unchanged. Any exception is caught silently, so controls set
            // before the failing call keep their new values.
            public void decodeLic() {
                try {
                    license.init();
                    license.setSerialNum(keyTextField.getText(), "Analyzer6");
                    evaluationCheckBox.setSelected((license.getEvaluation() == 0) ? false : true);
                    apiCheckBox.setSelected((license.getProductFlag(8) == 0) ? false : true);
                    windowsClientCheckBox.setSelected((license.getProductFlag(1) == 0) ? false : true);
                    appServerCheckBox.setSelected((license.getProductFlag(4) == 0) ? false : true);
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(license.getDate());
                    calendar.getCalendar().setTime(cal1.getTime());
                    calendar.setCalendar(calendar.getCalendar());
                    dateButton.setText(dateFormat.format(calendar.getCalendar().getTime()));
                    userCountTextField.setText(String.valueOf(license.getMaxLicensedUsers()));
                    // The date is editable only for evaluation licenses, the same rule the
                    // Evaluation toggle applies.
                    dateButton.setEnabled(evaluationCheckBox.isSelected());
                    if(dateButton.isEnabled() == true) {
                        dateLabel.setText("Evaluation Expiration");
                    }
                    else {
                        dateLabel.setText("Issue Date");
                    }
                } catch(Exception e) {
                }
            }
            
            public void actionPerformed(ActionEvent ae) {
                decodeLic();
            }
        });
        encodeButton.setAction(new AbstractAction("Create Key") {
            public void actionPerformed(ActionEvent ae) {
                try {
                    // Compares with the empty string only, so a name of spaces passes.
                    if(customerNameTextField.getText().equalsIgnoreCase("") == true) {
                        JOptionPane.showMessageDialog(HYAGUILicenseGenerator.this, "Please enter a customer name", "Serialgen", JOptionPane.ERROR_MESSAGE);
                        customerNameTextField.requestFocus();
                        return;
                    }
                    if(companyNameTextField.getText().equalsIgnoreCase("") == true) {
                        JOptionPane.showMessageDialog(HYAGUILicenseGenerator.this, "Please enter a company name", "Serialgen", JOptionPane.ERROR_MESSAGE);
                        companyNameTextField.requestFocus();
                        return;
                    }
                    // Both actions call init() on the shared license before using it.
                    license.init();
                    // For an evaluation this is the chosen expiration date; otherwise it is the
                    // locked issue date.
                    license.setDate(calendar.getCalendar().getTime());
                    license.setEvaluation(evaluationCheckBox.isSelected() ? 1 : 0);
                    // A parse failure jumps to the outer catch, so no key is shown and nothing is
                    // logged.
                    license.setIssueNum(Integer.parseInt(issueNumberTextField.getText()));
                    license.setMaxLicensedUsers(Integer.parseInt(userCountTextField.getText()));
                    license.setProductFlag(1, windowsClientCheckBox.isSelected() ? 1 : 0);
                    license.setProductFlag(4, appServerCheckBox.isSelected() ? 1 : 0);
                    //The remaining product flags are always enabled
                    license.setProductFlag(2, 1);
                    license.setProductFlag(3, 1);
                    license.setProductFlag(5, 1);
                    license.setProductFlag(6, 1);
                    license.setProductFlag(7, 1);
                    license.setProductFlag(8, apiCheckBox.isSelected() ? 1 : 0);
                    // The code is built from the values set above and displayed; the log line
                    // reads it back from this field.
                    keyTextField.setText(license.getSerialNum());
                    FileOutputStream fileOutputStream = null;
                    try {
                        // Append mode keeps earlier entries, since each line adds to the count
                        // used as the issue number.
                        fileOutputStream = new FileOutputStream(getFileName(), true);
                        // The timestamp comes from the shared calendar, the date put into the
                        // license, not from the clock at write time.
                        DateFormat dfmt = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(dfmt.format(calendar.getCalendar().getTime()));
                        stringBuffer.append(", ");
                        stringBuffer.append(keyTextField.getText());
                        stringBuffer.append(", ");
                        stringBuffer.append(customerNameTextField.getText());
                        stringBuffer.append(", ");
                        stringBuffer.append(companyNameTextField.getText());
                        // populateGUI splits only on "\n", so the "\r" stays inside a token and
                        // each entry still counts as one line.
                        stringBuffer.append("\r\n");
                        fileOutputStream.write(stringBuffer.toString().getBytes());
                        // Clears the inputs and recounts the log. setSelected(false) on the
                        // Evaluation box fires no action event, so the date lock and reset below
                        // repeat what its action would do.
                        populateGUI();
                        dateButton.setEnabled(false);
                        dateLabel.setText("Issue Date");
                        calendar.getCalendar().setTime(new Date());
                        calendar.setCalendar(calendar.getCalendar());
                        dateButton.setText(dateFormat.format(calendar.getCalendar().getTime()));
                    } catch(Exception e) {
                    } finally {
                        try {
                            // If the open failed the stream is null and the resulting exception is
                            // caught and ignored.
                            fileOutputStream.close();
                        } catch(Exception cex) {
                        } 
                    }
                } catch(Exception e) {
                    e.printStackTrace(System.err);
                }
            }
        });
        buttonPanel.add(encodeButton);
        buttonPanel.add(decodeButton);
        keyTextField.setBorder(BorderFactory.createTitledBorder("Unlock code"));
        bottomPanel.add(buttonPanel);
        bottomPanel.add(keyTextField);
        JPanel buttonBarPanel = new JPanel(new FlowLayout());
        JButton closeButton = new JButton(new AbstractAction("Close") {
            public void actionPerformed(ActionEvent ae) {
                // Ends the whole JVM, not just this window.
                System.exit(0);
            }
        });
        buttonBarPanel.add(closeButton);
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        centerPanel.add(headerPanel, BorderLayout.NORTH);
        centerPanel.add(bottomPanel, BorderLayout.CENTER);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(buttonBarPanel, BorderLayout.SOUTH);
        setResizable(false);
        // loadImageFromJar substitutes a 1x1 image when the resource is missing, so a missing icon
        // does not stop the build.
        setIconImage(loadImageFromJar(getClass(), "com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
        setSize(430, 400);
        Dimension us = getToolkit().getScreenSize();
        Dimension em = getSize();
        // Centers the window: half the spare width and height on each side.
        setLocation((us.width - em.width) / 2, (us.height - em.height) / 2);
    }

    /**
     * Resets the inputs to defaults, leaving the key field and date untouched, then sets the issue
     * number from the log. StringTokenizer skips empty tokens, so blank lines are not counted: a
     * log with three entries gives "3", an empty file gives "0" and a missing file falls to the
     * catch and gives "1".
     */
    public void populateGUI() {
        customerNameTextField.setText("");
        companyNameTextField.setText("");
        userCountTextField.setText("1");
        evaluationCheckBox.setSelected(false);
        apiCheckBox.setSelected(false);
        windowsClientCheckBox.setSelected(false);
        appServerCheckBox.setSelected(false);
        //The issue number is the line count of the log file
        FileInputStream fis = null;
        StringBuffer logBuffer = new StringBuffer();
        try {
            fis = new FileInputStream(getFileName());
            // Reads in 16 KB chunks and decodes each chunk as UTF-8 before appending.
            byte[] readBuffer = new byte[16 * 1024];
            int bytesRead;
            while((bytesRead = fis.read(readBuffer)) != -1) {
                logBuffer.append(new String(readBuffer, 0, bytesRead, "UTF8"));
            }
            StringTokenizer tok = new StringTokenizer(logBuffer.toString(), "\n");
            issueNumberTextField.setText(String.valueOf(tok.countTokens()));
        } catch(Exception e) {
            issueNumberTextField.setText("1");
        } finally {
            try {
                fis.close();
            } catch(Exception cex) {
            } 
        }
    }

    /**
     * Returns a modal dialog owned by the given window, or null when that window is neither a
     * Dialog nor a Frame. The shared calendar component itself is placed in the dialog, so choices
     * made there change the same calendar the actions read; Swing moves a component out of its old
     * parent when it is added again.
     */
    public JDialog createDateChooser(Window wx, final HYAJCalendar calendar) {
        JDialog j0 = null;
        if(wx instanceof Dialog) {
            j0 =  new JDialog((Dialog)wx, true);
        }
        else if (wx instanceof Frame) {
            j0 = new JDialog((Frame)wx, true);
        }
        if(j0 != null) {
            final JDialog j = j0;
            j.getContentPane().setLayout(new BorderLayout());
            j.getContentPane().add(calendar, BorderLayout.CENTER);
            JButton ok = new JButton("Close");
            ok.setAction(new AbstractAction("Close") {
                public void actionPerformed(ActionEvent ae) {
                    j.dispose();
                }
            });
            j.getContentPane().add(ok, BorderLayout.SOUTH);
            // Fixed size, centered on the screen rather than on the owner.
            j.setSize(240, 220);
            Dimension us = getToolkit().getScreenSize();
            Dimension em = j.getSize();
            j.setLocation((us.width - em.width) / 2, (us.height - em.height) / 2);
            j.setResizable(false);
        }
        return(j0);
    }

    public void setFileName(String ss) {
        fileName = ss;
    }

    public String getFileName() {
        return(fileName);
    }

    //Loads an image from the classpath, or a 1x1 placeholder when it is missing
    public static synchronized ImageIcon loadImageFromJar(Class cls, String imagePath) {
        ImageIcon toolkitImage = null;
        try {
            // The path is resolved from the class loader root, so it carries no leading slash.
            URL url = cls.getClassLoader().getResource(imagePath);
            if(url != null) {
                toolkitImage = new ImageIcon(url);
            }
            else {
                // A new TYPE_INT_RGB image starts all black, so the fallback is a single black
                // pixel.
                toolkitImage = new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
            }
        } catch(Exception e) {
            e.printStackTrace(System.err);
        }
        return(toolkitImage);
    }    

    /**
     * One argument names the log file; any other argument count uses the default name.
     */
    public static void main(String [] args) {
        HYAGUILicenseGenerator analyzerLicenseGenerator = null;
        if(args.length == 1) {
            analyzerLicenseGenerator = new HYAGUILicenseGenerator(args[0]);
        }
        else {
            analyzerLicenseGenerator = new HYAGUILicenseGenerator();
        }
        // Closing the frame ends the program, the same as the Close button.
        analyzerLicenseGenerator.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        analyzerLicenseGenerator.show();
    }
}
