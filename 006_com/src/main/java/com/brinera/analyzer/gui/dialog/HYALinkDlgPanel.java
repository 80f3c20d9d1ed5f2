package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.babelfish.HYAEnumAction;
import com.brinera.analyzer.babelfish.HYAEnumNode;
import com.brinera.analyzer.babelfish.HYAReportEnumReader;
import com.brinera.analyzer.gui.HYAEnumActionTableModel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog panel for choosing related content links. The tree shows the related content servers
 * set up for the server and, below them, the folders each one lists (fetched when a folder is
 * expanded); the table shows the links (actions) of the chosen tree node. getContent returns the
 * list of the HYAEnumAction rows chosen in the table when OK was pressed.
 */
public class HYALinkDlgPanel extends HYAAbstractDlgPanel
{
    protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResLinkDlgPanel");

    protected HYAReportEnumReader mEnumReader = null;
    /** The chosen links, filled by onOK. */
    protected List mSelectedActions = new ArrayList();

    JSplitPane splitBase = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);
    DefaultMutableTreeNode mRoot = new DefaultMutableTreeNode();
    JTree treeNodes = new JTree(new DefaultTreeModel(mRoot, true));
    JTable tblActions = new JTable(new HYAEnumActionTableModel(new LinkedList()));

    public HYALinkDlgPanel(HYACSCache cSCache)
    {
        try
        {
            mEnumReader = new HYAReportEnumReader(cSCache);
            jbInit();
            addChildren(mRoot, mEnumReader.getTopLevelNodes());
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    void jbInit() throws Exception
    {
        treeNodes.setName("name_treeNodes");
        tblActions.setName("name_tblActions");

        treeNodes.setRootVisible(false);
        treeNodes.setShowsRootHandles(true);
        treeNodes.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeNodes.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent e) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
                // A folder's children are fetched from its server the first time it is opened.
                if (node.getChildCount() == 0 && node.getUserObject() instanceof HYAEnumNode)
                    addChildren(node, ((HYAEnumNode)node.getUserObject()).getChildren(HYALinkDlgPanel.this));
            }
            public void treeWillCollapse(TreeExpansionEvent e) {
            }
        });
        treeNodes.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                showActions();
            }
        });

        tblActions.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        JScrollPane treeScrollPane = new JScrollPane(treeNodes);
        treeScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("BrowseBorderTitle")));
        treeScrollPane.setPreferredSize(new Dimension(270, 0));
        JScrollPane tableScrollPane = new JScrollPane(tblActions);
        tableScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("ActionsBorderTitle")));

        splitBase.setLeftComponent(treeScrollPane);
        splitBase.setRightComponent(tableScrollPane);
        splitBase.setDividerLocation(290);

        setLayout(new BorderLayout());
        add(splitBase, BorderLayout.CENTER);
    }

    /** Adds a tree node for each HYAEnumNode of the list under the given parent. */
    protected void addChildren(DefaultMutableTreeNode parent, List enumNodes)
    {
        if (enumNodes == null)
            return;
        for (Iterator it = enumNodes.iterator(); it.hasNext(); )
        {
            HYAEnumNode enumNode = (HYAEnumNode)it.next();
            parent.add(new DefaultMutableTreeNode(enumNode, enumNode.getAllowsChildren()));
        }
        ((DefaultTreeModel)treeNodes.getModel()).nodeStructureChanged(parent);
    }

    /** Shows the links of the chosen tree node in the table. */
    protected void showActions()
    {
        List actions = new LinkedList();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeNodes.getLastSelectedPathComponent();
        if (node != null && node.getUserObject() instanceof HYAEnumNode)
        {
            List nodeActions = ((HYAEnumNode)node.getUserObject()).getActions();
            if (nodeActions != null)
                actions.addAll(nodeActions);
        }
        tblActions.setModel(new HYAEnumActionTableModel(actions));
    }

    /**
     * Returns the list of the chosen HYAEnumAction objects.
     */
    public Object getContent()
    {
        return mSelectedActions;
    }

    /**
     * Takes the links chosen in the table.
     */
    public boolean onOK()
    {
        mSelectedActions = new ArrayList();
        int[] rows = tblActions.getSelectedRows();
        for (int i = 0; i < rows.length; i++)
        {
            mSelectedActions.add((HYAEnumAction)tblActions.getModel().getValueAt(tblActions.convertRowIndexToModel(rows[i]), 0));
        }
        return true;
    }
}
