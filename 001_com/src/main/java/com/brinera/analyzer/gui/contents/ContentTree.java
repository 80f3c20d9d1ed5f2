/*
 * Shows a Swing tree of content tied to a data cell or to linked content, under a hidden
 * RelatedContentNode root. Each constructor builds that root and passes it to setupTree, which
 * installs the ContentTreeModel, a custom renderer and an inline editor, then loads the root's
 * children straight away. Editing operations change a node and then call reloadNode on the node or
 * its parent, which rebuilds its children and notifies the model so the view follows the data. The
 * Delete key and the popup menu are linked: the key handler is attached only while the installed
 * popup is a ContentPopupMenu. setupTree must run before any other method, because mTreeModel
 * stays null until then.
 */
package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.ContentTreeModel;
import com.brinera.analyzer.gui.contents.model.RelatedContentNode;
import com.brinera.analyzer.gui.contents.model.content.ApplicationLroContent;
import com.brinera.analyzer.gui.contents.model.content.ContentItem;
import com.brinera.analyzer.gui.contents.model.content.FolderLroContent;
import com.brinera.analyzer.gui.contents.model.content.LinkContent;
import com.brinera.analyzer.gui.contents.model.content.UrlLroContent;
import com.brinera.analyzer.gui.contents.model.popup.ContentPopupMenu;
import com.brinera.analyzer.gui.contents.model.popup.SelectablePopupMenu;
import com.brinera.analyzer.gui.contents.model.server.LinkingServerNode;
import com.brinera.analyzer.gui.contents.model.server.ServerFolderNode;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkInfo;
import com.brinera.analyzer.usersession_base.dto.linking.servers.ContentServer;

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

public class ContentTree extends JTree implements CellEditorListener {

