/*
 * Shows a hub product's projects, report folders and reports as a lazily loaded Swing tree, and
 * lets the user add, rename, delete and remove them. The constructor first asks the session's
 * client connection for the product data object, falls back to a data-source dialog, and hands
 * whichever object it gets to initTree. initTree builds the HubTreeModel, renderer, editor and
 * listeners, then loads the root's children. Other nodes fetch their children on first expansion
 * through reloadNode, which also refreshes a parent after a server-side edit. reloadNode switches
 * the cursor through the transmit hooks, and a popup menu and Delete key act on the single
 * selected node.
 */
package com.brinera.analyzer.gui.interop;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.ClientConnection;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.interop.data.DataItem;
import com.brinera.analyzer.interop.data.DataObject;
import com.brinera.analyzer.interop.data.InteropQueries;
import com.brinera.analyzer.interop.data.Project;
import com.brinera.analyzer.interop.data.Report;
import com.brinera.analyzer.interop.data.ReportFolder;
import com.brinera.analyzer.interop.data.ReportFolder2;
import com.brinera.analyzer.interop.delegate.InteropDelegate;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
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

/**
 * Implementing IHYATransmitListener supplies the four cursor hooks at the end of the class;
 * reloadNode brackets its work with beforeTransmit and afterTransmit.
 */
public class HubTree extends JTree implements IHYATransmitListener {

