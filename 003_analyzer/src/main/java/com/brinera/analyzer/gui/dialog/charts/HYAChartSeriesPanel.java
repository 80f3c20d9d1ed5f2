/*
 * Edits the display properties of one chart series at a time inside the chart properties dialog.
 * The series combo picks the entry of the chart data to show. initFields copies that series'
 * settings into the controls and into the working mFill and mImage, and getFields writes them back
 * either for one series or, through the apply-to-all button, for every series except color, fill
 * and second-axis choice. Each control listener raises both the panel's mSeriesDirty flag and the
 * chart data's dirty flag, and setState enables or disables control groups by chart type.
 * Switching series while dirty offers to apply first, using mUsePrevious so the save targets the
 * series that was being edited.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoadGraphicPanel;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYAFillRectangle;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinEvent;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.olapgui.components.HYABaseScreen;
import com.brinera.analyzer.olapgui.components.chart.HYAChartScreen;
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
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Provide editable properties of the given series
 */
public class HYAChartSeriesPanel extends HYAAbstractDlgPanel implements ItemListener, KeyListener {
  /**
   * Bundle for every caption and message. ApplyToAllAction and ImageChooserAction load the same
   * bundle by name because their super(...) call must run before their outer reference is
   * assigned.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle(
      "com.brinera.analyzer.gui.dialog.charts.HYAResChartSeriesPanel");
  /**
   * May be null; then setState disables only the type combo, cbSeries gets no custom renderer, and
   * apply-to-all skips the screen refresh.
   */
  HYAChartScreen mScreen = null;
  HYAChartData mChartData = null;
  List mSeriesList = null;
  /**
   * Unsaved-edit flag for the series shown; every control listener sets it alongside the chart
   * data's own dirty flag, and initFields, getFields and the actions clear it.
   */
  boolean mSeriesDirty = false;
  /**
   * While true, getSelectedSeries returns mPreviousSeries instead of the combo's selection;
   * ChangeSeriesAction sets it only around the apply call.
   */
  boolean mUsePrevious = false;
  HYAChartPropertiesPanel mParent = null;
  /**
   * Index of the series whose values are loaded in the controls; updated each time the series
   * combo changes.
   */
  int mPreviousSeries = 0;
  EditFontPropertiesAction editFontAction;
  /**
   * Working fill of the current series: loaded by initFields, replaced or recolored by FillAction,
   * and written back by getFields only when a single series is saved.
   */
  HYAFill mFill = null;
  /**
   * Working marker image; null means the series has no icon, and getFields passes it unchanged to
   * setSeriesIcon.
   */
  HYAImage mImage = null;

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
  JCheckBox cxShowValues = new JCheckBox();
  JButton btnApplyToAll = new JButton();
  JButton btnColor = new JButton();
  JPanel pnlLines = new JPanel();
  JButton btnFont = new JButton();
  JButton btnImage = new JButton();
  JLabel lblFontPreview = new JLabel();
  JCheckBox cxAssign2Y = new JCheckBox();
  HYANumericField txtAngle = new HYANumericField(3, 360);
  /**
   * Spinner around txtAngle; setActions attaches a listener bounded to 0..360.
   */
  HYASpinner spinnerAngle = new HYASpinner(txtAngle);
  /**
   * Component groups that setState switches off as a unit; enableAll re-enables their members
   * first on every call.
   */
  HYAComponentGroup lineGroup = new HYAComponentGroup(null, true, true);
  HYAComponentGroup markerGroup = new HYAComponentGroup(null, true, true);
  HYAComponentGroup valuesGroup = new HYAComponentGroup(null, true, true);


