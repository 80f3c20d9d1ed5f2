/*
 * Holds the interop tree with a ProductNode root, built from a product and filter or left empty.
 * It asks nodes for getAllowsChildren, so content nodes, and product nodes without a product, show
 * as leaves whatever their child count.
 */
package com.brinera.analyzer.gui.interop;

import com.brinera.analyzer.interop.data.IProductCatalog;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class InteropTreeModel
   extends DefaultTreeModel
{
   public InteropTreeModel()
   {
      this(new ProductNode());
   }

   public InteropTreeModel(IProductCatalog product,NodeFilter filter)
   {
      this(new ProductNode(product,filter));
   }

   public InteropTreeModel(InteropNode rootNode) {
     super(rootNode);

     super.setAsksAllowsChildren(true);
  }

  private InteropNode rootNode() {
     return (InteropNode)getRoot();
  }

  public void setRoot(TreeNode root) {
     if (root != getRoot()) {
        // Only ProductNode roots are accepted; setting the current root again is skipped.
        if (!(root instanceof ProductNode))
           throw new ClassCastException ((" Root node must be of type " + ProductNode.class.getName()));
         rootNode();
        super.setRoot(root);
     }
  }

}      // End of InteropTreeModel
