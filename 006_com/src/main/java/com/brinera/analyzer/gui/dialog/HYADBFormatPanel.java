/*
 * Lets the user attach number formats and fonts to members of one OLAP dimension, shown as a tree
 * on the left of a split pane with a format chooser on the right. The constructor copies the given
 * format list and the session's default decimal format, builds the layout, then fills the tree
 * through setContent and wires the two buttons. Apply copies the chooser's current settings onto
 * each selected member node, turning it into a format node and adding its format to the shared
 * list. Remove turns such nodes back into plain member nodes and drops their formats. A mouse
 * press on the tree loads the clicked node's settings into the chooser, and getContent hands the
 * edited list back to the dialog.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYADBFormatTree;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADBFormat;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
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
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class HYADBFormatPanel extends HYAAbstractDlgPanel {

    /**
     * Supplies the button labels that the two action classes read in their constructors.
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
    /**
     * Copy of the list passed in, or a new empty list; every apply and remove edits it, and
     * getContent returns it.
     */
    protected HYADBFormatList mFormats = null;
    protected String mXMLClassName = null;
    /**
     * Fallback shown in the chooser for nodes without their own format, after a remove, and on
     * clicks that do not hit a single format node.
     */
    protected DecimalFormat mDefaultFormat = null;
    /**
     * Default member of the dimension; a member equal to it gets its format flagged as the default
     * format when formatting is applied.
     */
    protected HYAOLAPMember mTopMember = null;

    /**
     * Constructs the HYADBFormatPanel class
     * @param aBaseSession the Session
     * @param aDimsel the HYAOLAPDimSelection of the datasource.
     * @param aDatasource the datasource
     * @param aFormatList the Format list
     */
    public HYADBFormatPanel(HYACSUserSession aBaseSession, HYAOLAPDimSelection aDimsel,
            HYACSDataSource aDatasource, HYADBFormatList aFormatList) {

        mDataSource = aDatasource;

        //
        // Get the user settings default decimal format
        //
        DecimalFormat dumfmt = (DecimalFormat) ((HYACSBaseSession) aBaseSession).getUserProps().getUserSettings().getDisplayData().getFormat().clone();

        // Falls back to the number format of the analyzer's locale when the user settings yield no
        // format.
        mDefaultFormat = dumfmt != null ? dumfmt : (DecimalFormat) NumberFormat.getInstance(AnalyzerResource.getLocale()).clone();

        // The passed list is cloned so the dialog works on its own list object; with null input
        // the panel starts from an empty list.
        if (aFormatList != null) {
            mFormats = (HYADBFormatList) aFormatList.clone();
        } else {
            mFormats = new HYADBFormatList();
        }

        setLayout(new BorderLayout(5, 5));

        //
        // Setup the base formatting panel
        //
        pnlFormat = new HYAFormatChooserPanel(mDefaultFormat);

        //
        // Start layout
        //
        pnlBaseFormat.setName("name_pnlBaseFormat");
        btnApplyFormat.setName("name_btnApplyFormat");
        btnRemoveFormat.setName("name_btnRemoveFormat");
        pnlFormat.setName("name_pnlFormat");
        formatScrollPane.setName("name_formatScrollPane");
        mTree.setName("name_mTree");
        splitPane.setName("name_splitPane");
        // The chooser fills row 0 and stretches both ways, while the button column sits at gridy 8
        // with half the vertical weight and no fill, so it stays centered below the chooser.
        pnlBaseFormat.add(pnlFormat, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(2, 10, 5, 10), 30, 0));
        JPanel buttonPanel = new JPanel(new GridLayout(2, 1));
        buttonPanel.setName("name_buttonPanel");
        buttonPanel.add(btnApplyFormat);
        buttonPanel.add(btnRemoveFormat);
        pnlBaseFormat.add(buttonPanel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.5
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 24, 15, 26), 0, 0));
        // A resize weight of 1.0 gives all extra width to the tree side when the dialog grows.
        splitPane.setResizeWeight(1.0);
        splitPane.add(formatScrollPane, JSplitPane.LEFT);
        splitPane.add(pnlBaseFormat, JSplitPane.RIGHT);
        add(splitPane, BorderLayout.CENTER);
        formatScrollPane.getViewport().add(mTree, null);

        // setContent must run after mTree and pnlFormat are built, because it sets the tree model
        // and loads the root's format into the chooser.
        setContent(aDimsel);
        setActions();
    }

    /**
     * Each action keeps a reference to this panel and reads res for its label, so res must already
     * be set when this runs.
     */
    public void setActions() {
        btnApplyFormat.setAction(new ApplyFormatAction(this));
        btnRemoveFormat.setAction(new RemoveFormatAction(this));
    }

    public Object getContent() {
        return mFormats;
    }

    /**
     * Anything that is not a HYAOLAPDimSelection, including null, leaves a tree with only an empty
     * root node.
     */
    public void setContent(Object aContent) {
        HYAOLAPDimSelection dimsel = null;
        if (aContent instanceof HYAOLAPDimSelection) {
            dimsel = (HYAOLAPDimSelection) aContent;
        }

        List topMembers = null;
        DefaultMutableTreeNode mTopNode = new HYABaseNode();
        if (dimsel != null) {
            // A failure while reading members is logged, and the tree keeps whatever nodes were
            // added before it.
            try {
                mFormats.setDimSelection(dimsel);
                mTopMember = dimsel.getDefaultMember();
                topMembers = mDataSource.getOLAP().getTopMembers(this, dimsel.getName());
                for (Iterator iter = topMembers.iterator(); iter.hasNext();) {
                    HYAOLAPMember member = (HYAOLAPMember) iter.next();
                    mTopNode.add(HYADBFormatTree.makeNode(mFormats, member));
                }
            } catch (Exception e) {
                HYAUtil.logException(e);
            }
        }

        mTree.setDataSource(mDataSource);
        // Passing true makes the model ask each node whether it allows children, not whether it
        // has any, to decide which nodes look like leaves.
        mTree.setModel(new DefaultTreeModel(mTopNode, true));
        mTree.setCellRenderer(new MyRenderer(this));
        mTree.setFormats(mFormats);

        // Row 0 is the root; it is collapsed and selected so that the chooser below starts from
        // the root's settings.
        mTree.collapseRow(0);
        TreePath rootPath = mTree.getPathForRow(0);
        mTree.getSelectionModel().setSelectionPath(rootPath);

        mTree.addMouseListener(new MyMouseAdapter(this));

        // When the root holds no HYADBFormat, the chooser shows the default format with mode 0 and
        // no fonts.
        HYABaseNode mNode = (HYABaseNode) rootPath.getLastPathComponent();
        if (mNode.getUserObject() instanceof HYADBFormat) {
            pnlFormat.setFormat(((HYADBFormat) mNode.getUserObject()).getFormat(),
                    ((HYADBFormat) mNode.getUserObject()).getMember().getSelMode(),
                    ((HYADBFormat) mNode.getUserObject()).getMemberFont(),
                    ((HYADBFormat) mNode.getUserObject()).getDataFont());
        } else if (mDefaultFormat != null) {
            pnlFormat.setFormat(mDefaultFormat, 0, null, null);
        }
    }

    /**
     * With nothing selected this falls back to the root row, which holds no member, so Apply and
     * Remove then leave it as it is.
     */
    public List getSelectedNodes() {
        ArrayList mList = new ArrayList();
        if (!mTree.isSelectionEmpty()) {
            TreePath[] paths = mTree.getSelectionModel().getSelectionPaths();
            for (int i = 0; i < paths.length; i++) {
                mList.add(paths[i].getLastPathComponent());
            }
        } else {
            mList.add(mTree.getPathForRow(0).getLastPathComponent());
        }
        return mList;
    }

    /**
     * Off any row getRowForLocation returns -1, getPathForRow then gives null, and this method
     * returns null.
     */
    public HYABaseNode getNodeFromPoint(int x, int y) {
        int selRow = mTree.getRowForLocation(x, y);
        TreePath selPath = mTree.getPathForRow(selRow);
        if (selPath != null) {
            return (HYABaseNode) selPath.getLastPathComponent();
        }
        return null;
    }

    /**
     * Pending chooser changes go to the selected nodes only when the apply-changes dialog returns
     * 0; the panel lets the dialog close in every case, since it returns true.
     */
    public boolean onOK() {
        if (pnlFormat.isDirty() && HYADialogFactory.showApplyChangesDialog(null, this.getParent()) == 0) {
            applyFormatting(getSelectedNodes());
        }
        return true;
    }

    public void onCancel() {
    }

    /**
     * Nodes of type 19 already hold a HYADBFormat and are updated in place; nodes holding a bare
     * member get a new HYADBFormat; all others, such as the empty root, are skipped. Each
     * processed node ends as type 19 holding its format, which is also added to mFormats.
     */
    public void applyFormatting(List aSelList) {

        DecimalFormat mDummy = (DecimalFormat) pnlFormat.getContent();

        for (int i = 0; i < aSelList.size(); i++) {
            HYABaseNode mNode = (HYABaseNode) aSelList.get(i);
            if (mNode.getNodeType() != 19 && !(mNode.getUserObject() instanceof HYAOLAPMember)) {
                continue;
            }
            HYADBFormat mFormat = mNode.getNodeType() == 19 ? (HYADBFormat) mNode.getUserObject() : new HYADBFormat((HYAOLAPMember) mNode.getUserObject());

            // Each node gets its own clone, so later edits in the chooser or on another node do
            // not change this one.
            mFormat.setFormat((DecimalFormat) mDummy.clone());
            HYAOLAPMember mMember = mFormat.getMember();
            // check if current item is the top item
            // if yes, default it
            if (HYAOLAPSupport.apMembersAreEqual(mMember, mTopMember)) {
                mFormat.setAsDefaultFormat(true);
            }
            // The selection mode is stored on the member itself, not on the format.
            mMember.setSelMode(pnlFormat.getSelection());
            // A null font from the chooser keeps whatever font the format already had.
            if (pnlFormat.getMemberFont() != null) {
                mFormat.setMemberFont(pnlFormat.getMemberFont());
            }
            if (pnlFormat.getDataFont() != null) {
                mFormat.setDataFont(pnlFormat.getDataFont());
            }
            mFormats.add(mFormat);
            mNode.setNodeType(19);
            mNode.setUserObject(mFormat);
            mNode.update();
            // Clearing the dirty flag stops onOK from offering to apply the same settings again.
            pnlFormat.setDirty(false);
        }
    }

    //
    // Action class:  RemoveFormatAction
    //
    static class RemoveFormatAction extends AbstractAction {

        private final HYADBFormatPanel panel;

        public RemoveFormatAction(HYADBFormatPanel panel) {
            super();
            this.panel = panel;
            putValue(Action.NAME, panel.res.getString("Remove_Formatting"));
        }

        /**
         * Only type 19 nodes change: they go back to type 14 holding their plain member, and their
         * format leaves the list. For example, selecting one formatted and one plain member
         * reverts only the first, while the second is left as it is.
         */
        public void actionPerformed(ActionEvent e) {
            HYABaseNode mNode;
            HYADBFormat mFormat;

            List mList = panel.getSelectedNodes();

            for (int i = 0; i < mList.size(); i++) {
                mNode = (HYABaseNode) mList.get(i);
                mFormat = mNode.getNodeType() == 19 ? (HYADBFormat) mNode.getUserObject() : null;
                if (mFormat != null) {
                    mNode.setNodeType(14);
                    mNode.setUserObject(mFormat.getMember());
                    mNode.update();
                    panel.mFormats.remove(mFormat);
                    // With its own formatting removed, the node shows the default format again
                    if (panel.mDefaultFormat != null) {
                        panel.pnlFormat.setFormat(panel.mDefaultFormat, 0, null, null);
                    }
                }
            }

            // The refresh covers the whole selection after the loop, including nodes that were not
            // changed.
            panel.mTree.refreshNodes(mList);
        }
    }

    //
    // Action class:  ApplyFormatAction
    //
    static class ApplyFormatAction extends AbstractAction {

        private final HYADBFormatPanel panel;

        public ApplyFormatAction(HYADBFormatPanel panel) {
            super();
            this.panel = panel;
            putValue(Action.NAME, panel.res.getString("Apply_Formatting"));
        }

        /**
         * Applies to the same node list it then refreshes, so every node whose label or icon
         * changed is redrawn.
         */
        public void actionPerformed(ActionEvent e) {
            List mList = panel.getSelectedNodes();
            panel.applyFormatting(mList);
            panel.mTree.refreshNodes(mList);
        }
    }

    //
    // Our custom cell renderer.
    //
    static class MyRenderer extends DefaultTreeCellRenderer {

        private final HYADBFormatPanel panel;

        public MyRenderer(HYADBFormatPanel panel) {
            super();
            this.panel = panel;
            // Null icons drop the default folder and leaf pictures; format nodes get their own
            // icon per cell below.
            setOpenIcon(null);
            setClosedIcon(null);
            setLeafIcon(null);
        }

        public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean selected, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {

            String aDisplayName = "";
            // The super call sets colours and the selection look first; the text and icon are then
            // overwritten for tree nodes.
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            setEnabled(tree.isEnabled());

            if (value instanceof HYABaseNode) {
                HYABaseNode mNode = (HYABaseNode) value;

                // Format nodes are labeled with their member's display name and show the node's
                // icon; other nodes use their own name and show no icon.
                if (mNode.getUserObject() instanceof HYADBFormat) {
                    aDisplayName = ((HYADBFormat) mNode.getUserObject()).getMember().getDisplayName(false);
                    setIcon(mNode.getIcon());
                } else {
                    aDisplayName = mNode.getDisplayName(false);
                    setIcon(null);
                }
                setText(aDisplayName);
            }

            return this;
        }
    }

    //
    // This will update the format panel based on the node that was clicked
    //
    static class MyMouseAdapter extends MouseAdapter {

        private final HYADBFormatPanel panel;

        MyMouseAdapter(HYADBFormatPanel panel) {
            this.panel = panel;
        }

        /**
         * Starts from a clone of the default format, mode 0 and no fonts, and takes the clicked
         * node's values only when exactly one row is selected and the press hits a type 19 node;
         * any other press resets the chooser to these defaults.
         */
        public void mousePressed(MouseEvent e) {
            DecimalFormat aFmt = (DecimalFormat) panel.mDefaultFormat.clone();
            int mode = 0;
            Font memberFont = null;
            Font dataFont = null;

            if (panel.mTree.getSelectionCount() == 1) {

                HYABaseNode mNode = panel.getNodeFromPoint(e.getX(), e.getY());

                if (mNode != null && mNode.getNodeType() == 19) {
                    // Cloned so that editing in the chooser does not alter the stored format until
                    // Apply copies it back.
                    aFmt = (DecimalFormat) ((HYADBFormat) mNode.getUserObject()).getFormat().clone();
                    mode = ((HYADBFormat) mNode.getUserObject()).getMember().getSelMode();
                    memberFont = ((HYADBFormat) mNode.getUserObject()).getMemberFont();
                    dataFont = ((HYADBFormat) mNode.getUserObject()).getDataFont();
                }
            }
            panel.pnlFormat.setFormat(aFmt, mode, memberFont, dataFont);
        }
    }
}