  /**
   * The series list order must match the series indexes of data, because the combo's selected
   * index is used directly as the series index.
   */
  public HYAChartSeriesPanel(HYAChartPropertiesPanel parent, HYAChartScreen screen, HYAChartData data,
      List seriesList) {
    mScreen = screen;
    mChartData = data;
    // Series 0 is loaded first because a combo built from a non-empty list starts with its first
    // item selected.
    mFill = mChartData.getSeriesFill(0);
    mImage = new HYAImage();
    mImage.setImageIcon(mChartData.getSeriesIcon(0));
    mSeriesList = seriesList;
    mParent = parent;
    // jbInit must run before initFields, which uses editFontAction and lblColorPreview created
    // there; an exception is only logged.
    try {
      jbInit();
    } catch (Exception ex) {
      HYAUtil.DebugExceptionOut(ex);
    }
    initFields(0);
    // Listeners are attached after initFields(0), so loading the first series does not fire the
    // dirty actions.
    setActions();
  }


  /**
   * Initialize GUI
   *
   * @throws Exception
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
    this.lblFontPreview.setBorder(BorderFactory.createEtchedBorder());
    // The combo gets its own Vector of the list entries; position in this combo is the series
    // index passed to mChartData.
    cbSeries = new JComboBox(new Vector(mSeriesList));

    // The renderer is built from the screen's data source label mode, so it is only installed when
    // a screen exists.
    if (mScreen != null) {
      cbSeries.setRenderer(new HYAMemberListRenderer(((HYABaseScreen)mScreen).getDataSource().
          getLabelModeAlias()));
    }


    pnlMain.setBorder(BorderFactory.createEtchedBorder());
    pnlMain.setMinimumSize(new Dimension(395, 375));
    pnlMain.setPreferredSize(new Dimension(395, 375));
    // Built from mFill, so the constructor must set mFill before calling jbInit.
    lblColorPreview = new HYAFillRectangle(mFill, true);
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
    // Created without a model label; initFields supplies one through setObjLabel.
    editFontAction = new EditFontPropertiesAction(this, res.getString("Font_BtnText"), this.lblFontPreview,
        null);

    this.setMinimumSize(new Dimension(400, 400));
    this.setPreferredSize(new Dimension(408, 400));
    this.add(lblSeries,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(10, 12, 0, 0), 0, 0));
    this.add(cbSeries,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 0, 0, 50), 0, 0));
    // pnlMain holds a 2x2 grid: style at top left, values at top right, markers at bottom left,
    // lines at bottom right, with the apply-to-all button centered below.
    this.add(pnlMain,
        new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(12, 12, 12, 12), 0, 0));
    pnlMain.add(pnlStyle,
        new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 5), 0, 0));
    pnlMain.add(pnlMarkers,
        new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 5), 0, 0));
    pnlMain.add(pnlValues,
        new GridBagConstraints(1, 0, 2, 1, .5, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 5), 0, 0));
    pnlMain.add(pnlLines,
        new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 5), 0, 0));
    pnlMain.add(btnApplyToAll,
        new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 30, 0));
    pnlMarkers.add(jLabel6,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(cbMarkerStyle,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(btnImage,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(jLabel5,
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlMarkers.add(cbMarkerSize,
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 10, 10), 0, 0));
    pnlMarkers.add(new JLabel("  "),
        new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0)); //filler that keeps the components at the top


    // markerGroup collects the marker controls so setState can disable them together.
    markerGroup.addComponent(jLabel6);
    markerGroup.addComponent(cbMarkerStyle);
    markerGroup.addComponent(btnImage);
    markerGroup.addComponent(jLabel5);
    markerGroup.addComponent(cbMarkerSize);
    markerGroup.addComponent(jLabel6);

    pnlLines.add(jLabel8,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(cbLineStyle,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(jLabel9,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(cbLineSize,
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlLines.add(new JLabel("  "),
        new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0)); //filler that keeps the components at the top

    lineGroup.addComponent(jLabel8);
    lineGroup.addComponent(cbLineStyle);
    lineGroup.addComponent(jLabel9);
    lineGroup.addComponent(cbLineSize);

    pnlStyle.add(cxVisible,
        new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(lblType,
        new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(cbType,
        new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(lblShape,
        new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(cbShape,
        new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    // The internal padding of 30 by 20 pixels gives the color preview a visible size, since it has
    // no text.
    pnlStyle.add(lblColorPreview,
        new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 30, 20));
    pnlStyle.add(btnColor,
        new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlStyle.add(cxAssign2Y,
        new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));

    pnlValues.add(cxShowValues,
        new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlValues.add(lblFontPreview,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlValues.add(btnFont,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 30, 0));
    pnlValues.add(lblAngle,
        new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 0, 0));
    pnlValues.add(spinnerAngle,
        new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 10), 30, 0));
    // Filler with full weight that absorbs extra space so the value controls stay at the top.
    pnlValues.add(new JLabel("  "),
        new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 10), 0, 0));

    // valuesGroup covers every value-label control, including the spinner, for setState to disable
    // together.
    valuesGroup.addComponent(cxShowValues);
    valuesGroup.addComponent(lblFontPreview);
    valuesGroup.addComponent(btnFont);
    valuesGroup.addComponent(lblAngle);
    valuesGroup.addComponent(spinnerAngle);


  }


  /**
   * Attach listeners to the fields
   */
  public void setActions() {
    // Changing the combo selection saves or drops pending edits and loads the newly chosen series.
    HYAGUIUtil.setAction(cbSeries, new ChangeSeriesAction(this));
    HYAGUIUtil.setAction(btnApplyToAll, new ApplyToAllAction(this));

    // One instance is shared by all simple combos and checkboxes; it only raises the two dirty
    // flags.
    DirtyDataAction dirtyAction = new DirtyDataAction(this);

    HYAGUIUtil.setAction(cbMarkerSize, dirtyAction);
    HYAGUIUtil.setAction(cbMarkerStyle, dirtyAction);
    HYAGUIUtil.setAction(cbLineStyle, dirtyAction);
    HYAGUIUtil.setAction(cbLineSize, dirtyAction);
    HYAGUIUtil.setAction(cbShape, dirtyAction);
    HYAGUIUtil.setAction(cxShowValues, dirtyAction);
    cxShowValues.setText(res.getString("Show_valuesCxText"));
    HYAGUIUtil.setAction(cxVisible, dirtyAction);
    cxVisible.setText(res.getString("Show_seriesCxText"));
    //related to type..hence always dirty
    cbType.addItemListener(this);
    // Unlike the other checkboxes, the second-axis box is handled by itemStateChanged, which
    // writes the choice to the chart data at once.
    cxAssign2Y.addItemListener(this);
    cxAssign2Y.setText(res.getString("Assign2YCxText"));

    HYAGUIUtil.setAction(btnColor, new FillAction(this, res.getString("Color_BtnText")));
    btnColor.setText(res.getString("Color_BtnText"));
    HYAGUIUtil.setAction(btnImage, new ImageChooserAction(this));
    HYAGUIUtil.setAction(btnFont, editFontAction);
    // The spinner marks data dirty on each step, then lets the base listener keep the value in
    // 0..360.
    spinnerAngle.addSpinListener(new MySpinListener(0, 360));
    // Typed keys in the angle field mark data dirty through keyTyped.
    txtAngle.addKeyListener(this);

  }


