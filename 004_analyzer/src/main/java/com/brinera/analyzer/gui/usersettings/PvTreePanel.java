package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.gui.util.PopupMenu;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.DataSourceManager;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;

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
 * This class displays tree structure for personal variable connection
 */
public class PvTreePanel extends JPanel implements IHYATransmitListener
{
	/** structure to hold resource messages **/
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.pvPanelBundle);
	
	/** scroll pane **/
	protected JScrollPane mScroller = new JScrollPane();
	
	/** info tree **/
	protected JTree mInfoTree = null;
	
	/** tree model object **/
	protected DefaultTreeModel mModel = null;
	
	/** root node **/
	protected HYABaseNode mRoot = new HYABaseNode("ROOT","Root", 0);
	
	/** report session manager **/
	protected HYACSUserSession mUserSession;
	
	/** pv list **/
	protected List mPVList;
	
	/** database nodes **/
	protected List mDatabaseNodes;
	
	/** pv manager **/
	protected DataSourceManager mPVMgr;
	
	/** connection list **/
	protected List mConnectList = null;
	
	/** Listener for handling tree selection events */
	protected TreeSelectionListener mListener = null;
	
	/**
	 * No argument constructor.
	 */
	public PvTreePanel()
	{
		super();
	}

	public PvTreePanel(HYACSUserSession aSession, List aDatabaseList, List aPVList,
	   						TreeSelectionListener aListener)
	{
		this();
		mConnectList = aDatabaseList;
		mUserSession = aSession;
		mListener = aListener;

		// The manager and mDatabaseNodes must exist before rebuildTree, which reads variables from
		// mPVMgr and records database nodes.
		mPVMgr = new DataSourceManager(aPVList);
		mDatabaseNodes = new LinkedList();
		rebuildTree(aPVList,aListener);
		// This runs after the rebuild because populateTree ends with reload(), which clears the
		// expanded state below the root.
		expandDatabaseRows();
	}

	/**
	* Rebuilds the tree
	*
	* @param aPVList A list of HYAPersonalVar objects
	* @param aListener A TreeSelectionListener value
	*/
	public void rebuildTree(List aPVList, TreeSelectionListener aListener)
	{
		this.setLayout(new BorderLayout());
		mPVList = aPVList; // Cache list for re-use as needed

		// mRoot is reused across rebuilds, so its children are cleared and the old tree and
		// scroller detached before new ones are made.
		if (mInfoTree != null)
		{
			mRoot.removeAllChildren();
			mDatabaseNodes.clear();
			mScroller.remove(mInfoTree);
			mModel = null;
			mInfoTree = null;
			remove(mScroller);
		}
 
		mModel = new DefaultTreeModel(mRoot);
		mInfoTree = new JTree(mModel);
		
		mInfoTree.setName("name_mInfoTree");
		mScroller.setName("name_mScroller");
		// The tree is populated before the selection listener is added, so selections made by
		// addSettingNodeAt here are not reported to it.
		populateTree();

		mInfoTree.putClientProperty("JTree.lineStyle", "Angled");
		mInfoTree.setRootVisible(false);

		// Set up renderer
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer()
		{
			public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) 
			{
				// The superclass call sets the selection colours and focus border. Text and icon
				// then come from the node.
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				HYABaseNode node = (HYABaseNode) value;
				setText(node.getDisplayText());
				setIcon(node.getIcon());

				return this;
			}	
		};
		
		mInfoTree.setCellRenderer(renderer);
		mInfoTree.setScrollsOnExpand(true);
		mInfoTree.setEditable(false);	// deny edit mode

		mInfoTree.addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent e) {handlePopup(e);}
			public void mousePressed(MouseEvent e) {handlePopup(e);}
			public void mouseReleased(MouseEvent e) {handlePopup(e);}
			
			private void handlePopup(MouseEvent e)
			{
				// This is called on press, release and click because the popup trigger comes on
				// press on some platforms and on release on others. isMetaDown limits it to the
				// right button.
				if (e.isMetaDown() && e.isPopupTrigger())
				{
					showPopup((Component)e.getSource(), e.getX(), e.getY());
				}
			}
		});

		// Add listener for handling tree events
		mInfoTree.addTreeSelectionListener(aListener);

		mScroller.setViewportView(mInfoTree);

		add(mScroller, BorderLayout.CENTER);
	}

	/**
	 * Gets the currently selected object tree node
	 *
	 * @returns the currently selected object
	 */
	public HYABaseNode getSelectedNode() 
	{
		return (HYABaseNode)mInfoTree.getLastSelectedPathComponent();
	}

	/**
	 * Selects a tree path.
	 * @param aPath A tree path
	 */
	public void selectPath(TreePath aPath)
	{
		mInfoTree.setSelectionPath(aPath);
	}

	/**
	 * Gets the currently selected setting
	 *
	 *@return the currently selected setting
	 */
	public HYAPersonalVar getSelectedSetting() 
	{
	    HYAPersonalVar setting = null;

		if(getSelectedNode() != null && getSelectedNode().getUserObject() instanceof HYAPersonalVar)
		{
			setting = (HYAPersonalVar)getSelectedNode().getUserObject();
		}

		return setting;
	}

	/**
	 * Removes an HYABaseNode from the treeModel
	 *
	 * @param node The node to be removed
	 */
	public void removeNode(HYABaseNode node)
	{
		//Remove node
		mModel.removeNodeFromParent(node);
		// Type 8 nodes, as made by addDatabaseNode, are also dropped from mDatabaseNodes so
		// findDatabaseNode stops returning them.
		if (node.getNodeType() == 8)
		{
			mDatabaseNodes.remove(node);
		}
	}

	/**
	 * Updates the currently selected node
	 * @param aSetting the new setting
	 */
	public void updateSelectedSetting(HYAPersonalVar aSetting)
	{
		// valueForPathChanged sets aSetting on the last node of the selected path and fires
		// nodeChanged.
		TreePath path = mInfoTree.getSelectionModel().getSelectionPath();
		mModel.valueForPathChanged(path, aSetting);
	}

	/**
	 * Updates the selected setting
	 * @param aDBID the setting database id
	 * @param aSetting the setting to be updated
	 */
	public void updateSetting(String aDBID, HYAPersonalVar aSetting)
	{
		// A variable is matched by name, ignoring case. A null value removes it, and any other
		// value replaces the user object. Only the first match is handled.
		HYABaseNode databaseNode = findDatabaseNode(aDBID);
		if (databaseNode == null)
		{
			return;
		}
		int childCount = mModel.getChildCount(databaseNode);
		// The count is taken before removal. If the database held a single variable and it is
		// removed, the database node goes too.
		boolean onlyChild = (childCount <= 1);

		for(int index = 0; index < childCount; index++)
		{
			HYABaseNode node = (HYABaseNode)mModel.getChild(databaseNode, index);

			if(node.getUserObject() instanceof HYAPersonalVar)
			{
				HYAPersonalVar setting = (HYAPersonalVar)node.getUserObject();
				if(setting.getName().equalsIgnoreCase(aSetting.getName()))
				{
				   	if(aSetting.getValue() == null)
					{
						removeNode(node);
	
						if(onlyChild)
						{
							removeNode(databaseNode);
						}
					}
					else
					{
						node.setUserObject(aSetting);
						mModel.nodeChanged(node);
					}

					// Stopping here avoids indices shifted by a removal.
					break;
				}
			}
		}
	}

	/**
	 * Finds a database node based on the given tag
	 *
	 * @param aDatabaseTag the database tag
	 */
	public HYABaseNode findDatabaseNode(String aDatabaseTag)
	{
		HYABaseNode node = null;
		for (int i = 0; i < mDatabaseNodes.size(); i++)
		{
			DatabaseInfo db = (DatabaseInfo)((HYABaseNode)mDatabaseNodes.get(i)).getUserObject();
			// Ids are compared as numbers, so tag "042" matches id 42. A non-numeric tag throws
			// NumberFormatException. Returns null when nothing matches.
			if (db.getDatabaseId().intValue() == Integer.parseInt(aDatabaseTag))
			{
				node = (HYABaseNode)mDatabaseNodes.get(i);	
				break;
			}
		}

		return node;
	}

	/**
	 * Updates the module with a new list of connections
	 *
	 * @param aConnectList A list of connections
	 */
	public void setConnections(List aConnectList)
	{
		mConnectList = aConnectList;
		// A new connection list only shows through a rebuild with the cached variables.
		rebuildTree(mPVList,mListener); // Rebuild the tree
		expandDatabaseRows();
	}

	/**
	 * Expands all of the database rows
	 */
	private void expandDatabaseRows()
	{
		// Only DatabaseInfo rows are expanded. The row count is re-read because each expansion
		// adds rows below.
		for (int i = 0; i < mInfoTree.getRowCount(); i++)
		{
			if (((HYABaseNode)mInfoTree.getPathForRow(i).getLastPathComponent()).getUserObject() instanceof DatabaseInfo)
			{
				mInfoTree.expandRow(i);
			}
		}
	}

	/**
	 * Populates the tree
	 */
	public void populateTree()
	{
		DatabaseInfo db;
		List settingList;
		HYABaseNode root = new HYABaseNode();

		List connectList = mConnectList;

		for (int i = 0; i < connectList.size(); i++)
		{
			db = (DatabaseInfo) connectList.get(i);
			// Variables are looked up by the id as text, so id 42 looks up "42". A database
			// without variables gets no node.
			settingList = mPVMgr.getVariables(String.valueOf(db.getDatabaseId()));
			if (settingList != null && settingList.size() > 0)
			{
				HYABaseNode dbNode = addDatabaseNode(db);	 
				addSettings(settingList, dbNode);
				
			}
		}

		mModel.reload();
	}

	/**
	 * Adds setting nodes
	 *
	 * @param aSettingList A list of settings
	 * @param aDatabaseNode A database node
	 */
	public void addSettings(List aSettingList, HYABaseNode aDatabaseNode)
	{
		HYAPersonalVar setting;

		for (int i = 0; i < aSettingList.size(); i++)
		{
			setting = (HYAPersonalVar)aSettingList.get(i);
			// Inserting at the current child count keeps list order.
			int index = mModel.getChildCount(aDatabaseNode);

			addSettingNodeAt(setting, aDatabaseNode, index);
		}
	}

	/**
	 * Adds a setting node at the given position
	 *
	 * @param aSetting the setting to be added
	 * @param aDatabaseNode the database node that will own this setting
	 * @param aIndex the index within the database node that the setting will reside, or -1 to append
	 */
	public void addSettingNode(HYAPersonalVar aSetting, HYABaseNode aDatabaseNode, int aIndex)
	{
		int index = aIndex;

		// -1 appends after the existing children.
		if (index == -1)
		{
			index = mModel.getChildCount(aDatabaseNode);
		}

		addSettingNodeAt(aSetting, aDatabaseNode, index);
	}

	/** 
	 * Add a setting node at the given position
	 *
	 * @param aSetting the setting that will be used in the addition
	 * @param aDatabaseNode the database node that this setting will reside within
	 * @param aIndex the position where the new node will be inserted
	 */
	public void addSettingNodeAt(HYAPersonalVar aSetting, HYABaseNode aDatabaseNode, int aIndex)
	{
		HYABaseNode settingNode = null;
		// Create setting node
		settingNode = new HYABaseNode(aSetting, aSetting.getName(), 16);

		// The variable is wrapped as a single Dimension2 node of type 6 holding its members.
		addCubeNode(toMetadataCube(aSetting), settingNode, 6); // Add cube/dimension/member nodes

		mModel.insertNodeInto(settingNode, aDatabaseNode, aIndex);
	
		mInfoTree.expandPath(new TreePath(aDatabaseNode.getPath()));
		// Each added variable becomes the selection, so after a populate the last one added is
		// selected.
		selectPath(new TreePath(settingNode.getPath()));
	}

	/** 
	 * Converts the given HYAPersonalVar to a Dimension2 object
	 *
	 * @param aSetting the personal variable object to convert
	 * @return the dimension equivalent of the personal variable object
	 */
	private Dimension2 toMetadataCube(HYAPersonalVar aSetting)
	{
		// A null variable gives a null cube, which addCubeNode ignores.
		if (aSetting == null)
		{
			return null;
		}
		
		Dimension2 uCube = new Dimension2();
		uCube.setName(aSetting.getDimensionName()); //Set name
		
		// Members are copied in order, so the tree lists them as the variable does.
		for (int i = 0; i < aSetting.getMembers().size(); i++)
		{
			uCube.addMember((Member)aSetting.getMembers().get(i));
		}

		return uCube;
	}

	/** 
	 * Adds all cube and children nodes
	 *
	 * @param aCube the cube to add
	 * @param aParent the parent node
	 * @param aResourceType the node type
	 */
	public void addCubeNode(Dimension2 aCube, HYABaseNode aParent, int aResourceType)
	{
		// A null cube adds nothing.
		if (aCube == null)
		{
			return;
		}

		HYABaseNode node = null;

		node = new HYABaseNode(aCube, aCube.getName(), aResourceType);
		addDimensionNodes(aCube, node);
		mModel.insertNodeInto(node, aParent, mModel.getChildCount(aParent));
	}

	/**
	 * Adds dimension nodes in a cube object
	 *
	 * @param aCube a dimension object
	 * @param aParent a node object that is a parent
	 */
	private void addDimensionNodes(Dimension2 aCube, HYABaseNode aParent)
	{
		Member member;
		HYABaseNode node = null;

		List members = aCube.getMembers();

		for (int i = 0; i < members.size(); i++)
		{
			member = (Member)members.get(i);		
			node = new HYABaseNode(member, member.getName(), 14);
			mModel.insertNodeInto(node, aParent, mModel.getChildCount(aParent));
		}
	}

	/**
	 * Adds a database node to the model
	 *
	 * @param aDatabase A database info object
	 * @return The database node
	 */
	public HYABaseNode addDatabaseNode(DatabaseInfo aDatabase)
	{
		HYABaseNode dbinfo = null;

		// A null database adds nothing and returns null.
		if (aDatabase != null)
		{
			dbinfo = new HYABaseNode(aDatabase, aDatabase.getDisplayName(), 8);

			mDatabaseNodes.add(dbinfo);								// Keeps track of top-level database nodes
			mModel.insertNodeInto(dbinfo, mRoot, mModel.getChildCount(mRoot));
		}
	
		return dbinfo;
	}

	/**
	 * Expands all of the rows in the tree
	 */
	private void expandRows()
	{
		// getRowCount is re-read each pass, so newly revealed rows are expanded too and the whole
		// tree opens.
		for (int i = 0; i < mInfoTree.getRowCount(); i++)
		{
			mInfoTree.expandRow(i);
		}
	}

	/**
	 * Collapses all of the rows in the tree
	 */
	private void collapseRows()
	{
		// Collapsing a row drops its descendants from the count, so the loop ends with the
		// top-level rows closed.
		for (int i = 0; i < mInfoTree.getRowCount(); i++)
		{
			mInfoTree.collapseRow(i);
		}
	}

	/**
	 * Shows a popup menu
	 *
	 * @param aComponent A container object
	 * @param aX The x position
	 * @param aY The y position
	 */
	public void showPopup(Component aComponent, int aX, int aY)
	{
		// This is kept for the anonymous actions, where this refers to the action.
		final PvTreePanel finList = this;

		JPopupMenu menu = new PopupMenu();

		// Expand all rows

		menu.add(new AbstractAction (res.getString("ExpandRCMenuItem"))
		{
			public void actionPerformed(ActionEvent evt)
			{
				expandTree(finList);
			}
		});

		// Collapse all rows

		menu.add(new AbstractAction (res.getString("CollapseRCMenuItem"))
		{
			public void actionPerformed(ActionEvent evt)
			{	
				collapseTree(finList);
			}
		});			
	
		menu.show(aComponent, aX, aY);
	}
	
	/**
	 * Starts execution
	 */
	public void beforeTransmit()
	{
		GuiUtilities.applyTransmitCursor(this);
	}

	/**
	 * Stops execution
	 */
	public void afterTransmit()
	{
		GuiUtilities.resetCursor(this);
	}


	/**
	 * Saves
	 */
	public void save()
	{
		// This only sets the wait cursor. Nothing is written.
		GuiUtilities.setWaitCursor(this);
	}

	/**
	 * Closes
	 */
	public void close()
	{
		GuiUtilities.clearCursor((Component) this);
	}

	/**
	 * Expands the tree
	 *
	 * @param aPvTree The PvTreePanel
	 */
	static void expandTree(PvTreePanel aPvTree)
	{
		aPvTree.expandRows();
	}

	/**
	 * Collapses the tree
	 *
	 * @param aPvTree The PvTreePanel
	 */
	static void collapseTree(PvTreePanel aPvTree)
	{
		aPvTree.collapseRows();
	}
}
