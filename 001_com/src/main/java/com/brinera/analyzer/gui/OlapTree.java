package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.DBFormat;
import com.brinera.analyzer.usersession_base.FormatSet;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Frame;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 *  A JTree that loads the children of its member nodes on demand and
 *  handles the updating of tree nodes contained therein.
 */
public class OlapTree extends JTree implements IHYATransmitListener {

    /**
     * Holds instance of the ResourceCatalog used by this class.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(
            ResourceBundleLoader.dbFormattingBundle);
    /**
     *  The ReportDataSource object being used by this Olap Tree
     */
    protected ReportDataSource mDataSource = null;
    /**
     *  The FormatSet object being used by this Olap Tree
     */
    protected FormatSet mFormats = null;

    /**
     *  Constructor.
     */
    public OlapTree() {
        // The root is hidden, so root handles are shown to let the top-level nodes still be
        // expanded.
        this.setShowsRootHandles(true);
        this.setRootVisible(false);

        this.putClientProperty("JTree.lineStyle", "Angled");
        getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        try {
            // A failure here is only reported, so the tree is still built, but without on-demand
            // loading.
            installExpandListener();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     *  Sets the ReportDataSource for the OlapTree.
     *
     *  @param dataSource the new data source
     */
    public void setDataSource(ReportDataSource dataSource) {
        this.mDataSource = dataSource;
    }

    /**
     *  Sets the FormatSet for the OlapTree.
     *
     *  @param formats the new format set
     */
    public void setFormats(FormatSet formats) {
        this.mFormats = formats;
    }

    /**
     *  Updates the given node(s) without reloading the whole tree.
     *
     *  @param  nodes a List of TreeNodes to refresh
     */
    public void reloadNodes(final List nodes) {
        // Each node is reloaded on its own. The model must be a DefaultTreeModel, and every
        // element must be a TreeNode, or the cast fails.
        for (int i = 0; i < nodes.size(); i++) {
            ((DefaultTreeModel) getModel()).reload((TreeNode) nodes.get(i));
        }
    }

    /**
     *  Installs the tree listener that handles dynamic loading.
     */
    private void installExpandListener() throws Exception {
        addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillCollapse(TreeExpansionEvent event) {
            }

            public void treeWillExpand(TreeExpansionEvent event) 
                throws ExpandVetoException {
                // Children are fetched synchronously before the expansion goes ahead. This
                // listener never vetoes.
                loadChildren(event);
            }
        });

    }

    /**
     *  Loads the children of the expanding node if it has none yet.
     *
     * @param event The TreeExpansionEvent to process
     */
    void loadChildren(TreeExpansionEvent event)
        throws ExpandVetoException {
        DefaultMutableTreeNode dTN = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();

        // Only a node with no children that allows children is filled. An already loaded node is
        // not fetched again, but a member with no children is queried again on every expansion.
        int loaded = dTN.getChildCount();
        if ((loaded == 0) && (dTN.getAllowsChildren())) {
            Member olapMember;

            // node type 19 holds a DBFormat wrapping the member
            if (((HYABaseNode) dTN).getNodeType() == 19) {
                // Every expanding node is cast to HYABaseNode. Type 19 takes its member from
                // the DBFormat, and any other type must hold a Member directly.
                olapMember = ((DBFormat) ((HYABaseNode) dTN).getUserObject()).getMember();
            } else {
                olapMember = (Member) ((HYABaseNode) dTN).getUserObject();
            }
            try {
                // mDataSource must be set before the first expansion, or this throws a
                // NullPointerException that is not caught here.
                List members = (List) mDataSource.getMemberChildren(this, olapMember, true);
                Iterator mis = members.iterator();
                while (mis.hasNext()) {
                    Member append = (Member) mis.next();
                    HYABaseNode node = createNode(append);
                    // Each child is added to the model, then reloaded. The parent is reloaded
                    // after the loop so that the new children show.
                    dTN.add(node);

                    ((DefaultTreeModel) getModel()).reload(node);
                }
                ((DefaultTreeModel) getModel()).reload(dTN);

            } catch (HYAException e) {
                //If an error occurred then show the message as a dialog
                //as nothing will show up in the tree.
                HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Error_Retrieving_Children"), (Exception) e);
            }
        }
    }

    /**
     * Creates a node using the specified Member.
     *
     * @param  m  Member to create node for
     *
     * @return    New HYABaseNode
     */
    protected HYABaseNode createNode(Member m) {
        // The format set current at expansion time is used; null gives plain member nodes.
        return OlapTree.createNodeFor(mFormats, m);
    }

    /**
     * Creates a node using the specified Member.
     *
     * @param fSet The FormatSet to use when creating the node
     * @param m The Member to create a node for
     *
     * @return The HYABaseNode that was created
     */
    public static HYABaseNode createNodeFor(FormatSet fSet, Member m) {
        HYABaseNode newNode;
        DBFormat dbf = null;

        // With no format set, or no format for this member, the node is always type 14.
        if (fSet != null) {
            dbf = fSet.getFormat(m);
        }

        // node type 14 is a plain member, 19 a member with a DBFormat
        if (dbf == null) {
            newNode = new HYABaseNode(m, m.getName(),
                                           14);
            // Plain member nodes carry no icon.
            newNode.setIcon((ImageIcon) null);
        } else {
            // The label comes from the member inside the DBFormat, not from m.
            newNode = new HYABaseNode(dbf, dbf.getMember().getName(),
                                           19);
        }

        return newNode;
    }

    public void refreshAppearance() {
        DialogUtil.refreshAppearance(this);
    }

    public void saveState() {
        DialogUtil.saveState(this);
    }

    public void restoreState() {
        DialogUtil.restoreState(this);
    }

    /**
     *Detaches view.
     */
    public void detachView() {
        DialogUtil.detachView((Object) this);
    }
}
