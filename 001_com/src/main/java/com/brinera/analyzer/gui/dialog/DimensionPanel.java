/*
 * Shows the dimensions of a report data source in four drag-and-drop lists (filters, pages,
 * columns and rows) and lets the user edit them through a dimension browser, a reset-all button
 * and an options popup whose items depend on the server type. setDataSource is the entry point: it
 * snapshots the data source's dimension set and label mode, fills every list from the member
 * selection, and builds the options menu once. validateInput requires both rows and columns unless
 * POV mode is on, has every list update its selection, then rejects a selected substitution
 * dimension that has no selected attribute dimension. onClose writes the snapshot and the saved
 * label mode back into the data source. A single cell renderer picks each entry's text and icon
 * from its DimensionSelection, so a repaint is enough to show label-mode or selection changes.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYADNDDimList;
import com.brinera.analyzer.gui.actions.LabelModeAction;
import com.brinera.analyzer.gui.actions.OlapOptionAction;
import com.brinera.analyzer.gui.actions.OrgByPeriodAction;
import com.brinera.analyzer.gui.actions.RestrictDataAction;
import com.brinera.analyzer.gui.actions.TopBottomAction;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * The dialog result is the ReportDataSource itself, changed in place by the lists, the browser
 * dialogs and the option actions.
 */
public class DimensionPanel extends BaseDialogPanel implements IHYAOLAPTypes
{
  /**
   * Field initializers run in textual order, so this bundle must be declared before btnRemove and
   * btnOptions, which read it while they are being created.
   */
  private ResourceCatalog cubeNavStrings = ResourceBundleLoader.getBundle(ResourceBundleLoader.cubeNavPanelBundle);

  // The base panel has translated strings for the Ascending/Descending so just use that.
  private ResourceCatalog baseStrings = ResourceBundleLoader.getBundle(ResourceBundleLoader.baseScreenBundle);

