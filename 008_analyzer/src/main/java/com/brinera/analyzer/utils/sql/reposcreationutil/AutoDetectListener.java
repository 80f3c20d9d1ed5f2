/*
 * Runs when the migrator window's button fires. It reads that window's connection fields and
 * repository type, builds connection parameters, picks a repository-creation object by a numeric
 * type code, and writes the version it reports into the window's version label. Any exception on
 * that path is printed and shown in a modal error dialog centred on the screen.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class AutoDetectListener implements ActionListener
{
	/**
	 * Shared with the window: this listener reads the window's text fields and combo box and
	 * writes to its version label.
	 */
	protected HYARepos62StdSecToEssSecMigratorGUI gui;

	/** the listener can not be created without the GUI **/
	public AutoDetectListener(HYARepos62StdSecToEssSecMigratorGUI g)
	{gui = g;}

	/** 
	 * figure out the repository version
	 */
	public void actionPerformed(ActionEvent evt)
	{
		String userName   = gui.mUserNameTxtFld.getText();
		String pwd        = new String(gui.mPwdTxtFld.getPassword());
		String driver     = gui.mDBDriverTxtFld.getText();
		String url        = gui.mDBURLTxtFld.getText();
		String dbType  = ((gui.mReposTypeComboBox.getSelectedItem()).toString());

		
		HYADBParams connSettings = new HYADBParams();
		connSettings.setDriver(driver);
		connSettings.setURL(url);
		connSettings.setUser(userName);
		connSettings.setPassword(pwd);

		// Codes 1, 2 and 3 each pick a different creator. Any other code skips all three branches,
		// so nothing connects and the label keeps its text.
		int selection = HYARepos62StdSecToEssSecMigratorGUI.getDbTypeCode(dbType);		

		try
		{
			if (selection == 1)
			{
				HYAReposCreation rposCreator = null;
				rposCreator = new HYAReposOralceCreation();
				// The window's alias is stored with a trailing dot appended, so an alias X becomes
				// X.
				connSettings.setDBAlias(gui.getDbAlias()+".");
				rposCreator.setDBParams(connSettings);
				gui.mFromVersion.setText(rposCreator.getVersion());

			}	
			else if (selection == 2)
			{ 
			   connSettings.setDBAlias(gui.getDbAlias()+".");
			   HYAReposCreation rposCreator = null;
			   rposCreator = new HYAReposDB2Creation();
			   rposCreator.setDBParams(connSettings);
			   gui.mFromVersion.setText(rposCreator.getVersion());
			}	
			else if (selection == 3)
			{
				HYAReposCreation rposCreator = null;
				rposCreator = new HYAReposMSSQLCreation();
				// This branch ignores the window's alias and always uses the fixed dbo. prefix.
				connSettings.setDBAlias("dbo.");
				rposCreator.setDBParams(connSettings);
				gui.mFromVersion.setText(rposCreator.getVersion());
			}	
		}
		catch (Exception e)
		{
			System.out.println("Error auto-detecting the Repository version: "+e.getMessage());

			final JDialog passDialog = new JDialog(gui, "ERROR", true);
			// The dialog can only be closed through the OK button, whose listener disposes it.
			passDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			passDialog.getContentPane().setLayout(new BorderLayout());

			final JTextArea jTextArea = new JTextArea("Error auto-detecting the Repository version: \n"+e.getMessage());
			jTextArea.setLineWrap(true);
			jTextArea.setEditable(false);
			jTextArea.setEnabled(true);
			jTextArea.setPreferredSize(new Dimension(220,120));
			JScrollPane scrollPane = new JScrollPane(jTextArea,
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			passDialog.getContentPane().add(scrollPane, BorderLayout.NORTH);

			JButton okButton = new JButton("OK");
			okButton.addActionListener(new ActionListener()
	   		{
			public void actionPerformed(ActionEvent e)
			{
				passDialog.dispose();
			}
			});
			JPanel okPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			okPanel.add(okButton);
			passDialog.getContentPane().add(okPanel, BorderLayout.SOUTH);

			passDialog.setSize(250, 200);

			Toolkit tk = gui.getToolkit();
			Dimension screenSize = tk.getScreenSize();
			Dimension dialogSize = passDialog.getSize();
			// Centres the dialog: on a 1920x1080 screen the 250x200 dialog lands at (835, 440).
			passDialog.setLocation((screenSize.width - dialogSize.width) / 2,(screenSize.height - dialogSize.height) / 2);

			// The dialog is modal, so this call blocks the event handler until OK is pressed.
			passDialog.show();
		}
	}
}
