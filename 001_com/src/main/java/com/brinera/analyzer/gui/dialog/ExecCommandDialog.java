package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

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
 * Allows the user to select a command line application plus any
 * arguments to that application
 */
public class ExecCommandDialog  extends BaseDialogPanel {

    /**
     * The resources for the dialog.
     */
    private ResourceCatalog  resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.executableButtonPanelBundle);

    /**
     * The path and name of the executable.
     */
	private String           execCommand;

	/**
     * The arguments to be passed to the executable.
     */
	private String           execArgs;

	/**
     * Text field containing the path and name of the executable.
     */
	JTextField commandLabel;

	/**
     * Lauches a file chooser to select the executable.
     */
	JButton execChooser;

	/**
     * Text field containing the arguments to be passed to the executable.
     */
	JTextField argsTextField;

	/**
     * Creates new Executable Command Dialog
	 *
	 * @param command  The path and name of the executable.
	 * @param args     The arguments to be passed to the executable.
     */
	public ExecCommandDialog(String command, String args) {
        
		commandLabel = new JTextField(command);
		commandLabel.setBorder(BorderFactory.createTitledBorder(resources.getString("Executable")));
		execChooser = new JButton(resources.getString("Select_Executable"));
		argsTextField = new JTextField(args);
		argsTextField.setBorder(BorderFactory.createTitledBorder(resources.getString("Arguments")));
	
		commandLabel.setName("name_commandLabel");
		execChooser.setName("name_execChooser");
		argsTextField.setName("name_argsTextField");
	
		JPanel panel = new JPanel(new FlowLayout());
		panel.setName("name_pPanel");
		panel.add(execChooser);
		execChooser.addActionListener(new AbstractAction("Choose Command")
			{
				public void actionPerformed(ActionEvent event)
				{
					JFileChooser fileChooser = new JFileChooser();
					fileChooser.setName("name_jfcFileChooser");
					fileChooser.setApproveButtonText(resources.getString("Accept"));
			        fileChooser.setApproveButtonToolTipText(resources.getString("Accept"));
			        fileChooser.setDialogTitle(resources.getString("Select_Executable"));
					fileChooser.setFileFilter(new FileFilter(){
						public boolean accept(File f) {
							// Only names ending exactly in ".exe" or ".EXE" are listed, so a
							// mixed-case suffix such as ".Exe" stays hidden. Directories pass so
							// the user can still navigate into them.
							if ( f.getName().endsWith(".exe") || f.getName().endsWith(".EXE") || f.isDirectory())
								return true;
							return false;
						}
						
						public String getDescription() {
							return "Programs";
						}
					});
					
					// The chooser is parented to this panel. On cancel or error the command field
					// keeps whatever text it already held.
					int returnVal = fileChooser.showOpenDialog(ExecCommandDialog.this);
					if ( returnVal == JFileChooser.APPROVE_OPTION ) {
						// The chosen absolute path replaces any typed command. The arguments field
						// is left untouched.
						commandLabel.setText(fileChooser.getSelectedFile().getAbsolutePath());
					}
				} // end actionPerformed
			}); // end actionListener

		setLayout(new HYAVerticalFlowLayout());
		add(commandLabel);
		add(panel);
		add(argsTextField);
		setPreferredSize( new Dimension(300, 150) );
    } // end ExecCommandDialog()


    /**
     * Returns the resulting data.
     */
    public Object getResult() {
		// Results are not returned here. Callers read getExecCommand and getExecArgs after
		// validateInput has run.
		return null;
    }

	/**
     * Validate the user's input.
     */
	public boolean validateInput() {
		// The fields are copied only here, so both getters return null until validateInput is
		// called. Any text is accepted, including an empty command.
		setExecCommand(commandLabel.getText());
		setExecArgs(argsTextField.getText());
		return true;
	}

	/**
     * Set the path and name of the executable.
     */
    public void setExecCommand(String execC) {
        this.execCommand = execC;
    }

	/**
     * Returns the path and name of the executable.
     */
    public String getExecCommand() {
        return execCommand;
    }

	/**
     * Set the arguments to be passed to the executable.
     */
    public void setExecArgs(String eArgs) {
        this.execArgs = eArgs;
    }

	/**
     * Returns the arguments to be passed to the executable.
     */
    public String getExecArgs() {
        return execArgs;
    }
}