  /**
   * Initialize all fields of GUI to the current state of the given series
   *
   * @param index
   */
  public void initFields(int index) {
    // After setActions these setSelectedIndex/setSelected calls fire listeners; the flags they
    // raise are cleared at the end of this method.
    cbType.setSelectedIndex(getChartTypeIndex(mChartData.
        getSeriesType(index)));
    cbShape.setSelectedIndex(mChartData.getSeriesBarType(index));
    cxVisible.setSelected(mChartData.isSeriesVisible(index));
    cxAssign2Y.setSelected(mChartData.isSeriesAxisY2(index));
    cbMarkerStyle.setSelectedIndex(mChartData.getSeriesMarkerStyle(index));
    // Marker sizes are stored from 1 while combo indexes start at 0, so size 3 selects index 2.
    cbMarkerSize.setSelectedIndex(mChartData.getSeriesMarkerSize(index) - 1);
    cbLineStyle.setSelectedIndex(mChartData.getSeriesLineStyle(index));
    cbLineSize.setSelectedIndex(mChartData.getSeriesLineWidth(index) - 1);
    cxShowValues.setSelected(mChartData.isSeriesShowValues(index));
    // Value-label font, color and angle are always read from series 0's value label, whatever
    // index is given.
    lblFontPreview.setFont(mChartData.getSeriesValueLabel(0).getFont());
    lblFontPreview.setForeground(mChartData.getSeriesValueLabel(0).getColor());
    editFontAction.setObjLabel(mChartData.getSeriesValueLabel(0));
    txtAngle.setText(String.valueOf(mChartData.getSeriesValueLabel(0).getFontAngle()));
    // mFill takes the object returned by the chart data for this series.
    mFill = mChartData.getSeriesFill(index);
    // No icon on the series leaves mImage null, which the image chooser and getFields both treat
    // as no image.
    if (mChartData.getSeriesIcon(index) != null) {
      mImage = new HYAImage();
      mImage.setImageIcon(mChartData.getSeriesIcon(index));
    }
    else {
      mImage = null;
    }

    // Pattern previews are shown only when the series type allows pattern fills.
    lblColorPreview.setFill(mFill, mChartData.isPatternFillAllowed(mChartData.
        getSeriesType(index)));
    lblColorPreview.repaint();
    // Re-applies enablement after the loads above, since the type combo listener may have changed
    // bar state.
    setState(mChartData.getChartType());
    // Reset last, so flags raised by listeners during loading do not count as user edits.
    mChartData.setDirtyFlag(false);
    mSeriesDirty = false;
  }


