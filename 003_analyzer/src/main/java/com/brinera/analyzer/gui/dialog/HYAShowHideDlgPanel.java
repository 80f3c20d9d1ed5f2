/*
 * A Swing panel that builds show and hide rules for one axis of an OLAP data set and stores them
 * in a shared HYADTOShowHides object taken from, or added to, the data source's DTO manager. The
 * user picks show or hide, a criterion (member, any or all values, any or all colors), tuple
 * headers from the dimension list, and a relation with either a number or a color; Add, Update,
 * Remove and Remove All then change the shared definitions. The constructor fills the applied list
 * before setupControls runs, because every populate method reads the applied list's selected
 * definition and its first set point to set the controls. Update and the remove actions reapply
 * all DTOs and fire data events at once, while the remove actions also set a flag so that closing
 * the window fires those events again.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOManagedBase;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHideSetPoint;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHides;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * Implements IHYATransmitListener so that a transmit cursor is shown on this panel while data is
 * sent.
 */
public class HYAShowHideDlgPanel extends HYAAbstractDlgPanel implements IHYATransmitListener
{
  /**
   * Supplies every label, border title and error text used by the panel.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResShowHideDlgPanel");
  private HYACSDataSource mDataSource = null;
  /**
   * Axis index passed to setApplyToAxis and to the DTO's header tuple lookups.
   */
  private int             mAxis       = 0;
  /**
   * Set in the constructor and shared with the data source's DTO manager, so any definition added
   * or removed here changes that shared object directly.
   */
  private HYADTOShowHides mDtoSHs     = null;
  /**
   * The definition last created by Add or changed by Update; getContent returns it, and it stays
   * null until one of those runs.
   */
  private HYADTOShowHide  mySH        = null;
  private String          mDimSelName = null;
  private boolean         couldCreate = true;
  /**
   * Set by the remove actions so that onWindowClosing fires the data changed and loaded events
   * once more.
   */
  private boolean         shouldReloadData = false;

  /**
   * The button groups keep show and hide, and the five criterion buttons, mutually exclusive.
   */
  ButtonGroup methodGroup = new ButtonGroup();
  ButtonGroup whereGroup = new ButtonGroup();
  TitledBorder MethodTitledBorder;
  JPanel criteriaPanel = new JPanel();
  TitledBorder criteriaTitledBorder;
  JPanel wherePanel = new JPanel();
  TitledBorder whereTitledBorder;
  JRadioButton memberRB = new JRadioButton();
  JRadioButton anyValuesRB = new JRadioButton();
  JRadioButton allValuesRB = new JRadioButton();
  JRadioButton anyColorsRB = new JRadioButton();
  JRadioButton allColorsRB = new JRadioButton();
  JPanel dimensionPanel = new JPanel();
  TitledBorder dimTitledBorder;
  BorderLayout dimPanelLayout = new BorderLayout();
  JScrollPane dimScrollPane = new JScrollPane();
  JList dimList = new JList();
  TitledBorder forTitledBorder;
  JPanel conditionPanel = new JPanel();
  TitledBorder conditionTitledBorder;
  JComboBox relationCombo = new JComboBox();
  HYATextField valueField = new HYATextField( 80 );
  JButton addBtn = new JButton();
  JButton removeBtn = new JButton();
  JButton removeAllBtn = new JButton();
  DefaultListModel appliedListModel = new DefaultListModel();
  DefaultListModel dimListModel = new DefaultListModel();
  DefaultListModel forListModel = new DefaultListModel();
  DefaultComboBoxModel relationComboBoxModel = new DefaultComboBoxModel();
  DefaultComboBoxModel booleanComboBoxModel = new DefaultComboBoxModel();
  BorderLayout mainLayout = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JRadioButton showRB = new JRadioButton();
  JRadioButton hideRB = new JRadioButton();
  JPanel methodPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  DefaultComboBoxModel colorValueComboBoxModel = new DefaultComboBoxModel();
  JButton colorBtn = new JButton();
  JButton updateBtn = new JButton();
  GridLayout gridLayout2 = new GridLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JPanel appliedPanel = new JPanel();
  JScrollPane appliedListScrollPane = new JScrollPane();
  JList appliedList = new JList();
  TitledBorder titledBorder1;
  GridLayout gridLayout1 = new GridLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  /**
   * When checked, populateDims lists all header tuples of the axis instead of only the
   * combinations for mDimSelName.
   */
  JCheckBox advancedCB = new JCheckBox();


