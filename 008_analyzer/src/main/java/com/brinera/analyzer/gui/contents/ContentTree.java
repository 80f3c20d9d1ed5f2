package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.ContentTreeModel;
import com.brinera.analyzer.gui.contents.model.RelatedContentNode;
import com.brinera.analyzer.gui.contents.model.content.CellNoteNode;
import com.brinera.analyzer.gui.contents.model.content.Content;
import com.brinera.analyzer.gui.contents.model.content.EssbaseLroSpecial;
import com.brinera.analyzer.gui.contents.model.content.FileContentNode;
import com.brinera.analyzer.gui.contents.model.content.LinkContentItem;
import com.brinera.analyzer.gui.contents.model.popup.ContentPopupMenu;
import com.brinera.analyzer.gui.contents.model.popup.ContentPopupMenuBase;
import com.brinera.analyzer.gui.contents.model.server.ServerFolderNode;
import com.brinera.analyzer.gui.contents.model.server.ServerLinksNode;
import com.brinera.analyzer.gui.dialog.ContentDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.IContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.servers.IContentServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <p/>
 * The JTree extension for the related content tree. Content trees can be made
 * from a data source/data cell or a link group in a user session.
 */
public class ContentTree extends JTree implements CellEditorListener {

    /**
     * Data model for the tree.
     */
    protected ContentTreeModel mTreeModel = null;

    /**
     * Listeners for the tree.
     */
    protected EventListenerList cEventListeners = new EventListenerList();

    /**
     * Holds the currently selected Content Node.
     */
    protected ContentNode mNodeSeleted;

    /**
     * The popup menu for the tree.
     */
    protected JPopupMenu cPopupMenu;