  /**
   * Get the series data from the GUI
   *
   * @param index
   * @param all
   */
  public void getFields(int index, boolean all) {
    // The combo index is mapped back to a chart type, then verifyChartType may switch the whole
    // chart to type 7 if series types now differ.
    mChartData.setSeriesType(index, getChartType(cbType.getSelectedIndex()));
    verifyChartType();
    mChartData.setSeriesShape(index, cbShape.getSelectedIndex());
    // In apply-to-all mode color, second-axis and fill stay per series; every other setting is
    // copied to each series.
    if (!all) {
      mChartData.setSeriesColor(index, mFill.getColor1());
    }
    mChartData.setSeriesVisible(index, cxVisible.isSelected());
    if (!all) {
      mChartData.setSeries2Y(index, cxAssign2Y.isSelected());
    }
    // In apply-to-all mode the same mImage reference is passed for every series.
    mChartData.setSeriesIcon(index, mImage);

    mChartData.setSeriesMarkerStyle(index, cbMarkerStyle.getSelectedIndex());
    // Converts the 0-based combo index back to a 1-based size; index 2 stores size 3.
    mChartData.setSeriesMarkerSize(index, cbMarkerSize.getSelectedIndex() + 1);
    mChartData.setSeriesLineStyle(index, cbLineStyle.getSelectedIndex());
    mChartData.setSeriesLineWidth(index, cbLineSize.getSelectedIndex() + 1);
    mChartData.setSeriesShowValues(index, cxShowValues.isSelected());
    // The edited font and color are taken from the preview label, which holds them until saved,
    // and go to series 0's value label.
    mChartData.getSeriesValueLabel(0).setFont(lblFontPreview.getFont());
    mChartData.getSeriesValueLabel(0).setColor(lblFontPreview.getForeground());
    // Integer.parseInt throws NumberFormatException if the angle text is empty or not a number.
    mChartData.getSeriesValueLabel(0).setFontAngle(Integer.parseInt(txtAngle.getText()));

    if (!all) {
      mChartData.setSeriesFill(index, mFill);
    }
    mSeriesDirty = false;
  }


