/*
 * Builds a JTree of personal-variable settings grouped under database nodes, with each setting's
 * dimension and its selected members as children. The four-argument constructor wraps the settings
 * list in a FilterSetManager. initTree then creates the model, tree, renderer and popup handling
 * and calls populateConnections, which adds a database node only for connections that have
 * settings in that manager. mDatabaseNodes mirrors the database nodes in the model so that
 * findDatabaseNode can look them up by id, and removeNode keeps the list in step. Callers change
 * the tree through insertSetting, updateSetting and updateSelectedSetting, and refreshConnections
 * rebuilds it for a new connection list.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.FilterSetManager;
import com.brinera.analyzer.usersession_base.usersettings.PersonalVariablesSettings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree panel listing the databases from the connection list that have personal-variable settings,
 * with each setting and its dimension and selected members beneath it. Every node in the model
 * must be a HYABaseNode because the renderer casts each value to that type.
 */
public class SettingsTreePanel2 extends JPanel implements IHYATransmitListener
{

    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.pvPanelBundle);

    protected javax.swing.JScrollPane mScroller = new javax.swing.JScrollPane();
    protected JTree mInfoTree = null;
    protected DefaultTreeModel mModel = null;
    /**
     * The hidden root is created once and reused; each rebuild empties it and builds a fresh model
     * around it.
     */
    protected HYABaseNode mRoot = new HYABaseNode("ROOT", "Root", 0);
    protected HYACSUserSession mUserSession;
    protected List mPVList;
    /**
     * Lookup list for findDatabaseNode, holding the same database nodes that sit under mRoot.
     */
    protected List mDatabaseNodes;

    protected FilterSetManager mPVMgr;

    protected List mConnectList = null;
    
    /**
     * Kept so that refreshConnections can register the same listener on the rebuilt tree.
     */
    protected TreeSelectionListener mListener = null;

    public SettingsTreePanel2()
    {
    }

    /**
     *  panel supports changing, adding and removing user settings
     */
    public SettingsTreePanel2(HYACSUserSession us, List connectList, List pvList, TreeSelectionListener listener)
    {
        // mPVMgr and mDatabaseNodes must exist before initTree, because populateConnections and
        // addDatabaseNode use them; the no-argument constructor leaves them null.
        this();

        mConnectList = connectList;
        mUserSession = us;
        mListener=listener;

        mPVMgr = new FilterSetManager(pvList);
        mDatabaseNodes = new LinkedList();
        
        initTree(pvList, listener);
        
        expandDatabases();
    }

    public void initTree(List pvList, TreeSelectionListener listener)
    {
        this.setLayout(new BorderLayout());

        mPVList = pvList;

        // On a rebuild, the old tree, scroller child and database node list are cleared first, so
        // nodes from the previous build are not listed twice.
        if(mInfoTree != null)
        {
            mRoot.removeAllChildren();
            mDatabaseNodes.clear();
            mScroller.remove(mInfoTree);
            mModel = null;
            mInfoTree = null;
            this.remove(mScroller);
        }

        mModel = new DefaultTreeModel(mRoot);
        mInfoTree = new JTree(mModel);
        mInfoTree.setName("name_mInfoTree");
        mScroller.setName("name_mScroller");

        // Runs only after mModel and mInfoTree exist, since addSetting inserts through the model
        // and expands and selects paths in the tree.
        populateConnections();

        mInfoTree.putClientProperty("JTree.lineStyle", "Angled");
        mInfoTree.setRootVisible(false);

        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer()
        {
            // Every value is cast to HYABaseNode. The superclass call sets selection colours, and
            // then the node's own display name and icon replace the default text and icon.
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
            {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                HYABaseNode node = (HYABaseNode) value;
                setText(node.getDisplayName());
                setIcon(node.getIcon());

                return this;
            }
        };

        mInfoTree.setCellRenderer(renderer);


        mInfoTree.setScrollsOnExpand(true);
        mInfoTree.setEditable(false);

        mInfoTree.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                handlePopup(e);
            }

            public void mousePressed(MouseEvent e)
            {
                handlePopup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                handlePopup(e);
            }

            // The menu appears only for an event that is both a popup trigger and a meta-down
            // (right button) event. All three mouse events are checked because Swing reports the
            // popup trigger on press on some platforms and on release on others.
            private void handlePopup(MouseEvent e)
            {
                if(e.isMetaDown() && e.isPopupTrigger())
                    showPopupMenu((Component) e.getSource(), e.getX(), e.getY());
            }

        });

        // Selections made while populating also reach this listener, because addSetting selects
        // each new setting node.
        mInfoTree.addTreeSelectionListener(listener);

        mScroller.setViewportView(mInfoTree);

        add(mScroller, BorderLayout.CENTER);

    }

    public HYABaseNode getSelectedNode()
    {
        return (HYABaseNode) mInfoTree.getLastSelectedPathComponent();
    }

    public void selectPath(TreePath path)
    {
        mInfoTree.setSelectionPath(path);
    }

    /**
     * Returns null with no selection, or when the selected node is a database, dimension or member
     * node.
     */
    public PersonalVariablesSettings getSelectedSetting()
    {
        if((getSelectedNode() != null) && (getSelectedNode().getUserObject() instanceof PersonalVariablesSettings))
        {
            return ((PersonalVariablesSettings) getSelectedNode().getUserObject());
        } else
        {
            return null;
        }
    }

     public void removeNode(HYABaseNode node)
    {
        mModel.removeNodeFromParent(node);

        // node type 8 marks a database node
        if(node.getNodeType() == 8)
            mDatabaseNodes.remove(node);
    }
    
    public void updateSelectedSetting(PersonalVariablesSettings info)
    {
        // DefaultTreeModel.valueForPathChanged sets the user object of the last node in the
        // current selection path and fires a change event.
        mModel.valueForPathChanged(mInfoTree.getSelectionModel().getSelectionPath(), info);
    }

     public void updateSetting(String dbName, PersonalVariablesSettings info)
    {
        // isOnlyChild is worked out before any removal, so when the database node's only setting
        // is dropped, the database node goes too.
        HYABaseNode dbNode = findDatabaseNode(dbName);
        int childCount = mModel.getChildCount(dbNode);
        boolean isOnlyChild = (childCount <= 1);

        for(int childPos = 0; childPos < childCount; childPos++) {
            HYABaseNode child = (HYABaseNode) mModel.getChild(dbNode, childPos);

            if((child.getUserObject() instanceof PersonalVariablesSettings) && ((PersonalVariablesSettings)child.getUserObject()).getName().equalsIgnoreCase(info.getName())) {
                // A settings object without a database id means removal. Otherwise the node keeps
                // its place and only its user object and display are refreshed.
                if(info.getDatabaseID() == null) {
                    removeNode(child);
                    if(isOnlyChild)
                        removeNode(dbNode);
                } else {
                    child.setUserObject(info);
                    mModel.nodeChanged(child);
                }

                // Only the first setting whose name matches, ignoring case, is handled; stopping
                // also avoids walking indices that shifted after a removal.
                break;
            }
        }
    }

    /**
     * dbName must parse as an integer or Integer.parseInt throws NumberFormatException. Returns
     * null when no database node has that id.
     */
    public HYABaseNode findDatabaseNode(String dbName) {

        HYABaseNode node = null;

        for(int i=0; i<mDatabaseNodes.size(); i++)
        {
            if(((DatabaseInfo)((HYABaseNode)mDatabaseNodes.get(i)).getUserObject()).getDatabaseId().intValue() == Integer.parseInt(dbName))
            {
                node = (HYABaseNode) mDatabaseNodes.get(i);
                break;
            }
        }

        return node;
    }

    public void refreshConnections(List connectList)
    {
        mConnectList = connectList;

        // The tree is rebuilt with the stored settings list and listener; the settings themselves
        // are still read from the FilterSetManager made in the constructor.
        initTree(mPVList, mListener);
        
        expandDatabases();
    }
    
    public void populateConnections()
    {
        HYABaseNode dbNode = new HYABaseNode();
        List connectList = mConnectList;

        for(int nodeId = 0; nodeId < connectList.size(); nodeId++)
        {
            DatabaseInfo dbInfo = ((DatabaseInfo)connectList.get(nodeId));

            // Settings are grouped by the database id as a string, so a connection with id 7
            // matches the group "7".
            List settings = mPVMgr.getItemsByGroup(String.valueOf(dbInfo.getDatabaseId()));
            
            if(settings != null && settings.size() > 0)
            {
                dbNode = addDatabaseNode(dbInfo);

                addSettings(settings, dbNode);
            }
        }

        // reload tells the tree that the whole structure under the root may have changed after the
        // inserts.
        mModel.reload();
    }

    public void addSettings(List settings, HYABaseNode node)
    {
        for(int i = 0; i < settings.size(); i++)
        {
            PersonalVariablesSettings setting = ((PersonalVariablesSettings) settings.get(i));

            // Appending at the current child count keeps settings in list order.
            addSetting(setting, node, mModel.getChildCount(node));
        }
    }
    
    public void insertSetting(PersonalVariablesSettings info, HYABaseNode node, int posInNode)
    {
        if(posInNode == -1)
            posInNode = mModel.getChildCount(node);

        addSetting(info, node, posInNode);
    }
    
    public void addSetting(PersonalVariablesSettings info, HYABaseNode node, int posInNode)
    {
        HYABaseNode child = null;
        
        // Each setting node holds the settings object itself, which getSelectedSetting and
        // updateSetting rely on.
        child = new HYABaseNode(info, info.getName(), 16);

        int selColumn = 6;

        DimensionSelection dim = createDimensionSelection(info);
        
        // The dimension and member nodes are attached before the setting node enters the model, so
        // a single insert event covers the whole subtree.
        addDimensionSelection(dim, child, selColumn);

        // add the new settings to the ui
        mModel.insertNodeInto(child, node, posInNode);

        // Expanding the parent and selecting the new node means the last setting added ends up
        // selected, and the selection listener fires for each one.
        mInfoTree.expandPath(new TreePath(node.getPath()));
        selectPath(new TreePath(child.getPath()));
    }
    
    private DimensionSelection createDimensionSelection(PersonalVariablesSettings setting)
    {
        DimensionSelection dim = null;

        // A null result makes addDimensionSelection add no dimension node.
        if (setting == null)
            return null;

        dim = new DimensionSelection();

        dim.setDimName(setting.getDimension());

        for (int i = 0; i < setting.getSelections().size(); i++)
        {
            dim.putSelectedMember((Member) setting.getSelections().get(i));
        }

        return dim;
    }

    public void addDimensionSelection(DimensionSelection dim, HYABaseNode parentNode, int selColId)
    {
        HYABaseNode dimensionNode = null;

        if (dim != null)
        {
            dimensionNode = new HYABaseNode(dim, dim.getName(), selColId);

            addMembers(dim, dimensionNode);

            mModel.insertNodeInto(dimensionNode, parentNode, mModel.getChildCount(parentNode));
        }
    }

    private void addMembers(DimensionSelection dim, HYABaseNode parentNode)
    {
        HYABaseNode memberNode = null;
        Member member = null;

        // One member node is appended per selected member, in the order getSelectedMembers returns
        // them.
        final List members = dim.getSelectedMembers();

        for (int memberPos = 0; memberPos < members.size(); memberPos++)
        {
            member = (Member) members.get(memberPos);

            memberNode = new HYABaseNode(member, member.getName(), 14);

            // add the member node to the ui
            mModel.insertNodeInto(memberNode, parentNode, mModel.getChildCount(parentNode));
        }
    }

    public HYABaseNode addDatabaseNode(DatabaseInfo dbInfo)
    {
        HYABaseNode newNode = null;

        if (dbInfo != null)
        {
            newNode = new HYABaseNode(dbInfo, dbInfo.getDatabaseName(), 8);

            // The node is added to the lookup list as well as the model, so findDatabaseNode can
            // find it later.
            mDatabaseNodes.add(newNode);

            mModel.insertNodeInto(newNode, mRoot, mModel.getChildCount(mRoot));
        }
        
        return newNode;
    }

    private void expandAll()
    {
        // getRowCount is read on every pass; rows revealed by an expansion are visited too, so the
        // whole tree opens.
        for (int i = 0; i < mInfoTree.getRowCount(); i++)
        {
            mInfoTree.expandRow(i);
        }
    }

    private void collapseAll()
    {
        for (int i = 0; i < mInfoTree.getRowCount(); i++)
        {
            // Collapsing a row hides its descendants, so the loop moves on to the rows that are
            // still visible.
            mInfoTree.collapseRow(i);
        }
    }
    
    private void expandDatabases()
    {
        TreePath path;
        HYABaseNode node;
        
        for (int i = 0; i < mInfoTree.getRowCount(); i++)
        {
            path = mInfoTree.getPathForRow(i);
            node = (HYABaseNode) path.getLastPathComponent();
            
            // Only rows whose user object is a DatabaseInfo are expanded; their setting rows stay
            // as they are.
            if(node.getUserObject() instanceof DatabaseInfo)
            {
                mInfoTree.expandRow(i);
            }
        }
    }    

    public void showPopupMenu(Component source, int x, int y)
    {
        // A new menu is built on each request, with Expand and Collapse items that act on the
        // whole tree.
        JPopupMenu menu = new com.brinera.analyzer.gui.util.HYAPopupMenu();

        menu.add(new AbstractAction(res.getString("ExpandRCMenuItem"))
        {
            public void actionPerformed(ActionEvent e)
            {
                expandAll();
            }
        });
        menu.add(new AbstractAction(res.getString("CollapseRCMenuItem"))
        {
            public void actionPerformed(ActionEvent e)
            {
                collapseAll();
            }
        });

        menu.show(source, x, y);
    }

    public void activate()
    {
    	// This method and the three after it only pass the panel to the matching DialogUtil call.
    	DialogUtil.activateComponent(this);
    }
    
    public void deactivate()
    {
    	DialogUtil.deactivateComponent(this);
    }
    
    public void refresh()
    {
    	DialogUtil.refreshComponent(this);
    }
    
    public void release()
    {
    	DialogUtil.releaseComponent((Object) this);
    }
}
