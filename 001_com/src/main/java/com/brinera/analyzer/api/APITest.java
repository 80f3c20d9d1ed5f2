/*
 * Provides a Swing test harness that drives an embedded APIClient by hand and lists each call's
 * outcome. The controls column offers three editable combos for actions, properties to read and
 * properties to write, plus four parameter fields. actionPerformed routes each button to a helper
 * that calls apiClient with the chosen name and field texts, then appends a line to the result
 * list through addResultLine. Numeric codes and short strings go through formatResult, where "-1"
 * is replaced by a failure line built from the client's ErrorText property. The client must get
 * its parameters before init, and init before start, as main does.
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
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class APITest extends JApplet implements ActionListener {

	/**
	 * GridLayout makes each cell as wide as the widest component, so this label's run of
	 * underscores sets a lower bound on the width of the whole controls column.
	 */
	Label sizeLabel1 = new Label("______________________");
	
	JButton quickLoginButton = new JButton("Quick Login");
	
	DefaultComboBoxModel actionComboModel = new DefaultComboBoxModel();
	JComboBox actionCombo = new JComboBox(actionComboModel);
	JButton actionButton = new JButton("Perform Action");
	
	DefaultComboBoxModel getPropComboModel = new DefaultComboBoxModel();
	JComboBox getPropCombo = new JComboBox(getPropComboModel);
	JButton getPropButton = new JButton("Get Property");
	
	DefaultComboBoxModel setPropComboModel = new DefaultComboBoxModel();
	JComboBox setPropCombo = new JComboBox(setPropComboModel);
	JButton setPropButton = new JButton("Set Property");
	
	JTextField paramField1 = new JTextField("");
	JTextField paramField2 = new JTextField("");
	JTextField paramField3 = new JTextField("");
	JTextField paramField4 = new JTextField("");

	JButton getFileButton = new JButton("Get File Contents");
	
	DefaultListModel return2ListModel = new DefaultListModel();
	JList return2List = new JList(return2ListModel);
	JScrollPane return2ListScrollPane = new JScrollPane(return2List);

	/**
	 * It is added to the center panel as a component, and every button handler reads or changes
	 * it, so all calls go to this one instance.
	 */
	APIClient apiClient = new APIClient();
	
	/**
	 * Runs the applet outside a browser, as the client launchers do: in a frame, its client given
	 * the server's URL (http://localhost:8080/ unless the system property ServerURL is set), then
	 * init and start called directly.
	 */
	public static void main( String[] args ) {
		
		HYAUtil.setDebug( true, true );
		HYAUtil.log( "main" );
		APITest test = new APITest();
		// The URL is set after the constructor has already set DirectConnect, and before init, so
		// the client has both parameters when it starts up.
		test.apiClient.setParameter( "ServerURL", System.getProperty( "ServerURL", "http://localhost:8080/" ) );
		JFrame frame = new JFrame( "API Test" );
		frame.getContentPane().add( test );
		frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		// init runs before the frame is shown, so the client is initialised before any button can
		// be pressed.
		test.init();
		frame.setSize( 1000, 700 );
		frame.setVisible( true );
		HYAUtil.setDebug( true, true );
		test.start();
	}
	/**
	 * The UI is built first, then DirectConnect is set, so it applies both in a browser and when
	 * launched through main.
	 */
	public APITest() {
		
		HYAUtil.log( "constructor" );
		buildUi();
		apiClient.setParameter(new String[] { "DirectConnect", "true" });
	}

	public void init() {

		HYAUtil.log( "init" );
		// The applet's own init runs first, then the client's init, so the client initialises
		// after its container.
		super.init();
		apiClient.init();
	}

	public void start() {
		
		HYAUtil.log( "start" );
		super.start();
		apiClient.start();
	}

	/**
	 * Builds the controls, fills the three combo models with the names offered to the user, and
	 * lays out the client beside the controls column.
	 */
	private void buildUi() {

		HYAUtil.log( "setup" );

		Container controlsPanel = new JPanel();
		Container westPanel = new JPanel();
		Container centerPanel = new JPanel();

		quickLoginButton.addActionListener( this );
		actionButton.addActionListener( this );
		getPropButton.addActionListener( this );
		setPropButton.addActionListener( this );
		getFileButton.addActionListener( this );

		// The combos are editable, so names that are not listed can be typed and are passed on
		// exactly as entered.
		actionCombo.setEditable( true );
		getPropCombo.setEditable( true );
		setPropCombo.setEditable( true );

		actionComboModel.addElement( "Login" );
		actionComboModel.addElement( "Logout" );
		actionComboModel.addElement( "Refresh" );
		actionComboModel.addElement( "NewView" );
		actionComboModel.addElement( "LoadView" );
		actionComboModel.addElement( "RemoveView" );
		actionComboModel.addElement( "RefreshView" );
		actionComboModel.addElement( "DeleteView" );
		actionComboModel.addElement( "Designer" );
		actionComboModel.addElement( "DeleteReportGroup" );
		actionComboModel.addElement( "SaveView" );
		actionComboModel.addElement( "SaveViewAs" );
		actionComboModel.addElement( "LoadData" );
		actionComboModel.addElement( "TrafficLight" );
		actionComboModel.addElement( "ChangeConnection" );
		actionComboModel.addElement( "Sort" );
		actionComboModel.addElement( "Show" );
		actionComboModel.addElement( "Search" );
		actionComboModel.addElement( "ShowHide" );
		actionComboModel.addElement( "DataFormat" );
		actionComboModel.addElement( "SpreadSheetOptions" );
		actionComboModel.addElement( "AddMenuItem" );
		actionComboModel.addElement( "Print" );
		actionComboModel.addElement( "PrintDisplay" );
		actionComboModel.addElement( "Undo" );
		actionComboModel.addElement( "Redo" );
		actionComboModel.addElement( "Lock" );
		actionComboModel.addElement( "CancelLock" );
		actionComboModel.addElement( "Send" );
		actionComboModel.addElement( "UserSetting" );
		actionComboModel.addElement( "NewConnection" );
		actionComboModel.addElement( "ServerCalc" );
		actionComboModel.addElement( "ImportReport" );
		actionComboModel.addElement( "ExportReport" );
		actionComboModel.addElement( "ImportReportGroup" );
		actionComboModel.addElement( "ExportReportGroup" );
		actionComboModel.addElement( "Navigate" );
		actionComboModel.addElement( "DimensionBrowser" );
		actionComboModel.addElement( "SetAllDimensions" );
		actionComboModel.addElement( "SetDimension" );
		actionComboModel.addElement( "SetDimensionLocation" );
		actionComboModel.addElement( "Drill" );
		actionComboModel.addElement( "AddDimSelection" );
		actionComboModel.addElement( "UpdateSelections" );

		getPropComboModel.addElement( "BuildVersion" );
		getPropComboModel.addElement( "Parameter" );
		getPropComboModel.addElement( "Property" );
		getPropComboModel.addElement( "LoggedIn" );
		getPropComboModel.addElement( "LoginName" );
		getPropComboModel.addElement( "UserSetting" );	
		getPropComboModel.addElement( "ErrorText" );
		getPropComboModel.addElement( "LabelMode" );
		getPropComboModel.addElement( "DimensionLabelMode" );
		getPropComboModel.addElement( "Toolbars" );
		getPropComboModel.addElement( "Statusbar" );
		getPropComboModel.addElement( "Menubar" );
		getPropComboModel.addElement( "UserPreference" );
		getPropComboModel.addElement( "ServerCalcCount" );
		getPropComboModel.addElement( "ServerCalc" );
		getPropComboModel.addElement( "TrafficLight" );
		getPropComboModel.addElement( "ViewDisplayOptions" );
		getPropComboModel.addElement( "ViewFilterPanel" );
		getPropComboModel.addElement( "ViewInfoPanel" );
		getPropComboModel.addElement( "ViewLoaded" );
		getPropComboModel.addElement( "ViewGroup" );
		getPropComboModel.addElement( "ViewGroupCount" );
		getPropComboModel.addElement( "ViewGroupName" );
		getPropComboModel.addElement( "ViewGroupID" );
		getPropComboModel.addElement( "ViewListCount" );
		getPropComboModel.addElement( "ViewName" );
		getPropComboModel.addElement( "ViewDescription" );
		getPropComboModel.addElement( "ViewDisplayType" );
		getPropComboModel.addElement( "ViewChartProperty" );
		getPropComboModel.addElement( "ViewID" );
		getPropComboModel.addElement( "ViewDataObjectCount" );
		getPropComboModel.addElement( "ViewDataObjectName" );
		getPropComboModel.addElement( "AliasTableName" );
		getPropComboModel.addElement( "AliasTableCount" );
		getPropComboModel.addElement( "DimensionSelections" );
		getPropComboModel.addElement( "DimensionCount" );
		getPropComboModel.addElement( "DimensionName" );
		getPropComboModel.addElement( "DimensionAxis" );
		getPropComboModel.addElement( "DimensionPosition" );
		getPropComboModel.addElement( "ViewRowCount" );
		getPropComboModel.addElement( "ViewColumnCount" );
		getPropComboModel.addElement( "DataRowCount" );
		getPropComboModel.addElement( "DataColumnCount" );
		getPropComboModel.addElement( "PageCount" );
		getPropComboModel.addElement( "PageNumber" );
		getPropComboModel.addElement( "PageName" );
		getPropComboModel.addElement( "PageMember" );
		getPropComboModel.addElement( "CurrentViewGroup" );
		getPropComboModel.addElement( "CurrentCellColumn" );
		getPropComboModel.addElement( "CurrentCellRow" );
		getPropComboModel.addElement( "AllCellsContents" );
		getPropComboModel.addElement( "CellAlignment" );
		getPropComboModel.addElement( "CellContents" );
		getPropComboModel.addElement( "CellContentSize" );
		getPropComboModel.addElement( "CellCharacter" );
		getPropComboModel.addElement( "CellType" );
		getPropComboModel.addElement( "CellColor" );
		getPropComboModel.addElement( "CellHTMLColor" );
		getPropComboModel.addElement( "CellFontName" );
		getPropComboModel.addElement( "CellFontSize" );
		getPropComboModel.addElement( "CellFontBold" );
		getPropComboModel.addElement( "CellFontColor" );
		getPropComboModel.addElement( "CellFontHTMLColor" );

		setPropComboModel.addElement( "Parameter" );
		setPropComboModel.addElement( "TrafficLight" );
		setPropComboModel.addElement( "LabelMode" );
		setPropComboModel.addElement( "DimensionLabelMode" );
		setPropComboModel.addElement( "MenuTitle" );	
		setPropComboModel.addElement( "Tabbar" );
		setPropComboModel.addElement( "Toolbars" );
		setPropComboModel.addElement( "Treeview" );
		setPropComboModel.addElement( "Statusbar" );
		setPropComboModel.addElement( "Menubar" );
		setPropComboModel.addElement( "CurrentViewGroup" );

		setPropComboModel.addElement( "CurrentCell" );
		setPropComboModel.addElement( "CurrentCellRow" );
		setPropComboModel.addElement( "CurrentCellColumn" );
		setPropComboModel.addElement( "CellContents" );
		setPropComboModel.addElement( "PageNumber" );
		setPropComboModel.addElement( "PageName" );
		setPropComboModel.addElement( "AliasTable" );

		setPropComboModel.addElement( "UserSetting" );

		setPropComboModel.addElement( "ViewDisplayOptions" );
		setPropComboModel.addElement( "ViewCurrentDataObject" );
		setPropComboModel.addElement( "ViewChartProperty" );
		setPropComboModel.addElement( "ViewCurrentDisplay" );
		setPropComboModel.addElement( "ViewFilterPanel" );
		setPropComboModel.addElement( "ViewInfoPanel" );
		setPropComboModel.addElement( "ViewDisplayType" );

		// The 13 rows match the 13 components added below; adding a control without raising this
		// count makes the grid add a column.
		controlsPanel.setLayout( new GridLayout( 13, 1 ) );
		controlsPanel.add( sizeLabel1 );
		controlsPanel.add( quickLoginButton );
		controlsPanel.add( actionCombo );
		controlsPanel.add( actionButton );
		controlsPanel.add( getPropCombo );
		controlsPanel.add( getPropButton );
		controlsPanel.add( setPropCombo );
		controlsPanel.add( setPropButton );
		controlsPanel.add( paramField1 );
		controlsPanel.add( paramField2 );
		controlsPanel.add( paramField3 );
		controlsPanel.add( paramField4 );
		controlsPanel.add( getFileButton );
		
		centerPanel.setLayout( new GridLayout( 1, 1 ) );
		// A 1x1 grid stretches the client to fill the whole center area.
		centerPanel.add( apiClient );
		
		westPanel.setLayout( new BorderLayout() );
		westPanel.add( controlsPanel, BorderLayout.NORTH );
		westPanel.add( return2ListScrollPane, BorderLayout.CENTER );

		this.getContentPane().setLayout( new BorderLayout() );
		// The controls column sits on the right edge, and the result list takes the space below
		// the controls.
		this.getContentPane().add( westPanel, BorderLayout.EAST );
		this.getContentPane().add( centerPanel, BorderLayout.CENTER );
	}

	/**
	 * Runs on the event thread, so each API call blocks the window until it returns; only the
	 * first source that matches is handled.
	 */
	public void actionPerformed( ActionEvent event ) {
		
		this.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

		try {

			Object source = event.getSource();
	
			if ( source == actionButton ) {
				
				performAction();
				
			} else if ( source == getPropButton ) {
				
				getProperty();
				
			} else if ( source == setPropButton ) {
				
				setProperty();
	
			} else if ( source == quickLoginButton ) {
				
				quickLogin();
			
			} else if ( source == getFileButton ) {
				
				fillParamFromFile();
			}
		
		} finally {

			// The cursor is reset in finally, so it also returns to normal when a handler throws.
			this.setCursor( Cursor.getDefaultCursor() );
		}
	}

	/**
	 * Runs a fixed sequence: read BuildVersion, set the Debug and path parameters, log in, then
	 * read LoggedIn. Each step adds one result line, even when an earlier step has failed.
	 */
	private void quickLogin() {

		String result;
		int resultCode;
		result = apiClient.getPropertyValueString( "BuildVersion", "", "" );
		addResultLine( "BuildVersion: " + result );

		resultCode = apiClient.setPropertyValueString( "Parameter", "Debug", "true", "", "" );
		addResultLine( "Debug: " + formatResultCode( resultCode ) );

		resultCode = apiClient.setPropertyValueString( "Parameter", "path", "c:\\JApps\\ellis\\resources\\conf\\", "", "" );
		addResultLine( "path: " + formatResultCode( resultCode ) );

		resultCode = apiClient.run( "Login", "system", "password", "", "" );
		addResultLine( "Login: " + formatResultCode( resultCode ) );

		// The int from LoggedIn goes through formatResultCode, so a -1 is listed with the client's
		// error text, while any other value is listed as a number.
		resultCode = apiClient.getPropertyValueInt( "LoggedIn", "", "" );
		addResultLine( "LoggedIn: " + formatResultCode( resultCode ) );
	}
	
	/**
	 * On a cancelled dialog readFileContents returns "", so parameter field 2 is cleared.
	 */
	private void fillParamFromFile() {
		
		String contents = readFileContents();
		paramField2.setText( contents );
	}
	
	private void performAction() {
		
		// All four field texts are passed, empty or not; which of them an action uses depends on
		// the client.
		int resultCode = apiClient.run( ( String ) actionComboModel.getSelectedItem(), paramField1.getText(), paramField2.getText(), paramField3.getText(), paramField4.getText() );
		addResultLine( ( String ) actionComboModel.getSelectedItem() + ": " + formatResultCode( resultCode ) );
	}

	private void getProperty() {

		// Only the first two fields are passed as qualifiers; fields 3 and 4 play no part in a
		// get.
		String result = apiClient.getPropertyValueString( ( String ) getPropComboModel.getSelectedItem(), paramField1.getText(), paramField2.getText() );
		// A result longer than 20 characters is offered for saving and listed in truncated form. A
		// 25-character result opens the save dialog, and the list shows characters 0 to 19. A
		// result of exactly 20 characters takes the else branch through formatResult.
		if ( result.length() > 20 ) {
			
			saveToFile( result );
			// This line is added only after the save dialog closes, whether the user saved or
			// cancelled.
			addResultLine( ( String ) getPropComboModel.getSelectedItem() + ": " + result.substring( 0, 20 ) );
			
		} else {
			
			addResultLine( ( String ) getPropComboModel.getSelectedItem() + ": " + formatResult( result ) );			
		}
	}

	private void setProperty() {
		
		int resultCode = apiClient.setPropertyValueString( ( String ) setPropComboModel.getSelectedItem(), paramField1.getText(), paramField2.getText(), paramField3.getText(), paramField4.getText() );
		addResultLine( ( String ) setPropComboModel.getSelectedItem() + ": " + formatResultCode( resultCode ) );
	}

	/**
	 * Writes the text to a file the user picks. On cancel nothing is written, and exceptions are
	 * logged rather than passed up, so getProperty always goes on to list its line.
	 */
	private void saveToFile( String xmlString ) {

		try {

			Frame parent = new Frame();
			FileDialog fd = new FileDialog( parent );
			// This only sets the file name shown in the dialog at start; it does not filter the
			// listed files.
			fd.setFile( "*.xml" );
			// The dialog is modal, so show blocks until the user confirms or cancels; the
			// temporary parent frame is disposed only after that.
			fd.show();
			parent.dispose();
			// A cancelled dialog leaves the directory or the file name null; this is checked
			// before the path is built.
			if ( ( fd.getDirectory() == null ) || ( fd.getFile() == null ) ) {
				
				return;
			}

			// The full path is the directory string joined to the file name, with no separator
			// added here.
			DataOutputStream out =  new DataOutputStream (new BufferedOutputStream ( new FileOutputStream ( fd.getDirectory() + fd.getFile() ) ) );
			try {
				// getBytes with no argument encodes using the platform's default charset.
				out.write( xmlString.getBytes() );
			} finally {
				out.close();
			}
			
		} catch ( Exception exception ) {

			HYAUtil.logException( exception );
		}
	}

	/**
	 * Reads a user-chosen file into one string. On cancel it returns "", and after a read error it
	 * returns whatever lines were read before the failure.
	 */
	private String readFileContents() {
		
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		
		try {
			
			Frame parent = new Frame();
			FileDialog fd = new FileDialog( parent );
			fd.show();
			parent.dispose();
			if ( ( fd.getDirectory() == null ) || ( fd.getFile() == null ) ) {
				
				return "";
			}

			br = new BufferedReader( new FileReader( fd.getDirectory() + fd.getFile() ) );

			String s;
			while ( ( s = br.readLine() ) != null ) {
				
				// readLine strips line terminators, and none are added back, so a file with lines
				// "a" and "b" yields "ab".
				sb.append( s );
			}
			br.close();			
			
		} catch ( Exception exception ) {
			
			// The reader is closed on the error path too; a failure while closing is logged and
			// does not hide the original exception, which is logged next.
			if ( br != null ) {
				try {
					br.close();
				} catch ( Exception closeException ) {
					HYAUtil.logException( closeException );
				}
			}
			br = null;
			HYAUtil.logException( exception );
		}
		
		return sb.toString();
	}

	/**
	 * Only the exact string "-1" counts as failure; in that case a second call fetches ErrorText,
	 * so the listed line shows the client's message in place of the code.
	 */
	private String formatResult( String resultString ) {

		String result;
		if ( resultString.equals( "-1" ) ) {
			
			result = "Failure: " + apiClient.getPropertyValueString( "ErrorText", "", "" );
		
		} else {

			result = resultString;
		}
		
		return result;
	}

	/**
	 * Turns the int into a string so that codes and string results share the same -1 check; for
	 * example, 0 is listed as "0" and -1 as "Failure: " followed by the error text.
	 */
	private String formatResultCode( int resultCode ) {

		return formatResult( String.valueOf( resultCode ) );
	}

	/**
	 * The new row is selected by its index and scrolled to, so it is chosen even when the same
	 * text was listed earlier.
	 */
	private void addResultLine( String resultLine ) {
		
		return2ListModel.addElement( resultLine );
		// The row just appended is always the last one, at index size minus one.
		int lastIndex = return2ListModel.size() - 1;
		return2List.setSelectedIndex( lastIndex );
		return2List.ensureIndexIsVisible( lastIndex );
	}
}