  /**
   * Set the display according to the current chart type
   * @param chartType
   */
  public void setState(int chartType) {
    // Everything is re-enabled first so settings left by a previous chart type do not persist.
    enableAll(this);
    if (mScreen == null) {
      cbType.setEnabled(false);
      return;
    }
    // Chart type 4 keeps marker and line controls enabled and disables shape, type, show-values
    // and second-axis controls.
    if (mChartData.getChartType() == 4) {
      cbShape.setEnabled(false);
      cbType.setEnabled(false);
      cxShowValues.setEnabled(false);
      cxAssign2Y.setEnabled(false);
      setBarState(true);
      return;
    }
    // For 3D charts lines are disabled; a later setBarState(true) returns before touching the line
    // combos, so they stay disabled.
    if (mChartData.is3D()) {
      lineGroup.setEnabled(false);
    }
    // Types 2, 12, 5 and 13 only disable the shape; 8 and 14 also disable type and lines; 17 adds
    // markers; 23 disables nearly all; unlisted types keep everything enabled.
    switch (mChartData.getChartType()) {
      case 1:
        setBarState(false);
        break;
      case 2:
      case 12:
        cbShape.setEnabled(false);
        break;
      case 5:
      case 13:
        cbShape.setEnabled(false);
        break;
      case 8:
        cbShape.setEnabled(false);
        cbType.setEnabled(false);
        lineGroup.setEnabled(false);
        break;
      case 14:
        cbShape.setEnabled(false);
        cbType.setEnabled(false);
        lineGroup.setEnabled(false);
        break;
      case 17:
        cbShape.setEnabled(false);
        cbType.setEnabled(false);
        lineGroup.setEnabled(false);
        markerGroup.setEnabled(false);
        break;
      case 20:
        setBarState(false);
        cbType.setEnabled(false);
        break;
      case 23:
        cbShape.setEnabled(false);
        cbType.setEnabled(false);
        lineGroup.setEnabled(false);
        markerGroup.setEnabled(false);
        valuesGroup.setEnabled(false);
        btnApplyToAll.setEnabled(false);
        cxAssign2Y.setEnabled(false);
        break;
      default:
        break;
    }
  }


  /**
   * Set the bar related components according to the chart type
   *
   * @param state
   */
  public void setBarState(boolean state) {
    // true enables markers and lines and disables the shape; false does the reverse.
    cbMarkerStyle.setEnabled(state);
    btnImage.setEnabled(state);
    cbMarkerSize.setEnabled(state);
    cbShape.setEnabled(!state);

    // For 3D charts the line combos are left in whatever state they already had.
    if (state) {
      if (mChartData.is3D()) {
        return;
      }
      cbLineStyle.setEnabled(state);
      cbLineSize.setEnabled(state);
    }
    else {
      cbLineStyle.setEnabled(state);
      cbLineSize.setEnabled(state);
    }

  }


  /**
   * Enable the given component and all its children
   *
   * @param c
   *            Component to enable
   */
  public void enableAll(Component c) {
    // Depth-first: every descendant is enabled before the container itself.
    if (c instanceof Container) {
      for (int nSubComp = 0; nSubComp < ( (Container) c).getComponentCount();
          ++nSubComp) {
        enableAll( ( (Container) c).getComponent(nSubComp));
      }
    }
    c.setEnabled(true);
  }


  /**
   * Attached to the combo with the list of series: save changes if needed and show the data for the new series
   */
  public static class ChangeSeriesAction
      extends AbstractAction {
    private final HYAChartSeriesPanel outer;
    public ChangeSeriesAction(HYAChartSeriesPanel outer) {
      super("");
      this.outer = outer;
    }
    public void actionPerformed(ActionEvent e) {

      // Nothing is asked when the shown series has no unsaved edits.
      if (outer.mSeriesDirty) {

        int result = HYADialogFactory.showConfirmDialog(null,
            outer.mParent,
            outer.res.getString("Apply_changes_Msg"),
            outer.res.getString("ApplyDialog_Title"),
            JOptionPane.YES_NO_OPTION);

        // 0 is the YES answer in JOptionPane's scheme; while onApply runs, getSelectedSeries
        // reports the series that was edited, not the new combo selection. For example, editing
        // series 2 and picking 5 saves to 2.
        if (result == 0) {
          outer.mUsePrevious = true;
          outer.mParent.onApply();
        }
        outer.mSeriesDirty = false;
      }
      // Cleared whether or not the user applied, so later getSelectedSeries calls follow the combo
      // again.
      outer.mUsePrevious = false;
      outer.mPreviousSeries = outer.cbSeries.getSelectedIndex();
      outer.initFields(outer.cbSeries.getSelectedIndex());
      // Runs after initFields, so it overrides setState's bar state: series type 1 disables
      // markers and enables shape, any other type the reverse.
      outer.setBarState(outer.getChartType(outer.cbType.getSelectedIndex()) != 1);

    }
  }