  /**
   * Need to pass the Data Object, and it looks like the Dimension is needed.
   * Counting on the passed in Data Object to be item loaded, in this case
   * no waiting on the source to load.
   */
  public HYAShowHideDlgPanel( HYACSDataSource dataSource, Object dimSelName, Integer axis )
  {
    // Runs jbInit first, so every component and list model exists before the data source is read.
    this();
    mDataSource = dataSource;
    mDimSelName = (String) dimSelName;
    // Unboxed here, so a null axis throws before any DTO lookup happens.
    mAxis = axis.intValue();

    /*
     * The following is to set the labeling for the members of the list.
     */
     dimList.setCellRenderer( new HYAMemberListRenderer( (mDataSource.getLabelMode() != 0) ) );

    /* Find the expected dto */
    try
    {
      // Looks up the shared show and hide DTO by its name in the data source's DTO manager.
      mDtoSHs = (HYADTOShowHides)mDataSource.getDTOManager().getDTO( "HYADTOShowHides" );
      if( mDtoSHs == null )
      {
        // if the requested dto was null, assume that nothing is in the list and
        // create it, it gets added to the datasources DTO catalogue.
        mDtoSHs = new HYADTOShowHides( ( (HYAXMLBase)mDataSource ).getXMLParserClass() );
        mDtoSHs.setDTOName( "HYADTOShowHides" );
        mDtoSHs.setOLAPDataset( mDataSource.getData() );
        mDataSource.getDTOManager().addDTO( mDtoSHs, -1 );
      }
    }
    catch( Exception e )
    {
      // Any failure is only logged, and construction goes on with whatever mDtoSHs holds.
      HYAUtil.logException( e );
    }

    methodGroup.add( showRB );
    methodGroup.add( hideRB );
    whereGroup.add( memberRB );
    whereGroup.add( anyValuesRB );
    whereGroup.add( allValuesRB );
    whereGroup.add( anyColorsRB );
      // The color criteria can only be chosen when at least one traffic light set point supplies a
      // cell property; getTLColors needs mDataSource, which is why these calls follow the
      // assignments above.
      anyColorsRB.setEnabled( getTLColors().size() > 0 );
    whereGroup.add( allColorsRB );
      allColorsRB.setEnabled( getTLColors().size() > 0 );

    // At this point nothing is selected in the applied list, so only the candidate tuples are
    // listed.
    populateDims();
    populateAppliedList();
    // Sets every control to its default, because the applied list has no selection yet.
    setupControls();
  }

   /**
    * default constructor for super (ide's)
    */
   public HYAShowHideDlgPanel()
   {
     try
     {
       jbInit();
     }
     catch( Exception e )
     {
       HYAUtil.logException( e );
     }
   }

   /**
    * Constructor Invoked to edit an existing item.
    * this is needed to support the contextual nature of the panel
    */
   public HYAShowHideDlgPanel( HYACSDataSource dataSource, HYADTOShowHide showHide, Object dimSelName, Integer axis)
   {
      // Used to edit an existing definition: after normal construction, the applied entry whose
      // XML text matches showHide, ignoring case, is selected, and that selection event loads it
      // into the controls through appliedList_valueChanged.
      this( dataSource, dimSelName, axis);
      int i=0;
      try
      {
         // The loop does not stop at a match, and each setSelectedIndex replaces the previous
         // selection, so when several entries match, the last one is the one selected.
         for (i=0; i < appliedList.getModel().getSize(); i++)
         {
            if ( ( (HYADTOShowHide) appliedList.getModel().getElementAt(i) ).objectToXMLString().equalsIgnoreCase( ( (HYAXMLBase) showHide ).objectToXMLString() ) )
                  appliedList.setSelectedIndex( i );
         }
       }
       catch ( Exception ex )
       {
         // A serialization failure is printed and ends the search, leaving whatever selection was
         // already made.
         ex.printStackTrace(System.err);
       }
   }

