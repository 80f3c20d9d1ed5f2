/*
 * Lets the user edit the general settings of a shared ChartData: chart type, stacking, 3D, cluster
 * and anti-alias effects, background and plot colors, a background image, the legend and the left
 * and right margins. The constructor builds the layout and appends the optional chart type
 * entries. It then copies the data into the controls with loadFromChartData, sets which controls
 * are enabled for the loaded type, and installs the listeners last. The color, font and image
 * buttons write straight into ChartData as soon as the user picks something, while the other
 * controls only mark it dirty until saveToChartData copies their state back. updateControlsForType
 * re-enables every control and then disables or forces choices per chart type code, and the two
 * mapping methods convert between a type combo index and a type code.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.FontAction;
import com.brinera.analyzer.gui.FontPreviewLabel;
import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.BackgroundImageDialog;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.HYANumericField;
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
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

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
 * General chart properties: chart type, effects, background, legend and margins.
 */
public class ChartPropertiesPanel extends BaseDialogPanel implements ActionListener, KeyListener {
    /**
     * Field initializers run in textual order, so this catalog must stay declared above
     * mQuadString and mBubbleString, which read from it while the object is built.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.chartGeneralPanelBundle);

    /**
     * The data being edited. It is shared with the caller, and every action below either writes
     * into it or marks it dirty.
     */
    ChartData mChartData = null;
    /**
     * Stays -1 until the constructor records the loaded type. saveToChartData then sets it to the
     * type held just before each save.
     */
    int mPreviousChartType = -1;
    /**
     * When true, updateControlsForType leaves every control enabled except the type combo and
     * skips all per-type rules.
     */
    boolean mSample = false;
    /**
     * Decides whether the quad entry is appended to the type combo, and shifts how indexes 11 and
     * 12 map to type codes.
     */
    boolean mIsQuadAvailable = false;
    boolean mIsBubbleAvailable = false;
    /**
     * Labels appended to the end of the type combo. The constructor also looks them up with
     * getIndexOf so that neither is added twice.
     */
    String mQuadString = res.getString("Quadrant_Label");
    String mBubbleString = res.getString("Bubble_Label");

    /**
     * The four titled sections of the panel: effects, background, legend and the layout section
     * holding chart type and margins.
     */
    JPanel pnlEffects = new JPanel();
    JPanel pnlBackground = new JPanel();
    JPanel pnlLegend = new JPanel();
    JPanel pnlLayout = new JPanel();
    JLabel lblStacked = new JLabel();
    /**
     * Swatches whose background color shows the current back, plot and legend colors.
     * saveToChartData reads the colors back from these labels.
     */
    JLabel lblBackColor = new JLabel();
    JLabel lblPlotColor = new JLabel();
    JLabel lblChartType = new JLabel();
    /**
     * Shows the legend font and font color, and is handed to the font action as its preview
     * target.
     */
    FontPreviewLabel lblLegendFontPreview = new FontPreviewLabel();
    JLabel lblLegendColorPreview = new JLabel();
    JLabel lblPosition = new JLabel();
    JLabel lblLeftMargin = new JLabel();
    JLabel lblRightMargin = new JLabel();

    /**
     * Their actions, text and listeners are installed in initActions, which the constructor calls
     * after loading, not in initLayout.
     */
    JButton btnBackColor = new JButton();
    JButton btnPlotColor = new JButton();
    JButton btnImage = new JButton();
    JButton btnLegendFont = new JButton();
    JButton btnLegendColor = new JButton();

    /**
     * Every model is a DefaultComboBoxModel, so later code can safely cast it to append or remove
     * entries. The constructor appends chart types, and updateControlsForType removes or restores
     * the third stacking entry.
     */
    JComboBox cbType = new JComboBox(new DefaultComboBoxModel(ChartData.CHART_TYPE_NAMES));
    JComboBox cbStacked = new JComboBox(new DefaultComboBoxModel(ChartData.STACKED_NAMES));
    JComboBox cbLegendPosition = new JComboBox(new DefaultComboBoxModel(ChartData.LEGEND_POSITION_NAMES));

    /**
     * Each of these is wired to the shared chartAction in initActions, and all but cxShowLegend
     * are forced or disabled per chart type.
     */
    JCheckBox cx3D = new JCheckBox();
    JCheckBox cxCluster = new JCheckBox();
    JCheckBox cxAntiAlias = new JCheckBox();
    JCheckBox cxShowLegend = new JCheckBox();
    JCheckBox cxShowZAxisLabels = new JCheckBox();
    /**
     * Groups whose enabled state is toggled together. The legend group follows cxShowLegend, and
     * the margin group is disabled for type 3.
     */
    HYAComponentGroup legendGroup = new HYAComponentGroup(null, true, true);
    HYAComponentGroup marginGroup = new HYAComponentGroup(null, true, true);

    /**
     * Margin text fields wrapped by spinners. saveToChartData parses their text with
     * Integer.parseInt, and empty text is stored as 0.
     */
    HYANumericField txtLeftMargin = new HYANumericField(0, 3, 100);
    NumericSpinner spinnerLeft = new NumericSpinner(txtLeftMargin);
    HYANumericField txtRightMargin = new HYANumericField(0, 3, 100);
    NumericSpinner spinnerRight = new NumericSpinner(txtRightMargin);

