package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYADNDMemList;
import com.brinera.analyzer.gui.HYADimSourceTree;
import com.brinera.analyzer.gui.HYADimensionNodeRenderer;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Dialog panel of the dimension browser. The left side is the member tree of one dimension (the
 * tree fetches the children of a member when it is expanded), followed by the personal variables
 * defined for the dimension; the right side lists the current selections. Clicking a tree node
 * selects or deselects it. OK writes the selections into the dimension selection; cancel restores
 * the dimension selection as it was when the panel was built.
 */
public class HYADimBrowserPanel extends HYAAbstractDlgPanel implements ListSelectionListener
{
    protected ResourceBundle res = HYAResourceFactory.getBundle(HYAResourceFactory.RES_DIM_BROWSER_PANEL);

    /** Cleared by the API client's HideSearchMenu parameter. */
    public static boolean mShowSearchMenu = true;

    protected HYACSDataSource mDataSource = null;
    /** The node holding the dimension selection; getContent returns it. */
    protected HYABaseNode mDimNode = null;
    protected HYAOLAPDimSelection mDimSelection = null;
    /** The dimension selection as XML before any change made here; onCancel restores it. */
    protected String mPreservedDim = null;
    /** Shared by the selections list and the tree, so both see the same selected nodes. */
    protected DefaultListModel mSelectionsModel = new DefaultListModel();