  /**
   * Set all series to the chart data stored in the panel for all series of the chart
   */
  public static class ApplyToAllAction
      extends AbstractAction {
    private final HYAChartSeriesPanel outer;

    public ApplyToAllAction(HYAChartSeriesPanel outer) {
      super(HYAResourceFactory.getBundle(
          "com.brinera.analyzer.gui.dialog.charts.HYAResChartSeriesPanel").
          getString("ApplySelectionsText"));
      this.outer = outer;

    }

    public void actionPerformed(ActionEvent e) {
      // Each series receives the shared settings; getFields with all set leaves color, second axis
      // and fill untouched.
      for (int nSeries = 0; nSeries < outer.mChartData.getSeriesCount(); ++nSeries) {
        outer.getFields(nSeries, true);
      }
      if (outer.mScreen != null) {
        outer.mScreen.refresh();
      }
      // Only the panel's flag is cleared; the chart data's dirty flag is left as it was.
      outer.mSeriesDirty = false;
      outer.mUsePrevious = false;

    }
  }


  /**
   * Select the color/pattern for the series
   */
  private static class FillAction
      extends AbstractAction {
    private final HYAChartSeriesPanel outer;

    public FillAction(HYAChartSeriesPanel outer, String name) {
      super(name);
      this.outer = outer;
    }

    public void actionPerformed(ActionEvent e) {
      HYAGenericAppDialog dlg;
      Color color;
      boolean success = false;
      // Pattern fills need both the chosen series type and the overall chart type to allow them;
      // otherwise only a plain color can be picked.
      boolean isPatternFillAllowed = outer.mChartData.isPatternFillAllowed(outer.
          getChartType(outer.cbType.getSelectedIndex()));
      isPatternFillAllowed = isPatternFillAllowed &&
          outer.mChartData.isPatternFillAllowed(outer.mChartData.getChartType());
      if (isPatternFillAllowed) { //Pattern
        // The fill dialog yields a new fill object that replaces mFill when confirmed.
        dlg = HYADialogFactory.MakeFillDialog(null, outer.mFill);
        dlg.show();
        if (dlg.wasSuccessful()) {
          success = true;
          outer.mFill = (HYAFill) dlg.getDialogData();
        }
        dlg.dispose();
      }
      else {
        // The color chooser changes mFill's first color in place; it returns null on cancel, which
        // leaves mFill as it was.
        color = JColorChooser.showDialog(outer, "", outer.mFill.getColor1());
        if (color != null) {
          success = true;
          outer.mFill.setColor1(color);
        }
      }
      // Preview and dirty flags are updated only when a dialog was confirmed.
      if (success) {
        outer.lblColorPreview.setFill(outer.mFill, isPatternFillAllowed);
        outer.lblColorPreview.repaint();
        outer.mChartData.setDirtyFlag(true);
        outer.mSeriesDirty = true;
      }
    }
  }


