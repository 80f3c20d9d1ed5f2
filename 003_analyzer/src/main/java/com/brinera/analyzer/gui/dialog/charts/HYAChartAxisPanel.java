/*
 * Builds and drives the Axis tab of the chart properties dialog, editing one axis at a time in an
 * HYAChartData model. The axis combo's index is turned into an axis number by getAxis, initFields
 * copies that axis's model values into the controls, and getFields writes the controls back. Every
 * edit marks both the model's dirty flag and mAxisDirty; switching axes while dirty asks whether
 * to apply first, and mUsePrevious makes getSelectedAxis report the axis being left while the
 * parent's onApply runs. changeState re-enables everything, then disables controls according to
 * auto-scaling, number format, stacked-100 mode and chart type, and adds or removes the third axis
 * entry. The constructor must run jbInit, initFields(2) and then setActions in that order.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.analyzer_base.HYAAnalyzerConsts;
import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.chart.HYAAxisData;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Panel show on Chart Properties dialog for Axis Properties
 * 
 * 
 */
public class HYAChartAxisPanel extends HYAAbstractDlgPanel implements
        KeyListener {

    /**
     * Field initializers run in textual order, so this bundle is already loaded when
     * mSecondaryYString below reads from it.
     */
    private ResourceBundle res = HYAResourceFactory
            .getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartAxisPanel");

    /**
     * Model read by initFields and written by getFields through per-axis getters and setters;
     * every edit handler also sets its dirty flag.
     */
    HYAChartData mChartData = null;

    /**
     * True once any control has been edited since the last initFields; ChangeAxisAction checks it
     * to decide whether to offer applying before switching axes.
     */
    boolean mAxisDirty = false;

    /**
     * Set to true only around the parent's onApply call in ChangeAxisAction, so that
     * getSelectedAxis returns mPreviousAxis instead of the newly chosen combo entry.
     */
    boolean mUsePrevious = false;

    HYAChartPropertiesPanel mParent = null;

    /**
     * Axis number last loaded by ChangeAxisAction; starts at 2, which matches initFields(2) in the
     * constructor and getAxis(0).
     */
    int mPreviousAxis = 2;

    /**
     * Text of the third axis combo entry, added back by changeState when it has been removed for
     * chart types 4 and 23.
     */
    String mSecondaryYString = res.getString("2Y_AXIS_LABEL");

    // GUI Stuff
    EditFontPropertiesAction editFontAction;

    JLabel lblAxis = new JLabel();

    JLabel jLabel1 = new JLabel();

    JLabel jLabel2 = new JLabel();

    JLabel jLabel3 = new JLabel();

    JLabel jLabel5 = new JLabel();

    JLabel jLabel6 = new JLabel();

    JLabel jLabel9 = new JLabel();

    JLabel lblFontPreview = new JLabel();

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
     * changeState casts this combo's model to DefaultComboBoxModel to add and remove the third
     * entry, so the model must stay that type; selection indexes become axis numbers through
     * getAxis.
     */
    JComboBox cbAxis = new JComboBox(new DefaultComboBoxModel(
            HYAChartData.aAxes));

    JComboBox cbFormat = new JComboBox(HYAChartData.aFormats);

    /**
     * Holds the label angle as text; getFields parses it with validateInt, and the spinner below
     * steps it through MySpinListener within 0 to 360.
     */
    HYANumericField txtAngle = new HYANumericField(3, 360);

    HYASpinner spinnerAngle = new HYASpinner(txtAngle);

    JComboBox cbDecimals = new JComboBox(HYAChartData.aDecimals);

    JComboBox cbScale = new JComboBox(HYAChartData.aScaleUnits);

    JComboBox cbCurrency = new JComboBox(HYAAnalyzerConsts.CURRENCY_SYMBOLS);

    JComboBox cbStyle = new JComboBox(HYAChartData.aLineStyles);

    JComboBox cbWeight = new JComboBox(HYAChartData.aLineWidths);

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
     * Collects the scale controls so changeState can disable the whole section in one call for
     * chart type 23.
     */
    HYAComponentGroup scaleGroup = new HYAComponentGroup(null, true, true);

    /**
     * Collects the decimals, format and currency controls so changeState can disable them
     * together.
     */
    HYAComponentGroup formatGroup = new HYAComponentGroup(null, true, true);

    /**
     * Builds the layout, loads axis 2 into the controls and then attaches the actions. A layout
     * failure is only logged, so construction still continues to initFields.
     */
    public HYAChartAxisPanel(HYAChartPropertiesPanel parent,
            HYAChartData chartData) {
        super();
        mChartData = chartData;
        mParent = parent;
        try {
            jbInit();
        } catch (Exception ex) {
            HYAUtil.DebugExceptionOut(ex);
        }
        // Runs before any action is attached, so the selections it makes cannot fire dirty marks
        // here.
        initFields(2);
        setActions();
    }

    /**
     * Sets the help page and texts and lays out the top row plus four titled sections inside
     * pnlMain; throws nothing itself but is declared to, which the constructor catches.
     */
    void jbInit() throws Exception {
        this.setHelpContext("axes_tab_chart_properties.htm");
        lblAxis.setText(res.getString("AxisLabel"));
        this.setLayout(gridBagLayout1);
        pnlMain.setBorder(BorderFactory.createEtchedBorder());
        pnlMain.setLayout(gridBagLayout6);
        pnlScale.setBorder(BorderFactory.createTitledBorder(res
                .getString("ScaleBorderTitle")));
        pnlScale.setLayout(gridBagLayout2);
        jLabel1.setText(res.getString("Minimum_Label"));
        jLabel2.setText(res.getString("Maximum_Label"));
        jLabel3.setText(res.getString("Step_Label"));
        jLabel5.setText(res.getString("Format_Label"));
        jLabel6.setText(res.getString("Decimals_Label"));
        jLabel9.setText(res.getString("Scale_Label"));
        lblCurrency.setText(res.getString("Currency_Label")); //$NON-NLS-1$
        pnlFormat.setLayout(gridBagLayout4);
        pnlFormat.setBorder(BorderFactory.createTitledBorder(res
                .getString("Number_FormatBorderTitle")));
        lblFontPreview.setOpaque(true);
        lblFontPreview.setHorizontalAlignment(SwingConstants.CENTER);
        lblFontPreview.setHorizontalTextPosition(SwingConstants.CENTER);
        lblFontPreview.setText(res.getString("FontPreviewLabel"));
        lblFontPreview.setBorder(BorderFactory.createEtchedBorder());
        lblFontPreview.setBackground(Color.white);
        lblFontPreview.setPreferredSize(new Dimension(34, 24));
        jLabel10.setText(res.getString("Angle_Label"));
        pnlLabel.setLayout(gridBagLayout5);
        pnlLabel.setBorder(BorderFactory.createTitledBorder(res
                .getString("LabelsBorderTitle")));
        pnlGrid.setBorder(BorderFactory.createTitledBorder(res
                .getString("Grid_LinesBorderTitle")));
        pnlGrid.setLayout(gridBagLayout3);
        lblPreview.setBackground(Color.white);
        lblPreview.setBorder(BorderFactory.createEtchedBorder());
        lblPreview.setOpaque(true);
        jLabel8.setText(res.getString("Weight_Label"));
        jLabel7.setText(res.getString("Style_Label"));
        editFontAction = new EditFontPropertiesAction(this, res
                .getString("Font_BtnText"), lblFontPreview, null);
        // Top row: axis label, axis combo and the visible checkbox; pnlMain spans all three
        // columns below it.
        this.add(lblAxis, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        10, 5, 0, 0), 20, 0));
        this.add(cbAxis, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 5), 30, 0));
        this.add(cxVisible, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 0), 30, 0));
        this.add(pnlMain, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(4, 4, 4, 4), 0, 0));
        // pnlMain is a two by two grid: scale at (0,0), grid lines at (1,0), number format at
        // (0,1) and labels at (1,1).
        pnlMain.add(pnlFormat, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        5, 5, 0), 0, 0));
        pnlMain.add(pnlGrid, new GridBagConstraints(1, 0, 1, 1, 0.5, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        0, 0, 5), 0, 0));
        pnlMain.add(pnlLabel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        0, 5, 5), 0, 0));
        pnlMain.add(pnlScale, new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        5, 0, 0), 0, 0));
        pnlFormat.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(cbDecimals, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(jLabel5, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(cbFormat, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 5, 25), 0, 0));
        pnlFormat.add(lblCurrency, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(cbCurrency, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 5, 25), 0, 0));
        formatGroup.addComponent(jLabel6);
        formatGroup.addComponent(cbDecimals);
        formatGroup.addComponent(jLabel5);
        formatGroup.addComponent(cbFormat);
        formatGroup.addComponent(lblCurrency);
        formatGroup.addComponent(cbCurrency);
        pnlGrid.add(cxShowGridlines, new GridBagConstraints(0, 0, 2, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 8, 0, 15), 0, 0));
        // The background of this label stands for the grid-line color: initFields sets it,
        // ColorChooserAction changes it and getFields reads it back.
        pnlGrid.add(lblPreview, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
                        8, 4, 15), 30, 20));
        pnlGrid.add(cbStyle, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
                        8, 0, 15), 20, 0));
        pnlGrid.add(jLabel7, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 0, 15), 0, 0));
        pnlGrid.add(jLabel8, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 0, 15), 0, 0));
        pnlGrid.add(cbWeight, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
                        8, 0, 15), 20, 0));
        pnlGrid.add(btnColor, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 0, 4, 15), 20, 0));
        pnlLabel.add(cxStagger, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 4, 0, 15), 10, 0));
        pnlLabel.add(btnFont, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 11, 0, 15), 10, 0));
        // The font preview's font and foreground mirror the selected axis label; the font action
        // passed in above updates it.
        pnlLabel.add(lblFontPreview, new GridBagConstraints(0, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 0), 0, 0));
        pnlLabel.add(spinnerAngle, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 4, 0, 15), 10, 0));
        pnlLabel.add(jLabel10, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 4, 0, 15), 10, 0));
        pnlScale.add(cxAutoCalc, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 5, 0, 10), 0, 0));
        pnlScale.add(cxFromMin, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 30, 5, 10), 0, 0));
        pnlScale.add(txtMin, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 0, 5, 10), 0, 0));
        pnlScale.add(txtMax, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 0, 5, 10), 0, 0));
        pnlScale.add(txtStep, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 0, 5, 10), 0, 0));
        pnlScale.add(cbScale, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 0, 5, 10), 0, 0));
        scaleGroup.addComponent(cxAutoCalc);
        scaleGroup.addComponent(cxFromMin);
        scaleGroup.addComponent(txtMin);
        scaleGroup.addComponent(txtMax);
        scaleGroup.addComponent(txtStep);
        scaleGroup.addComponent(cbScale);
        // Row labels for minimum, maximum, step and scale share rows 2 to 5 with their fields in
        // column 1.
        pnlScale.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 5), 0, 0));
        pnlScale.add(jLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7,
                        10, 0, 5), 0, 0));
        pnlScale.add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7,
                        10, 0, 5), 0, 0));
        pnlScale.add(jLabel9, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7,
                        10, 0, 5), 0, 0));
    }

    /**
     * Attaches handlers to every control; most share one DirtyDataAction, while the auto-calc
     * checkbox and format combo use ScaleStateAction so they also re-run changeState.
     */
    public void setActions() {
        HYAGUIUtil.setAction(cbAxis, new ChangeAxisAction(this));
        HYAGUIUtil.setAction(btnColor, new ColorChooserAction(this, res
                .getString("Color_BtnText")));
        btnColor.setText(res.getString("Color_BtnText")); //$NON-NLS-1$
        HYAGUIUtil.setAction(btnFont, editFontAction);
        btnFont.setText(res.getString("Font_BtnText")); //$NON-NLS-1$
        DirtyDataAction dirtyAction = new DirtyDataAction(this);
        HYAGUIUtil.setAction(cbStyle, dirtyAction);
        HYAGUIUtil.setAction(cbWeight, dirtyAction);
        HYAGUIUtil.setAction(cbScale, dirtyAction);
        txtMin.addKeyListener(this);
        txtMax.addKeyListener(this);
        txtStep.addKeyListener(this);
        txtAngle.addKeyListener(this);
        // The auto-calc action is fired once by hand so changeState applies the loaded auto state
        // to the min, max and step fields immediately.
        HYAGUIUtil.setAction(cxAutoCalc, new ScaleStateAction(this));
        cxAutoCalc.setText(res.getString("Auto_calculateCxText")); //$NON-NLS-1$
        HYAGUIUtil.getAction(cxAutoCalc).actionPerformed(
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, " ")); //$NON-NLS-1$
        HYAGUIUtil.setAction(cxFromMin, dirtyAction);
        cxFromMin.setText(res.getString("Start_at_minimumCxText")); //$NON-NLS-1$
        HYAGUIUtil.setAction(cxShowGridlines, dirtyAction);
        cxShowGridlines.setText(res.getString("Show_grid_linesCxText")); //$NON-NLS-1$
        HYAGUIUtil.setAction(cxStagger, dirtyAction);
        cxStagger.setText(res.getString("StaggerCxText")); //$NON-NLS-1$
        HYAGUIUtil.setAction(cxVisible, dirtyAction);
        cxVisible.setText(res.getString("Show_AxisCxText")); //$NON-NLS-1$
        HYAGUIUtil.setAction(cbDecimals, dirtyAction);
        HYAGUIUtil.setAction(cbCurrency, dirtyAction);
        // Changing the format must re-run changeState, since the currency combo is enabled only
        // for format index 1.
        HYAGUIUtil.setAction(cbFormat, new ScaleStateAction(this));
        HYAGUIUtil.getAction(cbFormat).actionPerformed(
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, " ")); //$NON-NLS-1$
        // Both manual firings above mark the data dirty; clearing the flags here lets the panel
        // open in a clean state.
        mChartData.setDirtyFlag(false);
        mAxisDirty = false;
        // Spinner steps are bounded to 0 through 360 and mark the data dirty before the angle
        // changes.
        spinnerAngle.addSpinListener(new MySpinListener(0, 360));
    }

    /**
     * Loads one axis's model values into every control, then applies changeState. Called with the
     * axis number, not the combo index; for example combo index 1 arrives here as axis 1 via
     * getAxis.
     */
    public void initFields(int axis) {
        cxVisible.setSelected(mChartData.isAxisVisible(axis));
        cxAutoCalc.setSelected(mChartData.isAxisAuto(axis));
        cxFromMin.setSelected(mChartData.isFromMin(axis));
        // Auto-scaled axes show empty min, max and step fields instead of the stored numbers.
        if (mChartData.isAxisAuto(axis)) {
            txtMax.setText(""); //$NON-NLS-1$
            txtMin.setText(""); //$NON-NLS-1$
            txtStep.setText(""); //$NON-NLS-1$
        } else {
            txtMax.setText(String.valueOf(mChartData.getAxisMax(axis)));
            txtMin.setText(String.valueOf(mChartData.getAxisMin(axis)));
            txtStep.setText(String.valueOf(mChartData.getAxisStep(axis)));
        }
        // The stored scale factor is mapped to a combo index, for example 1000 to index 3; a
        // factor not in the table selects index 0.
        cbScale.setSelectedIndex(getScaleUnitIndex(mChartData
                .getAxisScaleUnit(axis)));
        cbDecimals.setSelectedIndex(mChartData.getAxisDecimals(axis));
        cbFormat.setSelectedIndex(mChartData.getAxisFormat(axis));
        // Non-currency axes reset the currency combo to its first entry; currency axes select
        // their stored symbol.
        if (mChartData.isCurrencyAxis(axis)) {
            setCurrencyCombo(mChartData.getAxisCurrencySymbol(axis));
        } else {
            setCurrencyCombo(null);
        }
        cxStagger.setSelected(mChartData.isAxisStaggered(axis));
        txtAngle.setText(String.valueOf(mChartData.getAxisLabel(axis)
                .getFontAngle()));
        // The preview label copies the axis label's color and font so the user sees the current
        // label style.
        lblFontPreview.setForeground(mChartData.getAxisLabel(axis).getColor());
        lblFontPreview.setFont(mChartData.getAxisLabel(axis).getFont());
        // Points the font action at this axis's label object so the font dialog edits the right
        // axis.
        editFontAction.setObjLabel(mChartData.getAxisLabel(axis));
        cxShowGridlines.setSelected(mChartData.isAxisGrid(axis));
        cbStyle.setSelectedIndex(mChartData.getAxisGridStyle(axis));
        // The weight combo is zero-based while widths start at 1, so width 2 selects index 1;
        // getFields adds the 1 back.
        cbWeight.setSelectedIndex(mChartData.getAxisGridWidth(axis) - 1);
        lblPreview.setBackground(mChartData.getAxisGridColor(axis));
        // changeState may force the scale or currency selection, and combo selections made here
        // fire their attached actions, which mark the data dirty.
        changeState();
        // Clears the dirty marks raised by the programmatic selections above so a freshly loaded
        // axis counts as unchanged.
        mChartData.setDirtyFlag(false);
        mAxisDirty = false;
        mUsePrevious = false;
    }

    /**
     * Writes every control's value into the model for the given axis, the reverse of initFields.
     */
    public void getFields(int axis) {
        mChartData.setAxisVisible(axis, cxVisible.isSelected());
        mChartData.setAutoAxis(axis, cxAutoCalc.isSelected());
        mChartData.setAxisFromMin(axis, cxFromMin.isSelected());
        // This reads back the auto flag just written from the checkbox, so it follows the checkbox
        // state.
        if (mChartData.isAxisAuto(axis)) {
            // Auto-scaled axes store 0 for min, max and step.
            mChartData.setAxisMin(axis, 0);
            mChartData.setAxisMax(axis, 0);
            mChartData.setAxisStep(axis, 0);
        } else {
            // Unparseable text stores 0; for example "abc" in the minimum field gives 0 and a
            // logged exception.
            mChartData.setAxisMin(axis, validateDouble(txtMin.getText(), 0));
            mChartData.setAxisMax(axis, validateDouble(txtMax.getText(), 0));
            mChartData.setAxisStep(axis, validateDouble(txtStep.getText(), 0));
        }
        mChartData.setAxisScaleUnit(axis, getScaleUnit(cbScale
                .getSelectedIndex()));
        mChartData.setAxisDecimals(axis, cbDecimals.getSelectedIndex());
        mChartData.setAxisFormat(axis, cbFormat.getSelectedIndex());
        // Checked after setAxisFormat above, so the currency symbol is stored only when the model
        // now treats this axis as a currency axis.
        if (mChartData.isCurrencyAxis(axis)) {
            if (cbCurrency
                    .getSelectedItem().toString().compareTo(
                            HYAAnalyzerConsts.CURRENCY_SYMBOLS[0]) != 0) {
                mChartData.setAxisCurrencySymbol(axis, (String) cbCurrency
                        .getSelectedItem());
            } else {
                // The first currency entry is stored as an empty string, which setCurrencyCombo
                // later replaces with the local currency symbol.
                mChartData.setAxisCurrencySymbol(axis, "");
            }
        }
        mChartData.setAxisStaggered(axis, cxStagger.isSelected());
        // Text that is not an integer keeps the label's current angle instead of storing a
        // default.
        mChartData.getAxisLabel(axis).setFontAngle(
                validateInt(txtAngle.getText(), mChartData.getAxisLabel(axis)
                        .getFontAngle()));
        mChartData.setAxisShowGridlines(axis, cxShowGridlines.isSelected());
        mChartData.setAxisGridStyle(axis, cbStyle.getSelectedIndex());
        mChartData.setAxisGridlineWidth(axis, cbWeight.getSelectedIndex() + 1);
        // The color is taken from the preview label's background, where ColorChooserAction puts
        // the chosen color.
        mChartData.setAxisGridColor(axis, lblPreview.getBackground());
    }

    /**
     * Enables c and, depth first, every component nested inside it; changeState uses it to reset
     * all controls before disabling the ones that do not apply.
     */
    public void enableAll(Component c) {
        if (c instanceof Container) {
            for (int i = 0; i < ((Container) c).getComponentCount(); i++) {
                enableAll(((Container) c).getComponent(i));
            }
        }
        c.setEnabled(true);
    }

    /**
     * Order matters: everything is enabled first, so each later rule only needs to disable; moving
     * enableAll later would undo those rules.
     */
    public void changeState() {
        enableAll(this);
        // With auto-scaling the manual fields are blanked and disabled; without it the
        // start-at-minimum option is cleared and disabled.
        boolean auto = cxAutoCalc.isSelected();
        if (auto) {
            txtMin.setText(""); //$NON-NLS-1$
            txtMax.setText(""); //$NON-NLS-1$
            txtStep.setText(""); //$NON-NLS-1$
        }
        txtMin.setEnabled(!auto);
        txtMax.setEnabled(!auto);
        txtStep.setEnabled(!auto);
        if (!auto)
            cxFromMin.setSelected(false);
        cxFromMin.setEnabled(auto);
        // Stacked-100 charts force scale index 0, which getScaleUnit maps to a factor of 1, and
        // lock the scale combo.
        if (mChartData.isStacked100()) {
            cbScale.setSelectedIndex(0);
        }
        cbScale.setEnabled(!mChartData.isStacked100());
        // Currency applies only to format index 1; any other format resets the currency combo to
        // its first entry.
        cbCurrency.setEnabled(cbFormat.getSelectedIndex() == 1);
        if (cbFormat.getSelectedIndex() != 1) {
            cbCurrency.setSelectedIndex(0);
        } else {
            // automatically load currency combo if empty
            if (cbCurrency.getSelectedIndex() == 0) {
                // When the currency format is chosen but the first entry is still selected, the
                // local currency symbol is selected in its place.
                setCurrencyCombo(HYAAxisData.getLocalCurrencySymbol());
            }
        }
        // For chart type 23 the scale combo is locked, and for axis 1 the scale and format groups
        // and the visible checkbox are disabled as well.
        if (mChartData.getChartType() == 23) {
        	cbScale.setEnabled(false);
        	if (getSelectedAxis() == 1) {
        		formatGroup.setEnabled(false);
        		scaleGroup.setEnabled(false);
        		cxVisible.setEnabled(false);
        	}
        }
    	// Chart types 4 and 23 offer only two axes, so the third entry is removed; the size checks
    	// make removal and re-adding happen at most once each.
    	if ((mChartData.getChartType() == 4) || (mChartData.getChartType() == 23))
    	{
    		if (((DefaultComboBoxModel) cbAxis.getModel()).getSize() > 2) {
            	((DefaultComboBoxModel) cbAxis.getModel()).removeElementAt(2);
        	}
    	}
    	else 
    	{
    		if (((DefaultComboBoxModel) cbAxis.getModel()).getSize() <= 2) {
            	((DefaultComboBoxModel) cbAxis.getModel()).addElement(mSecondaryYString);
        	}
    	}
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Any key typed in the min, max, step or angle fields marks the data dirty, even a key that
     * leaves the text unchanged.
     */
    public void keyTyped(KeyEvent e) {
        mChartData.setDirtyFlag(true);
        mAxisDirty = true;
    }

    /**
     * Runs when the axis combo selection changes. If the current axis has edits, the user is asked
     * whether to apply them before the new axis is loaded; answering No discards them because
     * initFields reloads from the model.
     */
    public static class ChangeAxisAction extends AbstractAction {
        private final HYAChartAxisPanel panel;

        public ChangeAxisAction(HYAChartAxisPanel panel) {
            super("");
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            if (panel.mAxisDirty) {
                int result = HYADialogFactory
                        .showConfirmDialog(
                                null,
                                panel.mParent,
                                panel.res
                                        .getString("Apply_changesText"), panel.res.getString("ApplyDialog_Title"), JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.YES_OPTION) {
                    // mUsePrevious makes getSelectedAxis return the axis being left, not the newly
                    // selected one, while the parent applies.
                    panel.mUsePrevious = true;
                    panel.mParent.onApply();
                }
                panel.mAxisDirty = false;
            }
            // Reset before loading, then the new axis becomes mPreviousAxis so a later switch
            // applies to it.
            panel.mUsePrevious = false;
            panel.mPreviousAxis = panel.getAxis(panel.cbAxis.getSelectedIndex());
            panel.initFields(panel.getAxis(panel.cbAxis.getSelectedIndex()));
        }
    }

    /**
     * Opens a color chooser seeded with the current grid color; cancelling returns null and leaves
     * the color and dirty flags unchanged.
     */
    public static class ColorChooserAction extends AbstractAction {
        private final HYAChartAxisPanel panel;

        public ColorChooserAction(HYAChartAxisPanel panel, String name) {
            super(name);
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            Color startColor = panel.lblPreview.getBackground();
            Color color = JColorChooser.showDialog(panel,
                    panel.res
                            .getString("Select_ColorDialog_Title"), startColor);
            if (color != null) {
                panel.lblPreview.setBackground(color);
                panel.lblPreview.revalidate();
                panel.mChartData.setDirtyFlag(true);
                panel.mAxisDirty = true;
            }
        }
    }

    /**
     * Runs the inherited font editing and marks the data dirty only when that editing reports
     * success.
     */
    private static class EditFontPropertiesAction extends
            HYAEditFontAction {
        private final HYAChartAxisPanel panel;

        public EditFontPropertiesAction(HYAChartAxisPanel panel,
                String name, JLabel guilabel, HYALabel objLabel) {
            super(name, guilabel, objLabel, false);
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            if (wasSuccessful()) {
                panel.mChartData.setDirtyFlag(true);
                panel.mAxisDirty = true;
            }
        }
    }

    /**
     * Marks both the model and this panel dirty; one instance is shared by most controls.
     */
    public static class DirtyDataAction extends AbstractAction {
        private final HYAChartAxisPanel panel;

        public DirtyDataAction(HYAChartAxisPanel panel) {
            super("");
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            panel.mChartData.setDirtyFlag(true);
            panel.mAxisDirty = true;
        }
    }

    /**
     * Re-applies the enable rules through changeState, then marks the data dirty.
     */
    public static class ScaleStateAction extends AbstractAction {
        private final HYAChartAxisPanel panel;

        public ScaleStateAction(HYAChartAxisPanel panel) {
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            panel.changeState();
            panel.mChartData.setDirtyFlag(true);
            panel.mAxisDirty = true;
        }
    }

    /**
     * Inner class, so it writes the enclosing panel's dirty fields directly; each step marks the
     * data dirty before the inherited handler moves the value within 0 to 360.
     */
    class MySpinListener extends HYAIntSpinListener {
        public MySpinListener(int minInt, int maxInt) {
            super(minInt, maxInt);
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
     * Returns the axis number the panel is editing: mPreviousAxis while an apply started by
     * ChangeAxisAction is running, otherwise the mapping of the combo selection.
     */
    public int getSelectedAxis() {
        if (mUsePrevious) {
            return mPreviousAxis;
        }
        return getAxis(cbAxis.getSelectedIndex());
    }

    public void setAxisDirty(boolean dirty) {
        mAxisDirty = dirty;
    }

    /**
     * Inverse of getScaleUnit using exact comparisons: 1, 10, 100, 1000, 1e4, 1e5, 1e6, 1e9, 1e12
     * and 1e15 map to indexes 0 to 9; any other value, such as 1e7, gives 0.
     */
    public int getScaleUnitIndex(double scaleUnit) {
        if (scaleUnit == 1) {
            return 0;
        } else if (scaleUnit == 10) {
            return 1;
        } else if (scaleUnit == 100) {
            return 2;
        } else if (scaleUnit == 1000) {
            return 3;
        } else if (scaleUnit == 10000) {
            return 4;
        } else if (scaleUnit == 100000) {
            return 5;
        } else if (scaleUnit == 1000000) {
            return 6;
        } else if (scaleUnit == 1000000000) {
            return 7;
        } else if (scaleUnit == 1000000000000.0) {
            return 8;
        } else if (scaleUnit == 1000000000000000.0) {
            return 9;
        }
        return 0;
    }

    /**
     * Maps a scale combo index to its factor, for example index 7 to 1e9; an index outside 0 to 9
     * keeps the default of 1.
     */
    public double getScaleUnit(int selectedIndex) {
        double res = 1;
        switch (selectedIndex) {
        case 0:
            res = 1;
            break;
        case 1:
            res = 10;
            break;
        case 2:
            res = 100;
            break;
        case 3:
            res = 1000;
            break;
        case 4:
            res = 10000;
            break;
        case 5:
            res = 100000;
            break;
        case 6:
            res = 1000000;
            break;
        case 7:
            res = 1000000000;
            break;
        case 8:
            res = 1000000000000.0;
            break;
        case 9:
            res = 1000000000000000.0;
            break;
        }
        return res;
    }

    /**
     * Maps indexes 0 to 3 to quarter-turn angles 0, 90, 180 and 270; any other index gives 0.
     */
    public int getAngle(int selectedIndex) {
        int res = 0;
        switch (selectedIndex) {
        case 0:
            res = 0;
            break;
        case 1:
            res = 90;
            break;
        case 2:
            res = 180;
            break;
        case 3:
            res = 270;
            break;
        default:
            res = 0;
            break;
        }
        return res;
    }

    /**
     * Inverse of getAngle: 0, 90, 180 and 270 map to 0 to 3, and any other angle, such as 45,
     * gives 0.
     */
    public int getAngleIndex(int angle) {
        int res = 0;
        switch (angle) {
        case 0:
            res = 0;
            break;
        case 90:
            res = 1;
            break;
        case 180:
            res = 2;
            break;
        case 270:
            res = 3;
            break;
        default:
            res = 0;
            break;
        }
        return res;
    }

    /**
     * Maps axis combo index 0 to axis 2, index 1 to axis 1 and index 2 to axis 3; any other index,
     * including -1 for no selection, gives axis 2.
     */
    public int getAxis(int selectedIndex) {
        int res = 2;
        switch (selectedIndex) {
        case 0:
            res = 2;
            break;
        case 1:
            res = 1;
            break;
        case 2:
            res = 3;
            break;
        default:
            res = 2;
            break;
        }
        return res;
    }

    /**
     * Parses value as a double, returning def and logging the exception when the text is not a
     * number; for example "12.5" gives 12.5 and "" gives def.
     */
    public double validateDouble(String value, double def) {
        double res = def;
        try {
            res = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            res = def;
            HYAUtil.DebugExceptionOut(e);
        }
        return res;
    }

    /**
     * Same as validateDouble for integers; Integer.parseInt does not accept surrounding spaces or
     * decimals, so " 45" or "45.0" returns def.
     */
    public int validateInt(String value, int def) {
        int res = def;
        try {
            res = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            res = def;
            HYAUtil.DebugExceptionOut(e);
        }
        return res;
    }

	/**
	 * Selects the combo entry matching sym ignoring case. Null selects the first entry, a blank
	 * symbol is replaced by the local currency symbol, and a symbol not in the list leaves the
	 * selection unchanged.
	 */
	public void setCurrencyCombo(String sym) {
		if (sym == null) {
			cbCurrency.setSelectedIndex(0);
			return;
		}
		if (sym.trim().length() == 0) {
			sym = HYAAxisData.getLocalCurrencySymbol();
		}
		for (int i = 0; i < HYAAnalyzerConsts.CURRENCY_SYMBOLS.length; i++) {
			if (sym.equalsIgnoreCase(HYAAnalyzerConsts.CURRENCY_SYMBOLS[i])) {
				cbCurrency.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Returns true unconditionally, so this panel never blocks the dialog's OK.
	 */
	public boolean onOK() {
		return true;
	}
	
	/**
	 * Returns the panel itself as its content.
	 */
	public Object getContent() {
		return this;
	}
}
