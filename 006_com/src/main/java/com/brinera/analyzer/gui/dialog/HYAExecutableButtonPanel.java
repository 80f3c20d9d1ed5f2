/*
 * Lets the user edit an executable path and an argument string, shown as a text field for the
 * path, a button row that opens a file chooser, and a text field for the arguments, stacked
 * vertically. The chooser shows directories and files ending in ".exe" or ".EXE", and an approved
 * choice replaces the path text. Typed values reach execCommand and execArgs only when onOK copies
 * them from the fields, so the getters return null until onOK has run.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class HYAExecutableButtonPanel extends HYAAbstractDlgPanel {
    ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResExecutableButtonPanel");
    /**
     * Set only by onOK or the setters; the constructor puts its arguments into the text fields,
     * not here.
     */
    private String execCommand;
    private String execArgs;
    JTextField commandLabel;
    JButton execChooser;
    JTextField argsTextField;


    public HYAExecutableButtonPanel ( String commandLine, String args) {
        commandLabel = new JTextField(commandLine);
        commandLabel.setBorder ( BorderFactory.createTitledBorder(res.getString("Executable")));
        execChooser = new JButton(res.getString("Select_Executable"));
        argsTextField = new JTextField ( args );
        argsTextField.setBorder ( BorderFactory.createTitledBorder(res.getString("Arguments")));
        // when the button is pressed, we should pop up a file chooser and choose an executable
        commandLabel.setName("name_commandLabel");
        execChooser.setName("name_execChooser");
        argsTextField.setName("name_argsTextField");
        JPanel pPanel = new JPanel( new FlowLayout());
        pPanel.setName("name_pPanel");
        pPanel.add ( execChooser);
        // Each press builds a new chooser, so no directory, filter or selection carries over from
        // an earlier press.
        execChooser.addActionListener(new AbstractAction("Choose Command") {
            public void actionPerformed( ActionEvent e) {
                JFileChooser jfcFileChooser = new JFileChooser();
                jfcFileChooser.setName("name_jfcFileChooser");
                jfcFileChooser.setApproveButtonText( res.getString("Accept"));
                jfcFileChooser.setApproveButtonToolTipText(res.getString("Accept"));
                jfcFileChooser.setDialogTitle (res.getString("Select_Executable"));
                jfcFileChooser.setFileFilter ( new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        // Directories pass so the user can browse into them; only these two exact
                        // casings match, e.g. "tool.exe" and "TOOL.EXE" pass but "Tool.Exe" does
                        // not.
                        if ( f.getName().endsWith(".exe") || f.getName().endsWith(".EXE") ||
                        f.isDirectory())
                            return true;
                        return false;
                    }
                    public String getDescription() {
                        return "Programs";
                    }
                });
                // On cancel or error the command field keeps its previous text.
                if ( JFileChooser.APPROVE_OPTION == jfcFileChooser.showOpenDialog( HYAExecutableButtonPanel.this )) {
                    // put the chosen file's path into the command field
                    File f = jfcFileChooser.getSelectedFile();
                    commandLabel.setText( f.getAbsolutePath());
                }
            }
        });

        // Components appear top to bottom in the order they are added: path field, button row,
        // arguments field.
        setLayout( new HYAVerticalFlowLayout());
        add ( commandLabel );
        add (pPanel);
        add ( argsTextField );
        setPreferredSize ( new Dimension ( 300, 150 ));
    }


    /**
     * The panel's result is exposed through getExecCommand and getExecArgs rather than here.
     */
    public Object getContent() {
        return null;
    }
    /**
     * Copies whatever text the fields hold, empty strings included, and always returns true, so OK
     * is never refused.
     */
    public boolean onOK() {
        setExecCommand ( commandLabel.getText());
        setExecArgs ( argsTextField.getText() );
        return true;
    }

    public void setExecCommand(final String execCommand) {
        this.execCommand = execCommand;
    }

    public String getExecCommand() {
        return execCommand;
    }

    public void setExecArgs(final String execArgs) {
        this.execArgs = execArgs;
    }

    public String getExecArgs() {
        return execArgs;
    }
}