    /**
     * The order of steps matters. The type combo must hold the optional entries before
     * loadFromChartData selects an index, the controls must be loaded before their enabled state
     * is derived, and listeners come last so that loading fires none of them.
     */
    public ChartPropertiesPanel(ChartData pChartData, boolean pSample, boolean pQuadAvail, boolean pBubbleAvail) {
        super();
        mSample = pSample;
        mChartData = pChartData;
        mIsQuadAvailable = pQuadAvail;
        mIsBubbleAvailable = pBubbleAvail;

        // Layout failures are only logged, so the panel is still constructed with whatever parts
        // were built.
        try {
            initLayout();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        // Appends each optional entry only if its flag is set and the label is not already
        // present. Index 11 or 12 must exist before mapChartTypeToIndex can return it during
        // loading.
        if (mIsQuadAvailable && ((DefaultComboBoxModel) cbType.getModel()).getIndexOf(mQuadString) < 0)
            ((DefaultComboBoxModel) cbType.getModel()).addElement(mQuadString);
        if (mIsBubbleAvailable && ((DefaultComboBoxModel) cbType.getModel()).getIndexOf(mBubbleString) < 0)
            ((DefaultComboBoxModel) cbType.getModel()).addElement(mBubbleString);

        // At this point only the actions from initLayout exist, so selecting combo entries here
        // cannot reach cbType's listener or chartAction.
        loadFromChartData();
        updateControlsForType(mChartData.getChartType());
        // Seeds the previous type with the loaded type, so getPreviousChartType gives a real code
        // even before any save.
        mPreviousChartType = mChartData.getChartType();
        initActions();
    }

    /**
     * Builds the static grid of sections and containers, sets titles and labels from the resource
     * catalog, forms the enable groups and names the components.
     */
    void initLayout() throws Exception {
        setHelpContext( "general_tab_chart_properties.htm");

        setLayout(new GridBagLayout());
        // The whole panel asks for 460 by 485 pixels, and the background section for 150 by 150.
        this.setPreferredSize(new Dimension(460, 485));

        pnlEffects.setLayout(new GridBagLayout());
        pnlEffects.setBorder(BorderFactory.createTitledBorder(res.getString("EffectsBorderTitle")));
        pnlBackground.setLayout(new GridBagLayout());
        pnlBackground.setBorder(BorderFactory.createTitledBorder(res.getString("BackgroundBorderTitle")));
        pnlBackground.setPreferredSize(new Dimension(150, 150));
        lblStacked.setText(res.getString("Stacked_Label"));
        // A JLabel is not opaque by default, so setOpaque(true) is needed for these swatches to
        // paint their background color at all.
        lblBackColor.setBackground(Color.white);
        lblBackColor.setBorder(BorderFactory.createEtchedBorder());
        lblBackColor.setOpaque(true);
        lblPlotColor.setOpaque(true);
        lblPlotColor.setBorder(BorderFactory.createEtchedBorder());
        lblPlotColor.setBackground(Color.white);
        lblChartType.setText(res.getString("Chart_type_Label"));

        pnlLegend.setLayout(new GridBagLayout());
        pnlLegend.setBorder(BorderFactory.createTitledBorder(res.getString("LegendBorderTitle")));

        lblLegendFontPreview.setBackground(Color.white);
        lblLegendFontPreview.setBorder(BorderFactory.createEtchedBorder());
        lblLegendFontPreview.setOpaque(true);
        lblLegendFontPreview.setHorizontalAlignment(SwingConstants.CENTER);
        lblLegendFontPreview.setHorizontalTextPosition(SwingConstants.CENTER);
        lblLegendFontPreview.setText(res.getString("LegendFontPreviewText"));
        // Gives the font preview a fixed preferred size of 34 by 24 pixels.
        lblLegendFontPreview.setPreferredSize(new Dimension(34, 24));

        lblLegendColorPreview.setOpaque(true);
        lblLegendColorPreview.setBorder(BorderFactory.createEtchedBorder());
        lblLegendColorPreview.setBackground(Color.white);

        lblPosition.setText(res.getString("Position_Label"));
        pnlLayout.setBorder(BorderFactory.createTitledBorder(res.getString("LayoutTitle")));

        pnlLayout.setLayout(new GridBagLayout());

        // Inner containers: the first holds chart type and stacking, the second the margin
        // spinners, and the third the 3D and anti-alias checkboxes.
        Container ctnLayout1 = new JPanel(new GridBagLayout());
        Container ctnLayout2 = new JPanel(new GridBagLayout());
        Container ctnLayout3 = new JPanel(new GridBagLayout());

        // Outer grid: row 0 is the layout section spanning both columns, row 1 is effects and
        // takes all spare space with weights of 1.0, and row 2 splits background and legend with a
        // weight of 0.5 each.
        this.add(pnlLayout, 
                 new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 10, 0, 10), 30, 0));
        this.add(pnlEffects, 
                 new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 10, 0, 10), 30, 20));
        this.add(pnlBackground, 
                 new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 10, 5, 0), 30, 20));
        this.add(pnlLegend, 
                 new GridBagConstraints(1, 2, 1, 1, 0.5, 0.0,
                                        GridBagConstraints.CENTER, 
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 5, 10), 0, 20));

        //layout 1; chart type
        ctnLayout1.add(lblChartType, 
                       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST, 
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 3, 10), 30, 0));
        ctnLayout1.add(cbType, 
                       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 10, 10), 0, 0));
        ctnLayout1.add(lblStacked, 
                       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST, 
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 3, 10), 30, 0));
        ctnLayout1.add(cbStacked, 
                       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 10, 10), 0, 0));
        // An empty filler label with weight 1.0 absorbs spare space so the real controls stay
        // packed at the top left. The same pattern closes every container below.
        ctnLayout1.add(new JLabel(), 
                       new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
                                              GridBagConstraints.WEST, 
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 10, 0, 10), 0, 0));

        //layout 2; margins
        ctnLayout2.add(lblLeftMargin, 
                       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST, 
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 3, 10), 30, 0));
        ctnLayout2.add(spinnerLeft, 
                       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 10, 10), 30, 0));
        ctnLayout2.add(lblRightMargin, 
                       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 3, 10), 30, 0));
        ctnLayout2.add(spinnerRight, 
                       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 10, 10), 30, 0));
        ctnLayout2.add(new JLabel(), 
                       new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
                                              GridBagConstraints.WEST, 
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 10, 0, 10), 0, 0));


        // Type and stacking go on the left and margins on the right, each column with a 0.5
        // horizontal weight.
        pnlLayout.add(ctnLayout1, 
                      new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 0), 0, 0));
        pnlLayout.add(ctnLayout2, 
                      new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 0), 0, 0));
        // A filler row spanning both columns takes the vertical slack of the layout section.
        pnlLayout.add(new JLabel(), 
                      new GridBagConstraints(0, 1, 2, 1, 0.0, 1.0,
                                             GridBagConstraints.WEST, 
                                             GridBagConstraints.BOTH,
                                             new Insets(0, 0, 0, 0), 0, 0));
        
        //layout 3; effects
        ctnLayout3.add(cx3D, 
                       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST, 
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 10, 10), 0, 0));
        ctnLayout3.add(cxAntiAlias, 
                       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 10, 10), 0, 0));
        ctnLayout3.add(new JLabel(), 
                       new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
                                              GridBagConstraints.WEST, 
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 10, 0, 10), 0, 0));
        //layout 4; cluster and Z axis options
        Container ctnEffect2 = new JPanel(new GridBagLayout());
        // A second effects column holds cluster and Z-axis labels, the two options whose enabled
        // state depends on 3D and stacking.
        ctnEffect2.add(cxCluster, 
                       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST, 
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 10, 10), 0, 0));
        ctnEffect2.add(cxShowZAxisLabels, 
                       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 10, 10, 10), 0, 0));
        ctnEffect2.add(new JLabel(), 
                       new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
                                              GridBagConstraints.WEST, 
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 10, 0, 10), 0, 0));

        // Effects section: 3D and anti-alias in column 0, cluster and Z-axis labels in column 1.
        pnlEffects.add(ctnLayout3, 
                       new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0), 0, 0));
        pnlEffects.add(ctnEffect2, 
                       new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0), 0, 0));
        pnlEffects.add(new JLabel(), 
                       new GridBagConstraints(0, 1, 2, 1, 0.0, 1.0,
                                              GridBagConstraints.WEST, 
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 0, 0, 0), 0, 0));

        //pnlBackground
        pnlBackground.add(lblBackColor, 
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 10, 10, 10), 30, 20));
        pnlBackground.add(lblPlotColor, 
                          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 10, 10, 10), 30, 20));
        // Each color button sits to the right of its swatch in column 1, and the image button
        // spans both columns on row 2.
        pnlBackground.add(btnBackColor, 
                          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 10, 10, 10), 0, 0));
        pnlBackground.add(btnPlotColor, 
                          new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 10, 10, 10), 0, 0));
        pnlBackground.add(btnImage, 
                          new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 10, 10, 10), 0, 0));
        pnlBackground.add(new JLabel(), 
                          new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
                                                 GridBagConstraints.WEST, 
                                                 GridBagConstraints.BOTH,
                                                 new Insets(0, 10, 0, 10), 0, 0));

        //pnlLegend
        pnlLegend.add(btnLegendColor, 
                      new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 3, 3, 10), 0, 0));
        pnlLegend.add(btnLegendFont, 
                      new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 3, 3, 10), 0, 0));
        // The show-legend checkbox spans both columns at indent 10. The controls it governs use
        // indent 20, so they read as nested under it.
        pnlLegend.add(cxShowLegend, 
                      new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 10, 3, 10), 0, 0));
        pnlLegend.add(lblPosition, 
                      new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 20, 3, 10), 30, 0));
        pnlLegend.add(cbLegendPosition, 
                      new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 20, 3, 10), 0, 0));
        pnlLegend.add(lblLegendColorPreview, 
                      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 20, 3, 10), 30, 20));
        pnlLegend.add(lblLegendFontPreview, 
                      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 20, 3, 10), 0, 0));
        pnlLegend.add(new JLabel(), 
                      new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0,
                                             GridBagConstraints.WEST, 
                                             GridBagConstraints.BOTH,
                                             new Insets(0, 10, 0, 10), 0, 0));

        //legend
        legendGroup.addComponent(btnLegendFont);
        // Members of this group are enabled or disabled together in updateControlsForType,
        // following cxShowLegend. The checkbox itself is not a member, so it stays usable.
        legendGroup.addComponent(cbLegendPosition);
        legendGroup.add(lblLegendFontPreview);
        legendGroup.addComponent(btnLegendColor);
        legendGroup.addComponent(lblPosition);

        // margin
        marginGroup.add(spinnerLeft);
        // Groups both margin spinners and their labels so that type 3 can disable them in one
        // call.
        marginGroup.addComponent(lblLeftMargin);
        marginGroup.add(spinnerRight);
        marginGroup.addComponent(lblRightMargin);

        // Gives every control a fixed component name so it can be found by name at runtime.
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
     * Installs the button actions and control listeners, then sets the texts of controls whose
     * actions carry no usable name. The constructor calls this last, after the data is loaded.
     */
    public void initActions() {
        // The instance initializer stores "BACK" under LABEL before any event can fire, and
        // actionPerformed branches on that value to pick which color to edit.
        btnBackColor.setAction(new AbstractAction(res.getString("Background_Color_BtnText")) {

            {
                putValue("LABEL", "BACK");
            }

            public void actionPerformed(ActionEvent e) {
                Color color = null;
                // The current color of the chosen target seeds the chooser. If LABEL matched none
                // of the three names, the chooser starts with null.
                String whichColor = (String) getValue("LABEL");
                if (whichColor.equalsIgnoreCase("PLOT")) {
                    color = mChartData.getPlotColor();
                } else if (whichColor.equalsIgnoreCase("BACK")) {
                    color = mChartData.getBackColor();
                } else if (whichColor.equalsIgnoreCase("LEGEND")) {
                    color = mChartData.getLegendColor();
                }
                // JColorChooser.showDialog returns null when the user cancels, so a cancel leaves
                // both the swatch and the data unchanged.
                Color selectedColor = JColorChooser.showDialog(ChartPropertiesPanel.this,
                                                               getResources(ChartPropertiesPanel.this).getString("Select_ColorDialog_Title"),
                                                               color);
                if (selectedColor != null) {
                    // The swatch and ChartData are updated together. saveToChartData later copies
                    // the swatch background back, so both must hold the same color.
                    if (whichColor.equalsIgnoreCase("PLOT")) {
                        lblPlotColor.setBackground(selectedColor);
                        mChartData.setPlotColor(selectedColor);
                        lblPlotColor.revalidate();
                    } else if (whichColor.equalsIgnoreCase("BACK")) {
                        lblBackColor.setBackground(selectedColor);
                        mChartData.setBackColor(selectedColor);
                        lblBackColor.revalidate();
                    } else if (whichColor.equalsIgnoreCase("LEGEND")) {
                        lblLegendColorPreview.setBackground(selectedColor);
                        mChartData.setLegendColor(selectedColor);
                        lblLegendColorPreview.revalidate();
                    }
                    // The dirty flag is set only when a color was actually chosen.
                    mChartData.setDirty(true);
                }
            }
        });

        // Same chooser flow as the background button, keyed by the LABEL value "PLOT", so it reads
        // and writes the plot color and its swatch.
        btnPlotColor.setAction(new AbstractAction(res.getString("Plot_Area_Color_BtnText")) {

            {
                putValue("LABEL", "PLOT");
            }

            public void actionPerformed(ActionEvent e) {
                Color color = null;
                String whichColor = (String) getValue("LABEL");
                if (whichColor.equalsIgnoreCase("PLOT")) {
                    color = mChartData.getPlotColor();
                } else if (whichColor.equalsIgnoreCase("BACK")) {
                    color = mChartData.getBackColor();
                } else if (whichColor.equalsIgnoreCase("LEGEND")) {
                    color = mChartData.getLegendColor();
                }
                Color selectedColor = JColorChooser.showDialog(ChartPropertiesPanel.this,
                                                               getResources(ChartPropertiesPanel.this).getString("Select_ColorDialog_Title"),
                                                               color);
                if (selectedColor != null) {
                    if (whichColor.equalsIgnoreCase("PLOT")) {
                        lblPlotColor.setBackground(selectedColor);
                        mChartData.setPlotColor(selectedColor);
                        lblPlotColor.revalidate();
                    } else if (whichColor.equalsIgnoreCase("BACK")) {
                        lblBackColor.setBackground(selectedColor);
                        mChartData.setBackColor(selectedColor);
                        lblBackColor.revalidate();
                    } else if (whichColor.equalsIgnoreCase("LEGEND")) {
                        lblLegendColorPreview.setBackground(selectedColor);
                        mChartData.setLegendColor(selectedColor);
                        lblLegendColorPreview.revalidate();
                    }
                    mChartData.setDirty(true);
                }
            }
        });

        // Same chooser flow keyed by the LABEL value "LEGEND", updating the legend color and
        // lblLegendColorPreview.
        btnLegendColor.setAction(new AbstractAction(res.getString("Color_BtnText")) {

            {
                putValue("LABEL", "LEGEND");
            }

            public void actionPerformed(ActionEvent e) {
                Color color = null;
                String whichColor = (String) getValue("LABEL");
                if (whichColor.equalsIgnoreCase("PLOT")) {
                    color = mChartData.getPlotColor();
                } else if (whichColor.equalsIgnoreCase("BACK")) {
                    color = mChartData.getBackColor();
                } else if (whichColor.equalsIgnoreCase("LEGEND")) {
                    color = mChartData.getLegendColor();
                }
                Color selectedColor = JColorChooser.showDialog(ChartPropertiesPanel.this,
                                                               getResources(ChartPropertiesPanel.this).getString("Select_ColorDialog_Title"),
                                                               color);
                if (selectedColor != null) {
                    if (whichColor.equalsIgnoreCase("PLOT")) {
                        lblPlotColor.setBackground(selectedColor);
                        mChartData.setPlotColor(selectedColor);
                        lblPlotColor.revalidate();
                    } else if (whichColor.equalsIgnoreCase("BACK")) {
                        lblBackColor.setBackground(selectedColor);
                        mChartData.setBackColor(selectedColor);
                        lblBackColor.revalidate();
                    } else if (whichColor.equalsIgnoreCase("LEGEND")) {
                        lblLegendColorPreview.setBackground(selectedColor);
                        mChartData.setLegendColor(selectedColor);
                        lblLegendColorPreview.revalidate();
                    }
                    mChartData.setDirty(true);
                }
            }
        });

        // The font action gets the preview label and the current legend font. The override marks
        // the data dirty only when isSuccess reports that the base action succeeded.
        btnLegendFont.setAction(new FontAction(res.getString("Font_BtnText"),
                                               lblLegendFontPreview,
                                               mChartData.getLegendFont(),
                                               false) {

            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                if (isSuccess()) {
                    mChartData.setDirty(true);
                }
            }
        });

        // Opens the background image dialog seeded with the current image, and afterwards
        // replaces, clears or restyles the image in ChartData.
        btnImage.setAction(new AbstractAction(ResourceBundleLoader.getBundle(ResourceBundleLoader.chartGeneralPanelBundle).getString("Background_Image_BtnText")) {

            public void actionPerformed(ActionEvent e) {
                ImageIcon icon = null;
                // With no current image, the dialog gets a null icon and a background mode of 0.
                if (mChartData.getBackgroundImage() != null)
                    icon = mChartData.getBackgroundImage().getImageIcon();
                int iBackgroundMode = 0;
                if (mChartData.getBackgroundImage() != null)
                    iBackgroundMode = mChartData.getBackgroundImage().getBackgroundMode();

                // The dialog is created with no parent and its top-left placement option hidden.
                // Its results are read after show returns.
                HYAGenericAppDialog dlg = DialogFactory.createLoadGraphicDialog(null, icon, iBackgroundMode);
                ((BackgroundImageDialog) dlg.getContent()).hideTopLeftOption();
                dlg.show();

                // Only a successful dialog changes ChartData.
                if (dlg.wasSuccessful()) {
                    int imageStyle =((BackgroundImageDialog)dlg.getContent()).getSelectedStyle();
                    
                    // A newly chosen file replaces the image. The dialog content is cleared and
                    // disposed first, then a fresh HYApImage is given the file and the selected
                    // style as its background mode.
                    if (((BackgroundImageDialog)dlg.getContent()).getFile()!=null)
                    {
                        File imageFile = ((BackgroundImageDialog)dlg.getContent()).getFile(); 
                        ((BackgroundImageDialog)dlg.getContent()).removeAll();
                        
                        dlg.dispose();
                        
                        HYAUtil.requestGarbageCollection();
                        
                        mChartData.setBackgroundImage(new HYApImage());
                        mChartData.getBackgroundImage().setFile(imageFile);
                        mChartData.getBackgroundImage().setBackgroundMode(imageStyle);
                    }
                    else
                    {
                        // With no new file, a null getImage2 means the user removed the image, so
                        // the data's image is cleared. Otherwise the existing image object is kept
                        // and only its mode is updated.
                        if (((BackgroundImageDialog)dlg.getContent()).getImage2() == null) {
                            mChartData.setBackgroundImage((HYApImage) null);
                        } else {
                            mChartData.getBackgroundImage().setBackgroundMode(imageStyle);
                        }   
                    }
                       
                    mChartData.setDirty(true);
                }

                // Dispose and a garbage collection request run whether or not the dialog
                // succeeded.
                dlg.dispose();
                
                HYAUtil.requestGarbageCollection();
            }
        });

        // The panel's own actionPerformed reacts to chart type changes. addTypeListener can
        // register further listeners on the same combo.
        cbType.addActionListener(this);

        // Shared by every effect, legend and stacking control: it recomputes the enabled state
        // from the currently selected type and marks the data dirty. For example, unticking 3D on
        // type 1 disables and clears cluster.
        AbstractAction chartAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                updateControlsForType(mapIndexToChartType(cbType.getSelectedIndex()));
                mChartData.setDirty(true);
            }
        };
        // A combo box with an action fires it whenever its selection changes, including the
        // setSelectedIndex calls that updateControlsForType makes.
        cx3D.setAction(chartAction);
        cxCluster.setAction(chartAction);
        cxAntiAlias.setAction(chartAction);
        cxShowLegend.setAction(chartAction);
        cbLegendPosition.setAction(chartAction);
        cbStacked.setAction(chartAction);
        cxShowZAxisLabels.setAction(chartAction);

        // Typing in a margin field only marks the data dirty. The value is read in
        // saveToChartData.
        txtLeftMargin.addKeyListener(this);
        // The range listener is built with bounds 0 and 100. Each spinner step marks the data
        // dirty before delegating to the base handling.
        spinnerLeft.addRangeListener(new SpinnerRangeListener(0, 100) {

            public void onIncrease(SpinnerEvent ev) {
                mChartData.setDirty(true);
                super.onIncrease(ev);
            }

            public void onDecrease(SpinnerEvent ev) {
                mChartData.setDirty(true);
                super.onDecrease(ev);
            }
        });
        txtRightMargin.addKeyListener(this);
        spinnerRight.addRangeListener(new SpinnerRangeListener(0, 100) {

            public void onIncrease(SpinnerEvent ev) {
                mChartData.setDirty(true);
                super.onIncrease(ev);
            }

            public void onDecrease(SpinnerEvent ev) {
                mChartData.setDirty(true);
                super.onDecrease(ev);
            }
        });

        // setAction sets a button's text from the action's NAME, and chartAction has none. These
        // texts must therefore be set after the actions are installed, or they would be lost.
        cx3D.setText(res.getString("3DCxText"));
        cxCluster.setText(res.getString("Cluster_Z_Axis_CxText"));
        cxAntiAlias.setText(res.getString("AntiAlias_CxText"));
        btnLegendFont.setText(res.getString("Font_BtnText"));
        btnLegendColor.setText(res.getString("Color_BtnText"));
        cxShowLegend.setText(res.getString("Show_LegendCxText"));
        cxShowZAxisLabels.setText(res.getString("ZAxisLabel"));
    }

    /**
     * Lets outside code react to chart type changes. It is added to the same combo that already
     * notifies this panel.
     */
    public void addTypeListener(ActionListener l) {
        cbType.addActionListener(l);
    }

    /**
     * Copies ChartData into the controls. It ends by clearing the dirty flag, because loading
     * itself is not a user change.
     */
    public void loadFromChartData() {

        cx3D.setSelected(mChartData.is3D());
        cxCluster.setSelected(mChartData.isCluster());
        cxAntiAlias.setSelected(mChartData.isAntiAlias());
        lblBackColor.setBackground(mChartData.getBackColor());
        lblPlotColor.setBackground(mChartData.getPlotColor());

        // If the stored stacking index is beyond the entries the combo holds, the combo falls back
        // to entry 0 and stacking is switched off in the data.
        if (mChartData.getStackedIndex() < cbStacked.getModel().getSize()) {
            cbStacked.setSelectedIndex(mChartData.getStackedIndex());    
        }
        else
        {
            cbStacked.setSelectedIndex(0);
            mChartData.setStackedEnabled(false);
        }

        // Converts the stored type code to a combo position. For example, code 12 selects index 2.
        cbType.setSelectedIndex(mapChartTypeToIndex(mChartData.getChartType()));

        cxShowLegend.setSelected(mChartData.isShowLegend());
        // The legend position value is used directly as the combo index.
        cbLegendPosition.setSelectedIndex(mChartData.getLegendPosition());
        lblLegendColorPreview.setBackground(mChartData.getLegendColor());
        lblLegendFontPreview.setFont(mChartData.getLegendFont().getFont());
        lblLegendFontPreview.setForeground(mChartData.getLegendFont().getColor());
        // Both margins are read from and written to getMargins(2), here and in saveToChartData.
        txtLeftMargin.setText(String.valueOf(mChartData.getMargins(2).getLeft()));
        txtRightMargin.setText(String.valueOf(mChartData.getMargins(2).getRight()));
        cxShowZAxisLabels.setSelected(mChartData.isShowZAxisLabels());
        
        // The selection changes above can fire chartAction once initActions has run, and that sets
        // dirty. Clearing the flag here leaves freshly loaded data clean.
        mChartData.setDirty(false);
    }

    /**
     * Copies control state back into ChartData. The colors come from the swatches, which the color
     * actions keep in step with the data.
     */
    public void saveToChartData() {

        mChartData.set3D(cx3D.isSelected());
        mChartData.setCluster(cxCluster.isSelected());
        mChartData.setAntiAlias(cxAntiAlias.isSelected());
        mChartData.setBackColor(lblBackColor.getBackground());
        mChartData.setPlotColor(lblPlotColor.getBackground());
        mChartData.setStackedIndex(cbStacked.getSelectedIndex());

        // The old type must be captured before setChartType overwrites it, so that
        // getPreviousChartType reports the type held before this save.
        mPreviousChartType = mChartData.getChartType();
        mChartData.setChartType(mapIndexToChartType(cbType.getSelectedIndex()));

        // Must follow setChartType because it reads the new type from the data. For example,
        // switching to 12 sets every series to 12.
        applyChartTypeToData();

        mChartData.setShowLegend(cxShowLegend.isSelected());
        mChartData.setLegendPosition(cbLegendPosition.getSelectedIndex());
        mChartData.setLegendColor(lblLegendColorPreview.getBackground());

        // Empty or blank text is stored as 0 and the field is reset to "0". Other text is parsed
        // as it stands, without trimming.
        if (txtLeftMargin.getText().trim().length() != 0) {
            mChartData.getMargins(2).setLeft(Integer.parseInt(txtLeftMargin.getText()));    
        }
        else
        {
            mChartData.getMargins(2).setLeft(0);
            txtLeftMargin.setText("0");
        }
        
        if (txtRightMargin.getText().trim().length() != 0) {
            mChartData.getMargins(2).setRight(Integer.parseInt(txtRightMargin.getText()));    
        }
        else
        {
            mChartData.getMargins(2).setRight(0);
            txtRightMargin.setText("0");
        }
        
        mChartData.setShowZAxisLabels(cxShowZAxisLabels.isSelected());
    }

    /**
     * Returns -1 only if the constructor did not reach the line that records the loaded type.
     * After that it is the type held before the most recent save.
     */
    public int getPreviousChartType() {
        return mPreviousChartType;
    }

    // maps a chart type combo box index to a chart type code
    public int mapIndexToChartType(int index) {
        // Any index not listed, such as -1 when nothing is selected, yields type 1.
        int chartType = 1;
        switch (index) {
        case 0:
            chartType = 1;
            break;
        case 1:
            chartType = 2;
            break;
        case 2:
            chartType = 12;
            break;
        case 3:
            chartType = 3;
            break;
        case 4:
            chartType = 5;
            break;
        case 5:
            chartType = 13;
            break;
        case 6:
            chartType = 20;
            break;
        case 7:
            chartType = 8;
            break;
        case 8:
            chartType = 14;
            break;
        case 9:
            chartType = 7;
            break;
        case 10:
            chartType = 23;
            break;
        case 11:
             // Index 11 depends on the quad flag. With the flag set it maps to 4 and index 12 maps
             // to 17. Without it, index 11 maps to 17.
             if (mIsQuadAvailable)
                chartType = 4;
            else
                chartType = 17;
            break;
        case 12:
            chartType = 17;
            break;
        }
        return chartType;
    }

    // maps a chart type code to its chart type combo box index
    public int mapChartTypeToIndex(int chartType) {
        // The inverse of mapIndexToChartType. Codes not listed, such as 6, fall back to index 0.
        // Round trip: index 5 gives 13 and 13 gives back 5.
        int index = 0;
        switch (chartType) {
        case 1:
            index = 0;
            break;
        case 2:
            index = 1;
            break;
        case 3:
            index = 3;
            break;
        case 4:
            index = 11;
            break;
        case 5:
            index = 4;
            break;
        case 7:
            index = 9;
            break;
        case 8:
            index = 7;
            break;
        case 12:
            index = 2;
            break;
        case 13:
            index = 5;
            break;
        case 14:
            index = 8;
            break;
        case 17:
            // Code 17 sits after the quad entry when quad is available (index 12), otherwise at
            // index 11, matching the forward mapping.
            if (mIsQuadAvailable)
                index = 12;
            else
                index = 11;
            break;
        case 20:
            index = 6;
            break;
        case 23:
            index = 10;
            break;
        }
        return index;
    }

    /**
     * Reads the combo's current selection, so it can differ from the data's type until
     * saveToChartData runs.
     */
    public int getSelectedChartType() {
        return mapIndexToChartType(cbType.getSelectedIndex());
    }

    /*
     * Sets the type of every series to match the chart type of the chart data.
     */
    public void applyChartTypeToData() {
        // Types 2, 5, 12 and 13 copy the chart type onto each series. For example, type 5 with
        // three series sets series 0 to 2 to 5.
        switch (mChartData.getChartType()) {

        case 2:
        case 5:
        case 12:
        case 13:
            for (int i = 0; i < mChartData.getSeriesCount(); i++) {
                mChartData.setSeriesType(i, mChartData.getChartType());
            }
            break;
        // Type 7 leaves the existing series types untouched.
        case 7:
            break;
        default:
            // Every other type resets each series to 1. With zero series, no branch changes
            // anything.
            for (int i = 0; i < mChartData.getSeriesCount(); i++) {
                mChartData.setSeriesType(i, 1);
            }
            break;
        }
    }

    /**
     * Derives which controls are usable for a type code, forcing some selections along the way. It
     * is called on load and whenever the type or an effect control changes.
     */
    public void updateControlsForType(int pChartType) {
        // Re-enables every descendant first. Each rule below only disables, so without this,
        // controls disabled for an earlier type would stay disabled.
        setEnabledRecursive(this);

        // Sample mode keeps everything enabled except the type combo, shows left and right margin
        // labels, and returns before any per-type rule.
        if (mSample) {
            cbType.setEnabled(false);
            lblLeftMargin.setText(res.getString("LeftMargin"));
            lblRightMargin.setText(res.getString("RightMargin"));
            return;
        }
        // The legend controls are usable only while show-legend is ticked.
        legendGroup.setEnabled(cxShowLegend.isSelected());

        switch (pChartType) {
        case 1:
        case 7:
        case 20:
            // For types 1, 7 and 20, cluster needs 3D and the first stacking entry, and Z-axis
            // labels need an enabled, ticked cluster. For example, with 3D on, stacking 1 and
            // cluster ticked, cluster and Z-axis labels are both cleared and disabled.
            cxCluster.setEnabled(cx3D.isSelected() && cbStacked.getSelectedIndex() == 0);
            cxCluster.setSelected(cx3D.isSelected() && cbStacked.getSelectedIndex() == 0 && cxCluster.isSelected());
            cxShowZAxisLabels.setEnabled(cxCluster.isSelected() && cxCluster.isEnabled());
            cxShowZAxisLabels.setSelected(cxCluster.isSelected() && cxCluster.isEnabled() && cxShowZAxisLabels.isSelected());

            // Type 7 drops the third stacking entry, and the other types in this case restore it
            // if it is missing, so switching back to 1 or 20 offers it again.
            if (pChartType == 7) {
                // this chart type offers only the first two stacking options
                if (((DefaultComboBoxModel) cbStacked.getModel()).getSize() > 2) {
                    // Resetting the selection before removing the entry keeps the combo from
                    // pointing at a removed item.
                    if (cbStacked.getSelectedIndex() > 1) {
                        cbStacked.setSelectedIndex(0);
                    }
                    ((DefaultComboBoxModel) cbStacked.getModel()).removeElement(ChartData.STACKED_NAMES[2]);
                }
            } else {
                if (((DefaultComboBoxModel) cbStacked.getModel()).getSize() <= 2) {
                    ((DefaultComboBoxModel) cbStacked.getModel()).addElement(ChartData.STACKED_NAMES[2]);
                }
            }
            break;

        // These types cannot stack or cluster: cluster and Z-axis labels are cleared and those
        // controls disabled. Stacking is disabled but keeps its current selection.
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

        // Type 3 forces no stacking, clears cluster and Z-axis labels, and disables the margins.
        // The legend position is also disabled when the data reports isPie.
        case 3:
            if (mChartData.isPie()) {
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

        // Type 4 forces 3D off as well as stacking, cluster and Z-axis labels, and disables all
        // four controls.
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

        // Type 14 always clusters and never stacks. Z-axis labels stay usable only with 3D, and
        // are cleared when 3D is off.
        case 14:
            if (!cx3D.isSelected()) {
                cxShowZAxisLabels.setSelected(false);
            }
            cbStacked.setSelectedIndex(0);
            cxCluster.setSelected(true);
            cbStacked.setEnabled(false);
            cxCluster.setEnabled(false);
            cxShowZAxisLabels.setEnabled(cx3D.isSelected());
            break;

        // Types 17 and 23 get the same treatment as type 4: 3D, stacking, cluster and Z-axis
        // labels are reset and locked.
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
        
        // Type 20 relabels the margin fields as top and bottom margins. All other types show left
        // and right.
        lblLeftMargin.setText(pChartType == 20 ? res.getString("TopMargin") : res.getString("LeftMargin"));
        lblRightMargin.setText(pChartType == 20 ? res.getString("BottomMargin") : res.getString("RightMargin"));
    }

    /**
     * Depth first: all children of a container are enabled before the container itself.
     * Non-container components are simply enabled.
     */
    public void setEnabledRecursive(Component comp) {
        if (comp instanceof Container) {
            for (int i = 0; i < ((Container) comp).getComponentCount(); i++) {
                setEnabledRecursive(((Container) comp).getComponent(i));
            }
        }
        comp.setEnabled(true);
    }

    /**
     * Always accepts. Margins are checked only by the numeric fields and the spinner range.
     */
    public boolean validateInput() {
        return true;
    }

    /**
     * Handles chart type combo changes: recomputes the enabled controls for the newly selected
     * type, lays the panel out again and marks the data dirty.
     */
    public void actionPerformed(ActionEvent e) {
        updateControlsForType(mapIndexToChartType(cbType.getSelectedIndex()));
        invalidate();
        validate();
        mChartData.setDirty(true);
    }

    /**
     * Each key event on either margin field marks the data dirty, even keys that change nothing.
     */
    public void keyPressed(KeyEvent e) {
        notifyChartChanged();
    }

    public void keyReleased(KeyEvent e) {
        notifyChartChanged();
    }

    public void keyTyped(KeyEvent e) {
        notifyChartChanged();
    }

    /**
     * Sets the dirty flag only. It does not read the margin text.
     */
    private void notifyChartChanged() {
        mChartData.setDirty(true);
    }

    /**
     * The panel itself is the result, and callers read its state through saveToChartData and its
     * getters.
     */
    public Object getResult() {
        return this;
    }

    /**
     * Gives the anonymous color actions the panel's catalog for the chooser title.
     */
    static ResourceCatalog getResources(ChartPropertiesPanel panel) {
        return panel.res;
    }
}