  /**
   * Only builds and lays out the components and wires their listeners; it reads no data, so the
   * no-argument constructor works without a data source.
   */
  private void jbInit() throws Exception
  {
    // Each group of controls gets an etched titled border whose text comes from the resource
    // bundle.
    MethodTitledBorder = new TitledBorder( BorderFactory.createEtchedBorder( Color.white,new Color( 148, 145, 140 ) ),
                                            res.getString( "Choose_MethodBorderTitle" ) );
    criteriaTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
                                             res.getString( "Create_CriteriaBorderTitle" ) );
    whereTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
                                          res.getString( "WhereBorderTitle" ) );
    dimTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
                                        res.getString( "Dimension_AttributesBorderTitle" ) );
    forTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
                                        res.getString( "ForBorderTitle" ) );
    conditionTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
                                              res.getString( "Set_ConditionBorderTitle" ) );
    titledBorder1 = new TitledBorder( BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
                                      res.getString( "AppliedBorderTitle" ) );
    this.setLayout(mainLayout);
    criteriaPanel.setBorder(criteriaTitledBorder);
    criteriaPanel.setLayout(gridBagLayout1);
    wherePanel.setBorder(whereTitledBorder);
    wherePanel.setLayout(gridLayout2);
    memberRB.setText(res.getString( "MemberRBText" ) );
    // All five criterion buttons share one handler, which rebuilds the relation choices and
    // enables the value field or color button to match.
    memberRB.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        criteriaRB_actionPerformed( e );
      }
    });
    anyValuesRB.setText(res.getString( "Any_ValuesRBText" ) );
    anyValuesRB.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        criteriaRB_actionPerformed( e );
      }
    } );

    allValuesRB.setText(res.getString( "All_ValuesRBText" ) );
    allValuesRB.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        criteriaRB_actionPerformed( e );
      }
    } );

    anyColorsRB.setText(res.getString( "Any_ColorsRBText" ) );
    anyColorsRB.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        criteriaRB_actionPerformed( e );
      }
    } );

    allColorsRB.setText(res.getString( "All_ColorsRBText" ) );
    allColorsRB.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        criteriaRB_actionPerformed( e );
      }
    } );

    dimensionPanel.setBorder(dimTitledBorder);
    dimensionPanel.setMaximumSize(new Dimension(272, 160));
    dimensionPanel.setMinimumSize(new Dimension(272, 160));
    dimensionPanel.setLayout(dimPanelLayout);
    conditionPanel.setBorder(conditionTitledBorder);
    conditionPanel.setMaximumSize(new Dimension(131, 117));
    addBtn.setText(res.getString( "AddBtnText" ) );
    conditionPanel.setLayout( gridBagLayout3 );
    addBtn.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        addBtn_actionPerformed( e );
      }
    } );
    removeBtn.setText(res.getString( "RemoveBtnText" ) );
    removeBtn.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        removeBtn_actionPerformed( e );
      }
    } );
    removeAllBtn.setText(res.getString( "Remove_AllBtnText" ) );
    removeAllBtn.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        removeAllBtn_actionPerformed( e );
      }
    } );

    dimList.setModel( dimListModel );
    // Selecting tuples only refreshes the enabled state of the buttons.
    dimList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
    {
      public void valueChanged( ListSelectionEvent e )
      {
        dimList_valueChanged( e );
      }
    } );

    relationCombo.setMaximumSize(new Dimension(125, 21));
    relationCombo.setMinimumSize(new Dimension(125, 21));
    relationCombo.setPreferredSize(new Dimension(111, 21));
    relationCombo.setModel( relationComboBoxModel );
    showRB.setText(res.getString( "ShowRBText" ) );
    hideRB.setText(res.getString( "HideRBText" ) );
    methodPanel.setBorder(MethodTitledBorder);
    methodPanel.setLayout(gridBagLayout2);
    jPanel1.setLayout(borderLayout2);
    // These titles overwrite the ones given when the borders were built, so the keys on these
    // lines decide the text shown.
    whereTitledBorder.setTitle(res.getString( "WhereBorderTitle" ) );
    dimTitledBorder.setTitle(res.getString( "Dimensions_AttributesBorderTitle" ) );
    colorBtn.setText(res.getString( "ColorBtnText" ) );
    colorBtn.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        colorBtn_actionPerformed( e );
      }
    } );
    setMinimumSize(new Dimension(610, 410));
    setPreferredSize(new Dimension(610, 410));
    dimScrollPane.setMinimumSize(new Dimension(260, 132));
    updateBtn.setText(res.getString( "UpdateBtnText" ) );
    valueField.setMaximumSize( new Dimension( 111, 27 ) );
    updateBtn.setText(res.getString( "UpdateBtnText" ) );
    updateBtn.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        updateBtn_actionPerformed(e);
      }
    });
    // One column of five rows stacks the five criterion buttons.
    gridLayout2.setRows(5);
    gridLayout2.setColumns(1);
    appliedListScrollPane.setMaximumSize(new Dimension(200, 48));
    appliedListScrollPane.setMinimumSize(new Dimension(200, 48));
    appliedListScrollPane.setPreferredSize(new Dimension(200, 48));
    appliedList.setModel( appliedListModel );
    // Selecting an applied definition reloads every control from it.
    appliedList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
    {
      public void valueChanged( ListSelectionEvent e )
      {
        appliedList_valueChanged( e );
      }
    } );
    appliedPanel.setBorder(titledBorder1);
    appliedPanel.setLayout(gridLayout1);
    advancedCB.setText(res.getString( "AdvancedCBxText" ) );
    advancedCB.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        advancedCB_actionPerformed( e );
      }
    } );

    // Final layout: method choice at the top, criteria with the tuple list in the centre, and the
    // Update button at the bottom.
    this.add(criteriaPanel, BorderLayout.CENTER);
    // Replaces the grid bag layout set earlier on this panel, so the BorderLayout positions used
    // below apply.
    criteriaPanel.setLayout(new BorderLayout());
    criteriaPanel.add(dimensionPanel,  BorderLayout.CENTER);
    dimensionPanel.add(dimScrollPane, BorderLayout.CENTER);
    dimensionPanel.add(advancedCB, BorderLayout.SOUTH);

    JPanel conditionAndWherePanel = new JPanel();
    conditionAndWherePanel.setLayout(new BorderLayout());
    conditionAndWherePanel.add(wherePanel, BorderLayout.WEST);
    conditionAndWherePanel.add(conditionPanel, BorderLayout.CENTER);
    criteriaPanel.add(conditionAndWherePanel, BorderLayout.NORTH);

    // The condition panel stacks the relation combo in row 0, the value field in row 1 and the
    // color button in row 2 of a single column.
    conditionPanel.add( relationCombo, new GridBagConstraints( 0, 0, 1, 1, 0.1, 0.3
               ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets( -2, 7, 0, 12 ), -11, 0 ) );
    conditionPanel.add( colorBtn, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
               ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets( 22, 7, 10, 12 ), 27, 4 ) );
    conditionPanel.add( valueField, new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 26, 7, 0, 12 ), 96, 0 ) );
    wherePanel.add(memberRB, null);
    wherePanel.add(anyValuesRB, null);
    wherePanel.add(allValuesRB, null);
    wherePanel.add( anyColorsRB, null );
    wherePanel.add( allColorsRB, null );
    dimScrollPane.getViewport().add(dimList, null);
    this.add(jPanel1,  BorderLayout.NORTH);

    // A grid bag layout with default constraints centres the single Update button in the bottom
    // strip.
    JPanel updateBtnPanel = new JPanel(new GridBagLayout());
    updateBtnPanel.add(updateBtn);
    this.add(updateBtnPanel, BorderLayout.SOUTH);

    jPanel1.add(methodPanel, BorderLayout.CENTER);
    methodPanel.add( showRB, new GridBagConstraints( 0, 0, 7, 1, 0.1, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 3 ), 33, 0 ) );
    methodPanel.add( hideRB, new GridBagConstraints( 7, 0, 1, 1, 0.1, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 48, 0, 23 ), 353, 0 ) );
  }
  /**
   * Rebuilds the applied list from the DTO's definitions. Clearing the model also clears the
   * list's selection, so the populate calls that follow a refresh see no selected definition.
   */
  private void populateAppliedList()
  {
    //  Fill the applied list with the show/hide definitions of the DTO.
    ( (DefaultListModel)appliedList.getModel() ).clear();
    appendToList( ( (DefaultListModel) appliedList.getModel() ), mDtoSHs.getShowHideDefns() );
    // Button states depend on both the list contents and the selections, so they are refreshed
    // after every rebuild.
    updateBtns();
  }
  private void updateBtns()
  {
    updateAddBtn();
    updateUpdateBtn();
    updateRemoveBtn();
    updateRemoveAllBtn();
  }
  private void updateAddBtn()
  {
    // Add needs either an applied definition or at least one tuple to be selected.
    addBtn.setEnabled( appliedList.getSelectedValue() != null || dimList.getSelectedValue() != null );
  }
  private void updateUpdateBtn()
  {
    // Update edits a single definition, so it is enabled only when exactly one applied entry is
    // selected.
    updateBtn.setEnabled( appliedList.getSelectedIndices().length == 1 );
  }
  private void updateRemoveBtn()
  {
    // Remove is enabled when at least one applied entry is selected.
    removeBtn.setEnabled( appliedList.getSelectedValue() != null );
  }
  private void updateRemoveAllBtn()
  {
    // Remove All is enabled while the applied list is not empty.
    removeAllBtn.setEnabled( appliedList.getModel().getSize() > 0 );
  }

  /*
   * All prior control population calls this method.
   * Populates in the following order: Method, Where, Dims, Relations.
   */
  private void setupControls()
  {

    // The order matters: populateMethod and populateWhere set the radio buttons that
    // populateRelations reads to choose the relation entries and to enable the value field or
    // color button, and populateDims reads the advanced check box and the applied selection.
    populateMethod();
    populateWhere();
    populateDims();
    populateRelations();
    updateBtns();
  }

  /*
   * Default hide.
   */
  private void populateMethod()
  {
    // Hide is selected first as the default, so with no applied selection the panel starts in hide
    // mode.
    hideRB.setSelected( true );
    HYADTOShowHide selected = (HYADTOShowHide)appliedList.getSelectedValue();
    if( selected != null )
    {
      if( selected.getHide() )
      {
        hideRB.setSelected( true );
      }
    else
      {
        showRB.setSelected( true );
      }
    }
  }

  /*
   * Default to member.
   */
  private void populateWhere()
  {
    // Member is the default criterion, used when nothing is selected or when the stored compare
    // property is not 0, 1 or 2.
    memberRB.setSelected( true );
    HYADTOShowHide selected = (HYADTOShowHide)appliedList.getSelectedValue();
    if( selected != null )
    {
      try
      {
        // Only the first set point is read; the definitions this panel writes hold exactly one set
        // point.
        HYADTOShowHideSetPoint mySP = selected.getSetPoint( 0 );
        if( mySP != null )
        {
          // The compare property picks the criterion group, and getAnyCellCausesShowHide then
          // picks the any or all button, for example property 1 with any-cell false selects all
          // values.
          switch( mySP.getCellPropertyToCompare() )
          {
            case 0: // member
              memberRB.setSelected( true );
              break;
            case 1: // value
              if( selected.getAnyCellCausesShowHide() )
              {
                anyValuesRB.setSelected( true );
              }
            else
              {
                allValuesRB.setSelected( true );
              }
              break;
            case 2: // color
              if( selected.getAnyCellCausesShowHide() )
              {
                anyColorsRB.setSelected( true );
              }
            else
              {
                allColorsRB.setSelected( true );
              }
          }
        }
      }
      catch( Exception e )
      {
        HYAUtil.logException( e );
      }
    }
  }
  /**
   * Fills the tuple list and, when a definition is selected, selects the tuples it compares
   * against.
   */
  private void populateDims()
  {
    //Model Setup
    ( (DefaultListModel)dimList.getModel() ).clear();
    try
    {
      // Advanced mode lists every header tuple of the axis; otherwise only the tuple combinations
      // for the single dimension name given to the constructor are listed.
      if( advancedCB.isSelected() )
      {
        appendToList( ( (DefaultListModel)dimList.getModel() ), ( (HYADTOManagedBase)mDtoSHs ).getAxisHeaderTuples( mAxis ) );
      }
    else
      {
        LinkedList myDimSelections = new LinkedList();
        myDimSelections.add( mDimSelName );
        appendToList( ( (DefaultListModel)dimList.getModel() ), ( (HYADTOManagedBase)mDtoSHs ).getAxisHeaderTupleCombinations( mAxis, myDimSelections ) );
      }
    }
    catch( Exception e )
    {
      HYAUtil.logException( e );
    }
    // Tuples stored in the selected definition but missing from the candidates are appended, so
    // that they can still be shown as selected; tuples are matched by their toString text.
    HYADTOShowHide selected = (HYADTOShowHide)appliedList.getSelectedValue();
    if( selected != null )
    {
      // Add the applied tuples that are missing from the list.
      LinkedList appliedTuples = selected.getCompareToTuples();
      for( Iterator appliedIter = appliedTuples.iterator();appliedIter.hasNext() ; )
      {
        Object appliedTuple =  appliedIter.next();
        boolean inList = false;
        // The search stops at the first entry whose text matches.
        for( int i=0; i < dimList.getModel().getSize() && !inList; i++ )
        {
          Object listTuple = dimList.getModel().getElementAt( i );
          if( !inList && appliedTuple.toString().compareTo( listTuple.toString() ) == 0 )
          {
            inList = true;
          }
        }
        if( !inList )
        {
          ( (DefaultListModel)dimList.getModel() ).addElement( appliedTuple );
        }
      }
      // Set the selected dims
      int[] selectedIndexes = new int[ appliedTuples.size() ];
      // Every applied tuple is now in the list, so each search finds a position; for example
      // tuples found at positions 3 and 7 give the indices [3, 7].
      int j = 0;
      for( Iterator iter = appliedTuples.iterator(); iter.hasNext(); )
      {
        Object srchForObj = iter.next();
        boolean found = false;
        for( int pos = 0; pos < dimList.getModel().getSize() && !found; pos++ )
        {
          if( srchForObj.toString().compareTo( dimList.getModel().getElementAt( pos ).toString() ) == 0 )
          {
            selectedIndexes[j++] = pos;
            found = true;
          }
        }
      }
      // Replaces any earlier tuple selection with the selected definition's tuples.
      dimList.setSelectedIndices( selectedIndexes );
    }
  }
  /**
   * The relation combo is filled first, then the value field and the color button are set and
   * enabled for the current criterion.
   */
  private void populateRelations()
  {
    populateRelationSelection();
    populateRelationsValue();
    populateColorsValue();
    populateColorsValue();
  }
  /**
   * Rebuilds the relation combo for the current criterion. Adding the first item to the emptied
   * model selects it, so with no applied selection the first relation stays selected.
   */
  private void populateRelationSelection()
  {
    relationCombo.setEnabled( true );
    ((DefaultComboBoxModel)relationCombo.getModel()).removeAllElements();
    // Value criteria offer six relations whose positions getRelation turns back into comparison
    // operators.
    if( anyValuesRB.isSelected() || allValuesRB.isSelected() )
    {
      relationCombo.addItem( res.getString( "Greater_ThanText" ) );
      relationCombo.addItem( res.getString( "GreaterThanEqualText" ) );
      relationCombo.addItem( res.getString( "Equal_ToText" ) );
      relationCombo.addItem( res.getString( "LessThanEqualText" ) );
      relationCombo.addItem( res.getString( "Less_ThanText" ) );
      relationCombo.addItem( res.getString( "Not_EqualText" ) );
    // Now set the rel index to match...
      HYADTOShowHide selected = (HYADTOShowHide)appliedList.getSelectedValue();
      if( selected != null )
      {
        try
        {
          HYADTOShowHideSetPoint mySP = selected.getSetPoint( 0 );
          if( mySP != null )
          {
            // Maps the stored operator to a combo position, for example -1 (less than or equal)
            // selects index 3; any other operator keeps index 0.
            switch( mySP.getComparisonOperator() )
            {
              case 2: // greater than
                relationCombo.setSelectedIndex( 0 );
                break;
              case 1: // greater than or equal
                relationCombo.setSelectedIndex( 1 );
                break;
              case 0: // equal
                relationCombo.setSelectedIndex( 2 );
                break;
              case -1: // less than or equal
                relationCombo.setSelectedIndex( 3 );
                break;
              case -2: // less than
                relationCombo.setSelectedIndex( 4 );
                break;
              case -99: // not equal
                relationCombo.setSelectedIndex( 5 );
            break;
            }
          }
        }
        catch( Exception e )
        {
          HYAUtil.logException( e );
        }
      }
    }
  else if( anyColorsRB.isSelected() || allColorsRB.isSelected() )
    {
      // Color criteria offer only equal (index 0) and not equal (index 1).
      relationCombo.addItem( res.getString( "Equal_ToText" ) );
      relationCombo.addItem( res.getString( "Not_EqualText" ) );
      HYADTOShowHide selected = (HYADTOShowHide)appliedList.getSelectedValue();
      if( selected != null )
      {
        try
        {
          HYADTOShowHideSetPoint mySP = selected.getSetPoint( 0 );
          if( mySP != null )
          {
            switch( mySP.getComparisonOperator() )
            {
              case 0: // equal
                relationCombo.setSelectedIndex( 0 );
                break;
              case -99: // not equal
                relationCombo.setSelectedIndex( 1 );
              break;
            }
          }
        }
        catch( Exception e )
        {
          HYAUtil.logException( e );
        }
      }
    }
    else
    {
      // For the member criterion the combo is left empty and disabled, so getRelation reads index
      // -1.
      relationCombo.setEnabled( false );
    }
  }
  /**
   * Shows the selected definition's stored color on the color button; with no selection the button
   * keeps its current color.
   */
  private void populateColorsValue()
  {
    HYADTOShowHide selected = (HYADTOShowHide)appliedList.getSelectedValue();
    if( selected != null )
    {
      try
      {
        HYADTOShowHideSetPoint mySP = selected.getSetPoint( 0 );
        if( mySP != null )
        {
          // The color is stored as the decimal text of an RGB int, for example "-1" gives white.
          colorBtn.setBackground( new Color( Integer.parseInt( mySP.getCellColor() ) ) );
        }
      }
      catch( Exception ex )
      {
        // A color text that is missing or not an integer shows as light gray.
        colorBtn.setBackground( Color.lightGray );
      }
    }
    // The button can only be used while a color criterion is selected.
    colorBtn.setEnabled( anyColorsRB.isSelected() || allColorsRB.isSelected() );
  }

  private void populateRelationsValue()
  {
    // Starts at "0.0" so that a new definition without a selection has a valid number.
    valueField.setText("0.0");
    HYADTOShowHide selected = (HYADTOShowHide)appliedList.getSelectedValue();
    if( selected != null )
    {
      try
      {
        HYADTOShowHideSetPoint mySP = selected.getSetPoint( 0 );
        if( mySP != null )
        {
          // Shows the stored number as Java double text, for example 12.5 becomes "12.5".
          valueField.setText( Double.toString( mySP.getValueSetPoint() ) );
        }
      }
      catch( Exception e )
      {
        HYAUtil.logException( e );
      }
    }
  // The field can only be edited while a value criterion is selected.
  valueField.setEnabled( anyValuesRB.isSelected() || allValuesRB.isSelected() );
  }

  /*
   * @return LinkedList of all colors applied in traffic lights
   */
  private LinkedList getTLColors()
  {
    // Collects each distinct cell property from all set points of all traffic lights, in order of
    // first appearance; when no traffic light DTO exists the list is empty.
    LinkedList retVal = new LinkedList();
    HYADTOTrafficLights mDtoTLs = (HYADTOTrafficLights)mDataSource.getDTOManager().getDTO( "HYADTOTrafficLights" );
    if( mDtoTLs != null )
    {
      for( Iterator i = mDtoTLs.getTrafficLights().iterator(); i.hasNext(); )
      {
        for( Iterator j = ( (HYADTOTrafficLight)i.next() ).getTrafficLightSetPoints().iterator(); j.hasNext(); )
        {
          String prop = ( (HYADTOTrafficLightSetPoint)j.next() ).getCellProperty();
          if( !retVal.contains( prop ) )
            retVal.add( prop );
        }
      }
    }
    return retVal;
  }

  protected String getCompColorStr()
  {
    // Stores the button color as the decimal text of its ARGB int, for example opaque red gives
    // "-65536", which populateColorsValue parses back.
    return Integer.toString( colorBtn.getBackground().getRGB() );
  }

  protected double getCompValue()
  {
    // Text that does not parse as a double returns 0 and resets the field to "0.0", so an input
    // such as "abc" becomes 0.0.
    double retVal = 0;
    try
    {
      retVal = new Double( valueField.getText() ).doubleValue();
    }
    catch( Exception ex )
    {
      valueField.setText( Double.toString( retVal ) );
    }
    return retVal;
  }
  /*
   * Maps the combo index to the comparison operator:
   * 2 greater than, 1 greater or equal, 0 equal, -1 less or equal, -2 less than, -99 not equal.
   */
  protected int getRelation()
  {
    // The first two positions depend on the criterion because the color combo holds only two
    // entries: index 0 is 2 for values but 0 for colors, and index 1 is 1 for values but -99 for
    // colors. An empty member combo gives -1, which falls to the default 0.
    int retVal = relationCombo.getSelectedIndex();
    switch( retVal )
    {
      case 0 :
        retVal = ( !anyColorsRB.isSelected() && !allColorsRB.isSelected() ) ? 2 : 0;
        break;
      case 1 :
        retVal = ( !anyColorsRB.isSelected() && !allColorsRB.isSelected() ) ? 1 : -99;
        break;
      case 2 :
        retVal = 0;
        break;
      case 3 :
        retVal = -1;
        break;
      case 4 :
        retVal = -2;
        break;
      case 5 :
        retVal = -99;
        break;
      default: retVal = 0;
    }
    return retVal;
  }

  /*
   * @return 1 to compare values, 2 to compare colors, 0 to compare members
   */
  public int getCompType()
  {
    // Uses the same codes that populateWhere reads back from the set point.
    if( anyValuesRB.isSelected() || allValuesRB.isSelected() )
    {
      return 1;
    }
    else if( anyColorsRB.isSelected() || allColorsRB.isSelected() )
    {return 2;}
    else
    {return 0;}
  }

  public boolean getAnyCell()
  {
    // False only for the all values and all colors choices.
    return anyValuesRB.isSelected() || anyColorsRB.isSelected()
      || memberRB.isSelected(); // always true for members
  }

  public boolean onOK()
  {
    // A definition needs at least one tuple; with none selected an error dialog is shown and false
    // is returned.
    if( dimList.getSelectedIndex() != -1 )
    {
      return true;
    }
    else
    {
      HYADialogFactory.showErrorDialog( null, this,res.getString( "Nothing_Selected" ), res.getString( "ShowHide_Error" ) );
      return false;
    }
  }

  public void onWindowClosing()
  {
    // The events are fired only after a remove action has set the flag.
    if( shouldReloadData )
    {
      mDataSource.fireDataChanged();
      mDataSource.fireDataLoaded();
    }
    super.onWindowClosing();
  }

  public Object getContent()
  {
    // Null until Add or Update has run.
    return mySH;
  }

  public boolean getCouldCreate()
  {
    return couldCreate;
  }

  /**
   * Copies the source in order and skips any element the destination already holds by equals, so a
   * source list with repeats adds each element once.
   */
  private void appendToList( DefaultListModel dest, LinkedList src )
  {
    for( Iterator srcIt = src.iterator(); srcIt.hasNext(); )
    {
      Object srcObj = srcIt.next();
      if( !dest.contains( srcObj ) )
      {
        dest.addElement( srcObj );
      }
    }
  }

  /**
   * Returns one more than the largest numeric set point name and ignores names that are not
   * numbers, for example "1", "3" and "x" give "4", and no set points give "1".
   */
  public String createUniqueSPName( HYADTOShowHide aShowHide )
  {
    int value = 0;
    for( Iterator i = aShowHide.getSetPoints().iterator(); i.hasNext(); )
    {
      String itsName = ((HYADTOShowHideSetPoint)i.next()).getDTOName();
         try
         {
            Integer intName = new Integer( itsName );
            int newVal = intName.intValue();
            if( newVal > value )
              value = newVal;
         }
         catch( Exception ex )
         {
            ;  // skip, not a numeric name, which is what we are looking for
         }
    }
    // increment, and return as a string
    return Integer.toString( ++value );
  }

  /**
   * Works the same way for definition names, for example "2" and "5" give "6", and an empty
   * collection gives "1".
   */
  public String createUniqueSHName( HYADTOShowHides showHides )
  {
    int value = 0;
    for( Iterator i = showHides.getShowHideDefns().iterator(); i.hasNext(); )
    {
        String itsName = ((HYADTOShowHide)i.next()).getDTOName();
             try
             {
                Integer intName = new Integer( itsName );
                int newVal = intName.intValue();
                if( newVal > value )
                  value = newVal;
             }
             catch( Exception ex )
             {
                ;  // skip, not a numeric name, which is what we are looking for
             }
     }
     return Integer.toString( ++value );
  }

  /**
   * Builds a new definition from the current controls under the next free numeric name and returns
   * false, after an error dialog, if any step throws.
   */
  protected boolean createNewShowHide()
  {
    boolean success = true;
    try
    {
      mySH = mDtoSHs.createShowHideDefn( createUniqueSHName( mDtoSHs ) );
      mySH.setApplyToAxis( mAxis );
      // Each selected tuple is cast to HYAOLAPTupleHeader; a failed cast is caught below and
      // reported as an add error.
      Object[] selDims = dimList.getSelectedValues();
      for( int i =0; i < selDims.length; i++ )
      {
        mySH.addCompareToTuple( (HYAOLAPTupleHeader)selDims[i] );
      }
      mySH.setHide( hideRB.isSelected() );
      mySH.setAnyCellCausesShowHide( getAnyCell() );
      // One set point holds the value, color, relation and compare type together, whichever
      // criterion is active.
      HYADTOShowHideSetPoint mySP = new HYADTOShowHideSetPoint(createUniqueSPName( mySH ), getCompValue(), getCompColorStr(), getRelation(), getCompType() );
      mySH.addSetPoint( mySP );
      // Clears the tuple selection so that the next definition starts empty.
      dimList.setSelectedIndices( new int[ 0 ] );
    }
    catch( Exception e )
    {
      HYADialogFactory.showErrorExceptionDialog( null, null, res.getString( "Add_Error" ), e );
      success = false;
    }
    return success;
  }

  /**
   * Rewrites an existing definition from the current controls; the Update button is enabled only
   * with exactly one applied selection, so aShowHide comes from that selection.
   */
  protected void updateShowHide( HYADTOShowHide aShowHide )
  {
    mySH = aShowHide;
    try
    {
      mySH.setApplyToAxis( mAxis );
      Object[] selDims = dimList.getSelectedValues();
      // The compare tuples are rebuilt from the tuples now selected in the list.
      mySH.removeAllApplyToTuples();
      for( int i =0; i < selDims.length; i++ )
      {
        mySH.addCompareToTuple( (HYAOLAPTupleHeader)selDims[i] );
      }
      mySH.setHide( hideRB.isSelected() );
      mySH.setAnyCellCausesShowHide( getAnyCell() );
      // The old set points are removed, so this set point becomes set point 0, which the populate
      // methods read.
      HYADTOShowHideSetPoint mySP = new HYADTOShowHideSetPoint(createUniqueSPName( mySH ), getCompValue(), getCompColorStr(), getRelation(), getCompType() );
      // The new set point's name was computed before the old set points were removed, so it is one
      // past the old highest, for example "1" becomes "2".
      mySH.removeAllSetPoints();
      mySH.addSetPoint( mySP );
      dimList.setSelectedIndices( new int[ 0 ] );
    }
    catch( Exception e )
    {
      HYADialogFactory.showErrorExceptionDialog( null, null, res.getString( "Add_Error" ), e );
    }
  }
  /**
   * Creates the definition, then refreshes the lists; the refresh clears the applied selection, so
   * the tuple list shows candidates only.
   */
  void addBtn_actionPerformed(ActionEvent e)
  {
    createNewShowHide();
    populateAppliedList();
    populateDims();
  }
  void updateBtn_actionPerformed(ActionEvent e)
  {
    // Unlike Add, Update reapplies all DTOs and fires the data events at once, so the change shows
    // before the dialog closes.
    updateShowHide( (HYADTOShowHide) appliedList.getSelectedValue() );
    try
    {
      mDataSource.getDTOManager().applyAllDTOs(null );
      mDataSource.fireDataChanged();
      mDataSource.fireDataLoaded();
    }
    catch ( Exception ex )
    {
      HYAUtil.logException(ex);
    }
    // Rebuilding the applied list clears its selection, so the updated definition is found again
    // by its XML text and reselected, which reloads the controls.
    populateAppliedList();
    populateDims();
    int i=0;
    try
    {
      for (i=0; i < appliedList.getModel().getSize(); i++)
      {
         if ( ( (HYADTOShowHide) appliedList.getModel().getElementAt(i) ).objectToXMLString().equalsIgnoreCase( ( (HYAXMLBase) mySH ).objectToXMLString() ) )
                appliedList.setSelectedIndex( i );
      }
    }
    catch ( Exception ex )
    {
      ex.printStackTrace(System.err);
    }
  }
  /**
   * Deletes every selected definition by its DTO name, then reapplies the rest and fires the data
   * events.
   */
  void removeBtn_actionPerformed(ActionEvent e)
  {
    try
    {
      Object[] selected = appliedList.getSelectedValues();
      for (int i = 0; i < selected.length; i++)
      {
        mDtoSHs.removeShowHideDefn( ( (HYADTOShowHide)selected[i] ).getDTOName() );
      }
      // Get and Apply all ShowHide
      mDataSource.getDTOManager().applyAllDTOs(null );
      shouldReloadData = true;
      mDataSource.fireDataChanged();
      mDataSource.fireDataLoaded();
    }
    catch ( Exception ex )
    {
      HYAUtil.logException(ex);
    }
    // With the selection gone, setupControls returns every control to its default.
    populateAppliedList();
    populateDims();
    setupControls();
  }
  /**
   * Deletes every definition, then reapplies the DTOs and resets the lists and controls just as
   * Remove does.
   */
  void removeAllBtn_actionPerformed(ActionEvent e)
  {
    try
      {
        mDtoSHs.removeAllShowHideDefns();
        // Get and Apply all ShowHides
        mDataSource.getDTOManager().applyAllDTOs(null );
        shouldReloadData = true;
        mDataSource.fireDataChanged();
        mDataSource.fireDataLoaded();
      }
      catch ( Exception ex )
      {
        HYAUtil.logException(ex);
      }
      populateAppliedList();
      populateDims();
      setupControls();
  }
  void appliedList_valueChanged(ListSelectionEvent e)
  {
    // Events fired while the selection is still changing are ignored, so the controls reload once
    // per finished selection.
    if( !e.getValueIsAdjusting() )
    {
      // Loads the method, criterion and relation controls from the newly selected definition, then
      // lists and selects its tuples.
      setupControls();
      populateDims();
    }
  }
  /**
   * A criterion change only rebuilds the relation combo and the value and color controls; the
   * method and the tuples stay as they are.
   */
  void criteriaRB_actionPerformed(ActionEvent e)
  {
    populateRelations();
  }
  void colorBtn_actionPerformed(ActionEvent e)
  {
    // The chooser opens with the button's current color and offers the colors used by traffic
    // lights.
    HYAGenericAppDialog myDlg = HYADialogFactory.MakeTLColorChooser( HYADialogFactory.getDefaultParent(), colorBtn.getBackground(), getTLColors() );
    myDlg.show();
    // The result is read right after show(), and the button keeps its old color unless the dialog
    // reports success.
    if( myDlg.wasSuccessful() )
    {
      colorBtn.setBackground( ((HYATLColorChooserPanel)myDlg.getContentPanel()).getColor() );
    }
  }
  void dimList_valueChanged(ListSelectionEvent e)
  {
    // Only a finished selection change updates the buttons.
    if( !e.getValueIsAdjusting() )
    {
      updateBtns();
    }
  }

  public void beforeTransmit()
  {
    // The transmit cursor is set here and cleared in afterTransmit, so the two calls come in pairs
    // around each transmit.
    HYAGUIUtil.setTransmitCursor( this.getClass(), this );
  }
  public void afterTransmit()
  {
    HYAGUIUtil.clearTransmitCursor( this.getClass(), this );
  }
  /**
   * Toggling advanced mode reloads the controls, so the tuple list switches source while the
   * selected definition's tuples stay selected.
   */
  void advancedCB_actionPerformed(ActionEvent e)
  {
    setupControls();
  }
}