  /**
   * Select the image for the series
   */
  public static class ImageChooserAction
      extends AbstractAction {
    private final HYAChartSeriesPanel outer;

    public ImageChooserAction(HYAChartSeriesPanel outer) {
      super(HYAResourceFactory.getBundle(
          "com.brinera.analyzer.gui.dialog.charts.HYAResChartSeriesPanel").
          getString("ImageMarker"));
      this.outer = outer;
    }

    public void actionPerformed(ActionEvent e) {
      ImageIcon imageIcon = null;
      // The current image, if any, is passed so the dialog opens showing it.
      if (outer.mImage != null) {
        imageIcon = outer.mImage.getImageIcon();
      }
      HYAGenericAppDialog myDlg = HYADialogFactory.MakeLoadGraphic(null,
          imageIcon, 1);

      ( (HYALoadGraphicPanel) myDlg.getContentPanel()).removeStyles();
      myDlg.show();

      // A chosen file becomes a new image with background mode 1; no file and no image in the
      // panel clears the image; otherwise the existing image is kept.
      if (myDlg.wasSuccessful()) {
        if ( ( (HYALoadGraphicPanel) myDlg.getContentPanel()).getFile() != null) {
          File f = ( (HYALoadGraphicPanel) myDlg.getContentPanel()).getFile();
          ( (HYALoadGraphicPanel) myDlg.getContentPanel()).removeAll();
          myDlg.dispose();
          Runtime.getRuntime().gc();
          System.gc();
          outer.mImage = new HYAImage();
          outer.mImage.setImageIcon(f);
          outer.mImage.setBackgroundMode(1);
        }else if(((HYALoadGraphicPanel)myDlg.getContentPanel()).getImage() == null){
            outer.mImage = null;
        }
        // Set on any confirmed dialog, even if the image did not change.
        outer.mSeriesDirty = true;
        outer.mChartData.setDirtyFlag(true);
      }
      myDlg.dispose();
      Runtime.getRuntime().gc();
      System.gc();
    }
  }


  /**
   * Activates the font editing dialog
   *
   * @see HYAEditFontAction
   */
  private static class EditFontPropertiesAction extends HYAEditFontAction {
    private final HYAChartSeriesPanel outer;

    public EditFontPropertiesAction(HYAChartSeriesPanel outer, String name,
        JLabel guiLabel, HYALabel objLabel) {
      super(name, guiLabel, objLabel, false);
      this.outer = outer;
    }

    /**
     * The base action runs the font dialog; only a confirmed edit marks data dirty.
     */
    public void actionPerformed(ActionEvent e) {
      super.actionPerformed(e);
      if (wasSuccessful()) {
        outer.mChartData.setDirtyFlag(true);
        outer.mSeriesDirty = true;
      }
    }

  }

  /**
 * Mark the current dataset as dirty
 */
public static class DirtyDataAction
    extends AbstractAction {
  private final HYAChartSeriesPanel outer;

  public DirtyDataAction(HYAChartSeriesPanel outer) {
    super("");
    this.outer = outer;
  }

  /**
   * Raises both flags without reading the control's value; getFields reads all controls later.
   */
  public void actionPerformed(ActionEvent e) {
    outer.mChartData.setDirtyFlag(true);
    outer.mSeriesDirty = true;
  }
}


/**
 * Spinner for series properties
 * mark data as dirty
 */
class MySpinListener
    extends HYAIntSpinListener {
  /**
   * A non-static inner class so it can reach mChartData and mSeriesDirty directly.
   */
  public MySpinListener(int minInt, int maxInt) {
    super(minInt, maxInt);
  }

  /**
   * Flags are raised before the base class moves the value.
   */
  public void spinnerSpunUp(HYASpinEvent e) {
    mChartData.setDirtyFlag(true);
    mSeriesDirty = true;
    super.spinnerSpunUp(e);
  }

  public void spinnerSpunDown(HYASpinEvent e) {
    mChartData.setDirtyFlag(true);
    mSeriesDirty = true;
    super.spinnerSpunDown(e);
  }
}


public void keyPressed(KeyEvent e) {
}

public void keyReleased(KeyEvent e) {
}

/**
 * Any typed key marks data dirty, even one that leaves the angle text unchanged.
 */
public void keyTyped(KeyEvent e) {
  mChartData.setDirtyFlag(true);
  mSeriesDirty = true;
}

/**
 * The JCheckBox branch serves cxAssign2Y and the JComboBox branch cbType, the two components given
 * this listener in setActions; a combo fires for both deselection and selection, so that branch
 * runs twice per change.
 */
public void itemStateChanged(ItemEvent e) {
  if (e.getSource() instanceof JCheckBox) {
    // The second-axis choice is written to the chart data immediately, not deferred to getFields.
    mChartData.setSeries2Y(getSelectedSeries(), cxAssign2Y.isSelected());
    if (cxAssign2Y.isSelected()) {
      // Selecting the box makes axis 3 visible; clearing it does not hide the axis.
      mChartData.setAxisVisible(3, true);
    }
  }
  if (e.getSource() instanceof JComboBox) {
    int type = getChartType(cbType.getSelectedIndex());
    // Series type 1 enables the shape and disables markers; any other type enables markers and
    // disables the shape.
    if (type == 1) {
      setBarState(false);
    }
    else {
      setBarState(true);
    }
    // The preview is redrawn because pattern fills may become allowed or disallowed with the new
    // type.
    lblColorPreview.setFill(mFill, mChartData.isPatternFillAllowed(type)); //For JCombo of type
    lblColorPreview.repaint();
  }
  mChartData.setDirtyFlag(true);
  mSeriesDirty = true;
}


