/*
 * Edits the per-series look of a chart, one series at a time: type, bar shape, visibility,
 * second-axis assignment, fill or colour, marker style, size and image, line style and width, and
 * value labels. The series is picked in a combo box. initFields copies one series from the
 * HYAChartData into the controls, and getFields writes the controls back to a given series index.
 * setState then enables or disables groups of controls from the visibility box and the chart type.
 * Every edit handler raises both the chart data's dirty flag and mSeriesDirty. Switching series
 * while dirty offers to apply through the parent panel. The constructor must run jbInit, then
 * initFields, then setActions, because initFields uses the font action built in jbInit.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAJLabel;
import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoadGraphicPanel;
import com.brinera.analyzer.gui.managers.IHYAChartScreen;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApJPanel;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYAFillRectangle;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
 Description:  Properties Panel for Charts and Graphs
 Used to set colors and bar types for the series
 */
public class HYAChartSeriesPanel extends HYAAbstractDlgPanel implements ItemListener, KeyListener {
  /**
   * Supplies every label, border title and button text shown on this panel.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartSeriesPanel");
  /**
   * When null, the series list keeps the default renderer, setState disables type, visibility and
   * image controls, and Apply To All skips the screen refresh.
   */
  HYApChartScreen mScreen = null;
  HYAChartData mChartData = null;
  /**
   * Items shown in cbSeries; a combo index is used directly as the series index into mChartData.
   */
  List mSeriesList = null;
  /**
   * Set by every edit handler; cleared by initFields, getFields, Apply To All and a series switch.
   */
  boolean mSeriesDirty = false;
  /**
   * True only while ChangeSeriesAction applies pending edits, so getSelectedSeries reports
   * mPreviousSeries instead of the newly picked index.
   */
  boolean mUsePrevious = false;
  HYAChartPropertiesPanel mParent = null;
  /**
   * Index of the series whose values are currently loaded into the controls.
   */
  int mPreviousSeries = 0;

  EditFontPropertiesAction editFontAction;

  /**
   * Working fill of the loaded series, replaced by initFields and FillAction and written back by
   * getFields.
   */
  HYAFill mFill = null;
  /**
   * Working marker image; null means the series has no icon.
   */
  HYApImage mImage = null;

  JLabel lblSeries = new JLabel();
  HYAFillRectangle lblColorPreview = null;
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
  JComboBox cbShape = new JComboBox(HYAChartData.aShapes);
  JComboBox cbMarkerSize = new JComboBox(HYAChartData.aMarkerSizes);
  JComboBox cbMarkerStyle = new JComboBox(HYAChartData.aMarkerTypes);
  JComboBox cbLineSize = new JComboBox(HYAChartData.aLineWidths);
  JComboBox cbLineStyle = new JComboBox(HYAChartData.aLineStyles);
  JComboBox cbType = new JComboBox(HYAChartData.aSeriesTypes);
  JCheckBox cxVisible = new JCheckBox();
  JCheckBox cxAssign2Y = new JCheckBox();
  JButton btnColor = new JButton();
  JButton btnApplyToAll = new JButton();
  JPanel pnlLines = new JPanel();
  JButton btnFont = new JButton();
  JButton btnImage = new JButton();
  HYAJLabel lblFontPreview = new HYAJLabel();
  JCheckBox cxShowValues = new JCheckBox();
  HYANumericField txtAngle = new HYANumericField(3, 360);
  /**
   * The spinner drives txtAngle; its listener in setActions bounds spins to 0 through 360.
   */
  HYASpinner spinnerAngle = new HYASpinner(txtAngle);

  /**
   * Each group enables or disables its set of controls together in setState; the checkboxes that
   * switch a group are kept outside it.
   */
  HYAComponentGroup lineGroup = new HYAComponentGroup(null, true, true);
  HYAComponentGroup markerGroup = new HYAComponentGroup(null, true, true);
  HYAComponentGroup valuesGroup = new HYAComponentGroup(null, true, true);
  HYAComponentGroup styleGroup = new HYAComponentGroup(null, true, true);

