/*
 * Builds a panel that lets a user arrange a data source's dimension selections across four
 * drag-and-drop lists (rows, columns, pages and filters) and set display options from a pop-up
 * menu. setContent records the data source and snapshots its dimension set as an XML node and its
 * label mode. It then fills each list from the dimensions on one axis and builds the options menu,
 * whose entries depend on the connection type. Double-clicking a dimension opens a dimension
 * browser, and onOK pushes every list's edits back through applyChanges once rows and columns are
 * both non-empty. onCancel reloads the snapshot, and a per-list cell renderer picks each
 * dimension's icon from its type and whether it has any members or personal variables.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYADNDDimList;
import com.brinera.analyzer.gui.actions.HYABooleanOLAPAction;
import com.brinera.analyzer.gui.actions.HYAHFMOrgByPeriodAction;
import com.brinera.analyzer.gui.actions.HYALabelModeAction;
import com.brinera.analyzer.gui.actions.HYARestrictAction;
import com.brinera.analyzer.gui.actions.HYATopBottomAction;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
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

/*
 * Cube Navigator panel
 */
public class HYACubeNavPanel extends HYAAbstractDlgPanel implements IHYAOLAPTypes {
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResCubeNavPanel");
  private ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
  /**
   * When true, onOK skips the row and column check and the Options button is disabled, both in
   * setContent and in setPOVMode.
   */
  protected boolean mPOVMode = false;    //POV Mode?

  /**
   * Snapshot of the dimension set taken in setContent before any edits; onCancel loads it back
   * with objectFromXML. It stays null when setContent was given null.
   */
  IHYAXMLNodeGen  mPreservedDimSetNode = null;
  protected HYACSDataSource  mDataSource = null;
  /**
   * Handed to every list in addDimsToList and to each dimension browser; the two-argument
   * constructor sets it before setContent so the lists built there receive it.
   */
  protected List             mPersonalVars = null;
  /**
   * Node last double-clicked; its user object is the HYAOLAPDimSelection that the browser edits.
   */
  protected HYABaseNode      mTargetNode = null;
  /**
   * Label mode at setContent time, restored by onCancel because the label mode menu actions change
   * the data source as soon as they are picked.
   */
  protected int mPreservedLabelMode;

  JPanel jPanel1 = new JPanel();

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
   * Filled by buildOptionsMenu and shown below the Options button by OptionsAction; onOK and
   * onCancel hide it.
   */
  JPopupMenu mOptionsMenu = new HYAPopupMenu();
  /**
   * These two actions are created only for connection type 1 in buildOptionsMenu, and setMenuState
   * touches them only for that type.
   */
  HYARestrictAction  mRestrictAction;
  HYATopBottomAction   mTopBottomAction;
  HYAHFMOrgByPeriodAction  mHFMOrgByPeriodAction;
  GridBagLayout gridBagLayout3 = new GridBagLayout();

  /**
   * Loaded in jbInit and painted stretched over the whole panel by paintComponent.
   */
  Image bImage;
  GridBagLayout gridBagLayout1 = new GridBagLayout();


  /**
   * Lays out the components and wires listeners, then installs the list models and renderers; any
   * exception is logged and not rethrown, so the panel may be left partly built.
   */
  protected HYACubeNavPanel() {
    try {
      jbInit();
      myInit();
    }
    catch(Exception e) {
      HYAUtil.logException(e); 
    }
  }

  /**
   * Personal variables are stored before setContent so the lists built from the data source get
   * them.
   */
  public HYACubeNavPanel(HYACSDataSource ds, List v) {
    this();
    mPersonalVars = v;
    setContent(ds);
  }

