/*
 * Shows content servers, folders and link descriptors in a Swing tree for the owning
 * LinkedContentPanel, loading children the first time a node expands. The cell renderer picks
 * icon, text and tooltip by the kind of TreeItem a LinkTreeNode holds. The will-expand listener
 * calls expandNode, which fetches a ServerItem's children through the panel's transmit listener.
 * It adds them as nodes, attaches the LinkDescriptor items of non-folder children at once, reloads
 * the model and asks the panel to refresh its buttons. The drag and drop callbacks have empty
 * bodies.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.babelfish.client.LinkDescriptor;
import com.brinera.analyzer.babelfish.client.ServerItem;
import com.brinera.analyzer.babelfish.client.TreeItem;
import com.brinera.analyzer.gui.BaseTree;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeSelectionModel;

/**
 * Extends BaseTree with drag/drop handling
 */
public class LinkTree extends BaseTree
{
  LinkTreeNode mSelected = null;

  /**
   * Panel that owns this tree: it supplies the transmit listener used for fetches, gets
   * updateButtons after an expansion, and is handed to every LinkTreeNode created here.
   */
  private final LinkedContentPanel owner;

  public LinkTree(LinkedContentPanel owner)
  {
    super();
    this.owner = owner;
    mSelected = null;

    // The root is hidden but handles are kept, so the top-level servers look like roots and still
    // show expand handles.
    setShowsRootHandles(true);
    setRootVisible(false);
    // The Metal look and feel reads this client property and draws angled lines between parent and
    // child rows.
    putClientProperty("JTree.lineStyle", "Angled");

    // Several servers, folders and descriptors can be selected at once; the panel's
    // getSelectedItems walks every selected path.
    getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

    setCellRenderer( new DefaultTreeCellRenderer() {
          /**
           * Configure the renderer base on the passed in components.
           * The foreground color is set based on the selection; icon, text
           * and tooltip are set based on the kind of tree item.
           */
         public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                      boolean selected, boolean expanded,
                                                      boolean leaf, int row,
                                                      boolean hasFocus) {
        JLabel c = (JLabel)super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        // Resets the font to a new JLabel's default font, so every row uses the plain label font
        // whatever the renderer was given.
        c.setFont((new JLabel()).getFont());

        if (!selected) {
          c.setForeground(getTextNonSelectionColor());
        } else {
          c.setForeground(getTextSelectionColor());
        }

        // Anything that is not a LinkTreeNode, or one whose item is neither a ServerItem nor a
        // LinkDescriptor (the root's item is null), keeps the default text from toString and the
        // default icon.
        if (value != null && value instanceof LinkTreeNode)
        {
          TreeItem node = ((LinkTreeNode)value).getItem();

          if (node instanceof ServerItem) {
            ServerItem item = (ServerItem)node;
            // A server shows its description as text and its name as tooltip. Folders and plain
            // items do the reverse.
            if (item.isServer()){
              c.setIcon(LocalizedResources.instance.getIcon("BABEL_SERVER_IMG"));
              c.setText(item.getDescription());
              c.setToolTipText(item.getName());
            }
            else
            if (item.isFolder()){
              c.setIcon(LocalizedResources.instance.getIcon("BABEL_FOLDER_IMG"));
              c.setText(item.getName());
              c.setToolTipText(item.getDescription());
            }
            else {
                c.setIcon(MetalIconFactory.getTreeLeafIcon());
                c.setText(item.getName());
                c.setToolTipText(item.getDescription());
            }

            return c;
          }

          // Link descriptors are the selectable entries and show their own tooltip text.
          if (node instanceof LinkDescriptor){
            LinkDescriptor item = (LinkDescriptor)node;
            c.setIcon(LocalizedResources.instance.getIcon("BABEL_EXECUTE_IMG"));
            String description = item.getDescription();
            c.setText(description);
            c.setToolTipText(item.getTooltip());
            return c;
          }
        }
        return c;
        }
       }
    );

