/*
 * Edits the display properties of one chart series at a time, mirroring a single series of a
 * ChartData in a panel of controls. loadSeries copies a series' type, shape, visibility, axis,
 * marker, line, value-label, fill and image settings into the controls and into the working mFill
 * and mImage, and applyToChart writes them back for a given series index. Edits made through the
 * controls set mSeriesDirty and the chart data's modified flag. Choosing another series in
 * cbSeries shows a confirmation dialog when edits are pending and then loads the new series.
 * updateControlStates recomputes after each edit which controls are enabled, from the chart type,
 * the series type and the check boxes.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.FontAction;
import com.brinera.analyzer.gui.MemberCellRenderer;
import com.brinera.analyzer.gui.StyledLabel;
import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.FillButton;
import com.brinera.analyzer.gui.util.FillObject;
import com.brinera.analyzer.gui.util.HYANumericField;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.Vector;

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

/**
 * Also serves as the item listener for cbType and the key listener for txtAngle, so changing the
 * series type or typing an angle marks the series dirty.
 */
public class SeriesPropertiesDialog extends BaseDialogPanel
                                    implements ItemListener,
                                               KeyListener {
  /**
   * Localized strings for the labels, border titles and button texts set below.
   */
  private ResourceCatalog res = ResourceBundleLoader.getResourceStrings(ResourceBundleLoader.chartSeriesPanelBundle);

  /**
   * When null, buildLayout skips the member renderer and updateControlStates disables the type,
   * visibility and image controls and applies none of the chart-type rules.
   */
  HYApChartScreen mScreen = null;
  ChartData mChartData = null;
  List mSeriesList = null;
  /**
   * Set by edits through the controls and cleared by loadSeries and applyToChart; while set,
   * switching series first shows a confirmation dialog.
   */
  boolean mSeriesDirty = false;
  /**
   * While set, getSeriesIndex reports mPreviousSeries instead of the selector's current index.
   */
  boolean mUsePrevious = false;
  ChartPropertiesDialog mParent = null;
  int mPreviousSeries = 0;
  FontAction editFontAction;

  /**
   * Working fill and image for the current series, changed by the colour and image actions and
   * written to the chart only by applyToChart, which passes mImage on as is, including null.
   */
  FillObject mFill = null;
  HYApImage mImage = null;

    JLabel lblSeries = new JLabel();
    FillButton lblColorPreview = null;
    JLabel lblShape = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel lblType = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JLabel lblAngle = new JLabel();
    JLabel lblFiller = new JLabel(" ");
    JPanel pnlMain = new JPanel();
    JPanel pnlStyle = new JPanel();
    JPanel pnlMarkers = new JPanel();
    JPanel pnlValues = new JPanel();
    JComboBox cbSeries = null;
    /**
     * The selected index of each of these combos is the value loadSeries reads from ChartData and
     * applyToChart writes back, so each array's order must match the codes ChartData uses.
     */
    JComboBox cbShape = new JComboBox(ChartData.SHAPES);
    JComboBox cbMarkerSize = new JComboBox(ChartData.MARKER_SIZES);
    JComboBox cbMarkerStyle = new JComboBox(ChartData.MARKER_STYLES);
    JComboBox cbLineSize = new JComboBox(ChartData.LINE_SIZES);
    JComboBox cbLineStyle = new JComboBox(ChartData.LINE_STYLES);
    JComboBox cbType = new JComboBox(ChartData.SERIES_TYPES);
    JCheckBox cxVisible = new JCheckBox();
    JCheckBox cxAssign2Y = new JCheckBox();
    JButton btnColor = new JButton();
    JButton btnApplyToAll = new JButton();
    JPanel pnlLines = new JPanel();
    JButton btnFont = new JButton();
    JButton btnImage = new JButton();
    StyledLabel lblFontPreview = new StyledLabel();
    JCheckBox cxShowValues = new JCheckBox();
    HYANumericField txtAngle = new HYANumericField(3, 360);
    NumericSpinner spinnerAngle = new NumericSpinner(txtAngle);

  /**
   * Groups let updateControlStates disable the line, marker, value-label and style controls as
   * sets rather than one by one.
   */
  HYAComponentGroup lineGroup = new HYAComponentGroup(null, true, true);
  HYAComponentGroup markerGroup = new HYAComponentGroup(null, true, true);
  HYAComponentGroup valuesGroup = new HYAComponentGroup(null, true, true);
  HYAComponentGroup styleGroup = new HYAComponentGroup(null, true, true);

  /**
   * buildLayout must run first because it creates cbSeries, lblColorPreview and editFontAction,
   * which loadSeries and setupListeners use.
   */
  public SeriesPropertiesDialog(ChartPropertiesDialog parent, HYApChartScreen screen, ChartData data,
                                List series) {
    super();
    mScreen = screen;
    mChartData = data;

    mFill = mChartData.getSeriesFill(0);

    mImage = new HYApImage();
    mImage.copyFrom(mChartData.getSeriesImage(0));

    mSeriesList = series;

    mParent = parent;

    // A layout exception is only logged, and construction goes on.
    try {
      buildLayout();
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    // Loading before setupListeners means the first values shown fire none of the edit listeners.
    loadSeries(0);
    setupListeners();

  }

  /**
   * Puts the series selector above pnlMain, which arranges four titled panels in a two-by-two
   * grid: style and markers on the left, values and lines on the right, with the apply-to-all
   * button spanning both columns below.
   */
  void buildLayout() throws Exception {
    setHelpContext("series_tab_chart_properties.htm");
    this.setLayout(new GridBagLayout());
    pnlMain.setLayout(new GridBagLayout());
    pnlStyle.setLayout(new GridBagLayout());
    pnlMarkers.setLayout(new GridBagLayout());
    pnlLines.setLayout(new GridBagLayout());
    pnlValues.setLayout(new GridBagLayout());

    pnlStyle.setBorder(BorderFactory.createTitledBorder(res.getString("StyleBorderTitle")));
    pnlMarkers.setBorder(BorderFactory.createTitledBorder(res.getString("MarkersBorderTitle")));
    pnlValues.setBorder(BorderFactory.createTitledBorder(res.getString("ValuesBorderTitle")));
    pnlLines.setBorder(BorderFactory.createTitledBorder(res.getString("LinesBorderTitle")));
    lblFontPreview.setBorder(BorderFactory.createEtchedBorder());

    // The model gets its own Vector copy of mSeriesList, so later changes to the series go through
    // setSeriesList rather than through the list.
    cbSeries = new JComboBox(new DefaultComboBoxModel(new Vector(mSeriesList)));
    if (mScreen != null) {
      cbSeries.setRenderer(new MemberCellRenderer());
    }
    lblColorPreview = new FillButton(mFill, true);
    lblColorPreview.setBorder(BorderFactory.createEtchedBorder());
    lblColorPreview.setOpaque(true);
    lblFontPreview.setOpaque(true);

    lblSeries.setText(res.getString("Series_Label"));
    lblShape.setText(res.getString("Shape_Label"));
    jLabel5.setText(res.getString("Size_Label"));
    jLabel6.setText(res.getString("Style_Label"));
    lblType.setText(res.getString("Type_Label"));
    jLabel8.setText(res.getString("Style_Label"));
    jLabel9.setText(res.getString("Width_Label"));
    lblAngle.setText(res.getString("Values_Angle"));
    btnFont.setText(res.getString("Font_BtnText"));
    lblFontPreview.setHorizontalAlignment(SwingConstants.CENTER);
    lblFontPreview.setHorizontalTextPosition(SwingConstants.CENTER);
    lblFontPreview.setText(res.getString("FontPreviewText"));
    btnApplyToAll.setText(res.getString("Apply_to_allBtnText"));
    lblFontPreview.setPreferredSize(new Dimension(34, 24));
    lblFontPreview.setBackground(Color.white);

    // Wraps the font action so the series is marked dirty only when the font dialog reports
    // success; a cancelled dialog leaves both flags alone.
    editFontAction = new FontAction(res.getString("Font_BtnText"), lblFontPreview, null, false) {
      public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        if (isSuccess()) {
          mChartData.setModified(true);
          mSeriesDirty = true;
        }
      }
    };

    markerGroup.addComponent(jLabel6);
    markerGroup.addComponent(cbMarkerStyle);
    markerGroup.addComponent(btnImage);
    markerGroup.addComponent(jLabel5);
    markerGroup.addComponent(cbMarkerSize);
    markerGroup.addComponent(jLabel6);

    lineGroup.addComponent(jLabel8);
    lineGroup.addComponent(cbLineStyle);
    lineGroup.addComponent(jLabel9);
    lineGroup.addComponent(cbLineSize);

    // cxVisible and the type and shape labels belong to no group, so when the series is hidden the
    // show-series box stays usable to show it again.
    styleGroup.addComponent(cbType);
    styleGroup.addComponent(cbShape);
    styleGroup.addComponent(lblColorPreview);
    styleGroup.addComponent(btnColor);
    styleGroup.addComponent(cxAssign2Y);

    valuesGroup.addComponent(lblFontPreview);
    valuesGroup.addComponent(btnFont);
    valuesGroup.addComponent(lblAngle);
    valuesGroup.addComponent(spinnerAngle);

    // Row 0 holds the series label and selector; pnlMain takes row 1 and all spare space through
    // its 1.0 weights.
    this.add(lblSeries, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    this.add(cbSeries, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 25), 0, 0));
    this.add(pnlMain, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(12, 5, 12, 5), 0, 0));

    pnlStyle.add(cxVisible, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    pnlStyle.add(lblType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
    // An ipadx of -20 makes the type and shape combos 20 pixels narrower than their preferred
    // width.
    pnlStyle.add(cbType, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), -20, 0));
    pnlStyle.add(lblShape, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
    pnlStyle.add(cbShape, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), -20, 0));
    pnlStyle.add(lblColorPreview, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 30, 20));
    pnlStyle.add(btnColor, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    pnlStyle.add(cxAssign2Y, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));

    pnlMarkers.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(cbMarkerStyle, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(btnImage, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(jLabel5, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
     pnlMarkers.add(cbMarkerSize, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
        // This empty label has weighty 1.0, so spare height collects below the marker controls
        // instead of spreading them apart.
        pnlMarkers.add(new JLabel("  "), new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));


    pnlValues.add(cxShowValues, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 50, 0));
    pnlValues.add(lblFontPreview, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
    pnlValues.add(btnFont, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 30, 0));
    pnlValues.add(lblAngle, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlValues.add(spinnerAngle, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 30, 0));
    // Same filler role for the values panel, taking the leftover height below the angle spinner.
    pnlValues.add(new JLabel("  "), new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
            
    pnlLines.add(jLabel8, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(cbLineStyle, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(jLabel9, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(cbLineSize, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
            
    pnlMain.add(pnlStyle, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
    pnlMain.add(pnlMarkers, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
    pnlMain.add(pnlValues, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 30, 0));
    pnlMain.add(pnlLines, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));
    pnlMain.add(btnApplyToAll, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 30, 0));

    // Fixed component names that do not depend on the localized texts above.
    lblSeries.setName("name_lblSeries");
    lblColorPreview.setName("name_lblColorPreview");
    lblShape.setName("name_lblShape");
    jLabel5.setName("name_jLabel5");
    jLabel6.setName("name_jLabel6");
    lblType.setName("name_lblType");
    jLabel8.setName("name_jLabel8");
    jLabel9.setName("name_jLabel9");
    lblAngle.setName("name_lblAngle");
    lblFiller.setName("name_lblFiller");
    pnlMain.setName("name_pnlMain");
    pnlStyle.setName("name_pnlStyle");
    pnlMarkers.setName("name_pnlMarkers");
    pnlValues.setName("name_pnlValues");
    cbSeries.setName("name_cbSeries");
    cbShape.setName("name_cbShape");
    cbMarkerSize.setName("name_cbMarkerSize");
    cbMarkerStyle.setName("name_cbMarkerStyle");
    cbLineSize.setName("name_cbLineSize");
    cbLineStyle.setName("name_cbLineStyle");
    cbType.setName("name_cbType");
    cxVisible.setName("name_cxVisible");
    cxAssign2Y.setName("name_cxAssign2Y");
    cxAssign2Y.setName("name_cxAssign2Y");
    btnApplyToAll.setName("name_btnApplyToAll");
    pnlLines.setName("name_pnlLines");
    btnFont.setName("name_btnFont");
    btnImage.setName("name_btnImage");
    lblFontPreview.setName("name_lblFontPreview");
    cxShowValues.setName("name_cxShowValues");
    txtAngle.setName("name_txtAngle");
    spinnerAngle.setName("name_spinnerAngle");
  }

  public void setupListeners() {
    // Changing the selected series: pending edits trigger the confirmation dialog, then
    // mPreviousSeries records the new index and that series replaces the working state in the
    // controls.
    cbSeries.setAction(new AbstractAction("") {
      public void actionPerformed(ActionEvent e) {
        if (mSeriesDirty) {
          // A result of 0 sets mUsePrevious and clears the parent's committed flag.
          if (DialogFactory.showConfirmDialog((IHYADialogOnShowListener) null, mParent) == 0) {
            mUsePrevious = true;
            mParent.setCommitted(false);
          }
          mSeriesDirty = false;
        }
        mUsePrevious = false;
        mPreviousSeries = cbSeries.getSelectedIndex();
        loadSeries(cbSeries.getSelectedIndex());
      }
    });

    btnApplyToAll.setAction(new ApplyToAllAction(this));

    // One shared action marks any of these combo or check-box edits as dirty and recomputes
    // enabled states; cbType uses itemStateChanged instead, which also refreshes the colour
    // preview.
    AbstractAction action = new AbstractAction("") {
      public void actionPerformed(ActionEvent e) {
        mChartData.setModified(true);
        mSeriesDirty = true;
        updateControlStates();
      }
    };
    cbMarkerSize.setAction(action);
    cbMarkerStyle.setAction(action);
    cbLineStyle.setAction(action);
    cbLineSize.setAction(action);
    cbShape.setAction(action);
    cxShowValues.setAction(action);
    cxVisible.setAction(action);
    cxAssign2Y.setAction(action);
    cbType.addItemListener(this);

    btnColor.setAction(new AbstractAction(res.getString("Color_BtnText")) {

      public void actionPerformed(ActionEvent e) {
        boolean newColor = false;
        // The pattern fill dialog is offered only when both the series type chosen in cbType and
        // the chart's overall type allow patterns; otherwise a plain colour chooser edits the
        // fill's first colour.
        boolean usePattern = (mChartData.isPatternAllowed(typeIndexToChartType(cbType.getSelectedIndex())) &&
                mChartData.isPatternAllowed(mChartData.getChartType()));
        if (usePattern) {
          HYAGenericAppDialog dialog = DialogFactory.createFillDialog(null, mFill);
          dialog.show();
          if (dialog.wasSuccessful()) {
            newColor = true;
            // The fill dialog's value replaces mFill, whereas the chooser branch changes the
            // existing mFill through setColor1.
            mFill = (FillObject) dialog.getValue();
          }
          dialog.dispose();
        } else {
          Color chooserColor = JColorChooser.showDialog(SeriesPropertiesDialog.this, "", mFill.getColor1());
          // A null colour means the chooser was cancelled, so nothing is marked dirty.
          if (chooserColor != null) {
            newColor = true;
            mFill.setColor1(chooserColor);
          }
        }
        if (newColor) {

          lblColorPreview.setFillAndPatternAllowed(mFill, usePattern);
          lblColorPreview.repaint();
          mChartData.setModified(true);
          mSeriesDirty = true;
        }
      }
    });
    btnImage.setAction(new ImageMarkerAction(this));
    btnFont.setAction(editFontAction);

    // The listener is built with bounds 0 and 360; each arrow click marks the series dirty before
    // delegating the change.
    spinnerAngle.addSpinnerListener(new SpinnerRangeListener(0, 360) {

      public void increment(SpinnerEvent event) {
        mChartData.setModified(true);
        mSeriesDirty = true;
        super.increment(event);
      }

      public void decrement(SpinnerEvent event) {
        mChartData.setModified(true);
        mSeriesDirty = true;
        super.decrement(event);
      }
    });
    // Typed angles are caught by the key callbacks below, while arrow clicks are caught by the
    // spinner listener above.
    txtAngle.addKeyListener(this);
    cxShowValues.setText(res.getString("Show_valuesCxText"));
    cxAssign2Y.setText(res.getString("Assign2YCxText"));
    cxVisible.setText(res.getString("Show_seriesCxText"));
    btnColor.setText(res.getString("Color_BtnText"));
  }

  /**
   * Replaces the selector's items with the entries of list, selecting the first one when there is
   * any.
   */
  public void setSeriesList(List list) {
    Action currentAction = cbSeries.getAction();
    // The series-change action is removed first so that emptying and refilling the model does not
    // run it.
    cbSeries.removeActionListener(currentAction);
    mSeriesList = list;
    ((DefaultComboBoxModel)cbSeries.getModel()).removeAllElements();

    for (int i = 0; i < mSeriesList.size(); i++) {
      ((DefaultComboBoxModel)cbSeries.getModel()).addElement(mSeriesList.get(i));
    }
    cbSeries.setAction(currentAction);
    // An empty list leaves the selector with nothing selected.
    if (mSeriesList.size() > 0) {
      ((DefaultComboBoxModel)cbSeries.getModel()).setSelectedItem(mSeriesList.get(0));
    }
  }

  /**
   * Copies the settings of series index series into the controls and into the working mFill and
   * mImage.
   */
  public void loadSeries(int series) {
    cbType.setSelectedIndex(chartTypeToTypeIndex(mChartData.getSeriesChartType(series)));
    cbShape.setSelectedIndex(mChartData.getSeriesShape(series));
    cxVisible.setSelected(mChartData.isSeriesVisible(series));
    cxAssign2Y.setSelected(mChartData.isSeriesOnSecondAxis(series));

    cbMarkerStyle.setSelectedIndex(mChartData.getMarkerStyle(series));
    // Marker sizes start at 1 while combo indices start at 0, so size 3 selects index 2 and
    // applyToChart adds the 1 back; line width is used as its own index.
    cbMarkerSize.setSelectedIndex(mChartData.getMarkerSize(series) - 1);
    cbLineStyle.setSelectedIndex(mChartData.getLineStyle(series));
    cbLineSize.setSelectedIndex(mChartData.getLineWidth(series));

    cxShowValues.setSelected(mChartData.isShowValues(series));
    // Font, colour and angle always come from value label 0, whichever series is loaded.
    lblFontPreview.setFont(mChartData.getValueLabel(0).getLabelFont());
    lblFontPreview.setForeground(mChartData.getValueLabel(0).getLabelColor());
    editFontAction.setObjLabel(mChartData.getValueLabel(0));
    txtAngle.setText(String.valueOf(mChartData.getValueLabel(0).getLabelAngle()));
    mFill = mChartData.getSeriesFill(series);
    // A series without an image leaves mImage null, so ImageMarkerAction opens its dialog without
    // an icon and applyToChart passes null.
    if(mChartData.getSeriesImage(series) != null){
      mImage = new HYApImage();
      mImage.copyFrom(mChartData.getSeriesImage(series));
    } else
      mImage = null;

    // The preview's pattern mode follows whether the series' own chart type allows patterns.
    lblColorPreview.setFillAndPatternAllowed(mFill, mChartData.isPatternAllowed(mChartData.getSeriesChartType(series)));
    lblColorPreview.repaint();
    updateControlStates();
    // Once setupListeners has run, the combo selections above fire the edit listeners, and
    // updateControlStates writes the series type through validateChartType; clearing both flags
    // last makes a freshly loaded series count as unchanged.
    mChartData.setModified(false);
    mSeriesDirty = false;
  }

  /**
   * Writes the controls and working state to series index series; when type is true, colour,
   * visibility, fill and second-axis settings are skipped and the rest is still written.
   */
  public void applyToChart(int series, boolean type) {
    // validateChartType stores the cbType choice on the series from getSeriesIndex(), which need
    // not equal series.
    validateChartType();
    mChartData.setSeriesShape(series, cbShape.getSelectedIndex());
    if(!type){
      mChartData.setSeriesColor(series, mFill.getColor1());
      mChartData.setSeriesVisible(series, cxVisible.isSelected());
      mChartData.setSeriesFill(series, mFill);
      mChartData.setSeriesOnSecondAxis(series, cxAssign2Y.isSelected());
      // Checking the second-axis box turns axis 3 on; unchecking it never turns the axis off here.
      if(cxAssign2Y.isSelected())
        mChartData.setAxisVisible(3, true);
    }
    mChartData.setSeriesImage(series, mImage);

    mChartData.setMarkerStyle(series, cbMarkerStyle.getSelectedIndex());
    mChartData.setMarkerSize(series, cbMarkerSize.getSelectedIndex() + 1);
    mChartData.setLineStyle(series, cbLineStyle.getSelectedIndex());
    mChartData.setLineWidth(series, cbLineSize.getSelectedIndex());

    mChartData.setShowValues(series, cxShowValues.isSelected());
    mChartData.getValueLabel(0).setLabelFont(lblFontPreview.getFont());
    mChartData.getValueLabel(0).setLabelColor(lblFontPreview.getForeground());


    // Blank angle text becomes 0 and the field is reset to show 0; otherwise the text is parsed,
    // so 45 sets an angle of 45.
    if (txtAngle.getText().trim().length() != 0) {
      mChartData.getValueLabel(0).setLabelAngle(Integer.
        parseInt(txtAngle.getText()));
    } else {
      mChartData.getValueLabel(0).setLabelAngle(0);
      txtAngle.setText("0");
    }
    // Only mSeriesDirty is cleared; the chart data's modified flag stays set.
    mSeriesDirty = false;
  }

  /**
   * Enables every component first and then disables by rule, so each call recomputes all states
   * instead of building on earlier ones; validateChartType runs before that and may change the
   * chart type the switch reads.
   */
  public void updateControlStates() {
    validateChartType();
    setEnabledRecursive(this, true);
    // Without a screen, only the type, visibility and image controls are disabled, and the rules
    // below are skipped.
    if (mScreen == null) {
      cbType.setEnabled(false);
      cxVisible.setEnabled(false);
      btnImage.setEnabled(false);
      return;
    }

    // A hidden series disables all four groups plus the show-values box and apply-to-all button;
    // cxVisible stays enabled.
    if (!cxVisible.isSelected()) {
      lineGroup.disable();
      markerGroup.disable();
      valuesGroup.disable();
      styleGroup.disable();

      cxShowValues.setEnabled(false);
      btnApplyToAll.setEnabled(false);
      return;
    }
    // Rules keyed by the chart's numeric type; a type not listed keeps everything enabled apart
    // from the value-label rule at the end.
    switch (mChartData.getChartType()){
    case 1:
      lineGroup.disable();
      markerGroup.disable();
      break;
    case 2: 
    case 5:  
    case 12:
    case 13:
      cbShape.setEnabled(false);
      if(mChartData.isLineStyleDisabled()){
        lineGroup.disable();
      }
      break;
    // In chart type 7 the rule follows this series' own type: series type 1 loses its line and
    // marker controls, and any other type loses the shape combo.
    case 7: 
      if (typeIndexToChartType(cbType.getSelectedIndex()) != 1) {
        cbShape.setEnabled(false);
      } else {
        lineGroup.disable();
        markerGroup.disable();
      }
      if(mChartData.isLineStyleDisabled()){
        lineGroup.disable();
      }
      break;
    case 8:
      cbShape.setEnabled(false);
      cbType.setEnabled(false);
      lineGroup.disable();
      break;
    case 14:
      cbType.setEnabled(false);
      if(mChartData.isLineStyleDisabled()){
        lineGroup.disable();
      }
      break;
    case 17:
      cbShape.setEnabled(false);
      cbType.setEnabled(false);
      lineGroup.disable();
      markerGroup.disable();
      break;
    case 20:
      lineGroup.disable();
      markerGroup.disable();
      cbType.setEnabled(false);
      break;
      case 23:
        lineGroup.disable();
        markerGroup.disable();
        valuesGroup.disable();
        cxShowValues.setEnabled(false);
        btnApplyToAll.setEnabled(false);
        cbType.setEnabled(false);
        cbShape.setEnabled(false);
        cxAssign2Y.setEnabled(false);
        break;
    default: 
      break;
    }
    // Value-label controls stay enabled only when show-values is both checked and enabled, so a
    // type that disabled the box above also disables the group.
    valuesGroup.setEnabled(cxShowValues.isSelected() && cxShowValues.isEnabled());
  }


  /**
   * Runs for cbType changes, and Swing sends one event for the deselected item and one for the
   * selected item, so it runs twice per change with the same result. Pattern mode here depends on
   * the selected series type alone, while the colour button also requires the chart type to allow
   * patterns.
   */
  public void itemStateChanged(ItemEvent e) {
      if (e.getSource() instanceof JComboBox) {
          int type = typeIndexToChartType(cbType.getSelectedIndex());
          lblColorPreview.setFillAndPatternAllowed(mFill, mChartData.isPatternAllowed(type));
          lblColorPreview.repaint();
      }
      mChartData.setModified(true);
      mSeriesDirty = true;
      updateControlStates();
  }

  /**
   * Children are visited before their container; a component that is not a container is simply
   * set.
   */
  public void setEnabledRecursive(Component component, boolean enabled){
        if(component instanceof Container)
            for(int i = 0; i < ((Container)component).getComponentCount(); i ++)
              setEnabledRecursive(((Container)component).getComponent(i), enabled);
        
        component.setEnabled(enabled);
  }

  /**
   * All three key callbacks mark the series dirty, so a single keystroke sets the flags several
   * times, and even keys that leave the text unchanged, such as arrows, count as edits.
   */
  public void keyPressed(KeyEvent e) {
      markDirty();
  }

  public void keyReleased(KeyEvent e) {
      markDirty();
  }

  public void keyTyped(KeyEvent e) {
      markDirty();
  }

  private void markDirty() {
      mChartData.setModified(true);
      mSeriesDirty = true;
  }

  /**
   * While mUsePrevious is set this is mPreviousSeries; otherwise it is the selector's index, which
   * is -1 when nothing is selected.
   */
  public int getSeriesIndex() {
    if (mUsePrevious) {
      return mPreviousSeries;
    }
    return cbSeries.getSelectedIndex();
  }

  public void setSeriesDirty(boolean seriesDirty) {
    mSeriesDirty = seriesDirty;
  }

  // Utils
  public int typeIndexToChartType(int type) {
    // Maps a cbType index to a chart type code: 0 gives 1, 1 gives 2, 2 gives 12, 3 gives 5 and 4
    // gives 13; any other index, such as 7 or -1, falls back to 1.
    int result = 1;
    switch (type) {
      case 0:
        result = 1;
        break;
      case 1:
        result = 2;
        break;
      case 2:
        result = 12;
        break;
      case 3:
        result = 5;
        break;
      case 4:
        result = 13;
        break;
    }
    return result;

  }

  /**
   * Inverse of typeIndexToChartType for the five listed codes; any other code, such as 7, gives
   * index 0, so cbType then shows its first entry.
   */
  public int chartTypeToTypeIndex(int type) {
    int result = 0;
    switch (type) {
      case 1:
        result = 0;
        break;
      case 2:
        result = 1;
        break;
      case 12:
        result = 2;
        break;
      case 5:
        result = 3;
        break;
      case 13:
        result = 4;
        break;
    }
    return result;
  }

    /**
     * Stores the cbType choice on the current series, then looks for any series whose type differs
     * from the chart type; samtypes is set on the first mismatch.
     */
    public void validateChartType() {
        boolean samtypes = false;
        mChartData.setSeriesChartType(getSeriesIndex(), typeIndexToChartType(cbType.getSelectedIndex()));
        int type = mChartData.getChartType();
        // With no series the loop finds no mismatch and the chart type stays as it is.
        for(int i = 0; i < mChartData.getSeriesCount(); i++) {
            if(type != mChartData.getSeriesType(i)) {
                samtypes = true;
                break;
            }
        }
        // series of differing types force chart type 7
        if (samtypes && ChartData.isUniformTypeChart(type))
            mChartData.setChartType(7);
    }

  /**
   * No field is checked, so the panel's input is always accepted.
   */
  public boolean validateInput() {
    return true;
  }

  /**
   * Returns this panel as the dialog's result.
   *
   * @return this panel
   */
  public Object getResult() {
    return this;
  }
}
