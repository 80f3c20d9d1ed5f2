package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.ColorComboBox;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Panel with the cell, gridline, border and banding settings of a cell
 * format.
 */
public class CellBorderPanel extends BaseDialogPanel {

	// Resource strings for this panel
	public static ResourceCatalog strings = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.formatDataCellTabPanelBundle);

	/**
	 * In order: this panel, then cellPanel, gridlinesPanel, borderPanel, bandingPanel and
	 * bandingSpacerPanel.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	GridBagLayout gridBagLayout6 = new GridBagLayout();

	/**
	 * Assigned in buildLayout for the cell, gridlines, border and banding panels, in that order.
	 * They are null until then.
	 */
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	TitledBorder titledBorder3;
	TitledBorder titledBorder4;

	// Container Panels
	JPanel cellPanel = new JPanel();
	JPanel gridlinesPanel = new JPanel();
	JPanel borderPanel = new JPanel();
	JPanel bandingSpacerPanel = new JPanel();
	JPanel bandingPanel = new JPanel();

	// Labels
	JLabel heightLbl = new JLabel();
	JLabel widthLbl = new JLabel();
	JLabel colorLbl = new JLabel();
	JLabel gridlinesWeightLbl = new JLabel();
	JLabel styleLbl = new JLabel();
	JLabel borderWeightLbl = new JLabel();
	JLabel gridlinesColorLbl = new JLabel();
	JLabel bandingExLbl = new JLabel();
	JLabel bandingColorLbl = new JLabel();

	// Combo Boxes
	ColorComboBox colorCbo = new ColorComboBox();
	JComboBox widthCbo = new JComboBox();
	JComboBox heightCbo = new JComboBox();
	JComboBox bandingColorCbo = new JComboBox();
	JComboBox styleCbo = new JComboBox();
	JComboBox gridlinesWeightCbo = new JComboBox();
	JComboBox borderColorCbo = new JComboBox();
	JComboBox borderWeightCbo = new JComboBox();

	// Text Boxes
	JTextField widthNumberTxt = new JTextField();
	JTextField heightNumberTxt = new JTextField();

	// Check Boxes
	JCheckBox gridlinesEnableChkB = new JCheckBox();
	JCheckBox borderEnableChkB = new JCheckBox();

	// Button Group and Radio Buttons
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JRadioButton rowRB = new JRadioButton();
	JRadioButton columnRB = new JRadioButton();

	JTextArea jTextArea1 = new JTextArea();

	// Initial FormatDataPanel value
	FormatDataPanel m_Main = null;

	// Set if the constructor with the FormatDataPanel is used
	boolean m_bParentInit = false;

	/**
	 * Constructor 1
	 * 
	 */
	public CellBorderPanel() {
		// Exceptions are only printed, so the panel can end up partly laid out.
		try {
			initComponents();
			buildLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor 2
	 */
	public CellBorderPanel(Object main) {
		// initComponents clears the parent flag first. The flag becomes true only when main is a
		// FormatDataPanel and buildLayout finished without throwing. Otherwise applyColor does
		// nothing.
		try {
			initComponents();
			buildLayout();

			// If the paramenter is not null and an instance of FormatDataPanel
			if (main != null && main instanceof FormatDataPanel) {
				// Assign the input to the global member
				this.m_Main = (FormatDataPanel) main;

				// Call the setParentInit method to set a global variable
				// signaling the constructor was instantiated with the
				// FormatDataPanel parameter
				this.setParentInit(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize components
	 * 
	 */
	protected void initComponents() {
		// Call this method to initialize the global variable m_bParentInit to
		// false
		// This global variable m_bParentInit is set to true if the constructore
		// with
		// the FormatDataPanel parameter is used to initialize the parent panel
		this.setParentInit(false);
	}

	/**
	 * Accessor getMain(). Returns a reference to the member component m_Main
	 * set by the constructor with the FormatDataPanel parameter.
	 */
	protected FormatDataPanel getMain() {
		// Null unless the FormatDataPanel constructor succeeded, so check isParentInit() before
		// using it.
		return this.m_Main;
	}

	/**
	 * Accessor setParentInit(). Sets the global boolean indicating that the
	 * constructor was instantiated with the FormatDataPanel "main" parameter
	 */
	protected void setParentInit(boolean b) {
		this.m_bParentInit = b;
	}

	/**
	 * Accessor isParentInit(). Boolean indicating the constructor was
	 * instantiated with the FormatDataPanel "main" parameter.
	 */
	protected boolean isParentInit() {
		// In this class the flag turns true only in the same step that assigns m_Main.
		return this.m_bParentInit;
	}

	/**
	 * Builds the layout; invoked by the constructors.
	 * 
	 * @throws java.lang.Exception
	 */
	private void buildLayout() throws Exception {

		// Init titled Borders
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), strings
				.getString("Cell"));
		// All four borders use the same etched highlight and shadow colors. Only the titles
		// differ.
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), strings
				.getString("Gridlines"));

		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), strings
				.getString("Border"));

		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), strings
				.getString("Banding"));

		// Main
		this.setLayout(gridBagLayout1);
		// Cell
		cellPanel.setLayout(gridBagLayout2);
		// Grid Lines
		gridlinesPanel.setLayout(gridBagLayout3);
		// Border
		borderPanel.setLayout(gridBagLayout4);
		heightLbl.setText(strings.getString("Height_"));
		widthLbl.setText(strings.getString("Width_"));
		colorLbl.setText(strings.getString("Color_"));
		// The "Weight_" and "Color_" keys are shared by several labels, so one translation changes
		// all of them.
		gridlinesWeightLbl.setText(strings.getString("Weight_"));
		styleLbl.setText(strings.getString("Style_"));
		borderWeightLbl.setText(strings.getString("Weight_"));
		// This label is placed in borderPanel, above borderColorCbo.
		gridlinesColorLbl.setText(strings.getString("Color_"));
		cellPanel.setBorder(titledBorder1);
		gridlinesPanel.setBorder(titledBorder2);
		borderPanel.setBorder(titledBorder3);
		bandingSpacerPanel.setLayout(gridBagLayout6);

		bandingPanel.setLayout(gridBagLayout5);
		bandingExLbl.setText(strings.getString("Banding_Example_"));
		bandingColorLbl.setText(strings.getString("Color_"));
		bandingPanel.setBorder(titledBorder4);
		// Both number fields start at "2".
		widthNumberTxt.setText("2");
		heightNumberTxt.setText("2");
		gridlinesEnableChkB.setText(strings.getString("Enable"));
		borderEnableChkB.setText(strings.getString("Enable"));
		rowRB.setText(strings.getString("Row"));
		columnRB.setText(strings.getString("Column"));
		buttonGroup1.add(rowRB);
		buttonGroup1.add(columnRB);
		jTextArea1.setText("Banding example goes here");

		//
		// Grid-lines
		//
		this.add(gridlinesPanel, new GridBagConstraints(2, 0, 1, 1, 0.28, 0.6,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 10, 0, 0), 0, 0));
		// gridlinesPanel sits in column 2 of this panel. Its rows are: 0 enable box, 1 style
		// label, 2 style combo, 3 weight label, 4 weight combo. gridy alone sets the position, not
		// the order of the add calls. The 30-pixel bottom inset under the check box spaces it from
		// the settings.
		gridlinesPanel.add(styleLbl, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		gridlinesPanel.add(gridlinesEnableChkB, new GridBagConstraints(0, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 30, 0), 0, 0));
		gridlinesPanel.add(styleCbo, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		gridlinesPanel.add(gridlinesWeightLbl, new GridBagConstraints(0, 3, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		gridlinesPanel.add(gridlinesWeightCbo, new GridBagConstraints(0, 4, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));

		//
		// Border
		//
		this.add(borderPanel, new GridBagConstraints(3, 0, 1, 1, 0.28, 0.6,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 10, 0, 10), 0, 0));
		// borderPanel sits in column 3 and uses the same rows: enable box, color label, color
		// combo, weight label, weight combo.
		borderPanel.add(gridlinesColorLbl, new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		borderPanel.add(borderColorCbo, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		borderPanel.add(borderEnableChkB, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 30, 0), 0, 0));
		borderPanel.add(borderWeightLbl, new GridBagConstraints(0, 3, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		borderPanel.add(borderWeightCbo, new GridBagConstraints(0, 4, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));

		//
		// Spacer for Banding
		//
		this.add(bandingSpacerPanel, new GridBagConstraints(1, 1, 2, 1, 1.0,
				0.4, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 10, 0, 10), 0, 0));

		//
		// Banding
		//
		bandingSpacerPanel.add(bandingPanel, new GridBagConstraints(0, 0, 3, 1,
				1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The banding spacer fills columns 1 and 2 of row 1, with weighty 0.4 against 0.6 for the
		// top row. Of 100 extra pixels, 60 go to the top row and 40 to banding. Inside
		// bandingPanel, column 0 holds row, column, color label (row 2) and color combo (row 4),
		// leaving row 3 empty. Column 1 holds the example label, with jTextArea1 spanning rows 1
		// to 4 beneath it.
		bandingPanel.add(bandingColorLbl, new GridBagConstraints(0, 2, 1, 1,
				0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		bandingPanel.add(rowRB, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0));
		bandingPanel.add(columnRB, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0));
		bandingPanel.add(bandingExLbl, new GridBagConstraints(1, 0, 1, 1, 0.5,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		bandingPanel.add(jTextArea1, new GridBagConstraints(1, 1, 1, 4, 0.66,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 10, 0, 10), 0, 0));
		bandingPanel.add(bandingColorCbo, new GridBagConstraints(0, 4, 1, 1,
				0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));

		//
		// Cell panel
		//
		this.add(cellPanel, new GridBagConstraints(1, 0, 1, 1, 0.44, 0.6,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 10, 0, 0), 0, 0));
		// cellPanel is anchored NORTHWEST in column 1, and nothing uses column 0, so that column
		// takes no width. Its rows are color label and combo (0 and 1), width (2 and 3) and height
		// (4 and 5). Each number field sits in column 2 beside its combo, widened 30 pixels by
		// ipadx.
		cellPanel.add(heightLbl, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 0), 0, 0));
		cellPanel.add(widthLbl, new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 0), 0, 0));
		cellPanel.add(colorLbl, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0), 0, 0));
		cellPanel.add(widthCbo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 0), 0, 0));
		cellPanel.add(colorCbo, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0));
		cellPanel.add(heightCbo, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 0), 0, 0));
		cellPanel.add(heightNumberTxt, new GridBagConstraints(2, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 30, 0));
		cellPanel.add(widthNumberTxt, new GridBagConstraints(2, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 30, 0));

		//
		// Set names
		cellPanel.setName("name_cellPanel");
		// Each widget gets a fixed name that getName() returns. Renaming one breaks any lookup by
		// that name.
		gridlinesPanel.setName("name_gridlinesPanel");
		bandingSpacerPanel.setName("name_bandingSpacerPanel");
		borderPanel.setName("name_borderPanel");
		bandingPanel.setName("name_bandingPanel");
		heightLbl.setName("name_heightLbl");
		colorLbl.setName("name_colorLbl");
		widthLbl.setName("name_widthLbl");
		gridlinesWeightLbl.setName("name_gridlinesWeightLbl");
		bandingExLbl.setName("name_bandingExLbl");
		bandingColorLbl.setName("name_bandingColorLbl");

		//
		// Set names
		colorCbo.setName("name_colorCbo");
		widthCbo.setName("name_widthCbo");
		heightCbo.setName("name_heightCbo");
		bandingColorCbo.setName("name_bandingColorCbo");
		styleCbo.setName("name_styleCbo");
		gridlinesWeightCbo.setName("name_gridlinesWeightCbo");
		borderColorCbo.setName("name_borderColorCbo");
		borderWeightCbo.setName("name_borderWeightCbo");

		//
		// Set names
		widthNumberTxt.setName("name_widthNumberTxt");
		heightNumberTxt.setName("name_heightNumberTxt");

		//
		// Set names
		gridlinesEnableChkB.setName("name_gridlinesEnableChkB");
		borderEnableChkB.setName("name_borderEnableChkB");

		//
		// Set names
		rowRB.setName("name_rowRB");
		columnRB.setName("name_columnRB");

		//
		// Set names
		jTextArea1.setName("jTextArea1");

		//
		// Add Event Handlers
		//
		colorCbo.addActionListener(new ActionListener() {
			// Only colorCbo gets a listener, and every selection change reapplies the color.
			public void actionPerformed(ActionEvent e) {
				onColorChanged(e);
			}
		});
	}

	/**
	 * Color Events and Actions
	 * 
	 * @param event
	 */
	protected void onColorChanged(ActionEvent event) {
		// The color currently chosen in the color combo box
		Color color = (Color) colorCbo.chooseColor();

		// invoke applyColor method
		applyColor(color);
	}

	/**
	 * Apply the input color to the foreground of the parent's negative and
	 * positive data fields
	 * 
	 * @param color
	 */
	protected void applyColor(Color color) {
		// Only when the panel was created with a parent FormatDataPanel
		if (this.isParentInit()) {
			// Apply the color to the Negative and Positive field
			// foreground attributes
			this.getMain().getNegDataField().setForeground(color);
			// The positive and negative fields always get the same color, so any different color
			// set earlier on either one is overwritten.
			this.getMain().getPosDataField().setForeground(color);
		}
	}

	/**
	 * Always accepts, since this panel has no checks of its own.
	 */
	public boolean validateInput() {
		return true;
	}

	public void onOpen() {
	}

	public void onClose() {
	}

	/**
	 * Returns a new Object on each call. It is never null, never equal to an earlier result, and
	 * carries none of the panel's settings.
	 */
	public Object getResult() {
		return new Object();
	}
}
