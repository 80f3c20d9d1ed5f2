/*
 * Shows personal variables in a Swing tree, grouped under the database connections they belong to:
 * each database node holds one node per variable, and each variable node holds a dimension node
 * whose children are the selected members. The constructor stores the connection list, session and
 * selection listener and wraps the variable list in a manager; then init builds a new model on
 * mRoot and buildTree fills it. setDBConnections swaps the connection list and rebuilds the same
 * way. setModifiedChild and objectInTreeChanged update or remove nodes in the live model, and
 * mDatabaseNodes mirrors the database nodes so getDBFromTree can look them up by id. A right-click
 * menu expands or collapses rows, and the transmit callbacks set and clear the busy cursor.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class HYAPVPanel extends JPanel implements IHYATransmitListener {

  /**
   * Supplies the labels for the two popup menu items built in showTreeMenu.
   */
  private ResourceBundle res =
    HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResPVPanel");

  protected JScrollPane mScroller = new JScrollPane();
  protected JTree mInfoTree = null;
  protected DefaultTreeModel mModel = null;
  /**
   * The same root object is reused across rebuilds; init empties its children instead of replacing
   * it, and it is never shown because the tree hides its root.
   */
  protected HYABaseNode mRoot = new HYABaseNode("ROOT", "Root", 0);
  protected HYACSUserSession mUserSession;
  protected List mPVList; // HYAPersonalVars
  /**
   * Holds only the type-8 database nodes made by buildDBNode; it is cleared on rebuild and pruned
   * by removeNode so getDBFromTree never finds a node that is no longer in the model.
   */
  protected List mDatabaseNodes; // HYABaseNodes
  /**
   * Built once in the constructor, so buildTree always groups the variables this manager was
   * given.
   */
  protected HYAPersonalVarManager mPVMgr;
  protected String mParserClass;
  /**
   * buildTree iterates this list, so it must be set before init runs.
   */
  protected List mConnectList = null;
  protected TreeSelectionListener mListener = null;

  public HYAPVPanel() {
  }

  public HYAPVPanel(HYACSUserSession u_session, List connnect_list, List pv_list, TreeSelectionListener listener) {
    this();
    mConnectList = connnect_list;
    mUserSession = u_session;
    mListener = listener;

    mParserClass = ((HYACSBaseSession) mUserSession).getCSCache().getClassFactory().getXMLClassName();
    mPVMgr = new HYAPersonalVarManager(pv_list);

    mDatabaseNodes = new LinkedList();

    // The fields above must be set first, because buildTree reads mConnectList, mPVMgr and
    // mDatabaseNodes.
    init(pv_list, listener);
    // Runs after the tree exists so that each database row can be opened and its variables become
    // visible.
    expandToPersonalVars();

  }

  public void init(List pv_list, TreeSelectionListener listener) {
    this.setLayout(new BorderLayout());
    mPVList = pv_list;
    // On the first call there is no tree yet; on later calls the old tree, its scroller content
    // and the database index are discarded before the new tree is built.
    if (mInfoTree != null) {
      mRoot.removeAllChildren();
      mDatabaseNodes.clear();
      mScroller.remove(mInfoTree);
      mModel = null;
      mInfoTree = null;
      remove(mScroller);
    }

    mModel = new DefaultTreeModel(mRoot);
    mInfoTree = new JTree(mModel);

    // Must run after mInfoTree is created, since buildPVTree expands paths and sets the selection
    // on it.
    buildTree();


    mInfoTree.putClientProperty("JTree.lineStyle", "Angled");
    mInfoTree.setRootVisible(false);

    MyTreeCellRenderer renderer = new MyTreeCellRenderer(this);
    mInfoTree.setCellRenderer(renderer);

    mInfoTree.setScrollsOnExpand(true);
    mInfoTree.setEditable(false);
    mInfoTree.addMouseListener(new MyMouseAdapter(this));

    // Added after buildTree, so the selections made while the tree is built are not reported to
    // this listener.
    mInfoTree.addTreeSelectionListener(listener);

    mScroller.setViewportView(mInfoTree);
    add(mScroller, BorderLayout.CENTER);
  }

  public HYABaseNode getSelectedNode() {
    return (HYABaseNode) mInfoTree.getLastSelectedPathComponent();
  }

  public void setSelectedNode(TreePath stp) {
    mInfoTree.setSelectionPath(stp);
  }

  /**
   * Returns null when nothing is selected or when the selection is a database, dimension or member
   * node.
   */
  public HYAPersonalVar getSelectedPV() {
    if ((getSelectedNode() != null) && (getSelectedNode().getUserObject() instanceof HYAPersonalVar))
      return (HYAPersonalVar) getSelectedNode().getUserObject();
    else
      return null;
  }

  public void removeNode(HYABaseNode node) {

    // Removing through the model fires the removal event to the tree; a database node must also
    // leave mDatabaseNodes.
    mModel.removeNodeFromParent(node);
    // node type 8 marks a database node
    if (node.getNodeType() == 8)
      mDatabaseNodes.remove(node);
  }

  public void objectInTreeChanged(HYAPersonalVar new_pv) {

    // Needs a current selection: DefaultTreeModel puts new_pv on the last node of that path and
    // fires a change for it.
    mModel.valueForPathChanged(mInfoTree.getSelectionModel().getSelectionPath(), new_pv);
  }

  /**
   * Finds the variable under the given database whose name matches ignoring case; if new_pv has no
   * database the node is removed, otherwise its object is replaced in place. Example: a database
   * holding only "Region" and a new_pv named "region" with a null database: the count is 1, so
   * both the variable node and the database node are removed.
   */
  public void setModifiedChild(String db_id, HYAPersonalVar new_pv) {
    HYABaseNode db_node = getDBFromTree(db_id);
    HYABaseNode child = null;

    int number_of_kids = mModel.getChildCount(db_node);
    // Counted before any removal, so a database with at most one child is treated as left empty.
    boolean orphanDB = number_of_kids <= 1;
    for (int i = 0; i < number_of_kids; i++) {
      child = (HYABaseNode) mModel.getChild(db_node, i);
      if (child.getUserObject() instanceof HYAPersonalVar) {
        HYAPersonalVar pv = (HYAPersonalVar) child.getUserObject();
        if (pv.getName().equalsIgnoreCase(new_pv.getName())) {
          if (new_pv.getDatabase() == null) {
            removeNode(child);
            if (orphanDB)
              removeNode(db_node);
            return;
          }
          child.setUserObject(new_pv);
          mModel.nodeChanged(child);
          return;
        }
      }
    }
  }

  /**
   * Linear scan that returns the first database node whose connection id equals the parsed dbID,
   * or null if none matches; a non-numeric dbID makes parseInt throw.
   */
  public HYABaseNode getDBFromTree(String dbID) {
    HYABaseNode db_Node = null;
    for (int i = 0; i < mDatabaseNodes.size(); i++) {
      HYAOLAPDBConnection adb = (HYAOLAPDBConnection) ((HYABaseNode) mDatabaseNodes.get(i)).getUserObject();// get olapdb

      if (adb.getID().intValue() == Integer.parseInt(dbID)) {

        db_Node = (HYABaseNode) mDatabaseNodes.get(i);

        break;
      }
    }

    return db_Node;
  }

  public void setDBConnections(List dbList) {
    mConnectList = dbList;
    // A full rebuild, so expansion state is lost and only the database rows are opened again
    // afterwards.
    init(mPVList, mListener);
    expandToPersonalVars();
  }

  /**
   * A connection with no personal variables gets no database node at all; reload at the end
   * refreshes the whole tree at once.
   */
  public void buildTree() {
    HYABaseNode parentNode = new HYABaseNode();
    List dbs = mConnectList;

    for (int i = 0; i < dbs.size(); i++) {
      HYAOLAPDBConnection adb = (HYAOLAPDBConnection) dbs.get(i);
      // The manager is keyed by the id in string form, so id 42 looks up "42".
      List pvs = mPVMgr.getPVListforDatabase(String.valueOf(adb.getID()));

      if (pvs != null && pvs.size() > 0) {
        parentNode = buildDBNode(adb);
        buildPVTrees(pvs, parentNode);
      }
    }
    mModel.reload();
  }

  /**
   * Each variable is appended after the parent's current last child, keeping list order.
   */
  public void buildPVTrees(List pvs, HYABaseNode parentNode) {
    HYAOLAPDimSet pv_dim = null;
    for (int i = 0; i < pvs.size(); i++)
      buildPVTree((HYAPersonalVar) pvs.get(i), parentNode, mModel.getChildCount(parentNode));
  }

  /**
   * A location of -1 means append: with three children already under the parent, loc becomes 3.
   */
  public void insertPVTree(HYAPersonalVar pv, HYABaseNode parentNode, int location) {
    int loc = location;
    if (location == -1)
      loc = mModel.getChildCount(parentNode);
    buildPVTree(pv, parentNode, loc);
  }

  /**
   * The variable node (type 16) gets its dimension subtree before it is inserted, so the model
   * fires one insert for the whole branch; the parent is then expanded and the new node selected.
   */
  public void buildPVTree(HYAPersonalVar pv, HYABaseNode parentNode, int location) {

    HYAOLAPDimSelection dim = null;

    HYABaseNode pvNode =
        new HYABaseNode(pv, pv.getName(), 16);

    dim = getDimension(pv);
    buildDimTree(dim, pvNode, 6);
    mModel.insertNodeInto(pvNode, parentNode, location);

    mInfoTree.expandPath(new TreePath(parentNode.getPath()));
    setSelectedNode(new TreePath(pvNode.getPath()));

  }

  /**
   * Copies the variable's dimension name and its members, in order, into a new selection; each
   * member must be an HYAOLAPMember.
   */
  private HYAOLAPDimSelection getDimension(HYAPersonalVar pv) {
    if (pv == null)
      return null;

    HYAOLAPDimSelection dim = new HYAOLAPDimSelection();
    dim.setDimName(pv.getDimension());

    for (int i = 0; i < pv.getMembers().size(); i++)
      dim.addMember((HYAOLAPMember) pv.getMembers().get(i));

    return dim;
  }


  /**
   * A null dimension adds nothing; otherwise the dimension node takes the given nodeType (6 from
   * buildPVTree).
   */
  public void buildDimTree(HYAOLAPDimSelection dim, HYABaseNode parentNode, int nodeType) {

    if (dim != null) {
      HYABaseNode dim_parent = null;

      dim_parent = new HYABaseNode(dim, dim.getName(), nodeType); // add dim node to tree
      buildSelections(dim, dim_parent); // add selection nodes to tree
      mModel.insertNodeInto(dim_parent, parentNode, mModel.getChildCount(parentNode));
    }
  }

  /**
   * Adds one type-14 leaf per member, in the member list's order.
   */
  private void buildSelections(HYAOLAPDimSelection dim, HYABaseNode parentNode) {
    HYAOLAPMember member = null;
    HYABaseNode mem_parent = null;

    List members = dim.getMembers();

    for (int i = 0; i < members.size(); i++) {
      member = (HYAOLAPMember) members.get(i);
      mem_parent = new HYABaseNode(member, member.getName(), 14);

      mModel.insertNodeInto(mem_parent, parentNode, mModel.getChildCount(parentNode));
    }
  }

  /**
   * Type 8 is the value removeNode checks; the node is appended to the root and registered in
   * mDatabaseNodes.
   */
  public HYABaseNode buildDBNode(HYAOLAPDBConnection db) {
    if (db != null) {
      HYABaseNode db_parent = null;
      db_parent = new HYABaseNode(db, db.getName(), 8);

      mDatabaseNodes.add(db_parent);

      mModel.insertNodeInto(db_parent, mRoot, mModel.getChildCount(mRoot));

      return db_parent;
    } else
      return null;
  }


  private void expandAll() {
    // getRowCount is re-read each pass, so rows revealed by an expansion are reached later in the
    // same loop and the whole tree opens.
    for (int i = 0; i < mInfoTree.getRowCount(); i++) {
      mInfoTree.expandRow(i);
    }
  }

  private void collapseAll() {
    // Collapsing a row hides its descendants and shrinks the row count, so the next index lands on
    // the following visible row.
    for (int i = 0; i < mInfoTree.getRowCount(); i++) {
      mInfoTree.collapseRow(i);
    }
  }

  private void expandToPersonalVars() {
    // Expanding a database row inserts its variable rows right after it; those are checked too but
    // are not connections, so variable nodes stay closed.
    for (int i = 0; i < mInfoTree.getRowCount(); i++) {
      TreePath path = mInfoTree.getPathForRow(i);
      HYABaseNode node = (HYABaseNode) path.getLastPathComponent();
      if (node.getUserObject() instanceof HYAOLAPDBConnection) {
        mInfoTree.expandRow(i);
      }
    }
  }

  public void refresh() {
  }


  static class MyTreeCellRenderer extends DefaultTreeCellRenderer {
    private final HYAPVPanel panel;

    MyTreeCellRenderer(HYAPVPanel panel) {
      this.panel = panel;
    }

    /**
     * The default renderer sets selection colours and focus first; text and icon are then taken
     * from the node.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                  boolean expanded, boolean leaf, int row, boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);


      HYABaseNode node = (HYABaseNode) value;
      setText(node.getIDAndAliasDisplayName());
      setIcon(node.getIcon());

      return this;
    }
  }

  static class MyMouseAdapter extends MouseAdapter {
    private final HYAPVPanel panel;

    MyMouseAdapter(HYAPVPanel panel) {
      this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
      checkPopup(e);
    }

    public void mousePressed(MouseEvent e) {
      checkPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
      checkPopup(e);
    }

    /**
     * Called from all three mouse events because platforms differ on which one is the popup
     * trigger; the right button must also be down.
     */
    private void checkPopup(MouseEvent e) {
      if (e.isMetaDown() && e.isPopupTrigger()) {
        panel.showTreeMenu((Component) e.getSource(), e.getX(), e.getY());
      }
    }
  }

  static class ExpandAllAction extends AbstractAction {
    private final HYAPVPanel panel;

    public ExpandAllAction(HYAPVPanel panel, String s) {
      super(s);
      this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
      panel.expandAll();
    }
  }

  static class CollapseAllAction extends AbstractAction {
    private final HYAPVPanel panel;

    public CollapseAllAction(HYAPVPanel panel, String s) {
      super(s);
      this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
      panel.collapseAll();
    }
  }

  /**
   * A new menu is built on each request with labels from the resource bundle.
   */
  public void showTreeMenu(Component aComp, int x, int y) {

    JPopupMenu popupMenu = new HYAPopupMenu();

    popupMenu.add(new ExpandAllAction(this, res.getString("ExpandRCMenuItem")));
    popupMenu.add(new CollapseAllAction(this, res.getString("CollapseRCMenuItem")));

    popupMenu.show(aComp, x, y);
  }

  /**
   * Switches this panel to the transmit cursor while a transmission runs; afterTransmit clears it.
   */
  public void beforeTransmit() {
    HYAGUIUtil.setTransmitCursor(this.getClass(), this);
  }

  public void afterTransmit() {
    HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
  }
}
