/*
 * Edits the bubble-chart settings held in a ChartData object through a two-column Swing form. The
 * constructor stores the chart data, the list of selectable members and any traffic-light
 * definitions for axis 1. It then runs jbInit to build and lay out the controls, populateFields to
 * copy ChartData values into them, addListeners to wire dirty-marking and enablement, and
 * updateEnabledStates to set the first enabled flags. applyFields copies the control values back
 * into the same ChartData and, when a DTOManager was given, rejects duplicate X, Y and Z members.
 * Colour choices are written to ChartData at once; other edits only mark it dirty until
 * applyFields runs.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.MemberCellRenderer;
import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.NumericSpinner;
import com.brinera.analyzer.gui.util.spinner.SpinnerEvent;
import com.brinera.analyzer.gui.util.spinner.SpinnerRangeListener;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListCellRenderer;

/**
 * The panel's enablement depends on three flags fixed at construction (mSample, mLights and
 * mZMemsAllowed) and on the current state of its checkboxes and radio buttons.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BubbleChartPropertiesPanel extends BaseDialogPanel {
	/** Resources */
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.chartBubblePanelBundle);
	/** Panels */
	JPanel pnlRight = new JPanel();
	// pnlLeft stacks pnlEffects above pnlValues, and pnlRight stacks pnlScaling above pnlBorders;
	// jbInit places the two columns side by side with equal weight.
	JPanel pnlLeft = new JPanel();
	JPanel pnlEffects = new JPanel();
	JPanel pnlScaling = new JPanel();
	JPanel pnlValues = new JPanel();
	JPanel pnlBorders = new JPanel();
	/** Labels */
	JLabel lblMarkerStyle = new JLabel();
	JLabel lblMaxSize = new JLabel();
	JLabel lblBorderWidth = new JLabel();
	JLabel lblMinScaling = new JLabel();
	JLabel lblMaxScale = new JLabel();
	JLabel lblScaleOn = new JLabel();
	JLabel lblXMemValues = new JLabel();
	JLabel lblYMemValues = new JLabel();
	JLabel lblZValues = new JLabel();
	// Colour swatches: each background shows the current border or point colour, and applyFields
	// reads the colours back from these backgrounds.
	JLabel lblColorPreview = new JLabel();
	JLabel lblPointColorPreview = new JLabel();
	/** ComboBoxes comboBoxes */
	JComboBox cbMarker = new JComboBox(ChartData.MARKER_STYLES);
	// The item index is the border width minus one, so index 0 stands for width 1; populateFields
	// and applyFields both convert with this offset.
	JComboBox cbBorderWidth = new JComboBox(ChartData.BORDER_WIDTHS);
	JComboBox cbScaleParam = new JComboBox(ChartData.SCALE_PARAMETERS);
	// Empty placeholders. jbInit replaces the X, Y and Z combos with combos built from
	// mValuesList, and replaces cbLights only when traffic lights exist, so with no lights
	// cbLights stays this empty combo.
	JComboBox cbXMemValue = new JComboBox();
	JComboBox cbYMemValue = new JComboBox();
	JComboBox cbZMemValue = new JComboBox();
	JComboBox cbLights = new JComboBox();
	/** Datatypes */
	HYANumericField txtMaxSize = new HYANumericField(500);
	HYANumericField txtMinScale = new HYANumericField();
	HYANumericField txtMaxScale = new HYANumericField();
	HYANumericField txtConstant = new HYANumericField();
	// Each spinner wraps the numeric field above it. addListeners gives each one a range listener
	// for 0 to Integer.MAX_VALUE that also marks the data dirty.
	NumericSpinner spMaxSize = new NumericSpinner(txtMaxSize);
	NumericSpinner spMinScale = new NumericSpinner(txtMinScale);
	NumericSpinner spMaxScale = new NumericSpinner(txtMaxScale);
	NumericSpinner spConstant = new NumericSpinner(txtConstant);
	/** CheckBoxes */
	JCheckBox cxUseLights = new JCheckBox();
	JCheckBox cxShowBorders = new JCheckBox();
	JCheckBox cxShowPoints = new JCheckBox();
	JCheckBox cxShowTLLegend = new JCheckBox();
	/** Buttons */
	JButton btnBorderColor = new JButton();
	JButton btnPointColor = new JButton();
	/** RadioButtons */
	JRadioButton rdConstant = new JRadioButton();
	JRadioButton rdZMemValue = new JRadioButton();
	// The group makes the constant and Z-member radios mutually exclusive, so exactly one Z source
	// is chosen once populateFields selects one.
	ButtonGroup zGroup = new ButtonGroup();
	/** Data*/
	protected ChartData mChartData = null;
	// Members offered in the X, Y and Z combos. Each combo holds the items in this list's order,
	// and findValueIndex relies on that order.
	List mValuesList = null;
	// Traffic-light definitions for axis 1, or null when none were found or no manager was given.
	// A null value keeps cxUseLights, cxShowTLLegend and cbLights disabled.
	LinkedList mLights = null;
	// When false, updateEnabledStates keeps the Z-member radio and the Z-member combo disabled.
	boolean mZMemsAllowed = false;
	// True when no DTOManager was passed. In that case updateEnabledStates disables the member and
	// light controls, and applyFields skips the duplicate check.
	boolean mSample = false;

	// Fields are assigned before jbInit because it builds combos from mValuesList and mLights.
	// addListeners runs after populateFields so that loading values does not trigger the
	// listeners. updateEnabledStates runs last so the enabled flags match the loaded values.
	public BubbleChartPropertiesPanel(ChartData pData, List pValues, DTOManager pManager, boolean pAllowZMems) {
		super();
		// load the traffic light definitions
		if (pManager != null && pManager.getAnalyzer().getAxisDimensions(2).size() == 1) {
			this.mLights = new LinkedList();
			Iterator iter = ((LinkedList) pManager.getDTOsByType("DTOTrafficLightDefinition")).iterator();
			while(iter.hasNext()) {
				HYADTOTrafficLight light = (HYADTOTrafficLight)iter.next();
				if (light.getAxis() == 1)
					this.mLights.add(light);
			}
			if (this.mLights.size() == 0)
				this.mLights = null;
		}
		// A null manager marks sample mode, which is also why the traffic-light block above is
		// skipped.
		this.mSample = pManager == null;
		this.mChartData = pData;
		this.mValuesList = pValues;
		this.mZMemsAllowed = pAllowZMems;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		populateFields();
		addListeners();
		updateEnabledStates();
	}

	// Builds and lays out the component tree only. Values and listeners come later, so nothing
	// here marks the chart data dirty.
	void jbInit() throws Exception {
		this.setHelpContext("bubble_tab_chart_properties.htm");
		this.setLayout(new GridBagLayout());
		this.setPreferredSize(new Dimension(460, 485));
		pnlRight.setLayout(new GridBagLayout());
		pnlLeft.setLayout(new GridBagLayout());
		pnlEffects.setLayout(new GridBagLayout());
		pnlScaling.setLayout(new GridBagLayout());
		pnlBorders.setLayout(new GridBagLayout());
		pnlValues.setLayout(new GridBagLayout());
		// borders
		pnlLeft.setBorder(BorderFactory.createTitledBorder(""));
		pnlEffects.setBorder(BorderFactory.createTitledBorder(res.getString("Effects_Title")));
		pnlScaling.setBorder(BorderFactory.createTitledBorder(res.getString("Scaling_Title")));
		pnlValues.setBorder(BorderFactory.createTitledBorder(res.getString("Values_Title")));
		pnlBorders.setBorder(BorderFactory.createTitledBorder(res.getString("Border_Title")));
		// The swatch labels must be opaque, because a JLabel paints its background only when
		// opaque, and the background is the colour being shown.
		lblPointColorPreview.setBorder(BorderFactory.createEtchedBorder());
		lblPointColorPreview.setOpaque(true);
		lblColorPreview.setBorder(BorderFactory.createEtchedBorder());
		lblColorPreview.setOpaque(true);
		// radio button grouping
		zGroup.add(rdConstant);
		zGroup.add(rdZMemValue);
		// Lists
		cbXMemValue = new JComboBox(mValuesList.toArray());
		cbXMemValue.setName("name_cbXMemValue");
		cbXMemValue.setRenderer(new MemberCellRenderer());
		cbYMemValue = new JComboBox(mValuesList.toArray());
		cbYMemValue.setName("name_cbYMemValue");
		cbYMemValue.setRenderer(new MemberCellRenderer());
		cbZMemValue = new JComboBox(mValuesList.toArray());
		cbZMemValue.setName("name_cbZMemValue");
		cbZMemValue.setRenderer(new MemberCellRenderer());
		// traffic lights
		if (mLights != null) {
			// The lights combo holds mLights in list order, which matches the indexes
			// findTrafficLightIndex returns.
			cbLights = new JComboBox(mLights.toArray());
			cbLights.setRenderer(new TrafficLightRenderer());
		}
		// +-------------------------+
		// | Add the panels to this |
		this.add(pnlLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 2), 0, 0));
		this.add(pnlRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 5), 0, 0));
		// +-----------------------------+
		// | Add the panels to pnlLeft |
		pnlLeft.add(pnlEffects, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		pnlLeft.add(pnlValues, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		// +------------------------------+
		// | Add the panels to pnlRight |
		pnlRight.add(pnlScaling, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		pnlRight.add(pnlBorders, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		// +---------------------------+
		// | Add the items to pnlEffects |
		pnlEffects.add(lblMarkerStyle, new GridBagConstraints(0, 0, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlEffects.add(cbMarker, new GridBagConstraints(0, 1, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlEffects.add(lblMaxSize, new GridBagConstraints(0, 2, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlEffects.add(spMaxSize, new GridBagConstraints(0, 3, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlEffects.add(cxShowPoints, new GridBagConstraints(0, 4, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// ipadx 30 and ipady 20 give the text-less swatch label a visible size next to its colour
		// button.
		pnlEffects.add(lblPointColorPreview, new GridBagConstraints(0, 5, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
		pnlEffects.add(btnPointColor, new GridBagConstraints(1, 5, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// +--------------------------+
		// | Add the items to pnlValues |
		pnlValues.add(lblXMemValues, new GridBagConstraints(0, 0, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlValues.add(cbXMemValue, new GridBagConstraints(0, 1, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlValues.add(lblYMemValues, new GridBagConstraints(0, 2, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlValues.add(cbYMemValue, new GridBagConstraints(0, 3, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlValues.add(lblZValues, new GridBagConstraints(0, 4, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlValues.add(rdConstant, new GridBagConstraints(0, 5, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlValues.add(spConstant, new GridBagConstraints(0, 6, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlValues.add(rdZMemValue, new GridBagConstraints(0, 7, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlValues.add(cbZMemValue, new GridBagConstraints(0, 8, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// +------------------------+
		// | Add the items to pnlBorders |
		pnlBorders.add(cxShowBorders, new GridBagConstraints(0, 0, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlBorders.add(cxUseLights, new GridBagConstraints(0, 1, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlBorders.add(cbLights, new GridBagConstraints(0, 2, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlBorders.add(cxShowTLLegend, new GridBagConstraints(0, 3, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlBorders.add(lblColorPreview, new GridBagConstraints(0, 4, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
		pnlBorders.add(btnBorderColor, new GridBagConstraints(1, 4, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlBorders.add(lblBorderWidth, new GridBagConstraints(0, 5, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlBorders.add(cbBorderWidth, new GridBagConstraints(0, 6, 2, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// +------------------------+
		// | Add the items to pnlScaling |
		pnlScaling.add(lblMinScaling, new GridBagConstraints(0, 0, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Spinners in the scaling panel get weightx 0.5 and side insets of 5, so they stretch
		// across the panel with a small margin.
		pnlScaling.add(spMinScale, new GridBagConstraints(0, 1, 1, 1, 0.5f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		pnlScaling.add(lblMaxScale, new GridBagConstraints(0, 2, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlScaling.add(spMaxScale, new GridBagConstraints(0, 3, 1, 1, 0.5f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		pnlScaling.add(lblScaleOn, new GridBagConstraints(0, 4, 1, 1, 0f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlScaling.add(cbScaleParam, new GridBagConstraints(0, 5, 1, 1, 0.5f, 0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		// +----------------------------+
		// | Name all the controls here |
		// +----------------------------+
		pnlRight.setName("name_pnlRight");
		pnlLeft.setName("name_pnlLeft");
		pnlEffects.setName("name_pnlEffects");
		pnlScaling.setName("name_pnlScaling");
		pnlValues.setName("name_pnlValues");
		pnlBorders.setName("name_pnlBorders");
		lblMarkerStyle.setName("name_lblMarkerStyle");
		lblMaxSize.setName("name_lblMaxSize");
		lblBorderWidth.setName("name_lblBorderWidth");
		lblMinScaling.setName("name_lblMinScaling");
		lblMaxScale.setName("name_lblMaxScale");
		lblScaleOn.setName("name_lblScaleOn");
		lblXMemValues.setName("name_lblXMemValues");
		lblYMemValues.setName("name_lblYMemValues");
		lblZValues.setName("name_lblZValues");
		lblColorPreview.setName("name_lblColorPreview");
		lblPointColorPreview.setName("name_lblPointColorPreview");
		cbMarker.setName("name_cbMarker");
		cbBorderWidth.setName("name_cbBorderWidth");
		cbScaleParam.setName("name_cbScaleParam");
		cbXMemValue.setName("name_cbXMemValue");
		cbYMemValue.setName("name_cbYMemValue");
		cbZMemValue.setName("name_cbZMemValue");
		cbLights.setName("name_cbLights");
		txtMaxSize.setName("name_txtMaxSize");
		txtMinScale.setName("name_txtMinScale");
		txtMaxScale.setName("name_txtMaxScale");
		txtConstant.setName("name_txtConstant");
		spMaxSize.setName("name_spMaxSize");
		spMinScale.setName("name_spMinScale");
		spMaxScale.setName("name_spMaxScale");
		spConstant.setName("name_spConstant");
		cxUseLights.setName("name_cxUseLights");
		cxShowBorders.setName("name_cxShowBorders");
		cxShowPoints.setName("name_cxShowPoints");
		cxShowTLLegend.setName("name_cxShowTLLegend");
		btnBorderColor.setName("name_btnBorderColor");
		btnPointColor.setName("name_btnPointColor");
		rdConstant.setName("name_rdConstant");
		rdZMemValue.setName("name_rdZMemValue");
	}

	// Call after jbInit, since it selects items in the combos built there. It ends by clearing the
	// dirty flag, so neither loading values nor any combo actions that fire because listeners are
	// already attached count as user edits.
	public void populateFields() {
		// combos
		cbMarker.setSelectedIndex(mChartData.getMarkerStyle());
		// Border width starts at 1 while combo indexes start at 0: a stored width of 3 selects
		// index 2.
		cbBorderWidth.setSelectedIndex(mChartData.getBorderWidth() - 1);
		cbScaleParam.setSelectedIndex(mChartData.getScaleParameter());
		// A blank stored name, or one that matches no list entry, gives -1. The combo then stays
		// on its current item, which after jbInit is the first member.
		int idx = findValueIndex(mChartData.getXMember());
		if (idx >= 0)
			cbXMemValue.setSelectedIndex(idx);
		idx = findValueIndex(mChartData.getYMember());
		if (idx >= 0)
			cbYMemValue.setSelectedIndex(idx);
		idx = findValueIndex(mChartData.getZMember());
		if (idx >= 0)
			cbZMemValue.setSelectedIndex(idx);
		// radio buttons
		rdConstant.setSelected(mChartData.isZConstant());
		rdZMemValue.setSelected(!mChartData.isZConstant());
		// textfields
		txtMaxSize.setText(String.valueOf(mChartData.getMaxSize()));
		txtMaxScale.setText(String.valueOf(mChartData.getMaxScale()));
		txtMinScale.setText(String.valueOf(mChartData.getMinScale()));
		// Values are shown through String.valueOf, so a double constant of 100 appears as "100.0"
		// in the field.
		txtConstant.setText(String.valueOf(mChartData.getZConstant()));
		// traffic lights
		cxUseLights.setSelected(mChartData.isUseTrafficLights());
		// The light combo is positioned only when lights are in use. An unknown light name gives
		// -1, which clears the combo's selection.
		if (mChartData.isUseTrafficLights())
			cbLights.setSelectedIndex(findTrafficLightIndex(mChartData.getTrafficLight()));
		// check boxes
		cxShowBorders.setSelected(mChartData.isShowBorders());
		cxShowTLLegend.setSelected(mChartData.isShowTrafficLightLegend());
		cxShowPoints.setSelected(mChartData.isShowPoints());
		// background colors
		lblColorPreview.setBackground(mChartData.getBorderColor());
		lblPointColorPreview.setBackground(mChartData.getPointColor());
		// no longer dirty
		mChartData.setDirty(false);
	}

	// Writes every control back into mChartData. It returns false only when the duplicate-member
	// check fails; parse errors are logged rather than reported, and they leave the affected
	// values unchanged.
	public boolean applyFields() {
		boolean bReturn = true;
		// combo
		mChartData.setMarkerStyle(cbMarker.getSelectedIndex());
		// This is the inverse of populateFields: selected index 2 stores border width 3.
		mChartData.setBorderWidth(cbBorderWidth.getSelectedIndex() + 1);
		mChartData.setScaleParameter(cbScaleParam.getSelectedIndex());
		// Only a Member selection replaces the stored name. Any other selected item keeps the
		// previous X value, and the same holds for Y and Z.
		if (cbXMemValue.getModel().getSelectedItem() instanceof Member)
			mChartData.setXMember( ( (Member) cbXMemValue.getModel().getSelectedItem()).getFormattedName());
		if (cbYMemValue.getModel().getSelectedItem() instanceof Member)
			mChartData.setYMember( ( (Member) cbYMemValue.getModel().getSelectedItem()).getFormattedName());
		// The Z type is written from the radios first (0 for constant, 1 for member), and the
		// branch below then reads isZConstant.
		mChartData.setZValueType(rdConstant.isSelected() ? 0 : 1);
		if (!mChartData.isZConstant()) {
			if (cbZMemValue.getModel().getSelectedItem() instanceof Member)
				mChartData.setZMember( ( (Member) cbZMemValue.getModel().getSelectedItem()).getFormattedName());
			// When a member drives Z, the constant is reset to 100.0 rather than taken from the
			// field.
			mChartData.setZConstant(100.0d);
		} else {
			// Constant mode clears the Z member name. The constant is parsed as a double, so "2.5"
			// is accepted, and an empty field keeps the previous constant.
			mChartData.setZMember("");
			try {
				if (!txtConstant.getText().equalsIgnoreCase(""))
					mChartData.setZConstant(Double.parseDouble(txtConstant.getText()));
			} catch (NumberFormatException pEx) {
				HYAUtil.logException(pEx);
			}
		}
		// textfields
		try {
			// The three integer fields share one try block. With max size "12a", the
			// NumberFormatException is logged and max scale and min scale are skipped too. Decimal
			// text such as "2.5" also fails Integer.parseInt.
			if (!txtMaxSize.getText().equalsIgnoreCase(""))
				mChartData.setMaxSize(Integer.parseInt(txtMaxSize.getText()));
			if (!txtMaxScale.getText().equalsIgnoreCase(""))
				mChartData.setMaxScale(Integer.parseInt(txtMaxScale.getText()));
			if (!txtMinScale.getText().equalsIgnoreCase(""))
				mChartData.setMinScale(Integer.parseInt(txtMinScale.getText()));
		} catch (NumberFormatException pEx) {
			HYAUtil.logException(pEx);
		}
		// check boxes
		mChartData.setUseTrafficLights(cxUseLights.isSelected());
		mChartData.setShowTrafficLightLegend(cxShowTLLegend.isSelected());
		mChartData.setShowBorders(cxShowBorders.isSelected());
		mChartData.setShowPoints(cxShowPoints.isSelected());
		// background colors
		mChartData.setBorderColor(lblColorPreview.getBackground());
		mChartData.setPointColor(lblPointColorPreview.getBackground());
		// traffic lights
		if (mChartData.isUseTrafficLights()) {
			// The stored light name changes only when the combo has a selected HYADTOTrafficLight.
			Object selected = cbLights.getSelectedItem();
			if (selected instanceof HYADTOTrafficLight) {
				HYADTOTrafficLight light = (HYADTOTrafficLight)selected;
				mChartData.setTrafficLight(light.getUniqueName());
			}
		}
		// check for duplicates
		if (!this.mSample)
			bReturn = checkDuplicateMembers();
		// In sample mode the result stays true; otherwise it is the outcome of
		// checkDuplicateMembers, which reads the names just written above.
		return(bReturn);
	}
	
	// Compares the names stored in mChartData, so it must run after they are written. The
	// comparison ignores case: X "Sales" and Y "sales" count as duplicates. Z takes part only in
	// member mode. Any clash shows an error dialog and returns false; otherwise it returns true.
	public boolean checkDuplicateMembers() {
		boolean bReturn = false;
		// In constant mode the Z name is not compared, so an empty or leftover Z name cannot cause
		// a false clash.
		if (!mChartData.isZConstant()) {
			if (mChartData.getZMember().equalsIgnoreCase(mChartData.getXMember()) || 
				mChartData.getZMember().equalsIgnoreCase(mChartData.getYMember())) 
				bReturn = true;
		}
		if (mChartData.getXMember().equalsIgnoreCase(mChartData.getYMember()))
			bReturn = true;
		// any duplicates ?
		if (bReturn) {
			HYADialogFactory.showErrorDialog(null, this, 
				res.getString("Dup_Member_Error"), 
				res.getString("Dup_Member_Title"));
			return(false);
		}
		return(true);
	}

	// Wires every control to mark mChartData dirty, and re-runs the enablement rules where one
	// choice affects other controls. The texts are set at the end because setAction copies the
	// action's name into a button's or checkbox's text, and bubbleAction has no name.
	@Override
	public void addListeners() {
		// The action's name becomes the button text. The LABEL value chooses which colour, swatch
		// and ChartData property the shared handler code edits.
		btnPointColor.setAction(new AbstractAction(res.getString("PointColor_Label")) {
			{
				putValue("LABEL", "POINT");
			}
			
			public void actionPerformed(ActionEvent ae) {
				Color setColor = null;
				String type = (String)getValue("LABEL");
				if (type.equalsIgnoreCase("POINT"))
					setColor = mChartData.getPointColor();
				else if (type.equalsIgnoreCase("BORDER"))
					setColor = mChartData.getBorderColor();
				// The chooser starts from the stored colour and returns null on cancel, which
				// leaves the swatch, the data and the dirty flag unchanged.
				Color newColor = JColorChooser.showDialog(
					BubbleChartPropertiesPanel.this, 
					res.getString("Select_ColorDialog_Title"), setColor);
				// success ?
				if (newColor == null)
					return;
				// apply color
				if (type.equalsIgnoreCase("POINT")) {
					// The new colour goes to the swatch and to mChartData at once, without waiting
					// for applyFields.
					lblPointColorPreview.setBackground(newColor);
					mChartData.setPointColor(newColor); 
				} else if (type.equalsIgnoreCase("BORDER")) {
					lblColorPreview.setBackground(newColor);
					mChartData.setBorderColor(newColor);
				}
				// redraw
				if (type.equalsIgnoreCase("POINT"))
					lblPointColorPreview.revalidate();
				else if (type.equalsIgnoreCase("BORDER"))
					lblColorPreview.revalidate();
				mChartData.setDirty(true);				
			}
		});

		// Same handler body as the point action, but LABEL is BORDER here, so it edits the border
		// colour and lblColorPreview.
		btnBorderColor.setAction(new AbstractAction(res.getString("Color_Label")) {
			{
				putValue("LABEL", "BORDER");
			}
			
			public void actionPerformed(ActionEvent ae) {
				Color setColor = null;
				String type = (String)getValue("LABEL");
				if (type.equalsIgnoreCase("POINT"))
					setColor = mChartData.getPointColor();
				else if (type.equalsIgnoreCase("BORDER"))
					setColor = mChartData.getBorderColor();
				Color newColor = JColorChooser.showDialog(
					BubbleChartPropertiesPanel.this, 
					res.getString("Select_ColorDialog_Title"), setColor);
				// success ?
				if (newColor == null)
					return;
				// apply color
				if (type.equalsIgnoreCase("POINT")) {
					lblPointColorPreview.setBackground(newColor);
					mChartData.setPointColor(newColor); 
				} else if (type.equalsIgnoreCase("BORDER")) {
					lblColorPreview.setBackground(newColor);
					mChartData.setBorderColor(newColor);
				}
				// redraw
				if (type.equalsIgnoreCase("POINT"))
					lblPointColorPreview.revalidate();
				else if (type.equalsIgnoreCase("BORDER"))
					lblColorPreview.revalidate();
				mChartData.setDirty(true);				
			}
		});
		// Each range listener bounds its spinner to 0 to Integer.MAX_VALUE. The overrides only
		// mark the data dirty before the inherited step runs.
		this.spConstant.addSpinnerListener(new SpinnerRangeListener(0, Integer.MAX_VALUE) {
			public void increment(SpinnerEvent pEvent) {
				mChartData.setDirty(true);
				super.increment(pEvent);
			}

			public void decrement(SpinnerEvent pEvent) {
				mChartData.setDirty(true);
				super.decrement(pEvent);
			}
		});
		this.spMaxScale.addSpinnerListener(new SpinnerRangeListener(0, Integer.MAX_VALUE) {
			public void increment(SpinnerEvent pEvent) {
				mChartData.setDirty(true);
				super.increment(pEvent);
			}

			public void decrement(SpinnerEvent pEvent) {
				mChartData.setDirty(true);
				super.decrement(pEvent);
			}
		});
		this.spMaxSize.addSpinnerListener(new SpinnerRangeListener(0, Integer.MAX_VALUE) {
			public void increment(SpinnerEvent pEvent) {
				mChartData.setDirty(true);
				super.increment(pEvent);
			}

			public void decrement(SpinnerEvent pEvent) {
				mChartData.setDirty(true);
				super.decrement(pEvent);
			}
		});
		this.spMinScale.addSpinnerListener(new SpinnerRangeListener(0, Integer.MAX_VALUE) {
			public void increment(SpinnerEvent pEvent) {
				mChartData.setDirty(true);
				super.increment(pEvent);
			}

			public void decrement(SpinnerEvent pEvent) {
				mChartData.setDirty(true);
				super.decrement(pEvent);
			}
		});
		// Typed keys only mark the data dirty; the text itself is read and parsed in applyFields.
		txtConstant.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {
				mChartData.setDirty(true);
			}});
		txtMaxScale.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {
				mChartData.setDirty(true);
			}});
		txtMaxSize.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {
				mChartData.setDirty(true);
			}});
		txtMinScale.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {
				mChartData.setDirty(true);
			}});
		// One action is shared by the combos and checkboxes: any change re-runs
		// updateEnabledStates. For example, unticking show-borders disables border width, the
		// border colour button and all light controls.
		AbstractAction bubbleAction = new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				updateEnabledStates();
				mChartData.setDirty(true);
			}};
		cbBorderWidth.setAction(bubbleAction);
		cbMarker.setAction(bubbleAction);
		cbScaleParam.setAction(bubbleAction);
		cbXMemValue.setAction(bubbleAction);
		cbYMemValue.setAction(bubbleAction);
		cbZMemValue.setAction(bubbleAction);
		cxShowBorders.setAction(bubbleAction);
		cxShowPoints.setAction(bubbleAction);
		cxShowTLLegend.setAction(bubbleAction);
		cxShowPoints.setAction(bubbleAction);
		cxShowBorders.setAction(bubbleAction);
		// Radio changes switch between the constant spinner and the Z member combo, except in
		// sample mode, where enablement stays as updateEnabledStates left it.
		rdConstant.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (!mSample) {
					spConstant.setEnabled(rdConstant.isSelected());
					cbZMemValue.setEnabled(!rdConstant.isSelected());
				}
				mChartData.setDirty(true);
			}});
		// Both radios carry the same rule because ButtonGroup fires item events on the button
		// losing selection as well as on the one gaining it.
		rdZMemValue.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (!mSample) {
					spConstant.setEnabled(rdConstant.isSelected());
					cbZMemValue.setEnabled(!rdConstant.isSelected());
				}
				mChartData.setDirty(true);
			}});
		// Applies the light-related rules of updateEnabledStates on each toggle: the legend and
		// light combo need lights, use-lights and show-borders, and the colour button needs
		// borders without lights.
		cxUseLights.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cxShowTLLegend.setEnabled(mLights != null && cxUseLights.isSelected() && cxShowBorders.isSelected());
				cbLights.setEnabled(mLights != null && cxUseLights.isSelected() && cxShowBorders.isSelected());
				btnBorderColor.setEnabled(!cxUseLights.isSelected() && cxShowBorders.isSelected());
				mChartData.setDirty(true);
			}});
		// set text
		lblMarkerStyle.setText(res.getString("MarkerStyle_Label"));
		lblMaxSize.setText(res.getString("MaxSize_Label"));
		cxUseLights.setText(res.getString("UseLights_Label"));
		cxShowBorders.setText(res.getString("ShowBorder_Label"));
		lblBorderWidth.setText(res.getString("BorderWidth_Label"));
		cxShowPoints.setText(res.getString("ShowPoints_Label"));
		cxShowTLLegend.setText(res.getString("ShowTLLegend_Label"));
		lblMinScaling.setText(res.getString("Minimum_Label"));
		lblMaxScale.setText(res.getString("Maximum_Label"));
		lblScaleOn.setText(res.getString("ScaleOn_Label"));
		lblXMemValues.setText(res.getString("XMem_Label"));
		lblYMemValues.setText(res.getString("YMem_Label"));
		lblZValues.setText(res.getString("ZValue_Label"));
		rdConstant.setText(res.getString("Constant_Label"));
		rdZMemValue.setText(res.getString("ZMem_Label"));
	}
	
	// Sample mode disables only the member and light controls and leaves the others unchanged. In
	// normal mode every dependent flag is recomputed from mLights, mZMemsAllowed and the current
	// selections.
	public void updateEnabledStates() {
		if (mSample) {
			cbZMemValue.setEnabled(false);
			cbXMemValue.setEnabled(false);
			cbYMemValue.setEnabled(false);
			cxUseLights.setEnabled(false);
			cxShowTLLegend.setEnabled(false);
			cbLights.setEnabled(false);
		} else {
			// Traffic lights can be used only when definitions exist and borders are shown.
			cxUseLights.setEnabled(mLights != null && cxShowBorders.isSelected());
			cxShowTLLegend.setEnabled(mLights != null && cxUseLights.isSelected() && cxShowBorders.isSelected());
			cbLights.setEnabled(mLights != null && cxUseLights.isSelected() && cxShowBorders.isSelected());
			btnBorderColor.setEnabled(!cxUseLights.isSelected() && cxShowBorders.isSelected());
			cbBorderWidth.setEnabled(cxShowBorders.isSelected());
			spConstant.setEnabled(rdConstant.isSelected());
			// The Z member combo needs both member mode and mZMemsAllowed, while the Z member
			// radio needs only mZMemsAllowed.
			cbZMemValue.setEnabled(!rdConstant.isSelected() && mZMemsAllowed);
			rdZMemValue.setEnabled(this.mZMemsAllowed);
			// The point colour swatch and button follow the show-points checkbox.
			lblPointColorPreview.setEnabled(cxShowPoints.isSelected());
			btnPointColor.setEnabled(cxShowPoints.isSelected());
		}
	}
	
	// Always accepts; the only input check in this panel is the duplicate test in applyFields.
	@Override
	public boolean validateInput() {
		return(true);
	}

	// Returns the panel itself; the edited values are in mChartData once applyFields has run.
	@Override
	public Object getResult() {
		return(this);
	}
	
	/**
	 * Return the value index in the list coming from analyzer, or -1
	 */
	private int findValueIndex(String pValue) {
		int idx = -1;
		// A null or blank name returns -1 without scanning. Otherwise the first Member whose
		// formatted name matches ignoring case wins. Entries that are not Members are skipped but
		// still counted, so the index matches the combo position.
		if (pValue != null && pValue.trim().length() != 0) {
			Object obj = null;
			for (int i = 0; i < mValuesList.size(); i++) {
				obj = mValuesList.get(i);
				if (obj instanceof Member) {
					if (((Member)obj).getFormattedName().equalsIgnoreCase(pValue)) {
						idx = i;
						break;
					}
				} //  member
				
			} // for
		}
		return(idx);
	}

	/**
	 * Return the index of the traffic light with the given name, or -1
	 */
	private int findTrafficLightIndex(String pValue) {
		int idx = -1;
		// The same lookup over mLights by unique name, ignoring case. A null mLights or a blank
		// name also gives -1.
		if (pValue != null && pValue.trim().length() != 0 && mLights != null) {
			HYADTOTrafficLight light = null;
			for (int i = 0; i < mLights.size(); i++) {
				light = (HYADTOTrafficLight)mLights.get(i);
				if (light.getUniqueName().equalsIgnoreCase(pValue)) {
					idx = i;
					break;
				}
			} // for
		}
		return(idx);
	}
	// Shows each light by its unique name, and any other value as empty text. The selection and
	// normal colours are taken from the list so the renderer follows the list's look.
	class TrafficLightRenderer extends JLabel implements ListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String text = "";
			if (value instanceof HYADTOTrafficLight)
				text = ((HYADTOTrafficLight)value).getUniqueName();
			setText(text);
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}			
			return(this);
		}
	}
}