    // A failure while adding listeners is logged rather than thrown, so the tree is still built,
    // without lazy loading.
    try {
      addTreeListeners();
    }
    catch(Exception e) {
      HYAUtil.logException(e);
    }
  }

  /**
   * Add a listener for node expansion
   *
   * @throws Exception
   */
  private void addTreeListeners() throws Exception {

      this.addTreeWillExpandListener(new TreeWillExpandListener() {
        public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
          expandNode(event);
        }

        public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
          DefaultMutableTreeNode compNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
          if (compNode == null) {
            return;
          }

          // Collapse is refused only when the node's user object is a LinkDescriptor. Other nodes
          // collapse normally.
          if (compNode.getUserObject() instanceof LinkDescriptor){
            throw new ExpandVetoException(event);
          }
        }
      });

  }

  /**
   * Fetch children of ServerItem
   * @param event TreeExpansionEvent instance
   * @throws ExpandVetoException
   */
  protected void expandNode(TreeExpansionEvent event) throws ExpandVetoException
  {
      DefaultMutableTreeNode compNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();

          // if the node is not loaded
          if (compNode.getChildCount() == 0){
            // Zero children counts as "not loaded", so a node that was already filled is not
            // fetched again when it is expanded later.
            if (compNode instanceof LinkTreeNode){
               LinkTreeNode lnode = (LinkTreeNode)compNode;
               TreeItem item = lnode.getItem();
               if (item != null){
                 if (item instanceof ServerItem) {
                   ServerItem sItem = (ServerItem)item;
                   
                   // The fetch runs only when the item reports children. With the model set to ask
                   // allowsChildren, such a node can be expanded while it is still empty.
                   if (sItem.hasChildren()){
                     // Fetch results are reported to the owning panel's IHYATransmitListener.
                     List children = sItem.fetchChildren(owner.tmListener);
                     // Each fetched child is cast to ServerItem, so the fetch must return only
                     // ServerItems.
                     for (Iterator i = children.iterator(); i.hasNext();){
                       ServerItem child = (ServerItem)i.next();
                       LinkTreeNode node = addChildNode(compNode, child);
                       // The descriptors of a non-folder child are added as grandchildren right
                       // away. That node then has children, so expanding it later triggers no
                       // fetch.
                       if (child.isFolder() == false){
                         List  list = child.getItems();
                         if (list != null && list.size() > 0){
                           for (Iterator q = list.iterator(); q.hasNext();){
                             LinkDescriptor descr = (LinkDescriptor)q.next();
                             addChildNode(node, descr);
                           }
                         }
                       }
                       ((DefaultTreeModel)this.getModel()).reload(node);

                     }
                     ((DefaultTreeModel)this.getModel()).reload(compNode);
                   }
                 }
               }

               // Runs after any expansion of an empty LinkTreeNode, whether or not a fetch took
               // place.
               owner.updateButtons();
             }
          }
  }

  /**
   * Add a new node to the tree
   * @param parentNode  Parent node
   * @param item  tree item
   * @return LinkTreeNode instance
   */
public LinkTreeNode addChildNode(DefaultMutableTreeNode parentNode, TreeItem item)
  {
    // Every node gets this tree's owner panel along with the item.
    LinkTreeNode newNode = new LinkTreeNode(owner, item);
    // Adds the node straight to the parent without firing model events; callers reload the model
    // afterwards so the view updates.
    parentNode.add(newNode);
    return newNode;
  }

  /**
   * Drop handler
   * @param dtde  DropTargetDropEvent instance
   */
  public void drop(DropTargetDropEvent dtde){

  }

  /**
   * Drag/drop done
   * @param dsde  DragSourceDropEvent instance
   */
  public void dragDropEnd(DragSourceDropEvent dsde){

  }

  /**
   * Drag gesture recognized
   * @param dge DragGestureEvent instance
   */
  public void dragGestureRecognized(DragGestureEvent dge)
  {

  }
}
