/*
 * Shows and edits the general settings of one HYAChartData in a dialog tab: chart type, stacking,
 * 3D, cluster and anti-alias effects, background and plot colors, background image, legend, and
 * bar or marker borders. The constructor builds the layout, adds the optional quadrant and bubble
 * entries to the type list, loads values from the chart data, applies the enabled state for its
 * chart type, and only then attaches the actions. Color, image and legend font actions write into
 * the chart data at once. Checkboxes and combo boxes only mark it dirty, and getFields copies
 * their values in later. getChartType and getChartTypeIndex translate between combo positions and
 * chart type numbers.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoadGraphicPanel;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALabel;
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
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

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
 *  Chart General Tab page.  Contains all the fields for setting basic chart properties.
 */
public class HYAChartGeneralPanel extends HYAAbstractDlgPanel implements ActionListener
{
  /**
   * Declared before mQuadString and mBubbleString because field initializers run in order, and
   * those two read their text from this bundle.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog.charts.HYAResChartGeneralPanel" );
  /**
   * These four keys are stored under "LABEL" in each ColorChooserAction and tell it which color to
   * edit; they are compared ignoring case.
   */
  private static final String ACTION_PLOT = "PLOT";
  private static final String ACTION_BACK = "BACK";
  private static final String ACTION_LEGEND = "LEGEND";
  private static final String ACTION_BORDER = "BORDER";
  /**
   * The chart data this tab reads from and writes to; its dirty flag is shared by every action
   * below.
   */
  HYAChartData mChartData = null;
  /**
   * Stays at -1 only until the constructor records the loaded type; getFields then overwrites it
   * with the type held just before each save.
   */
  int mPreviousChartType = -1;
  /**
   * For a sample instance, setState enables every control except the type combo and skips all
   * per-type rules.
   */
  boolean mSample = false;
  boolean mIsQuadAvailable = false;
  boolean mIsBubbleAvailable = false;
  /**
   * Appended to the type combo when the feature is available, and looked up by value so it is
   * never added twice.
   */
  String mQuadString = res.getString( "Quadrant_Label" );
  String mBubbleString = res.getString( "Bubble_Label" );
  JPanel pnlEffects = new JPanel();
  JPanel pnlBackground = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel lblBackColor = new JLabel();
  JLabel lblPlotColor = new JLabel();
  JLabel jLabel2 = new JLabel();
  JButton btnBackColor = new JButton();
  JButton btnPlotColor = new JButton();
  JButton btnImage = new JButton();
  /**
   * Needs a DefaultComboBoxModel because the constructor casts the model to that class to search
   * it and append entries.
   */
  JComboBox cbType = new JComboBox( new DefaultComboBoxModel( HYAChartData.aTypes ) );
  JComboBox cbStacked = new JComboBox( HYAChartData.aStackTypes );
  JCheckBox cx3D = new JCheckBox();
  JCheckBox cxCluster = new JCheckBox();
  JCheckBox cxAntiAlias = new JCheckBox();
  JButton btnLegendFont = new JButton();
  JPanel pnlLegend = new JPanel();
  JLabel lblLegendFontPreview = new JLabel();
  JLabel lblLegendColorPreview = new JLabel();
  JComboBox cbLegendPosition = new JComboBox( HYAChartData.aLocations );
  JLabel jLabel6 = new JLabel();
  JButton btnLegendColor = new JButton();
  JCheckBox cxShowLegend = new JCheckBox();
  JCheckBox cxShowBorder = new JCheckBox();
  JPanel pnlBarBorders = new JPanel();
  JLabel lblBorderColorPreview = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JButton btnBorderColor = new JButton();
  JComboBox cbBorderStyle = new JComboBox( HYAChartData.aLineStyles );
  /**
   * Entry positions are one less than the border width, so position 0 holds width 1.
   */
  JComboBox cbBorderWidth = new JComboBox( HYAChartData.aLineWidths);
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  /**
   * jbInit fills this group with the border subpanel and its controls, so setState can switch them
   * off together.
   */
  HYAComponentGroup borderGroup = new HYAComponentGroup( null, true, true );

