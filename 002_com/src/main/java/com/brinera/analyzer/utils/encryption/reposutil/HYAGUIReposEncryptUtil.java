/*
 * Runs a Swing window that hosts a class-list editor and drives repository password encryption
 * from its File menu. Run copies the editor's login, password, repository type, JDBC type and
 * connection properties into the editor's class factory writer and validates them. It then opens a
 * modal progress dialog while a background thread hands the writer's class factory to
 * HYAReposEncryptUtil. The editor field is the state every menu action shares: New swaps it for a
 * fresh instance, so later runs read the new one.
 */
package com.brinera.analyzer.utils.encryption.reposutil;

import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.HYAClassesDotXMLEditor;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

public class HYAGUIReposEncryptUtil extends JFrame
{

	/**
	 * Replaced by New; Run always reads whichever instance is current.
	 */
	HYAClassesDotXMLEditor		editor;

	public HYAGUIReposEncryptUtil()
	{
		setTitle( "Hyperion Analyzer Repository Encryption Utility" );
		setIconImage( HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif" ).getImage() );
		setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		setSize( 460, 400 );

		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( createMenuBar(), BorderLayout.NORTH );

		editor = new HYAClassesDotXMLEditor();

		getContentPane().add( editor, BorderLayout.CENTER );

	}

	public JMenuBar createMenuBar()
	{

		JMenuBar bar = new JMenuBar();

		JMenu menu = new JMenu( "File" );

		JMenuItem mitNew = new JMenuItem( "New" );
		JMenuItem mitRun = new JMenuItem( "Run" );
		JMenuItem mitExit = new JMenuItem( "Exit" );

		mitExit.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent ae )
				{
					System.exit( 0 );
				}
			} );

		mitNew.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent ae )
				{
					getContentPane().remove( editor );
					editor = new HYAClassesDotXMLEditor();
					// The fresh editor is added without a constraint, which BorderLayout treats as
					// CENTER, so it takes the old one's place; validate lays the pane out again so
					// it appears.
					getContentPane().add( editor );
					getContentPane().validate();
				}
			} );

		mitRun.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent ae )
				{
					doRun();
				}
			} );

		menu.add( mitNew );
		menu.add( mitRun );
		menu.add( new JSeparator() );
		menu.add( mitExit );
		bar.add( menu );

		return bar;
	}

	public void doRun()
	{
		editor.getClassFactoryWriter().setReposUserID( editor.getUserID() );
		editor.getClassFactoryWriter().setReposUserPwd( new String( editor.getPassword() ) );
		editor.getClassFactoryWriter().setReposType( editor.getReposType() );
		editor.getClassFactoryWriter().setJdbcType( editor.getJDBCType() );
		// Runs before the connection properties are read on the next line; keep this order.
		editor.getPropertyEditor().createPropertiesFromTable();
		editor.getClassFactoryWriter().setJdbcConnectProps( editor.getJDBCConnectProps() );

		// A failed validation stops here with a message, so no dialog or worker thread is started.
		if( !editor.getClassFactoryWriter().validate() )
		{
			JOptionPane.showMessageDialog( this, "Problem validating", "Error", JOptionPane.ERROR_MESSAGE );
			return;
		}

		final HYAClassFactory classFactory = editor.getClassFactoryWriter().getClassFactory();
		
		final JDialog dialog = new JDialog(this, "Repository Encryption Progress", true);
		// The window close box does nothing. OK is the only way out, and it stays disabled until
		// the utility's run() enables it on success or failure, or the worker's catch below does.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE );
		dialog.getContentPane().setLayout(new BorderLayout());
		
		JPanel progressPanel = new JPanel(new BorderLayout());
		final JProgressBar progressBar = new JProgressBar(0, 100);
		progressPanel.add(progressBar, BorderLayout.CENTER);
		progressPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Progress"));
		progressPanel.setPreferredSize( new Dimension( 100, 50 ) );
		dialog.getContentPane().add(progressPanel, BorderLayout.NORTH);
		
		final JTextArea textArea = new JTextArea();
		textArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Output"));
		dialog.getContentPane().add(scrollPane, BorderLayout.CENTER);
		
		Container buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		final JButton okButton = new JButton("OK");
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		buttonPanel.add(okButton);
		dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		dialog.setSize(600, 400);
		Dimension d = getToolkit().getScreenSize();
		Dimension d1 = dialog.getSize();
		// Centers the dialog: on a 1024x768 screen the 600x400 dialog lands at (212, 184).
		dialog.setLocation((d.width - d1.width) / 2, (d.height - d1.height) / 2);
		
		// The work runs on its own thread, started before the modal dialog is shown, because show
		// blocks this thread until OK disposes the dialog. Any exception, including one from
		// getDbType, is written to the output and enables OK so the dialog can still be closed.
		Thread thread = new Thread(new Runnable(){
			public void run(){
			try{
				int dbType = HYAReposEncryptUtil.getDbType( editor.getClassFactoryWriter().getReposType() );
				new HYAReposEncryptUtil( classFactory, dbType, textArea, progressBar, okButton).run();
			}catch(Exception ex){
				textArea.append(ex.toString());
				okButton.setEnabled(true);
			}
			}
		});
		
		thread.start();
		dialog.show();
		
		// Reached only after the modal dialog is closed, so the editor is marked clean whether the
		// run succeeded or failed.
		editor.setDirty( false );
		editor.getPropertyEditor().setDirty( false );
	}

	public void show()
	{
		// center the frame

		Dimension d = getToolkit().getScreenSize();
		Dimension d1 = getSize();
		// Centers using the current size, 460x400 from the constructor: on a 1280x1024 screen the
		// frame goes to (410, 312).
		setLocation( ( d.width - d1.width ) / 2, ( d.height - d1.height ) / 2 );

		super.show();
	}
	
	public static void main( String[] args )
	{
		new HYAGUIReposEncryptUtil().show();
	}
}
