/*
 * Builds a four-tab formatting panel (Font, Cell, Advanced, Background) above a read-only example
 * strip that shows a header sample and positive and negative money samples. Both constructors run
 * initComponents, which lays out the panel with GridBagLayout, creates the tab panels at fixed
 * indices 0 to 3 and names every component. The second constructor can first disable every tab and
 * then re-enable and select just one. The tab enabling and selection methods address tabs by those
 * fixed indices, and the example fields are handed out through getters.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

/**
 * Main panel of the Format Data dialog.
 */
public class FormatDataPanel extends BaseDialogPanel {
    
  /**
   * One static bundle loaded at class initialisation; every label, border title and tab title
   * below is looked up from it by key.
   */
  public static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.formatDataMainBundle);

  /**
   * Holds the tab panels at fixed indices 0 Font, 1 Cell, 2 Advanced, 3 Background; the
   * setXxxTabEnabled methods and the constructor switch rely on this order.
   */
  JTabbedPane formatDataTabbedPane = new JTabbedPane();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JPanel examplePanel = new JPanel();
  TitledBorder titledBorder2;
  JLabel headerLbl = new JLabel();
  JLabel posDataLbl = new JLabel();
  JLabel negDataLbl = new JLabel();
  JTextField headerTxt = new JTextField();
  JTextField posDataTxt = new JTextField();
  JTextField negDataTxt = new JTextField();

  /**
   * The four tab panels stay null until initComponents creates them.
   */
  FontPanel pnlFont = null;
  CellBorderPanel pnlCell = null;
  JPanel pnlAdvanced = null;
  JPanel pnlBackground = null;


  /*********************************************************************
   *
   * Constructor
   */
  public FormatDataPanel()
  {
    // Any exception while building is printed and swallowed, so construction always returns a
    // panel, possibly only partly built.
    try {
      
     initComponents();

    } catch (Exception e) {
      
      e.printStackTrace();
    }
  }

  /**
   * Construct, using the specified tab. If isRestricted is set, all tabs
   * except the specified one are disabled.
   */
  public FormatDataPanel ( Integer tabToUse, boolean isRestricted )
  {
    try {
    
      initComponents();
      // Disabling comes before the switch so that only the chosen tab is enabled again; with
      // isRestricted false all tabs stay enabled and the switch only picks the front tab.
      if ( isRestricted )
        disableTabs();
        
      // Unboxing a null tabToUse throws NullPointerException, which the catch below prints, so no
      // tab is explicitly selected and a restricted panel keeps every tab disabled.
      switch(tabToUse.intValue()) {
        
        case 0:
          setFontTabEnabled(true); //Sets the Font tab enabled
          selectTab( 0 ); //Brings the Font tab to forefront
          break;
        
        case 1:
          setCellTabEnabled(true); //Sets the Cell tab enabled
          selectTab( 1 ); //Brings the Cell tab to forefront
          // Only the Cell choice greys out the header example; the other cases leave it enabled.
          setHeaderEnabled(false); //disables the header text field
          break;
        
        case 2:
          setAdvancedTabEnabled(true); //Sets the Advanced tab enabled
          selectTab( 2 ); //Brings the Advanced tab to forefront
          break;
        
        case 3:
          setBackgroundTabEnabled(true); //Sets the Background tab enabled
          selectTab( 3 ); //Brings the Background tab to forefront
          break;
          
        // Any value outside 0 to 3, for example 7 or -1, falls back to the Font tab exactly as
        // case 0 does.
        default:
          setFontTabEnabled(true);
          selectTab( 0 );
      }
      
    } catch ( Exception e ) {
      
      e.printStackTrace();
    }
  }


  /**
   * Must run before any tab method, since those index into the tabbed pane that this method fills.
   */
  private void initComponents()
    throws Exception
  {
    setHelpContext("launch.htm");
    // Etched border with a white highlight and a grey shadow, titled from the bundle.
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),resources.getString("Example"));
    this.setLayout( gridBagLayout1 );
    examplePanel.setLayout( gridBagLayout2 );
    examplePanel.setBorder(titledBorder2);
    headerLbl.setText(resources.getString("Header_"));
    posDataLbl.setText(resources.getString("Positive_Data"));
    negDataLbl.setText(resources.getString("Negative_Data"));
    headerTxt.setText(resources.getString("Sample_Text"));
    headerTxt.setEditable(false);
    // These two samples are fixed literals, unlike the header sample, which comes from the bundle.
    posDataTxt.setText("$1,234,567.89");
    posDataTxt.setEditable(false);
    negDataTxt.setText("-$1,234,567.89");
    negDataTxt.setEditable(false);
    // The tabbed pane takes rows 0 to 2 with vertical weight 0.75 and the example panel row 3 with
    // 0.25, so of 100 extra pixels in height the tabs get about 75.
    this.add(formatDataTabbedPane, new GridBagConstraints(0, 0, 3, 3, 1.0, 0.75
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 5, 0, 5), 0, 0));
    this.add(examplePanel, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.25
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    // Labels sit in row 0 at columns 0, 2 and 4, each two columns wide; the text fields sit at
    // columns 1, 3 and 5 and span rows 1 and 2, so each field lines up under the right half of its
    // label.
    examplePanel.add(headerLbl, new GridBagConstraints(0, 0, 2, 1, 0.33, 0.33
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    examplePanel.add(posDataLbl, new GridBagConstraints(2, 0, 2, 1, 0.33, 0.33
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    examplePanel.add(negDataLbl, new GridBagConstraints(4, 0, 2, 1, 0.33, 0.33
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    examplePanel.add(headerTxt, new GridBagConstraints(1, 1, 1, 2, 0.33, 0.66
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 20, 10), 0, 0));
    examplePanel.add(posDataTxt, new GridBagConstraints(3, 1, 1, 2, 0.33, 0.66
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 20, 10), 0, 0));
    examplePanel.add(negDataTxt, new GridBagConstraints(5, 1, 1, 2, 0.33, 0.66
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 20, 10), 0, 0));

    
    // Add the tab panels
    pnlFont = new FontPanel();
    // The cell panel is given this panel as its constructor argument.
    pnlCell = new CellBorderPanel( this );
    pnlAdvanced = new JPanel();
    pnlBackground = new JPanel();
    
    // Each panel is inserted at an explicit index before setTitleAt, because setTitleAt needs that
    // index to already exist.
    formatDataTabbedPane.add(pnlFont, 0);
    formatDataTabbedPane.setTitleAt(0, resources.getString("Font"));
    
    formatDataTabbedPane.add(pnlCell, 1);
    formatDataTabbedPane.setTitleAt(1, resources.getString("Cell"));
    
    formatDataTabbedPane.add(pnlAdvanced, 2);
    formatDataTabbedPane.setTitleAt(2, resources.getString("Advanced_Data"));
    
    formatDataTabbedPane.add(pnlBackground, 3);
    formatDataTabbedPane.setTitleAt(3, resources.getString("Background"));
  
    // setName sets the value Component.getName returns; it has no visual effect.
    formatDataTabbedPane.setName("name_formatDataTabbedPane");
    examplePanel.setName("name_examplePanel");
    headerLbl.setName("name_headerLbl");
    posDataLbl.setName("name_posDataLbl");
    negDataLbl.setName("name_negDataLbl");
    headerTxt.setName("name_headerTxt");
    posDataTxt.setName("name_posDataTxt");
    negDataTxt.setName("name_negDataTxt");
    pnlFont.setName("name_pnlFont");
    pnlCell.setName("name_pnlCell");
    pnlAdvanced.setName("name_pnlAdvanced");
    pnlBackground.setName("name_pnlBackground");
  }

  public boolean validateInput()
  {
    // Accepts every state; there is nothing to check.
    return true;
  }


  public void onOpen()
  {
  }

  public void onClose()
  {
  }

  public Object getResult()
  {
    Object ret = new Object();

    return ret;
  }

  /**
   * Returns the textfield that contains the positive data example.
   */
  public JTextField getPosDataField()
  {
    return posDataTxt;
  }

  /**
   * Returns the textfield that contains the negative data example.
   */
  public JTextField getNegDataField()
  {
    return negDataTxt;
  }


  /**
   * Disables all tabs.
   */
  public void disableTabs()
  {
    setFontTabEnabled(false);
    setCellTabEnabled(false);
    setAdvancedTabEnabled(false);
    setBackgroundTabEnabled(false);
  }


  public void setFontTabEnabled( boolean enabled )
  {
    // Index 0 is the Font tab as inserted in initComponents; the other three setters use 1, 2 and
    // 3 the same way.
    formatDataTabbedPane.setEnabledAt(0, enabled);
  }

  public void setCellTabEnabled( boolean enabled )
  {
    formatDataTabbedPane.setEnabledAt(1, enabled);
  }

  public void setAdvancedTabEnabled( boolean enabled )
  {
    formatDataTabbedPane.setEnabledAt(2, enabled);
  }

  public void setBackgroundTabEnabled( boolean enabled )
  {
    formatDataTabbedPane.setEnabledAt(3, enabled);
  }

  public void selectTab( int nTabIndex )
  {
    // JTabbedPane.setSelectedIndex throws IndexOutOfBoundsException for any index other than -1 to
    // 3 here.
    formatDataTabbedPane.setSelectedIndex( nTabIndex );
  }


  /**
   * Enables or disables the header text field.
   */
  public void setHeaderEnabled (boolean enabled)
  {
    // The field is already non-editable; disabling it also greys it out.
    headerTxt.setEnabled(enabled);
  }
}
