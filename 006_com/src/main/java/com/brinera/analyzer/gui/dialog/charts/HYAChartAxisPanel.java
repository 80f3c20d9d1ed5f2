/*
 * Implements the axes tab of a chart properties dialog: the user picks an axis in a combo, and its
 * scale, number format, label and grid-line settings are shown in controls and written back to a
 * shared HYAChartData. The constructor lays out the controls in jbInit, loads the chosen axis with
 * initFields and only then attaches listeners in setActions. initFields copies chart data into the
 * controls, getFields copies the controls back, and changeState enables or disables control groups
 * by axis, chart type and checkbox state. Every edit path sets both the chart data's dirty flag
 * and the panel's own mAxisDirty. When the axis combo changes while mAxisDirty is set,
 * ChangeAxisAction offers to apply the old axis through the parent before loading the new one.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.HYAJLabel;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.HYATextField;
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Listens for keys in the scale and angle fields so that typing marks the axis as edited,
 * alongside the action-based listeners set up in setActions.
 */
public class HYAChartAxisPanel extends HYAAbstractDlgPanel implements KeyListener {
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartAxisPanel");
    HYAChartData mChartData = null;
    /**
     * True once any control has been edited since the current axis was loaded; initFields clears
     * it and ChangeAxisAction reads it to decide whether to offer an apply.
     */
    boolean mAxisDirty = false;
    /**
     * While true, getSelectedAxis returns mPreviousAxis instead of the combo's axis;
     * ChangeAxisAction sets it only around the parent's apply call.
     */
    boolean mUsePrevious = false;
    HYAChartPropertiesPanel mParent = null;
    /**
     * Axis id whose values are currently in the controls; it starts at 1, the same id getAxis
     * gives for combo index 0.
     */
    int mPreviousAxis = 1;
    /**
     * Combo entry that changeState removes for some chart types and appends again for the others.
     */
    String mSecondaryYString = res.getString("2Y_AXIS_LABEL");
    /**
     * Created in jbInit so that initFields, which runs before setActions, can already point it at
     * the current axis label.
     */
    EditFontPropertiesAction editFontAction;