    /**
     * Our resource catalog for text messages.
     */
    protected ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.cellContentStringsBundle);

    /**
     * Key listener for deleting nodes.
     */
    private KeyAdapter cKeyListener = new KeyAdapter() {
        // Active only while the popup menu is a ContentPopupMenuBase (see setPopupMenu). With
        // nothing selected, clearNode receives null and does nothing.
        public void keyPressed(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.VK_DELETE) {
                clearNode(getSelectedNode());
            }
        }
    };

    /**
     * <p/>
     * Constructor. Creates the tree based on a data source/data cell
     * combination.
     *
     * @param dataSource Data Source the tree is based on.
     * @param dataCell   Data Cell the tree is based on.
     * @param requestListener Listener handed to the root node.
     */
    public ContentTree(ReportDataSource dataSource, DataCell dataCell, RequestListener requestListener) {
        super();

        // Any failure is rethrown unchecked, so no tree is left without a model.
        try {
            initialize(new RelatedContentNode(dataSource, dataCell, requestListener));
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * <p/>
     * Constructor. Creates the tree based on a data source/linkgroup
     * combination.
     *
     * @param dataSource Data Source the tree is based on.
     * @param linkGroup  Link group the tree is based on.
     * @param requestListener Listener handed to the root node.
     */
    public ContentTree(ReportDataSource dataSource, LinkedContent linkGroup, RequestListener requestListener) {
        super();

        try {
            initialize(new RelatedContentNode(dataSource, linkGroup, requestListener));
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * <p/>
     * Initializes the tree. Called from the constructor only.
     *
     * @param rootNode Content node to add to the tree.
     */
    protected void initialize(RelatedContentNode rootNode) {

        // root node should never be visible.
        setRootVisible(false);
        // The root is hidden, so handles are needed for the top-level children to be expandable.
        setShowsRootHandles(true);
        // Client property read by the Metal look and feel to draw angled connecting lines.
        putClientProperty("JTree.lineStyle", "Angled");

        // Only allow one selected node.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // The model is installed before the renderer and editor. The children are loaded last and
        // announced with reload.
        mTreeModel = new ContentTreeModel(rootNode);
        setModel(mTreeModel);

        setCellRenderer(new DefaultTreeCellRenderer() {
            // The base font is captured once so that the italic variant is always derived from the
            // plain font and never compounds.
            Font mCurrentFont = new JLabel().getFont();

            public Component getTreeCellRendererComponent(JTree tree, Object nodeObject, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                JLabel cell;
                cell = (JLabel) super.getTreeCellRendererComponent(tree, nodeObject, selected, expanded, leaf, row, hasFocus);

                // The renderer component is reused for every cell, so colour, font, icon, text and
                // tooltip are set on every call.
                if (!selected) {
                    cell.setForeground(getTextNonSelectionColor());
                } else {
                    cell.setForeground(getTextSelectionColor());
                }
                if (nodeObject instanceof ContentNode) {
                    if (nodeObject instanceof LinkContentItem) {
                        // The data of a LinkContentItem must be an IContentLink, or this cast
                        // throws.
                        IContentLink link = (IContentLink) ((LinkContentItem) nodeObject).getData();
                        cell.setIcon(((ContentNode) nodeObject).getIcon());
                        // Italics mark links and servers whose configuration is inherited.
                        if (link.getServer().getConfiguration().isInherited()) {
                            cell.setFont(mCurrentFont.deriveFont(Font.ITALIC));
                        } else {
                            cell.setFont(mCurrentFont);
                        }
                        // A label, when present, is shown in place of the link name.
                        if (link.hasLabel()) {
                            cell.setText(link.getLabel());
                        } else {
                            cell.setText(link.getName());
                        }
                        cell.setToolTipText(link.getDescription());
                        return cell;
                    } else if (nodeObject instanceof ServerLinksNode) {
                        ServerLinksNode serverNode = (ServerLinksNode) nodeObject;
                        IContentServer server = (IContentServer) serverNode.getData();

                        cell.setIcon(((ContentNode) nodeObject).getIcon());
                        if (server.getConfiguration().isInherited()) {
                            cell.setFont(mCurrentFont.deriveFont(Font.ITALIC));
                        } else {
                            cell.setFont(mCurrentFont);
                        }
                        cell.setText(server.getName());
                        cell.setToolTipText(serverNode.getToolTip());
                        return cell;
                    } else {
                        cell.setFont(mCurrentFont);
                        cell.setIcon(((ContentNode) nodeObject).getIcon());
                        cell.setText(((ContentNode) nodeObject).getDisplayText());
                        cell.setToolTipText(((ContentNode) nodeObject).getToolTip());
                    }
                }
                return cell;
            }
        });

        // Selecting all the text on edit means typing replaces the old name.
        setCellEditor(new DefaultTreeCellEditor(this, (DefaultTreeCellRenderer) getCellRenderer()) {
            protected void prepareForEditing() {
                super.prepareForEditing();
                ((JTextField) editingComponent).selectAll();
            }
        });
        // The tree listens to its own editor; a cancelled edit and a stopped edit both end
        // editing.
        getCellEditor().addCellEditorListener(this);

        // Children are loaded before reload so that the model event already includes them.
        rootNode.loadChildren();
        mTreeModel.reload(rootNode);
    }

    /**
     * Select the ContentNode in the tree.
     *
     * @param contentNode Node to select, or null to clear the selection.
     */
    public void selectNode(ContentNode contentNode) {
        if (contentNode != null) {
            setSelectionPath(contentNode.getPathToRoot());
        } else {
            clearSelection();
        }
    }

    /**
     * Returns the currently selected ContentNode in the tree.
     *
     * @return selected ContentNode.
     */
    public ContentNode getSelectedNode() {
        ContentNode selectedNode = null;
        TreePath treePath = getSelectionPath();
        if (treePath != null) {
            // Assumes every node in the model is a ContentNode.
            selectedNode = (ContentNode) treePath.getLastPathComponent();
        }
        return selectedNode;
    }

    /**
     * Returns the currently selected ContentNode set in the tree.
     *
     * @return ContentNode[]
     */
    public ContentNode[] getSelectedNodes() {
        TreeSelectionModel model = getSelectionModel();
        TreePath[] paths = model.getSelectionPaths();
        // getSelectionPaths returns null with no selection, so this returns an empty array and
        // never null.
        if (paths == null) {
            paths = new TreePath[0];
        }
        ContentNode[] nodes = new ContentNode[paths.length];
        for (int i = 0; i < paths.length; i++) {
            nodes[i] = (ContentNode) paths[i].getLastPathComponent();
        }
        return nodes;
    }

    /**
     * Opens content belonging to the ServerFolderNode passed in. Created
     * content is added to the ServerFolderNode passed in.
     *
     * @param serverFolderNode Folder node to create content for.
     * @param serverType       Server type the content must belong to.
     */
    public void openContent(ServerFolderNode serverFolderNode, int serverType) {
        Content contentItem = null;
        try {
            // Only types 3, 5 and 6 create content. Type 7 and any other value leave the folder
            // untouched.
            switch (serverType) {
                case 3:
                    contentItem = new EssbaseLroSpecial(new HYAOLAPLRO(), serverFolderNode.getDataSource(), serverFolderNode.getCell());
                    break;
                case 5:
                    contentItem = new FileContentNode(new HYAOLAPLRO(), serverFolderNode.getDataSource(), serverFolderNode.getCell());
                    break;
                case 6:
                    contentItem = new CellNoteNode(new HYAOLAPLRO(), serverFolderNode.getDataSource(), serverFolderNode.getCell());
                    break;
                case 7:
                    contentItem = null;
                    break;
                default:
                    break;
            }

            if (contentItem != null) {
                serverFolderNode.addIfVisible(contentItem);
                reloadNode(serverFolderNode);
            }
        } catch (Throwable e) {
            // content not opened - ignore
        }
    }

    /**
     * Refreshes the passed in ContentNode.
     *
     * @param contentNode Node to refresh.
     */
    public void refreshNode(ContentNode contentNode) {
        try {
            /* view the content node */
            contentNode.view();

            /*
             * refresh the parent node because content has possibly changed
             */
            if (contentNode.canAdd()) {
                // The enclosing dialog is refreshed only for nodes that report canAdd.
                refreshParent();
            }
        } catch (Throwable e) {
            /*
             * could not view/refresh the node. Do nothing.
             */
        }
    }

    /**
     * Renames the passed in ContentNode to the new name.
     *
     * @param contentNode ContentNode to rename.
     * @param newNodeName New name for the ContentNode.
     */
    public void renameNode(ContentNode contentNode, String newNodeName) {
        // Only LinkContentItem nodes can be renamed; any other node is silently left as it is.
        try {
            // rename the content
            if (contentNode instanceof LinkContentItem) {
                ((LinkContentItem) contentNode).rename(newNodeName);
                /*
                     * refresh parent node
                     */
                if (contentNode.canAdd()) {
                    refreshParent();
                }
            }
        } catch (Throwable e) {
            /* cannot rename - do not care */
        }
    }

    /**
     * Refreshes the enclosing ContentDialog if there is one.
     */
    private void refreshParent() {
        // Expects the dialog four containers up. Under ContentTreePanel the chain is viewport,
        // scroll pane, the panel, then the panel's parent. A missing ancestor throws, and both
        // callers swallow that.
        Container parent = getParent().getParent().getParent().getParent();
        if (parent instanceof ContentDialog) {
            ContentDialog dialog = (ContentDialog) parent;
            dialog.getContentView().refresh();
        }
    }

    /**
     * Removes the content represented by the ContentNode.
     *
     * @param contentNode ContentNode to delete.
     */
    public void deleteNode(ContentNode contentNode) {
        // For a root-level node, getParent returns the hidden root; a null parent fails and is
        // swallowed.
        try {
            // delete the content
            contentNode.editAndSave();

            // reset parent
            reloadNode((ContentNode) contentNode.getParent());
        } catch (Throwable e) {
            // could not delete node - do not care
        }
    }

    /**
     * Clears the ContentNode and reloads its parent.
     *
     * @param contentNode ContentNode to clear.
     */
    public void clearNode(ContentNode contentNode) {
        // Safe on null, which is what the Delete key passes when nothing is selected.
        try {
            if (contentNode != null) {
                // clear the content
                contentNode.save();

                // reset parent
                reloadNode((ContentNode) contentNode.getParent());
            }
        } catch (Throwable e) {
            // could not remove - do not care
        }
    }

    /**
     * Clears all visible child ContentNodes.
     */
    public void clearAll() {
        try {
            RelatedContentNode rootNode = getRoot();
            // Nodes that cannot move are kept. One message after the loop reports them all.
            boolean cannotMove = false;

            // reverse and iterate for delete
            for (int child = rootNode.getChildCount(); child > 0; --child) {
                ContentNode contentNode = (ContentNode) rootNode.getChildAt(child - 1);
                if (contentNode.canMove()) {
                    contentNode.save();
                } else {
                    cannotMove = true;
                }
            }

            if (cannotMove) {
                HYADialogFactory.showInfoDialog(null, this, res.getString("Remove_All_Info"), res.getString("Remove_All_Info_Title"));
            }

            // reset tree
            reloadNode(rootNode);
        } catch (Throwable e) {
            // could not clear all - ignore
        }

    }

    /**
     * Resets the specified ContentNode.
     *
     * @param contentNode ContentNode to reset.
     */
    public void resetNode(ContentNode contentNode) {
        // Unlike the other node operations this one catches nothing, so errors reach the caller.
        // The result of isExpandable is discarded.
        contentNode.isExpandable();
        reloadNode(contentNode);
    }

    /**
     * Finds a server node in the tree. If cannot find it, will return null.
     *
     * @param contentServer Server to find.
     * @return ServerFolderNode if found, otherwise null.
     */
    public ServerFolderNode findServerNode(IContentServer contentServer) {
        return ((RelatedContentNode) mTreeModel.getRoot()).findServerNode(contentServer);
    }

    /**
     * Returns the RelatedContentNode for this tree.   This is always the root
     * node in the underlying tree model.
     *
     * @return RelatedContentRoot root node for this tree.
     */
    public RelatedContentNode getRoot() {
        return (RelatedContentNode) mTreeModel.getRoot();
    }

    /**
     * Reloads a content node and its children.
     *
     * @param contentNode ContentNode to reload.
     */
    public void reloadNode(ContentNode contentNode) {
        // The loaded flag is cleared before the children are removed and reloaded. reload then
        // tells the view that the whole subtree changed.
        contentNode.setChildrenLoaded(false);
        contentNode.removeAllChildren();
        contentNode.loadChildren();
        mTreeModel.reload(contentNode);
    }

    /**
     * Sets the popup menu for this tree.
     *
     * @param popupMenu Popup menu.
     */
    public void setPopupMenu(JPopupMenu popupMenu) {
        // Setting the same menu again does nothing. The listener is removed first, so it is never
        // registered twice.
        if (cPopupMenu != popupMenu) {
            removeKeyListener(cKeyListener);
            cPopupMenu = popupMenu;
            if (cPopupMenu instanceof ContentPopupMenuBase) {
                addKeyListener(cKeyListener);
            }
        }
    }

    /**
     * Shows the popup menu at a specified point and sets to a left click if
     * this is true.
     *
     * @param invoker     Invoker.
     * @param positionX   x position.
     * @param positionY   y position.
     * @param isLeftClick <code>true</code> = left click
     *                    <code>false</code> = not a left click
     */
    public void showPopup(Component invoker, int positionX, int positionY, boolean isLeftClick) {
        // The cast requires a ContentPopupMenu, even though setPopupMenu accepts any JPopupMenu.
        if (cPopupMenu != null) {
            ((ContentPopupMenu) cPopupMenu).setLeftClick(isLeftClick);
            cPopupMenu.show(invoker, positionX, positionY);
        }
    }

    /**
     * Both editor outcomes end editing on the tree.
     */
    public void editingCanceled(ChangeEvent changeevent) {
        stopEditing();
    }

    public void editingStopped(ChangeEvent changeevent) {
        stopEditing();
    }
}
