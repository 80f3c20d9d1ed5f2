package com.brinera.analyzer.gui.interop;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Base node. Keeps the children-loaded flag used for lazy expansion, the parent given at
 * construction, and the path cached when the node was last clicked.
 */
public abstract class InteropNode
   extends DefaultMutableTreeNode
{

   // selection flag
   protected boolean mSelected = false;

   // filter
   protected NodeFilter mFilter;

   //parent node
   protected InteropNode mParentNode = null;

   // path to root
   protected TreePath mPathtoRoot = null;

   // children loaded flag
   protected boolean bChildrenLoaded = false;

   public abstract String getDisplayName();

   public InteropNode()
   {
      super();
   }

   public InteropNode(InteropNode parentNode, NodeFilter filter)
   {
      super();
      // Kept apart from the Swing parent, which add and removeFromParent change; this one is never
      // updated after construction.
      mParentNode = parentNode;
      mFilter = filter;
   }

   public abstract boolean getAllowsChildren();

   public abstract void loadChildren();

   // setter
   public void setPathToRoot(TreePath path)
   {
      mPathtoRoot = path;
   }

   // getter
   public TreePath getPathToRoot()
   {
      return mPathtoRoot;
   }

   // getter
   public InteropNode getParentNode()
   {
      return mParentNode;
   }

    // setter
   protected void setChildrenLoaded(boolean loaded)
   {
      bChildrenLoaded = loaded;
   }

    /**
     * returns flag indicating if the children of this node have been loaded
     *
     *@return   true if loaded
     */
    protected boolean isChildrenLoaded()
    {
       return bChildrenLoaded;
    }


}    // End of InteropNode
