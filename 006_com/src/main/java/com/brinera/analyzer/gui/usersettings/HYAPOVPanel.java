/*
 * Shows the saved points of view in a tree, grouped under their database connections, and keeps
 * that tree in step with later edits. The constructor stores the session data and builds a POV
 * manager from the list, then init builds the tree: buildTree asks the manager for each
 * connection's points of view, buildDBNode adds a connection node, and buildPOVTree adds a point
 * of view with its axis selections, members and personal variables. mDatabaseNodes mirrors the
 * connection nodes so that getDBFromTree and removeNode can find them. A right-click popup offers
 * expand and collapse, and the transmit callbacks switch the busy cursor.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAPOVManager;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAPointOfView;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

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

public class HYAPOVPanel extends JPanel implements IHYATransmitListener
{
  // the resource bundles with the property values in it
  private ResourceBundle res = HYAResourceFactory.getBundle(
                   "com.brinera.analyzer.gui.usersettings.HYAResPOVPanel");

  // the UI components
  protected JScrollPane mScroller = new JScrollPane();     // the scroller for the trees
  protected JTree mInfoTree = null;                  // the JTree.
  protected DefaultTreeModel mModel = null;       // the model for the JTree.
  protected HYABaseNode mRoot = new HYABaseNode("ROOT", "Root", 0);

  // The User Session object for the currently logged in user
  protected HYACSUserSession mUserSession;  
  /**
   * Point of view list passed to the last init call; setDBConnections rebuilds from it.
   */
  protected List mPOVList;
  /**
   * Connection nodes currently in the tree, filled by buildDBNode and cleared when init rebuilds.
   */
  protected List mDatabaseNodes;
  protected HYAPOVManager mPOVMgr;
  protected HYAPersonalVarManager mPVarMgr;

  protected List mConnectList;
  protected TreeSelectionListener mListener = null;

  HYAUserProps mProperties = null;

  public HYAPOVPanel()
  {
    super();
  }


  public HYAPOVPanel(HYACSUserSession userSession, HYAUserProps props, List connectList, List povList, TreeSelectionListener listener)
  {
    this();

    mProperties = props;          
    mConnectList = connectList;
    mUserSession = userSession;
    mListener = listener;
    mPOVMgr = new HYAPOVManager(povList);
    mPVarMgr = HYAPersonalVarManager.getManager(props);
    // Must exist before init, because buildTree adds each connection node to this list.
    mDatabaseNodes = new LinkedList();
    init(povList, listener);
    // Runs after init so that the connection rows exist and can be expanded.
    expandToPointOfViews();
  }

  /**
    * initializes this panel with the passed in data
    */
  public void init(List povList, TreeSelectionListener listener)
  {
    // use a border layout
    this.setLayout(new BorderLayout());

    mPOVList = povList;
 
    // remove the tree and scroller if already present
    if (mInfoTree != null)
    {
      // The root node is reused, so its old children and the matching entries in mDatabaseNodes
      // are dropped before the new tree is filled; otherwise getDBFromTree could return nodes that
      // are no longer shown.
      mRoot.removeAllChildren();
      mDatabaseNodes.clear();
      mScroller.remove(mInfoTree);
      mModel = null;
      mInfoTree = null;
      remove(mScroller);
    }

    // create the tree and its model
    mModel = new DefaultTreeModel(mRoot);
    mInfoTree = new JTree(mModel);
    buildTree();
    mInfoTree.putClientProperty("JTree.lineStyle", "Angled");
    // With the root hidden, connection nodes show as the top-level rows.
    mInfoTree.setRootVisible(false);

    MyTreeCellRenderer renderer = new MyTreeCellRenderer(this);
    mInfoTree.setCellRenderer(renderer);
    mInfoTree.setScrollsOnExpand(true);
    mInfoTree.setEditable(true);
    
    mInfoTree.addMouseListener(new MyMouseAdapter(this));
    // Added after buildTree, so the selections made by buildPOVTree while building do not reach
    // the listener; the last point of view built is left selected.
    mInfoTree.addTreeSelectionListener(listener);
 
    // add the trees to the scrollers
    mScroller.setViewportView(mInfoTree);

    // add mScroller to this panel
    add(mScroller, BorderLayout.CENTER);

    // Set the component names
    mScroller.setName("name_mScroller");
    mInfoTree.setName("name_mInfoTree");
  }
  

  public HYABaseNode getSelectedNode()
  {
    // Returns null when nothing is selected; every node this panel builds is an HYABaseNode, so
    // the cast holds for its own nodes.
    return (HYABaseNode)mInfoTree.getLastSelectedPathComponent();
  }
  
  public void setSelectedNode(TreePath path)
  {
    mInfoTree.setSelectionPath(path);
  }

  public HYAPointOfView getSelectedPOV()
  {
    // Returns null for a connection, selection, member or personal variable node, or when nothing
    // is selected.
    if (getSelectedNode() != null)
    {
      if (getSelectedNode().getUserObject() instanceof HYAPointOfView)
      {
        return (HYAPointOfView)getSelectedNode().getUserObject();
      }
    }
    
    return null;
  }
  
  public void removeNode(HYABaseNode node)
  {
    // The node must still have a parent, or removeNodeFromParent throws.
    mModel.removeNodeFromParent(node);
  
    // node type 8 is a database connection node
    if (node.getNodeType() == 8)
    {
      // the node was a connection node so remove it from our list of
      // database nodes
      mDatabaseNodes.remove(node);
    }       
  }
  
  /**
   * Replaces the user object of the currently selected node with pov and lets the model send the
   * change event, so the selection must be on the edited point of view.
   */
  public void objectInTreeChanged(HYAPointOfView pov)
  {
    //Now copy the data in to the tree
    mModel.valueForPathChanged(mInfoTree.getSelectionModel().getSelectionPath(), pov);
  }

  /**
   * db is a connection ID as text; only the first child whose name matches, ignoring case, is
   * changed. A point of view whose database is null is taken as deleted.
   */
  public void setModifiedChild(String db, HYAPointOfView modifiedPOV)
  {
    // db is a connection ID; without a node for it in the tree nothing changes.
    HYABaseNode node = getDBFromTree(db);
    HYABaseNode child;
    HYAPointOfView compPOV;
    if (node == null)
      return;
    
    // see how many children we have
    int count = mModel.getChildCount(node);
    // Counted before any removal: with count 1 the matching child is the connection's only child,
    // so the connection node is removed as well.
    boolean removeDBToo = (count <= 1 ? true : false);
    
    // loop through the children looking for a match on name
    for (int i = 0; i < count; i++)
    {
      child = (HYABaseNode)mModel.getChild(node, i);
      if (child.getUserObject() instanceof HYAPointOfView)
      {
        compPOV = (HYAPointOfView)child.getUserObject();
      
        if (compPOV.getName().equalsIgnoreCase(modifiedPOV.getName()))
        {
          // we found a match; a point of view without database is removed
          if (modifiedPOV.getDatabase() == null)
          {
            // remove the node from the tree
            removeNode(child);
            
            if (removeDBToo)
            {
              removeNode(node);
            }            
          }
          else
          {
            child.setUserObject(modifiedPOV); 
            mModel.nodeChanged(child); 
          }
          // Stops the loop, which also keeps it from reading children by the old count after a
          // removal has shifted them.
          break;
        }
      }
    }
  }
  
  /**
   * sets the database connections for the POV
   *        
   * @param connectList - list of database connections
   */   
  public void setDBConnections(List connectList)
  {
    mConnectList = connectList;
    init(mPOVList, mListener);
    expandToPointOfViews();
  }
  
  /**
   * Returns null when no connection node has this ID; dbID is parsed as an integer once per node
   * checked, so a non-numeric ID throws only when at least one node exists.
   */
  public HYABaseNode getDBFromTree(String dbID)
  {
    HYAOLAPDBConnection db;
    HYABaseNode node = null;
    
    for (int i = 0; i < mDatabaseNodes.size(); i++)
    {
      db = (HYAOLAPDBConnection)((HYABaseNode)mDatabaseNodes.get(i)).getUserObject();
      
      if (db.getID().intValue() == Integer.parseInt(dbID))
      {
        node = (HYABaseNode)mDatabaseNodes.get(i);
        break;
      }  
    }
    
    return node;
  }  
    
  /**
    * builds the static tree
    */
  public void buildTree()
  {
    HYAOLAPDBConnection db;
    List list;
    List connectList = mConnectList;
    HYABaseNode node = new HYABaseNode();
    
    for (int i = 0; i < connectList.size(); i++)
    {
      db = (HYAOLAPDBConnection)connectList.get(i);
        
      // The manager is keyed by the connection ID as a string; a connection with no points of view
      // gets no node.
      list = mPOVMgr.getPOVListforDatabase(String.valueOf(db.getID()));
      
      if (list != null && list.size() > 0)
      {
        //Build node for the data base and then put the povs underneath
        node = buildDBNode(db);    
        buildPOVTrees(list, node);      
      }
    }

    // update the UI
    mModel.reload();
  }

  public void buildPOVTrees(List povList, HYABaseNode parent)
  {
    HYAPointOfView pov;
    
    for (int i = 0; i < povList.size(); i++)
    {
      pov = (HYAPointOfView)povList.get(i);
      // Appends each point of view after the ones already under parent, keeping the list order.
      buildPOVTree(pov, parent, mModel.getChildCount(parent));
    }
  }

  /**
   * An index of -1 means append after the existing children.
   */
  public void insertPOVTree(HYAPointOfView pov, HYABaseNode parent, int index)
  {
    if (index == -1)
    {
      index = mModel.getChildCount(parent);
    }

    buildPOVTree(pov, parent, index);

  }

  public void buildPOVTree(HYAPointOfView pov, HYABaseNode parent, int index)
  {
    HYABaseNode pointOfView = null;    
    HYAOLAPDimSet dimSet;

    pointOfView = new HYABaseNode(pov, pov.getName(), 5);
    // Null when the definition is empty, which leaves the new node without children.
    dimSet = getDimSet(pov.getDefinition());

    // add the selections of each axis with the matching node type
    buildAxisTree(dimSet, 3, pointOfView, 11, pov);
    buildAxisTree(dimSet, 2, pointOfView, 13, pov);
    buildAxisTree(dimSet, 1, pointOfView, 12, pov);
    buildAxisTree(dimSet, 4, pointOfView, 10, pov);
    // The subtree is filled before it is attached under parent.
    mModel.insertNodeInto(pointOfView, parent, index);
    mInfoTree.expandPath(new TreePath(parent.getPath()));
    // Selecting the new node notifies the tree selection listener once it is registered.
    setSelectedNode(new TreePath(pointOfView.getPath()));
  }
  

  private HYAOLAPDimSet getDimSet(String dimSetXML)
  {
    HYAOLAPDimSet dimSet = null;
    
    // An empty definition string yields null rather than an empty dim set.
    if (dimSetXML.length() == 0)
    {
      //We don't have a POV definition
      return null;
    }
    
    dimSet = new HYAOLAPDimSet();
    ((HYAXMLBase)dimSet).objectFromXML(dimSetXML);
    
    return dimSet;
  }

  public void buildAxisTree(HYAOLAPDimSet dimSet, int axisIndex, HYABaseNode axisParent, 
    int axisNodeType, HYAPointOfView pov)
  {
    if (dimSet == null)
    {
      // Without a definition there is nothing to build.
      return;
    }
    
    HYAOLAPDimSelection sel;
    HYABaseNode selNode = null;    
    // Each selection on the axis becomes a node holding its members and personal variables.
    List dimSelectionList = dimSet.getDimSelectionsOnAxis(axisIndex);
                     
    for (int i = 0; i < dimSelectionList.size(); i++)
    {
      sel = (HYAOLAPDimSelection)dimSelectionList.get(i);
                          
      selNode = new HYABaseNode(sel, sel.getName(), axisNodeType);
      
      buildSelections(sel, selNode, pov);

      mModel.insertNodeInto(selNode, axisParent, mModel.getChildCount(axisParent));
    }
  }

  private void buildSelections(HYAOLAPDimSelection sel, HYABaseNode selAxis, HYAPointOfView pov)
  {
    HYAOLAPMember mem;
    HYAOLAPPersonalVar pvar;
    HYABaseNode memNode = null;
    HYABaseNode pvarNode = null;  
    List memberList = sel.getMembers();
                         
    for (int i = 0; i < memberList.size(); i++)
    {
      mem = (HYAOLAPMember)memberList.get(i);
      // Members are appended first, in list order, followed by the personal variables below.
      memNode = new HYABaseNode(mem, mem.getName(), 14);
                                  
      mModel.insertNodeInto(memNode, selAxis, mModel.getChildCount(selAxis));
    }
    
    List pvarList = sel.getPVList();
    
    for (int i = 0; i < pvarList.size(); i++)
    {
      pvar = (HYAOLAPPersonalVar) pvarList.get(i);
      
      pvarNode = new HYABaseNode(pvar, pvar.getName(), 16); 
      
      mModel.insertNodeInto(pvarNode, selAxis, mModel.getChildCount(selAxis));
    }
  }

  /**
    * Adds a node for the given connection under the root.
    */
  public HYABaseNode buildDBNode(HYAOLAPDBConnection db)
  {
    // A null connection adds nothing and returns null.
    if (db != null)
    {
      HYABaseNode dbNode = new HYABaseNode(db, db.getName(), 8);
      // Registered so getDBFromTree and removeNode can find this node later.
      mDatabaseNodes.add(dbNode);
      mModel.insertNodeInto(dbNode, mRoot, mModel.getChildCount(mRoot));
      
      return dbNode;
    }
    
    return null;
  }

  /**
   * Expand all nodes in the tree.
   */
  private void expandAll()
  {
    // getRowCount is read on every pass, and expanding row i adds its children as the rows right
    // after it, so the loop also reaches and expands every newly shown descendant.
    for (int i = 0; i < mInfoTree.getRowCount(); ++i)
    {
      mInfoTree.expandRow(i);
    }
  }

  /**
   * Collapse the nodes in the tree.
   */
  private void collapseAll()
  {
    // Collapsing row i hides its descendants, so the rows visited next are the ones still visible
    // after each collapse.
    for (int i = 0 ; i < mInfoTree.getRowCount(); ++i)
    {
      mInfoTree.collapseRow(i);
    }
  }

  /**
   * Expand all parent nodes to the point of view level nodes,
   * do not expand the point of view level nodes.
   */
  private void expandToPointOfViews()
  {
    HYABaseNode node = null;
    for (int i = 0 ; i < mInfoTree.getRowCount(); ++i)
    {
      // Expanding a connection row shows its point of view rows right after it; those are visited
      // too but stay collapsed, since their user object is not a connection.
      node = (HYABaseNode)mInfoTree.getPathForRow(i).getLastPathComponent();
      if(node.getUserObject() instanceof HYAOLAPDBConnection)
      {
        mInfoTree.expandRow(i);
      }
    }
  }

  /**
   * action for expand all nodes
   */
  static class ExpandAllAction extends AbstractAction
  {
    /**
     * Kept so the popup action can call the panel's private expandAll.
     */
    private final HYAPOVPanel panel;

    public ExpandAllAction(HYAPOVPanel panel, String label)
    {
      super(label);
      this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
      panel.expandAll();
    }
  }

  /**
   * action for collapse all nodes
   */
  static class CollapseAllAction extends AbstractAction
  {
    private final HYAPOVPanel panel;

    public CollapseAllAction(HYAPOVPanel panel, String label)
    {
      super(label);
      this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
      panel.collapseAll();
    }
  }

  /**
   * Does nothing.
   */
  public void refresh()
  {
  }
  
  public void showTreeMenu(Component component, int x, int y)
  {
    JPopupMenu popup = new HYAPopupMenu();

    // Menu labels come from the panel's resource bundle.
    ExpandAllAction expandAction = new ExpandAllAction(this, res.getString("ExpandRCMenuItem"));
    CollapseAllAction collapseAction = new CollapseAllAction(this, res.getString("CollapseRCMenuItem")); 
    
    popup.add(expandAction);
    popup.add(collapseAction);
    popup.show(component, x, y);    
  }

  public void beforeTransmit()
  {
      // Sets the busy cursor on this panel while a transmit runs; afterTransmit clears it.
      HYAGUIUtil.setTransmitCursor(this.getClass(), this);
  }

  public void afterTransmit()
  {
      HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
  }

  static class MyMouseAdapter extends MouseAdapter
  {
    private final HYAPOVPanel panel;

    MyMouseAdapter(HYAPOVPanel panel)
    {
      this.panel = panel;
    }
        
    public void mouseClicked(MouseEvent e)
    {
      // Checked on click, press and release, since platforms differ on which mouse event counts as
      // the popup trigger.
      checkPopup(e);
    }
    
    public void mousePressed(MouseEvent e)
    {
      checkPopup(e);
    }
    
    public void mouseReleased(MouseEvent e)
    {
      checkPopup(e);
    }
    
    private void checkPopup(MouseEvent e)
    {
      // Needs both the right button (meta down) and the platform's popup trigger before the menu
      // appears at the click point.
      if (e.isMetaDown() && e.isPopupTrigger())
      {
        panel.showTreeMenu((Component)e.getSource(), e.getX(), e.getY());
      }
    }
  }
  
  static class MyTreeCellRenderer extends DefaultTreeCellRenderer
  {

    private final HYAPOVPanel panel;

    MyTreeCellRenderer(HYAPOVPanel panel)
    {
      this.panel = panel;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean sel, boolean expanded, boolean leaf, int row,
        boolean hasFocus)
    {
      // The superclass call sets up the selection colours and focus first; text and icon are then
      // replaced.
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      
      HYABaseNode node = (HYABaseNode)value;
      setText(node.getIDAndAliasDisplayName());       
      setIcon(node.getIcon());
      
      // The active point of view gets the check icon in place of the node's own icon.
      if (node.getUserObject() instanceof HYAPointOfView)
      {
        //Mark the active point of view with a check icon
        if (((HYAPointOfView)node.getUserObject()).isActive())
        {
          setIcon(AnalyzerResource.res.getIcon("CHECK"));
        }
      }

      return this;
    }
  }
}
