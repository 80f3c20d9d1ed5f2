/*
 * Shows OLAP members in a tree whose hidden root gets children through addElement. Deeper levels
 * are fetched from the data source only when a node is first expanded. Each fetched member becomes
 * a node through makeNode, and the tree model is then reloaded. makeNode turns a member with an
 * entry in the format list into a type 19 node holding that format, and any other member into a
 * type 14 node holding the member. The tree passes itself to the data source as transmit listener,
 * and the before and after callbacks set and clear the transmit cursor.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADBFormat;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class HYADBFormatTree
  extends JTree
  implements IHYATransmitListener
{
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResDBFormatting");
  /**
   * Must be set before any node expands, since expansion asks it for children.
   */
  protected HYACSDataSource mDataSource = null;
  /**
   * May be null, and then every new node is a plain member node.
   */
  protected HYADBFormatList mFormats = null;
  
  public HYADBFormatTree()
  {
    setShowsRootHandles(true);
    setRootVisible(false);
    // Client property read by the Metal look and feel to draw angled connecting lines.
    putClientProperty("JTree.lineStyle", "Angled");
    // Any set of nodes can be selected.
    getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    try
    {
      // A failure while adding the expansion listener is logged and construction goes on.
      jbInit();
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }
  }
  
  public void setDataSource(HYACSDataSource newSource)
  {
    this.mDataSource = newSource;
  }
  
  public void setFormats(HYADBFormatList formats)
  {
    this.mFormats = formats;
  }
  
  /**
   * Appends o, which must be a DefaultMutableTreeNode, as the root's last child. It then expands
   * the root so the node shows even though the root is hidden.
   */
  public void addElement(Object o)
  {
    DefaultTreeModel myModel = (DefaultTreeModel)getModel();
    DefaultMutableTreeNode myRoot = (DefaultMutableTreeNode)myModel.getRoot();
    int rootChildCount = myRoot.getChildCount();
    myModel.insertNodeInto((DefaultMutableTreeNode)o, myRoot, rootChildCount);
    expandPath(new TreePath(myRoot.getPath()));
  }
  
  /**
   * Each listed node is reloaded in the model so its changed text or children are redrawn.
   */
  public void refreshNodes(List nodes)
  {
    for (int i = 0; i < nodes.size(); i++) {
      ((DefaultTreeModel)getModel()).reload((TreeNode)nodes.get(i));
    }
  }
  
  private void jbInit()
    throws Exception
  {
    addTreeWillExpandListener(new TreeWillExpandListener()
    {
      public void treeWillExpand(TreeExpansionEvent e)
        throws ExpandVetoException
      {
        HYADBFormatTree.this.this_treeWillExpand(e);
      }
      
      public void treeWillCollapse(TreeExpansionEvent e) {}
    });
  }
  
  void this_treeWillExpand(TreeExpansionEvent e)
    throws ExpandVetoException
  {
    DefaultMutableTreeNode expandingNode = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
    // Fetches only once: a node that already has children, or cannot have any, expands without a
    // fetch. A failed fetch leaves the node empty, so the next expansion tries again.
    if ((expandingNode.getChildCount() == 0) && (expandingNode.getAllowsChildren()))
    {
      HYAOLAPMember mem;
      // Type 19 nodes wrap a format, so the format's member is used; other nodes hold the member
      // directly.
      if (((HYABaseNode)expandingNode).getNodeType() == 19) {
        mem = ((HYADBFormat)((HYABaseNode)expandingNode).getUserObject()).getMember();
      } else {
        mem = (HYAOLAPMember)((HYABaseNode)expandingNode).getUserObject();
      }
      try
      {
        List childMembers = this.mDataSource.getChildren(this, mem);
        Iterator myChildIterator = childMembers.iterator();
        while (myChildIterator.hasNext())
        {
          HYAOLAPMember olapMember = (HYAOLAPMember)myChildIterator.next();
          HYABaseNode newNode = makeNode(olapMember);
          expandingNode.add(newNode);
          ((DefaultTreeModel)getModel()).reload(newNode);
        }
        ((DefaultTreeModel)getModel()).reload(expandingNode);
      }
      catch (HYAException ex)
      {
        // The error goes to a dialog without vetoing, so the node still expands, empty.
        HYADialogFactory.showErrorExceptionDialog(null, null, this.res.getString("Error_Retrieving_Children"), ex);
      }
    }
  }
  
  protected HYABaseNode makeNode(HYAOLAPMember olapMember)
  {
    return makeNode(this.mFormats, olapMember);
  }
  
  /**
   * Static, so callers holding a format list can build nodes by the same rule.
   */
  public static HYABaseNode makeNode(HYADBFormatList formats, HYAOLAPMember olapMember)
  {
    HYABaseNode newNode = null;
    HYADBFormat format = null;
    if (formats != null) {
      format = formats.getDBFormat(olapMember);
    }
    if (format == null) {
      newNode = new HYABaseNode(olapMember, olapMember.getName(), 14);
    } else {
      newNode = new HYABaseNode(format, format.getMember().getName(), 19);
    }
    return newNode;
  }
  
  public void beforeTransmit()
  {
    HYAGUIUtil.setTransmitCursor(getClass(), this);
  }
  
  public void afterTransmit()
  {
    HYAGUIUtil.clearTransmitCursor(getClass(), this);
  }
}
