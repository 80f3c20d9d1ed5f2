/*
 * Edits the pie-chart settings held in a shared HYAChartData: a fill colour per value, chosen
 * through the values combobox, plus value-label settings taken from series 0 and the chart-wide
 * multi-pie and label-location options. The constructor builds the widgets, loads index 0 with
 * initFields and then attaches the actions. initFields copies settings from the chart data into
 * the widgets and clears the dirty flag; getFields writes the widgets back. ChangeValuesAction
 * saves the previous index and then loads the new one. The remaining actions only set the dirty
 * flag, except the colour action, which keeps its new fill in mFill until getFields stores it.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYAFillRectangle;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This panel allows the user to set/change a Pie Chart's preferences.
 */
public class HYAChartPiePanel extends HYAAbstractDlgPanel
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartPiePanel");

    // common data objects
    HYAChartData mChartData = null;
    /**
     * Entries shown in cbValues; the combobox is built from a Vector copy, so its position i maps
     * to value fill index i in mChartData.
     */
    List mValuesList = null;
    /**
     * Passed unchanged to the combobox renderer.
     */
    boolean mMode = false;
    /**
     * Fill of the currently selected value. Colour edits replace it here, and it reaches
     * mChartData only when getFields runs.
     */
    HYAFill mFill = null;

    JLabel jLabel1 = new JLabel();
    HYAFillRectangle lblColorPreview = null;

    JPanel pnlMain = new JPanel(); //holds all the other panels
    JPanel pnlValues = new JPanel();
    JPanel pnlLabels = new JPanel();

    JComboBox cbValues = null;
    JButton btnColor = new JButton();

    JButton btnLabelFont = new JButton();
    JLabel lblLabelFontPreview = new JLabel(); //color/font preview
    JCheckBox cxShowValues = new JCheckBox();

    JCheckBox cxMultiPie = new JCheckBox();

    /**
     * Its indices are the pie label styles, so getPieLabelStyle must return a valid index into
     * HYAChartData.aPieLocations for initFields to select it.
     */
    JComboBox cbLocation = new JComboBox<>(HYAChartData.aPieLocations);
    JLabel jLabel2 = new JLabel();

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    BorderLayout borderLayout1 = new BorderLayout();

    /** Constructor
     *
     * @param chartData
     */
    public HYAChartPiePanel(HYAChartData chartData, List valuesList, boolean mode)
    {
        mMode = mode;
        mChartData = chartData;
        mValuesList = valuesList;
        // Read before jbInit because jbInit builds lblColorPreview from mFill.
        mFill = mChartData.getValueFill(0);

        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            HYAUtil.DebugExceptionOut(ex);
        }

        // Runs after jbInit, which creates cbValues and lblColorPreview that initFields uses, and
        // before setActions, so the first load happens before the listeners are attached.
        initFields(0);

        setActions();
    }

    /** Initialize GUI
     *
     * @throws Exception
     */
    void jbInit() throws Exception
    {
        // Context-sensitive help file name
        setHelpContext("pie_tab_chart_properties.htm");

        // configure combobox
        cbValues = new JComboBox<>(new Vector(mValuesList));
        // The combobox is created here rather than at its declaration because it needs
        // mValuesList, which the constructor assigns first.
        cbValues.setRenderer(new HYAMemberListRenderer(mMode));

        // configure labels
        jLabel1.setText(res.getString("Values_Label"));

        // set layout
        this.setLayout(borderLayout1);

        pnlMain.setBorder(BorderFactory.createEtchedBorder());
        pnlMain.setLayout(gridBagLayout1);

        pnlValues.setBorder(BorderFactory.createTitledBorder(res.getString("ValuesBorderTitle")));
        pnlValues.setLayout(gridBagLayout2);

        lblColorPreview = new HYAFillRectangle(mFill, true);
        lblColorPreview.setBorder(BorderFactory.createEtchedBorder());
        lblColorPreview.setOpaque(true);

        pnlLabels.setBorder(BorderFactory.createTitledBorder(res.getString("LabelsBorderTitle")));
        pnlLabels.setLayout(gridBagLayout3);

        // Config label preview
        lblLabelFontPreview.setOpaque(true);
        lblLabelFontPreview.setHorizontalAlignment(SwingConstants.CENTER);
        lblLabelFontPreview.setHorizontalTextPosition(SwingConstants.CENTER);
        lblLabelFontPreview.setText(res.getString("LabelFontPreviewText"));
        lblLabelFontPreview.setBorder(BorderFactory.createEtchedBorder());
        lblLabelFontPreview.setBackground(Color.white);
        lblLabelFontPreview.setPreferredSize(new Dimension(34, 24));

        jLabel2.setText(res.getString("Label_position_Label"));

        // add the panels to the dialog
        this.add(pnlMain, BorderLayout.CENTER);

        // main panel
        pnlMain.add(
            pnlValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
        pnlMain.add(
            cxMultiPie, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 4, 20), 0, 0));
        pnlMain.add(
            pnlLabels, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0));

        // values panel
        pnlValues.add(
            jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 17, 0, 20), 20, 0));
        // The combobox spans both columns of the values grid, so it lines up above the colour
        // preview and its button in row 2.
        pnlValues.add(
            cbValues, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 17, 0, 20), -20, 0));
        pnlValues.add(
            lblColorPreview, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 17, 15, 0), 30, 20));
        pnlValues.add(
            btnColor, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 13, 15, 20), 0, 0));

        // labels panel
        pnlLabels.add(
            cxShowValues, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 14, 0, 20), 20, 0));
        pnlLabels.add(
            btnLabelFont, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 12, 20), 0, 0));
        pnlLabels.add(
            lblLabelFontPreview, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 14, 12, 0), 0, 0));
        pnlLabels.add(
            cbLocation, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 14, 0, 20), -20, 0));
        pnlLabels.add(
            jLabel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 14, 0, 20), 20, 0));
    }

    /** Set GUI actions
     */
    public void setActions()
    {
        // various actions for combobox and buttons
        HYAGUIUtil.setAction(cbValues, new ChangeValuesAction(this));

        // One instance is shared by the show-values check box and the location combobox, since
        // both only need to mark the data as changed.
        DirtyDataAction dirtyAction = new DirtyDataAction(this);
        HYAGUIUtil.setAction(cxShowValues, dirtyAction);
        cxShowValues.setText(res.getString("Show_valuesCxText"));

        HYAGUIUtil.setAction(cxMultiPie, new ChangeMultiAction(this, res.getString("Show_multiple_piesCxText")));

        HYAGUIUtil.setAction(btnColor, new FillAction(this, res.getString("Color_BtnText")));
        btnColor.setText(res.getString("Color_BtnText"));

        // The font editor works on the series 0 value label and the preview label, so font changes
        // apply to every value regardless of the selected index.
        HYAGUIUtil.setAction(btnLabelFont,
            new EditFontPropertiesAction(this, res.getString("Font_BtnText"), lblLabelFontPreview, mChartData.getSeriesValueLabel(
                0)));

        HYAGUIUtil.setAction(cbLocation, dirtyAction);
    }

    /**
     * Loads the given value's fill and the shared label settings into the widgets, then clears the
     * dirty flag, so the reload itself never counts as a user change.
     */
    public void initFields(int index)
    {
        // values panel
        mFill = mChartData.getValueFill(index);
        lblColorPreview.setFill(mFill);
        lblColorPreview.repaint();

        // labels panel
        cxShowValues.setSelected(mChartData.isSeriesShowValues(0));
        lblLabelFontPreview.setForeground(mChartData.getSeriesValueLabel(0).getColor());
        lblLabelFontPreview.setFont(mChartData.getSeriesValueLabel(0).getFont());

        cxMultiPie.setSelected(mChartData.isMultiPie());
        cbLocation.setSelectedIndex(mChartData.getPieLabelStyle());

        // reset flag for user's changes
        mChartData.setDirtyFlag(false);
    }

    /**
     * Writes the widgets back into mChartData for the given value index; the label settings always
     * go to series 0.
     */
    public void getFields(int index)
    {
        // values panel
        mChartData.setValueFill(index, mFill);

        // labels panel
        mChartData.setSeriesShowValues(0, cxShowValues.isSelected());

        // Labels that are switched off force style 0 whatever location is selected. For example,
        // unchecked with location index 2 stores 0, and the next initFields then selects index 0.
        if (!cxShowValues.isSelected())
        {
            mChartData.setPieLabelStyle(0);
        }
        else
        {
            mChartData.setPieLabelStyle(cbLocation.getSelectedIndex());
        }

        mChartData.setMultiPie(cxMultiPie.isSelected());
    }

    public static class ChangeValuesAction extends AbstractAction
    {
        private final HYAChartPiePanel owner;
        /**
         * Index whose fill is currently on screen; it starts at 0 to match the constructor's
         * initFields(0).
         */
        private int mLastIndex = 0;

        public ChangeValuesAction(HYAChartPiePanel owner)
        {
            super("");
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Switching values stores the fields of the previous index, then reloads every field
            // for the new index. The dirty flag, which initFields resets, is kept.
            boolean dirty = owner.mChartData.isDirty();
            owner.getFields(mLastIndex);
            // Example: moving from entry 0 to entry 3 saves the fill into index 0, then loads
            // index 3's fill into mFill and the preview.
            mLastIndex = owner.cbValues.getSelectedIndex();
            owner.initFields(mLastIndex);
            owner.mChartData.setDirtyFlag(dirty);
        }
    }

    private static class FillAction extends AbstractAction
    {
        private final HYAChartPiePanel owner;

        public FillAction(HYAChartPiePanel owner, String name)
        {
            super(name);
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent e)
        {
            // The dialog starts from the current fill. A cancelled dialog changes nothing and
            // leaves the dirty flag as it was.
            HYAGenericAppDialog dlg = HYADialogFactory.MakeFillDialog(null, owner.mFill);
            dlg.show();

            if (dlg.wasSuccessful())
            {
                owner.mFill = (HYAFill)dlg.getDialogData();
                owner.lblColorPreview.setFill(owner.mFill);
                owner.lblColorPreview.repaint();

                owner.mChartData.setDirtyFlag(true);
            }
        }
    }

    public static class ChangeMultiAction extends AbstractAction
    {
        private final HYAChartPiePanel owner;

        public ChangeMultiAction(HYAChartPiePanel owner, String name)
        {
            super(name);
            this.owner = owner;
        }

        /**
         * Marks the data dirty whether the box was checked or cleared; only checking it also
         * resets the legend location to 0 when the legend is visible.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (owner.cxMultiPie.isSelected())

                // make sure the legend is not shown
            {
                if (owner.mChartData.isLegendVisible())
                {
                    owner.mChartData.setLegendLoc(0);
                }
            }

            owner.mChartData.setDirtyFlag(true);
        }
    }

    public static class DirtyDataAction extends AbstractAction
    {
        private final HYAChartPiePanel owner;

        public DirtyDataAction(HYAChartPiePanel owner)
        {
            super("");
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent e)
        {
            owner.mChartData.setDirtyFlag(true);
        }
    }

    private static class EditFontPropertiesAction extends HYAEditFontAction
    {
        private final HYAChartPiePanel owner;

        public EditFontPropertiesAction(HYAChartPiePanel owner, String name, JLabel guilabel, HYALabel objLabel)
        {
            super(name, guilabel, objLabel, false);
            this.owner = owner;
        }

        /**
         * The base action shows the font editor and updates the preview; the data is only marked
         * dirty when that edit succeeds.
         */
        public void actionPerformed(ActionEvent e)
        {
            super.actionPerformed(e);

            if (wasSuccessful())
            {
                owner.mChartData.setDirtyFlag(true);
            }
        }
    }

    /**
     * Returns the combobox position, which also serves as the value fill index; it is -1 when
     * nothing is selected, for example when the values list is empty.
     */
    public int getSelectedValue()
    {
        return cbValues.getSelectedIndex();
    }

    /**
     * Always accepts the close. getContent returns the panel itself, so the caller reads its
     * widgets and fields directly.
     */
    public boolean onOK()
    {
        return true;
    }
    public Object getContent()
    {
        return this;
    }
}
