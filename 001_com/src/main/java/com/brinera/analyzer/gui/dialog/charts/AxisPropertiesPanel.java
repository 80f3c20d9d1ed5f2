/*
 * Swing panel that edits one chart axis at a time in a shared ChartData: visibility, scale limits,
 * number format, label angle and font, and grid lines. The constructor builds the layout, loads
 * the starting axis, and only then attaches the actions. loadAxis copies the model into the
 * controls and saveAxis copies them back, while updateControls recomputes which controls are
 * enabled. Every edit handler sets both the model's dirty flag and mAxisDirty, and loadAxis clears
 * them. Switching axes in cbAxis asks for confirmation when mAxisDirty is set, then loads the
 * newly chosen axis.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.FontAction;
import com.brinera.analyzer.gui.FontPreviewLabel;
import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.spinner.NumericSpinner;
import com.brinera.analyzer.gui.util.spinner.SpinnerEvent;
import com.brinera.analyzer.gui.util.spinner.SpinnerRangeListener;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AxisPropertiesPanel extends BaseDialogPanel implements KeyListener {
    /**
     * Model shared with the owning dialog; both loadAxis and saveAxis read and write it directly.
     */
    ChartData mChartData = null;
    /**
     * Set by every edit handler and cleared by loadAxis and the cbAxis handler; the cbAxis handler
     * checks it to decide whether to ask for confirmation.
     */
    boolean mAxisDirty = false;
    /**
     * While true, getSelectedAxis returns mPreviousAxis instead of the axis from the combo box
     * selection.
     */
    boolean mUsePrevious = false;
    ChartPropertiesDialog mParent = null;
    /**
     * Axis type, not combo index; its starting value 1 matches axisTypeFromIndex(0).
     */
    int mPreviousAxis = 1;
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.
        chartAxisPanelBundle);
    /**
     * Label of the extra axis entry that updateControls adds to or removes from the cbAxis model
     * depending on chart type.
     */
    String mSecondaryYString = res.getString("2Y_AXIS_LABEL");
    FontAction editFontAction;

    JLabel lblAxis = new JLabel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel9 = new JLabel();
    FontPreviewLabel lblFontPreview = new FontPreviewLabel();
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

    JComboBox cbAxis = new JComboBox(new DefaultComboBoxModel(ChartData.AXIS_NAMES));
    JComboBox cbFormat = new JComboBox(ChartData.FORMAT_NAMES);
    /**
     * The spinner wraps this field, so reads and writes of the angle go through txtAngle's text.
     */
    HYANumericField txtAngle = new HYANumericField(3, 360);
    NumericSpinner spinnerAngle = new NumericSpinner(txtAngle);
    JComboBox cbDecimals = new JComboBox(ChartData.DECIMAL_NAMES);
    JComboBox cbScale = new JComboBox(ChartData.SCALE_NAMES);
    JComboBox cbCurrency = new JComboBox(ChartData.getCurrencyNames());
    JComboBox cbStyle = new JComboBox(ChartData.GRID_STYLE_NAMES);
    JComboBox cbWeight = new JComboBox(ChartData.GRID_WEIGHT_NAMES);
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
     * scaleGroup is constructed with visibleGroup as its first argument; the other groups pass
     * null.
     */
    HYAComponentGroup visibleGroup = new HYAComponentGroup(null, true, true);
    HYAComponentGroup scaleGroup = new HYAComponentGroup(visibleGroup, true, true);
    HYAComponentGroup formatGroup = new HYAComponentGroup(null, true, true);
    HYAComponentGroup gridlineGroup = new HYAComponentGroup(null, true, true);

    /**
     * initComponents failures are only logged, and construction still goes on to load the axis and
     * attach the actions.
     */
    public AxisPropertiesPanel(ChartPropertiesDialog Parent, ChartData data) {
        super();
        mChartData = data;
        mParent = Parent;
        try {
            initComponents();
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
        // The axis is loaded before initActions attaches the actions, so the combo box selections
        // made in loadAxis do not yet run formatAction or the cbAxis handler. The axis that
        // cbAxis starts on is loaded here.
        loadAxis(getSelectedAxis());
        initActions();

    }

    /**
     * Builds and lays out all controls and fills the component groups; it must run before
     * loadAxis, which uses editFontAction created here.
     */
    void initComponents() throws Exception {
        setHelpContext("axes_tab_chart_properties.htm");
        lblAxis.setText(res.getString("AxisLabel"));
        this.setLayout(gridBagLayout1);
        this.setPreferredSize(new Dimension(460, 485));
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
        pnlFormat.setBorder(BorderFactory.createTitledBorder(res.getString(
            "Number_FormatBorderTitle")));
        lblFontPreview.setOpaque(true);
        lblFontPreview.setHorizontalAlignment(SwingConstants.CENTER);
        lblFontPreview.setHorizontalTextPosition(SwingConstants.CENTER);
        lblFontPreview.setText(res.getString("FontPreviewLabel"));
        lblFontPreview.setBorder(BorderFactory.createEtchedBorder());
        lblFontPreview.setBackground(Color.white);
        lblFontPreview.setPreferredSize(new Dimension(34, 24));
        jLabel10.setText(res.getString("Angle_Label"));
        pnlLabel.setLayout(gridBagLayout5);
        pnlLabel.setBorder(BorderFactory.createTitledBorder(res.getString(
            "LabelsBorderTitle")));
        pnlGrid.setBorder(BorderFactory.createTitledBorder(res.getString(
            "Grid_LinesBorderTitle")));
        pnlGrid.setLayout(gridBagLayout3);
        lblPreview.setBackground(Color.white);
        lblPreview.setBorder(BorderFactory.createEtchedBorder());
        lblPreview.setOpaque(true);
        jLabel8.setText(res.getString("Weight_Label"));
        jLabel7.setText(res.getString("Style_Label"));
        editFontAction = new FontAction(res.getString("Font_BtnText"),
            this.lblFontPreview, null, false) {
            // Wraps FontAction so that the dirty flags follow the font dialog's outcome.
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                // only make dirty if something was actually changed.
                if (isSuccess()) {
                    mChartData.setDirty(true);
                    mAxisDirty = true;

                }
            }
        };

        // Top row: axis label, axis selector and the show-axis checkbox; the row below holds
        // pnlMain across all three columns.
        this.add(lblAxis, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(10, 5, 0, 0), 20, 0));
        this.add(cbAxis, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(10, 0, 0, 5), 30, 0));
        this.add(cxVisible, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(10, 0, 0, 0), 30, 0));
        this.add(pnlMain, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(4, 4, 4, 4), 0, 0));

        // pnlMain is a 2x2 grid: scale at (0,0), grid lines at (1,0), number format at (0,1) and
        // labels at (1,1).
        pnlMain.add(pnlFormat, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 0), 0, 0));
        pnlMain.add(pnlGrid, new GridBagConstraints(1, 0, 1, 1, 0.5, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(5, 0, 0, 5), 0, 0));
        pnlMain.add(pnlLabel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(5, 0, 5, 5), 0, 0));
        pnlMain.add(pnlScale, new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(5, 5, 0, 0), 0, 0));
        // cxFromMin is indented 30 pixels to show it as a sub-option of cxAutoCalc, which is the
        // only mode in which updateControls enables it.
        pnlScale.add(cxAutoCalc, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 5, 0, 10), 0, 0));
        pnlScale.add(cxFromMin, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 30, 5, 10), 0, 0));
        pnlScale.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 10, 0, 5), 0, 0));
        pnlScale.add(txtMin, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 0, 5, 10), 0, 0));
        pnlScale.add(jLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(7, 10, 0, 5), 0, 0));
        pnlScale.add(txtMax, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 0, 5, 10), 0, 0));
        pnlScale.add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(7, 10, 0, 5), 0, 0));
        pnlScale.add(txtStep, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 0, 5, 10), 0, 0));
        pnlScale.add(jLabel9, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(7, 10, 0, 5), 0, 0));
        pnlScale.add(cbScale, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 0, 5, 10), 0, 0));
        pnlFormat.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(cbDecimals, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 4, 0, 25), 0, 0));
        pnlFormat.add(jLabel5, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(cbFormat, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 4, 5, 25), 0, 0));
        pnlFormat.add(lblCurrency, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 0, 25), 0, 0));
        pnlFormat.add(cbCurrency, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 4, 5, 25), 0, 0));
        pnlGrid.add(cxShowGridlines, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 8, 0, 15), 0, 0));
        pnlGrid.add(lblPreview, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(4, 8, 4, 15), 30, 20));
        pnlGrid.add(cbStyle, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(4, 8, 0, 15), 20, 0));
        pnlGrid.add(jLabel7, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 0, 15), 0, 0));
        pnlGrid.add(jLabel8, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 0, 15), 0, 0));
        pnlGrid.add(cbWeight, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(4, 8, 0, 15), 20, 0));
        pnlGrid.add(btnColor, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 0, 4, 15), 20, 0));
        pnlLabel.add(cxStagger, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 4, 0, 15), 10, 0));
        pnlLabel.add(btnFont, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 11, 0, 15), 10, 0));
        pnlLabel.add(lblFontPreview, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(4, 4, 0, 0), 0, 0));
        pnlLabel.add(spinnerAngle, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 4, 0, 15), 10, 0));
        pnlLabel.add(jLabel10, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 4, 0, 15), 10, 0));


        // Groups let updateControls enable or disable related controls together; cxVisible and
        // cxShowGridlines are kept out of the groups they control.
        visibleGroup.addComponent(cxStagger);
        visibleGroup.addComponent(btnFont);
        visibleGroup.add(lblFontPreview);
        visibleGroup.add(spinnerAngle);

        gridlineGroup.addComponent(lblPreview);
        gridlineGroup.addComponent(cbStyle);
        gridlineGroup.addComponent(jLabel7);
        gridlineGroup.addComponent(jLabel8);
        gridlineGroup.addComponent(cbWeight);
        gridlineGroup.addComponent(btnColor);

        scaleGroup.addComponent(cxAutoCalc);
        scaleGroup.addComponent(cxFromMin);
        scaleGroup.addComponent(txtMin);
        scaleGroup.addComponent(txtMax);
        scaleGroup.addComponent(txtStep);
        scaleGroup.addComponent(cbScale);

        formatGroup.addComponent(jLabel6);
        formatGroup.addComponent(cbDecimals);
        formatGroup.addComponent(jLabel5);
        formatGroup.addComponent(cbFormat);
        formatGroup.addComponent(lblCurrency);
        formatGroup.addComponent(cbCurrency);


        // Fixed component names that do not depend on the localized texts.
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

    ;

    /**
     * Wires every handler; it runs after the first loadAxis, so that load does not mark the panel
     * dirty or trigger the axis-change handler.
     */
    public void initActions() {

        // Runs on every cbAxis action, including setSelectedIndex calls made from code such as the
        // one in updateControls.
        cbAxis.setAction(new AbstractAction("") {
            public void actionPerformed(ActionEvent e) {
                if (mAxisDirty) {
                    // Shown only when edits to the current axis are pending; a result of 0 marks
                    // the parent dialog as not committed.
                    int result = DialogFactory.
                        showConfirmDialog((IHYADialogOnShowListener) null,
                                          (Component) mParent);
                    if (result == 0) {
                        mUsePrevious = true;
                        mParent.setCommitted(false);
                    }
                    // The pending edits are not written here with saveAxis; the flag is cleared
                    // and the next lines reload the controls from the model.
                    mAxisDirty = false;
                }
                mUsePrevious = false;
                // The combo index is converted to an axis type, e.g. index 2 becomes axis 3.
                mPreviousAxis = axisTypeFromIndex(cbAxis.getSelectedIndex());
                loadAxis(axisTypeFromIndex(cbAxis.getSelectedIndex()));
            }
        });

        // One shared action for the combo boxes and checkboxes: it re-applies the enable rules and
        // then marks the axis dirty.
        Action formatAction = new AbstractAction("") {
            public void actionPerformed(ActionEvent e) {
                updateControls();
                mChartData.setDirty(true);
                mAxisDirty = true;
            }
        };

        btnColor.setAction(new AbstractAction(res.getString("Color_BtnText")) {
            public void actionPerformed(ActionEvent e) {
                Color cColor = lblPreview.getBackground();

                // showDialog returns null when the user cancels, so the color and the dirty flags
                // only change on a confirmed choice.
                cColor = JColorChooser.showDialog( AxisPropertiesPanel.this, getResources( AxisPropertiesPanel.this).
                    getString("Select_ColorDialog_Title"), cColor);

                if (cColor != null) {
                    lblPreview.setBackground(cColor);
                    // The grid color lives only in lblPreview's background until saveAxis reads it
                    // back.
                    lblPreview.revalidate();
                    mChartData.setDirty(true);
                    mAxisDirty = true;

                }
            }
        });
        btnColor.setText(res.getString("Color_BtnText"));
        btnFont.setAction(editFontAction);

        btnFont.setText(res.getString("Font_BtnText"));
        cbStyle.setAction(formatAction);
        cbWeight.setAction(formatAction);
        cbScale.setAction(formatAction);
        cxFromMin.setAction(formatAction);
        cxShowGridlines.setAction(formatAction);
        cxStagger.setAction(formatAction);
        cxAutoCalc.setAction(formatAction);
        cxVisible.setAction(formatAction);
        cbDecimals.setAction(formatAction);
        cbCurrency.setAction(formatAction);
        cbFormat.setAction(formatAction);
        // Text fields mark the panel dirty on key events instead of through actions.
        txtMin.addKeyListener(this);
        txtMax.addKeyListener(this);
        txtStep.addKeyListener(this);
        txtAngle.addKeyListener(this);
        cxAutoCalc.setText(res.getString("Auto_calculateCxText"));
        cxFromMin.setText(res.getString("Start_at_minimumCxText"));
        cxShowGridlines.setText(res.getString("Show_grid_linesCxText"));
        cxStagger.setText(res.getString("StaggerCxText"));
        cxVisible.setText(res.getString("Show_AxisCxText"));
        // The listener is constructed with bounds 0 and 360; each spin marks the axis dirty before
        // the superclass handles the step.
        spinnerAngle.addSpinnerListener(new SpinnerRangeListener(0, 360) {
            public void spinUp(SpinnerEvent e) {
                mChartData.setDirty(true);
                mAxisDirty = true;
                super.spinUp(e);
            }

            public void spinDown(SpinnerEvent e) {
                mChartData.setDirty(true);
                mAxisDirty = true;
                super.spinDown(e);
            }
        });
    }

    /**
     * loads the controls with the ChartData values of the specified axis
     *
     */
    public void loadAxis(int axis) {
        // After initActions, the combo box setSelectedIndex calls below fire formatAction and so
        // mark the panel dirty, which is why the flags are cleared at the end.
        cxVisible.setSelected(mChartData.isAxisVisible(axis));
        cxAutoCalc.setSelected(mChartData.isAutoCalc(axis));
        cxFromMin.setSelected(mChartData.isStartAtMinimum(axis));
        // In auto-calc mode the maximum and step are shown blank; the minimum is shown only when
        // the axis starts at its stored minimum.
        if (mChartData.isAutoCalc(axis)) {
            txtMax.setText("");
            if (mChartData.isStartAtMinimum(axis)) {
                txtMin.setText(String.valueOf(mChartData.getMinimum(axis)));

            }
            else
                txtMin.setText("");
            txtStep.setText("");
        }
        else {
            txtMax.setText(String.valueOf(mChartData.getMaximum(axis)));
            txtMin.setText(String.valueOf(mChartData.getMinimum(axis)));
            txtStep.setText(String.valueOf(mChartData.getStep(axis)));
        }

        // The stored scale is a power of ten mapped to a combo index, e.g. 1000 becomes index 3.
        cbScale.setSelectedIndex(scaleToIndex(mChartData.getScale(axis)));
        cbDecimals.setSelectedIndex(mChartData.getDecimals(axis));
        cbFormat.setSelectedIndex(mChartData.getFormat(axis));
        // A blank or null currency selects index 0, the entry shown when no currency is stored.
        if (mChartData.isCurrencyFormat(axis)) {
            selectCurrency(mChartData.getCurrency(axis));
        }
        else
            selectCurrency(null);

        cxStagger.setSelected(mChartData.isStaggered(axis));
        // The angle is shown as text in txtAngle, which the spinner edits.
        txtAngle.setText(String.valueOf(mChartData.getLabelFormat(axis).getAngle()));
        lblFontPreview.setForeground(mChartData.getLabelFormat(axis).getColor());
        lblFontPreview.setFont(mChartData.getLabelFormat(axis).getFont());
        // Points the font action at this axis's label format so that the font dialog edits it.
        editFontAction.setObjLabel(mChartData.getLabelFormat(axis));
        cxShowGridlines.setSelected(mChartData.isGridVisible(axis));
        cbStyle.setSelectedIndex(mChartData.getGridStyle(axis));
        // The model stores grid weight starting at 1 and the combo index starts at 0, so weight 1
        // is index 0.
        cbWeight.setSelectedIndex(mChartData.getGridWeight(axis) - 1);
        lblPreview.setBackground(mChartData.getGridColor(axis));
        // Applies the enable rules to the values just loaded.
        updateControls();

        // Cleared last, after every setter above has had the chance to mark the panel dirty.
        this.mChartData.setDirty(false);
        this.mAxisDirty = false;
        mUsePrevious = false;
    }

    /*
     * used to save the ChartData for the specified axis
     */
    public void saveAxis(int axis) {
        // Writes the controls into the model for the given axis type; it does not clear the dirty
        // flags.
        mChartData.setAxisVisible(axis, cxVisible.isSelected());
        mChartData.setAutoCalc(axis, cxAutoCalc.isSelected());

        mChartData.setStartAtMinimum(axis, cxFromMin.isSelected());
        // This reads back the auto-calc value just stored above, so the branch follows the
        // checkbox.
        if (mChartData.isAutoCalc(axis)) {
            if (cxFromMin.isSelected()) {
                // Text that does not parse becomes 0.0, e.g. "12.5" gives 12.5 but "abc" gives
                // 0.0.
                mChartData.setMinimum(axis, parseOrDefault(txtMin.getText(), 0.0));
            }
            else
                mChartData.setMinimum(axis, 0.0);

            // In auto-calc mode the stored maximum and step are zeroed, as is the minimum unless
            // the axis starts at its minimum.
            mChartData.setMaximum(axis, 0.0);
            mChartData.setStep(axis, 0.0);
        }
        else {
            mChartData.setMinimum(axis, parseOrDefault(txtMin.getText(), 0.0));
            mChartData.setMaximum(axis, parseOrDefault(txtMax.getText(), 0.0));
            mChartData.setStep(axis, parseOrDefault(txtStep.getText(), 0.0));
        }

        // Inverse of the mapping in loadAxis, e.g. index 3 becomes 1000.0.
        mChartData.setScale(axis, indexToScale(cbScale.getSelectedIndex()));
        mChartData.setDecimals(axis, cbDecimals.getSelectedIndex());
        mChartData.setFormat(axis, cbFormat.getSelectedIndex());
        if (mChartData.isCurrencyFormat(axis)) {
            // The first currency name means no currency and is stored as an empty string.
            if (cbCurrency.getSelectedItem().toString().compareTo(ChartData.getCurrencyNames()[
                0]) != 0) {
                mChartData.setCurrency(axis,
                                (String)cbCurrency.getSelectedItem());
            }
            else
                mChartData.setCurrency(axis, "");

        }
        mChartData.setStaggered(axis, cxStagger.isSelected());

        // 1. check size of text string
        // 2a. if size = 0, set text to zero and setAngle to zero
        // 2b. otherwise, everything is normal
        if (txtAngle.getText().trim().length() != 0) {
            // Integer.parseInt is used directly; only an empty or blank field takes the zero
            // branch below.
            mChartData.getLabelFormat(axis).setAngle(Integer.parseInt(txtAngle.getText()));
        }
        else {
            mChartData.getLabelFormat(axis).setAngle(0);
            // Writes "0" back so the field matches the stored angle.
            txtAngle.setText((new Integer(0)).toString());
        }

        mChartData.setGridVisible(axis, cxShowGridlines.isSelected());
        mChartData.setGridStyle(axis, cbStyle.getSelectedIndex());
        // Converts the 0-based combo index back to the 1-based weight, e.g. index 2 becomes weight
        // 3.
        mChartData.setGridWeight(axis, cbWeight.getSelectedIndex() + 1);
        mChartData.setGridColor(axis, lblPreview.getBackground());
    }

    /**
     * Recursively enables cmp and every component nested in it, depth first, so that
     * updateControls applies its rules from a fully enabled state.
     */
    public void enableAll(Component cmp) {
        if (cmp instanceof Container) {
            for (int i = 0; i < (((Container)cmp).getComponentCount()); i++) {
                enableAll(((Container)cmp).getComponent(i));
            }
        }
        cmp.setEnabled(true);
    }

    /**
     * Re-derives every enable state from the current selections and the model, starting by
     * enabling everything, so that a control re-enables once the condition that disabled it goes
     * away.
     */
    public void updateControls() {
        enableAll(this);
        visibleGroup.enable();
        boolean autoCalc = cxAutoCalc.isSelected();
        boolean fromMin = cxFromMin.isSelected();

        // Auto-calc mode discards typed limits: the maximum and step are always cleared, and the
        // minimum too unless cxFromMin is checked.
        if (autoCalc) {
            if (!fromMin)
                txtMin.setText("");
            txtMax.setText("");
            txtStep.setText("");
        }

        txtMin.setEnabled(!autoCalc);
        txtMax.setEnabled(!autoCalc);
        txtStep.setEnabled(!autoCalc);
        // Start-at-minimum only applies to auto-calc, so manual mode unchecks and disables it.
        if (!autoCalc) {
            cxFromMin.setSelected(false);
        }
        cxFromMin.setEnabled(autoCalc);

        // return immediately if in a sample
        if (mParent.isSample()) {
            cxVisible.setEnabled(false);
            return;
        }

        // A locked scale forces index 0, which indexToScale maps to 1.0.
        if (mChartData.isScaleLocked()) {
            cbScale.setSelectedIndex(0);
        }
        cbScale.setEnabled(!mChartData.isScaleLocked());
        // Currency applies only to format index 1; any other format resets it to index 0 and
        // disables it.
        if (cbFormat.getSelectedIndex() != 1)
            cbCurrency.setSelectedIndex(0);
        cbCurrency.setEnabled(cbFormat.getSelectedIndex() == 1);
        if (mChartData.getChartType() == 23) {
            cbScale.setEnabled(false);
        }

        // the secondary Y axis entry is only offered for some chart types
        if ( (mChartData.getChartType() != 4) &&
            (mChartData.getChartType() != 23)) {
            // The extra entry is added only while the model has at most two entries, so repeated
            // calls do not add it twice.
            if (((DefaultComboBoxModel)cbAxis.getModel()).getSize() <= 2) {
                ((DefaultComboBoxModel)cbAxis.getModel()).addElement(mSecondaryYString);
            }
        }
        else if (((DefaultComboBoxModel)cbAxis.getModel()).getSize() > 2) {
            // Selecting index 0 before removing the entry keeps the selection off the entry being
            // removed; this setSelectedIndex also fires the cbAxis action after initActions.
            cbAxis.setSelectedIndex(0);
            ( (DefaultComboBoxModel) cbAxis.getModel()).removeElement(
                mSecondaryYString);
        }

        // Grid-line controls follow the show-grid-lines checkbox before the per-axis rules below
        // may disable them further.
        gridlineGroup.setEnabled(cxShowGridlines.isSelected());

        // Rules per axis type: types 1 and 3 share one branch and type 2 has its own.
        switch (getSelectedAxis()) {
            case 1:
            case 3:
                // A hidden axis disables its label controls and all of its grid-line controls.
                if (!cxVisible.isSelected()) {
                    visibleGroup.disable();
                    cxShowGridlines.setEnabled(false);
                    gridlineGroup.disable();
                }
                // For chart type 23, format, scale and visibility are all disabled on this axis.
                if (mChartData.getChartType() == 23) {
                    formatGroup.disable();
                    scaleGroup.disable();

                    cxVisible.setEnabled(false);

                    // When the model reports the secondary Y axis as enabled, the grid-lines
                    // checkbox is re-enabled while the label group stays disabled.
                    if (mChartData.isSecondaryYEnabled()) {
                        visibleGroup.disable();
                        cxShowGridlines.setEnabled(true);
                    }
                }
                break;
            case 2:
                // A hidden type-2 axis disables its labels and number format, but the grid-line
                // group keeps the state set above.
                if (!cxVisible.isSelected()) {
                    visibleGroup.disable();
                    formatGroup.disable();
                    cxShowGridlines.setEnabled(false);
                }
                // Scale and format stay editable on axis type 2 only for chart types 17, 4 and 23.
                if (! (mChartData.getChartType() == 17 ||
                       mChartData.getChartType() == 4 ||
                       mChartData.getChartType() == 23)) {
                    scaleGroup.disable();
                    formatGroup.disable();
                }
                break;
        }

    }

    ;

    /**
     * Every key event in the listened fields marks the axis dirty, whether or not the text
     * changed.
     */
    public void keyPressed(KeyEvent e) {
        markDirty();
    }

    /**
     * Sets both the model's dirty flag and this panel's per-axis flag, matching the other edit
     * handlers.
     */
    private void markDirty() {
        mChartData.setDirty(true);
        mAxisDirty = true;
    }

    public void keyReleased(KeyEvent e) {
        markDirty();
    }

    public void keyTyped(KeyEvent e) {
        markDirty();
    }

    /**
     * Always accepts; no checks are run on the typed values here.
     */
    public boolean validateInput() {
        return true;
    }

    /**
     * The panel itself is the result, so callers read values from it or call saveAxis.
     */
    public Object getResult() {
        return this;
    }

    /**
     * Returns an axis type (1, 2 or 3), not a combo index; during mUsePrevious it returns the axis
     * recorded in mPreviousAxis.
     */
    public int getSelectedAxis() {
        if (mUsePrevious) {
            return mPreviousAxis;
        }
        else
            return axisTypeFromIndex(cbAxis.getSelectedIndex());
    }

    ;

  public void setAxisDirty(boolean dirty) {
    mAxisDirty = dirty;
  }

  /**
   * Only exact powers of ten from 1 to 1E15 that are listed here map to an index; any other value,
   * e.g. 50, gives index 0.
   */
  public int scaleToIndex(double scale) {
    if (scale ==1) return 0;
    if (scale ==10) return 1;
    if (scale ==100) return 2;
    if (scale ==1000) return 3;
    if (scale ==10000) return 4;
    if (scale ==100000) return 5;
    if (scale ==1000000) return 6;
    if (scale ==1E9) return 7;
    if (scale ==1E12) return 8;
    if (scale ==1E15) return 9;
    return 0;
  }

  /**
   * Indices 0 to 9 map to the listed powers of ten; any other index, including -1 for no
   * selection, gives 1.0.
   */
  public double indexToScale(int index) {
    double retDouble = 1.0;
    switch (index ) {
        case 0:
            retDouble = 1.0;
            break;
        case 1:
            retDouble = 10.0;
            break;
        case 2:
            retDouble = 100.0;
            break;
        case 3:
            retDouble = 1000.0;
            break;
        case 4:
            retDouble = 10000.0;
            break;
        case 5:
            retDouble = 100000.0;
            break;
        case 6:
            retDouble = 1000000.0;
            break;
        case 7:
            retDouble = 1E9;
            break;
        case 8:
            retDouble = 1E12;
            break;
        case 9:
            retDouble = 1E15;
            break;
    }
    return retDouble;
  }

  /**
   * Index 0, 1 or 2 becomes axis type 1, 2 or 3; any other index, including -1 when nothing is
   * selected, becomes 1.
   */
  public int axisTypeFromIndex (int index) {
    int retInt = 1;
    switch (index) {
        case 0:
            retInt = 1;
            break;
        case 1:
            retInt = 2;
            break;
        case 2:
            retInt = 3;
            break;
    }
    return retInt;
  }

  /**
   * Returns defaultValue when the text is not a valid double, e.g. ("", 0.0) gives 0.0.
   */
  public double parseOrDefault(String input, double defaultValue) {
    double retDouble = defaultValue;
    try {
        retDouble = Double.parseDouble(input);
    }
    catch (NumberFormatException e1) {
    }
    return retDouble;
  }

  public void selectCurrency (String match) {

    // A null or blank currency selects index 0, the entry that saveAxis stores as an empty string.
    if (match == null) {
      cbCurrency.setSelectedIndex(0);
      return;
    }
    if (match.trim().length() == 0) {
      cbCurrency.setSelectedIndex(0);
      return;
    }

    // Matches ignoring case and stops at the first hit; if no name matches, the current selection
    // is left unchanged.
    for (int i=0;i<ChartData.getCurrencyNames().length;i++) {
        if (match.equalsIgnoreCase((ChartData.getCurrencyNames()) [i])) {
            cbCurrency.setSelectedIndex(i);
            break;
        }
    }

  }


  /**
   * Static accessor to the panel's resource bundle, used by the color action to load the chooser
   * dialog title.
   */
  static ResourceCatalog getResources(AxisPropertiesPanel panel) {
    return panel.res;
  }

}