    JSplitPane splitBase = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);
    JScrollPane dimSourceScrollPane = new JScrollPane();
    HYADimSourceTree dimSourceTree = new HYADimSourceTree();
    JScrollPane dimSelectionsScrollPane = new JScrollPane();
    HYADNDMemList dimSelectionsList = new HYADNDMemList();
    JPanel pnlButtons = new JPanel(new GridBagLayout());
    JButton btnRemove = new JButton();
    JButton btnRemoveAll = new JButton();

    /**
     * @param dSelWrapper	a <code>HYABaseNode</code> holding a <code>HYAOLAPDimSelection</code>, or
     *						the <code>HYAOLAPDimSelection</code> itself
     * @param dSource		the data source the dimension belongs to
     * @param personalVars	the user's personal variables, or <code>null</code> for none
     */
    public HYADimBrowserPanel(Object dSelWrapper, HYACSDataSource dSource, List personalVars)
    {
        mDataSource = dSource;

        try
        {
            jbInit();
            setDimension(dSelWrapper, personalVars);
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    void jbInit() throws Exception
    {
        dimSourceTree.setName("name_dimSourceTree");
        dimSelectionsList.setName("name_dimSelectionsList");
        btnRemove.setName("name_btnRemove");
        btnRemoveAll.setName("name_btnRemoveAll");

        dimSelectionsList.setModel(mSelectionsModel);
        dimSelectionsList.addListSelectionListener(this);

        btnRemove.setText(res.getString("RemoveBtnText"));
        btnRemove.setEnabled(false);
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeSelections(dimSelectionsList.getSelectedValues());
            }
        });

        btnRemoveAll.setText(res.getString("Remove_AllBtnText"));
        btnRemoveAll.setEnabled(false);
        btnRemoveAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeSelections(mSelectionsModel.toArray());
            }
        });

        this.setLayout(new BorderLayout());
        this.setPreferredSize(new Dimension(600, 400));

        pnlButtons.add(btnRemove, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        pnlButtons.add(btnRemoveAll, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        dimSourceScrollPane.getViewport().add(dimSourceTree);
        dimSourceScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("BrowseBorderTitle")));
        dimSourceScrollPane.setPreferredSize(new Dimension(270, 0));

        dimSelectionsScrollPane.getViewport().add(dimSelectionsList);
        dimSelectionsScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("SelectionsBorderTitle")));

        splitBase.setLeftComponent(dimSourceScrollPane);
        splitBase.setRightComponent(dimSelectionsScrollPane);
        splitBase.setDividerLocation(290);

        this.add(splitBase, BorderLayout.CENTER);
        this.add(pnlButtons, BorderLayout.SOUTH);

        dimSourceTree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                TreePath path = dimSourceTree.getPathForLocation(e.getX(), e.getY());
                if (path == null)
                    return;
                HYABaseNode node = (HYABaseNode)path.getLastPathComponent();
                // The database node at the root only carries the tree.
                if (node.getNodeType() == HYABaseNode.NODE_DATABASE || !node.isSelectable())
                    return;
                if (node.isSelected())
                    removeSelections(new Object[] {node});
                else
                    addSelection(node);
            }
        });
    }

    /**
     * Builds the selections list from the dimension selection and the tree from the dimension's
     * top members and the personal variables of the dimension.
     */
    protected void setDimension(Object dSelWrapper, List personalVars)
    {
        if (dSelWrapper instanceof HYABaseNode)
        {
            mDimNode = (HYABaseNode)dSelWrapper;
        }
        else if (dSelWrapper instanceof HYAOLAPDimSelection)
        {
            mDimNode = new HYABaseNode(dSelWrapper, ((HYAOLAPDimSelection)dSelWrapper).getDisplayName(), HYABaseNode.NODE_DIMENSION);
        }

        if (mDimNode == null || !(mDimNode.getUserObject() instanceof HYAOLAPDimSelection))
            return;

        mDimSelection = (HYAOLAPDimSelection)mDimNode.getUserObject();
        mPreservedDim = mDimSelection.objectToXMLString();

        // the current selections
        Iterator iter = mDimSelection.getMembers().iterator();
        while (iter.hasNext())
        {
            HYAOLAPMember mem = (HYAOLAPMember)iter.next();
            HYABaseNode node = new HYABaseNode(mem, mem.getName(), HYABaseNode.NODE_MEMBER);
            node.setSelected(true);
            mSelectionsModel.addElement(node);
        }

        HYABaseNode rootNode = new HYABaseNode(mDataSource.getConnection(), mDataSource.getConnection().getName(), HYABaseNode.NODE_DATABASE);

        // the dimension's top members; a member already selected gets the list's node
        try
        {
            List topMems = mDataSource.getOLAP().getTopMembers(this, mDimSelection.getDimName());
            for (iter = topMems.iterator(); iter.hasNext(); )
            {
                HYAOLAPMember mem = (HYAOLAPMember)((HYAOLAPMember)iter.next()).clone();
                rootNode.add(dimSourceTree.makeNode(mSelectionsModel, mem));
            }
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
            HYADialogFactory.showErrorDialog(null, this, res.getString("Error_Retrieving_Members"), "");
        }

        // the personal variables of this dimension go last
        if (personalVars != null)
        {
            HYAPersonalVarManager pvManager = new HYAPersonalVarManager(personalVars);
            String serverID = String.valueOf(mDataSource.getConnection().getID());
            List pvNodes = pvManager.buildSelectedPVNodes(serverID, mDimSelection);
            for (int i = 0; i < pvNodes.size(); i++)
            {
                HYABaseNode pvNode = (HYABaseNode)pvNodes.get(i);
                if (pvNode.isSelected())
                    mSelectionsModel.addElement(pvNode);
                rootNode.add(pvNode);
            }
        }

        dimSourceTree.setDataSource(mDataSource);
        dimSourceTree.setDimSelection(mSelectionsModel);
        dimSourceTree.setModel(new DefaultTreeModel(rootNode, true));
        dimSourceTree.setCellRenderer(new HYADimensionNodeRenderer());
        dimSourceTree.setRootVisible(true);
        dimSourceTree.expandRow(0);

        updateButtons();
    }

    /**
     * Selects a tree node. If the list already holds a node for the same member or personal
     * variable, that node is kept, so the list gets no duplicate.
     */
    protected void addSelection(HYABaseNode node)
    {
        HYABaseNode listNode = HYABaseNode.findUserObjectInNodeList(node.getUserObject(), Arrays.asList(mSelectionsModel.toArray()));

        node.setSelected(true);
        if (listNode == null)
            dimSelectionsList.addElement(node);
        else
            listNode.setSelected(true);

        ((DefaultTreeModel)dimSourceTree.getModel()).nodeChanged(node);
        updateButtons();
    }

    /**
     * Deselects the given nodes: they leave the list, and a member's selection mode goes back to 0.
     * The tree node of the same member or personal variable shows as unselected.
     */
    protected void removeSelections(Object[] nodes)
    {
        for (int i = 0; i < nodes.length; i++)
        {
            HYABaseNode node = (HYABaseNode)nodes[i];
            HYABaseNode listNode = HYABaseNode.findUserObjectInNodeList(node.getUserObject(), Arrays.asList(mSelectionsModel.toArray()));
            if (listNode != null)
            {
                listNode.setSelected(false);
                dimSelectionsList.removeElement(listNode);
            }
            node.setSelected(false);

            if (node.getUserObject() instanceof HYAOLAPMember)
            {
                HYAOLAPMember mem = (HYAOLAPMember)node.getUserObject();
                mem.setSelMode(new Integer(IHYAOLAPTypes.msMEMBER));
                mem.setSelModeInfo("");
            }

            HYABaseNode treeNode = findTreeNode((HYABaseNode)((DefaultTreeModel)dimSourceTree.getModel()).getRoot(), node.getUserObject());
            if (treeNode != null)
            {
                treeNode.setSelected(false);
                ((DefaultTreeModel)dimSourceTree.getModel()).nodeChanged(treeNode);
            }
        }
        updateButtons();
    }

    /** Finds the loaded tree node holding the given member or personal variable, or null. */
    private HYABaseNode findTreeNode(HYABaseNode parent, Object userObject)
    {
        if (parent == null)
            return null;
        for (Enumeration e = parent.children(); e.hasMoreElements(); )
        {
            HYABaseNode child = (HYABaseNode)e.nextElement();
            if (HYABaseNode.findUserObjectInNodeList(userObject, Arrays.asList(new Object[] {child})) != null)
                return child;
            HYABaseNode found = findTreeNode(child, userObject);
            if (found != null)
                return found;
        }
        return null;
    }

    protected void updateButtons()
    {
        btnRemove.setEnabled(dimSelectionsList.getSelectedIndex() >= 0);
        btnRemoveAll.setEnabled(mSelectionsModel.getSize() > 0);
        dimSourceTree.repaint();
        dimSelectionsList.repaint();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        updateButtons();
    }

    /**
     * Returns the node holding the dimension selection.
     */
    public Object getContent()
    {
        return mDimNode;
    }

    /**
     * Writes the selections into the dimension selection: the members with their selection modes,
     * in list order, and the personal variables.
     */
    public boolean onOK()
    {
        if (mDimSelection == null)
            return true;

        mDimSelection.clearMembers();
        mDimSelection.clearPVList();

        Enumeration elements = mSelectionsModel.elements();
        while (elements.hasMoreElements())
        {
            Object obj = ((HYABaseNode)elements.nextElement()).getUserObject();
            if (obj instanceof HYAOLAPMember)
            {
                HYAOLAPMember mem = (HYAOLAPMember)obj;
                mDataSource.addSelectedMember(mDimSelection, mem, mem.getSelMode());
            }
            else if (obj instanceof HYAPersonalVar)
            {
                mDimSelection.addPV(((HYAPersonalVar)obj).getOLAPPV());
            }
        }
        return true;
    }

    /**
     * Restores the dimension selection as it was when the panel was built.
     */
    public void onCancel()
    {
        if (mDimSelection != null && mPreservedDim != null)
            mDimSelection.objectFromXML(mPreservedDim);
    }
}