  public HYAChartSeriesPanel(HYAChartPropertiesPanel parent, HYApChartScreen screen, HYAChartData chart, List series) {
    mScreen = screen;
    mChartData = chart;
    mFill = mChartData.getSeriesFill(0);
    mImage = new HYApImage();
    mImage.setImageIcon(mChartData.getSeriesIcon(0));
    mSeriesList = series;
    mParent = parent;
    try {
      jbInit();
    }
    catch(Exception err) { HYAUtil.logException(err); }
    initFields(0);
    setActions();
  }

  /**
   * Builds the layout only; no listeners are attached here, and values are filled in later by
   * initFields.
   */
  void jbInit() throws Exception {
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

    // The list's elements are copied into a Vector-backed model, so later changes to the list
    // appear only through refreshSeriesValues.
    cbSeries = new JComboBox(new DefaultComboBoxModel(new Vector(mSeriesList)));
    if (mScreen != null) {
      cbSeries.setRenderer(new HYAMemberListRenderer());
    }

    pnlMain.setBorder(BorderFactory.createEtchedBorder());
    pnlMain.setMinimumSize(new Dimension(395,375));
    pnlMain.setPreferredSize(new Dimension(395,375));
    lblColorPreview = new HYAFillRectangle(mFill,true);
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
    // Built here because initFields calls setObjLabel on it right after jbInit returns.
    editFontAction = new EditFontPropertiesAction(this, res.getString("Font_BtnText"),lblFontPreview,null);

    this.setMinimumSize(new Dimension(400,400));
    this.setPreferredSize(new Dimension(408,400));
    this.add(lblSeries, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 12, 0, 0), 0, 0));
    this.add(cbSeries, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 50), 0, 0));
    // pnlMain spans both columns and takes all spare space, so the four titled panels grow with
    // the dialog.
    this.add(pnlMain, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 12, 12, 12), 0, 0));
    pnlMain.add(pnlStyle, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
    pnlMain.add(pnlMarkers, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
    pnlMain.add(pnlValues, new GridBagConstraints(1, 0, 2, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
    pnlMain.add(pnlLines, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
    pnlMain.add(btnApplyToAll, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 30, 0));


    pnlMarkers.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(cbMarkerStyle, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(btnImage, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(jLabel5, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(cbMarkerSize, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
    // An empty label with full weight takes up leftover height so the marker controls stay at the
    // top.
    pnlMarkers.add(new JLabel("  "),  new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    markerGroup.addComponent(jLabel6);
    markerGroup.addComponent(cbMarkerStyle);
    markerGroup.addComponent(btnImage);
    markerGroup.addComponent(jLabel5);
    markerGroup.addComponent(cbMarkerSize);
    markerGroup.addComponent(jLabel6);

    pnlLines.add(jLabel8, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(cbLineStyle, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(jLabel9, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(cbLineSize, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(new JLabel("  "),  new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    lineGroup.addComponent(jLabel8);
    lineGroup.addComponent(cbLineStyle);
    lineGroup.addComponent(jLabel9);
    lineGroup.addComponent(cbLineSize);

    // cxVisible is left out of styleGroup so it stays usable when setState disables everything for
    // a hidden series, letting the user show it again.
    pnlStyle.add(cxVisible, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(lblType, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(cbType, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(lblShape, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(cbShape, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(lblColorPreview, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 30, 20));
    pnlStyle.add(btnColor, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(cxAssign2Y, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    styleGroup.addComponent(cbType);
    styleGroup.addComponent(cbShape);
    styleGroup.addComponent(lblColorPreview);
    styleGroup.addComponent(btnColor);
    styleGroup.addComponent(cxAssign2Y);


    // cxShowValues is also outside valuesGroup; setState enables that group from this checkbox's
    // state.
    pnlValues.add(cxShowValues, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
    pnlValues.add(lblFontPreview, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
    pnlValues.add(btnFont, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 30, 0));
    pnlValues.add(lblAngle, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    pnlValues.add(spinnerAngle, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 30, 0));
    pnlValues.add(new JLabel("  "),  new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
    valuesGroup.addComponent(lblFontPreview);
    valuesGroup.addComponent(btnFont);
    valuesGroup.addComponent(lblAngle);
    valuesGroup.addComponent(spinnerAngle);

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

  @SuppressWarnings("serial")
  public static class ChangeSeriesAction extends AbstractAction {
    private final HYAChartSeriesPanel outer;
    public ChangeSeriesAction(HYAChartSeriesPanel outer) {
      super("");
      this.outer = outer;
    }
    public void actionPerformed(ActionEvent e) {
      if (outer.mSeriesDirty) {
        if (HYADialogFactory.showApplyChangesDialog(null, outer.mParent) == 0) {
          outer.mUsePrevious = true;
          outer.mParent.onApply(false);
        }
        outer.mSeriesDirty = false;
      }
      outer.mUsePrevious = false;
      outer.mPreviousSeries = outer.cbSeries.getSelectedIndex();
      outer.initFields(outer.cbSeries.getSelectedIndex());
    }
  }

  @SuppressWarnings("serial")
  public static class ApplyToAllAction extends AbstractAction {
    private final HYAChartSeriesPanel outer;
    public ApplyToAllAction(HYAChartSeriesPanel outer) {
      super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartSeriesPanel").getString("ApplySelectionsText"));
      this.outer = outer;
    }
    public void actionPerformed(ActionEvent e) {
      outer.getFields(outer.getSelectedSeries(), false);
      for (int i = 0; i < outer.mChartData.getSeriesCount(); i++) {
        outer.getFields(i, true);
      }
      if (outer.mScreen != null) {
        ((IHYAChartScreen) ((HYApJPanel) outer.mScreen).getGUIManager()).refresh();
      }
      outer.mSeriesDirty = false;
      outer.mUsePrevious = false;
    }
  }

  /**
   * Installs handlers after initFields so the first load fires none of them. setAction replaces a
   * button's text with the action's name, which is empty for DirtyDataAction, so the checkbox and
   * colour texts are set again at the end.
   */
  public void setActions() {
    cbSeries.setAction(new ChangeSeriesAction(this));
    btnApplyToAll.setAction(new ApplyToAllAction(this));
    DirtyDataAction dirtyAction = new DirtyDataAction(this);
    cbMarkerSize.setAction(dirtyAction);
    cbMarkerStyle.setAction(dirtyAction);
    cbLineStyle.setAction(dirtyAction);
    cbLineSize.setAction(dirtyAction);
    cbShape.setAction(dirtyAction);
    cxShowValues.setAction(dirtyAction);
    cxVisible.setAction(dirtyAction);
    cxAssign2Y.setAction(dirtyAction);
    // The type box uses an item listener instead of the shared action so the colour preview can
    // switch pattern drawing on or off.
    cbType.addItemListener(this);
    btnColor.setAction(new FillAction(this, res.getString("Color_BtnText")));
    btnImage.setAction(new ImageChooserAction(this));
    btnFont.setAction(editFontAction);
    spinnerAngle.addSpinListener(new MySpinListener(0, 360));
    // Typing in the angle field does not pass through the spinner, so keys are tracked separately
    // to mark the data dirty.
    txtAngle.addKeyListener(this);
    cxShowValues.setText(res.getString("Show_valuesCxText"));
    cxAssign2Y.setText(res.getString("Assign2YCxText"));
    cxVisible.setText(res.getString("Show_seriesCxText"));
    btnColor.setText(res.getString("Color_BtnText"));
  }

  @SuppressWarnings("serial")
  private static class FillAction extends AbstractAction {
    private final HYAChartSeriesPanel outer;
    public FillAction(HYAChartSeriesPanel outer, String text) {
      super(text);
      this.outer = outer;
    }
    public void actionPerformed(ActionEvent e) {
      boolean bChanged = false;
      boolean bPatternFillAllowed = (outer.mChartData.isPatternFillAllowed(outer.getChartType(outer.cbType.getSelectedIndex())) &&
              (outer.mChartData.isPatternFillAllowed(outer.mChartData.getChartType())));
      if (bPatternFillAllowed) {
        HYAGenericAppDialog dlg = HYADialogFactory.MakeFillDialog(null, outer.mFill);
        dlg.show();
        if (dlg.wasSuccessful()) {
          bChanged = true;
          outer.mFill = (HYAFill) dlg.getDialogData();
        }
        dlg.dispose();
      }
      else {
        Color newColor = JColorChooser.showDialog(outer, "", outer.mFill.getColor1());
        if (newColor != null) {
          bChanged = true;
          outer.mFill.setColor1(newColor);
        }
      }
      if (bChanged) {
        outer.lblColorPreview.setFill(outer.mFill, bPatternFillAllowed);
        outer.lblColorPreview.repaint();
        outer.mChartData.setDirtyFlag(true);
        outer.mSeriesDirty = true;
      }
    }
  }

  @SuppressWarnings("serial")
  public static class ImageChooserAction extends AbstractAction {
    private final HYAChartSeriesPanel outer;
    public ImageChooserAction(HYAChartSeriesPanel outer) {
      super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartSeriesPanel").getString("ImageMarker"));
      this.outer = outer;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
      ImageIcon ico = null;
      if (outer.mImage != null) ico = outer.mImage.getImageIcon();
      HYAGenericAppDialog dlg = HYADialogFactory.MakeLoadGraphic(null, ico, 1);
      ((HYALoadGraphicPanel) dlg.getContentPanel()).removeStyles();
      dlg.show();
      if (dlg.wasSuccessful()) {
        // A chosen file replaces the marker image.
        if (((HYALoadGraphicPanel) dlg.getContentPanel()).getFile() != null) {
          File file = ((HYALoadGraphicPanel) dlg.getContentPanel()).getFile();
          ((HYALoadGraphicPanel) dlg.getContentPanel()).removeAll();
          dlg.dispose();
          //explicitly call gc()
          System.runFinalization();
          Runtime.getRuntime().runFinalization();
          Runtime.getRuntime().gc();
          System.gc();
          outer.mImage = new HYApImage();
          outer.mImage.setImageIcon(file);
          outer.mImage.setBackgroundMode(HYAImage.BACKGROUND_CENTER);
        }
        else if (((HYALoadGraphicPanel) dlg.getContentPanel()).getImage() == null) {
          outer.mImage = null;
        }
        outer.mSeriesDirty = true;
        outer.mChartData.setDirtyFlag(true);
      }
      dlg.dispose();
      //explicity call gc()
      System.runFinalization();
      Runtime.getRuntime().runFinalization();
      Runtime.getRuntime().gc();
      System.gc();
    }
  }

  @SuppressWarnings("serial")
  private static class EditFontPropertiesAction extends HYAEditFontAction {
    private final HYAChartSeriesPanel outer;
    public EditFontPropertiesAction(HYAChartSeriesPanel outer, String name, HYAJLabel objLabel, HYALabel hyperItem) {
      super(name,objLabel,hyperItem,false);
      this.outer = outer;
    }

    public void actionPerformed(ActionEvent e) {
      super.actionPerformed(e);
      if (wasSuccessful()) {
        outer.mChartData.setDirtyFlag(true);
        outer.mSeriesDirty = true;
      }
    }
  }

  /**
   * Replaces the series list. The combo's action is detached while the model is rebuilt, so the
   * removals and additions do not trigger ChangeSeriesAction and its apply prompt. After that, the
   * first series is selected and loaded. With an empty list the combo stays empty and the controls
   * keep their old values.
   */
  public void refreshSeriesValues(List el) {
    Action a = cbSeries.getAction();
    cbSeries.removeActionListener(a);
    mSeriesList = el;
    ((DefaultComboBoxModel)cbSeries.getModel()).removeAllElements();
    for (int i=0; i<mSeriesList.size(); i++) {
      ((DefaultComboBoxModel)cbSeries.getModel()).addElement(mSeriesList.get(i));
    }
    cbSeries.setAction(a);
    if (mSeriesList.size()>0) {
      ((DefaultComboBoxModel)cbSeries.getModel()).setSelectedItem(mSeriesList.get(0));
      mPreviousSeries = 0;
      initFields(0);
    }
  }

  /** intialize the screen fields from the hyperion objects
   */
  public void initFields(int nSeries) {
    // Series types are stored as type codes; getChartTypeIndex turns one into its combo position,
    // for example code 12 into index 2.
    cbType.setSelectedIndex(getChartTypeIndex(mChartData.getSeriesType(nSeries)));
    cbShape.setSelectedIndex(mChartData.getSeriesBarType(nSeries));
    cxVisible.setSelected(mChartData.isSeriesVisible(nSeries));
    cxAssign2Y.setSelected(mChartData.isSeriesAxisY2(nSeries));
    cbMarkerStyle.setSelectedIndex(mChartData.getSeriesMarkerStyle(nSeries));
    // Marker sizes are stored 1-based but the combo is 0-based, so size 3 selects index 2;
    // getFields adds the 1 back.
    cbMarkerSize.setSelectedIndex(mChartData.getSeriesMarkerSize(nSeries)-1);
    cbLineStyle.setSelectedIndex(mChartData.getSeriesLineStyle(nSeries));
    cbLineSize.setSelectedIndex(mChartData.getSeriesLineWidth(nSeries));
    cxShowValues.setSelected(mChartData.isSeriesShowValues(nSeries));
    // Value label font, colour and angle are always read from label 0, whatever nSeries is, so
    // these settings are shared by all series on this panel.
    lblFontPreview.setFont(mChartData.getSeriesValueLabel(0).getFont());
    lblFontPreview.setForeground(mChartData.getSeriesValueLabel(0).getColor());
    editFontAction.setObjLabel(mChartData.getSeriesValueLabel(0));
    txtAngle.setText(String.valueOf(mChartData.getSeriesValueLabel(0).getFontAngle()));
    // Selecting combo items above can fire the shared dirty action and the type item listener; the
    // working fill and image are reloaded after those events.
    mFill = mChartData.getSeriesFill(nSeries);
    if (mChartData.getSeriesIcon(nSeries) != null) {
      mImage = new HYApImage();
      mImage.setImageIcon(mChartData.getSeriesIcon(nSeries));
    }
    else {
      mImage = null;
    }
    // A pattern is drawn in the preview only if the series' own type allows pattern fills.
    lblColorPreview.setFill(mFill, mChartData.isPatternFillAllowed(mChartData.getSeriesType(nSeries)));
    lblColorPreview.repaint();
    setState();
    //clear global dirty flag and this panel's dirty flag
    mChartData.setDirtyFlag(false);
    mSeriesDirty = false;
  }

  /** read the screen fields and post to hyperion objects
   */
  public void getFields(int nSeries, boolean bIgnoreVisibility) {
    verifyChartType();
    mChartData.setSeriesShape(nSeries, cbShape.getSelectedIndex());
    if (!bIgnoreVisibility) {
      mChartData.setSeriesColor(nSeries, mFill.getColor1());
      mChartData.setSeriesVisible(nSeries, cxVisible.isSelected());
      mChartData.setSeriesFill(nSeries, mFill);
      mChartData.setSeries2Y(nSeries, cxAssign2Y.isSelected());
      if (cxAssign2Y.isSelected()) {
        // Assigning a series to the second axis turns on axis 3, and nothing here turns it off
        // again.
        mChartData.setAxisVisible(3, true);
      }
    }
    mChartData.setSeriesIcon(nSeries, mImage);
    mChartData.setSeriesMarkerStyle(nSeries, cbMarkerStyle.getSelectedIndex());
    mChartData.setSeriesMarkerSize(nSeries, cbMarkerSize.getSelectedIndex() + 1);
    mChartData.setSeriesLineStyle(nSeries, cbLineStyle.getSelectedIndex());
    mChartData.setSeriesLineWidth(nSeries, cbLineSize.getSelectedIndex());
    mChartData.setSeriesShowValues(nSeries, cxShowValues.isSelected());
    mChartData.getSeriesValueLabel(0).setFont(lblFontPreview.getFont());
    mChartData.getSeriesValueLabel(0).setColor(lblFontPreview.getForeground());
    // An empty angle field is saved as 0 and the field shows "0" again; otherwise the text is
    // parsed, for example "45" gives an angle of 45.
    if (txtAngle.getText().trim().length() != 0) {
      mChartData.getSeriesValueLabel(0).setFontAngle(Integer.parseInt(txtAngle.getText()));
    }
    else {
      mChartData.getSeriesValueLabel(0).setFontAngle(0);
      txtAngle.setText("0");
    }
    mSeriesDirty = false;
  }

  /** set the screen fields for the current hyperion object and enable/disable as appropriate
   */
  public void setState() {
    verifyChartType();

    enableAll(this, true);
    if (mScreen == null) {
      cbType.setEnabled(false);
      cxVisible.setEnabled(false);
      btnImage.setEnabled(false);
      return;
    }
    if (!cxVisible.isSelected()) {
      lineGroup.disable();
      markerGroup.disable();
      valuesGroup.disable();
      styleGroup.disable();
      cxShowValues.setEnabled(false);
      btnApplyToAll.setEnabled(false);
      return;
    }


    // Each chart type code disables its own set. For type 7 the result depends on the type picked
    // for this series: cbType index 0 maps to 1, which disables lines and markers, and any other
    // index, such as 2 mapping to 12, disables the shape box instead. Several types also disable
    // lines when the chart is 3D.
    switch (mChartData.getChartType()) {
      case 1:
        lineGroup.disable();
        markerGroup.disable();
        break;
      case 2:
      case 5:
      case 12:
      case 13:
        cbShape.setEnabled(false);
        if (mChartData.is3D()) lineGroup.disable();
        break;
      case 7:
        if (getChartType(cbType.getSelectedIndex()) != 1) {
          cbShape.setEnabled(false);
        }
        else {
          lineGroup.disable();
          markerGroup.disable();
        }
        if (mChartData.is3D()) lineGroup.disable();
        break;
      case 8:
        cbShape.setEnabled(false);
        cbType.setEnabled(false);
        lineGroup.disable();
        break;
      case 14:
        cbType.setEnabled(false);
        if (mChartData.is3D()) lineGroup.disable();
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

    // Value controls are usable only when showing values is both checked and allowed; type 23
    // disables the checkbox, so this keeps the group off for that type.
    valuesGroup.setEnabled(cxShowValues.isSelected() && cxShowValues.isEnabled());


  }

  //this method is called when a field on the Series Properties panel is changed.
  //The state of the panel is set and the change is flagged in the part and parent panels.
  public void itemStateChanged(ItemEvent e) {
    // cbType is the only item source registered, and a combo fires item events for both the
    // deselected and the selected entry, so this runs twice per change. setState then writes the
    // new type to the selected series.
    if (e.getSource() instanceof JComboBox) {  //refresh color preview label to support patterns
      int nChartType = getChartType(this.cbType.getSelectedIndex());
      lblColorPreview.setFill(mFill, mChartData.isPatternFillAllowed(nChartType));
      lblColorPreview.repaint();
    }
    //set flags to indicate dirty data
    mChartData.setDirtyFlag(true);
    mSeriesDirty = true;
    setState();
  }

  @SuppressWarnings("serial")
  public static class DirtyDataAction extends AbstractAction {
    private final HYAChartSeriesPanel outer;
    public DirtyDataAction(HYAChartSeriesPanel outer) {
      super("");
      this.outer = outer;
    }
    public void actionPerformed(ActionEvent e) {
      outer.mChartData.setDirtyFlag(true);
      outer.mSeriesDirty = true;
      outer.setState();
    }
  }

  //helper method
  public void enableAll(Component comp, boolean bEnable) {
    if (comp instanceof Container) {
      for (int i = 0; i < ((Container)comp).getComponentCount(); i++) {
        enableAll(((Container)comp).getComponent(i), bEnable);
      }
    }
    comp.setEnabled(bEnable);
  }

  //key listener methods. If any of the text fields change, the change is flagged in the panel and its parent.
  public void keyPressed(KeyEvent e) {
    processKey();
  }

  public void keyReleased(KeyEvent e) {
    processKey();
  }

  public void keyTyped(KeyEvent e) {
    processKey();
  }

  //helper method. If any of the text fields change, the change is flagged in the panel and its parent.
  private void processKey() {
    mChartData.setDirtyFlag(true);
    mSeriesDirty = true;
  }

  /**
   * An inner class, so it reaches the panel's flags directly; the flags are set before the base
   * class adjusts the value within 0 through 360.
   */
  class MySpinListener extends HYAIntSpinListener {
    public MySpinListener(int min, int max) {
      super(min,max);
    }
    public void spinnerSpunUp(HYASpinEvent e) {
      //set flags to indicate dirty data
      mChartData.setDirtyFlag(true);
      mSeriesDirty = true;
      super.spinnerSpunUp(e);
    }
    public void spinnerSpunDown(HYASpinEvent e) {
      //set flags to indicate dirty data
      mChartData.setDirtyFlag(true);
      mSeriesDirty = true;
      super.spinnerSpunDown(e);
    }
  }

  /**
   * While a series switch is applying pending edits, this returns the series those edits belong to
   * rather than the newly picked combo entry.
   */
  public int getSelectedSeries() {
    if (mUsePrevious) return mPreviousSeries;
    return cbSeries.getSelectedIndex();
  }

  public void setSeriesDirty(boolean bValue) { mSeriesDirty = bValue; }

  /** conversion method
   */
  public int getChartType(int nIndex) {
    int nType = 1;
    switch(nIndex) {
      case 0:
        nType = 1;
        break;
      case 1:
        nType = 2;
        break;
      case 2:
        nType = 12;
        break;
      case 3:
        nType = 5;
        break;
      case 4:
        nType = 13;
        break;
    }
    return nType;
  }

  /** conversion method
   */
  public int getChartTypeIndex(int nType) {
    int nIndex = 0;
    switch(nType) {
      case 1:
        nIndex = 0;
        break;
      case 2:
        nIndex = 1;
        break;
      case 5:
        nIndex = 3;
        break;
      case 13:
        nIndex = 4;
        break;
      case 12:
        nIndex = 2;
        break;
    }
    return nIndex;
  }

  /**
   * Saves the type picked in cbType for the selected series, then looks for any series whose true
   * type differs from the chart type. For example, a chart of type 2 with series of types 2, 2 and
   * 12 is mixed. If the chart type allows mixing, the chart becomes type 7. Nothing here switches
   * it back.
   */
  public void verifyChartType() {
    mChartData.setSeriesType(getSelectedSeries(), getChartType(cbType.getSelectedIndex()));
    boolean bMixedSeries = false;
    int nChartType = mChartData.getChartType();
    for (int i=0; i<mChartData.getSeriesCount(); i++) {
      if (nChartType != mChartData.getTrueSeriesType(i)) {
        bMixedSeries = true;
        break;
      }
    }
    if (bMixedSeries && HYAChartData.isMultiAllowed(nChartType)) {
      mChartData.setChartType(7);
    }
  }

  /**
   * Accepts without checks; edits are written through getFields, not on OK.
   */
  public boolean onOK() {
    return true;
  }

  /**
   * The panel itself is the dialog's result content.
   */
  public Object getContent() {
    return this;
  }

}
