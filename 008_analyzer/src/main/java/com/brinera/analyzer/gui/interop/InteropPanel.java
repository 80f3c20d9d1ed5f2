package com.brinera.analyzer.gui.interop;

import com.brinera.analyzer.usersession_base.client.ClientSession;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A Panel displaying the Repository Browser Report Tree
 */

public class InteropPanel
   extends JPanel
{

   /**
    *  Interop Tree
    */
   InteropTree mIopTree;

   /**
    * flag to indicate if this panel has been initialized
    */
   protected boolean m_isIntialized = false;

   
   /**
    * named constructor
    *
    */

    public InteropPanel(ClientSession session, NodeFilter filter, int contextmenuType)
    {
       InteropTree tree = new InteropTree(session, filter);
       // tree is never null here. When no product was obtained, nothing is attached, so getTree
       // returns null and isInitialized stays false.
       if(tree != null && tree.isInitialized())
       {
           attachTree(tree, new InteropTreeContextMenu(tree,contextmenuType));
       } 
    }

    /**
     *  attach the tree and its context menu to the panel
     *
     *@param  iopTree  tree to attach to the panel
     */
    protected void attachTree(InteropTree iopTree,InteropTreeContextMenu menu)
    {
       mIopTree = iopTree;
       // Setting the menu also installs the Delete key listener when it is an InteropContextMenu.
       iopTree.setPopupMenu(menu);
       buildUi();
    }

   /**
    *  build the user interface on the panel
    */
    protected void buildUi()
   {
      setLayout(new BorderLayout());

      add(new JScrollPane(mIopTree), BorderLayout.CENTER);

      // Set only after the tree is in place.
      m_isIntialized = true;
   }


   /**
    *  Return the interop tree
    *
    *@return    The InteropTree value
    */
   public InteropTree getTree()
   {
      return mIopTree;
   }


    /**
    *  returns true if this panel has been intialized
    *
    *@return   true if initialized
    */
    public boolean isInitialized()
    {
        return m_isIntialized;
    }

}   // End of InteropPanel
