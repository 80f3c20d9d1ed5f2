/*
 * Shows an interop product catalog as a lazily loaded Swing tree and turns user actions on its
 * nodes into calls on the backing data objects. The constructor finds a product, first through the
 * session's connection and otherwise through a selection dialog. Only once a product is found does
 * initTree install the model, renderer, editor and listeners and load the first level under the
 * root. Deeper levels load when a node is about to expand, through refreshNode, which clears the
 * node, reloads its children from its data object and notifies the model. The create, delete,
 * rename and remove methods act on a node's data object, then rebuild the parent or detach the
 * node so the view follows the stored state.
 */
package com.brinera.analyzer.gui.interop;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.analyzer_base.client.AbstractClientConnection;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.interop.data.IConnection;
import com.brinera.analyzer.interop.data.IDataObject;
import com.brinera.analyzer.interop.data.IDatabaseGroup;
import com.brinera.analyzer.interop.data.IFolder;
import com.brinera.analyzer.interop.data.IProductCatalog;
import com.brinera.analyzer.interop.data.IReport;
import com.brinera.analyzer.interop.data.InteropInfo;
import com.brinera.analyzer.interop.delegate.InteropDelegate;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.client.ClientSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class InteropTree
   extends JTree
   implements RequestListener
{
   // resource catalog
   private ResourceCatalog res;

   {
      // Loaded in an instance initializer, which runs before the constructor body, so fetchProduct
      // can already use these strings for its error dialogs.
      res = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
   }

   // tree model
   protected InteropTreeModel mTreeModel = null;

   // event listener list
   protected EventListenerList cEventListeners = new EventListenerList();

   // selected node
   protected InteropNode mNodeSeleted;

   // current popup menu
   protected JPopupMenu cPopupMenu;

   //listeners
   protected MouseListener cTreeMouseListener = new MouseAdapter()
   {
      // A right-button press (meta down) opens the popup only over a row that is already selected;
      // any other press, except a double click, selects the node under the pointer.
      public void mousePressed(MouseEvent e)
      {
         if (isEditing())
            return;

         if (e.isMetaDown())
         {
            int rowSelected = getRowForLocation(e.getPoint().x, e.getPoint().y);
            // getRowForLocation gives -1 outside every row, so a press on empty space opens
            // nothing, and a row must be selected before its menu appears.
            if (rowSelected >= 0 && isRowSelected(rowSelected))
            {
               showPopup(InteropTree.this, e.getX(), e.getY());
            }
         }
         else
         {
            Object treeObject = null;
            // Double clicks are skipped here and left to JTree's own handling.
            if (e.getClickCount() != 2)
            {
               TreePath path = getPathForLocation(e.getPoint().x, e.getPoint().y);
               if (path != null)
                  treeObject = path.getLastPathComponent();
               if (treeObject != null && treeObject instanceof InteropNode)
               {
                  InteropNode node = (InteropNode)treeObject;
                  // The node keeps the clicked path because selectNode selects through
                  // node.getPathToRoot().
                  node.setPathToRoot(path);
                  selectNode(node);
               }
            }
         }


      }

   };

   protected TreeWillExpandListener cTreeExpandListener = new TreeWillExpandListener()
   {

      // Collapsing is never vetoed and loads nothing; the method returns in every case.
      public void treeWillCollapse(TreeExpansionEvent tee) throws ExpandVetoException
      {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)tee.getPath().getLastPathComponent();
         if (node == null)
            return;
      }

      /**
        * node will expand - load its children if they are not loaded yet
        */

      public void treeWillExpand(TreeExpansionEvent tee) throws ExpandVetoException
      {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)tee.getPath().getLastPathComponent();
         if (node == null)
            return;
         if (node instanceof InteropNode)
         {
            InteropNode eNode = (InteropNode)node;
            // Only nodes whose children are not loaded yet are refreshed, so expanding the same
            // node a second time keeps its children and does not reload them.
            if (!eNode.isChildrenLoaded())
               refreshNode(eNode);
         }
      }
   };

   /**
    * Set near the end of initTree. It stays false when no product was obtained, and then the tree
    * has no InteropTreeModel and none of the listeners.
    */
   boolean bInitalized = false;

   public boolean isInitialized()
   {
      return this.bInitalized;
   }

   public InteropTree(ClientSession session, NodeFilter filter)
   {
      // Any Throwable from product lookup or tree setup is logged, not thrown, so construction
      // always returns a tree; isInitialized tells whether that tree is usable.
      try
      {
         IProductCatalog productRef = null;

         // get the product ref
         productRef = fetchProduct(session);
         // A null product means fetchProduct found no connection, found no product or hit a server
         // error, and in each case it has already shown an info dialog. The user then gets to pick
         // a product.
         if (productRef != null)
         {
            // initialize the tree
            initTree(productRef, filter);
        }
        else
        {
           // request user to select a product
           productRef = promptForProduct(session);
           if(productRef != null)
           {
              initTree(productRef, filter);
           }
        }
      }
      catch (Throwable se)
      {
         HYAUtil.logException(se);
      }
   }

   /**
    * Returns the product chosen in the product dialog, or null when the dialog was not successful
    * or any step threw. The dialog is disposed only on the unsuccessful path.
    */
   public IProductCatalog promptForProduct(ClientSession session)
   {
      try
      {
         // prompt user to select one product
         HYAGenericAppDialog dialog= DialogFactory.createProductDialog(null, session);
         dialog.show();

         // fetch analyzer product object
         if(dialog.wasSuccessful())
         {
            // A dialog value of another type throws ClassCastException, which the catch logs and
            // turns into null.
            return (IProductCatalog)dialog.getDialogData().getValue();
         }
         else
         {
            dialog.dispose();
            return null;
         }
      }
      catch (Throwable se)
      {
         HYAUtil.logException(se);
         return null;
      }
   }

   /**
     * fetch the product reference
     *
     *@return   IProductCatalog object
     */
   protected IProductCatalog fetchProduct(ClientSession session)
   {
      // Declared outside the try so the catch block can disconnect a delegate that was already
      // created.
      InteropDelegate delegateInop = null;
      IProductCatalog product = null;

      try
      {
         // get connection handle from sessionmanager
         AbstractClientConnection connection = session.getCSConnection();
         // Without a connection the user is told the client is not registered, and control falls
         // through to return null.
         if(connection != null)
         {
            // create std object delegate
            delegateInop = new InteropDelegate(connection);
            // get product from server
            product = delegateInop.openProduct(InteropInfo.getProductId());
            // The delegate is disconnected only when no product is found or an exception occurs;
            // when a product is returned the delegate stays connected.
            if (product != null)
               return product;
            else
            {
               DialogFactory.showInfoDialog(
                     null, super.getParent(), res.getString("ProductNotFoundError"), "");
                     delegateInop.disconnect();
               return  null;
            }
         }
         else
            DialogFactory.showInfoDialog(
                  null, super.getParent(), res.getString("NotRegisteredWithHub"), "");
      }
      catch(HYAException se)
      {
         // On a server error the delegate is disconnected first. If that disconnect throws, its
         // error is logged and the original error is still reported.
         try{
         if(delegateInop != null)
            delegateInop.disconnect();
         }catch(Throwable th){
            HYAUtil.logException(th);
         }
         
         HYAUtil.logException(se);
         // The dialog text is the localized prefix, then " : ", then the exception message.
         String strMsg = res.getString("ReposConnectionError") +
                         " : " +
                         se.getMessage();
         DialogFactory.showInfoDialog(null, super.getParent(), strMsg, "");
      }
      return  null;
   }

   /**
    * Called once from the constructor, and any further call would register the mouse and expansion
    * listeners a second time. Single selection limits getSelectedNodes to at most one entry.
    */
   protected void initTree(IProductCatalog product, NodeFilter filter)
   {
      // model
      setShowsRootHandles(true);
      putClientProperty("JTree.lineStyle","Angled");

      getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
      mTreeModel = new InteropTreeModel(product,filter);
      setModel(mTreeModel);

      // cell renderer
      setCellRenderer(new DefaultTreeCellRenderer()
      {
         // The renderer starts from the default label, then sets icon, color and text by node
         // type. Product, container and content nodes always get black text, so the selection
         // colors chosen just above remain only for other node types.
         public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean cellHasFocus)
         {

            JLabel l = (JLabel)super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, cellHasFocus);

            if (!sel)
               l.setForeground( getTextNonSelectionColor());
            else
               l.setForeground( getTextSelectionColor());

            if(value instanceof ProductNode)
            {
               l.setIcon(LocalizedResources.instance.getIcon("HUB_PRODUCT_IMG"));
               l.setForeground(java.awt.Color.black);
               l.setText(((ProductNode)value).getDisplayName());
            }

            if(value instanceof InteropContainerNode)
            {
               InteropContainerNode node = (InteropContainerNode)value;

               // Container nodes are told apart by their data object: a connection gets the
               // project icon, a database group gets the group-folder icon, and anything else, for
               // example an IFolder, gets the report-folder icon.
               if(node.getContainer() instanceof IConnection)
               {
                  l.setIcon(LocalizedResources.instance.getIcon("HUB_PROJECT_IMG"));
                  l.setForeground(java.awt.Color.black);
                  l.setText(((InteropContainerNode)value).getDisplayName());
               }
               else if(node.getContainer() instanceof IDatabaseGroup)
               {
                  l.setIcon(LocalizedResources.instance.getIcon("HUB_REPORT_GROUPS_FOLDER_IMG"));
                  l.setForeground(java.awt.Color.black);
                  l.setText(((InteropContainerNode)value).getDisplayName());
               }

               else
               {
                  l.setIcon(LocalizedResources.instance.getIcon("HUB_REPORT_FOLDER_IMG"));
                  l.setForeground(java.awt.Color.black);
                  l.setText(((InteropContainerNode)value).getDisplayName());
               }
            }

            if(value instanceof ContentNode)
            {
               l.setIcon(MetalIconFactory.getTreeLeafIcon());
               l.setForeground(java.awt.Color.black);
               l.setText(((ContentNode)value).getDisplayName());
            }
            return l;
         }

      }
      );


      // tree editor
      setCellEditor(new DefaultTreeCellEditor(this,(DefaultTreeCellRenderer) getCellRenderer())
      {
         // Selecting all text when editing starts lets typed input replace the old label.
         protected void prepareForEditing()
         {
            super.prepareForEditing();
            ((JTextField) editingComponent).selectAll();
         }

      });

      addMouseListener(cTreeMouseListener);
      addTreeWillExpandListener(cTreeExpandListener);

      // The flag is set before the root loads, so isInitialized is true even if loadChildren then
      // throws; that exception reaches the constructor's catch.
      bInitalized = true;

      // load the root's children and refresh the model
      InteropNode  rootNode1 = (InteropNode)(mTreeModel.getRoot());
      // The root is loaded directly rather than through refreshNode, so no transmit cursor is
      // shown; reload then tells the view about the new first level.
      rootNode1.loadChildren();
      mTreeModel.reload(rootNode1);
   }

   /**
    * select the passed node in the tree view, or clear the selection if null
    *
    *@param node  node to select
    */
   public void selectNode(InteropNode node)
   {
      if(node != null)
         setSelectionPath(node.getPathToRoot());
      else
         clearSelection();
   }

   /**
    * get the currently selected node
    *
    *@return   The SelectedNode value
    */
   public InteropNode getSelectedNode()
   {
      // With nothing selected this returns null. The cast assumes every selected node is an
      // InteropNode.
      TreePath selPath = getSelectionPath();
      InteropNode node = null;
      if( selPath != null)
         node = (InteropNode)selPath.getLastPathComponent();
      return node;
   }
    /**
     * get the currently selected node(s)
     *
     *@return   The SelectedNodes value
     */
    public InteropNode[] getSelectedNodes()
    {
        TreePath[]      selPaths = getSelectionModel().getSelectionPaths();
        InteropNode[]   selNodes;

        // getSelectionPaths returns null when nothing is selected; an empty array gives callers a
        // zero-length result instead.
        if (selPaths == null)
            selPaths = new TreePath[0];
        selNodes = new InteropNode[selPaths.length];
        for (int i = 0; i < selPaths.length; i++)
            selNodes[i] = (InteropNode)selPaths[i].getLastPathComponent();
        return selNodes;
    }


   /**
    * Asks for a name, looks up a folder of that name in the node's database group and, when one is
    * found, adds it as a child and returns it. Null is returned for a null or empty name, a
    * container that is not an IDatabaseGroup, a name with no folder, or a logged error.
    */
   public InteropNode createReportGroup(InteropNode node)
   {
      /*
       * prompt user for report group(folder) name
       */
      HYAGenericAppDialog dialog =
         DialogFactory.createTextInputDialogSimple((Frame) null, res.getString("report_group"), "", res.getString("new_rptgrp"));
      dialog.show();
      String name = (String)dialog.getDialogData().getValue();

      if(name == null || name.compareTo("") == 0)
         return null;

      // create report group
      IDatabaseGroup rptgrp = null;
      IDataObject container = ((InteropContainerNode)node).getContainer();

      if(container instanceof IDatabaseGroup)
         rptgrp = (IDatabaseGroup)container;
      else
         return null;
      try
      {
         IFolder folder = rptgrp.findFolder(name);
         if(folder != null)
         {
            InteropContainerNode newnode = new InteropContainerNode(node, folder);
            node.add(newnode);
            // reload redraws the node's subtree so the new child appears; the new node is not
            // selected.
            mTreeModel.reload(node);
            return newnode;
         }
      }
      catch(Throwable th)
      {
         // show error msg
         HYAUtil.logException(th);
      }
      return null;
   }

   /**
    * Looks up a connection by the entered name in the root's product and, when one is found,
    * appends it under the root. No check is made for a node that already shows that connection, so
    * entering the same name twice adds a second node.
    */
   public void createProject()
   {
      /*
       * prompt user for project name
       */
      HYAGenericAppDialog dialog =
         DialogFactory.createTextInputDialogSimple((Frame) null, res.getString("project_name"), "", res.getString("new_project"));
      dialog.show();
      String name = (String)dialog.getDialogData().getValue();

      if(name == null || name.compareTo("") == 0)
         return;

      ProductNode root = (ProductNode)mTreeModel.getRoot();
      IProductCatalog product = root.getProduct();
      try
      {
         IConnection connection = null;
         connection =  product.findConnection(name);
         if(connection != null)
         {
            InteropContainerNode cnode = new InteropContainerNode(root, connection);
            root.add(cnode);
            mTreeModel.reload(root);
         }
      }
      catch(Throwable th)
      {
         HYAUtil.logException(th);
      }
   }


   /**
    * For a connection or a report the data object is saved; for any container or report node the
    * parent's children are then rebuilt through refreshNode. Any other node changes nothing.
    * Errors are logged.
    */
   public void deleteNode(InteropNode node)
   {
      try
      {
         if(node instanceof InteropContainerNode)
         {
            IDataObject container = ((InteropContainerNode)node).getContainer();
            if(container instanceof IConnection)
            {
               IConnection connection = (IConnection)container;
               connection.save();
               refreshNode(node.getParentNode());
            }

            if(container instanceof IDatabaseGroup)
            {
               refreshNode(node.getParentNode());
            }

            if(container instanceof IFolder)
            {
               refreshNode(node.getParentNode());
            }

         }

         if(node instanceof ContentNode)
         {
            IDataObject content= ((ContentNode)node).getContent();
            if(content instanceof IReport)
            {
               IReport report = (IReport)content;
               report.save();
               refreshNode(node.getParentNode());
            }
         }
      }
      catch(Throwable th)
      {
         HYAUtil.logException(th);
      }
   }

   /**
    * Prompts for a name and applies it through the data object: a connection is copied to it, a
    * folder gets a report of that name added, and a report is saved under it. The parent is then
    * rebuilt so the new entry appears. Only null stops the method; an empty string is passed on.
    */
   public void renameNode(InteropNode node)
   {
      String name = null;
      try
      {
         if(node instanceof InteropContainerNode)
         {
            IDataObject container = ((InteropContainerNode)node).getContainer();

            HYAGenericAppDialog dialog =
               DialogFactory.createTextInputDialogSimple((Frame) null, res.getString("new_name"), "", res.getString("save_as"));
            dialog.show();
            name = (String)dialog.getDialogData().getValue();
            if(name == null)return;


            if(container instanceof IConnection)
            {

               IConnection connection = (IConnection)container;
               connection.copyTo(name);
               refreshNode(node.getParentNode());
            }

            if(container instanceof IDatabaseGroup)
            {
               refreshNode(node.getParentNode());
            }

            if(container instanceof IFolder)
            {
               IFolder folder = (IFolder)container;
               folder.addReport(name);
               refreshNode(node.getParentNode());
            }

         }

         if(node instanceof ContentNode)
         {
            IDataObject content= ((ContentNode)node).getContent();

            HYAGenericAppDialog dialog =
               DialogFactory.createTextInputDialogSimple((Frame) null, res.getString("new_name"), "", res.getString("save_as"));
            dialog.show();
            name = (String)dialog.getDialogData().getValue();
            if(name == null)return;

            if(content instanceof IReport)
            {
               IReport report = (IReport)content;
               report.saveAs(name);
               refreshNode(node.getParentNode());
            }
         }
      }
      catch(Throwable th)
      {
         HYAUtil.logException(th);
      }
   }


   /**
    * Deletes the node's connection, folder or report, then detaches the node locally instead of
    * reloading the parent from its data. A database group, or any other data object, leaves
    * deleted false, and the tree is left as it was.
    */
   public void removeNode(InteropNode node)
   {
      boolean deleted = false;
      IDataObject objToRemove = null;
      TreeNode parent = null;

      try
      {
         if(node instanceof InteropContainerNode)
         {
            objToRemove = ((InteropContainerNode)node).getContainer();
            if(objToRemove instanceof IConnection)
            {
               IConnection connection = (IConnection)objToRemove;
               connection.delete();
               deleted = true;
            }

            if(objToRemove instanceof IFolder)
            {
               IFolder folder = (IFolder)objToRemove;
               folder.delete();
               deleted = true;
            }
        }

        if(node instanceof ContentNode)
        {
              objToRemove = ((ContentNode)node).getContent();
              if(objToRemove instanceof IReport)
              {
                  IReport report = (IReport)objToRemove;
                  report.delete();
                  deleted = true;
               }
         }

         if(deleted)
         {
            // The parent is captured before removeFromParent clears it, so reload can redraw the
            // subtree that held the node.
            parent = node.getParent();
            node.removeAllChildren();
            node.removeFromParent();
            mTreeModel.reload(parent);
         }
      }
      catch(Throwable th)
      {
         HYAUtil.logException(th);
      }
   }

   public void onNodeCollapsed(InteropNode node)
   {
   }

   /**
    * afterTransmit runs in finally even when loading throws. A null node ends in a caught
    * NullPointerException that is reported.
    */
   public void refreshNode(InteropNode node)
   {
      try
      {
         beforeTransmit();
         // The flag is cleared and the old children dropped first, so a load that throws before
         // marking the node leaves it unloaded, and the next expansion tries again.
         node.bChildrenLoaded = false;
         node.removeAllChildren();
         node.loadChildren();
         mTreeModel.reload(node);
      }
      catch(Exception th)
      {
         HYAUtil.logException(th);
      }
      finally
      {
         afterTransmit();
      }
   }

   private KeyAdapter cKeyListener = new KeyAdapter()
   {
      public void keyPressed(KeyEvent e)
      {
         // With nothing selected the node is null, which matches no branch in removeNode, so
         // nothing is deleted.
         if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            InteropNode node = getSelectedNode();
           removeNode(node);
         }
      }

   };

   /**
    * The key listener is always removed first and added back only for an InteropContextMenu. The
    * Delete key therefore works only while such a menu is installed, and the listener is never
    * registered twice.
    */
   public void setPopupMenu(JPopupMenu popupMenu)
   {
      if (cPopupMenu != popupMenu)
      {
         removeKeyListener(cKeyListener);
         cPopupMenu = popupMenu;
         if (cPopupMenu instanceof InteropContextMenu)
            addKeyListener(cKeyListener);
      }
   }

   /**
    * Does nothing until setPopupMenu has supplied a menu.
    */
   public void showPopup(Component component, int x, int y)
   {
      if (cPopupMenu != null)
      {
         cPopupMenu.show(component, x, y);
      }
   }

   //request listener interface
   public void beforeTransmit()
   {
      // The RequestListener callbacks only change this tree's cursor: a transmit cursor around
      // requests and a wait cursor on session events, each paired with a method that resets it.
      GuiUtilities.applyTransmitCursor(this);
   }

   public void afterTransmit()
   {
      GuiUtilities.resetCursor(this);
   }

   public void onSessionEvent()
   {
      GuiUtilities.setWaitCursor(this);
   }

   public void onSessionReset()
   {
      GuiUtilities.clearCursor((java.awt.Component) this);
   }

}    // end of InteropTree