  /**
   * The order matters: the type list must be complete before setFields selects an index, and
   * setActions runs last, so loading values fires none of this panel's listeners and leaves the
   * data clean.
   */
  public HYAChartGeneralPanel( HYAChartData chartData, boolean sampleInstance, boolean isQuadAvailable, boolean isBubbleAvailable )
  {
    super();
    mSample = sampleInstance;
    mChartData = chartData;
    mIsQuadAvailable = isQuadAvailable;
    mIsBubbleAvailable = isBubbleAvailable;
    try
    {

      // A failure while building the layout is logged and construction goes on with whatever was
      // already added.
      jbInit();
    }
    catch( Exception ex )
    {
      HYAUtil.DebugExceptionOut( ex );
    }
    // Quadrant is appended before bubble, so quadrant takes the lower position whenever both are
    // present; the index mapping for the types after position 10 relies on this.
    if( mIsQuadAvailable )
    {
      if( ( (DefaultComboBoxModel)cbType.getModel() ).getIndexOf( mQuadString ) < 0 )
        ( (DefaultComboBoxModel)cbType.getModel() ).addElement( mQuadString );
    }
    if( mIsBubbleAvailable )
    {
      if( ( (DefaultComboBoxModel)cbType.getModel() ).getIndexOf( mBubbleString ) < 0 )
        ( (DefaultComboBoxModel)cbType.getModel() ).addElement( mBubbleString );
    }
    setFields();
    // Enables or disables controls for the chart type stored in the data, not for whatever the
    // combo shows.
    setState( mChartData.getChartType() );
    // Records the loaded type so getPreviousChartType has a value before any save.
    mPreviousChartType = mChartData.getChartType();
    setActions();
  }


