/*
 * Provides the "general" tab of the chart properties dialog, which edits a shared HYAChartData
 * model: chart type, stacking, 3D and cluster effects, background and plot colors, background
 * image, legend options and the left and right plot margins of axis 2. The constructor lays out
 * the controls in jbInit, appends optional quadrant and bubble entries to the type list, copies
 * the model into the controls with setFields, applies the type-dependent enable rules with
 * setState, and only then wires listeners in setActions. Any control change re-runs setState and
 * marks the model dirty. getFields writes the controls back into the model, and getChartType and
 * getChartTypeIndex translate between combo positions and chart type codes.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.HYAJLabel;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoadGraphicPanel;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinEvent;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Class definition for the General chart data panel.
 */
public class HYAChartGeneralPanel extends HYAAbstractDlgPanel implements ActionListener, KeyListener {
	/**
	 * Field initializers run in textual order, so this bundle must be declared before mQuadString
	 * and mBubbleString, whose initializers read it.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartGeneralPanel");
	/**
	 * These keys are stored under "LABEL" in each ColorChooserAction and compared
	 * case-insensitively to choose which color the chooser edits.
	 */
	private static final String ACTION_PLOT   = "PLOT";
	private static final String ACTION_BACK   = "BACK";
	private static final String ACTION_LEGEND = "LEGEND";

	/**
	 * The model is edited in place; the nested action classes also write colors, the image and the
	 * dirty flag into it directly.
	 */
	HYAChartData mChartData = null;
	/**
	 * Stays -1 until the constructor records the loaded type; getFields later copies the old type
	 * here before storing the new one.
	 */
	int mPreviousChartType = -1;
	/**
	 * In sample mode setState disables only the type combo and skips every per-type rule.
	 */
	boolean mSample = false;
	/**
	 * Decides what combo index 11 means in getChartType and which index type 17 maps to in
	 * getChartTypeIndex.
	 */
	boolean mIsQuadAvailable = false;
	boolean mIsBubbleAvailable = false;
	/**
	 * Optional type entries appended to the end of the type list by the constructor when their
	 * flags are set.
	 */
	String mQuadString	=  res.getString("Quadrant_Label");
	String mBubbleString = res.getString("Bubble_Label");


	JPanel pnlEffects 		= new JPanel();
	JPanel pnlBackground 	= new JPanel();
	JPanel pnlLegend 		= new JPanel();
	JPanel pnlLayout		= new JPanel();
	JLabel lblStacked 		= new JLabel();
	JLabel lblBackColor 	= new JLabel();
	JLabel lblPlotColor 	= new JLabel();
	JLabel lblChartType 	= new JLabel();
	HYAJLabel lblLegendFontPreview	= new HYAJLabel();
	JLabel lblLegendColorPreview = new JLabel();
	JLabel lblPosition 		= new JLabel();
	JLabel lblLeftMargin	= new JLabel();
	JLabel lblRightMargin	= new JLabel();
	JButton btnBackColor 	= new JButton();
	JButton btnPlotColor 	= new JButton();
	JButton btnImage 		= new JButton();

	JButton btnLegendFont	= new JButton();
	JButton btnLegendColor	= new JButton();

	/**
	 * Positions in this list must stay aligned with the index-to-type switches in getChartType and
	 * getChartTypeIndex.
	 */
	JComboBox cbType 		= new JComboBox(new DefaultComboBoxModel(HYAChartData.aTypes));
	/**
	 * The selected index is stored as the model's stacked value; setState removes and re-adds the
	 * third entry, aStackTypes[2], depending on the type.
	 */
	JComboBox cbStacked 	= new JComboBox(new DefaultComboBoxModel(HYAChartData.aStackTypes));
	JComboBox cbLegendPosition	= new JComboBox(new DefaultComboBoxModel(HYAChartData.aLocations));

	JCheckBox cx3D 			= new JCheckBox();
	JCheckBox cxCluster 	= new JCheckBox();

	JCheckBox cxAntiAlias 	= new JCheckBox();
	JCheckBox cxShowLegend	= new JCheckBox();
	JCheckBox cxShowZAxisLabels = new JCheckBox();

	/**
	 * Each group has its members enabled or disabled together: the legend group follows the
	 * show-legend checkbox, and the margin group is disabled for type 3.
	 */
	HYAComponentGroup legendGroup = new HYAComponentGroup(null, true, true);
	HYAComponentGroup marginGroup = new HYAComponentGroup(null, true, true);

	/** Text field for the left margin. */
	HYANumericField txtLeftMargin = new HYANumericField(0, 3,100);
	/** Spinner for the left margin field. */
	HYASpinner spinnerLeft = new HYASpinner(txtLeftMargin);

	/** Text field for the right margin. */
	HYANumericField txtRightMargin = new HYANumericField(0, 3,100);
	/** Spinner for the right margin field. */
	HYASpinner spinnerRight = new HYASpinner(txtRightMargin);


