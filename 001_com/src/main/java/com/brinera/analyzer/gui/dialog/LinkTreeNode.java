package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.babelfish.client.TreeItem;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node holding a TreeItem. A null item marks the root.
 */
public class LinkTreeNode extends DefaultMutableTreeNode
{

  protected boolean mSelected = false;

  protected TreeItem  mEnumNode = null;

  private final LinkedContentPanel owner;

  /**
   * Create a tree node
   * @param item  tree item
   */
  public LinkTreeNode(LinkedContentPanel owner, TreeItem item)
  {
    super();
    this.owner = owner;
    mSelected = false;
    mEnumNode = null;

    // because of lazy instantiation setAllowsChildren depends on the node
    this.setAllowsChildren(true);

    mEnumNode = item;
  }

  /**
   * Return the tree item of this node
   * @return  TreeItem
   */
  public TreeItem getItem()
  {
    return mEnumNode;
  }


  /**
   * @return whether the item has children, true for the root
   */
  public boolean getAllowsChildren()
  {
    if (mEnumNode != null) {
      return mEnumNode.hasChildren();
    } else {
      return true;
    }
  }

  /**
   * Return nam/desc for this node
   * @return  String
   */
  public String toString()
  {
    if (mEnumNode != null) {
      return mEnumNode.toString();
    } else {
      return "Root";
    }
  }
}
