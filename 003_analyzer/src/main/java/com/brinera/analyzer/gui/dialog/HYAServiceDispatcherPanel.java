/*
 * Builds a Swing panel that edits one service dispatcher button. A group of mutually exclusive
 * radios picks the button's action command, and a combo picks a chart display type. A lower
 * section edits the caption text, font, colour, transparency and image. On construction the panel
 * reads the button's current text, font, colour, opacity and action command to preselect the
 * matching controls. When an analyzer client is attached, each radio click goes through
 * actionPerformed, which writes the new caption and command to the button at once; for four
 * commands it also opens a follow-up dialog whose result is stored on the dispatcher. onOK then
 * copies the caption settings to the button, passes transparency to the dispatcher and, when the
 * display-type radio is chosen, turns the combo's localized text back into a chart command.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher;
import com.brinera.analyzer.formdesigner.HYAFDSubscriptionController;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.dialog.reportmanager.HYABaseReportManager;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * Used to configure a service dispatcher button by specifying the
 * button's caption, font, transparency and image, as well as the action
 * command to run when the button is clicked.
 */
public class HYAServiceDispatcherPanel extends HYAAbstractDlgPanel implements ActionListener {

	/**
	 * All labels, titles and combo entries come from this bundle, and the startup selection and
	 * onOK compare against the same keys. Instance fields initialise in declaration order, so this
	 * field must stay above transparencyCheckBox and changeDisplayType, whose initialisers already
	 * call res.getString.
	 */
	private ResourceBundle		res						= 
		HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResServiceDispatcherPanel");

	/** GridBagLayout used for the Panel */
	GridBagLayout				grid1					= new GridBagLayout();

	/** Service Dispatcher to edit */
	HYAFDServiceDispatcher		mServiceDispatcher;

	/** Text Field with caption text */
	JTextField					caption					= new JTextField(80);

	/**
	 * Selected when the button background should be transparent. It is set up
	 * at startup from the opacity of the service button.
	 */
	JCheckBox					transparencyCheckBox	= 
		new JCheckBox(res.getString("TransparencyCheckBoxText"));

	/** Change Display Type radioButton for Display type selections */
	JRadioButton				changeDisplayType		= 
		new JRadioButton(res.getString("Change_Display_TypeRadioButtonText"));

	/** ComboBox - display type selection */
	JComboBox					displayTypeComboBox		= new JComboBox();

	/**
	 * Simple constructor
	 * @param serviceDispatcher The serviceDispatcher to show/edit
	 */
	public HYAServiceDispatcherPanel(HYAFDServiceDispatcher serviceDispatcher) {
		// The dispatcher must be stored before the build step, because
		// createServiceSelectionDialog reads the button through getServiceButton(). A null
		// dispatcher fails there with a NullPointerException.
		super();

		// Set the service dispatcher
		mServiceDispatcher = serviceDispatcher;

		// setup the dialog
		createServiceSelectionDialog();
	}

	/**
	 * @return Returns the componentButton if any
	 */
	public JButton getServiceButton() {
		// get the componentButton from the dispatcher
		return mServiceDispatcher.getServiceButton();
	}

	/**
	 * Returns the service dispatcher associated with this panel.
	 * 
	 */
	public HYAFDServiceDispatcher getServiceDispatcher() {
		// Returns the same reference as getContent. The listeners and onOK reach the dispatcher
		// only through this method, so every edit goes to the object passed to the constructor.
		return mServiceDispatcher;
	}

	/**
	 * This creates the Service Selection Dialog into the Designer enviroment
	 */
	public void createServiceSelectionDialog() {
		// The panel's own BorderLayout holds mainPanel in the centre and buttonPanel at the
		// bottom.
		setLayout(new BorderLayout());

		// main Panel of dialog
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());

		// panel for the dialog buttons
		JPanel buttonPanel = new JPanel(new HYADelphiLayoutManager());

		// get the componentButton Caption and its font if any
		if ( getServiceButton() != null ) {
			// Seeding the caption from the button lets the font chooser start from the button's
			// current font and colour. onOK then writes the same values back if the user edits
			// nothing. With no button, the field keeps its default font and empty text.
			caption.setFont(getServiceButton().getFont());
			caption.setForeground(getServiceButton().getForeground());
			caption.setText(getServiceButton().getText());
		}

