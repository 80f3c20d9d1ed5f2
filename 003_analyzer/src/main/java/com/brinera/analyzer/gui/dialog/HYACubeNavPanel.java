/*
 * Lays out an OLAP data source's dimension selections in four drag-and-drop lists (rows, columns,
 * pages, filters) inside a dialog panel, and opens a dimension browser when a list entry is
 * double-clicked. setContent must run after construction: it stores the data source, snapshots its
 * dimension set and label mode, fills each list from the dimensions on one axis, and builds the
 * Options menu according to the connection type. onOK checks that rows and columns are both filled
 * (except in POV mode), then calls applyChanges on every list. onCancel puts the snapshot back.
 * The nested actions and the renderer hold a reference to the panel and reach into its lists and
 * data source.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYADNDDimList;
import com.brinera.analyzer.gui.actions.HYABooleanOLAPAction;
import com.brinera.analyzer.gui.actions.HYAHFMOrgByPeriodAction;
import com.brinera.analyzer.gui.actions.HYARestrictAction;
import com.brinera.analyzer.gui.actions.HYATopBottomAction;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class HYACubeNavPanel extends HYAAbstractDlgPanel implements IHYAOLAPTypes {
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResCubeNavPanel");
  private ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

  /**
   * When true, onOK skips the row and column checks and the Options button stays disabled.
   */
  protected boolean mPOVMode = false;

  /**
   * XML snapshot of the dimension set, taken in setContent and replayed by onCancel so that Cancel
   * undoes any rearranging.
   */
  IHYAXMLNodeGen mPreservedDimSetNode = null;
  protected HYACSDataSource mDataSource = null;
  protected HYABaseNode mTargetNode = null;
  /**
   * Label mode captured in setContent and restored by onCancel; it stays 1 if setContent never
   * sees a data source.
   */
  protected int mPreservedLabelModeAlias = 1;

  JPanel jPanel1 = new JPanel();
  /**
   * Background image loaded in jbInit and stretched over the whole panel in paintComponent.
   */
  Image bImage;
  JLabel filtersLbl = new JLabel();
  JLabel columnLbl = new JLabel();
  JLabel rowsLbl = new JLabel();
  JLabel pagesLbl = new JLabel();
  HYADNDDimList columnsList = new HYADNDDimList();
  HYADNDDimList pagesList = new HYADNDDimList();
  HYADNDDimList rowsList = new HYADNDDimList();
  HYADNDDimList filtersList = new HYADNDDimList();
  JScrollPane pagesScroller = new JScrollPane();
  JScrollPane columnsScroller = new JScrollPane();
  JScrollPane rowsScroller = new JScrollPane();
  JScrollPane filtersScroller = new JScrollPane();
  JButton btnRemove = new JButton(res.getString("btnRemoveText"));
  JButton btnOptions = new JButton(res.getString("OptionsBtnText"));
  /**
   * Filled by buildOptionsMenu and popped up under the Options button by OptionsAction.
   */
  JPopupMenu mOptionsMenu = new HYAPopupMenu();

  /**
   * These two are created only in the first branch of buildOptionsMenu, which is also the only
   * connection type for which setMenuState touches them.
   */
  HYARestrictAction mRestrictAction;
  HYATopBottomAction mTopBottomAction;
  HYAHFMOrgByPeriodAction mHFMOrgByPeriodAction;
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Layout comes first and list models second. An exception is only logged, so the panel can end
   * up partly built.
   */
  public HYACubeNavPanel() {
    try {
      jbInit();
      myInit();
    }
    catch(Exception e) {
      HYAUtil.logException(e);
    }
  }

  /**
   * setContent runs after this(), so the lists and their models already exist when they are
   * filled.
   */
  public HYACubeNavPanel(Object dataValue) {
    this();
    setContent(dataValue);
  }

  private void jbInit() throws Exception {
    this.setSize(400,500);
    this.setLayout(gridBagLayout3);
    this.setOpaque(false);

    filtersScroller.setMaximumSize(new Dimension(60, 400));
    filtersScroller.setPreferredSize(new Dimension(60, 400));
    pagesScroller.setPreferredSize(new Dimension(400, 60));
    jPanel1.setMaximumSize(new Dimension(600, 400));
    jPanel1.setMinimumSize(new Dimension(600, 400));
    jPanel1.setPreferredSize(new Dimension(600, 400));
    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setOpaque(false);
    filtersLbl.setText(res.getString("FiltersLblText"));
    columnLbl.setText(res.getString("ColumnsLblText"));
    rowsLbl.setText(res.getString("RowsLblText"));
    pagesLbl.setText(res.getString("PagesLblText"));
    // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so each list holds at most one selected
    // dimension.
    columnsList.setSelectionMode(0);
    filtersList.setSelectionMode(0);
    rowsList.setSelectionMode(0);
    pagesList.setSelectionMode(0);

		JFrame frame = new JFrame();
		bImage =
				HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/bg_cubenav.gif")
						.getImage();
    btnOptions.setText(res.getString("OptionsBtnText"));

		frame.getContentPane().add(this);
		frame.setIconImage(bImage);
		frame.setResizable(false);

    // All four lists send clicks to the same handler, which casts the event source back to
    // HYADNDDimList.
    columnsList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        list_mouseClicked(e);
      }
    });

    rowsList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        list_mouseClicked(e);
      }
    });

    pagesList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        list_mouseClicked(e);
      }
    });

    filtersList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        list_mouseClicked(e);
      }
    });
    btnRemove.setAction(new RemoveAction(this));
    btnOptions.setAction(new OptionsAction(this));
    btnOptions.setHorizontalTextPosition(SwingConstants.LEFT);

    // On the grid, filters fill the left column (rows 1 to 4), with Options and Remove under it in
    // row 5. Pages span the top (columns 2 to 4). Rows sit at column 2 from row 4, and columns sit
    // at column 3 from row 3, with weights 0.67 against 0.33 for the rows label.
    this.add(jPanel1,
        new GridBagConstraints(
            0,0,1,2,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

    jPanel1.add(filtersLbl,
        new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0));
    jPanel1.add(filtersScroller,
        new GridBagConstraints(0,1,2,4,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,5,3,0),0,0));
    jPanel1.add(btnOptions,
	    new GridBagConstraints(
			    0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 5, 0, 0), 0, 0));
    jPanel1.add(btnRemove,
	    new GridBagConstraints(
			    1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 1, 0, 0), 0, 0));
    jPanel1.add(pagesLbl,
        new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0));

    jPanel1.add(pagesScroller,
        new GridBagConstraints(2,1,3,1,1.0,0.3,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,5,0,0),0,0));

    jPanel1.add(columnLbl,
        new GridBagConstraints(3,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

    jPanel1.add(columnsScroller,
        new GridBagConstraints(3,3,2,1,0.67,0.3,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));

    jPanel1.add(rowsLbl,
        new GridBagConstraints(2,3,1,1,0.33,0.0,GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0));

    jPanel1.add(rowsScroller,
        new GridBagConstraints(2,4,1,1,0.0,0.3,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,5,3,0),0,0));

    rowsScroller.getViewport().add(rowsList,null);
    columnsScroller.getViewport().add(columnsList,null);
    pagesScroller.getViewport().add(pagesList,null);
    filtersScroller.getViewport().add(filtersList,null);
  }

  /**
   * Models must be installed before setContent, since addDimsToList adds elements to these lists.
   * Each list gets its own renderer instance bound to this panel.
   */
  public void myInit() {
    rowsList.setModel(new DefaultListModel<Object>());
    columnsList.setModel(new DefaultListModel<Object>());
    pagesList.setModel(new DefaultListModel<Object>());
    filtersList.setModel(new DefaultListModel<Object>());

    rowsList.setCellRenderer(new MyCellRenderer(this));
    columnsList.setCellRenderer(new MyCellRenderer(this));
    pagesList.setCellRenderer(new MyCellRenderer(this));
    filtersList.setCellRenderer(new MyCellRenderer(this));
  }

  /**
   * Chooses the menu contents from the connection type. Any case that adds no items disables both
   * the menu and the Options button.
   */
  private void buildOptionsMenu() {
    if(mDataSource != null && mDataSource.getConnection().getType().intValue() == 1) {
      mTopBottomAction = new HYATopBottomAction(mDataSource, false);
      mRestrictAction = new HYARestrictAction(mDataSource, false);
      JMenu mSupressMenu = new JMenu(analyzerRes.getString("MENU_SUPRESS_LABEL"));

      HYABooleanOLAPAction mSupressMissingRowsAction = new HYABooleanOLAPAction(
          "ACTION_SUPRESSMISSINGROWS", mDataSource,
          this, "SuppressMissing",
          "false", false);
      JCheckBoxMenuItem mMenuSupressMissingRows = new JCheckBoxMenuItem();
      mMenuSupressMissingRows.setAction(mSupressMissingRowsAction);
      mSupressMenu.add(mMenuSupressMissingRows);

      HYABooleanOLAPAction mSupressSharedMembersAction = new HYABooleanOLAPAction(
          "ACTION_SUPRESSSHAREDMEMBERS", mDataSource,
          this, "SuppressSharedMbrs",
          "true", false);
      JCheckBoxMenuItem mMenuSupressSharedMembers = new JCheckBoxMenuItem(
          mSupressSharedMembersAction);
      mSupressMenu.add(mMenuSupressSharedMembers);

      HYABooleanOLAPAction mSupressZeroRowsAction = new HYABooleanOLAPAction(
          "ACTION_SUPRESSZEROROWS", mDataSource,
          this, "SuppressZero",
          "false", false);
      JCheckBoxMenuItem mMenuSupressZeroRows = new JCheckBoxMenuItem();
      mMenuSupressZeroRows.setAction(mSupressZeroRowsAction);
      mSupressMenu.add(mMenuSupressZeroRows);
      // The check marks start from the current OLAP state properties, using the same property
      // names and default strings that were passed to each action.
      mMenuSupressMissingRows.setSelected(( (HYAOLAPPropertiedObject)mDataSource.getOLAPState()).
                                          getPropertyAsBoolean("SuppressMissing", "false"));
      mMenuSupressSharedMembers.setSelected( ( (HYAOLAPPropertiedObject)mDataSource.getOLAPState()).
                                            getPropertyAsBoolean("SuppressSharedMbrs", "true"));
      mMenuSupressZeroRows.setSelected( ( (HYAOLAPPropertiedObject)mDataSource.getOLAPState()).
                                       getPropertyAsBoolean("SuppressZero", "false"));
      JCheckBoxMenuItem mMenuUsePOV = new JCheckBoxMenuItem(res.getString("Use_POV"),
                                                            mDataSource.getUsePOV());
      // Toggling this item writes straight to the data source, not through an OLAP action.
      mMenuUsePOV.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          mDataSource.setUsePOV(((JCheckBoxMenuItem) e.getSource()).isSelected());
        }
      });
      mOptionsMenu.add(mMenuUsePOV);
      mOptionsMenu.add(mTopBottomAction);
      mOptionsMenu.add(mRestrictAction);
      mOptionsMenu.add(mSupressMenu);
    }
    else if(mDataSource != null && mDataSource.getConnection().getType().intValue() == 3) {
      try {
        if (mDataSource.isOrgByPeriodEnabled(this)) {
          mHFMOrgByPeriodAction = new HYAHFMOrgByPeriodAction(this, mDataSource);
          mOptionsMenu.add(mHFMOrgByPeriodAction);
        }
        else {
          mOptionsMenu.setEnabled(false);
          btnOptions.setEnabled(false);
        }
      }
      catch (Exception ex) {
        HYAUtil.logException(ex);
        mOptionsMenu.setEnabled(false);
        btnOptions.setEnabled(false);
      }
    }
    else {
      // Reached when there is no data source or the connection is of any other type.
      mOptionsMenu.setEnabled(false);
      btnOptions.setEnabled(false);
    }
  }

  /**
   * Rebuilds one list from scratch. The list is cleared, bound to the data source and the axis,
   * told to use the dimension browser, and given one node per dimension selection on that axis, in
   * the order the dimension set returns them. The node label uses the alias form of the display
   * name whenever the label mode is not 0. A non-null data source is required.
   */
  private void addDimsToList(HYADNDDimList dimList, int dimAxis) {
    dimList.removeAllElements();
    dimList.setDataSource(mDataSource);
    dimList.setDimAxis(dimAxis);
    dimList.setWantsDimBrowser(true);
    List dims = mDataSource.getDimensionSet().getDimSelectionsOnAxis(dimAxis);
    Iterator dimIterator = dims.iterator();
    while(dimIterator.hasNext()) {
      HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)dimIterator.next();
      HYABaseNode child = new HYABaseNode(dimSel, HYAOLAPSupport.getDisplayName((mDataSource.getLabelMode() != 0), dimSel),
                                          6);
      dimList.addElement(child, -1);
    }
  }

  /**
   * Sets which axis number feeds which list: 2 is rows, 1 is columns, 4 is filters and 3 is pages.
   * RemoveAction relies on axis 4 being the filter list.
   */
  private void setupDimensions() {
    addDimsToList(rowsList, 2);
    addDimsToList(columnsList, 1);
    addDimsToList(filtersList, 4);
    addDimsToList(pagesList, 3);
  }


  public Object getContent() {
    return mDataSource;
  }

  /**
   * The snapshot is taken before the lists are rebuilt, so onCancel can return to the state in
   * effect when the dialog opened.
   */
  public void setContent(Object dataValue) {
    mDataSource = (HYACSDataSource)dataValue;
    if(mDataSource != null) {
      mPreservedDimSetNode = mDataSource.getOLAPState().getDimSet().objectToXMLNode(null);
      mPreservedLabelModeAlias = mDataSource.getLabelMode();
    }
    setupDimensions();
    buildOptionsMenu();
    // Checked after buildOptionsMenu, so POV mode leaves Options disabled whichever branch ran.
    if(mPOVMode) {
      btnOptions.setEnabled(false);
    }
  }

  /**
   * Returns false after showing an error, and true once every list has applied its edits. For
   * example, 0 rows and 0 columns gives SpecifyBothMsg, and 0 rows with 2 columns gives
   * SpecifyRowsMsg.
   */
  public boolean onOK() {
    if(!mPOVMode) {
      if((columnsList.getModel().getSize() < 1) && (rowsList.getModel().getSize() < 1)) {
        HYADialogFactory.showErrorDialog(null, this,
                                         res.getString("SpecifyBothMsg"),
                                         res.getString("ErrorDialog_Title"));
        return false;
      }
      if(rowsList.getModel().getSize() < 1) {
        HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyRowsMsg"),
            res.getString("ErrorDialog_Title"));
        return false;
      }
      if(columnsList.getModel().getSize() < 1) {
        HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyColumnsMsg"),
            res.getString("ErrorDialog_Title"));
        return false;
      }
    }
    // Edits are pushed only after validation passes. In POV mode they are pushed with no check at
    // all.
    rowsList.applyChanges();
    columnsList.applyChanges();
    pagesList.applyChanges();
    filtersList.applyChanges();
    mOptionsMenu.setVisible(false);
    return true;
  }


  /**
   * Restores the dimension set only if a snapshot was taken. The label mode is always reset, which
   * dereferences mDataSource.
   */
  public void onCancel() {
    if(mPreservedDimSetNode != null) {
      mDataSource.getDimensionSet().objectFromXML(mPreservedDimSetNode);
    }
    mDataSource.setLabelMode(mPreservedLabelModeAlias);
    mOptionsMenu.setVisible(false);
  }

  /**
   * Clears the selection in every list except the clicked one, so at most one dimension is
   * selected across the panel.
   */
  void list_mouseClicked(MouseEvent e) {
    HYADNDDimList targetList = (HYADNDDimList)e.getSource();
    if (!targetList.equals(filtersList)) {
      filtersList.clearSelection();
    }
    if (!targetList.equals(rowsList)) {
      rowsList.clearSelection();
    }
    if (!targetList.equals(columnsList)) {
      columnsList.clearSelection();
    }
    if (!targetList.equals(pagesList)) {
      pagesList.clearSelection();
    }
    // Only a double-click opens the browser. isMetaDown is true for the right mouse button in AWT,
    // so right double-clicks are ignored.
    if(e.getClickCount() == 2 && !e.isMetaDown()) {
      int hitIndex = targetList.locationToIndex(new Point(e.getX(), e.getY()));
      targetList.setSelectedIndex(hitIndex);
      mTargetNode = (HYABaseNode)targetList.getSelectedValue();
      HYAGenericAppDialog myDlg = HYADialogFactory.MakeDimBrowser(null,mTargetNode,mDataSource);
      myDlg.show();
      if(myDlg.wasSuccessful()) {
        HYAOLAPDimSelection dim = (HYAOLAPDimSelection)mTargetNode.getUserObject();
        // After a successful browse, a non-filter dimension that still has no members and no PVs
        // gets its default member added, so row, column and page axes never come back empty.
        if(!targetList.equals(filtersList) && dim.getMemberCount().intValue() == 0 && dim.getPVCount().intValue() == 0) {
          mDataSource.addSelectedMember(dim, dim.getDefaultMember(), new Integer(0));
        }
      }
      myDlg.dispose();
    }
    // Revalidation lets the lists resize after the browser changed their contents.
    this.revalidate();
  }

  /**
   * Restrict and top/bottom are enabled only when both columns and rows hold at least one
   * dimension.
   */
  private void setMenuState() {
    boolean hasColumnDims = columnsList.getModel().getSize() > 0 && rowsList.getModel().getSize() > 0;
    if(mDataSource.getConnection().getType().intValue() == 1) {
      mRestrictAction.setEnabled(hasColumnDims);
      mTopBottomAction.setEnabled(hasColumnDims);
    }
  }

  public void setPOVMode(boolean value) {
    mPOVMode = value;
    if(mPOVMode)
      btnOptions.setEnabled(false);
  }

  /**
   * Shows the options popup with a down-arrow icon and the text from the OptionsText resource.
   */
  static class OptionsAction extends AbstractAction {
	  private final HYACubeNavPanel panel;

	  public OptionsAction(HYACubeNavPanel panel) {
      super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResCubeNavPanel").getString("OptionsText"),
          AnalyzerResource.res.getIcon("CMD_DOWN"));
      this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
      // Enabled states are refreshed, and all four lists apply their edits, so the menu actions
      // act on the layout now shown. The popup then opens just below the button, at a y offset
      // equal to the button's height.
      panel.setMenuState();
      panel.rowsList.applyChanges();
      panel.columnsList.applyChanges();
      panel.pagesList.applyChanges();
      panel.filtersList.applyChanges();
      panel.mOptionsMenu.show((Component) e.getSource(), 0, ((Component) e.getSource()).getHeight());
    }
  } // end OptionsAction class

  /**
   * Resets the whole layout: every member's selection mode and info are cleared, member and PV
   * lists are emptied, and every dimension moves to axis 4.
   */
  static class RemoveAction extends AbstractAction {
	  private final HYACubeNavPanel panel;

	  public RemoveAction(HYACubeNavPanel panel) {
      super(HYAResourceFactory.getBundle(
          "com.brinera.analyzer.gui.dialog.HYAResCubeNavPanel").getString(
					"Reset_AllText"));
      this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
      int i = 0;
      List dimList = panel.mDataSource.getDimensionSet().getDimSelections();
      Iterator dimIterator = dimList.iterator();

      // Clear every dimension's selections and move it to the filter axis
      while(dimIterator.hasNext()) {
        HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)dimIterator.next();
        List currentMemList = dimSel.getMembers();
        for(int idx = 0; idx < currentMemList.size(); idx++) {
          ((HYAOLAPMember)currentMemList.get(idx)).setSelMode(new Integer(0));
          ((HYAOLAPMember)currentMemList.get(idx)).setSelModeInfo("");
        }
        dimSel.clearMembers();
        dimSel.clearPVList();
        dimSel.setAxis(new Integer(4));
        // Positions are numbered 0, 1, 2 and so on in the order the dimension set returns the
        // dimensions. Three dimensions end up at filter positions 0, 1 and 2.
        dimSel.setPos(new Integer(i++));
      }
      // The lists are rebuilt from the changed dimension set, so all entries reappear under
      // filters.
      panel.setupDimensions();
    }
  } //end RemoveAction class

  /**
   * One JLabel is reconfigured for each cell. setOpaque(true) lets the selection and list
   * background colours show.
   */
  static class MyCellRenderer extends JLabel implements ListCellRenderer {
	  private final HYACubeNavPanel panel;

	  public MyCellRenderer(HYACubeNavPanel panel) {
      this.panel = panel;
      setOpaque(true);
    }

    public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus) {

      if(isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      }
      else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }

      HYABaseNode dimNode = (HYABaseNode)value;
      HYAOLAPDimSelection dim = (HYAOLAPDimSelection)dimNode.getUserObject();

      // The label is recomputed on every paint, so a label-mode change shows without rebuilding
      // the list nodes.
      dimNode.setLabel(HYAOLAPSupport.getDisplayName((panel.mDataSource.getLabelMode() != 0), dim));
      String s = dimNode.toString();
      setText(s);
      setToolTipText(dimNode.getToolTip());

      // The icon family depends on whether the dimension is an attribute, a calculated attribute
      // or neither. Within each family, the GOOD variant marks a dimension with at least one
      // member or PV.
      if(dim.dimTypeAttr()) {
        if(dim.getMemberCount().intValue() == 0 && dim.getPVCount().intValue() == 0)
          setIcon(AnalyzerResource.res.getIcon("NAV_ATTR"));
        else
          setIcon(AnalyzerResource.res.getIcon("NAV_GOODATTR"));
      }
      else if(dim.dimTypeAttrCalc()) {
        if(dim.getMemberCount().intValue() == 0 && dim.getPVCount().intValue() == 0)
          setIcon(AnalyzerResource.res.getIcon("NAV_ATTRCALC"));
        else
          setIcon(AnalyzerResource.res.getIcon("NAV_GOODATTRCALC"));
      }
      else {
        if(dim.getMemberCount().intValue() == 0 && dim.getPVCount().intValue() == 0)
          setIcon(AnalyzerResource.res.getIcon("NAV_CUBE"));
        else
          setIcon(AnalyzerResource.res.getIcon("NAV_GOODCUBE"));
      }
      return this;
    }
  } // end MyCellRenderer class
  
  /**
   * The image is drawn scaled to the current panel size before super.paintComponent. Because the
   * panel is non-opaque, super does not fill the background over the image.
   */
  public void paintComponent(Graphics g) {
		if (bImage != null) {
			g.drawImage(bImage, 0, 0, (int) getSize().getWidth(), (int) getSize().getHeight(), this);
		}
		super.paintComponent(g);
	}
}