	/**
	 * Constructor for the panel to set the general options of the chart.
	 *
	 * @param aChartData instance of the chart document.
	 */
	public HYAChartGeneralPanel(HYAChartData aChartData, boolean isSample,
								boolean isQuadAvailable, boolean isBubbleAvailable) {
		// The flags and the model must be stored before setFields and setState, which read them.
		mSample = isSample;
		mChartData = aChartData;
		mIsQuadAvailable = isQuadAvailable;
		mIsBubbleAvailable = isBubbleAvailable;
		// A failure while building the UI is only logged, so construction continues with whatever
		// layout was completed.
		try {
			jbInit();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		// The getIndexOf check keeps the entry from being added twice. getChartType expects
		// quadrant at index 11, and bubble (type 17) at index 12, or at index 11 when quadrant is
		// absent.
		if(mIsQuadAvailable &&
		   ((DefaultComboBoxModel) cbType.getModel()).getIndexOf(mQuadString) < 0) {
			((DefaultComboBoxModel) cbType.getModel()).addElement(mQuadString);
		}
		if(mIsBubbleAvailable &&
		   ((DefaultComboBoxModel) cbType.getModel()).getIndexOf(mBubbleString) < 0) {
			((DefaultComboBoxModel) cbType.getModel()).addElement(mBubbleString);
		}
		// Order matters: the controls are loaded before the rules that read them run, and
		// listeners are attached last. As a result, the setSelectedIndex calls in setFields and
		// setState do not fire actionPerformed or DirtyDataAction.
		setFields();
		setState(mChartData.getChartType());
		// Records the loaded type so getPreviousChartType has a value even if getFields is never
		// called.
		mPreviousChartType = mChartData.getChartType();
		setActions();
	}

	/**
	 * Method to initialize the GUI components of the panel.
	 */
	void jbInit() throws Exception{
		// Names the help topic shown for this tab.
		this.setHelpContext("general_tab_chart_properties.htm");
		// Layout
		this.setLayout(new GridBagLayout());
		pnlEffects.setLayout(new GridBagLayout());
		pnlEffects.setBorder(BorderFactory.createTitledBorder(res.getString("EffectsBorderTitle")));
		pnlBackground.setLayout(new GridBagLayout());
		pnlBackground.setBorder(BorderFactory.createTitledBorder(res.getString("BackgroundBorderTitle")));
		// Gives the background box a fixed preferred size so the row it shares with the legend box
		// keeps its proportions.
		pnlBackground.setPreferredSize(new Dimension(150, 150));

		// Labels
		lblStacked.setText(res.getString("Stacked_Label"));
		// The swatch labels must be opaque for their background to paint. Each swatch's background
		// color is the working copy that getFields reads back into the model.
		lblBackColor.setBackground(Color.white);
		lblBackColor.setBorder(BorderFactory.createEtchedBorder());
		lblBackColor.setOpaque(true);
		lblPlotColor.setOpaque(true);
		lblPlotColor.setBorder(BorderFactory.createEtchedBorder());
		lblPlotColor.setBackground(Color.white);
		lblChartType.setText(res.getString("Chart_type_Label"));

		//Legend Area
		pnlLegend.setLayout(new GridBagLayout());
		pnlLegend.setBorder(BorderFactory.createTitledBorder(res.getString("LegendBorderTitle")));
		lblLegendFontPreview.setBackground(Color.white);
		lblLegendFontPreview.setBorder(BorderFactory.createEtchedBorder());
		lblLegendFontPreview.setOpaque(true);
		lblLegendFontPreview.setHorizontalAlignment(SwingConstants.CENTER);
		lblLegendFontPreview.setHorizontalTextPosition(SwingConstants.CENTER);
		lblLegendFontPreview.setText(res.getString("LegendFontPreviewText"));
		// Fixed preview size keeps the legend box from resizing when a larger font is applied to
		// the preview text.
		lblLegendFontPreview.setPreferredSize(new Dimension(34,24));
		lblLegendColorPreview.setOpaque(true);
		lblLegendColorPreview.setBorder(BorderFactory.createEtchedBorder());
		lblLegendColorPreview.setBackground(Color.white);
		lblPosition.setText(res.getString("Position_Label"));

		pnlLayout.setBorder(BorderFactory.createTitledBorder(res.getString("LayoutTitle")));
		pnlLayout.setLayout(new GridBagLayout());

		// Add panels into dialog
		this.add(pnlLayout,new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 30, 20));
		this.add(pnlEffects,new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 30, 20));
		this.add(pnlBackground,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 5, 0), 30, 20));
		this.add(pnlLegend,new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 10), 30, 20));

		// Left column of the layout box: the chart type and stacked combos, stacked vertically.
		JPanel tmp = new JPanel(new GridBagLayout());
		tmp.add(lblChartType,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 10), 30, 0));
		tmp.add(cbType,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
		tmp.add(lblStacked,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 10), 30, 0));
		tmp.add(cbStacked,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
		// An empty label with weight 1.0 in both directions absorbs the leftover space, so the
		// controls above stay packed at the top left; the same filler is used in each sub-panel
		// below.
		tmp.add(new JLabel(), new GridBagConstraints(0,4,1, 1, 1.0, 1.0
				  , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));

		// Right column of the layout box: the left and right margin spinners with their labels,
		// whose text setState changes per type.
		JPanel tmp2 = new JPanel(new GridBagLayout());
		tmp2.add(lblLeftMargin, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 10), 30, 0));
		tmp2.add(spinnerLeft,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));

		tmp2.add(lblRightMargin, new GridBagConstraints(0, 2,1, 1, 0.0, 0.0
				  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 10), 30, 0));
		tmp2.add(spinnerRight,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
		tmp2.add(new JLabel(), new GridBagConstraints(0,4,1, 1, 1.0, 1.0
				  , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));

		// Equal 0.5 weights split the box width between the two columns.
		pnlLayout.add(tmp, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlLayout.add(tmp2, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlLayout.add(new JLabel(), new GridBagConstraints(0,1,2, 1, 0.0, 1.0
				  , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		//EFFECTS
		JPanel p3D = new JPanel(new GridBagLayout());
		JPanel p3D2 = new JPanel(new GridBagLayout());
		p3D.add(cx3D, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
		p3D.add(cxAntiAlias,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
		p3D.add(new JLabel(), new GridBagConstraints(0,2,2, 1, 1.0, 1.0
				  , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));

		p3D2.add(cxCluster, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 10), 0, 0));
		p3D2.add(cxShowZAxisLabels, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 10, 10), 0, 0));
		p3D2.add(new JLabel(), new GridBagConstraints(0,2,2, 1, 1.0, 1.0
				  , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));

		pnlEffects.add(p3D, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlEffects.add(p3D2, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlEffects.add(new JLabel(), new GridBagConstraints(0,1,2, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		//BACKGROUND
		pnlBackground.add(lblBackColor,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 30, 20));
		pnlBackground.add(lblPlotColor, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 30, 20));
		pnlBackground.add(btnBackColor,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
		pnlBackground.add(btnPlotColor, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
		pnlBackground.add(btnImage,new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
		pnlBackground.add(new JLabel(),new GridBagConstraints(0,3,2, 1, 1.0, 1.0
				  ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));

		//LEGEND
		pnlLegend.add(btnLegendColor,new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 10), 0, 0));
		pnlLegend.add(btnLegendFont,new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 10), 0, 0));
		// Show-legend spans the top row; the position, color and font controls below it are
		// indented and belong to legendGroup.
		pnlLegend.add(cxShowLegend,new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 10), 0, 0));
		pnlLegend.add(lblPosition,new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 3, 10), 30, 0));
		pnlLegend.add(cbLegendPosition,new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 3, 10), 0, 0));

		pnlLegend.add(lblLegendColorPreview, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 3, 10), 30, 20));
		pnlLegend.add(lblLegendFontPreview,new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 3, 10), 0, 0));
		pnlLegend.add(new JLabel(),new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
				  , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));

		// Group membership drives setState: these legend controls follow cxShowLegend, and the
		// margin spinners and labels are disabled together for type 3.
		legendGroup.addComponent(btnLegendFont);
		legendGroup.addComponent(cbLegendPosition);
		legendGroup.addComponent(lblLegendFontPreview);
		legendGroup.addComponent(btnLegendColor);
		legendGroup.addComponent(lblPosition);
		marginGroup.addComponent(spinnerLeft);
		marginGroup.addComponent(lblLeftMargin);
		marginGroup.addComponent(spinnerRight);
		marginGroup.addComponent(lblRightMargin);

		// Component names
		pnlEffects.setName("name_pnlEffects");
		pnlBackground.setName("name_pnlBackground");
		pnlLegend.setName("name_pnlLegend");
		pnlLayout.setName("name_pnlLayout");
		lblStacked.setName("name_lblStacked");
		lblBackColor.setName("name_lblBackColor");
		lblPlotColor.setName("name_lblPlotColor");
		lblChartType.setName("name_lblChartType");
		lblLegendFontPreview.setName("name_lblLegendFontPreview");
		lblLegendColorPreview.setName("name_lblLegendColorPreview");
		lblPosition.setName("name_lblPosition");
		lblLeftMargin.setName("name_lblLeftMargin");
		lblRightMargin.setName("name_lblRightMargin");
		btnBackColor.setName("name_btnBackColor");
		btnPlotColor.setName("name_btnPlotColor");
		btnImage.setName("name_btnImage");
		btnLegendFont.setName("name_btnLegendFont");
		btnLegendColor.setName("name_btnLegendColor");
		cbType.setName("name_cbType");
		cbStacked.setName("name_cbStacked");
		cbLegendPosition.setName("name_cbLegendPosition");
		cx3D.setName("name_cx3D");
		cxCluster.setName("name_cxCluster");
		cxAntiAlias.setName("name_cxAntiAlias");
		cxShowLegend.setName("name_cxShowLegend");
		cxShowZAxisLabels.setName("name_cxShowZAxisLabels");
		txtLeftMargin.setName("name_txtLeftMargin");
		spinnerLeft.setName("spinnerLeft");
		txtRightMargin.setName("name_txtRightMargin");
		spinnerRight.setName("name_spinnerRight");
	}

	/**
	 * Set the actions associated with the controls in the panel.
	 */
	public void setActions() {
		   // Every color button gets its own ColorChooserAction carrying a key, so a single action
		   // class serves the background, plot and legend swatches.
		   btnBackColor.setAction(new ColorChooserAction(this, res.getString(
					  "Background_Color_BtnText"), ACTION_BACK));
		   btnPlotColor.setAction(new ColorChooserAction(this, res.getString(
					  "Plot_Area_Color_BtnText"), ACTION_PLOT));
		  btnLegendColor.setAction(new ColorChooserAction(this, res.getString(
				"Color_BtnText"), ACTION_LEGEND));
		  // The font action edits the legend label object held by the model and updates the
		  // preview label it shows.
		  btnLegendFont.setAction(new EditFontPropertiesAction(this,
					  res.getString("Font_BtnText"), lblLegendFontPreview, mChartData.getLegendLabel()));
		  btnImage.setAction(new ImageChooserAction(this));
		  // The panel itself listens for type changes so that setState re-applies the rules for
		  // the newly selected type.
		  cbType.addActionListener(this);

		  // One shared DirtyDataAction is used because every one of these controls feeds the
		  // setState rules (3D, stacking, cluster and show-legend) and must mark the model dirty.
		  DirtyDataAction act = new DirtyDataAction(this);
		  cx3D.setAction(act);
		  cxCluster.setAction(act);
		  cxAntiAlias.setAction(act);
		  cxShowLegend.setAction(act);
		  cbLegendPosition.setAction(act);
		  cbStacked.setAction(act);
		  cxShowZAxisLabels.setAction(act);
		  //spinners
		  txtLeftMargin.addKeyListener(this);
		  spinnerLeft.addSpinListener(new MySpinListener(0,100));
		  txtRightMargin.addKeyListener(this);
		  spinnerRight.addSpinListener(new MySpinListener(0,100));

		  // labels
		  cx3D.setText(res.getString("3DCxText"));
		  cxCluster.setText(res.getString("Cluster_Z_Axis_CxText"));
		  cxAntiAlias.setText(res.getString("AntiAlias_CxText"));
		  btnLegendFont.setText(res.getString("Font_BtnText"));
		  btnLegendColor.setText(res.getString("Color_BtnText"));
		  cxShowLegend.setText(res.getString("Show_LegendCxText"));
		  cxShowZAxisLabels.setText(res.getString("ZAxisLabel"));
	}

	/**
	 * Method to add a single ActionListener to the chart type combo box.
	 *
	 * @param l Single instance of the ActionListener added.
	 */
	public void addActionListener(ActionListener l){
		// External listeners are added after the panel's own listener, so they are also notified
		// when the chart type selection changes.
		cbType.addActionListener(l);
	}

	/**
	 * Method to set the fields upon initialization of the panel.
	 */
	public void setFields() {
		// Copies the model into the controls; it is run once by the constructor before any
		// listeners are attached.
		cx3D.setSelected(mChartData.is3D());
		cxCluster.setSelected(mChartData.isCluster());
		cxAntiAlias.setSelected(mChartData.isAntiAliased());
		lblBackColor.setBackground(mChartData.getBackColor());
		lblPlotColor.setBackground(mChartData.getPlotColor());
		// A stored stacked value outside the list falls back to index 0 and clears stacking in the
		// model; for example, a value of 3 with three entries selects index 0.
		if (mChartData.getStackedValue() < cbStacked.getModel().getSize()) {
			cbStacked.setSelectedIndex(mChartData.getStackedValue());
		} else {
			cbStacked.setSelectedIndex(0);
			mChartData.setStacked(false);
		}

		// Converts the stored type code to a list position; codes missing from getChartTypeIndex
		// select index 0.
		cbType.setSelectedIndex(getChartTypeIndex(mChartData.getChartType()));

		cxShowLegend.setSelected(mChartData.isLegendVisible());
		// The stored legend location is used directly as a list index into aLocations.
		cbLegendPosition.setSelectedIndex(mChartData.getLegendLoc());

		lblLegendColorPreview.setBackground(mChartData.getLegendBGColor());
		lblLegendFontPreview.setFont(mChartData.getLegendLabel().getFont());
		lblLegendFontPreview.setForeground(mChartData.getLegendLabel().getColor());

		// Both margins come from axis 2, the same axis getFields writes them back to.
		txtLeftMargin.setText("" + mChartData.getAxis(2).getLeftPlotMargin());
		txtRightMargin.setText("" + mChartData.getAxis(2).
				getRightPlotMargin());

		cxShowZAxisLabels.setSelected(mChartData.isShowZLabels());
		// Clears the dirty flag after loading so the panel opens with the model counted as
		// unchanged.
		mChartData.setDirtyFlag(false);
	}

	/**
	 * Method to get the fields set and validated when the OK button is pressed.
	 */
	public void getFields() {
		// Writes every control back into the model.
		mChartData.setChart3D(cx3D.isSelected());
		mChartData.setClustered(cxCluster.isSelected());
		mChartData.setAntiAlias(cxAntiAlias.isSelected());
		mChartData.setBackColor(lblBackColor.getBackground());
		mChartData.setPlotColor(lblPlotColor.getBackground());

		mChartData.setStackedValue(cbStacked.getSelectedIndex());
		// The current type is saved before being overwritten, so getPreviousChartType reports the
		// type in effect before this edit.
		mPreviousChartType = mChartData.getChartType();
		mChartData.setChartType(getChartType(cbType.getSelectedIndex()));

		// Must run after setChartType, because it reads the new type to decide how each series
		// type is reset.
		verifySeriesTypes();

		mChartData.setLegendVisible(cxShowLegend.isSelected());
		mChartData.setLegendLoc(cbLegendPosition.getSelectedIndex());
		mChartData.setLegendBGColor(lblLegendColorPreview.getBackground());

		// Set the left-right plot margins.
		if(txtLeftMargin.getText().trim().length() != 0) {
			mChartData.getAxis(2).setLeftPlotMargin(
					Integer.parseInt(txtLeftMargin.getText()));
		} else {
			// an empty field means a margin of 0
			mChartData.getAxis(2).setLeftPlotMargin(0);
			txtLeftMargin.setText("0");
		}

		if(txtRightMargin.getText().trim().length() != 0) {
			mChartData.getAxis(2).setRightPlotMargin(
					Integer.parseInt(txtRightMargin.getText()));
		} else {
			// an empty field means a margin of 0
			mChartData.getAxis(2).setRightPlotMargin(0);
			txtRightMargin.setText("0");
		}
		mChartData.setShowZLabels(cxShowZAxisLabels.isSelected());
	}

	/**
	 * Method to get the previous chart type.
	 *
	 * @return The previous chart type.
	 */
	public int getPreviousChartType() {
		return mPreviousChartType;
	}

	/**
	 * Method to get the chart type from the combo box list of values.
	 *
	 * @param index Value from the combo box selection.
	 */
	public int getChartType(int index) {
		// Maps a combo position to a chart type code; any position outside 0 to 12 yields type 1.
		// For example, index 6 gives type 20 and index 2 gives type 12.
		int aType = 1;
		switch(index) {
		  case 0:
			  aType = 1;
			  break;
		  case 1:
			  aType = 2;
			  break;
		  case 2:
 			  aType = 12;
 			  break;
		  case 3:
			  aType = 3;
			  break;
		  case 4:
			  aType = 5;
			  break;
		  case 5:
			  aType = 13;
			  break;
		  case 6:
			  aType = 20;
			  break;
		  case 7:
			  aType = 8;
			  break;
		  case 8:
			  aType = 14;
			  break;
		  case 9:
			  aType = 7;
			  break;
		  case 10:
			  aType = 23;
			  break;
		  case 11:
			  // Index 11 is the quadrant entry (type 4) when it was added; otherwise the bubble
			  // entry has moved up to 11 and maps to type 17.
			  if(mIsQuadAvailable) {
				 aType = 4;
			  } else {
				  aType = 17;
			  }
			  break;
		  case 12:
			  aType = 17;
			  break;
		  default:
			  aType = 1;
			  break;
		}
		return aType;
	}

	/**
	 * Method to get the combo box index for a chart type.
	 */
	public int getChartTypeIndex(int type) {
		// Inverse of getChartType; codes without a case, such as 6 or 9, map to index 0.
		int indx = 0;
		switch(type) {
		  case 1:
			  indx = 0;
			  break;
		  case 2:
			  indx = 1;
			  break;
		  case 3:
			  indx = 3;
			  break;
		  case 4:
			  indx = 11;
			  break;
		  case 5:
			  indx = 4;
			  break;
		  case 7:
			  indx = 9;
			  break;
		  case 8:
			  indx = 7;
			  break;
		  case 12:
 		  		indx = 2;
 		  		break;
		  case 13:
			  indx = 5;
			  break;
		  case 14:
			  indx = 8;
			  break;
		  case 17:
			  // Type 17 is at index 12 when quadrant occupies index 11, and at index 11 otherwise.
			  if(mIsQuadAvailable) {
				  indx = 12;
			  } else{
				  indx = 11;
			  }
			  break;
		  case 20:
			  indx = 6;
			  break;
		  case 23:
			  indx = 10;
			  break;
		  default:
			  indx = 0;
			  break;
		}
		return indx;
	}

	/**
	 * Method to get the selected chart type.
	 *
	 * @return The chart type value of the selected index.
	 */
	public int getSelectedChartType() {
		// Returns the type code for the current selection, which may not yet be stored in the
		// model.
		return getChartType(cbType.getSelectedIndex());
	}

	/**
	 * This method verifies series type in relation to the specified chart types
	 * specified in this panel.
	 */
	public void verifySeriesTypes() {
		// For types 2, 5, 12 and 13, every series takes the chart's own type; for example, with
		// three series and type 5, each series becomes 5. Type 7 leaves the series types
		// untouched, and every other type resets each series to type 1.
		switch(mChartData.getChartType()){
			case 2:
			case 5:
			case 12:
			case 13:
				for(int count = 0; count < mChartData.getSeriesCount(); count++){
					mChartData.setSeriesType(count, mChartData.getChartType());
				}
				break;
			case 7:
				break;
			default:
				for(int count = 0; count < mChartData.getSeriesCount(); count++){
					mChartData.setSeriesType(count, 1);
				}
				break;
		}
	}

	/**
	 * Sets the enabled states of all the components depending upon the settings.
	 */
	public void setState(int type) {

		// Everything is re-enabled first so that disables from an earlier type do not persist; the
		// rules below then disable only what the current type forbids.
		enableAll(this);

		// Sample mode locks the chart type, shows plain left and right margin labels, and returns
		// before any per-type rule.
		if(mSample) {
		  cbType.setEnabled(false);
		  lblLeftMargin.setText(res.getString("LeftMargin"));
		  lblRightMargin.setText(res.getString("RightMargin"));
		  return;
		}

		// The legend controls are usable only while the legend is shown.
		legendGroup.setEnabled(cxShowLegend.isSelected());

		switch(type) {
		  case 1:
		  case 7:
		  case 20:
			  // For types 1, 7 and 20, cluster is allowed only with 3D on and no stacking (index
			  // 0), and it is cleared when not allowed. The Z-axis labels checkbox is then allowed
			  // and kept selected only while cluster is both selected and enabled.
			  cxCluster.setEnabled(cx3D.isSelected() &&
				 					   cbStacked.getSelectedIndex() == 0);
			  cxCluster.setSelected(cx3D.isSelected() &&
									cbStacked.getSelectedIndex() == 0 &&
									cxCluster.isSelected());

			  cxShowZAxisLabels.setEnabled(cxCluster.isSelected() && cxCluster.isEnabled());
			  cxShowZAxisLabels.setSelected(cxCluster.isSelected() &&
					 cxCluster.isEnabled() && cxShowZAxisLabels.isSelected());

			  // Type 7 offers only the first two stacked options. If the third is selected, the
			  // selection is reset to 0 before the entry is removed; for example, size 3 with
			  // index 2 selected becomes index 0 with size 2. Other types re-append the entry when
			  // it is missing.
			  if(type == 7) {
			  	if(((DefaultComboBoxModel)cbStacked.getModel()).getSize() > 2) {
					if(cbStacked.getSelectedIndex() > 1) {
						cbStacked.setSelectedIndex(0);
					}
			 		((DefaultComboBoxModel)cbStacked.getModel()).removeElement(HYAChartData.aStackTypes[2]);
			  	}
			  } else {
				  if(((DefaultComboBoxModel)cbStacked.getModel()).getSize() <= 2) {
			 		((DefaultComboBoxModel)cbStacked.getModel()).addElement(HYAChartData.aStackTypes[2]);
				  }
			  }
			  break;
		  // These types turn cluster and Z-axis labels off and lock all three effect controls; the
		  // stacked selection itself is left as it is.
		  case 2:
		  case 5:
		  case 8:
		  case 12:
		  case 13:
			  cxCluster.setSelected(false);
			  cxShowZAxisLabels.setSelected(false);
			  cbStacked.setEnabled(false);
			  cxCluster.setEnabled(false);
			  cxShowZAxisLabels.setEnabled(false);
			  break;
		  case 3:
			  // Type 3 locks the legend position when the model has multiple pies, forces no
			  // stacking and no cluster, and disables the margin controls.
			  if(mChartData.isMultiPie()) {
				  cbLegendPosition.setEnabled(false);
			  }
			  cbStacked.setSelectedIndex(0);
			  cxCluster.setSelected(false);
			  cxShowZAxisLabels.setSelected(false);
			  cbStacked.setEnabled(false);
			  cxShowZAxisLabels.setEnabled(false);
			  cxCluster.setEnabled(false);
			  marginGroup.disable();
			  break;
		  // Type 4 turns off and locks 3D, stacking, cluster and Z-axis labels.
		  case 4:
			cx3D.setSelected(false);
			cbStacked.setSelectedIndex(0);
			cxCluster.setSelected(false);
			cxShowZAxisLabels.setSelected(false);
			cx3D.setEnabled(false);
			cbStacked.setEnabled(false);
			cxCluster.setEnabled(false);
			cxShowZAxisLabels.setEnabled(false);
			break;
		  case 14:
			  // Type 14 forces cluster on and locks it; Z-axis labels are kept and allowed only
			  // while 3D is on.
			  if(!cx3D.isSelected()) {
				 cxShowZAxisLabels.setSelected(false);
			  }
			  cbStacked.setSelectedIndex(0);
			  cxCluster.setSelected(true);
			  cbStacked.setEnabled(false);
			  cxCluster.setEnabled(false);
			  cxShowZAxisLabels.setEnabled(cx3D.isSelected());
			  break;
		  // Types 17 and 23 switch off 3D, stacking, cluster and Z-axis labels, and lock all four.
		  case 17:
		  case 23:
			  cx3D.setSelected(false);
			  cbStacked.setSelectedIndex(0);
			  cxCluster.setSelected(false);
			  cxShowZAxisLabels.setSelected(false);
			  cx3D.setEnabled(false);
			  cbStacked.setEnabled(false);
			  cxCluster.setEnabled(false);
			  cxShowZAxisLabels.setEnabled(false);
			  break;
		}

		//Change text of margins
		lblLeftMargin.setText(type == 20 ?
				res.getString("TopMargin") : res.getString("LeftMargin"));
		lblRightMargin.setText(type == 20 ?
				res.getString("BottomMargin") : res.getString("RightMargin"));

	}

	/**
	 * Set the state of all components to enabled inside a given Container.
	 */
	public void enableAll(Component c) {
		// Recurses into children first, then enables the component itself, so every nested
		// control, including those inside groups, ends up enabled.
		if (c instanceof Container) {
			for (int count = 0; count < ((Container) c).getComponentCount(); count++) {
				enableAll(((Container) c).getComponent(count));
			}
		}
		c.setEnabled(true);
	}

	/**
	 * Runs on a type change: re-applies the rules, relays out the panel because labels and the
	 * stacked list may change, and marks the model dirty.
	 */
	public void actionPerformed(ActionEvent e) {
		setState(getChartType(cbType.getSelectedIndex()));
		invalidate();
		validate();
		mChartData.setDirtyFlag(true);
	}

	/**
	 * Every key event in a margin field marks the model dirty; the value itself is read only in
	 * getFields.
	 */
	public void keyPressed(KeyEvent e) {
		handleKeyActions();
	}

	public void keyReleased(KeyEvent e) {
		handleKeyActions();
	}

	public void keyTyped(KeyEvent e) {
		handleKeyActions();
	}

	private void handleKeyActions() {
			mChartData.setDirtyFlag(true);
	}

	/**
	 * Always accepts; this panel performs no validation of its own.
	 */
	public boolean onOK(){
		return true;
	}

	public Object getContent() {
		return this;
	}

	/**
	 * Marks the model dirty before the superclass steps the value within the min and max bounds
	 * given to the constructor.
	 */
	class MySpinListener extends HYAIntSpinListener {
		public MySpinListener(int min, int max) {
			super(min, max);
		}

		public void spinnerSpunUp(HYASpinEvent evt) {
			mChartData.setDirtyFlag(true);
			super.spinnerSpunUp(evt);
		}

		public void spinnerSpunDown(HYASpinEvent evt) {
			mChartData.setDirtyFlag(true);
			super.spinnerSpunDown(evt);
		}

	}

	/**
	 * Helper action class to help with state changes on a data change.
	 */
	public static class DirtyDataAction extends AbstractAction {
			private final HYAChartGeneralPanel panel;

			public DirtyDataAction(HYAChartGeneralPanel panel){
					this.panel = panel;
			}

			public void actionPerformed(ActionEvent e){
					// Re-applies the type rules, because a change to 3D, stacking, cluster or
					// show-legend alters which other controls are allowed.
					panel.setState(panel.getChartType(panel.cbType.getSelectedIndex()));
					panel.mChartData.setDirtyFlag(true);
			}
	}

	/**
	 * Helper class to modify the font used in the chart's legend.
	 */
	private static class EditFontPropertiesAction extends HYAEditFontAction {
		private final HYAChartGeneralPanel panel;
		/**
		 * Constructor for the action.
		 *
		 * @param panel Panel whose chart data is marked dirty.
		 * @param actionName Text on displayed on the action.
		 * @param infoLabel HYAJLabel to get the font and set the new font on.
		 * @param chartlabel HYALabel object to update.
		 */
		public EditFontPropertiesAction(HYAChartGeneralPanel panel, String actionName,
				HYAJLabel infoLabel, HYALabel chartlabel) {
			super(actionName, infoLabel, chartlabel, false);
			this.panel = panel;
		}

		/**
		 * The model is marked dirty only when the font dialog reports success; a cancelled dialog
		 * leaves it clean.
		 */
		public void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
			if (wasSuccessful()) {
				panel.mChartData.setDirtyFlag(true);
			}
		}
	}


	/**
	 * Helper class to choose the background image for the chart.
	 */
	public static class ImageChooserAction extends AbstractAction {
		private final HYAChartGeneralPanel panel;
		/**
		 * Constructor for the action.
		 */
		public ImageChooserAction(HYAChartGeneralPanel panel){
			super( HYAResourceFactory.getBundle(
					"com.brinera.analyzer.gui.dialog.charts.HYAResChartGeneralPanel").getString(
					"Background_Image_BtnText"));
			this.panel = panel;
		}

		/**
		 * Seeds the graphic dialog with the model's current image icon and background mode (null
		 * and 0 when there is no image), then applies the outcome when the dialog succeeds.
		 */
		public void actionPerformed(ActionEvent e) {
		 HYAGenericAppDialog loadGraphic;
		  ImageIcon current = null;
		  int backgroundMode = 0;
		  if(panel.mChartData.getImage() != null) {
			  current = panel.mChartData.getImage().getImageIcon();
		  }
		  if(panel.mChartData.getImage() != null){
				backgroundMode = panel.mChartData.getImage().getBackgroundMode();
		  }

		  loadGraphic = HYADialogFactory.MakeLoadGraphic(null, current,
				backgroundMode);

		  ((HYALoadGraphicPanel) loadGraphic.getContentPanel()).removeTopLeft();
		  loadGraphic.show();
		  if (loadGraphic.wasSuccessful()) {
			  int style = ((HYALoadGraphicPanel)loadGraphic.getContentPanel()).getStyleOption();
			  // A chosen file replaces the image with a new HYApImage built from that file using
			  // the selected style. With no file and no image left in the dialog, the image is
			  // removed; otherwise only the background mode of the existing image is updated.
			  if(((HYALoadGraphicPanel)loadGraphic.getContentPanel()).getFile() != null
					 ) {
				 File aFile = ((HYALoadGraphicPanel)loadGraphic.getContentPanel()).getFile();
				 ((HYALoadGraphicPanel)loadGraphic.getContentPanel()).removeAll();
				 loadGraphic.dispose();
				 // Finalization and garbage collection are requested after the dialog is disposed
				 // and before the new image is built from the file.
				 System.runFinalization();
				 Runtime.getRuntime().runFinalization();
				 Runtime.getRuntime().gc();
				 System.gc();
				 panel.mChartData.setImage(new HYApImage());
				 panel.mChartData.getImage().setImageIcon(aFile);
				 panel.mChartData.getImage().setBackgroundMode(style);
			  } else if (((HYALoadGraphicPanel)loadGraphic.getContentPanel()).getImage() == null){
				 panel.mChartData.setImage(null);
			  } else {
				 panel.mChartData.getImage().setBackgroundMode(style);
			  }
			  panel.mChartData.setDirtyFlag(true);
		  }

		  // Disposes the dialog on every path, including a cancelled one, and again requests
		  // finalization and collection.
		  loadGraphic.dispose();
		 System.runFinalization();
		 Runtime.getRuntime().runFinalization();
		 Runtime.getRuntime().gc();
		 System.gc();
		}
	}

	/**
	 * Helper color chooser action class.
	 */
	public static class ColorChooserAction extends AbstractAction {
		private final HYAChartGeneralPanel panel;
		/**
		 * Constructor for the color chooser action.
		 *
		 * @param names Text on displayed on the action.
		 * @param label text displayed as a label property.
		 */
		public ColorChooserAction(HYAChartGeneralPanel panel, String names, String label){
			super(names);
			this.panel = panel;
			putValue("LABEL", label);
		}

		/**
		 * The key stored under "LABEL" selects which model color seeds the chooser. A null result
		 * (cancel) changes nothing; a chosen color updates both the swatch and the model
		 * immediately and marks the model dirty, so getFields later writes back the same value
		 * from the swatch.
		 */
		public void actionPerformed(ActionEvent e) {
			Color color = null;
			String aLabel = (String) getValue("LABEL");
			if(aLabel.equalsIgnoreCase(ACTION_PLOT)) {
				color = panel.mChartData.getPlotColor();
			} else if (aLabel.equalsIgnoreCase(ACTION_BACK)) {
				color = panel.mChartData.getBackColor();
			} else if(aLabel.equalsIgnoreCase(ACTION_LEGEND)) {
				color = panel.mChartData.getLegendBGColor();
			}

			color = JColorChooser.showDialog(panel,
			panel.res.getString("Select_ColorDialog_Title"), color);
			if(color != null) {
				if(aLabel.equalsIgnoreCase(ACTION_PLOT)) {
					panel.lblPlotColor.setBackground(color);
					panel.mChartData.setPlotColor(color);
					panel.lblPlotColor.revalidate();
				} else if (aLabel.equalsIgnoreCase(ACTION_BACK)) {
					panel.lblBackColor.setBackground(color);
					panel.mChartData.setBackColor(color);
					panel.lblBackColor.revalidate();
				 } else if (aLabel.equalsIgnoreCase(ACTION_LEGEND)) {
					panel.lblLegendColorPreview.setBackground(color);
					panel.mChartData.setLegendBGColor(color);
					panel.lblLegendColorPreview.revalidate();
				 }
				 panel.mChartData.setDirtyFlag(true);
			}
		}
	}

}