    /** Private member Resource bundle */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.INTEROP_RESOURCES);

    /**
     * Stays null until initTree runs, so it is null whenever the constructor got no data object;
     * isInitialized reports whether initTree ran.
     */
    protected HubTreeModel mTreeModel = null;
    protected EventListenerList cEventListeners = new EventListenerList();
    protected HubTreeNode mNodeSeleted;
    /**
     * Set only through setPopupMenu; while null, showPopup does nothing.
     */
    protected JPopupMenu cPopupMenu;

    /**
     * A meta press (the popup trigger on most mice) opens the menu only over a row that is already
     * selected; any other single press selects the HubTreeNode under the pointer.
     */
    protected MouseListener cTreeMouseListener = new MouseAdapter() {
        final HubTree tree;

        public void mousePressed(MouseEvent e) {
            // Presses during an in-place edit are ignored so the open editor does not lose its
            // node to a selection change.
            if (tree.isEditing())
                return;

            if (e.isMetaDown()) {
                // getRowForLocation returns -1 when the point is below the last row, so no popup
                // appears there.
                int iPrevRow = tree.getRowForLocation(e.getPoint().x, e.getPoint().y);
                if (iPrevRow >= 0 && tree.isRowSelected(iPrevRow))
                    tree.showPopup(tree, e.getX(), e.getY());
            } else {
                Object oObject = null;

                // The second press of a double click returns before selecting; the first press has
                // already selected the node.
                if (e.getClickCount() == 2) {
                    return;
                }

                TreePath treePath = tree.getPathForLocation(e.getPoint().x, e.getPoint().y);
                if (treePath != null)
                    oObject = treePath.getLastPathComponent();

                // Empty space and nodes that are not HubTreeNode instances leave the selection
                // unchanged.
                if (oObject == null || !(oObject instanceof HubTreeNode))
                    return;

                HubTreeNode node = (HubTreeNode) oObject;
                // The path is stored on the node because selectNode later selects through
                // getTreePath rather than computing a path.
                node.setPath(treePath);
                tree.selectNode(node);
            }
        }

        {
            // The instance initializer binds the enclosing tree when this anonymous listener is
            // created during field initialization, before the constructor body runs.
            tree = com.brinera.analyzer.gui.interop.HubTree.this;
        }
    };

    /**
     * Implements lazy loading: a node's children are fetched only when it is first about to
     * expand.
     */
    protected TreeWillExpandListener cTreeExpandListener = new TreeWillExpandListener() {
        final HubTree tree;

        public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
        {
            // Collapsing is never vetoed and does nothing to the children, so they stay loaded and
            // a later expansion does not query again.
            if ((DefaultMutableTreeNode) event.getPath().getLastPathComponent() == null)
                return;
        }

        public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
            if (node == null || !(node instanceof HubTreeNode))
                return;
            HubTreeNode ntreenode = (HubTreeNode) node;
            // isChildrenLoaded is false until a load has run; reloadNode clears the flag itself,
            // so expanding an already loaded node costs no query.
            if (!ntreenode.isChildrenLoaded())
                tree.reloadNode((HubTreeNode) node);
        }

        {
            tree = com.brinera.analyzer.gui.interop.HubTree.this;
        }
    };

    /**
     * Becomes true inside initTree after the model and listeners are installed, and stays false if
     * the constructor found no product.
     */
    boolean bInitalized;

    public boolean isInitialized() {
        return bInitalized;
    }

    private KeyAdapter cKeyListener = new KeyAdapter() {
        final HubTree tree;

        public void keyPressed(KeyEvent event) {
            // Delete key removes the selected node
            if (event.getKeyCode() == 127) {
                // With nothing selected the node is null, and removeNode then does nothing because
                // null matches none of its instanceof checks.
                HubTreeNode node = tree.getSelectedNode();
                tree.removeNode(node);
            }
        }

        {
            tree = com.brinera.analyzer.gui.interop.HubTree.this;
        }
    };

    /**
     * Tries the existing hub connection first; if that yields null, because there is no
     * connection, no product or a query error, the user picks a data source. If that dialog is
     * cancelled too, initTree never runs and the tree keeps JTree's default model. Any failure is
     * logged and not rethrown.
     */
    public HubTree(HYACSUserSession sessionmanager, HubTreeListener treelistener) {
        bInitalized = false;

        try {
            DataObject dataobject = null;
            dataobject = connectProduct(sessionmanager);
            if (dataobject != null)
                initTree(dataobject, treelistener);
            else {
                DataObject dataobject1 = selectProduct(sessionmanager);
                if (dataobject1 != null)
                    initTree(dataobject1, treelistener);
            }
        } catch (Throwable throwable) {
            HYAUtil.logException(throwable);
        }
    }

    /**
     * Returns the dialog's content as a DataObject only when the dialog reports success; the
     * dialog is disposed on both the success and cancel paths, and any throwable yields null.
     */
    public DataObject selectProduct(HYACSUserSession sessionmanager) {
        try {
            HYAGenericAppDialog dialog = DialogFactory.createHubDialogForDataSource(null, sessionmanager);
            dialog.show();

            if (dialog.wasSuccessful()) {
                DataObject dataObject = (DataObject) dialog.getContentPanel().getContent();
                dialog.dispose();
                return dataObject;

            } else {
                dialog.dispose();
                return null;
            }

        } catch (Throwable throwable) {
            HYAUtil.logException(throwable);
            return null;
        }
    }

    /**
     * Queries the hub connection for this product's data object, or returns null
     */
    protected DataObject connectProduct(HYACSUserSession sessionmanager) {
        // The delegate is closed when the product is not found or a HYAException occurs, but it is
        // left open when a data object is returned.
        InteropDelegate interopdelegate = null;
        try {
            ClientConnection connobject = sessionmanager.getCSConnection();

            if (connobject != null) {
                interopdelegate = new InteropDelegate(connobject);
                DataObject dataObject = interopdelegate.queryProduct(InteropQueries.productQuery());
                if (dataObject == null) {
                    // When this runs from the constructor the tree is not yet inside any
                    // container, so getParent returns null and the message gets no parent
                    // component.
                    DialogFactory.showQuestionDialog(null, super.getParent(), res.getString("ProductNotFoundError"), "");
                    interopdelegate.close();
                    return null;
                }
                return dataObject;
            } else {
                DialogFactory.showQuestionDialog(null, super.getParent(), res.getString("NotRegisteredWithHub"), "");
                return null;
            }
        } catch (HYAException e) {
            try {
                if (interopdelegate != null)
                    interopdelegate.close();
            } catch (Throwable cause2) {
                HYAUtil.logException(cause2);
            }
            HYAUtil.logException(e);
            DialogFactory.showQuestionDialog(null, super.getParent(), res.getString("ReposConnectionError") + " : " + e.getMessage(), "");
        }
        // Reached only after a HYAException has been logged and shown to the user.
        return null;
    }

    protected void initTree(DataObject dataObject, HubTreeListener treelistener) {
        setShowsRootHandles(true);
        putClientProperty("JTree.lineStyle", "Angled");
        // Mode 1 is TreeSelectionModel.SINGLE_TREE_SELECTION, so at most one path is selected at a
        // time.
        getSelectionModel().setSelectionMode(1);
        mTreeModel = new HubTreeModel(dataObject, treelistener);
        setModel(mTreeModel);
        // The base renderer sets selection colours, then each hub node type sets its icon, its
        // name and a black foreground, so selection colouring survives only on other node types. A
        // DataNode holding a Project gets the project icon, a ReportFolder gets the groups icon,
        // and any other data, such as a ReportFolder2, gets the report folder icon.
        setCellRenderer(new DefaultTreeCellRenderer() {

            public Component getTreeCellRendererComponent(JTree jtree, Object obj, boolean flag, boolean flag1, boolean flag2, int i, boolean flag3) {

                JLabel label = (JLabel) super.getTreeCellRendererComponent(jtree, obj, flag, flag1, flag2, i, flag3);

                if (!flag) {
                    label.setForeground(getTextNonSelectionColor());
                } else {
                    label.setForeground(super.getTextSelectionColor());
                }

                if (obj instanceof ProductNode) {
                    label.setIcon(LocalizedResources.instance.getIcon("HUB_PRODUCT_IMG"));
                    label.setForeground(Color.black);
                    label.setText(((ProductNode) obj).getName());
                }

                if (obj instanceof DataNode) {
                    DataNode node1 = (DataNode) obj;
                    if (node1.getData() instanceof Project) {
                        label.setIcon(LocalizedResources.instance.getIcon("HUB_PROJECT_IMG"));
                        label.setForeground(Color.black);
                        label.setText(((DataNode) obj).getName());
                    } else {
                        if (node1.getData() instanceof ReportFolder) {
                            label.setIcon(LocalizedResources.instance.getIcon("HUB_REPORT_GROUPS_FOLDER_IMG"));
                            label.setForeground(Color.black);
                            label.setText(((DataNode) obj).getName());
                        } else {
                            label.setIcon(LocalizedResources.instance.getIcon("HUB_REPORT_FOLDER_IMG"));
                            label.setForeground(Color.black);
                            label.setText(((DataNode) obj).getName());
                        }
                    }
                }

                if (obj instanceof HubReportNode) {
                    label.setIcon(MetalIconFactory.getTreeLeafIcon());
                    label.setForeground(Color.black);
                    label.setText(((HubReportNode) obj).getName());
                }

                return label;
            }
        });
        // The editor selects the whole name when editing starts, so typed text replaces the old
        // name instead of being inserted into it.
        setCellEditor(new DefaultTreeCellEditor(this, (DefaultTreeCellRenderer) getCellRenderer()) {

            protected void prepareForEditing() {
                super.prepareForEditing();
                ((JTextField) editingComponent).selectAll();
            }
        });
        addMouseListener(cTreeMouseListener);
        addTreeWillExpandListener(cTreeExpandListener);
        // The flag is set before the root's children load, so it is already true if loadChildren
        // then throws into the constructor's catch.
        bInitalized = true;
        HubTreeNode node = (HubTreeNode) mTreeModel.getRoot();
        // The root is loaded here rather than by the expand listener, because that listener fires
        // only when a node is about to expand.
        node.loadChildren();
        mTreeModel.reload(node);

    }

    /**
     * Depends on the path that the mouse listener stored on the node; passing null clears the
     * selection.
     */
    public void selectNode(HubTreeNode treenode) {
        if (treenode != null)
            setSelectionPath(treenode.getTreePath());
        else
            clearSelection();
    }

    public HubTreeNode getSelectedNode() {
        TreePath treePath = getSelectionPath();
        HubTreeNode node = null;
        if (treePath != null)
            node = (HubTreeNode) treePath.getLastPathComponent();

        return node;
    }

    /**
     * A null selection becomes an empty array, and under single selection mode the result holds
     * zero or one node.
     */
    public HubTreeNode[] getSelectedNodes() {
        TreePath atreepath[] = getSelectionModel().getSelectionPaths();
        if (atreepath == null)
            atreepath = new TreePath[0];
        HubTreeNode atreenode[] = new HubTreeNode[atreepath.length];
        for (int i = 0; i < atreepath.length; i++)
            atreenode[i] = (HubTreeNode) atreepath[i].getLastPathComponent();

        return atreenode;
    }

    /**
     * treenode must be a DataNode, because the cast happens outside the try block. A null or empty
     * name returns null, and only ReportFolder data can create a group. For example, the name Q1
     * under a ReportFolder calls createGroup("Q1"), appends the new DataNode locally without
     * refetching, reloads the parent and returns the node.
     */
    public HubTreeNode addReportGroup(HubTreeNode treenode) {
        HYAGenericAppDialog appdialog = DialogFactory.createImportExportNameChooserDialog((Frame) null, res.getString("report_group"), res.getString("new_rptgrp"));
        appdialog.show();
        String s = (String) appdialog.getContentPanel().getContent();
        if (s != null && s.compareTo("") != 0) {
            DataItem dataitem = ((DataNode) treenode).getData();
            if (dataitem instanceof ReportFolder) {
                ReportFolder reportfolder = (ReportFolder) dataitem;
                try {
                    ReportFolder2 reportfolder2 = reportfolder.createGroup(s);
                    if (reportfolder2 != null) {
                        DataNode datanode = new DataNode(treenode, reportfolder2);
                        treenode.add(datanode);
                        mTreeModel.reload(treenode);
                        return datanode;
                    }
                } catch (Throwable throwable) {
                    HYAUtil.logException(throwable);
                }
            }
        }
        return null;
    }

    /**
     * The root must be a ProductNode holding the DataObject; a new project is appended to the root
     * and the model reloaded, while a failed create is only logged.
     */
    public void addProject() {
        HYAGenericAppDialog appdialog = DialogFactory.createImportExportNameChooserDialog((Frame) null, res.getString("project_name"), res.getString("new_project"));
        appdialog.show();
        String s = (String) appdialog.getContentPanel().getContent();
        if (s == null || s.compareTo("") == 0)
            return;
        ProductNode productnode = (ProductNode) mTreeModel.getRoot();
        DataObject dataobject = productnode.getDataObject();
        try {
            Project project = dataobject.createProject(s);
            if (project != null) {
                productnode.add(new DataNode(productnode, project));
                mTreeModel.reload(productnode);
            }
        } catch (Throwable throwable) {
            HYAUtil.logException(throwable);
        }
    }

    /**
     * Each supported item is deleted at the source and its parent is then refetched through
     * reloadNode. A ReportFolder is only refreshed, not deleted, and any other node type is left
     * as it is.
     */
    public void deleteNode(HubTreeNode treenode) {
        try {
            if (treenode instanceof DataNode) {
                DataItem dataitem = ((DataNode) treenode).getData();
                if (dataitem instanceof Project) {
                    ((Project) dataitem).delete();
                    reloadNode(treenode.getParentNode());
                }
                if (dataitem instanceof ReportFolder) {
                    reloadNode(treenode.getParentNode());
                }
                if (dataitem instanceof ReportFolder2) {
                    ((ReportFolder2) dataitem).delete();
                    reloadNode(treenode.getParentNode());
                }
            }
            if (treenode instanceof HubReportNode) {
                DataItem dataitem1 = ((HubReportNode) treenode).getData();
                if (dataitem1 instanceof Report) {
                    ((Report) dataitem1).delete();
                    reloadNode(treenode.getParentNode());
                }
            }
        } catch (Throwable throwable) {
            HYAUtil.logException(throwable);
        }
    }

    /**
     * Only a null name cancels, so an empty string still reaches rename. The report branch returns
     * early on null, and a ReportFolder is just refreshed without renaming.
     */
    public void renameNode(HubTreeNode treenode) {
        String s = null;
        try {
            if (treenode instanceof DataNode) {
                DataItem dataitem = ((DataNode) treenode).getData();
                HYAGenericAppDialog appdialog = DialogFactory.createImportExportNameChooserDialog((Frame) null, res.getString("new_name"), res.getString("save_as"));
                appdialog.show();
                String s1 = (String) appdialog.getContentPanel().getContent();
                if (s1 != null) {
                    if (dataitem instanceof Project) {
                        ((Project) dataitem).rename(s1);
                        reloadNode(treenode.getParentNode());
                    }
                    if (dataitem instanceof ReportFolder) {
                        reloadNode(treenode.getParentNode());
                    }
                    if (dataitem instanceof ReportFolder2) {
                        ((ReportFolder2) dataitem).rename(s1);
                        reloadNode(treenode.getParentNode());
                    }
                }
            }
            if (treenode instanceof HubReportNode) {
                DataItem dataitem1 = ((HubReportNode) treenode).getData();
                HYAGenericAppDialog appdialog2 = DialogFactory.createImportExportNameChooserDialog((Frame) null, res.getString("new_name"), res.getString("save_as"));
                appdialog2.show();
                String s2 = (String) appdialog2.getContentPanel().getContent();
                if (s2 == null)
                    return;
                if (dataitem1 instanceof Report) {
                    ((Report) dataitem1).rename(s2);
                    reloadNode(treenode.getParentNode());
                }
            }
        } catch (Throwable throwable) {
            HYAUtil.logException(throwable);
        }
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onNodeChanged(HubTreeNode treenode) {
    }

    /**
     * Unlike deleteNode, this calls remove() and detaches the node locally instead of refetching
     * its parent. Nodes whose data is a ReportFolder or another type leave flag false and are not
     * touched.
     */
    public void removeNode(HubTreeNode treenode) {
        boolean flag = false;
        DataNode datanode = null;
        Object obj = null;
        try {
            if (treenode instanceof DataNode) {
                DataItem dataitem = ((DataNode) treenode).getData();
                if (dataitem instanceof Project) {
                    ((Project) dataitem).remove();
                    flag = true;
                }
                if (dataitem instanceof ReportFolder2) {
                    ((ReportFolder2) dataitem).remove();
                    flag = true;
                }
            }
            if (treenode instanceof HubReportNode) {
                DataItem dataitem1 = ((HubReportNode) treenode).getData();
                if (dataitem1 instanceof Report) {
                    ((Report) dataitem1).remove();
                    flag = true;
                }
            }
            if (flag) {
                // The parent is captured first because removeFromParent sets it to null, and the
                // model then needs it to reload the right subtree.
                TreeNode treenode1 = treenode.getParent();
                treenode.removeAllChildren();
                treenode.removeFromParent();
                mTreeModel.reload(treenode1);
            }
        } catch (Throwable throwable) {
            HYAUtil.logException(throwable);
        }
    }

    /**
     * Clearing bChildrenLoaded before loadChildren makes the node fetch its children again, and
     * the expand listener relies on the same method. The cursor is restored in finally even if
     * loading fails, and any exception is only logged.
     */
    public void reloadNode(HubTreeNode treenode) {
        try {
            beforeTransmit();
            treenode.bChildrenLoaded = false;
            treenode.removeAllChildren();
            treenode.loadChildren();
            mTreeModel.reload(treenode);
        } catch (Exception _ex) {
            HYAUtil.logException(_ex);
        } finally {
            afterTransmit();
        }
    }

    public void setPopupMenu(JPopupMenu jpopupmenu) {
        // Removing the key listener before any change keeps it from being added twice; Delete is
        // active only while the menu is a ContextMenu.
        if (cPopupMenu != jpopupmenu) {
            removeKeyListener(cKeyListener);
            cPopupMenu = jpopupmenu;
            if (cPopupMenu instanceof ContextMenu) {
                addKeyListener(cKeyListener);
            }
        }
    }

    public void showPopup(Component component, int i, int j) {
        if (cPopupMenu != null) {
            cPopupMenu.show(component, i, j);
        }
    }

    /**
     * These hooks only change the tree's cursor through GuiUtilities; beforeTransmit and
     * afterTransmit are paired around each reload.
     */
    public void beforeTransmit() {
        GuiUtilities.applyTransmitCursor(this);
    }

    public void afterTransmit() {
        GuiUtilities.resetCursor(this);
    }

    public void flushPendingUpdates() {
        GuiUtilities.setWaitCursor(this);
    }

    public void revalidateTree() {
        GuiUtilities.clearCursor((Component) this);
    }
}