  // Analyzer menu strings
  private ResourceCatalog analyzerStrings = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);

  /**
   * When true, validateInput skips its rows/columns checks and the Options button is disabled; it
   * is set through setPOVMode.
   */
  protected boolean mPOVMode = false;
  /**
   * XML snapshot of the dimension set, taken in setDataSource and fed back through objectFromXML
   * in onClose; it stays null if no data source was given.
   */
  IHYAXMLNodeGen mPreservedDimSetNode = null;
  /**
   * Shared by every list, the menu actions and the browser dialogs; it is assigned only in
   * setDataSource.
   */
  protected ReportDataSource mDataSource = null;
  // personal variables, passed on to the dimension lists and the member dialogs
  protected List mPersonalVars = null;
  // If a list entry is double-clicked, this is its node
  protected HYABaseNode mTargetNode = null;
  /**
   * Label mode as it was when setDataSource ran; onClose writes it back unconditionally.
   */
  protected int mPreservedLabelMode;

  // All other gui objects
  JPanel jPanel1 = new JPanel();
  /**
   * Painted stretched across the whole panel by paintComponent, beneath the child components.
   */
  Image backgroundImage;
  JLabel filtersLbl = new JLabel();
  JLabel columnLbl = new JLabel();
  JLabel rowsLbl = new JLabel();
  JLabel pagesLbl = new JLabel();
  /**
   * Each list gets an empty DefaultListModel and its own DimensionCellRenderer in initListModels,
   * and its axis number in loadDimensionList.
   */
  HYADNDDimList columnsList = new HYADNDDimList();
  HYADNDDimList pagesList = new HYADNDDimList();
  HYADNDDimList rowsList = new HYADNDDimList();
  HYADNDDimList filtersList = new HYADNDDimList();
  JScrollPane pagesScroller = new JScrollPane();
  JScrollPane columnsScroller = new JScrollPane();
  JScrollPane rowsScroller = new JScrollPane();
  JScrollPane filtersScroller = new JScrollPane();
  JButton btnRemove = new JButton(cubeNavStrings.getString("btnRemoveText"));
  JButton btnOptions = new JButton(cubeNavStrings.getString("OptionsBtnText"));
  /**
   * Filled once by buildOptionsMenu, shown below btnOptions by OptionsAction, and hidden again by
   * validateInput and onClose.
   */
  JPopupMenu mOptionsMenu = new HYAPopupMenu();
  /**
   * These items are created only when buildSortMenu runs with a non-null data source, and they are
   * added to the menu only for server type 2.
   */
  protected JMenu mHeaderSortSettingsMenu;
  protected JCheckBoxMenuItem menuSortDefault;
  protected JCheckBoxMenuItem menuSortAscending;
  protected JCheckBoxMenuItem menuSortDescending;
  protected JCheckBoxMenuItem menuSortSelectionOrder;

  /**
   * Both actions exist only for server type 1; updateActionStates touches them only in that case.
   */
  RestrictDataAction mRestrictAction;
  TopBottomAction mTopBottomAction;
  /**
   * Created only for server type 3, and only when isOrgByPeriodEnabled2 returns true.
   */
  OrgByPeriodAction mHFMOrgByPeriodAction;

      /**
       * gridBagLayout3 lays out the panel itself, which holds only jPanel1; gridBagLayout1 lays
       * out the labels, lists and buttons inside jPanel1.
       */
      GridBagLayout gridBagLayout3 = new GridBagLayout();
      GridBagLayout gridBagLayout1 = new GridBagLayout();
         
  /**
   * Builds the components and empty list models. Any exception is only logged, so construction
   * still completes and the panel may be left partly built.
   */
  protected DimensionPanel()
  {
    try
    {
      initComponents();
      initListModels();
    }
    catch(Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  /**
   * this() must run first so the lists and models exist before setDataSource fills them.
   * mPersonalVars is assigned before setDataSource because loadDimensionList hands it to each
   * list.
   */
  public DimensionPanel(ReportDataSource fa,List pv)
  {
    this();
    mPersonalVars = pv;
    setDataSource(fa);
  }

  // initComponents() - creates all the initial GUI subcomponents for the form
  //   along with any non-primary event handlers
  private void initComponents() throws Exception
  {
    // The fixed 600x400 size of jPanel1 set below is larger than this 400x500 size.
    this.setSize(400, 500);
    this.setLayout(gridBagLayout3);
    setOpaque(false);

    jPanel1.setName("jPanel1");
    filtersLbl.setName("filtersLbl");
    columnLbl.setName("columnLbl");
    rowsLbl.setName("rowsLbl");
    pagesLbl.setName("pagesLbl");
    columnsList.setName("columnsList");
    pagesList.setName("pagesList");
    rowsList.setName("rowsList");
    filtersList.setName("filtersList");
    pagesScroller.setName("pagesScroller");
    columnsScroller.setName("columnsScroller");
    rowsScroller.setName("rowsScroller");
    filtersScroller.setName("filtersScroller");
    btnRemove.setName("btnRemove");
    btnOptions.setName("btnOptions");
    mOptionsMenu.setName("mOptionsMenu");

    // The filters column is narrow and tall (60x400), while the pages strip is wide and short
    // (400x60).
    filtersScroller.setMaximumSize(new Dimension(60, 400));
    filtersScroller.setPreferredSize(new Dimension(60, 400));
    pagesScroller.setPreferredSize(new Dimension(400, 60));
    jPanel1.setMaximumSize(new Dimension(600, 400));
    jPanel1.setMinimumSize(new Dimension(600, 400));
    jPanel1.setPreferredSize(new Dimension(600, 400));
    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setOpaque(false);
    filtersLbl.setText(cubeNavStrings.getString("FiltersLblText"));
    columnLbl.setText(cubeNavStrings.getString("ColumnsLblText"));
    rowsLbl.setText(cubeNavStrings.getString("RowsLblText"));
    pagesLbl.setText(cubeNavStrings.getString("PagesLblText"));
    // Single selection lets handleListClick treat getSelectedValue as the one node the user
    // double-clicked.
    columnsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    filtersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    rowsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    pagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    // Adding this panel to a throwaway frame gives it a parent. Swing allows one parent per
    // component, so a later add to another container moves the panel out of this frame.
    JFrame tmpFrame = new JFrame();
    backgroundImage = HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/bg_cubenav.gif").getImage();

    // Both buttons then get setAction, which replaces this text with the action's own name and
    // adds its icon.
    btnOptions.setText(cubeNavStrings.getString("OptionsBtnText"));

    tmpFrame.getContentPane().add(this);
    tmpFrame.setIconImage(backgroundImage);
    tmpFrame.setResizable(false);
    // All four lists route clicks to handleListClick, which is how a click in one list clears the
    // selection in the other three.
    columnsList.addMouseListener(new java.awt.event.MouseAdapter() 
      {
        public void mouseClicked(MouseEvent e)
        {
          handleListClick(e);
        }
      }
    );

    rowsList.addMouseListener(new java.awt.event.MouseAdapter() 
      {
        public void mouseClicked(MouseEvent e)
        {
          handleListClick(e);
        }
      }
    );

    pagesList.addMouseListener(new java.awt.event.MouseAdapter() 
      {
        public void mouseClicked(MouseEvent e)
        {
          handleListClick(e);
        }
      }
    );
    filtersList.addMouseListener(new java.awt.event.MouseAdapter() 
      {
        public void mouseClicked(MouseEvent e)
        {
          handleListClick(e);
        }
      }
    );
    // setAction copies the action's name into the button, so the label becomes the Reset_AllText
    // string rather than btnRemoveText.
    AbstractAction tmpResetAction = new ResetAllAction(this);
    btnRemove.setAction(tmpResetAction);

    OptionsAction tmpAction = new OptionsAction(this);
    btnOptions.setAction(tmpAction);
    // OptionsAction carries the CMD_DOWN icon; with the text positioned LEFT, the icon appears
    // after the text.
    btnOptions.setHorizontalTextPosition(SwingConstants.LEFT);
    
    //adding components
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,0));
    // Grid trace: filters occupy columns 0-1, rows 1-4, with Options and Remove under them in row
    // 5. Pages span columns 2-4 in row 1, columns sit at column 3 in rows 2-3, and rows sit at
    // column 2 in rows 3-4.
    jPanel1.add(filtersLbl, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 5, 0, 0),0, 0));
    jPanel1.add(filtersScroller, new GridBagConstraints(0,1,2,4,0.00,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 5, 3, 0),0,0));
    jPanel1.add(btnOptions, new GridBagConstraints(0,5,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.VERTICAL,new Insets(0,5,0,0),0,0));
    jPanel1.add(btnRemove, new GridBagConstraints(1,5,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.VERTICAL,new Insets(0,1,0,0),0,0));
    jPanel1.add(pagesLbl, new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0));
    // Only the pages strip has weightx 1.0, so it takes all extra width. Pages, columns and rows
    // each have weighty 0.3 and share the extra height evenly.
    jPanel1.add(pagesScroller, new GridBagConstraints(2,1,3,1,1.0,0.3,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 5, 0, 0),0,0));
    jPanel1.add(columnLbl, new GridBagConstraints(3,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
    jPanel1.add(columnsScroller, new GridBagConstraints(3,3,2,1,0.67,0.3,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0));
    jPanel1.add(rowsLbl, new GridBagConstraints(2,3,1,1,0.33,0.0,GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE,new Insets(0, 5, 0, 0),0,0));
    jPanel1.add(rowsScroller, new GridBagConstraints(2,4,1,1,0.0,0.3,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0, 5, 3, 0),0,0));
    
    // Each list is placed in the viewport of its scroll pane, so a long dimension list scrolls
    // instead of growing the layout.
    rowsScroller.getViewport().add(rowsList,null);
    columnsScroller.getViewport().add(columnsList,null);
    pagesScroller.getViewport().add(pagesList,null);
    filtersScroller.getViewport().add(filtersList,null);
  }


  /**
   * Public, so callers can reset all four lists to empty models. Entries appear again only after
   * loadDimensionList runs.
   */
  public void initListModels()
  {
    rowsList.setModel(new DefaultListModel());
    columnsList.setModel(new DefaultListModel());
    pagesList.setModel(new DefaultListModel());
    filtersList.setModel(new DefaultListModel());
    rowsList.setCellRenderer(new DimensionCellRenderer());
    columnsList.setCellRenderer(new DimensionCellRenderer());
    pagesList.setCellRenderer(new DimensionCellRenderer());
    filtersList.setCellRenderer(new DimensionCellRenderer());
  }

  /**
   * A new menu is created on every call. The four items exist only with a data source. Each action
   * stores its mode under "SORTMODE" (Default 0, Ascending 1, Descending 2, SelectionOrder 6) and
   * applies it to every non-null DimensionSelection in getSelectedMembers. The items are plain
   * checkboxes with no ButtonGroup, so updateSortMenuSelection is what keeps a single one checked.
   */
  public JMenu buildSortMenu()
  {
    mHeaderSortSettingsMenu = new JMenu(analyzerStrings.getString("MENU_DIMENSIONHEADERSORT_LABEL"));

    if(mDataSource != null)
    {
      menuSortDefault = new JCheckBoxMenuItem();
      menuSortDefault.setAction( new AbstractAction(baseStrings.getString("Default"), null)
      {
        Integer sortMode;

        {
          // The instance initializer runs when the anonymous action is built. It puts the mode
          // into the action's key/value map, and actionPerformed reads the mode back through
          // getValue rather than through the field.
          sortMode = new Integer( 0 );
          putValue( "SORTMODE", sortMode );
        }

        public void actionPerformed( ActionEvent e )
        {
          if(mDataSource != null)
          {
            // When the data source reports no selected-member list, the click changes nothing.
            List sMembers = mDataSource.getSelectedMembers();
            if(sMembers == null)
              return;

            DimensionSelection dim = null;
            Iterator i = sMembers.iterator();
            while(i.hasNext())
            {
              dim = (DimensionSelection)i.next();
              if(dim != null)
                dim.setHeaderSortObject((Integer)getValue( "SORTMODE" ));
            }
          }
        }
      });

      menuSortAscending = new JCheckBoxMenuItem();
      menuSortAscending.setAction( new AbstractAction(baseStrings.getString("Ascending"), null)
      {
        Integer sortMode;

        {
          sortMode = new Integer( 1 );
          putValue( "SORTMODE", sortMode );
        }

        public void actionPerformed( ActionEvent e )
        {
          if(mDataSource != null)
          {
            List sMembers = mDataSource.getSelectedMembers();
            if(sMembers == null)
              return;

            DimensionSelection dim = null;
            Iterator i = sMembers.iterator();
            while(i.hasNext())
            {
              dim = (DimensionSelection)i.next();
              if(dim != null)
                dim.setHeaderSortObject((Integer)getValue( "SORTMODE" ));
            }
          }
        }
      });

      menuSortDescending = new JCheckBoxMenuItem();
      menuSortDescending.setAction( new AbstractAction(baseStrings.getString("Descending"), null)
      {
        Integer sortMode;

        {
          sortMode = new Integer( 2 );
          putValue( "SORTMODE", sortMode );
        }

        public void actionPerformed( ActionEvent e )
        {
          if(mDataSource != null)
          {
            List sMembers = mDataSource.getSelectedMembers();
            if(sMembers == null)
              return;

            DimensionSelection dim = null;
            Iterator i = sMembers.iterator();
            while(i.hasNext())
            {
              dim = (DimensionSelection)i.next();
              if(dim != null)
                dim.setHeaderSortObject((Integer)getValue( "SORTMODE" ));
            }
          }
        }
      });

      menuSortSelectionOrder = new JCheckBoxMenuItem();
      menuSortSelectionOrder.setAction(new AbstractAction(baseStrings.getString("SelectionOrder"), null)
      {
        Integer sortMode;

        {
          sortMode = new Integer(6);
          putValue("SORTMODE", sortMode );
        }

        public void actionPerformed( ActionEvent e )
        {
          if(mDataSource != null)
          {
            List sMembers = mDataSource.getSelectedMembers();
            if(sMembers == null)
              return;

            DimensionSelection dim = null;
            Iterator i = sMembers.iterator();
            while(i.hasNext())
            {
              dim = (DimensionSelection)i.next();
              if(dim != null)
                dim.setHeaderSortObject((Integer)getValue("SORTMODE"));
            }
          }
        }
      });
    }



    // The menu is returned even when empty, so callers always get a submenu to add.
    if(getSourceType() == 2)
    {
      mHeaderSortSettingsMenu.add(menuSortDefault);
      mHeaderSortSettingsMenu.add(menuSortAscending);
      mHeaderSortSettingsMenu.add(menuSortDescending);
      mHeaderSortSettingsMenu.add(menuSortSelectionOrder);
    }

    return mHeaderSortSettingsMenu;
  }

  /**
   * Only the first selected dimension's header sort is read. For example, getHeaderSort returning
   * 6 checks only Selection Order, and a value outside 0, 1, 2 and 6 unchecks all four. An empty
   * or null list leaves the checkmarks as they were.
   */
  public void updateSortMenuSelection()
  {
    if( getSourceType() != 2 )
      return;

    if(mDataSource != null)
    {
      List ds = mDataSource.getSelectedMembers();

      if(ds == null)
        return;

      if( ds.isEmpty() )
        return;

      int currentSort = ((DimensionSelection)ds.get( 0 )).getHeaderSort();
      menuSortDefault.setSelected( currentSort == 0 );
      menuSortAscending.setSelected(currentSort == 1);
      menuSortDescending.setSelected(currentSort == 2);
      menuSortSelectionOrder.setSelected(currentSort == 6);
    }
    else
    {
      menuSortDefault.setSelected(true);
      menuSortAscending.setSelected(false);
      menuSortDescending.setSelected(false);
      menuSortSelectionOrder.setSelected(false);
    }
  }

  /**
   * Builds the label-mode submenu (ID passes 0, Alias 1, and Both 3 only for server type 3) with
   * all three radio items in one ButtonGroup, then adds items specific to the server type. At the
   * end one radio item is selected from getLabelMode2. For example, mode 3 on server type 1 finds
   * both null and leaves no radio item selected.
   */
  private void buildOptionsMenu()
  {
    JRadioButtonMenuItem both = null;
    JMenu mMenu = new JMenu(analyzerStrings.getString("MENU_LABELMODEOPTIONS_LABEL"));

    // alias label mode
    final LabelModeAction laction = new LabelModeAction("ACTION_LABELMODEALIAS",mDataSource,this,1,false)
    {
      // The repaint after the base action lets the renderer, which re-reads each dimension's
      // display text on every paint, show the new label mode.
      public void actionPerformed( ActionEvent e )
      {
        super.actionPerformed(e);

        repaint();
      }
    };

    JRadioButtonMenuItem labelAlias = new JRadioButtonMenuItem(laction);

    // ID label mode
    final LabelModeAction iaction = new LabelModeAction("ACTION_LABELMODEID",mDataSource,this,0,false)
    {
      public void actionPerformed( ActionEvent e )
      {
        super.actionPerformed(e);

        repaint();
      }
    };
    JRadioButtonMenuItem labelID = new JRadioButtonMenuItem(iaction);

    mMenu.add(labelID);
    mMenu.add(labelAlias);
    mOptionsMenu.add(mMenu);

    // the remaining options depend on the data source and its server type
    final ButtonGroup bgroup = new ButtonGroup();
    bgroup.add(labelAlias);
    bgroup.add(labelID);
    if(mDataSource != null)
    {
      // The checkbox shows isUsePOV as it was when the menu was built. Toggling it writes straight
      // to the data source, and onClose does not restore it.
      final JCheckBoxMenuItem usePOV = new JCheckBoxMenuItem(cubeNavStrings.getString("Use_POV") ,mDataSource.isUsePOV());
      usePOV.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e)
        {
          mDataSource.setUsePOV(((JCheckBoxMenuItem)e.getSource()).isSelected());
        }
      });
  
      // Type 1 gets the most items: Use POV, top/bottom, restrict data, the grid option (checked
      // from isUseGrid), and the suppression submenu.
      if(getSourceType() == 1)
      {
        mTopBottomAction = new TopBottomAction(mDataSource,false);
        mRestrictAction = new RestrictDataAction(mDataSource,false);
        
        OlapOptionAction gridAPIAction = 
          new OlapOptionAction("ACTION_USEGRIDAPI",mDataSource,this,"UseGrid","false",false);
        JCheckBoxMenuItem gridApiItem = new JCheckBoxMenuItem();
        gridApiItem.setAction(gridAPIAction);
        gridApiItem.setSelected(mDataSource.getOLAPState().isUseGrid());
  
        mOptionsMenu.add(usePOV);
        mOptionsMenu.add(mTopBottomAction);
        mOptionsMenu.add(mRestrictAction);
        mOptionsMenu.add(gridApiItem);
        addSuppressionOptions(mOptionsMenu);
      }
      else if(getSourceType() == 3)
      {
        //create options menu
        mOptionsMenu.add(usePOV);

        final LabelModeAction bothAction = new LabelModeAction("ACTION_LABELMODEBOTH",mDataSource,this,3,false)
        {
          public void actionPerformed( ActionEvent e )
          {
            super.actionPerformed(e);

            repaint();
          }
        };
        both = new JRadioButtonMenuItem(bothAction);
        mMenu.add(both);
        bgroup.add(both);

        // An exception from isOrgByPeriodEnabled2 is logged and the menu simply lacks that item;
        // the suppression submenu is still added after it.
        try
        {
          if(mDataSource.isOrgByPeriodEnabled2(this))
          {
            mHFMOrgByPeriodAction = new OrgByPeriodAction(this, mDataSource);
            mOptionsMenu.add(mHFMOrgByPeriodAction);
          }
        }
        catch (Exception e)
        {
          HYAUtil.logException(e);
        }
        addSuppressionOptions(mOptionsMenu);
      }
      else if(getSourceType() == 2)
      {
        // For type 2, the sort submenu is built here and its checkmarks are synced straight away
        // from the current header sort.
        addSuppressionOptions(mOptionsMenu);

        JMenu sortMenu = buildSortMenu();
        mOptionsMenu.add(sortMenu);
        updateSortMenuSelection();
      }
      else if(getSourceType() == 5)
      {
      
        addSuppressionOptions(mOptionsMenu);
        
      }
    }
      
    // 0 selects ID, 3 selects Both when it exists, and any other value falls to Alias.
    switch(mDataSource.getLabelMode2())
    {
      case 0:
        labelID.setSelected(true);
      break;
      case 3:
        if(both != null)
          both.setSelected(true);
      break;
      default:
        labelAlias.setSelected(true);
    }
  }
  
  /**
   * The session's server type is unboxed here; every server-specific branch except
   * updateActionStates goes through this method.
   */
  private int getSourceType()
  {
    return mDataSource.getServerSession().getServerType();
  }
  
  /**
   * Missing-row suppression is offered for every type that calls this, shared-member suppression
   * only for type 1, and zero-row suppression for types 1 and 3. For example, type 2 gets a
   * submenu with a single item. Each checkbox starts from isOptionSet with the same name/value
   * pair its action uses.
   */
  private void addSuppressionOptions(JPopupMenu m)
  {
    JMenu menu = new JMenu(analyzerStrings.getString("MENU_SUPRESS_LABEL"));
    
    OlapOptionAction suppressAction = 
        new OlapOptionAction("ACTION_SUPRESSMISSINGROWS",mDataSource,this,"SuppressMissing","false",false);
    JCheckBoxMenuItem suppressServerItem = new JCheckBoxMenuItem();
    suppressServerItem.setAction(suppressAction);
    suppressServerItem.setSelected(mDataSource.getOLAPState().isOptionSet("SuppressMissing","false"));
    menu.add(suppressServerItem);

    if(getSourceType() == 1)
    { 
      OlapOptionAction suppressSharedAction = 
          new OlapOptionAction("ACTION_SUPRESSSHAREDMEMBERS",mDataSource,this,"SuppressSharedMbrs","true",false);
      final JCheckBoxMenuItem shareItem = new JCheckBoxMenuItem(suppressSharedAction);
      shareItem.setSelected(mDataSource.getOLAPState().isOptionSet("SuppressSharedMbrs","true"));
      menu.add(shareItem);
    }
    
    if(getSourceType() == 1 || getSourceType() == 3)
    {
      OlapOptionAction noZeroAction = 
          new OlapOptionAction("ACTION_SUPRESSZEROROWS",mDataSource,this,"SuppressZero","false",false);
      
      final JCheckBoxMenuItem zeroItem = new JCheckBoxMenuItem();
      zeroItem.setAction(noZeroAction);
      zeroItem.setSelected(mDataSource.getOLAPState().isOptionSet("SuppressZero","false"));
      menu.add(zeroItem);
    }
    
    m.add(menu);
  }
  
  // loads the list with the dimensions of the given axis
  private void loadDimensionList(HYADNDDimList list, int axis)
  {
    // Clearing first keeps a reload, such as one after a reset, from duplicating entries. The list
    // is then bound to the data source, the personal variables and its axis before nodes are
    // added.
    list.clearItems();
    list.setDataSource(mDataSource);
    list.setPersonalVars(mPersonalVars);
    list.setAxis(axis);
    list.setEditable(true);

    Iterator i = mDataSource.getMemberSelection().getAxisDimensions(axis).iterator();
    while(i.hasNext())
    {
      HYABaseNode node = null;
      DimensionSelection dim = (DimensionSelection)i.next();
      String displayText = dim.getDisplayText();
      node = new HYABaseNode(dim,displayText,6);
      // Passing -1 appends, so entries keep the order returned by getAxisDimensions.
      list.addNode(node,-1);
    }
  }

  /**
   * Axis numbers per list: rows 2, columns 1, pages 3, filters 4. Called from setDataSource and
   * from ResetAllAction.
   */
  private void loadAllLists()
  {
    loadDimensionList(rowsList,2);
    loadDimensionList(columnsList,1);
    loadDimensionList(filtersList,4);
    loadDimensionList(pagesList,3);
  }

  // Fails only if a substitution dimension has selections while no attribute dimension has any
  private boolean checkAttributeSelection()
  {
    boolean attributeSelected = false;
    boolean subDimSelected = false;

    List smbrs = mDataSource.getSelectedMembers();
    ListIterator li = smbrs.listIterator();
    while(li.hasNext())
    {
      // iterate the list of selected members looking for an attribute dim
      DimensionSelection dim = (DimensionSelection)li.next();
      if((dim.isAttributeDim()) && (dim.getSelectedMemberCount().intValue() > 0))
        attributeSelected = true;
      if((dim.isSubstitutionDim()) && (dim.getSelectedMemberCount().intValue() > 0))
        subDimSelected = true;
    }
    if(subDimSelected == true)
    {
      if(attributeSelected == false)
        return false; // substitution dim selected but no attribute selected - the caller shows an error
    }

    return true;
  }

  // Overrides
  public Object getResult()
  {
    return mDataSource;
  }

  public void setDataSource(Object o)
  {
    // Resolving aliases for server type one happens before the snapshot, so the snapshot already
    // holds the resolved state.
    mDataSource = (ReportDataSource)o;

    if(mDataSource != null)
    {
      if(mDataSource.isServerTypeOne())
        mDataSource.resolveDimensionAliases2(this);

      // Store the selection and the label mode so they can be restored in onClose
      mPreservedDimSetNode = mDataSource.getOLAPState().getDimensionSet().objectToXMLNode(null);  
      // The snapshot is taken before the lists load, so onClose returns the data source to its
      // state when the panel opened.
      mPreservedLabelMode = mDataSource.getLabelMode2();
    }
     
    // populate the lists
    loadAllLists();

    // build the options menu
    buildOptionsMenu();

    // Repeating setPOVMode's rule here keeps the button disabled whichever of the two methods is
    // called first.
    if(mPOVMode)
      btnOptions.setEnabled(false);
  }

  /**
   * Example: empty columns and rows shows SpecifyBothMsg; empty rows only shows SpecifyRowsMsg;
   * empty columns only shows SpecifyColumnsMsg. The lists update their selection before
   * checkAttributeSelection runs, because that check reads the data source's selected members
   * rather than the lists.
   */
  public boolean validateInput()
  {
    if(!mPOVMode)
    {
      if( (columnsList.getModel().getSize() < 1) && (rowsList.getModel().getSize() < 1) )
      {
        HYADialogFactory.showErrorDialog(null, this, cubeNavStrings.getString("SpecifyBothMsg"), cubeNavStrings.getString("ErrorDialog_Title"));
        return false;
      }

      if(rowsList.getModel().getSize() < 1)
      {
        HYADialogFactory.showErrorDialog(null, this, cubeNavStrings.getString("SpecifyRowsMsg"), cubeNavStrings.getString("ErrorDialog_Title"));
        return false;
      }

      if(columnsList.getModel().getSize() < 1)
      {
        HYADialogFactory.showErrorDialog(null, this, cubeNavStrings.getString("SpecifyColumnsMsg"), cubeNavStrings.getString("ErrorDialog_Title"));
        return false;
      }
    }

    rowsList.updateSelection();
    columnsList.updateSelection();
    pagesList.updateSelection();
    filtersList.updateSelection();

    //  iterate through the selected members list
    //    AND check for a selected substitution dimension and a selected attribute dimension
    if(checkAttributeSelection() == false)
    {
      HYADialogFactory.showErrorDialog(null, this, cubeNavStrings.getString("AttrCalcError"), cubeNavStrings.getString("ErrorDialog_Title"));
      return false;
    }
  
    // isValid here is Swing's layout-validity flag, not the input check, so the menu is hidden
    // only when the panel's layout is current.
    if(isValid())
    {
      // Finally hide the menu
      mOptionsMenu.setVisible( false );
    }

    return true;
  }

  /**
   * Only the dimension set and label mode are restored; Use POV and the other option toggles keep
   * whatever the user set.
   */
  public void onClose()
  {
    // Restore the selection and label mode 
    if(mPreservedDimSetNode != null)
      mDataSource.getMemberSelection().objectFromXML(mPreservedDimSetNode);

    mDataSource.setLabelMode2(mPreservedLabelMode);

    // Finally hide the menu
    mOptionsMenu.setVisible( false );
  }

  /**
   * Every click clears the selection in the other three lists. A double-click that is not a
   * right-button press (isMetaDown) selects the row under the pointer and opens the dimension
   * browser for its node. wasSuccessful is read after show returns, and the dialog is disposed
   * either way. revalidate runs after every click.
   */
  void handleListClick(MouseEvent e)
  {
    HYADNDDimList list = (HYADNDDimList)(e.getSource());

    // remove any selection in any list other than the one we are acting on
    if(!list.equals(filtersList))
      filtersList.clearSelection();

    if(!list.equals(rowsList))
      rowsList.clearSelection();

    if(!list.equals(columnsList))
      columnsList.clearSelection();

    if(!list.equals(pagesList))
      pagesList.clearSelection();

    if((e.getClickCount() == 2) && (!e.isMetaDown()))
    {
      // locationToIndex gives the nearest cell, so a double-click below the last entry opens that
      // entry. On an empty list no value is selected and nothing opens.
      list.setSelectedIndex(list.locationToIndex(new Point(e.getX(), e.getY())));
      mTargetNode = (HYABaseNode)list.getSelectedValue();

      if(mTargetNode != null)
      {
        HYAGenericAppDialog dlg = DialogFactory.createDimensionBrowserDialogCore(null,mTargetNode,mDataSource,mPersonalVars,true);
        dlg.show();

        if(dlg.wasSuccessful())
        {
          // applies to dimensions outside the filters that have no selections and no personal variables
          DimensionSelection originalDim = (DimensionSelection)mTargetNode.getUserObject();
          // Example: a row dimension left with 0 selected members and 0 personal variables gets
          // its top member selected with mode 0. Filter dimensions are allowed to stay empty.
          if((!list.equals(filtersList)) && (originalDim.getSelectedMemberCount().intValue() == 0)
              && (originalDim.getPersonalVariableCount().intValue() == 0))
          {
              // ensure that dimension has At least a top member
            mDataSource.setMemberSelection(originalDim,originalDim.getMemberTop(),new Integer(0));
          }
        }
        dlg.dispose();
      }
    }
    revalidate();
  }

  // adjusts the enabled states of the RestrictData and TopBottom actions (server type 1 only)
  private void updateActionStates()
  {
    boolean canOpen = false;

    if((columnsList.getModel().getSize() > 0) && rowsList.getModel().getSize() > 0)
      canOpen = true;

    if(mDataSource.getServerSession().getServerType().intValue() == 1)
    {
      mRestrictAction.setEnabled(canOpen);
      mTopBottomAction.setEnabled(canOpen);
    }
  }

  /**
   * Turning POV mode off does not re-enable the Options button; only a true value changes it.
   */
  public void setPOVMode(boolean b)
  {
    mPOVMode = b;

    if(mPOVMode)
      btnOptions.setEnabled(false);
  }

  /**
   * The image is drawn before super.paintComponent. The panel is non-opaque, so super does not
   * fill the background over the image.
   */
  public void paintComponent(Graphics g)
  {
    if(backgroundImage != null)
      g.drawImage(backgroundImage, 0, 0, (int)this.getSize().getWidth(), (int)this.getSize().getHeight(), this);
    
    super.paintComponent(g);
  }

  // MEMBER CLASS DEFINITIONS

  // the cellrenderer for the lists in the dialog
  // uses the dimension selection to provide object specific text and icons
  class DimensionCellRenderer extends JLabel implements ListCellRenderer
  {
    public DimensionCellRenderer()
    {
      // JLabel is non-opaque by default; without this, the selection background set below would
      // not be painted.
      setOpaque( true );
    }

    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
    {
      if( isSelected )
      {
        setBackground( list.getSelectionBackground() );
        setForeground( list.getSelectionForeground() );
      }
      else
      {
        setBackground( list.getBackground() );
        setForeground( list.getForeground() );
      }

      HYABaseNode node = (HYABaseNode)value;
      DimensionSelection dim = (DimensionSelection)node.getUserObject();

      node.setDisplayText(dim.getDisplayText());
      setText( node.toString() );
      setToolTipText(node.getToolTip());
      if (dim.isAttributeDim())
      {
        if (dim.getSelectedMemberCount().intValue() == 0 && dim.getPersonalVariableCount().intValue() == 0)
          setIcon(LocalizedResources.instance.getIcon("NAV_ATTR"));
        else
          setIcon(LocalizedResources.instance.getIcon("NAV_GOODATTR"));
      }
      else if (dim.isSubstitutionDim())
      {
        if (dim.getSelectedMemberCount().intValue() == 0 && dim.getPersonalVariableCount().intValue() == 0)
          setIcon(LocalizedResources.instance.getIcon("NAV_ATTRCALC"));
        else
          setIcon(LocalizedResources.instance.getIcon("NAV_GOODATTRCALC"));
      }
      else if (dim.getSelectedMemberCount().intValue() == 0 && dim.getPersonalVariableCount().intValue() == 0)
      {
          setIcon(LocalizedResources.instance.getIcon("NAV_CUBE"));
      }
      else
      {
        setIcon(LocalizedResources.instance.getIcon("NAV_GOODCUBE"));
      }

      return this;
    }
  }

  /**
   * Resets all Dimensions on the Cube.
   */
  class ResetAllAction extends AbstractAction
  {
    public ResetAllAction(DimensionPanel dimensionPanel)
    {
      super(ResourceBundleLoader.getBundle(ResourceBundleLoader.cubeNavPanelBundle).getString("Reset_AllText"));
    }

    public void actionPerformed(ActionEvent evt)
    {
      List selDims = mDataSource.getMemberSelection().getAllDimensions();
      Iterator i = selDims.iterator();
      int curPos = 0;
      DimensionSelection dim = null;
      do
      {
        if(!i.hasNext())
          break;
        dim = (DimensionSelection)i.next();
        List members = dim.getSelectedMembers();
        for(int j = 0; j < members.size(); j++)
        {
          ((Member)members.get(j)).setSelMode(new Integer(0));
          ((Member)members.get(j)).setSelModeInfo("");
        }
        dim.clearSelectedMembers();
        dim.clearPersonalVariables();
        dim.setAxis(new Integer(4));
        dim.setPosition(new Integer(curPos++));
      } while(true);
      // Reloading is needed because the lists hold nodes built from the old axes.
      loadAllLists();
    }
  }

  /**
   * Options Action shows the options popup for this panel
   */
  class OptionsAction extends AbstractAction
  {
    public OptionsAction(DimensionPanel dimensionPanel)
    {
      super(ResourceBundleLoader.getBundle(ResourceBundleLoader.cubeNavPanelBundle).getString("OptionsText"),
          LocalizedResources.instance.getIcon("CMD_DOWN"));
    }

    public void actionPerformed(ActionEvent evt)
    {
      updateActionStates();
      rowsList.updateSelection();
      columnsList.updateSelection();
      pagesList.updateSelection();
      filtersList.updateSelection();

      updateSortMenuSelection();

      // show the menu
      mOptionsMenu.show((Component)evt.getSource(), 0, ((Component)evt.getSource()).getHeight());
    }
  }
}