  /**
   *  Initialize the GUI objects.
   *
   */
  void jbInit() throws Exception
  {

    setHelpContext( "general_tab_chart_properties.htm" );
    this.setLayout( gridBagLayout5 );
    pnlEffects.setLayout( gridBagLayout1 );
    pnlEffects.setBorder( BorderFactory.createTitledBorder(res.getString("EffectsBorderTitle")) );
    pnlBackground.setLayout( gridBagLayout3 );
    pnlBackground.setBorder( BorderFactory.createTitledBorder(res.getString("BackgroundBorderTitle")) );
    // Fixing both minimum and preferred size keeps the background box at 150 by 150 pixels even
    // when its contents are smaller.
    pnlBackground.setMinimumSize( new Dimension( 150, 150 ) );
    pnlBackground.setPreferredSize( new Dimension( 150, 150 ) );
    jLabel1.setText( res.getString("Stacked_Label") );
    // The color previews are opaque etched labels whose background shows the color; white is only
    // the start value until setFields loads the data.
    lblBackColor.setBackground( Color.white );
    lblBackColor.setBorder( BorderFactory.createEtchedBorder() );
    lblBackColor.setOpaque( true );
    lblPlotColor.setOpaque( true );
    lblPlotColor.setBorder( BorderFactory.createEtchedBorder() );
    lblPlotColor.setBackground( Color.white );
    jLabel2.setText( res.getString("Chart_type_Label") );
    pnlLegend.setLayout( gridBagLayout4 );
    pnlLegend.setBorder( BorderFactory.createTitledBorder(res.getString("LegendBorderTitle")) );
    lblLegendFontPreview.setBackground( Color.white );
    lblLegendFontPreview.setBorder( BorderFactory.createEtchedBorder() );
    lblLegendFontPreview.setOpaque( true );
    lblLegendFontPreview.setHorizontalAlignment( SwingConstants.CENTER );
    lblLegendFontPreview.setHorizontalTextPosition( SwingConstants.CENTER );
    lblLegendFontPreview.setText( res.getString("LegendFontPreviewText") );
    lblLegendFontPreview.setPreferredSize( new Dimension( 34, 24 ) );
    lblLegendColorPreview.setOpaque( true );
    lblLegendColorPreview.setBorder( BorderFactory.createEtchedBorder() );
    lblLegendColorPreview.setBackground( Color.white );
    jLabel6.setText( res.getString("Position_Label") );
    pnlBarBorders.setBorder( BorderFactory.createTitledBorder(res.getString("Bar_Marker_BordersBorderTitle")) );
    pnlBarBorders.setLayout( gridBagLayout2 );
    lblBorderColorPreview.setOpaque( true );
    lblBorderColorPreview.setBorder( BorderFactory.createEtchedBorder() );
    lblBorderColorPreview.setBackground( Color.white );
    jLabel4.setText( res.getString("Width_Label") );
    jLabel3.setText( res.getString("Style_Label") );
    this.setMaximumSize( new Dimension( 490, 490 ) );


    // Grid of the tab: effects at column 0 row 0 spanning two columns, bar borders at column 2 row
    // 0, background at column 0 row 1 spanning two columns, and legend at column 2 row 1.
    this.add( pnlEffects, new GridBagConstraints( 0, 0, 2, 1, 1.0, 1.0 ,
                                                  GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                  new Insets( 0, 0, 0, 0 ), 135, 20 ) );
    // Placed on row 3, below the "Stacked" label on row 2, while the type label and combo take
    // rows 0 and 1.
    pnlEffects.add( cbStacked, new GridBagConstraints( 0, 3, 1, 1, 1.0, 0.0
                                                       , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                       new Insets( 3, 20, 0, 10 ), 0, 0 ) );
    pnlEffects.add( jLabel2, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 7, 20, 0, 10 ), 0, 0 ) );
    pnlEffects.add( cbType, new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0
                                                    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 20, 0, 10 ), 0, 0 ) );
    pnlEffects.add( jLabel1, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 20, 0, 10 ), 0, 0 ) );
    pnlEffects.add( cx3D, new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 20, 0, 10 ), 0, 0 ) );
    pnlEffects.add( cxCluster, new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0
                                                       , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 20, 0, 10 ), 0, 0 ) );
    pnlEffects.add( cxAntiAlias, new GridBagConstraints( 0, 6, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 20, 7, 10 ), 0, 0 ) );
    this.add( pnlBarBorders, new GridBagConstraints( 2, 0, 1, 1, 1.0, 1.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 10, 30 ) );
    pnlBarBorders.add( btnBorderColor, new GridBagConstraints( 1, 5, 1, 1, 0.0, 0.0
                                                               , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 7, 0, 0, 0 ), 0, 0 ) );
    pnlBarBorders.add( lblBorderColorPreview, new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0
                                                                      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 7, 10, 0, 0 ), 30, 20 ) );
    pnlBarBorders.add( cxShowBorder, new GridBagConstraints( 0, 0, 2, 1, 0.0, 0.0
                                                             , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 10, 0, 10 ), 0, 0 ) );
    pnlBarBorders.add( cbBorderWidth, new GridBagConstraints( 0, 4, 2, 1, 1.0, 0.0
                                                              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 10, 0, 10 ), 0, 0 ) );
    pnlBarBorders.add( jLabel3, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 20, 0, 10 ), 0, 0 ) );
    pnlBarBorders.add( cbBorderStyle, new GridBagConstraints( 0, 2, 2, 1, 1.0, 0.0
                                                              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 10, 0, 0 ), 0, 0 ) );
    pnlBarBorders.add( jLabel4, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 20, 0, 10 ), 0, 0 ) );
    // Registers the border subpanel and every control inside it, so setState can disable all of
    // them for chart types 17 and 23.
    borderGroup.addComponent( pnlBarBorders );
    borderGroup.addComponent( btnBorderColor );
    borderGroup.addComponent( lblBorderColorPreview );
    borderGroup.addComponent( cxShowBorder );
    borderGroup.addComponent( cbBorderWidth );
    borderGroup.addComponent( jLabel3 );
    borderGroup.addComponent( cbBorderStyle );
    borderGroup.addComponent( jLabel4 );
    this.add( pnlBackground, new GridBagConstraints( 0, 1, 2, 1, 1.0, 1.0
                                                     , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), 130, 39 ) );
    // Spans both columns under the two color rows, and its internal padding makes it the tallest
    // item in the box.
    pnlBackground.add( btnImage, new GridBagConstraints( 0, 2, 2, 1, 1.0, 1.0
                                                         , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 25, 10, 20, 5 ), 60, 54 ) );
    pnlBackground.add( lblBackColor, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                                                             , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 19, 10, 0, 0 ), 30, 20 ) );
    pnlBackground.add( btnBackColor, new GridBagConstraints( 1, 0, 1, 1, 0.7, 0.0
                                                             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 19, 5, 0, 5 ), 50, 0 ) );
    pnlBackground.add( lblPlotColor, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
                                                             , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 25, 10, 0, 0 ), 30, 20 ) );
    pnlBackground.add( btnPlotColor, new GridBagConstraints( 1, 1, 1, 1, 0.7, 0.0
                                                             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 25, 5, 0, 5 ), 50, 0 ) );
    this.add( pnlLegend, new GridBagConstraints( 2, 1, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), 0, 20 ) );
    pnlLegend.add( btnLegendFont, new GridBagConstraints( 1, 4, 1, 1, 0.0, 0.0
                                                          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 7, 0, 0, 20 ), 0, 0 ) );
    pnlLegend.add( btnLegendColor, new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0
                                                           , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 7, 0, 0, 20 ), 0, 1 ) );
    pnlLegend.add( lblLegendColorPreview, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0
                                                                  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 7, 10, 0, 0 ), 30, 20 ) );
    pnlLegend.add( jLabel6, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 20, 0, 10 ), 0, 0 ) );
    pnlLegend.add( cxShowLegend, new GridBagConstraints( 0, 0, 2, 1, 0.0, 0.0
                                                         , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 10, 0, 0 ), 0, 0 ) );
    pnlLegend.add( lblLegendFontPreview, new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0
                                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 6, 10, 0, 0 ), 25, 5 ) );
    pnlLegend.add( cbLegendPosition, new GridBagConstraints( 0, 2, 2, 1, 0.0, 0.0
                                                             , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 10, 0, 0 ), 17, 0 ) );

  }

  /**
   * Attaches the actions to the buttons, checkboxes and comboboxes and sets their texts.
   *
   */
  public void setActions()
  {
    // Each color button gets its own ColorChooserAction; the third argument is the key that picks
    // which chart color the chooser edits.
    HYAGUIUtil.setAction( btnBackColor,
      new ColorChooserAction( this, res.getString("Background_Color_BtnText"), ACTION_BACK ) );
    HYAGUIUtil.setAction( btnPlotColor,
      new ColorChooserAction( this, res.getString("Plot_Area_Color_BtnText"), ACTION_PLOT ) );
    HYAGUIUtil.setAction( btnLegendColor,
      new ColorChooserAction( this, res.getString("Color_BtnText"), ACTION_LEGEND ) );
    HYAGUIUtil.setAction( btnBorderColor,
      new ColorChooserAction( this, res.getString("Color_BtnText"), ACTION_BORDER ) );
    // The font action receives the preview label and the chart's legend label object, so both are
    // edited directly.
    HYAGUIUtil.setAction( btnLegendFont,
      new EditFontPropertiesAction( this, res.getString("Font_BtnText"),
      lblLegendFontPreview, mChartData.getLegendLabel() ) );
    HYAGUIUtil.setAction( btnImage,
      new ImageChooserAction( this ) );
    // The panel listens to the type combo itself, so changing the type re-runs setState and marks
    // the data dirty.
    cbType.addActionListener( this );//to handle changes in state
    // One shared instance serves every checkbox and combo below, because all it does is set the
    // dirty flag on the chart data.
    DirtyDataAction dirtyAction = new DirtyDataAction( this );//to set dirty flag
    HYAGUIUtil.setAction( cx3D, dirtyAction );
    HYAGUIUtil.setAction( cxCluster, dirtyAction );
    HYAGUIUtil.setAction( cxAntiAlias, dirtyAction );
    HYAGUIUtil.setAction( cxShowBorder, dirtyAction );
    HYAGUIUtil.setAction( cxShowLegend, dirtyAction );
    HYAGUIUtil.setAction( cbBorderStyle , dirtyAction);
    HYAGUIUtil.setAction( cbBorderWidth , dirtyAction);
    HYAGUIUtil.setAction( cbLegendPosition , dirtyAction);
    HYAGUIUtil.setAction( cbStacked , dirtyAction);


    // Texts are set here, after the actions are attached; the type, position, style and width
    // combos get no text.
    cx3D.setText( res.getString("3DCxText") );
    cxCluster.setText( res.getString("Cluster_Z_Axis_CxText") );
    cxAntiAlias.setText( res.getString("AntiAlias_CxText") );
    btnLegendFont.setText( res.getString("Font_BtnText") );
    btnLegendColor.setText( res.getString("Color_BtnText") );
    cxShowLegend.setText( res.getString("Show_LegendCxText") );
    cxShowBorder.setText( res.getString("Show_BordersCxText") );
  }

  /** Allows another party to listen to modification to the Type combobox.
   *
   * @param a     The ActionListener to add.
   */
  public void addActionListener( ActionListener a )
  {
    cbType.addActionListener( a );
  }

  /**
   * Set initial value for objects on GUI.
   *
   */
  public void setFields()
  {
    cx3D.setSelected( mChartData.is3D() );
    cxCluster.setSelected( mChartData.isCluster() );
    cxAntiAlias.setSelected( mChartData.isAntiAliased() );
    lblBackColor.setBackground( mChartData.getBackColor() );
    lblPlotColor.setBackground( mChartData.getPlotColor() );
    // The stacked value and the border style are used directly as combo positions, so they must
    // lie within the lengths of those arrays.
    cbStacked.setSelectedIndex( mChartData.getStackedValue() );
    cbType.setSelectedIndex( getChartTypeIndex( mChartData.getChartType() ) );
    cxShowBorder.setSelected( mChartData.isBorderShowing() );
    cbBorderStyle.setSelectedIndex( mChartData.getBorderStyle() );
    // Converts the stored width to a position, for example width 3 to position 2. A width of 0
    // gives -1, which leaves the combo with no selection.
    cbBorderWidth.setSelectedIndex( mChartData.getBorderWidth() -1 );
    lblBorderColorPreview.setBackground( mChartData.getBorderColor() );
    cxShowLegend.setSelected( mChartData.isLegendVisible() );
    cbLegendPosition.setSelectedIndex( mChartData.getLegendLoc() );
    lblLegendColorPreview.setBackground( mChartData.getLegendBGColor() );
    lblLegendFontPreview.setFont( mChartData.getLegendLabel().getFont() );
    lblLegendFontPreview.setForeground( mChartData.getLegendLabel().getColor() );
    mChartData.setDirtyFlag( false );
  }
  /**
   * Copies the values shown on the GUI into the chart data.
   *
   */
  public void getFields()
  {
    mChartData.setChart3D( cx3D.isSelected() );
    mChartData.setClustered( cxCluster.isSelected() );
    mChartData.setAntiAlias( cxAntiAlias.isSelected() );
    mChartData.setBackColor( lblBackColor.getBackground() );
    mChartData.setPlotColor( lblPlotColor.getBackground() );
    mChartData.setStackedValue( cbStacked.getSelectedIndex() );
    // Saved before the type is overwritten, so a caller can compare old and new through
    // getPreviousChartType.
    mPreviousChartType = mChartData.getChartType();
    mChartData.setChartType( getChartType( cbType.getSelectedIndex() ) );
    // Must run after setChartType, because it reads the chart type from the data, not from the
    // combo.
    verifySeriesTypes();
    mChartData.setBorderColor( lblBorderColorPreview.getBackground() );
    mChartData.setBorderStyle( cbBorderStyle.getSelectedIndex() );
    // Turns the position back into a width, for example position 0 into width 1.
    mChartData.setBorderWidth( cbBorderWidth.getSelectedIndex() +1 );
    mChartData.setShowBorder( cxShowBorder.isSelected() );
    mChartData.setLegendVisible( cxShowLegend.isSelected() );
    mChartData.setLegendLoc( cbLegendPosition.getSelectedIndex() );
    mChartData.setLegendBGColor( lblLegendColorPreview.getBackground() );
  }

  public int getPreviousChartType()
  {
    return mPreviousChartType;
  }

  /**
   * Converts the combobox index to the corresponding int identifying
   * the type of chart.
   *
   * @param selectedIndex    The index as dictated by the GUI.
   * @return    chart type identifier.
   */
  public int getChartType( int selectedIndex )
  {
    // This local hides the resource bundle field of the same name inside this method only.
    int res = 1;
    switch( selectedIndex )
    {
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
        res = 3;
        break;
      case 4:
        res = 5;
        break;
      case 5:
        res = 13;
        break;
      case 6:
        res = 20;
        break;
      case 7:
        res = 8;
        break;
      case 8:
        res = 14;
        break;
      case 9:
        res = 7;
        break;
      case 10:
        res = 23;
        break;
      case 11:
        if( mIsQuadAvailable )
          res = 4;
        else
          res = 17;
        break;
      case 12:
          res = 17;
          break;
      default:
        res = 1;
    }
    return res;
  }

  /**
   * Converts the chart type to the corresponding selected index for the combobox.
   */
  public int getChartTypeIndex( int type )
  {
    int res = 0;
    switch( type )
    {
      case 1:
        res = 0;
        break;
      case 2:
        res = 1;
        break;
      case 3:
        res = 3;
        break;
      case 4:
        res = 11;
        break;
      case 5:
        res = 4;
        break;
      case 7:
        res = 9;
        break;
      case 8:
        res = 7;
        break;
      case 12:
        res = 2;
        break;
      case 13:
        res = 5;
        break;
      case 14:
        res = 8;
        break;
      case 17:
        if( mIsQuadAvailable )
          res = 12;
        else
          res = 11;
        break;
      case 20:
        res = 6;
        break;
      case 23:
        res = 10;
        break;
      default:
        res = 0;
    }
    return res;
  }

  /** Returns the int value corresponding to the currently selected
   *  Chart Type in the combobox.
   *
   * @return integer corresponding to currently selected Chart Type.
   */
  public int getSelectedChartType()
  {
    return getChartType( cbType.getSelectedIndex() );
  }

  /**
   * Sets the series type of every series to match the current chart type.
   *
   */
  public void verifySeriesTypes()
  {
    switch( mChartData.getChartType() )
    {
      case 2:
      case 12:
        for( int i = 0; i < mChartData.getSeriesCount(); i++ )
          mChartData.setSeriesType( i, 2 );
        break;
      case 5:
      case 13:
        for( int i = 0; i < mChartData.getSeriesCount(); i++ )
          mChartData.setSeriesType( i, 5 );
        break;
      case 7:
        break;  //series types are left unchanged
      default:
        for( int i = 0; i < mChartData.getSeriesCount(); i++ )
          mChartData.setSeriesType( i, 1 );
        break;
    }
  }

  /**
   * Sets the availability of fields and subpanels on the tab for the given chart type.
   */
  public void setState( int chartType )
  {
    enableAll( this );
    // A sample instance keeps every control enabled except the type combo and returns before any
    // per-type rule.
    if( mSample )
    {
      cbType.setEnabled( false );
      return;
    }
    // Border style can be edited only for types 1 and 20; every other type, including those not
    // listed in the switch, disables it.
    if( chartType != 1 && chartType != 20 )
      cbBorderStyle.setEnabled( false );
    switch( chartType )
    {
      case 2:
      case 12:
        cbStacked.setEnabled( false );
        cxCluster.setEnabled( false );
        break;
      case 3:
        // For type 3, the legend position is disabled only when the chart data reports multiple
        // pies.
        if( mChartData.isMultiPie() )
          cbLegendPosition.setEnabled( false );
        cbStacked.setEnabled( false );
        cxCluster.setEnabled( false );
        break;
      case 4:
        cx3D.setEnabled( false );
        cbStacked.setEnabled( false );
        cxCluster.setEnabled( false );
        break;
      case 5:
      case 13:
        cxCluster.setEnabled( false );
        break;
      case 8:
        cxCluster.setEnabled( false );
        break;
      case 14:
        cbStacked.setEnabled( false );
        cxCluster.setEnabled( false );
        break;
      case 17:
      case 23:
        cx3D.setEnabled( false );
        cbStacked.setEnabled( false );
        cxCluster.setEnabled( false );
        // Types 17 and 23 also switch off the whole border group registered in jbInit.
        borderGroup.setEnabled( false );
        break;
    }

  }

  /**
   * Recursively sets the 'enabled' property to true for an entire Container.
   *
   * @param c   top Container in a cascading set of Containers to traverse and
   *            set to enabled mode.
   */
  public void enableAll( Component c )
  {
    if( c instanceof Container )
    {
      for( int i = 0; i < ( (Container)c ).getComponentCount(); i++ )
      {
        enableAll( ( (Container)c ).getComponent( i ) );
      }
    }
    c.setEnabled( true );
  }

  /**
   *  Sets the color of the Background, Plot Area, Legend or Borders.
   */
  public static class ColorChooserAction extends AbstractAction
  {
    private final HYAChartGeneralPanel panel;

    /**
     * The label key is stored as an action value and read back on each click to decide which color
     * to edit.
     */
    public ColorChooserAction( HYAChartGeneralPanel panel, String name, String label )
    {
      super( name );
      this.panel = panel;

      putValue( "LABEL", label);
    }
    public void actionPerformed( ActionEvent e )
    {
      // The chooser starts from the color held in the chart data, not the preview. A key that
      // matches none of the four leaves the start color null, and a pick then only sets the dirty
      // flag.
      Color startColor = null;
      String label = (String)getValue( "LABEL" );
      if( label.equalsIgnoreCase( ACTION_PLOT ) )
      {
        startColor = panel.mChartData.getPlotColor();
      }
      else if( label.equalsIgnoreCase( ACTION_BACK ) )
      {
        startColor = panel.mChartData.getBackColor();
      }
      else if( label.equalsIgnoreCase( ACTION_LEGEND ) )
      {
        startColor = panel.mChartData.getLegendBGColor();
      }
      else if( label.equalsIgnoreCase( ACTION_BORDER ) )
      {
        startColor = panel.mChartData.getBorderColor();
      }

      Color color = JColorChooser.showDialog( panel,
                                              panel.res.getString("Select_ColorDialog_Title"),
                                              startColor );
      // A null result means the chooser was cancelled, so nothing changes and the dirty flag stays
      // as it was.
      if( color != null )
      {
        // A chosen color goes to both the preview label and the chart data at once, so it holds
        // without waiting for getFields.
        if( label.equalsIgnoreCase( ACTION_PLOT ) )
        {
          panel.lblPlotColor.setBackground( color );
          panel.mChartData.setPlotColor( color );
          panel.lblPlotColor.revalidate();
        }
        else if( label.equalsIgnoreCase( ACTION_BACK ) )
        {
          panel.lblBackColor.setBackground( color );
          panel.mChartData.setBackColor( color );
          panel.lblBackColor.revalidate();
        }
        else if( label.equalsIgnoreCase( ACTION_LEGEND ) )
        {
          panel.lblLegendColorPreview.setBackground( color );
          panel.mChartData.setLegendBGColor( color );
          panel.lblLegendColorPreview.revalidate();
        }
        else if( label.equalsIgnoreCase( ACTION_BORDER ) )
        {
          panel.lblBorderColorPreview.setBackground( color );
          panel.mChartData.setBorderColor( color );
          panel.lblBorderColorPreview.revalidate();
        }
        panel.mChartData.setDirtyFlag( true );
      }
    }
  }

  /** Used to set the background image of the chart. */
  public static class ImageChooserAction extends AbstractAction
  {
    private final HYAChartGeneralPanel panel;

    public ImageChooserAction( HYAChartGeneralPanel panel )
    {
      super( HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog.charts.HYAResChartGeneralPanel" ).getString( "Background_Image_BtnText" ) );
      this.panel = panel;
    }
    public void actionPerformed( ActionEvent e )
    {
      // The dialog opens with the current image and its background mode. With no image, the icon
      // is null and the mode is 0.
      ImageIcon imageIcon = null;
      if( panel.mChartData.getImage() != null )
        imageIcon = panel.mChartData.getImage().getImageIcon();
      int backImageStyle = 0;
      if( panel.mChartData.getImage() != null )
        backImageStyle = panel.mChartData.getImage().getBackgroundMode();
      HYAGenericAppDialog myDlg = HYADialogFactory.MakeLoadGraphic( null, imageIcon, backImageStyle );
      ( (HYALoadGraphicPanel)myDlg.getContentPanel() ).removeTopLeft();

      myDlg.show();

      // After a successful dialog there are three outcomes: a picked file replaces the image with
      // a new HYAImage, no file and no image in the dialog clear the image, and otherwise only the
      // background mode of the existing image changes.
      if( myDlg.wasSuccessful() )
      {
        int style = ( (HYALoadGraphicPanel)myDlg.getContentPanel() ).getStyleOption();
        if( ( (HYALoadGraphicPanel)myDlg.getContentPanel() ).getFile() != null )
        {
          File f = ( (HYALoadGraphicPanel)myDlg.getContentPanel() ).getFile();
          ( (HYALoadGraphicPanel)myDlg.getContentPanel() ).removeAll();
          myDlg.dispose();
          // After the dialog is released, the code asks the JVM to run garbage collection; the
          // same request is made again after the final dispose below.
          Runtime.getRuntime().gc();
          System.gc();
          panel.mChartData.setImage( new HYAImage() );
          panel.mChartData.getImage().setImageIcon( f );
          panel.mChartData.getImage().setBackgroundMode( style );
        }
        else if( ( (HYALoadGraphicPanel)myDlg.getContentPanel() ).getImage() == null )
        {
          // Clearing the image leaves the chart data with no image, which the next click treats as
          // mode 0 with no icon.
          panel.mChartData.setImage( null );
        }
        else
          panel.mChartData.getImage().setBackgroundMode( style );
        panel.mChartData.setDirtyFlag( true );
      }
      // Runs whether or not the dialog succeeded, so the dialog is always released at the end.
      myDlg.dispose();
      Runtime.getRuntime().gc();
      System.gc();

    }
  }

  /**
   *  Provides editing of the color and font of the text in the Legend.
   */
  private static class EditFontPropertiesAction extends HYAEditFontAction
  {
    private final HYAChartGeneralPanel panel;

    public EditFontPropertiesAction( HYAChartGeneralPanel panel, String name, JLabel guilabel, HYALabel objLabel )
    {
      super( name, guilabel, objLabel, false );
      this.panel = panel;
    }
    /**
     * The base action edits the preview label and the legend label object; the data is marked
     * dirty only when it reports success.
     */
    public void actionPerformed( ActionEvent e )
    {
      super.actionPerformed( e );
      if( wasSuccessful() )
        panel.mChartData.setDirtyFlag( true );
    }
  }

  /**
   * Marks the chart data dirty on any checkbox toggle or combo selection; the values themselves
   * are copied only by getFields.
   */
  public static class DirtyDataAction extends AbstractAction
  {
    private final HYAChartGeneralPanel panel;

    public DirtyDataAction( HYAChartGeneralPanel panel )
    {
      this.panel = panel;
    }
    public void actionPerformed( ActionEvent e )
    {
      panel.mChartData.setDirtyFlag( true );
    }
  }

  /**
   *  A change in the existing Chart Type selected may or may not cause some other
   *  GUI fields on this Dialog to be modified.  This code takes care of handling
   *  those changes.
   *
   * @param e     the ActionEvent signalling the combobox change.
   */
  public void actionPerformed( ActionEvent e )
  {
    setState( getChartType( cbType.getSelectedIndex() ) );
    mChartData.setDirtyFlag( true );
  }

  /**
   * Always accepts, so this tab never blocks the OK button.
   */
  public boolean onOK()
  {
    return true;
  }

  /**
   * The panel itself is the content handed back to the dialog.
   */
  public Object getContent()
  {
    return this;
  }

}