  //Component initialization
  private void jbInit() throws Exception  {
    // Sizes are fixed: the filters column is 60 wide by 400 high, the pages strip 400 by 60, and
    // the inner panel is held at 600 by 400.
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
    
    // Each list allows one selected item, and list_mouseClicked clears the other three, so at most
    // one dimension is selected across the panel.
    columnsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    filtersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    rowsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    pagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    JFrame exampleWindow = new JFrame();
    // The same image serves as the frame icon here and as the painted background in
    // paintComponent.
    bImage = HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/bg_cubenav.gif").getImage();
    btnOptions.setText(res.getString("OptionsBtnText"));
    exampleWindow.getContentPane().add(this);
    exampleWindow.setIconImage(bImage);
    exampleWindow.setResizable(false);

    // All four lists share list_mouseClicked, which tells them apart through the event source.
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

    // The Remove button takes its label from the Reset_AllText resource of RemoveAction, which
    // replaces the text set in its field initialiser.
    btnRemove.setAction(new RemoveAction(this));
    btnOptions.setAction(new OptionsAction(this));
    btnOptions.setHorizontalTextPosition(SwingConstants.LEFT);
    
    // Inside jPanel1, grid columns 0 and 1 hold the filters list with Options and Remove under it;
    // columns 2 to 4 hold the pages strip on top, the rows list below it in column 2 and the
    // columns list in columns 3 and 4.
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // -- start column two components ---------
    jPanel1.add(filtersLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    jPanel1.add(filtersScroller, new GridBagConstraints(0, 1, 2, 4, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 3, 0), 0, 0));

    jPanel1.add(btnOptions, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 5, 0, 0), 0, 0));
    jPanel1.add(btnRemove, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 1, 0, 0), 0, 0));

    // -- end column two components ---------

    jPanel1.add(pagesLbl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel1.add(pagesScroller, new GridBagConstraints(2, 1, 3, 1, 1.0, 0.3
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

    jPanel1.add(columnLbl, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(columnsScroller, new GridBagConstraints(3, 3, 2, 1, 0.67, 0.3
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(rowsLbl, new GridBagConstraints(2, 3, 1, 1, 0.33, 0.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel1.add(rowsScroller, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.3
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 3, 0), 0, 0));

    // Each list is set as its scroller's viewport view so long dimension lists scroll.
    rowsScroller.getViewport().add(rowsList, null);
    columnsScroller.getViewport().add(columnsList, null);
    pagesScroller.getViewport().add(pagesList, null);
    filtersScroller.getViewport().add(filtersList, null);
  }

  public void myInit() {
    // onOK and setMenuState count the dimensions in each list through these models' getSize.
    rowsList.setModel(new DefaultListModel());     //set the model for the list
    columnsList.setModel(new DefaultListModel());  //set the model for the list
    pagesList.setModel(new DefaultListModel());  //set the model for the list
    filtersList.setModel(new DefaultListModel());  //set the model for the list
    // Each list gets its own renderer instance, because the renderer is a JLabel whose text,
    // colours and icon are reset on every call.
    rowsList.setCellRenderer(new MyCellRenderer(this));
    columnsList.setCellRenderer(new MyCellRenderer(this));
    pagesList.setCellRenderer(new MyCellRenderer(this));
    filtersList.setCellRenderer(new MyCellRenderer(this));
  }


  /**
   * Disposes each list and then clears the fields, so no method that touches the lists can be used
   * on the panel afterwards.
   */
  public void dispose() {
    super.dispose();

    if(columnsList != null)
      columnsList.dipose();
    if(pagesList != null)
      pagesList.dipose();
    if(rowsList != null)
      rowsList.dipose();
    if(filtersList != null)
      filtersList.dipose();

    columnsList = null;
    pagesList = null;
    rowsList = null;  
    filtersList = null;
  }


  /**
   * Builds a Label Mode submenu of radio items in one ButtonGroup and, when a data source is
   * present, a Use POV check item and extra entries chosen by connection type; the radio item
   * matching the current label mode is selected at the end.
   */
  private void buildOptionsMenu() {
    JMenu jMenu1 = new JMenu(analyzerRes.getString("MENU_LABELMODEOPTIONS_LABEL"));

    JRadioButtonMenuItem rbMenuItem3 = null;

    // label mode 1: alias
    CNLabelModeAction  labelModeAliasActionOA = new CNLabelModeAction(this, "ACTION_LABELMODEALIAS",  mDataSource, this, 1);
    JRadioButtonMenuItem rbMenuItem2 = new JRadioButtonMenuItem(labelModeAliasActionOA);

    // label mode 0: id
    CNLabelModeAction  labelModeIDActionOA = new CNLabelModeAction(this, "ACTION_LABELMODEID", mDataSource, this, 0);
    JRadioButtonMenuItem rbMenuItem = new JRadioButtonMenuItem(labelModeIDActionOA);
    // The id item is listed first in the submenu even though the alias item is created first.
    jMenu1.add(rbMenuItem);
    jMenu1.add(rbMenuItem2);

    mOptionsMenu.add(jMenu1);

    ButtonGroup bg = new ButtonGroup();
    bg.add(rbMenuItem2);
    bg.add(rbMenuItem);

    if(mDataSource != null) {
      // The check box starts from the data source's current usePOV value and writes each toggle
      // straight back; onCancel does not restore this setting.
      JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem(res.getString("Use_POV"), mDataSource.getUsePOV());
      cbMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          mDataSource.setUsePOV(((JCheckBoxMenuItem)e.getSource()).isSelected());
        }
      });

      // connection type 1: Essbase
      if(mDataSource.getConnection().getType().intValue() == 1) {
        // Each check item below starts from the OLAP state property named in its action, with the
        // same default; for example, if SuppressSharedMbrs is unset its default "true" makes that
        // item start checked.
        mTopBottomAction = new HYATopBottomAction(mDataSource, false);
        mRestrictAction  = new HYARestrictAction(mDataSource, false);

        JMenu jmSuppress = new JMenu(analyzerRes.getString("MENU_SUPRESS_LABEL"));

        HYABooleanOLAPAction useGridAPIAction = new HYABooleanOLAPAction("ACTION_USEGRIDAPI", mDataSource, this, "UseGrid", "false", false);
        JCheckBoxMenuItem gridCBItem = new JCheckBoxMenuItem();
        gridCBItem.setAction(useGridAPIAction);
        gridCBItem.setSelected(mDataSource.getOLAPState().getUseGridAPI());
        jmSuppress.add(gridCBItem);

        HYABooleanOLAPAction supMissingRowsAction = new HYABooleanOLAPAction("ACTION_SUPRESSMISSINGROWS", mDataSource, this, "SuppressMissing", "false", false);
        JCheckBoxMenuItem sup2CBItem = new JCheckBoxMenuItem();
        sup2CBItem.setAction(supMissingRowsAction);
        sup2CBItem.setSelected(((HYAOLAPPropertiedObject)mDataSource.getOLAPState()) .getPropertyAsBoolean("SuppressMissing", "false"));
        jmSuppress.add(sup2CBItem);

        HYABooleanOLAPAction supSharedMbrsAction = new HYABooleanOLAPAction("ACTION_SUPRESSSHAREDMEMBERS", mDataSource, this, "SuppressSharedMbrs", "true", false);
        JCheckBoxMenuItem supSharedCBItem = new JCheckBoxMenuItem(supSharedMbrsAction);
        supSharedCBItem.setSelected(((HYAOLAPPropertiedObject)mDataSource.getOLAPState()) .getPropertyAsBoolean("SuppressSharedMbrs", "true"));
        jmSuppress.add(supSharedCBItem);

        HYABooleanOLAPAction supZeroRowsAction = new HYABooleanOLAPAction("ACTION_SUPRESSZEROROWS", mDataSource, this, "SuppressZero", "false", false);
        JCheckBoxMenuItem supZeroCBItem = new JCheckBoxMenuItem();
        supZeroCBItem.setAction(supZeroRowsAction);
        supZeroCBItem.setSelected(((HYAOLAPPropertiedObject)mDataSource.getOLAPState()) .getPropertyAsBoolean("SuppressZero", "false"));
        jmSuppress.add(supZeroCBItem);

        //add menu items
        mOptionsMenu.add(cbMenuItem);
        // Adding an Action makes the pop-up create a menu item for it. gridCBItem was first added
        // to jmSuppress; because a Swing component has only one parent, adding it here moves it to
        // the top level of the pop-up.
        mOptionsMenu.add(mTopBottomAction);
        mOptionsMenu.add(mRestrictAction);
        mOptionsMenu.add(gridCBItem);
        mOptionsMenu.add(jmSuppress);
      } else if (mDataSource.getConnection().getType().intValue() == 3) {   // connection type 3: HFM
        mOptionsMenu.add(cbMenuItem);

        // label mode 3: both
        CNLabelModeAction labelModeBothAction2 = new CNLabelModeAction(this, "ACTION_LABELMODEBOTH",  mDataSource, this, 3);
        // The "both" item is created only for connection type 3, so the switch below checks it for
        // null.
        rbMenuItem3 = new JRadioButtonMenuItem(labelModeBothAction2);
        jMenu1.add(rbMenuItem3);
        bg.add(rbMenuItem3);

        try {
          // If the check throws, the exception is logged and the menu is left without the
          // org-by-period entry.
          if(mDataSource.isOrgByPeriodEnabled(this)) {
            mHFMOrgByPeriodAction = new HYAHFMOrgByPeriodAction(this, mDataSource);
            mOptionsMenu.add(mHFMOrgByPeriodAction);
          }
        } catch (Exception e)  {
          HYAUtil.logException(e); 
        }
      }
    }

    // Mode 0 selects the id item and mode 3 the "both" item when it exists; any other value,
    // including 1, selects the alias item. For example, mode 3 on a type 1 connection selects
    // nothing, since no "both" item was built.
    switch(mDataSource.getLabelMode()) {
      case 0:
        rbMenuItem.setSelected(true);
        break;
      case 3:
        if(rbMenuItem3 != null)
          rbMenuItem3.setSelected(true);
        break;
      default:
        rbMenuItem2.setSelected(true);
        break;
    }
  }


  /**
   * Clears the list, binds it to the data source, personal variables and the given axis, then
   * appends one HYABaseNode per dimension selection on that axis, in the order
   * getDimSelectionsOnAxis returns them, with the display name as label and the constant 6.
   */
  private void addDimsToList(HYADNDDimList list, int axis) {
    list.removeAllElements();
    list.setDataSource(mDataSource);
    list.setPersonalVars(mPersonalVars);
    list.setDimAxis(axis);
    list.setWantsDimBrowser(true);
    HYAOLAPDimSelection ds;
    List dimList = mDataSource.getDimensionSet().getDimSelectionsOnAxis(axis);
    for(Iterator  it = dimList.iterator(); it.hasNext(); ) {
      ds = (HYAOLAPDimSelection)it.next();
      HYABaseNode tn = new HYABaseNode(ds, ds.getDisplayName(), 6);
      list.addElement(tn, -1);
    }
  }


  private void setupDimensions() {
    // Each list is bound to a fixed axis number: rows 2, columns 1, filters 4 and pages 3. Called
    // from setContent and again by RemoveAction to rebuild all four lists.
    addDimsToList(rowsList, 2);
    addDimsToList(columnsList, 1);
    addDimsToList(filtersList, 4);
    addDimsToList(pagesList, 3);
  }


  public Object getContent() {
    return mDataSource;
  }


  public void setContent(Object content) {
    // Aliases are resolved and the snapshot is taken before the lists and menu are built, so
    // onCancel restores the state from before any edit made through this panel.
    this.mDataSource = (HYACSDataSource)content;
    if(mDataSource != null) {
      mDataSource.resolveDimensionAliases(this);
      mPreservedDimSetNode = mDataSource.getOLAPState().getDimSet().objectToXMLNode(null);
      mPreservedLabelMode = mDataSource.getLabelMode();
    }
    setupDimensions();
    buildOptionsMenu();

      // Neither this nor setPOVMode ever re-enables the button, so leaving POV mode does not turn
      // Options back on.
      if(mPOVMode == true)
        btnOptions.setEnabled(false);
  }


  /**
   * Outside POV mode, both rows and columns need at least one dimension; for example, 0 rows and 0
   * columns shows SpecifyBothMsg and 2 rows with 0 columns shows SpecifyColumnsMsg, and either
   * returns false before any change is applied.
   */
  public boolean onOK()  {
    //ensure that we don't have too small dimension sets
    if(mPOVMode == false) {
      if(columnsList.getModel().getSize() < 1 && rowsList.getModel().getSize() < 1) {
        HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyBothMsg"), res.getString("ErrorDialog_Title"));
        return false;
      } else if(rowsList.getModel().getSize() < 1) {
        HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyRowsMsg"), res.getString("ErrorDialog_Title"));
        return false;
      } else if(columnsList.getModel().getSize() < 1) {
        HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyColumnsMsg"), res.getString("ErrorDialog_Title"));
        return false;
      }
    }

    // Edits in the lists are written back only after the checks pass; the pop-up is hidden only
    // when Component.isValid reports the panel's layout as valid.
    rowsList.applyChanges();
    columnsList.applyChanges();
    pagesList.applyChanges();
    filtersList.applyChanges();
    if(isValid() == true)
      mOptionsMenu.setVisible(false);

    return true;
  }

  
  /**
   * Only the dimension set and label mode are restored; the Use POV and suppress settings changed
   * through the menu keep their new values.
   */
  public void onCancel() {
    if(mPreservedDimSetNode != null)
      mDataSource.getDimensionSet().objectFromXML(mPreservedDimSetNode);
    mDataSource.setLabelMode(mPreservedLabelMode);

    mOptionsMenu.setVisible(false);
  }


  /**
   * The clicked list keeps its selection and the other three are cleared.
   */
  void list_mouseClicked(MouseEvent e) {
    HYADNDDimList tList = (HYADNDDimList)e.getSource();

    //only allow a single selection
    if(tList.equals(filtersList) == false)
      filtersList.clearSelection();
    if(tList.equals(rowsList) == false)
      rowsList.clearSelection();
    if(tList.equals(columnsList) == false)
      columnsList.clearSelection();
    if(tList.equals(pagesList) == false)
      pagesList.clearSelection();

    // Acts on a double click where isMetaDown is false, that is, not one made with the right mouse
    // button; locationToIndex picks the item nearest the pointer, and an empty list yields no
    // selected node, so no browser opens.
    if(e.getClickCount() == 2 && e.isMetaDown() == false) {
      //select the item under the double click in the clicked list
      tList.setSelectedIndex(tList.locationToIndex(new Point(e.getX(), e.getY())));

      mTargetNode = (HYABaseNode)tList.getSelectedValue();

      if(mTargetNode != null) {
        // The browser's result is read after show returns and it is disposed whether or not it
        // succeeded.
        HYAGenericAppDialog dbd = HYADialogFactory.MakeDimBrowser(null, mTargetNode, mDataSource, mPersonalVars); 
        dbd.show();
        if(dbd.wasSuccessful()  == true) {

          HYAOLAPDimSelection ds = (HYAOLAPDimSelection)mTargetNode.getUserObject();

          //if the dimension is not in the filters and ends up with no members
          // and no personal variables, select its default member

          if(tList.equals(filtersList) != true && ds.getMemberCount().intValue() == 0 && ds.getPVCount().intValue() == 0)
            mDataSource.addSelectedMember(ds, ds.getDefaultMember(), new Integer(msMEMBER));
        }
        dbd.dispose();
      }
    }

    // Revalidates so the lists redraw, which lets the renderer show updated names and icons after
    // browsing.
    revalidate();
  }


  /**
   * Restrict and TopBottom are enabled only when both the columns and rows lists hold at least one
   * dimension, and only for connection type 1, the one type where buildOptionsMenu creates them.
   */
  private void setMenuState() {
    boolean tmp = false;
    //sets the enabled state of the menu item
    if(columnsList.getModel().getSize() > 0 && rowsList.getModel().getSize() > 0)
      tmp = true;

    if(mDataSource.getConnection().getType().intValue() == 1) {
      mRestrictAction.setEnabled(tmp);
      mTopBottomAction.setEnabled(tmp);
    }
  }


  public void setPOVMode(boolean on) {
    mPOVMode = on;

    if(mPOVMode == true) 
      btnOptions.setEnabled(false);
  }


  /**
   * The background image is drawn first, stretched to the panel size; because the panel is not
   * opaque, super.paintComponent does not fill over it.
   */
  public void paintComponent(Graphics g) {
    if(bImage != null)
      g.drawImage(bImage, 0, 0, (int)this.getSize().getWidth(), (int)this.getSize().getHeight(), this);
    super.paintComponent(g);
  }


  /**
   * Resets every dimension to the filter axis with no members and no personal variables, then
   * rebuilds the lists.
   */
  static class RemoveAction extends AbstractAction	{
    private final HYACubeNavPanel owner;
    public RemoveAction(HYACubeNavPanel owner) {
      super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResCubeNavPanel").getString("Reset_AllText"));
      this.owner = owner;
    }

    //method used when the reset mi is clicked
    public void actionPerformed(ActionEvent e) {
      HYAOLAPDimSelection  tmpds;
      int pos = 0;
      // Positions are numbered in iteration order, so three dimensions end up at positions 0, 1
      // and 2 on the filter axis; the change is made on the data source directly, and onCancel can
      // undo it through the snapshot.
      List i = owner.mDataSource.getDimensionSet().getDimSelections();
      for(Iterator it = i.iterator(); it.hasNext(); ) {
        tmpds = (HYAOLAPDimSelection)it.next();
        //reset all the selections in tmpds to unselected
        List t = tmpds.getMembers();
        // Each member's selection mode is reset to msMEMBER with empty info before the members are
        // dropped.
        for(int j = 0; j < t.size(); ++j) {
          ((HYAOLAPMember)t.get(j)).setSelMode(new Integer(msMEMBER));
          ((HYAOLAPMember)t.get(j)).setSelModeInfo("");
        }
        tmpds.clearMembers();
        tmpds.clearPVList();
        tmpds.setAxis(new Integer(AXIS_FILTER));
        tmpds.setPos(new Integer(pos++));
      }
      owner.setupDimensions();      //refresh the lists
    }
  }


  /**
   * Runs the base label mode change and then repaints the panel, so the renderer re-reads display
   * names in the new mode.
   */
  static class CNLabelModeAction extends HYALabelModeAction {
    private final HYACubeNavPanel owner;
    public CNLabelModeAction(HYACubeNavPanel owner, String key, HYACSDataSource ds, IHYATransmitListener tl, int labelMode) {
      super(key, ds, tl, labelMode, false);
      this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
      super.actionPerformed(e);
      owner.repaint();
    }
  }
  //end CNLabelModeAction inner class


  static class OptionsAction extends AbstractAction {
    private final HYACubeNavPanel owner;

    public OptionsAction(HYACubeNavPanel owner)  {
      super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResCubeNavPanel").getString("OptionsText"), AnalyzerResource.res.getIcon("CMD_DOWN"));
      this.owner = owner;
    }

    /**
     * Menu state is computed from the current list sizes, and list edits are applied before the
     * menu opens so its options act on the current layout; the menu opens just below the button,
     * at y equal to the button's height.
     */
    public void actionPerformed(ActionEvent ae) {
      owner.setMenuState();
      owner.rowsList.applyChanges();
      owner.columnsList.applyChanges();
      owner.pagesList.applyChanges();
      owner.filtersList.applyChanges();
      owner.mOptionsMenu.show((Component)ae.getSource(), 0, ((Component)ae.getSource()).getHeight());
    }
  }


  /**
   * One renderer per list that reuses itself as the cell component, taking selection colours from
   * the list it draws.
   */
  static class MyCellRenderer extends JLabel implements ListCellRenderer {
    private final HYACubeNavPanel owner;
    public MyCellRenderer(HYACubeNavPanel owner) {
      this.owner = owner;
      setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      if (isSelected) {
          setBackground(list.getSelectionBackground());
          setForeground(list.getSelectionForeground());
      }
      else {
          setBackground(list.getBackground());
          setForeground(list.getForeground());
      }

      HYABaseNode nd = (HYABaseNode)value;
      HYAOLAPDimSelection ds = (HYAOLAPDimSelection)nd.getUserObject();

      // The label is refreshed from the display name on every render, so a label mode change shows
      // up on the next repaint.
      nd.setLabel(ds.getDisplayName());
      setText(nd.toString());
      setToolTipText(nd.getToolTip()); // use the base node's tool tip


      // Each type has a plain icon for a dimension with no members and no personal variables and a
      // GOOD icon otherwise; for example, an ordinary dimension with 0 members and 2 personal
      // variables gets NAV_GOODCUBE.
      if(ds.dimTypeAttr()) {
        if(ds.getMemberCount().intValue() == 0 && ds.getPVCount().intValue() == 0)         // attribute with no members and no pv
          setIcon(AnalyzerResource.res.getIcon("NAV_ATTR"));
        else // attribute with at least 1 member or 1 pv
          setIcon(AnalyzerResource.res.getIcon("NAV_GOODATTR"));
      }
      else if(ds.dimTypeAttrCalc()) {
        if(ds.getMemberCount().intValue() == 0 && ds.getPVCount().intValue() == 0)     // attribute calc dimension with no members and no pv
          setIcon(AnalyzerResource.res.getIcon("NAV_ATTRCALC"));
        else // attribute calc dimension with at least 1 member or 1 pv
          setIcon(AnalyzerResource.res.getIcon("NAV_GOODATTRCALC"));
      }
      else if(ds.getMemberCount().intValue() == 0 && ds.getPVCount().intValue() == 0)             // All other dimensions with no members and no pv
        setIcon(AnalyzerResource.res.getIcon("NAV_CUBE"));
      else // All other dimensions with at least 1 member or 1 pv
        setIcon(AnalyzerResource.res.getIcon("NAV_GOODCUBE"));

      return this;
    }
  }
}
