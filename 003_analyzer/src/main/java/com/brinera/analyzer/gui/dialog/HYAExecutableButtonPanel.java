/*
 * Stacks an editable executable-path field, a button that opens a file chooser, and an editable
 * arguments field in a vertical layout. Choosing a file in the chooser only writes its absolute
 * path into the path field. Nothing is stored until onOK copies both fields' text into execCommand
 * and execArgs. Until then the getters return null unless a setter was called, and afterwards they
 * keep the text as of the last onOK.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 *  A Panel that holds one label, one button, and one textfield with preferred spacing to
 *  select executable
 * 
 *
 */
public class HYAExecutableButtonPanel extends HYAAbstractDlgPanel
{
    /**
     * Set only by onOK or setExecCommand; not kept in sync with the text field while the user
     * edits.
     */
    private String execCommand;
	private String execArgs;
    /**
     * An editable field, so a path typed by hand is kept just like one picked in the chooser.
     */
    JTextField commandLabel;
    JButton execChooser;
	JTextField argsTextField;

	public HYAExecutableButtonPanel(String command, String args){
        commandLabel = new JTextField(command);
        commandLabel.setBorder(BorderFactory.createTitledBorder("Executable"));
        execChooser = new JButton("Select Executable");
		argsTextField = new JTextField(args);
		argsTextField.setBorder(BorderFactory.createTitledBorder("Arguments"));
        JPanel p = new JPanel(new FlowLayout());
        p.add(execChooser);
        // Passed only as a listener, so the action's name "Choose Command" is not shown and the
        // button keeps its "Select Executable" text.
        execChooser.addActionListener(new AbstractAction("Choose Command"){
            public void actionPerformed(ActionEvent e){
                JFileChooser jfc = new JFileChooser();
                jfc.setApproveButtonText("Accept");
                jfc.setApproveButtonToolTipText("Accept");
                jfc.setDialogTitle("Select Executable");
                jfc.setFileFilter(new FileFilter(){
                        public boolean accept(File f){
                            // The suffix check is case-sensitive, so only ".exe" and ".EXE" match
                            // and "prog.Exe" is hidden. Directories pass so the user can browse
                            // into folders.
                            if(f.getName().endsWith(".exe") ||
                               f.getName().endsWith(".EXE") ||
                               f.isDirectory())
                                return true;
                            else
                                return false;
                        }
                        public String getDescription(){
							return "Programs";
						}
                    });
                // If the user cancels or the dialog errors, the path field is left unchanged.
                int success = jfc.showOpenDialog(HYAExecutableButtonPanel.this);
                if(success == JFileChooser.APPROVE_OPTION){
                    commandLabel.setText(jfc.getSelectedFile().getAbsolutePath());
                }
            }
        });
        setLayout(new HYAVerticalFlowLayout());
        add(commandLabel);
        add(p);
		add(argsTextField);
        setPreferredSize(new Dimension(300, 150));
    }
    
    /**
     * Always null; callers read the results through getExecCommand and getExecArgs after onOK.
     */
    public Object getContent(){
        return null;
    }

	/**
	 * Stores the command and arguments from the text fields,
	 * so they can be read through the getters.
     *
     * @return  a   boolean if success
     */
    public boolean onOK(){
        setExecCommand(commandLabel.getText());
		setExecArgs(argsTextField.getText());
        // Returns true with no checking, so empty fields are stored as empty strings.
        return true;
    }

    public void setExecCommand(String newExecCommand) {
        execCommand = newExecCommand;
    }
    
    public String getExecCommand() {
        return execCommand;
    }
    
	public void setExecArgs(String newExecArgs) {
		execArgs = newExecArgs;
	}

	public String getExecArgs() {
		return execArgs;
	}
}