    /**
     * If jbInit throws, the exception is only logged and the constructor still goes on to load the
     * axis and attach the actions.
     */
    public HYAChartAxisPanel(HYAChartPropertiesPanel parent, HYAChartData chartData){
        super();
        mChartData = chartData;
        mParent = parent;
        try {
            jbInit();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        // Runs before setActions, so the setSelected and setSelectedIndex calls made while loading
        // the first axis fire no DirtyDataAction or ChangeAxisAction. It loads the axis shown in the combo.
        initFields(getAxis(cbAxis.getSelectedIndex()));
        setActions();
    }

    JLabel lblAxis = new JLabel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel9 = new JLabel();
    HYAJLabel lblFontPreview = new HYAJLabel();
    JLabel jLabel10 = new JLabel();
    JLabel lblCurrency = new JLabel();
    JLabel lblPreview = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JPanel pnlFormat = new JPanel();
    JPanel pnlScale = new JPanel();
    JPanel pnlMain = new JPanel();
    JPanel pnlLabel = new JPanel();
    JPanel pnlGrid = new JPanel();
    JCheckBox cxAutoCalc = new JCheckBox();
    JCheckBox cxFromMin = new JCheckBox();
    JCheckBox cxStagger = new JCheckBox();
    JCheckBox cxVisible = new JCheckBox();
    JCheckBox cxShowGridlines = new JCheckBox();
    /**
     * Combo index 0, 1 and 2 map to axis ids 1, 2 and 3 through getAxis.
     */
    JComboBox cbAxis = new JComboBox(new DefaultComboBoxModel(HYAChartData.aAxes));
    JComboBox cbFormat = new JComboBox(HYAChartData.aFormats);
    /**
     * The spinner steps this field's value; initFields and getFields use its text as the axis
     * label's font angle.
     */
    HYANumericField txtAngle = new HYANumericField(3, 360);
    HYASpinner spinnerAngle = new HYASpinner(txtAngle);
    JComboBox cbDecimals = new JComboBox(HYAChartData.aDecimals);
    JComboBox cbScale = new JComboBox(HYAChartData.aScaleUnits);
    JComboBox cbCurrency = new JComboBox(HYAChartData.getCurrencySymbols());
    JComboBox cbStyle = new JComboBox(HYAChartData.aLineStyles);
    JComboBox cbWeight = new JComboBox(HYAChartData.aWidths);
    JButton btnFont = new JButton();
    JButton btnColor = new JButton();
    HYATextField txtMin = new HYATextField(30);
    HYATextField txtMax = new HYATextField(30);
    HYATextField txtStep = new HYATextField(30);
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Each group collects controls that changeState enables or disables together; scaleGroup is
     * built with visibleGroup as its first argument.
     */
    HYAComponentGroup visibleGroup = new HYAComponentGroup(null, true, true);
    HYAComponentGroup scaleGroup = new HYAComponentGroup(visibleGroup, true, true);
    HYAComponentGroup formatGroup = new HYAComponentGroup(null, true, true);
    HYAComponentGroup gridlineGroup = new HYAComponentGroup(null, true, true);



    /**
     * Builds the layout only: it sets texts, borders and grid positions and fills the component
     * groups, but attaches no listeners, so nothing here marks data as dirty.
     */
    void jbInit() throws Exception {
        this.setHelpContext("axes_tab_chart_properties.htm");
        lblAxis.setText(res.getString("AxisLabel"));
        this.setLayout(gridBagLayout1);
        pnlMain.setBorder(BorderFactory.createEtchedBorder());
        pnlMain.setLayout(gridBagLayout6);
        pnlScale.setBorder(BorderFactory.createTitledBorder(res.getString("ScaleBorderTitle")));
        pnlScale.setLayout(gridBagLayout2);
        jLabel1.setText(res.getString("Minimum_Label"));
        jLabel2.setText(res.getString("Maximum_Label"));
        jLabel3.setText(res.getString("Step_Label"));
        jLabel5.setText(res.getString("Format_Label"));
        jLabel6.setText(res.getString("Decimals_Label"));
        jLabel9.setText(res.getString("Scale_Label"));
        lblCurrency.setText(res.getString("Currency_Label"));
        pnlFormat.setLayout(gridBagLayout4);
        pnlFormat.setBorder(BorderFactory.createTitledBorder(res.getString("Number_FormatBorderTitle")));
        lblFontPreview.setOpaque(true);
        lblFontPreview.setHorizontalAlignment(SwingConstants.CENTER);
        lblFontPreview.setHorizontalTextPosition(SwingConstants.CENTER);
        lblFontPreview.setText(res.getString("FontPreviewLabel"));
        lblFontPreview.setBorder(BorderFactory.createEtchedBorder());
        lblFontPreview.setBackground(Color.white);
        lblFontPreview.setPreferredSize(new Dimension(34, 24));
        jLabel10.setText(res.getString("Angle_Label"));
        pnlLabel.setLayout(gridBagLayout5);
        pnlLabel.setBorder(BorderFactory.createTitledBorder(res.getString("LabelsBorderTitle")));
        pnlGrid.setBorder(BorderFactory.createTitledBorder(res.getString("Grid_LinesBorderTitle")));
        pnlGrid.setLayout(gridBagLayout3);
        lblPreview.setBackground(Color.white);
        lblPreview.setBorder(BorderFactory.createEtchedBorder());
        lblPreview.setOpaque(true);
        jLabel8.setText(res.getString("Weight_Label"));
        jLabel7.setText(res.getString("Style_Label"));
        // The font action gets the preview label here, and initFields later gives it the label
        // object of the current axis.
        editFontAction = new EditFontPropertiesAction(this, res.getString("Font_BtnText"), lblFontPreview, null);
        this.add(lblAxis,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 20, 0));
        this.add(cbAxis,            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 30, 0));
        this.add(cxVisible,            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 30, 0));
        this.add(pnlMain,        new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        pnlMain.add(pnlFormat,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
        pnlMain.add(pnlGrid,    new GridBagConstraints(1, 0, 1, 1, .5, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));
        pnlMain.add(pnlLabel,    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));
        pnlMain.add(pnlScale,    new GridBagConstraints(0, 0, 1, 1, .5, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        pnlFormat.add(jLabel6,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(cbDecimals,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(jLabel5,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(cbFormat,     new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 5, 25), 0, 0));
        pnlFormat.add(lblCurrency,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(cbCurrency,     new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 5, 25), 0, 0));
        // The number-format controls are grouped so that changeState can switch them off as a
        // block for some axis and chart-type combinations.
        formatGroup.addComponent(jLabel6);
        formatGroup.addComponent(cbDecimals);
        formatGroup.addComponent(jLabel5);
        formatGroup.addComponent(cbFormat);
        formatGroup.addComponent(lblCurrency);
        formatGroup.addComponent(cbCurrency);
        pnlGrid.add(cxShowGridlines,   new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 15), 0, 0));
        pnlGrid.add(lblPreview,   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 4, 15), 30, 20));
        pnlGrid.add(cbStyle,     new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 15), 20, 0));
        pnlGrid.add(jLabel7,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 15), 0, 0));
        pnlGrid.add(jLabel8,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 15), 0, 0));
        pnlGrid.add(cbWeight,     new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 15), 20, 0));
        pnlGrid.add(btnColor,   new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 15), 20, 0));
        // cxShowGridlines is kept out of this group because changeState enables the group from
        // that checkbox's state.
        gridlineGroup.addComponent(lblPreview);
        gridlineGroup.addComponent(cbStyle);
        gridlineGroup.addComponent(jLabel7);
        gridlineGroup.addComponent(jLabel8);
        gridlineGroup.addComponent(cbWeight);
        gridlineGroup.addComponent(btnColor);
        pnlLabel.add(cxStagger,  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 15), 10, 0));
        pnlLabel.add(btnFont,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 11, 0, 15), 10, 0));
        pnlLabel.add(lblFontPreview,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        pnlLabel.add(spinnerAngle,  new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 15), 10, 0));
        pnlLabel.add(jLabel10,  new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 15), 10, 0));
        // The label controls depend on the Show Axis checkbox; changeState disables this group
        // when that box is cleared.
        visibleGroup.addComponent(cxStagger);
        visibleGroup.addComponent(btnFont);
        visibleGroup.addComponent(lblFontPreview);
        visibleGroup.addComponent(spinnerAngle);
        pnlScale.add(cxAutoCalc,  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 5, 0, 10), 0, 0));
        pnlScale.add(cxFromMin,  new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 5, 10), 0, 0));
        pnlScale.add(txtMin,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 5, 10), 0, 0));
        pnlScale.add(txtMax,  new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 5, 10), 0, 0));
        pnlScale.add(txtStep,  new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 5, 10), 0, 0));
        pnlScale.add(cbScale,  new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 5, 10), 0, 0));
        // The scale controls are grouped so that changeState can disable all of them for some axes
        // and chart types.
        scaleGroup.addComponent(cxAutoCalc);
        scaleGroup.addComponent(cxFromMin);
        scaleGroup.addComponent(txtMin);
        scaleGroup.addComponent(txtMax);
        scaleGroup.addComponent(txtStep);
        scaleGroup.addComponent(cbScale);
        pnlScale.add(jLabel1,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
        pnlScale.add(jLabel2,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 10, 0, 5), 0, 0));
        pnlScale.add(jLabel3,  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 10, 0, 5), 0, 0));
        pnlScale.add(jLabel9,  new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 10, 0, 5), 0, 0));
        // Gives each component a fixed name that stays the same whatever its displayed text.
        lblAxis.setName("name_lblAxis");
        jLabel1.setName("name_jLabel1");
        jLabel2.setName("name_jLabel2");
        jLabel5.setName("name_jLabel5");
        jLabel3.setName("name_jLabel3");
        jLabel6.setName("name_jLabel6");
        lblFontPreview.setName("name_lblFontPreview");
        jLabel9.setName("name_jLabel9");
        jLabel10.setName("name_jLabel10");
        lblCurrency.setName("name_lblCurrency");
        lblPreview.setName("name_lblPreview");
        jLabel8.setName("name_jLabel8");
        jLabel7.setName("name_jLabel7");
        pnlFormat.setName("name_pnlFormat");
        pnlScale.setName("name_pnlScale");
        pnlMain.setName("name_pnlMain");
        pnlLabel.setName("name_pnlLabel");
        pnlGrid.setName("name_pnlGrid");
        cxAutoCalc.setName("name_cxAutoCalc");
        cxStagger.setName("name_cxStagger");
        cxFromMin.setName("name_cxFromMin");
        cxVisible.setName("name_cxVisible");
        cxShowGridlines.setName("name_cxShowGridlines");
        cbAxis.setName("name_cbAxis");
        cbFormat.setName("name_cbFormat");
        txtAngle.setName("name_txtAngle");
        spinnerAngle.setName("name_spinnerAngle");
        cbDecimals.setName("name_cbDecimals");
        cbCurrency.setName("name_cbCurrency");
        cbScale.setName("name_cbScale");
        cbStyle.setName("name_cbStyle");
        cbWeight.setName("name_cbWeight");
        btnFont.setName("name_btnFont");
        btnColor.setName("name_btnColor");
        txtMin.setName("name_txtMin");
        txtStep.setName("name_txtStep");
        txtMax.setName("name_txtMax");
    }

    /**
     * Must run after the first initFields, because from here on selection changes on the combos
     * fire their actions.
     */
    public void setActions() {
        cbAxis.setAction(new ChangeAxisAction(this));
        btnColor.setAction(new ColorChooserAction(this, res.getString("Color_BtnText")));
        btnColor.setText(res.getString("Color_BtnText"));
        btnFont.setAction(editFontAction);
        btnFont.setText(res.getString("Font_BtnText"));
        // One shared instance serves every combo and checkbox; each firing re-runs changeState and
        // then marks the data dirty.
        DirtyDataAction dirtyAction = new DirtyDataAction(this);
        cbStyle.setAction(dirtyAction);
        cbWeight.setAction(dirtyAction);
        cbScale.setAction(dirtyAction);
        cxFromMin.setAction(dirtyAction);
        cxShowGridlines.setAction(dirtyAction);
        cxStagger.setAction(dirtyAction);
        cxAutoCalc.setAction(dirtyAction);
        cxVisible.setAction(dirtyAction);
        cbDecimals.setAction(dirtyAction);
        cbCurrency.setAction(dirtyAction);
        cbFormat.setAction(dirtyAction);
        // Text fields report edits through key events rather than actions, so any keystroke in
        // them counts as an edit.
        txtMin.addKeyListener(this);
        txtMax.addKeyListener(this);
        txtStep.addKeyListener(this);
        txtAngle.addKeyListener(this);
        cxAutoCalc.setText(res.getString("Auto_calculateCxText"));
        cxFromMin.setText(res.getString("Start_at_minimumCxText"));
        cxShowGridlines.setText(res.getString("Show_grid_linesCxText"));
        cxStagger.setText(res.getString("StaggerCxText"));
        cxVisible.setText(res.getString("Show_AxisCxText"));
        // Spinning marks the axis dirty before the base listener applies the 0 to 360 bounds.
        spinnerAngle.addSpinListener(new MySpinListener(0, 360));
    }

    /**
     * Loads every control from the chart data for one axis id, then re-applies the enable rules
     * and clears all dirty state.
     */
    public void initFields(int axis) {
        cxVisible.setSelected(mChartData.isAxisVisible(axis));
        cxAutoCalc.setSelected(mChartData.isAxisAuto(axis));
        cxFromMin.setSelected(mChartData.isFromMin(axis));
        // An automatic axis shows blank min, max and step, matching the zeros that getFields
        // stores for it.
        if (mChartData.isAxisAuto(axis)) {
            txtMax.setText("");
            txtMin.setText("");
            txtStep.setText("");
        }
        else {
            txtMax.setText(String.valueOf(mChartData.getAxisMax(axis)));
            txtMin.setText(String.valueOf(mChartData.getAxisMin(axis)));
            txtStep.setText(String.valueOf(mChartData.getAxisStep(axis)));
        }
        // The stored unit is turned into a combo index by exact match; for example 1000000.0 gives
        // index 6.
        cbScale.setSelectedIndex(getScaleUnitIndex(mChartData.getAxisScaleUnit(axis)));
        cbDecimals.setSelectedIndex(mChartData.getAxisDecimals(axis));
        cbFormat.setSelectedIndex(mChartData.getAxisFormat(axis));
        // Axes that are not currency axes reset the currency combo to its first entry through the
        // null case of setCurrencyCombo.
        if (mChartData.isCurrencyAxis(axis)) {
            setCurrencyCombo(mChartData.getAxisCurrencySymbol(axis));
        }
        else {
            setCurrencyCombo(null);
        }
        cxStagger.setSelected(mChartData.isAxisStaggered(axis));
        // The same label object is read four times here, for its angle, color and font and for the
        // font action's target.
        txtAngle.setText(String.valueOf(mChartData.getAxisLabel(axis).getFontAngle()));
        lblFontPreview.setForeground(mChartData.getAxisLabel(axis).getColor());
        lblFontPreview.setFont(mChartData.getAxisLabel(axis).getFont());
        editFontAction.setObjLabel(mChartData.getAxisLabel(axis));
        cxShowGridlines.setSelected(mChartData.isAxisGrid(axis));
        cbStyle.setSelectedIndex(mChartData.getAxisGridStyle(axis));
        // Grid widths start at 1 and combo indexes start at 0, so a width of 2 selects index 1;
        // getFields adds the 1 back.
        cbWeight.setSelectedIndex(mChartData.getAxisGridWidth(axis) - 1);
        lblPreview.setBackground(mChartData.getAxisGridColor(axis));
        // changeState can itself change selections, for example forcing the currency combo to
        // index 0 when the format is not index 1.
        changeState();
        // The flags are cleared last because, once the actions are attached, the combo selections
        // above fire DirtyDataAction and would otherwise leave a freshly loaded axis marked as
        // edited.
        mChartData.setDirtyFlag(false);
        mAxisDirty = false;
        mUsePrevious = false;
    }

    /**
     * Writes every control's value back into the chart data for the given axis id; this is the
     * reverse of initFields.
     */
    public void getFields(int axis) {
        mChartData.setAxisVisible(axis, cxVisible.isSelected());
        mChartData.setAutoAxis(axis, cxAutoCalc.isSelected());
        mChartData.setAxisFromMin(axis, cxFromMin.isSelected());
        // The branch depends on the auto flag as read back from the chart data right after the
        // checkbox value was written.
        if (mChartData.isAxisAuto(axis)) {
            mChartData.setAxisMin(axis, 0.0);
            mChartData.setAxisMax(axis, 0.0);
            mChartData.setAxisStep(axis, 0.0);
        }
        else {
            // Text that does not parse is stored as 0.0; for example "12.5" is stored as 12.5, but
            // "abc" becomes 0.0.
            mChartData.setAxisMin(axis, validateDouble(txtMin.getText(), 0.0));
            mChartData.setAxisMax(axis, validateDouble(txtMax.getText(), 0.0));
            mChartData.setAxisStep(axis, validateDouble(txtStep.getText(), 0.0));
        }
        mChartData.setAxisScaleUnit(axis, getScaleUnit(cbScale.getSelectedIndex()));
        mChartData.setAxisDecimals(axis, cbDecimals.getSelectedIndex());
        mChartData.setAxisFormat(axis, cbFormat.getSelectedIndex());
        // The currency symbol is written only for currency axes; for other axes the stored symbol
        // is left as it was.
        if (mChartData.isCurrencyAxis(axis)) {
            // The first symbol entry is stored as an empty string, which setCurrencyCombo maps
            // back to index 0 on the next load.
            if (cbCurrency.getSelectedItem().toString().compareTo(HYAChartData.getCurrencySymbols()[0]) != 0) {
                mChartData.setAxisCurrencySymbol(axis, (String) cbCurrency.getSelectedItem());
            }
            else {
                mChartData.setAxisCurrencySymbol(axis, "");
            }
        }
        mChartData.setAxisStaggered(axis, cxStagger.isSelected());
        // A blank angle is saved as 0 and the field is refilled with "0", so the display matches
        // the stored value.
        if (txtAngle.getText().trim().length() != 0) {
            mChartData.getAxisLabel(axis).setFontAngle(Integer.parseInt(txtAngle.getText()));
        }
        else {
            mChartData.getAxisLabel(axis).setFontAngle(0);
            txtAngle.setText("0");
        }
        mChartData.setAxisShowGridlines(axis, cxShowGridlines.isSelected());
        mChartData.setAxisGridStyle(axis, cbStyle.getSelectedIndex());
        // The combo index is turned back into a width by adding 1, so index 0 is stored as width
        // 1.
        mChartData.setAxisGridlineWidth(axis, cbWeight.getSelectedIndex() + 1);
        mChartData.setAxisGridColor(axis, lblPreview.getBackground());
    }

    /**
     * Walks the component tree depth first and enables each child before its container, so that
     * changeState always starts from a fully enabled panel.
     */
    public void enableAll(Component component){
        if (component instanceof Container) {
            for (int i =0; i < ((Container)component).getComponentCount(); i++){
                enableAll(((Container) component).getComponent(i));
            }
        }
        component.setEnabled(true);
    }

    /**
     * Recomputes all enabled states from scratch: everything is enabled first, and then only the
     * disabling rules below apply.
     */
    public void changeState() {
        this.enableAll(this);
        visibleGroup.enable();
        // For a sample chart only the Show Axis checkbox is disabled, and none of the other rules
        // below are applied.
        if(mParent.isSample()) {
            cxVisible.setEnabled(false);
            return;
        }
        // Auto-calculation clears and locks the manual scale fields; Start at Minimum applies only
        // when auto is on, so manual mode clears it and locks it.
        boolean automatic = cxAutoCalc.isSelected();
        if (automatic) {
            txtMin.setText("");
            txtMax.setText("");
            txtStep.setText("");
        }
        txtMin.setEnabled(!automatic);
        txtMax.setEnabled(!automatic);
        txtStep.setEnabled(!automatic);
        if (!automatic) {
            cxFromMin.setSelected(false);
        }
        cxFromMin.setEnabled(automatic);
        // For a stacked-100 chart the scale unit is forced to index 0, which getScaleUnit turns
        // into 1.0, and the combo is locked.
        if (mChartData.isStacked100()) {
            cbScale.setSelectedIndex(0);
        }
        cbScale.setEnabled(!mChartData.isStacked100());
        // Only format index 1 allows a currency choice; any other format resets the currency combo
        // to its first entry and locks it.
        if (cbFormat.getSelectedIndex() != 1) {
            cbCurrency.setSelectedIndex(0);
        }
        cbCurrency.setEnabled(cbFormat.getSelectedIndex() == 1);
        // For chart type 23 the scale combo is locked even when the stacked-100 rule above left it
        // enabled.
        if (mChartData.getChartType() == 23) {
            cbScale.setEnabled(false);
        }
        // Index 0 is selected before the entry is removed, so the entry being removed is never the
        // selected one.
        if (mChartData.getChartType() == 4 || mChartData.getChartType() == 23) {
            if (((DefaultComboBoxModel) cbAxis.getModel()).getSize() > 2) {
                cbAxis.setSelectedIndex(0);
                ((DefaultComboBoxModel) cbAxis.getModel()).removeElement(mSecondaryYString);
            }
        }
        else {
            // Appends the entry again only when the combo has two or fewer items, so repeated
            // calls never add it twice.
            if (((DefaultComboBoxModel) cbAxis.getModel()).getSize() <= 2) {
                ((DefaultComboBoxModel) cbAxis.getModel()).addElement(mSecondaryYString);
            }
        }
        // Grid style, weight, color and preview follow the Show Grid Lines checkbox before the
        // per-axis rules below.
        gridlineGroup.setEnabled(cxShowGridlines.isSelected());
        // Axis ids 1 and 3 share one set of rules and id 2 has its own; any other id adds no
        // further restrictions.
        switch(getSelectedAxis()) {
            case 1:
            case 3:
                if (!cxVisible.isSelected()) {
                    visibleGroup.disable();
                    cxShowGridlines.setEnabled(false);
                    gridlineGroup.disable();
                }
                if (mChartData.getChartType() == 23) {
                    formatGroup.disable();
                    scaleGroup.disable();
                    cxVisible.setEnabled(false);
                    if (mChartData.isLegendVisible()) {
                        visibleGroup.disable();
                        cxShowGridlines.setEnabled(true);
                    }
                }
                break;
            // For id 2, a hidden axis also locks the number format, while the grid-line group
            // keeps the state set from its checkbox.
            case 2:
                if (!cxVisible.isSelected()) {
                    visibleGroup.disable();
                    formatGroup.disable();
                    cxShowGridlines.setEnabled(false);
                }
                // For id 2, scale and format stay enabled only for chart types 17, 4 and 23.
                if (mChartData.getChartType() != 17 &&
                        mChartData.getChartType() != 4 && mChartData.getChartType() != 23) {
                    scaleGroup.disable();
                    formatGroup.disable();
                }
                break;
            default:
        }
    }

    /**
     * Pressed, released and typed events all go to the same handler, so a single keystroke sets
     * the flags several times.
     */
    public void keyPressed(KeyEvent e){
        handleKeyActions();
    }

    public void keyReleased(KeyEvent e){
        handleKeyActions();
    }

    public void keyTyped(KeyEvent e){
        handleKeyActions();
    }

    /**
     * Marks both the shared chart data and this panel's current axis as edited.
     */
    private void handleKeyActions(){
        mChartData.setDirtyFlag(true);
        mAxisDirty = true;
    }

    /**
     * Gives the axis whose values are in the controls: while ChangeAxisAction is applying, that is
     * the previous axis, not the one just picked in the combo.
     */
    public int getSelectedAxis() {
        if (mUsePrevious) {
            return mPreviousAxis;
        }
        return getAxis(cbAxis.getSelectedIndex());
    }

    public void setAxisDirty(boolean aDirty) {
        mAxisDirty = aDirty;
    }

    /**
     * Matches powers of ten exactly; for example 1000000000.0 gives 7, and any value not in the
     * list, such as 500.0, falls back to index 0.
     */
    public int getScaleUnitIndex(double num) {
        int index = 0;
        if (num == 1.0) {
            index = 0;
        }
        else if (num == 10.0) {
            index = 1;
        }
        else if (num == 100.0) {
            index = 2;
        }
        else if (num == 1000.0) {
            index = 3;
        }
        else if (num == 10000.0) {
            index = 4;
        }
        else if (num == 100000.0) {
            index = 5;
        }
        else if (num == 1000000.0) {
            index = 6;
        }
        else if (num == 1000000000.0) {
            index = 7;
        }
        else if (num == 1000000000000.0) {
            index = 8;
        }
        else if (num == 1000000000000000.0) {
            index = 9;
        }
        return index;

    }

    /**
     * Inverse of getScaleUnitIndex for indexes 0 to 9; for example index 8 gives 1000000000000.0,
     * and any other index gives 1.0.
     */
    public double getScaleUnit(int index) {
        double num = 1.0;
        switch (index) {
            case 0:
                num = 1.0;
                break;
            case 1:
                num = 10.0;
                break;
            case 2:
                num = 100.0;
                break;
            case 3:
                num = 1000.0;
                break;
            case 4:
                num = 10000.0;
                break;
            case 5:
                num = 100000.0;
                break;
            case 6:
                num = 1000000.0;
                break;
            case 7:
                num = 1000000000.0;
                break;
            case 8:
                num = 1000000000000.0;
                break;
            case 9:
                num = 1000000000000000.0;
                break;
            default:
        }
        return num;
    }

    // Maps an axis combo index to the chart data's axis id.
    public int getAxis(int index) {
        // Any index outside 0 to 2, including -1 for an empty selection, falls back to id 1.
        int val = 1;
        switch(index) {
            case 0:
                val = 1;
                break;
            case 1:
                val = 2;
                break;
            case 2:
                val = 3;
                break;
            default:
        }
        return val;
    }

    /**
     * Returns defaultValue instead of throwing when the text is not a number.
     */
    public double validateDouble(String string, double defaultValue) {
        double val = defaultValue;
        try {
            val = Double.parseDouble(string);
        } catch(NumberFormatException ex) {
            val = defaultValue;
        }
        return val;
    }

    /**
     * Same pattern as validateDouble for whole numbers: text that does not parse gives
     * defaultValue.
     */
    public int validateInt(String string, int defaultValue) {
        int val = defaultValue;
        try {
            val = Integer.parseInt(string);
        } catch(NumberFormatException ex) {
            val = defaultValue;
        }
        return val;
    }

    /**
     * Null or blank selects the first entry; otherwise the symbol is found by a case-insensitive
     * search.
     */
    public void setCurrencyCombo(String symbol) {
        if (symbol == null) {
            cbCurrency.setSelectedIndex(0);
            return;
        }
        if (symbol.trim().length() == 0) {
            cbCurrency.setSelectedIndex(0);
            return;
        }
        // When no symbol matches, the loop ends without a match and the combo keeps its current
        // selection.
        for (int i = 0; i < HYAChartData.getCurrencySymbols().length; i++) {
            if (symbol.equalsIgnoreCase(HYAChartData.getCurrencySymbols()[i])) {
                cbCurrency.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Always accepts; values reach the chart data through getFields, not here.
     */
    public boolean onOK() {
        return true;
    }

    /**
     * The content handed back is the panel itself.
     */
    public Object getContent() {
        return this;
    }

    /**
     * Runs whenever the axis combo fires an action, and saves or drops edits to the old axis
     * before loading the new one.
     */
    static public class ChangeAxisAction extends AbstractAction {
        private final HYAChartAxisPanel panel;

        public ChangeAxisAction(HYAChartAxisPanel parent) {
            super("");
            panel = parent;
        }

        public void actionPerformed(ActionEvent e){
            // With mUsePrevious set during onApply, getSelectedAxis reports the old axis whose
            // edits are still in the controls.
            if (panel.mAxisDirty) {
                int choice = HYADialogFactory.showApplyChangesDialog(null, panel.mParent);
                // Only a dialog result of 0 applies; with any other result the edits are not
                // applied and are overwritten when initFields reloads the controls.
                if (choice == 0) {
                    panel.mUsePrevious = true;
                    panel.mParent.onApply(false);
                }
                // Cleared in both cases so that initFields below starts the new axis clean.
                panel.mAxisDirty = false;
            }
            panel.mUsePrevious = false;
            // Recorded before loading, so a later apply made during the next axis change targets
            // this axis.
            panel.mPreviousAxis = panel.getAxis(panel.cbAxis.getSelectedIndex());
            panel.initFields(panel.getAxis(panel.cbAxis.getSelectedIndex()));
        }
    }

    /**
     * Lets the user pick the grid-line color; the choice is kept only as the preview label's
     * background, which getFields reads back.
     */
    public static class ColorChooserAction extends AbstractAction {
        private final HYAChartAxisPanel panel;

        public ColorChooserAction(HYAChartAxisPanel parent, String name) {
            super(name);
            panel = parent;
        }

        public void actionPerformed(ActionEvent e) {
            Color prevColor = panel.lblPreview.getBackground();
            Color color = JColorChooser.showDialog(panel, panel.res.getString("Select_ColorDialog_Title"),
                    prevColor);
            // A cancelled chooser returns null, in which case the color and the dirty flags stay
            // unchanged.
            if (null != color) {
                panel.lblPreview.setBackground(color);
                panel.lblPreview.revalidate();
                panel.mChartData.setDirtyFlag(true);
                panel.mAxisDirty = true;
            }
        }
    }

    /**
     * An inner class, so it can set the panel's flags directly before passing the spin to the
     * bounded base listener.
     */
    class MySpinListener extends HYAIntSpinListener {

        public MySpinListener(int min, int max) {
            super(min, max);
        }

        public void spinnerSpunUp(HYASpinEvent e) {
            mChartData.setDirtyFlag(true);
            mAxisDirty = true;
            super.spinnerSpunUp(e);
        }

        public void spinnerSpunDown(HYASpinEvent e) {
            mChartData.setDirtyFlag(true);
            mAxisDirty = true;
            super.spinnerSpunDown(e);
        }
    }

    /**
     * Wraps the shared font-editing action so that a font change also marks the axis as edited.
     */
    private static class EditFontPropertiesAction extends HYAEditFontAction {
        private final HYAChartAxisPanel panel;

        public EditFontPropertiesAction( HYAChartAxisPanel parent, String name, HYAJLabel label, HYALabel mainWindowLabel ) {
            super( name, label, mainWindowLabel, false );
            panel = parent;
        }

        public void actionPerformed(ActionEvent event) {
            super.actionPerformed(event);

            // Only an edit the base action reports as successful sets the flags; otherwise they
            // stay unchanged.
            if (wasSuccessful()) {
                panel.mChartData.setDirtyFlag(true);
                panel.mAxisDirty = true;
            }
        }
    }

    /**
     * Shared by every combo and checkbox that has no special handling; each firing re-applies the
     * enable rules before setting the dirty flags.
     */
    public static class DirtyDataAction extends AbstractAction {
        private final HYAChartAxisPanel panel;

        public DirtyDataAction(HYAChartAxisPanel panel) {
            super("");
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent event) {
            // Update the state based on what the user might have changed.
            panel.changeState();

            // Record that values were touched.
            panel.mChartData.setDirtyFlag(true);
            panel.mAxisDirty = true;
        }
    }
}