		// create the dialog
		JPanel serviceListPanel = new JPanel();
		// Fifteen fixed-command radios fill columns 0 and 1 over rows 0 to 7 (row 7 uses column 0
		// only). changeDisplayType sits at row 8 and the combo at row 9.
		serviceListPanel.setLayout(grid1);
		serviceListPanel.setBorder(BorderFactory.createTitledBorder(	BorderFactory
				.createEtchedBorder(), res.getString("Choose_Service_TypeBorderTitle")));

		// create a "LogOut" JRadioButton with a horizontal left orientation
		ButtonGroup bg = new ButtonGroup();

		// Each service radio follows the same recipe: an anonymous listener disables the combo, a
		// fixed action command is set, the radio joins bg so only one can be selected, this panel
		// is added as a listener, and the radio is placed in the grid. The action command is what
		// actionPerformed copies onto the service button, and what the startup loop compares with
		// the button's current command, ignoring case.
		JRadioButton logout = new JRadioButton(res.getString("LogoutText"));
		logout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		logout.setActionCommand("doLogOut");
		bg.add(logout);
		// With this panel as a listener, clicking the radio changes the caption and the button's
		// action command immediately, not only at onOK.
		logout.addActionListener(this);
		serviceListPanel.add(logout, new GridBagConstraints(0,
															0,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0,
																	0,
																	0,
																	0), 0, 0));

		// create a "Next Tab" JRadioButton with a horizontal left orientation
		JRadioButton nextTab = new JRadioButton(res.getString("nextTabText"));
		nextTab.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		nextTab.setActionCommand("doNextTab");
		bg.add(nextTab);
		nextTab.addActionListener(this);
		serviceListPanel.add(nextTab, new GridBagConstraints(1,
															0,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0,
																	0,
																	0,
																	0), 0, 0));

		// create a "Prev Tab" JRadioButton with a horizontal left orientation
		JRadioButton prevTab = new JRadioButton(res.getString("PrevTabText"));
		prevTab.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		prevTab.setActionCommand("doPrevTab");
		bg.add(prevTab);
		prevTab.addActionListener(this);
		serviceListPanel.add(prevTab, new GridBagConstraints(0,
															1,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0,
																	0,
																	0,
																	0), 0, 0));

		// create a "Desktop" JRadioButton with a horizontal left orientation
		JRadioButton desktop = new JRadioButton(res.getString("Desktop"));
		desktop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		desktop.setActionCommand("doAnalyzerDesktop");
		bg.add(desktop);
		desktop.addActionListener(this);
		serviceListPanel.add(desktop, new GridBagConstraints(1,
															1,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0,
																	0,
																	0,
																	0), 0, 0));

		// create a "Home" JRadioButton with a horizontal left orientation
		JRadioButton home = new JRadioButton(res.getString("Home"));
		home.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		home.setActionCommand("doHome");
		bg.add(home);
		home.addActionListener(this);
		serviceListPanel.add(home, new GridBagConstraints(0,
															2,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0, 0, 0, 0), 0, 0));

		// create a "User Settings" JRadioButton with a horizontal left orientation
		JRadioButton userSettings = new JRadioButton(res.getString("UserSettingsText"));
		userSettings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		userSettings.setActionCommand("doUserSettings");
		bg.add(userSettings);
		userSettings.addActionListener(this);
		serviceListPanel.add(userSettings, new GridBagConstraints(1,
																2,
																1,
																1,
																0.0,
																0.0,
																GridBagConstraints.WEST,
																GridBagConstraints.BOTH,
																new Insets(0,
																		0,
																		0,
																		0), 0, 0));

		// create a "Open" JRadioButton with a horizontal left orientation
		JRadioButton open = new JRadioButton(res.getString("openText"));
		open.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		open.setActionCommand("doOpen");
		bg.add(open);
		open.addActionListener(this);
		serviceListPanel.add(open, new GridBagConstraints(0,
															3,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0,
																	0,
																	0,
																	0), 0, 0));

		// Refresh
		JRadioButton refresh = new JRadioButton(res.getString("RefreshText"));
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		refresh.setActionCommand("doReload");
		bg.add(refresh);
		refresh.addActionListener(this);
		serviceListPanel.add(refresh, new GridBagConstraints(1,
															3,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0,
																	0,
																	0,
																	0), 0, 0));

		// Print
		JRadioButton print = new JRadioButton(res.getString("PrintText"));
		print.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		print.setActionCommand("doPrint");
		bg.add(print);
		print.addActionListener(this);
		serviceListPanel.add(print, new GridBagConstraints(0,
															4,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0,
																	0,
																	0,
																	0), 0, 0));

		// Print Current View
		JRadioButton printCurrentView = new JRadioButton(	res
				.getString("PrintCurrentViewText"));
		printCurrentView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		printCurrentView.setActionCommand("doPrintCurrentView");
		bg.add(printCurrentView);
		printCurrentView.addActionListener(this);
		serviceListPanel.add(printCurrentView, new GridBagConstraints(1,
																	4,
																	1,
																	1,
																	0.0,
																	0.0,
																	GridBagConstraints.WEST,
																	GridBagConstraints.BOTH,
																	new Insets(0,
																			0,
																			0,
																			0), 0, 0));

		// Jump to View
		JRadioButton jumpToView = new JRadioButton(	res
				.getString("Jump_to_ViewText"));
		jumpToView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		// doJumpToView is one of four commands for which actionPerformed opens a follow-up dialog:
		// a report selector whose result becomes the dispatcher's property.
		jumpToView.setActionCommand("doJumpToView");
		bg.add(jumpToView);
		jumpToView.addActionListener(this);
		serviceListPanel.add(jumpToView, new GridBagConstraints(0,
																	5,
																	1,
																	1,
																	0.0,
																	0.0,
																	GridBagConstraints.WEST,
																	GridBagConstraints.BOTH,
																	new Insets(0,
																			0,
																			0,
																			0), 0, 0));

		// Open Report Group
		JRadioButton openReportGroup = new JRadioButton(res
				.getString("Open_Report_GroupText"));
		openReportGroup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		// doOpenReportGroup makes actionPerformed open a report group chooser and store the chosen
		// group ID and name as the dispatcher's property.
		openReportGroup.setActionCommand("doOpenReportGroup");
		bg.add(openReportGroup);
		openReportGroup.addActionListener(this);
		serviceListPanel.add(openReportGroup, new GridBagConstraints(1,
																5,
																1,
																1,
																0.0,
																0.0,
																GridBagConstraints.WEST,
																GridBagConstraints.BOTH,
																new Insets(0, 0, 0, 0), 0, 0));

		// Edit Data
		JRadioButton editData = new JRadioButton(res.getString("Edit_Data"));
		editData.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		editData.setActionCommand("doEditData");
		bg.add(editData);
		editData.addActionListener(this);
		serviceListPanel.add(editData, new GridBagConstraints(0,
															6,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0, 0, 0, 0), 0, 0));

		// Dimension Browser
		JRadioButton dimBrowser = new JRadioButton(res.getString("Dimension_Browser"));
		dimBrowser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		// doDimBrowser makes actionPerformed ask for a data source and then a dimension, and store
		// both names on the dispatcher.
		dimBrowser.setActionCommand("doDimBrowser");
		bg.add(dimBrowser);
		dimBrowser.addActionListener(this);
		serviceListPanel.add(dimBrowser, new GridBagConstraints(1,
															6,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0,
																	0,
																	0,
																	0), 0, 0));

		// Executable
		JRadioButton executableButton = new JRadioButton(res.getString("Executable"));
		executableButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTypeComboBox.setEnabled(false);
			}
		});
		// doExecuteCommand makes actionPerformed open a dialog that edits the dispatcher's
		// executable command and arguments.
		executableButton.setActionCommand("doExecuteCommand");
		bg.add(executableButton);
		executableButton.addActionListener(this);
		serviceListPanel.add(executableButton, new GridBagConstraints(0,
															7,
															1,
															1,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0,
																	0,
																	0,
																	0), 0, 0));

		// Change Display Type
		serviceListPanel.add(changeDisplayType, new GridBagConstraints(0,
																	8,
																	1,
																	1,
																	0.0,
																	0.0,
																	GridBagConstraints.WEST,
																	GridBagConstraints.BOTH,
																	new Insets(0,
																			0,
																			0,
																			0), 0, 0));
		// changeDisplayType gets no action command, so AbstractButton.getActionCommand falls back
		// to its label text. It is added to bg last, which makes it the last element the startup
		// loop enumerates.
		bg.add(changeDisplayType);

		// Add an empty Panel
		serviceListPanel.add(new JPanel());

		// The panel becomes the combo's action listener only after the startup selection below.
		// Adding the first item makes JComboBox select it, and every setSelectedItem call fires an
		// action event too. Each such event resets the dispatcher's property, data source name and
		// dimension name. The source is not a JRadioButton, so nothing else changes.
		// The order here sets only the list order. Startup selection and onOK both match entries
		// by their localized text, so each bundle string must be distinct; otherwise the first
		// matching branch wins.
		displayTypeComboBox.addItem(res.getString("Change_to_SpreadsheetCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_ChartCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_LastCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_BarCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_LineCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_PieCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_AreaCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_HorizontalCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_MarksCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_ParetoCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_PinboardCboItem"));
		displayTypeComboBox.addItem(res.getString("Change_to_QuadCboItem"));
		// The combo sits at row 9 below all the radios, spanning two columns and two rows.
		serviceListPanel.add(displayTypeComboBox, new GridBagConstraints(0,
															9,
															2,
															2,
															0.0,
															0.0,
															GridBagConstraints.WEST,
															GridBagConstraints.BOTH,
															new Insets(0,
																	0,
																	0,
																	0), 0, 0));

		// iterate all JRadioButtons until the matching action command is found
		for ( Enumeration buttons = bg.getElements(); buttons.hasMoreElements(); ) {
			// ButtonGroup enumerates in insertion order, so the loop tests the fixed-command
			// radios first and changeDisplayType last. Example: a button command of "doPrint"
			// matches the print radio in the generic test below, and the loop stops.
			// "DOCHARTTYPEPIE" matches no fixed radio, reaches changeDisplayType, and selects both
			// the pie entry and that radio. A command matching no branch leaves every radio
			// unselected and the combo on its first entry, which JComboBox selected when it was
			// added.
			JRadioButton radioButton = (JRadioButton) buttons.nextElement();
			// For changeDisplayType the chart commands are tested first, because the generic test
			// below would compare against the radio's label text rather than a chart command.
			if ( getServiceButton() != null && radioButton == changeDisplayType ) {
				if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																			"doChartTypeSpreadSheet") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_SpreadsheetCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypeChart") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_ChartCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypeBar") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_BarCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypeHorzBar") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_HorizontalCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypeArea") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_AreaCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypeLast") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_LastCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypeLine") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_LineCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypeMarks") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_MarksCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypePareto") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_ParetoCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypePie") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_PieCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypePinboard") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_PinboardCboItem"));
					radioButton.setSelected(true);
					break;
				} else if ( getServiceButton().getActionCommand().equalsIgnoreCase(
																					"doChartTypeQuad") ) {
					displayTypeComboBox.setSelectedItem(res
							.getString("Change_to_QuadCboItem"));
					radioButton.setSelected(true);
					break;
				}
			}
			// select the button to match the current action command
			if ( getServiceButton() != null
				&& getServiceButton().getActionCommand().equalsIgnoreCase(
																			radioButton.getActionCommand()) ) {
				// The generic test also runs for changeDisplayType when no chart branch matched,
				// comparing against its label text. A button whose command was set to that label
				// by an earlier click in actionPerformed is therefore reselected here.
				radioButton.setSelected(true);
				// Whatever this sets, the combo is disabled again right after the loop, so it
				// always opens disabled; only a click on changeDisplayType enables it.
				displayTypeComboBox.setEnabled(true);
				break;
			}
		}
		// display type init state was disabled
		displayTypeComboBox.setEnabled(false);
		displayTypeComboBox.addActionListener(this);

		// when the ChangeDisplay Type RadioButton is clicked, enable the ComboBox
		changeDisplayType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This is the only listener that enables the combo after startup. Every other
				// radio's anonymous listener disables it, so the combo is usable only while
				// changeDisplayType was the last radio clicked.
				displayTypeComboBox.setEnabled(true);
			}
		});
		// Clicking changeDisplayType also runs actionPerformed, which sets the caption and the
		// button's command to its label text. onOK later replaces the command with a chart command
		// when the combo text matches one.
		changeDisplayType.addActionListener(this);

		// insert the panel containing JRadioButtons into the mainPanel
		mainPanel.add(serviceListPanel, BorderLayout.CENTER);

		// create a panel for all extra properties we want to set for a Service
		// Button
		JPanel serviceButtonProperties = new JPanel(new GridLayout(2, 2));
		// The 2x2 grid fills row by row: caption and font button on top, transparency box and
		// image button below.
		serviceButtonProperties.setBorder(BorderFactory.createTitledBorder(res
				.getString("Service_ButtonBorderTitle")));

		// create the caption panel
		JPanel captionPanel = new JPanel();
		// The vertical BoxLayout stacks the label above the text field.
		captionPanel.setLayout(new BoxLayout(captionPanel, BoxLayout.Y_AXIS));

		JLabel captionLabel = new JLabel(res.getString("Text_Label"));
		// Both scroll bar policies are NEVER, so the scroll pane only wraps the 80-column field.
		JScrollPane scroller = new JScrollPane(	caption,
												ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
												ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		captionPanel.add(captionLabel);
		captionPanel.add(scroller);
		serviceButtonProperties.add(captionPanel);

		// create a font button to choose the font and color of the new componentButton
		JButton fontButton = new JButton(res.getString("Font_ButtonText"));
		fontButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser has no parent window and is seeded with the caption's current font
				// and colour. On success only the caption field changes; the service button
				// receives the new font and colour when onOK copies them.
				HYAGenericAppDialog myDlg = HYADialogFactory.MakeFontChooser(	null, 
																				res.getString("Font_AttributesDialog_Title"),
																				caption.getFont(), 
																				caption.getForeground(), 
																				true, 
																				false);
				myDlg.show();
				if ( myDlg.wasSuccessful() ) {
					// set the text font and color
					caption.setFont(((HYAUIFontChooser) myDlg.getContentPanel())
							.getNewFont());
					caption.setForeground(((HYAUIFontChooser) myDlg
							.getContentPanel()).getNewColor());
				}
				// The dialog is disposed whether or not the user confirmed.
				myDlg.dispose();
			}
		});
		serviceButtonProperties.add(fontButton);

		// add a transparency CheckBox for the componentButton background
		if ( !getServiceButton().isOpaque() ) {
			// The check box shows the inverse of the button's opacity, and onOK passes the inverse
			// of its state to the dispatcher's setOpaque. getServiceButton() is used here without
			// the null test applied to the caption, so building the panel needs a dispatcher that
			// has a button.
			transparencyCheckBox.setSelected(true);
		} else {
			transparencyCheckBox.setSelected(false);
		}
		serviceButtonProperties.add(transparencyCheckBox);

		// Image of service button
		JButton imageSelectionButton = new JButton(res
				.getString("imageSelectionButtonText"));
		imageSelectionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The image choice is not handled in this panel. A one-entry table with loadImage
				// set to "true" is handed to the dispatcher's editComponent, and its outcome is
				// not read back here.
				Hashtable properties = new Hashtable();
				properties.put("loadImage", "true");
				getServiceDispatcher().editComponent(properties);			
			}
		});
		serviceButtonProperties.add(imageSelectionButton);

		// insert serviceButtonProperties panel into mainPanel
		mainPanel.add(serviceButtonProperties, BorderLayout.SOUTH);

		add(mainPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		// Preferred and minimum size are both 370 by 415 pixels, so a layout that honours minimum
		// sizes never shrinks the panel below that.
		setPreferredSize(new Dimension(370, 415));
		setMinimumSize(new Dimension(370, 415));
	}

	/**
	 * Processes the ActionListener event - sets the text to the selected button
	 * and set the associated javaBeanCall
	 *
	 * @param e The ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// set the property to null to get rid of any previous settings when
		// actionPerformed is repeated
		getServiceDispatcher().setProperty(null);
		// Every action event clears these three values first, whether it comes from a radio or the
		// combo, and even without an analyzer client. So cancelling a follow-up dialog, or
		// clicking a radio that has none, leaves no property or names behind. A report or
		// dimension chosen earlier is lost as soon as any radio is clicked.
		getServiceDispatcher().setDataSourceName(null);
		getServiceDispatcher().setDimensionName(null);

		// only act when an analyzer client is attached
		if ( getServiceDispatcher().getAnalyzerClient() != null ) {
			// set the componentButton text and javaBeanCall
			if ( e.getSource() instanceof JRadioButton ) {
				// Selecting a radio replaces any text the user typed in the caption with the
				// radio's label; font and colour stay as they were.
				caption.setText(((JRadioButton) e.getSource()).getText());
				getServiceDispatcher().setServiceDisplayName(
																((JRadioButton) e.getSource())
																		.getText());
				// The command comes from the event, which AbstractButton fills from
				// getActionCommand. For changeDisplayType it is therefore the label text until
				// onOK maps the combo entry.
				getServiceButton().setActionCommand(e.getActionCommand());

				// bring up special dialogs depending on the type of the selected
				// javaBeanCall
				if ( ((JRadioButton) e.getSource()).getActionCommand()
						.equalsIgnoreCase("doExecuteCommand") ) {
					// The executable dialog is parented to this panel's window and seeded with the
					// dispatcher's current command and arguments. Both are replaced only on
					// success, so a cancel keeps the old values.
					HYAGenericAppDialog myDlg = HYADialogFactory	
							.MakeExecutableButtonDialog(SwingUtilities
																	.windowForComponent(this),
															getServiceDispatcher().getExecCommand(),
															getServiceDispatcher().getExecArgs());
					myDlg.show();
					if ( myDlg.wasSuccessful() ) {
						// get the new values from the executable dialog
						getServiceDispatcher().setExecCommand(((HYAExecutableButtonPanel) myDlg.getContentPanel()).getExecCommand());
						getServiceDispatcher().setExecArgs(((HYAExecutableButtonPanel) myDlg.getContentPanel()).getExecArgs());
					}
					myDlg.dispose();
				} else if ( ((JRadioButton) e.getSource()).getActionCommand()
						.equalsIgnoreCase("doJumpToView") ) {
					// The user ID comes from the analyzer client's user session, which must be an
					// HYACSBaseSession for this cast to succeed. The same session is also passed
					// to the selector.
					HYAGenericAppDialog myDlg = HYADialogFactory.MakeReportManagerSelect(	SwingUtilities
																										.windowForComponent(this),
																									((HYACSBaseSession) getServiceDispatcher()
																											.getAnalyzerClient()
																											.getUserSession())
																											.getCurrentUser()
																											.getUserID(),
																									getServiceDispatcher()
																											.getAnalyzerClient()
																											.getUserSession());
					myDlg.show();
					if ( myDlg.wasSuccessful() ) {
						HYABaseReportManager propertiesPanel = (HYABaseReportManager) myDlg
								.getContentPanel();
						HYAReportIDwithNames reportIDwithNames = propertiesPanel
								.getSelectedReportIDwithNames();
						// A confirmed dialog with no selection, like a cancel, leaves the property
						// null after the clearing at the top.
						if ( reportIDwithNames != null ) {
							getServiceDispatcher().setProperty(reportIDwithNames);
						}
					}
					myDlg.dispose();
				} else if ( ((JRadioButton) e.getSource()).getActionCommand()
						.equalsIgnoreCase("doOpenReportGroup") ) {
					HYAGenericAppDialog myDlg = HYADialogFactory.MakeReportGroupChooser(SwingUtilities
																										.windowForComponent(this),
																								((HYACSBaseSession) getServiceDispatcher()
																										.getAnalyzerClient()
																										.getUserSession())
																										.getCurrentUser()
																										.getUserID(),
																								getServiceDispatcher()
																										.getAnalyzerClient()
																										.getUserSession(),
																								false);
					// The content panel reference is taken before show and read only after a
					// successful close.
					HYAReportGroupChooserPanel groupChooserPanel = (HYAReportGroupChooserPanel) myDlg
							.getContentPanel();
					myDlg.show();
					if ( myDlg.wasSuccessful() ) {
						// The new ID is built with the XML parser class of the dispatcher's report
						// document, which must be an HYAXMLBase. It then gets the chosen group ID
						// and group name and becomes the dispatcher's property.
						HYAReportIDwithNames reportIDwithNames = new HYAReportIDwithNames(
								((HYAXMLBase) getServiceDispatcher().getReport()
										.getReport()).getXMLParserClass());
						((HYAReportID) reportIDwithNames).setReposGroupID(groupChooserPanel
								.getGroupID());
						reportIDwithNames.setGroupName(groupChooserPanel
								.getGroupName());
						getServiceDispatcher().setProperty(reportIDwithNames);
					}
					myDlg.dispose();
				} else if ( ((JRadioButton) e.getSource()).getActionCommand()
						.equalsIgnoreCase("doDimBrowser") ) {
					HYAFDSubscriptionController controller = new HYAFDSubscriptionController();
					// A report with no data sources gets an error message, and the method returns
					// at once, skipping updateUI. The three values cleared at the top stay null.
					if ( ((HYABaseReport) getServiceDispatcher().getReport()
							.getReport()).listDataSources().size() == 0 ) {
						JOptionPane.showMessageDialog(	this, 
														res.getString("NoDataObjectError"), 
														res.getString("Error"), 
														JOptionPane.ERROR_MESSAGE);
						return;
					}

					// select the data source first
					HYAGenericAppDialog myDlg = HYADialogFactory.MakeSubscriptionControllerSelectDataSourceDialog(null, controller,
																														getServiceDispatcher().getReport().getReport());
					// The same controller instance is passed to both dialogs, each with no parent
					// window, and is queried for both names afterwards.
					myDlg.show();
					if ( myDlg.wasSuccessful() ) {
						// then select the dimension
						myDlg.dispose();
						myDlg = HYADialogFactory.MakeSubscriptionControllerSelectDimensionDialog(	null, controller,
																									getServiceDispatcher().getReport().getReport());
						myDlg.show();
						if ( myDlg.wasSuccessful() ) {
							// Both names are stored only when both dialogs succeed; cancelling
							// either one leaves them null.
							getServiceDispatcher().setDataSourceName(controller.getDataSourceName());
							getServiceDispatcher().setDimensionName(controller.getDimensionSelectionName());
						}
					}
					// This disposes the dimension dialog when the first step succeeded, and the
					// data source dialog otherwise, so each dialog created here is disposed
					// exactly once.
					myDlg.dispose();
				}
				// refresh the panel
				updateUI();
			}
		}
	}

	/**
	 * Returns the dispatcher edited in place, the same object getServiceDispatcher returns; onOK
	 * writes into it and its button directly.
	 */
	public Object getContent() {
		return mServiceDispatcher;
	}
	
	/**
	 * Commits the caption's font, colour and text to the service button and the transparency
	 * choice to the dispatcher. Only when changeDisplayType is selected does it map the combo text
	 * to a chart command. Otherwise the button keeps the command set by the last radio click, or
	 * the one it had when the panel opened. It never rejects input and always returns true.
	 */
	public boolean onOK() {
		// update the caption textfield
		getServiceButton().setFont(caption.getFont());
		getServiceButton().setForeground(caption.getForeground());
		// Text is copied exactly as typed, so an empty caption gives the button empty text.
		getServiceButton().setText(caption.getText());

		// set the transparency option
		getServiceDispatcher().setOpaque(!transparencyCheckBox.isSelected());

		// check to see if the user modified display types
		if ( changeDisplayType.isSelected() ) {
			// get the selected item from the combo (it is either one of the specified service types or some other type)
			String selectedItem = (String) displayTypeComboBox
					.getSelectedItem();
			// Matching uses the localized text, ignores case, and tries the branches in the order
			// listed; the pie entry's text, for example, gives "doChartTypePie". If no branch
			// matches, the command stays as actionPerformed left it, which is changeDisplayType's
			// label. selectedItem is non-null as long as the combo keeps the items added at
			// construction, since JComboBox selected the first one.
			if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_SpreadsheetCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypeSpreadSheet");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_ChartCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypeChart");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_BarCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypeBar");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_DefaultCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypeDefault");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_HorizontalCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypeHorzBar");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_AreaCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypeArea");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_LastCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypeLast");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_LineCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypeLine");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_MarksCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypeMarks");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_ParetoCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypePareto");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_PieCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypePie");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_PinboardCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypePinboard");
			} else if ( selectedItem.equalsIgnoreCase(res
					.getString("Change_to_QuadCboItem")) ) {
				getServiceButton().setActionCommand("doChartTypeQuad");
			}
		}
		// always accept
		return true;
	}
}
