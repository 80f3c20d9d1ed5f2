/*
 * A Swing panel for attaching number formats to members of one OLAP dimension. The constructor
 * takes its own copy of the given format list, fills a tree with the dimension's top members
 * through setContent, and wires the apply and remove buttons. Pressing on a tree node loads that
 * node's format, or the default, into the chooser. Apply stores the chooser's format on every
 * selected node and in the copied list, and Remove takes it back out. Nodes of type 19 carry an
 * HYADBFormat as user object and type 14 a plain member; the two actions switch nodes between
 * these types, and getContent returns the edited list.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYADBFormatTree;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYABaseDataSource;
import com.brinera.analyzer.usersession_base.HYADBFormat;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSOLAP;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class HYADBFormatPanel extends HYAAbstractDlgPanel {
    /**
     * Supplies the labels for the apply and remove buttons through the Apply_Formatting and
     * Remove_Formatting keys.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResDBFormatting");

    JPanel pnlBaseFormat = new JPanel(new GridBagLayout());
    JButton btnApplyFormat = new JButton();
    JButton btnRemoveFormat = new JButton();
    HYAFormatChooserPanel pnlFormat = null;
    JScrollPane formatScrollPane = new JScrollPane();
    HYADBFormatTree mTree = new HYADBFormatTree();
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    protected HYACSDataSource mDataSource = null;
    protected HYADBFormatList mFormats = null;
    /**
     * Parser class name taken from the session and handed to every HYADBFormat this panel creates.
     */
    protected String mXMLClassName = null;
    /**
     * Shown in the chooser whenever the pressed node has no format of its own.
     */
    protected DecimalFormat mDefaultFormat = null;
    /**
     * Default member of the dimension; a format applied to this member is flagged as the default
     * format.
     */
    protected HYAOLAPMember mTopMember = null;

    public HYADBFormatPanel(HYACSUserSession userSession, HYAOLAPDimSelection dim, HYACSDataSource dataSource, HYADBFormatList formats) {
        mDataSource = dataSource;
        mXMLClassName = ((HYAXMLBase) userSession).getXMLParserClass();
        // A clone is taken so the panel works on its own DecimalFormat object rather than the one
        // held in the user's display settings.
        DecimalFormat d = (DecimalFormat) ((HYACSBaseSession) userSession).getUserProps().getUserSettings().getDisplayData().getFormat().clone();
        mDefaultFormat = (d != null) ? d : (DecimalFormat) NumberFormat.getInstance(Locale.getDefault()).clone();
        if (formats != null) {
            // All edits go into this copy, which getContent hands back; onCancel does nothing with
            // it.
            mFormats = (HYADBFormatList) formats.clone();
        } else {
            mFormats = new HYADBFormatList();
        }

        setLayout(new BorderLayout(5, 5));

        pnlFormat = new HYAFormatChooserPanel(mDefaultFormat);
        pnlBaseFormat.add(this.pnlFormat, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 10, 5, 10), 30, 0));
        JPanel buttonPanel = new JPanel(new GridLayout(2, 1));
        buttonPanel.add(btnApplyFormat);
        buttonPanel.add(btnRemoveFormat);

        // A grid row of 8 places the two buttons below the chooser, which sits in row 0.
        pnlBaseFormat.add(buttonPanel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.5, GridBagConstraints.CENTER, 0, new Insets(14, 24, 15, 26), 0, 0));
        splitPane.add(formatScrollPane, "left");
        splitPane.add(pnlBaseFormat, "right");

        this.add(this.splitPane, BorderLayout.CENTER);

        formatScrollPane.getViewport().add(mTree, null);

        // Must run after mFormats and mDataSource are assigned, because setContent passes both to
        // the tree and to makeNode.
        setContent(dim);
        setActions();
    }

    public void setActions() {
        HYAGUIUtil.setAction(btnApplyFormat, new ApplyFormatAction(this));
        HYAGUIUtil.setAction(btnRemoveFormat, new RemoveFormatAction(this));
    }

    public Object getContent() {

        return mFormats;
    }

    /**
     * Any value that is not an HYAOLAPDimSelection, including null, leaves the tree with only an
     * empty root. Otherwise each top member of the named dimension becomes one child of the root.
     * If fetching fails, the exception is only logged, and the tree keeps whatever nodes were
     * added before the failure.
     */
    public void setContent(Object dataValue) {
        HYAOLAPDimSelection dim = null;
        if (dataValue instanceof HYAOLAPDimSelection) {
            dim = (HYAOLAPDimSelection) dataValue;
        }
        HYABaseNode root = new HYABaseNode();
        if (dim != null) {
            try {
                mTopMember = dim.getDefaultMember();
                Iterator rootMemItr = ((HYACSOLAP) ((HYABaseDataSource) mDataSource).getOLAP()).getTopMembers(this, dim.getName()).iterator();
                while (rootMemItr.hasNext()) {
                    HYAOLAPMember mem = (HYAOLAPMember) rootMemItr.next();
                    HYABaseNode topDim = HYADBFormatTree.makeNode(mFormats, mem);
                    root.add(topDim);
                }
            } catch (Exception ex) {
                HYAUtil.DebugExceptionOut(ex);
            }

        }
        mTree.setDataSource(mDataSource);
        // Passing true makes the model decide leaf status from whether a node allows children, not
        // from how many children it has now.
        mTree.setModel(new DefaultTreeModel(root, true));
        mTree.setCellRenderer(new MyRenderer(this));
        mTree.setFormats(mFormats);
        mTree.collapseRow(0);
        mTree.addMouseListener(new MyMouseAdapter(this));
    }

    static class MyMouseAdapter extends MouseAdapter {
        private final HYADBFormatPanel panel;

        MyMouseAdapter(HYADBFormatPanel panel) {
            this.panel = panel;
        }

        /**
         * Starts from a fresh clone of the default format. It uses the pressed node's own format
         * only when exactly one node is selected and that node is of type 19. For example, with
         * two nodes selected the chooser always shows the default.
         */
        public void mousePressed(MouseEvent e) {
            DecimalFormat result = (DecimalFormat) panel.mDefaultFormat.clone();
            if (panel.mTree.getSelectionCount() == 1) {
                HYABaseNode node = panel.getNodeFromPoint(e.getX(), e.getY());
                // node type 19 marks a member that carries its own format
                if (node != null && node.getNodeType() == 19)
                    result = (DecimalFormat) ((HYADBFormat) node.getUserObject()).getFormat().clone();
            }
            // Each path passes a clone, so edits in the chooser never change the stored format
            // directly.
            panel.pnlFormat.setFormat(result);

        }
    }

    public List getSelectedNodes() {
        ArrayList result = new ArrayList();
        // Returns null rather than an empty list when nothing is selected; both actions return
        // early on that null.
        if (mTree.isSelectionEmpty()) return null;
        TreePath[] paths = mTree.getSelectionModel().getSelectionPaths();
        for (int i = 0; i < paths.length; i++) {
            result.add(paths[i].getLastPathComponent());
        }
        return result;
    }

    public HYABaseNode getNodeFromPoint(int x, int y) {
        // Off any row this gives -1, for which getPathForRow returns null, so the method returns
        // null.
        int row = mTree.getRowForLocation(x, y);
        TreePath path = mTree.getPathForRow(row);
        if (path != null)
            return (HYABaseNode) path.getLastPathComponent();
        return null;
    }

    static class MyRenderer extends DefaultTreeCellRenderer {
        private final HYADBFormatPanel panel;

        public MyRenderer(HYADBFormatPanel panel) {
            this.panel = panel;
            // Default folder and leaf icons are cleared so that only each node's own icon is
            // drawn.
            this.setOpenIcon(null);
            this.setClosedIcon(null);
            this.setLeafIcon(null);
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            setEnabled(tree.isEnabled());
            if (value instanceof HYABaseNode) {
                HYABaseNode node = (HYABaseNode) value;
                this.setIcon(node.getIcon());
                this.setText(node.getDisplayName(false, false));
            }
            return this;
        }
    }

    static class ApplyFormatAction extends AbstractAction {
        private final HYADBFormatPanel panel;

        public ApplyFormatAction(HYADBFormatPanel panel) {
            this.panel = panel;
            putValue(AbstractAction.NAME, this.panel.res.getString("Apply_Formatting"));
        }

        /**
         * A type 19 node reuses its existing HYADBFormat; any other node is taken to hold a
         * member, which gets a new HYADBFormat. Every node receives its own clone of the chooser's
         * format, so the formats on different nodes never share one object. After the format is
         * stored, the node is switched to type 19 so that later presses and removes find it.
         */
        public void actionPerformed(ActionEvent e) {
            List nodes = panel.getSelectedNodes();
            if (nodes == null) return;
            DecimalFormat format = (DecimalFormat) panel.pnlFormat.getContent();
            for (int i = 0; i < nodes.size(); i++) {
                HYABaseNode node = (HYABaseNode) nodes.get(i);
                HYADBFormat newFormat = node.getNodeType() == 19 ? (HYADBFormat) node.getUserObject() : new HYADBFormat(panel.mXMLClassName, (HYAOLAPMember) node.getUserObject());
                newFormat.setFormat((DecimalFormat) format.clone());
                HYAOLAPMember mem = newFormat.getMember();
                // Only the format for the dimension's default member is marked as the default
                // format.
                if (HYAOLAPSupport.apMembersAreEqual(mem, panel.mTopMember))
                    newFormat.setAsDefaultFormat(true);
                panel.mFormats.add(newFormat);
                node.setNodeType(19);
                node.setUserObject(newFormat);
                node.update();
            }
            // Runs once after the loop, so the tree redraws the changed nodes together.
            panel.mTree.refreshNodes(nodes);
        }
    }

    static class RemoveFormatAction extends AbstractAction {
        private final HYADBFormatPanel panel;

        public RemoveFormatAction(HYADBFormatPanel panel) {
            this.panel = panel;
            putValue(AbstractAction.NAME, this.panel.res.getString("Remove_Formatting"));
        }

        /**
         * Only nodes of type 19 are changed; selected nodes without a format are left as they are.
         * Each formatted node gets its member back as user object, and its format is dropped from
         * the list.
         */
        public void actionPerformed(ActionEvent e) {
            List nodes = panel.getSelectedNodes();
            if (nodes == null) return;
            for (int i = 0; i < nodes.size(); i++) {
                HYABaseNode node = (HYABaseNode) nodes.get(i);
                HYADBFormat oldFormat = node.getNodeType() == 19 ? (HYADBFormat) node.getUserObject() : null;
                if (oldFormat != null) {
                    // back to a plain member node
                    node.setNodeType(14);
                    node.setUserObject(oldFormat.getMember());
                    node.update();
                    panel.mFormats.remove(oldFormat);
                }
            }
            panel.mTree.refreshNodes(nodes);
        }
    }

    /**
     * Accepts without any check, since every edit is already in mFormats.
     */
    public boolean onOK() {
        return true;
    }

    /**
     * Nothing is undone here; a caller that discards this panel simply leaves its own list as it
     * was passed in.
     */
    public void onCancel() {

    }
}