  /**
   * Get the index of series selected in the GUI
   *
   * @return Index
   */
  public int getSelectedSeries() {
    // True only while ChangeSeriesAction applies pending edits, so saves go to the series whose
    // values are in the controls.
    if (mUsePrevious) {
      return mPreviousSeries;
    }

    return cbSeries.getSelectedIndex();

  }


  /**
   * Mark the data of the current series as dirty
   *
   * @param dirty
   */
  public void setSeriesDirty(boolean dirty) {
    mSeriesDirty = dirty;
  }


  /**
   * Convert the index in the combobox with series types to a chart type
   *
   * @param selectedIndex
   * @return Chart type
   */
  public int getChartType(int selectedIndex) {
    // Maps combo positions to chart types: 0 to 1, 1 to 2, 2 to 12, 3 to 5, 4 to 13; any other
    // index falls back to 1.
    int res = 1;
    switch (selectedIndex) {
      case 0:
        res = 1;
        break;
      case 1:
        res = 2;
        break;
      case 2:
        res = 12;
        break;
      case 3:
        res = 5;
        break;
      case 4:
        res = 13;
        break;
      default:
        res = 1;
    }
    return res;
  }


  /**
   * Find the index in the list of series types that displays the given type
   *
   * @param type
   * @return Index
   */
  public int getChartTypeIndex(int type) {
    // Inverse of getChartType: type 12 gives index 2, which maps back to 12; types outside 1, 2,
    // 5, 12 and 13 show as index 0 and would be saved as type 1.
    int res = 0;
    switch (type) {
      case 1:
        res = 0;
        break;
      case 2:
        res = 1;
        break;
      case 5:
        res = 3;
        break;
      case 12:
        res = 2;
        break;
      case 13:
        res = 4;
        break;
      default:
        res = 0;
    }
    return res;
  }


  /**
   * Switch the chart to a multiple-type chart when a series type differs from the chart type
   */
  public void verifyChartType() {
    // Stops at the first series whose true type differs from the chart type.
    boolean multi = false;
    int type = mChartData.getChartType();
    for (int i = 0; i < mChartData.getSeriesCount(); i++) {
      int seriesType = mChartData.getTrueSeriesType(i);
      if (type != seriesType) {
        multi = true;
        break;
      }
    }
    // Switches the chart to type 7 only when a mismatch exists and the current chart type permits
    // it; otherwise the chart type is kept.
    if (multi && HYAChartData.isMultiAllowed(type)) {
      mChartData.setChartType(7);
    }
  }


  /**
   * Nothing to validate; always accepts
   */
  public boolean onOK() {
    // Returns true without checking anything; values are stored through getFields, not here.
    return true;
  }

  /**
   * The panel itself is the dialog content handed back to the caller.
   */
  public Object getContent() {
    return this;
  }

}