    /**
     * Set only by setupTree; findServerNode and getRootModel read their root through it.
     */
    protected ContentTreeModel mTreeModel = null;
    protected EventListenerList cEventListeners = new EventListenerList();
    protected ContentNode mNodeSeleted;
    protected JPopupMenu cPopupMenu;
    protected ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.cellContentStringsBundle);
    /**
     * Deletes the current selection when Delete is pressed; deleteNode ignores a null selection.
     * setPopupMenu attaches and detaches this listener.
     */
    private KeyAdapter cKeyListener = new KeyAdapter() {
        /**
         * Invoked when a key has been pressed.
         */
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                deleteNode(getSelectedNode());
            }
        }
    };

    /**
     * If building the root throws, the exception is rethrown unchecked, so no tree is left
     * without a model.
     */
    public ContentTree(ReportDataSource dataSource, DataCell dataCell, IHYATransmitListener dataListener) {
        try {
            setupTree(new RelatedContentNode(dataSource, dataCell, dataListener));
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }


    /**
     * Same as the data-cell constructor, but the root is built from linked content; any failure is
     * rethrown as IllegalStateException.
     */
    public ContentTree(ReportDataSource dataSource, LinkedContent linkedContent, IHYATransmitListener dataListener) {
        try {
            setupTree(new RelatedContentNode(dataSource, linkedContent, dataListener));

        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }


    /**
     * The model is installed before the editor because the editor is built from the renderer
     * already set on the tree. The root's children are loaded last, once the model exists to be
     * told.
     */
    protected void setupTree(RelatedContentNode root) {
        setRootVisible(false);
        setShowsRootHandles(true);
        putClientProperty("JTree.lineStyle", "Angled");
        // With single selection, getSelectedNodes returns at most one node.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        mTreeModel = new ContentTreeModel(root);
        setModel(mTreeModel);
        setCellRenderer(new DefaultTreeCellRenderer() {

            // The base font is taken once from a fresh JLabel. Each row then derives from it
            // rather than from the reused component's current font, so italics never carry over to
            // later rows.
            Font mCurrentFont;

            {
                mCurrentFont = (new JLabel()).getFont();
            }

            public Component getTreeCellRendererComponent(JTree tree,
                                                          Object value,
                                                          boolean sel,
                                                          boolean expanded,
                                                          boolean leaf,
                                                          int row,
                                                          boolean hasFocus) {
                JLabel component;
                component = (JLabel) super.getTreeCellRendererComponent(tree, value, sel,
                        expanded, leaf, row, hasFocus);

                // The renderer component is reused for every row, so the foreground must be reset
                // on each call.
                if (!sel) {
                    component.setForeground(getTextNonSelectionColor());
                } else {
                    component.setForeground(getTextSelectionColor());
                }

                if (value instanceof ContentNode) {
                    // For a link, the font is italic when its server's parent is a data cell. The
                    // text is the caption when isCaptionShown is true and the name otherwise. For
                    // example, a link with caption shown and caption "Sales" displays "Sales".
                    if (value instanceof LinkContent) {
                        LinkInfo linkInfo = ((LinkInfo) ((LinkContent) value).getContentDto());
                        component.setIcon(((ContentNode) value).getIcon());
                        if (linkInfo.getContentServer().getParent().isDataCell()) {
                            component.setFont(mCurrentFont.deriveFont(Font.ITALIC));
                        } else {
                            component.setFont(mCurrentFont);
                        }
                        if (linkInfo.isCaptionShown()) {
                            component.setText(linkInfo.getCaption());
                        } else {
                            component.setText(linkInfo.getName());
                        }
                        component.setToolTipText(linkInfo.getToolTip());

                    } else if (value instanceof LinkingServerNode) {
                        LinkingServerNode linkingNode = (LinkingServerNode) value;
                        ContentServer contentServer = ((ContentServer) linkingNode.getContentDto());
                        component.setIcon(((ContentNode) value).getIcon());
                        if (contentServer.getParent().isDataCell()) {
                            component.setFont(mCurrentFont.deriveFont(Font.ITALIC));
                        } else {
                            component.setFont(mCurrentFont);
                        }
                        component.setText(contentServer.getServerDesc());
                        component.setToolTipText(linkingNode.getId());

                    } else {
                        // Any other ContentNode gets the plain base font, its label and its id.
                        component.setFont(mCurrentFont);

                        component.setIcon(((ContentNode) value).getIcon());
                        component.setText(((ContentNode) value).getLabel());

                        component.setToolTipText(((ContentNode) value).getId());
                    }
                }

                return component;
            }
        });

        // The editor shares the tree's renderer so the edited row keeps its icon. Selecting all
        // text on edit lets typing replace the whole name. The cast expects the editing component
        // to be a JTextField.
        setCellEditor(new DefaultTreeCellEditor(this, (DefaultTreeCellRenderer) getCellRenderer()) {
            protected void prepareForEditing() {
                super.prepareForEditing();
                ((JTextField) editingComponent).selectAll();
            }
        });

        // The tree listens to its own editor, so both a finished and a cancelled edit end in
        // stopEditing.
        getCellEditor().addCellEditorListener(this);

        // load the root's children now so that we don't have to wait until the node is expanded.
        root.loadChildren();
        mTreeModel.reload(root);
    }

    /**
     * Passing null clears the selection instead of selecting.
     */
    public void selectNode(ContentNode node) {
        if (node != null) {
            setSelectionPath(node.getTreePath());
        } else {
            clearSelection();
        }
    }

    /**
     * Returns null when nothing is selected.
     */
    public ContentNode getSelectedNode() {
        ContentNode node = null;
        TreePath path = getSelectionPath();
        if (path != null) {
            node = (ContentNode) path.getLastPathComponent();
        }

        return node;
    }

    public ContentNode[] getSelectedNodes() {
        TreePath[] paths = getSelectionModel().getSelectionPaths();
        // A missing selection becomes an empty array, so callers always get an array, never null.
        if (paths == null) {
            paths = new TreePath[]{};
        }
        ContentNode[] nodes = new ContentNode[paths.length];
        for (int i = 0; i < paths.length; i++) {
            nodes[i] = (ContentNode) paths[i].getLastPathComponent();
        }

        return nodes;
    }

    /**
     * contentType 3 creates a URL item, 5 an application item and 6 a folder item. Each gets a new
     * HYAOLAPLRO plus the server node's data source and data cell. Any other value adds nothing.
     * The server node is reloaded so the new item appears.
     */
    public void addContent(ServerFolderNode serverNode, int contentType) {
        ContentItem node = null;
        try {
            switch (contentType) {
                case 3:
                    node = new UrlLroContent(new HYAOLAPLRO(), serverNode.getDataSource(), serverNode.getDataCell());
                    break;

                case 5:
                    node = new ApplicationLroContent(new HYAOLAPLRO(), serverNode.getDataSource(), serverNode.getDataCell());
                    break;

                case 6:
                    node = new FolderLroContent(new HYAOLAPLRO(), serverNode.getDataSource(), serverNode.getDataCell());
                    break;

                case 7:
                    node = null;
                    break;

                default:
                    break;
            }
            if (node != null) {
                serverNode.addContent(node);
                reloadNode(serverNode);
            }
        } catch (Throwable ui) {
        }
    }

    /**
     * When the node is empty, the enclosing dialog is refreshed.
     */
    public void refreshNode(ContentNode node) {
        try {
            node.isEditable();

            if (node.isEmptyNode()) {
                refreshParentDialog();
            }
        } catch (Throwable ui) {
        }
    }

    public void renameNode(ContentNode node, String newName) {
        try {
            // Only LinkContent nodes are renamed; other node types are left as they are.
            if (node instanceof LinkContent) {
                ((LinkContent) node).setLabel(newName);
                if (node.isEmptyNode()) {
                    refreshParentDialog();
                }
            }
        } catch (Throwable ui) {
        }
    }

    private void refreshParentDialog() {
        // Climbs four containers from the tree and refreshes the dialog only if that ancestor is a
        // BaseDialogPanel.
        Container c = this.getParent().getParent().getParent().getParent();
        if (c instanceof BaseDialogPanel) {
            ((BaseDialogPanel) c).getGenericAppDialog().refresh();
        }
    }

    public void removeNode(ContentNode node) {
        try {
            node.isClearable();
            // The parent is reloaded so the node's new state shows among its siblings.
            reloadNode((ContentNode) node.getParent());
        } catch (Throwable ui) {
        }
    }

    /**
     * Unlike the other edit methods, failures here are rethrown as IllegalStateException,
     * including when called from the Delete key handler. The parent is reloaded after removal.
     */
    public void deleteNode(ContentNode node) {
        try {
            if (node != null) {
                node.removeItem();
                reloadNode((ContentNode) node.getParent());
            }
        } catch (Throwable ui) {
            throw new IllegalStateException(ui);
        }
    }

    /**
     * Children are visited from last to first, so a removal does not shift the indexes still to be
     * visited. With three children the loop reads index 2, then 1, then 0. Non-refreshable
     * children are kept, and a single message is shown after the loop if any were found. The root
     * is then reloaded.
     */
    public void removeAllInfo() {
        try {
            RelatedContentNode rnode = getRootModel();
            int size = rnode.getChildCount();
            int index = size;
            boolean showMsg = false;
            while (index > 0) {
                ContentNode node = (ContentNode) rnode.getChildAt(index - 1);
                if (node.isRefreshable()) {
                    node.removeItem();
                } else {
                    showMsg = true;
                }
                index--;
            }
            if (showMsg) {
                DialogFactory.showMessage(null, this, res.getString("Remove_All_Info"), res.getString("Remove_All_Info_Title"));
            }
            reloadNode(rnode);
        } catch (Throwable ui) {
        }
    }

    public void clearNodeInfo(ContentNode node) {
        node.isReadOnly();
        reloadNode(node);
    }

    public ServerFolderNode findServerNode(ContentServer server) {
        // Delegates the search to the root node.
        return ((RelatedContentNode) mTreeModel.getRoot()).findServerNode(server);
    }

    public RelatedContentNode getRootModel() {
        return (RelatedContentNode) mTreeModel.getRoot();
    }

    /**
     * Marks the node unloaded and drops its children before loading again, then reports the change
     * through the model so the view redraws that subtree.
     */
    public void reloadNode(ContentNode node) {
        node.setLoaded(false);
        node.removeAllChildren();
        node.loadChildren();
        mTreeModel.reload(node);
    }

    public void setPopupMenu(JPopupMenu menu) {
        // Setting the same menu again does nothing. The key listener is removed first so it is
        // never registered twice, then added back only for a ContentPopupMenu.
        if (cPopupMenu != menu) {
            removeKeyListener(cKeyListener);
            cPopupMenu = menu;
            if (cPopupMenu instanceof ContentPopupMenu) {
                addKeyListener(cKeyListener);
            }
        }
    }

    public void showPopup(Component invoker, int xCoord, int yCoord, boolean bContain) {
        // With no popup installed nothing is shown. Otherwise the popup must be a
        // SelectablePopupMenu, since bContain is passed to setSelectionEnabled before it is shown.
        if (cPopupMenu != null) {
            ((SelectablePopupMenu) cPopupMenu).setSelectionEnabled(bContain);
            cPopupMenu.show(invoker, xCoord, yCoord);
        }
    }

    /**
     * Both editor events end in JTree.stopEditing, which closes the editor.
     */
    public void editingCanceled(ChangeEvent e) {
        stopEditing();
    }

    public void editingStopped(ChangeEvent e) {
        stopEditing();
    }

}
