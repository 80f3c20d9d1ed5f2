/*
 * Builds the bubble-chart tab of a chart properties dialog and moves settings between its Swing
 * controls and a shared HYAChartData model. The constructor collects traffic-light definitions
 * from the optional HYADTOManager, then runs jbInit to build and lay out the controls, setFields
 * to load the model into them, setActions to attach listeners and label text, and setState to
 * enable or disable controls. getFields writes the controls back into the model and, outside
 * sample mode, rejects duplicate X/Y/Z members. Every listener and action sets the model's dirty
 * flag, and those that change dependent controls also recompute their enabled state.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinEvent;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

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

public class HYAChartBubblePanel extends HYAAbstractDlgPanel
{
    /**
     * Localized label, title and error texts for this panel; ColorChooserAction reads it through
     * its panel reference.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartBubblePanel");

    /**
     * Kind keys stored under the "LABEL" key of each ColorChooserAction, so one action class can
     * serve both colour buttons.
     */
    private static final String ACTION_POINT = "POINT";
    private static final String ACTION_BORDER = "BORDER";
    JPanel pnlRight = new JPanel();
    JPanel pnlLeft = new JPanel();
    JPanel pnlEffects = new JPanel();
    JPanel pnlScaling = new JPanel();
    JPanel pnlValues = new JPanel();
    JPanel pnlBorders = new JPanel();

    JLabel lblMarkerStyle = new JLabel();
    JLabel lblMaxSize = new JLabel();
    JLabel lblBorderWidth = new JLabel();
    JLabel lblMinScaling = new JLabel();
    JLabel lblMaxScale = new JLabel();
    JLabel lblScaleOn = new JLabel();
    JLabel lblXMemValues = new JLabel();
    JLabel lblYMemValues = new JLabel();
    JLabel lblZValues = new JLabel();
    JLabel lblColorPreview = new JLabel();
    JLabel lblPointColorPreview = new JLabel();

    /**
     * These combo boxes list static arrays from HYAChartData, and the selected index is what
     * setFields and getFields exchange with the model, so the array order must match the model's
     * integer codes.
     */
    JComboBox cbMarker = new JComboBox(HYAChartData.aMarkerTypes);
    JComboBox cbBorderWidth = new JComboBox(HYAChartData.aWidths);
    JComboBox cbScaleParam = new JComboBox(HYAChartData.aBubbleParams);
    /**
     * jbInit replaces the three member combos and, when traffic lights exist, cbLights; if mLights
     * stays null, cbLights remains this empty combo.
     */
    JComboBox cbXMemValue = new JComboBox();
    JComboBox cbYMemValue = new JComboBox();
    JComboBox cbZMemValue = new JComboBox();
    JComboBox cbLights = new JComboBox();

    HYANumericField txtMaxSize = new HYANumericField(500);
    HYANumericField txtMinScale = new HYANumericField();
    HYANumericField txtMaxScale = new HYANumericField();
    HYANumericField txtConstant = new HYANumericField();

    HYASpinner spMaxSize = new HYASpinner(txtMaxSize);
    HYASpinner spMinScale = new HYASpinner(txtMinScale);
    HYASpinner spMaxScale = new HYASpinner(txtMaxScale);
    HYASpinner spConstant = new HYASpinner(txtConstant);

    JCheckBox cxUseLights = new JCheckBox();
    JCheckBox cxShowBorders = new JCheckBox();
    JCheckBox cxShowPoints = new JCheckBox();
    JCheckBox cxShowTLLegend = new JCheckBox();

    JButton btnBorderColor = new JButton();
    JButton btnPointColor = new JButton();

    JRadioButton rdConstant = new JRadioButton();
    JRadioButton rdZMemValue = new JRadioButton();
    ButtonGroup zGroup = new ButtonGroup();

    /**
     * Model shared with the dialog; this panel reads it in setFields and writes it in getFields
     * and in the listeners.
     */
    protected HYAChartData mChartData = null;
    /**
     * Entries offered in the X, Y and Z member combos; positions in this list are the combo
     * indexes that findMemberIndex returns.
     */
    List mValuesList = null;
    /**
     * Traffic-light definitions usable for bubble borders, or null when there are none or no data
     * manager was given.
     */
    LinkedList mLights = null;
    /**
     * Whether the Z value may come from a member; setState uses it to gate the member radio button
     * and combo.
     */
    boolean mZMemsAllowed = false;
    /**
     * True when the panel was built without a data manager; member and traffic-light controls are
     * then disabled and the duplicate check is skipped.
     */
    boolean mSample = false;

    /**
     * Sample-mode constructor: no data manager and no Z members, so member selection and traffic
     * lights are disabled.
     */
    public HYAChartBubblePanel(HYAChartData aChartData, List valuesList)
    {
        this(aChartData,valuesList,null,false);
    }

    /**
     * Step order matters: mLights and mValuesList must be set before jbInit builds the combos from
     * them, setActions runs after setFields so loading values does not fire the dirty actions, and
     * setState runs last because it reads the loaded selections.
     */
    public HYAChartBubblePanel(HYAChartData aChartData, List valuesList, HYADTOManager dm, boolean zMems)
    {
        // Traffic lights are only gathered when the data source has exactly one selection on
        // dimension index 2; otherwise mLights stays null.
        if ( dm != null && dm.getDataSource().getDimSelections(2).size() == 1)
        {
            mLights = new LinkedList();
            Collection lights = dm.getDTOs("DTOTrafficLightDefinition");
            Iterator i = lights.iterator();
            while ( i.hasNext() )
            {
                HYADTOTrafficLight tl = (HYADTOTrafficLight)i.next();
                // Only definitions whose traffic-light axis is 1 are kept.
                if ( tl.getTrafficLightAxis() == 1)
                    mLights.add(tl);
            }
            // An empty result is normalised to null, so later code only has to test mLights for
            // null.
            if ( mLights.size() == 0) mLights = null;
        }
        mSample = (dm == null);
        mChartData = aChartData;
        mValuesList = valuesList;
        mZMemsAllowed = zMems;
        // A failure inside jbInit is only printed; construction then goes on with setFields and
        // the other steps on a partly built panel.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        setFields();
        setActions();
        setState();
    }

    /**
     * Creates the panel's layout and swaps in the data-driven combos; it reads mValuesList with
     * toArray, so the list must be non-null here.
     */
    void jbInit() throws Exception
    {
        // Help page opened for this tab.
        setHelpContext("bubble_tab_chart_properties.htm");
        this.setLayout(new GridBagLayout());
        pnlRight.setLayout(new GridBagLayout());
        pnlLeft.setLayout(new GridBagLayout());
        pnlEffects.setLayout(new GridBagLayout());
        pnlScaling.setLayout(new GridBagLayout());
        pnlBorders.setLayout(new GridBagLayout());
        pnlValues.setLayout(new GridBagLayout());
        
        // The outer left and right panels get empty titled borders as a plain frame; the four
        // inner panels get localized titles.
        pnlRight.setBorder(BorderFactory.createTitledBorder(""));
        pnlLeft.setBorder(BorderFactory.createTitledBorder(""));
        pnlEffects.setBorder(BorderFactory.createTitledBorder( res.getString("Effects_Title")));
        pnlScaling.setBorder(BorderFactory.createTitledBorder( res.getString("Scaling_Title")));
        pnlValues.setBorder(BorderFactory.createTitledBorder( res.getString("Values_Title")));
        pnlBorders.setBorder(BorderFactory.createTitledBorder( res.getString("Border_Title")));

        // Preview labels act as colour swatches; they must be opaque for their background colour
        // to be painted, and getFields later reads the colours back from these backgrounds.
        lblPointColorPreview.setBorder(BorderFactory.createEtchedBorder());
        lblPointColorPreview.setOpaque(true);
        lblColorPreview.setBorder(BorderFactory.createEtchedBorder());
        lblColorPreview.setOpaque(true);

        zGroup.add(rdConstant);
        zGroup.add(rdZMemValue);

        // Member combo boxes
        cbXMemValue = new JComboBox(mValuesList.toArray());
        cbXMemValue.setName("name_cbXMemValue");
        cbXMemValue.setRenderer(new HYAMemberListRenderer());
        
        cbYMemValue = new JComboBox(mValuesList.toArray());
        cbYMemValue.setName("name_cbYMemValue");
        cbYMemValue.setRenderer(new HYAMemberListRenderer());

        cbZMemValue = new JComboBox(mValuesList.toArray());
        cbZMemValue.setName("name_cbZMemValue");
        cbZMemValue.setRenderer(new HYAMemberListRenderer());
        
        // Traffic light combo box
        if ( mLights!=null)
        {
            // Each light is rendered by its DTO name.
            cbLights = new JComboBox(this.mLights.toArray());
            cbLights.setRenderer(new LightListRenderer(this));
        }

        // Layout the main panels
        this.add(pnlLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 2), 0, 0));

        this.add(pnlRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 5), 0, 0));

        // Layout the left panel
        pnlLeft.add(pnlEffects, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

        pnlLeft.add(pnlValues, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

        // Layout the right panel
        pnlRight.add(pnlScaling, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

        pnlRight.add(pnlBorders, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

        // Layout the effects panel
        pnlEffects.add(lblMarkerStyle, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlEffects.add(cbMarker, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlEffects.add(lblMaxSize, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlEffects.add(spMaxSize, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlEffects.add(cxShowPoints, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Internal padding of 30 by 20 pixels gives the empty colour swatch a visible size next to
        // its button.
        pnlEffects.add(lblPointColorPreview, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));

        pnlEffects.add(btnPointColor, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Layout the values panel
        pnlValues.add(lblXMemValues, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlValues.add(cbXMemValue, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlValues.add(lblYMemValues, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlValues.add(cbYMemValue, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlValues.add(lblZValues, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlValues.add(rdConstant, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlValues.add(spConstant, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlValues.add(rdZMemValue, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlValues.add(cbZMemValue, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Layout the borders panel
        pnlBorders.add(cxShowBorders, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlBorders.add(cxUseLights, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlBorders.add(cbLights, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlBorders.add(cxShowTLLegend, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlBorders.add(lblColorPreview, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));

        pnlBorders.add(btnBorderColor, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlBorders.add(lblBorderWidth, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlBorders.add(cbBorderWidth, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Layout the scaling panel
        pnlScaling.add(lblMinScaling, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlScaling.add(spMinScale, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

        pnlScaling.add(lblMaxScale, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlScaling.add(spMaxScale, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

        pnlScaling.add(lblScaleOn, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlScaling.add(cbScaleParam, new GridBagConstraints(0, 5, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

        // Sets a fixed component name on every control; the member combos were already named when
        // they were created above, and these calls set the same names again.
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

    ///////////////////////////////////////////////////////////////////////////////////
    // Methods to interface with the model
    ///////////////////////////////////////////////////////////////////////////////////

    public void setFields()
    {
        cbMarker.setSelectedIndex(mChartData.getBubbleMarkerStyle());
        // The model stores border width from 1 while the combo index starts at 0, e.g. a stored
        // width of 3 selects index 2; getFields adds the 1 back.
        cbBorderWidth.setSelectedIndex(mChartData.getBubbleBorderWidth()-1);
        cbScaleParam.setSelectedIndex(mChartData.getBubbleScaleParam());

        // A member name that is blank or not found leaves the combo on its default selection (the
        // first entry when the list is non-empty).
        int i = findMemberIndex(mChartData.getBubbleXMem());
        if (i>=0) cbXMemValue.setSelectedIndex(i);
        i = findMemberIndex(mChartData.getBubbleYMem());
        if (i>=0) cbYMemValue.setSelectedIndex(i);
        i = findMemberIndex(mChartData.getBubbleZMem());
        if (i>=0) cbZMemValue.setSelectedIndex(i);
        // The two radio buttons share zGroup, so exactly one ends up selected according to the
        // model's Z origin.
        rdConstant.setSelected(mChartData.isBubbleZOriginConstant());
        rdZMemValue.setSelected(!mChartData.isBubbleZOriginConstant());
        
        txtMaxSize.setText(String.valueOf(mChartData.getBubbleMaxSize()));
        txtMaxScale.setText(String.valueOf(mChartData.getBubbleScaleMax()));
        txtMinScale.setText(String.valueOf(mChartData.getBubbleScaleMin()));
        txtConstant.setText(String.valueOf(mChartData.getBubbleZNum()));
        cxUseLights.setSelected(mChartData.isBubbleUsingTrafficLights());
        // The light is only selected when traffic lights are in use; an unknown name gives index
        // -1, which leaves cbLights with no selection.
        if (mChartData.isBubbleUsingTrafficLights())
            cbLights.setSelectedIndex(findLightIndex(mChartData.getBubbleLightDefinition()));
        cxShowBorders.setSelected(mChartData.isBubbleBorderShowing());
        cxShowTLLegend.setSelected(mChartData.showBubbleTLLegend());
        cxShowPoints.setSelected(mChartData.isBubblePointsShowing());
        lblColorPreview.setBackground(mChartData.getBubbleBorderColor());
        lblPointColorPreview.setBackground(mChartData.getBubblePointColor());
        mChartData.setDirtyFlag(false);
    }

    /**
     * Writes every control back into the model and returns false only when the duplicate-member
     * check fails; the model has already been updated by then.
     */
    public boolean getFields()
    {
        boolean fine=true;
        mChartData.setBubbleMarkerStyle(cbMarker.getSelectedIndex());
        // Inverse of the offset in setFields: index 0 is stored as width 1.
        mChartData.setBubbleBorderWidth(cbBorderWidth.getSelectedIndex()+1);
        mChartData.setBubbleScaleParam(cbScaleParam.getSelectedIndex());
        // The selection is checked with instanceof because the combo list may hold non-member
        // entries; those leave the stored X member unchanged.
        if (cbXMemValue.getModel().getSelectedItem() instanceof HYAOLAPMember)
            mChartData.setBubbleXMem(((HYAOLAPMember)cbXMemValue.getModel().getSelectedItem()).getDisplayName());
        if (cbYMemValue.getModel().getSelectedItem() instanceof HYAOLAPMember)
            mChartData.setBubbleYMem(((HYAOLAPMember)cbYMemValue.getModel().getSelectedItem()).getDisplayName());
        // Z origin code 0 means constant and 1 means member, matching the test in
        // isBubbleZOriginConstant used just below.
        mChartData.setBubbleZOrigin(rdConstant.isSelected()? 0 : 1);
        if (!mChartData.isBubbleZOriginConstant() )
        {
            if (cbZMemValue.getModel().getSelectedItem() instanceof HYAOLAPMember)
                mChartData.setBubbleZMem(((HYAOLAPMember)cbZMemValue.getModel().getSelectedItem()).getDisplayName());
            // With a member as Z source the constant is reset to 100.0, and with a constant the Z
            // member name is cleared, so the model only keeps the active source.
            mChartData.setBubbleZNum(100.0);
        }
        else
        {
            mChartData.setBubbleZMem("");
            try 
            {
                // An empty field keeps the previous model value; unparsable text is only logged,
                // and the model value also stays unchanged.
                if ( !txtConstant.getText().equalsIgnoreCase(""))
                    mChartData.setBubbleZNum(Double.parseDouble(txtConstant.getText()));
            }
            catch (java.lang.NumberFormatException nfe) {HYAUtil.logException(nfe);}
        }
        // All three integer fields share one try block, so if e.g. txtMaxSize holds "12a" the
        // exception also skips setting the max and min scale.
        try 
        {
            if (!txtMaxSize.getText().equalsIgnoreCase(""))
                mChartData.setBubbleMaxSize(Integer.parseInt(txtMaxSize.getText()));
            if (!txtMaxScale.getText().equalsIgnoreCase(""))
                mChartData.setBubbleScaleMax(Integer.parseInt(txtMaxScale.getText()));
            if (!txtMinScale.getText().equalsIgnoreCase(""))
                mChartData.setBubbleScaleMin(Integer.parseInt(txtMinScale.getText()));
        }
        catch (java.lang.NumberFormatException nfe) {HYAUtil.logException(nfe);}
        mChartData.setBubbleUseTrafficLights(cxUseLights.isSelected());
        mChartData.setShowBubbleTLLegend(cxShowTLLegend.isSelected());
        mChartData.setBubbleShowBorder(cxShowBorders.isSelected());
        mChartData.setBubbleShowPoints(cxShowPoints.isSelected());
        // Colours are taken from the swatch backgrounds, which setFields and ColorChooserAction
        // keep in step with the model.
        mChartData.setBubbleBorderColor(lblColorPreview.getBackground());
        mChartData.setBubblePointColor(lblPointColorPreview.getBackground());
        if (mChartData.isBubbleUsingTrafficLights())
        {
            // The light is stored by DTO name, which findLightIndex matches on the next load; with
            // no selection the old definition name is kept.
            HYADTOTrafficLight aLight = (HYADTOTrafficLight)cbLights.getSelectedItem();
            if (aLight != null)
                mChartData.setBubbleLightDefinition(aLight.getDTOName());
        }
        // Sample panels have no real members, so duplicate names are not checked there.
        if (!mSample) fine = checkForDuplicateMembers();

        return fine;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Methods that setup actions and button listeners
    ///////////////////////////////////////////////////////////////////////////////////

    public void setActions()
    {
        // The action's name becomes the button text, so the localized label is passed to the
        // action rather than set on the button.
        btnPointColor.setAction(new ColorChooserAction(this,res.getString("PointColor_Label"),ACTION_POINT));
        btnBorderColor.setAction(new ColorChooserAction(this,res.getString("Color_Label"),ACTION_BORDER));
        // Each spinner is limited to 0 through Integer.MAX_VALUE by the range handed to
        // HYAIntSpinListener.
        spConstant.addSpinListener(new MySpinListener(0,Integer.MAX_VALUE));
        spMaxScale.addSpinListener(new MySpinListener(0,Integer.MAX_VALUE));
        spMaxSize.addSpinListener(new MySpinListener(0,Integer.MAX_VALUE));
        spMinScale.addSpinListener(new MySpinListener(0,Integer.MAX_VALUE));
        // Typing in a field only marks the model dirty; the typed text is parsed later in
        // getFields.
        txtConstant.addKeyListener(new MyKeyListener());
        txtMaxScale.addKeyListener(new MyKeyListener());
        txtMaxSize.addKeyListener(new MyKeyListener());
        txtMinScale.addKeyListener(new MyKeyListener());
        // A single shared action serves all combos and checkboxes, since each only needs to
        // refresh the enabled states and mark the data dirty.
        DirtyDataAction ddAction = new DirtyDataAction(this);
        cbBorderWidth.setAction(ddAction);
        cbMarker.setAction(ddAction);
        cbScaleParam.setAction(ddAction);
        cbXMemValue.setAction(ddAction);
        cbYMemValue.setAction(ddAction);
        cbZMemValue.setAction(ddAction);
        // setAction on a checkbox copies the action's name, which is unset here, into the button
        // text, so the checkbox texts are assigned afterwards below.
        cxShowBorders.setAction(ddAction);
        cxShowPoints.setAction(ddAction);
        cxShowTLLegend.setAction(ddAction);
        cxShowPoints.setAction(ddAction);
        cxShowBorders.setAction(ddAction);
        // The radio buttons use item listeners instead of ddAction; the lights checkbox gets its
        // own listener that updates only the light-related controls.
        rdConstant.addItemListener(new RadioItemListener());
        rdZMemValue.addItemListener(new RadioItemListener());
        cxUseLights.addItemListener(new LightItemListener());
        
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

    ///////////////////////////////////////////////////////////////////////////////////
    // Methods that set the appropriate state of the various components
    ///////////////////////////////////////////////////////////////////////////////////

    public void setState()
    {
        if ( mSample )
        {
            cbZMemValue.setEnabled(false);
            cbXMemValue.setEnabled(false);
            cbYMemValue.setEnabled(false);
            cxUseLights.setEnabled(false);
            cxShowTLLegend.setEnabled(false);
            cbLights.setEnabled(false);
        }
        else
        {
            // Traffic-light options need both available definitions and visible borders, and the
            // legend and light list also need lights switched on; e.g. borders on and lights off
            // enables the lights checkbox but not the legend or list.
            cxUseLights.setEnabled(mLights != null && cxShowBorders.isSelected());
            cxShowTLLegend.setEnabled(mLights != null && cxUseLights.isSelected() && cxShowBorders.isSelected());
            cbLights.setEnabled(mLights != null && cxUseLights.isSelected() && cxShowBorders.isSelected());
            // A fixed border colour only applies when borders are shown and traffic lights are not
            // colouring them.
            btnBorderColor.setEnabled(!cxUseLights.isSelected() && cxShowBorders.isSelected());
            cbBorderWidth.setEnabled(cxShowBorders.isSelected());
            spConstant.setEnabled(rdConstant.isSelected());
            // The Z member combo needs both the member radio selected and Z members allowed by the
            // constructor.
            cbZMemValue.setEnabled(!rdConstant.isSelected() && mZMemsAllowed);
            rdZMemValue.setEnabled(mZMemsAllowed);
            lblPointColorPreview.setEnabled(cxShowPoints.isSelected());
            btnPointColor.setEnabled(cxShowPoints.isSelected());
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Utility methods
    ///////////////////////////////////////////////////////////////////////////////////

    private int findMemberIndex( String aName)
    {
        int anIndex = -1;
        if (aName !=null && aName.trim().length()!=0)
        {
            for (int i=0; i<this.mValuesList.size(); i++)
            {
                // Non-member entries are skipped but still counted, so the returned index is also
                // the combo index.
                if (mValuesList.get(i) instanceof HYAOLAPMember)
                {
                    if (((HYAOLAPMember)mValuesList.get(i)).getDisplayName().equalsIgnoreCase(aName))
                    {
                        anIndex = i;
                        break;
                    }
                }
            }
        }
        return anIndex;
    }

    /**
     * Same lookup over mLights by DTO name ignoring case; -1 when the name is blank or unknown or
     * no lights exist.
     */
    private int findLightIndex( String aName)
    {
        int anIndex = -1;
        if (aName !=null && aName.trim().length()!=0 && mLights!=null)
        {
            for (int i=0; i<this.mLights.size(); i++)
            {
                // The cast holds because the constructor only adds HYADTOTrafficLight objects to
                // mLights.
                if ( ((HYADTOTrafficLight)mLights.get(i)).getDTOName().equalsIgnoreCase(aName))
                {
                    anIndex = i;
                    break;
                }
            }
        }
        return anIndex;
    }

    /**
     * Reads the member names already written to the model by getFields and shows an error dialog
     * when any two in use match ignoring case; e.g. X "Sales" and Y "sales" count as a duplicate.
     */
    public boolean checkForDuplicateMembers()
    {
        boolean doubles = false;
        // Make sure the Z member is different
        if( !mChartData.isBubbleZOriginConstant() &&
            (mChartData.getBubbleZMem().equalsIgnoreCase(mChartData.getBubbleXMem()) ||
             mChartData.getBubbleZMem().equalsIgnoreCase(mChartData.getBubbleYMem())))
            doubles = true;
        // Make sure the x and y members are different
        if( mChartData.getBubbleXMem().equalsIgnoreCase(mChartData.getBubbleYMem()))
            doubles = true;
        if ( doubles )
        {
            HYADialogFactory.showErrorDialog(null,this,
                res.getString("Dup_Member_Error"),
                res.getString("Dup_Member_Title"));
            return false;
        }
        return true;
    }
    ///////////////////////////////////////////////////////////////////////////////////
    // Dialog panel callbacks
    ///////////////////////////////////////////////////////////////////////////////////

    public boolean onOK()
    {
        return true;
    }

    /**
     * The panel is itself the dialog content.
     */
    public Object getContent()
    {
        return this;
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // Inner classes
    ///////////////////////////////////////////////////////////////////////////////////

    class LightItemListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            cxShowTLLegend.setEnabled(mLights != null && cxUseLights.isSelected() && cxShowBorders.isSelected());
            cbLights.setEnabled(mLights != null && cxUseLights.isSelected() && cxShowBorders.isSelected());
            // Border colour is only editable when traffic lights are not used
            btnBorderColor.setEnabled(!cxUseLights.isSelected() && cxShowBorders.isSelected());
            mChartData.setDirtyFlag(true);
        }
    }

    /**
     * Opens a colour chooser for either points or borders, depending on the kind key stored under
     * "LABEL".
     */
    static class ColorChooserAction extends AbstractAction
    {
        private final HYAChartBubblePanel panel;
        public ColorChooserAction(HYAChartBubblePanel owner, String aLabel, String aName)
        {
            super(aLabel);
            this.panel = owner;
            putValue("LABEL", aName);
        }

        public void actionPerformed(ActionEvent e)
        {
            // The chooser starts from the model's current colour for that kind; a null colour is
            // passed on if the key matches neither kind.
            Color c = null;
            String name = (String)getValue("LABEL");
            if (name.equalsIgnoreCase(ACTION_POINT))
                c = panel.mChartData.getBubblePointColor();
            else if (name.equalsIgnoreCase(ACTION_BORDER))
                c = panel.mChartData.getBubbleBorderColor();
            // showDialog returns null when the user cancels, in which case nothing changes and the
            // data is not marked dirty.
            c = JColorChooser.showDialog(panel, panel.res.getString("Select_ColorDialog_Title"), c);
            if (c != null)
            {
                if (name.equalsIgnoreCase(ACTION_POINT))
                {
                    // Both the swatch and the model are updated, so the swatch shows the choice at
                    // once and getFields later stores the same colour.
                    panel.lblPointColorPreview.setBackground(c);
                    panel.mChartData.setBubblePointColor(c);
                    panel.lblPointColorPreview.revalidate();
                }
                else if (name.equalsIgnoreCase(ACTION_BORDER))
                {
                    panel.lblColorPreview.setBackground(c);
                    panel.mChartData.setBubbleBorderColor(c);
                    panel.lblColorPreview.revalidate();
                }
                panel.mChartData.setDirtyFlag(true);
            }
        }
    }

    /**
     * Marks the model dirty on each typed key without checking whether the text actually changed.
     */
    class MyKeyListener implements KeyListener
    {

        public void keyPressed(KeyEvent e) { }
        public void keyReleased(KeyEvent e) { }
        public void keyTyped(KeyEvent e)
        {
            mChartData.setDirtyFlag(true);
        }
    }

    /**
     * Each radio switch fires twice, once for the deselected button and once for the selected one;
     * both calls recompute the same states.
     */
    class RadioItemListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            if (!mSample)
            {
                spConstant.setEnabled(rdConstant.isSelected());
                // Unlike setState, this does not check mZMemsAllowed when enabling the Z member
                // combo.
                cbZMemValue.setEnabled(!rdConstant.isSelected());
            }
            mChartData.setDirtyFlag(true);
        }
    }
    /**
     * Shows each traffic-light definition by its DTO name; any other value is shown as empty text.
     */
    static class LightListRenderer extends JLabel implements ListCellRenderer
    {
        private final HYAChartBubblePanel panel;
        public LightListRenderer(HYAChartBubblePanel panel)
        {
            this.panel = panel;
        }
        public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
        {
            String name = "";
            if (value instanceof HYADTOTrafficLight)
            {
                HYADTOTrafficLight l = (HYADTOTrafficLight)value;
                name = l.getDTOName();
            }
            setText(name);
            // The selection colours are taken from the list so the popup looks like a standard
            // list.
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            return this;
        }
    }

    /**
     * Marks the model dirty before the inherited spin handling changes the field value.
     */
    class MySpinListener extends HYAIntSpinListener
    {
        public MySpinListener(int rangeLow, int rangeHigh)
        {
            super(rangeLow, rangeHigh);
        }

        public void spinnerSpunUp(HYASpinEvent e)
        {
            mChartData.setDirtyFlag(true);
            super.spinnerSpunUp(e);
        }
        public void spinnerSpunDown(HYASpinEvent e)
        {
            mChartData.setDirtyFlag(true);
            super.spinnerSpunDown(e);
        }
    }

    /**
     * Shared action for the combos and checkboxes: refreshes enabled states first, since e.g.
     * hiding borders must disable the border controls, then marks the model dirty.
     */
    public static class DirtyDataAction extends AbstractAction
    {
        private final HYAChartBubblePanel panel;

        public DirtyDataAction(HYAChartBubblePanel owner)
        {
            panel = owner;
        }

        public void actionPerformed(ActionEvent e)
        {
            panel.setState();
            panel.mChartData.setDirtyFlag(true);
        }
    }
}
