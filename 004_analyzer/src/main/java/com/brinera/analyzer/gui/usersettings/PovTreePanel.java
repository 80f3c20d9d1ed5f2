package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.gui.util.PopupMenu;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.DataSourceManager;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.UserSettingsManager;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.UserSetting;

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
 * This class provides user settings information in a tree structure.
 */
public class PovTreePanel extends JPanel implements IHYATransmitListener
{
	/** structure to hold message resource **/
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.povPanelBundle);
	
	/** scroll pane **/
	protected JScrollPane mScroller = new JScrollPane();
	
	/** info tree **/
	protected JTree mInfoTree = null;
	
	/** tree model **/
	protected DefaultTreeModel mModel = null;
	
	/** root node **/
	protected HYABaseNode mRoot = new HYABaseNode("ROOT","Root", 0);
	
	/** report session manager **/
	protected HYACSUserSession mUserSession;
	
	/** pov list **/
	protected List mPOVList;
	
	/** database nodes list **/
	protected List mDatabaseNodes;
	
	/** pov manager **/
	protected UserSettingsManager mPOVMgr;
	
	/** pv manager **/
	protected DataSourceManager mPVarMgr;
	
	/** connection list **/
	protected List mConnectList;
	
	/** Listener for handling tree selection events */
	protected TreeSelectionListener mListener = null;
	
	/** properties object */
	UserProperties mProperties = null;
	
	/**
	* Local constructor.
	*/
	public PovTreePanel()
	{
		super();
	}

	/**
	* Primary constructor.
	* @param aSession contains the HYACSUserSession object
	* @param aProps A pointer to UserProperties object
	* @param aDatabaseList contains a List of DatabaseInfo objects
	* @param aPOVList contains a List of POV objects
	* @param listener A TreeSelectionListener
	*/
	 public PovTreePanel(HYACSUserSession aSession,  UserProperties aProps, List aDatabaseList, List aPOVList, TreeSelectionListener listener) 
	 {
		  this ();
		  mProperties = aProps;
		  mConnectList = aDatabaseList;
		  mUserSession = aSession;
		  mListener = listener;

		  mPOVMgr = new UserSettingsManager(aPOVList);
		  mPVarMgr = DataSourceManager.fromProperties(mProperties); 
		  mDatabaseNodes = new LinkedList();
		  rebuildTree(aPOVList,listener);
		  expandDatabaseRows();

	 }
	 
	 /**
	 * Rebuilds the tree.
	 * @param aPOVList contains a List of POV objects
	 * @param listener A TreeSelectionListener
	 */
	public void rebuildTree(List aPOVList, TreeSelectionListener listener) 
	{
		 // The layout is set on every rebuild, but the panel only ever holds the one scroller in
		 // the centre.
		 this.setLayout(new BorderLayout());
		 mPOVList = aPOVList;
		 
		 // mRoot is reused across rebuilds, so its old children are cleared and the old tree and
		 // scroller are detached before a fresh model and JTree are made.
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

		 // The tree is populated before the selection listener is added, so the selections made by
		 // addSettingNodeAt during the build are not reported to it.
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
				// are then replaced from the node, and a checked UserSetting shows the check icon
				// instead of its own.
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				HYABaseNode node = (HYABaseNode) value;
				setText(node.getDisplayText());
				setIcon(node.getIcon());
				// Checked settings get the check icon
				if(node.getUserObject() instanceof UserSetting &&((UserSetting)node.getUserObject()).isChecked()==true)
				{
					setIcon(LocalizedResources.instance.getIcon("CHECK"));
				}
				return this;
			}	
		};
		
		mInfoTree.setCellRenderer(renderer);
		mInfoTree.setScrollsOnExpand(true);
		mInfoTree.setEditable(true);	

		mInfoTree.addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent e) {handlePopup(e);}
			public void mousePressed(MouseEvent e) {handlePopup(e);}
			public void mouseReleased(MouseEvent e) {handlePopup(e);}
			
			private void handlePopup(MouseEvent e)
			{
				// This is called on press, release and click because Swing reports the popup
				// trigger on press on some platforms and on release on others. isMetaDown limits
				// it to the right mouse button.
				if (e.isMetaDown() && e.isPopupTrigger())
				{
					showPopup((Component)e.getSource(), e.getX(), e.getY());
				}
			}
		});
		
		// Add listener for handling tree events
		mInfoTree.addTreeSelectionListener(listener);
		
		mScroller.setViewportView(mInfoTree);

		add(mScroller, BorderLayout.CENTER);

		mScroller.setName("name_mScroller");
		mInfoTree.setName("name_mInfoTree");
	}
	 
	 
	 
	/**
	* Gets the currently selected object tree node
	*
	*@returns the currently selected object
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
	* @return the currently selected setting
	*/
	public UserSetting getSelectedSetting() 
	{
		UserSetting setting = null;
		
		if(getSelectedNode() != null && getSelectedNode().getUserObject() instanceof UserSetting)
		{
			setting = (UserSetting)getSelectedNode().getUserObject();
		}

		return setting;
	}

	

	/**
	* Removes an HYABaseNode from the treeModel
	*
	*@param node The node to be removed
	*/
	public void removeNode(HYABaseNode node)
	{
		// Remove node
		mModel.removeNodeFromParent(node);
		// Nodes of type 8, the type addDatabaseNode gives, are also dropped from mDatabaseNodes so
		// findDatabaseNode no longer returns them.
		if (node.getNodeType() == 8)
		{
			mDatabaseNodes.remove(node);
		}
	}

	/**
	* Updates the currently selected node
	* 
	* @param aSetting A user setting 
	*/
	public void updateSelectedSetting(UserSetting aSetting)
	{
		// DefaultTreeModel.valueForPathChanged puts aSetting on the last node of the selected path
		// and fires nodeChanged. It acts on the current selection only.
		TreePath path = mInfoTree.getSelectionModel().getSelectionPath();
		mModel.valueForPathChanged(path, aSetting);
	}

	/**
	* Updates the selected setting
	*
	* @param aDBID The database id
	* @param aSetting A user setting
	*/
	public void updateSetting(String aDBID, UserSetting aSetting)
	{
		// A setting is matched by name, ignoring case, under the given database. A null value
		// removes the node, and any other value replaces its user object. Only the first match is
		// handled.
		HYABaseNode databaseNode = findDatabaseNode(aDBID);
		if (databaseNode == null)
		{
			return;
		}
		int childCount = mModel.getChildCount(databaseNode);
		// The count is taken before anything is removed. With childCount 1 and a null value, the
		// database would be left empty, so its node is removed as well.
		boolean onlyChild = (childCount <= 1);

		
		for(int index = 0; index < childCount; index++)
		{
			HYABaseNode node = (HYABaseNode)mModel.getChild(databaseNode, index);
			if(node.getUserObject() instanceof UserSetting)
			{
				UserSetting setting = (UserSetting)node.getUserObject();
				if(setting.getName().equalsIgnoreCase(aSetting.getName()))
				{
					if(aSetting.getValue() == null)
					{
						removeNode(node);
						
						if (onlyChild)
						{
							removeNode(databaseNode);
						}
					}
					else
					{
						node.setUserObject(aSetting);
						mModel.nodeChanged(node);
					}
					// Stopping here also avoids reading child indices that shifted after a
					// removal.
					break;
				}
			}
		}
	}
	
	/**
	 * Updates the module with a new list of connections
	 *
	 * @param aConnectList A list of connections
	 */
	public void setConnections(List aConnectList)
	{
		mConnectList = aConnectList;
		// The tree is built from mConnectList, so a new list takes effect only through a rebuild
		// with the cached settings.
		rebuildTree(mPOVList,mListener); // Rebuild the tree
		expandDatabaseRows();
	}

	/**
	 * Finds and returns a database node with the given tag
	 *
	 * @param aDatabaseTag The database tag
	 */
	public HYABaseNode findDatabaseNode(String aDatabaseTag)
	{
		HYABaseNode node = null;
		// Ids are compared as numbers, so tag "042" matches id 42. A tag that is not a decimal
		// integer throws NumberFormatException once the list is non-empty. Returns null when
		// nothing matches.
		for (int i = 0; i < mDatabaseNodes.size(); i++)
		{
			DatabaseInfo db = (DatabaseInfo)((HYABaseNode)mDatabaseNodes.get(i)).getUserObject();
			if (db.getDatabaseId().intValue() == Integer.parseInt(aDatabaseTag))
			{
				node = (HYABaseNode)mDatabaseNodes.get(i);	
				break;
			}
		}

		return node;
	}

	
	/**
	* Populates a tree with database and pov information
	*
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
			// Settings are looked up by the id as text, so id 42 looks up "42". A database with no
			// settings gets no node at all.
			settingList = mPOVMgr.getSettings(String.valueOf(db.getDatabaseId()));
			if (settingList != null && settingList.size() > 0)
			{
				HYABaseNode dbNode = addDatabaseNode(db);	 
				addSettings(settingList, dbNode);
			}
		}

		// reload() resets the expanded state below the root, which is why callers expand the
		// database rows afterwards.
		mModel.reload();
	}


	/**
	* Adds a list of settings
	* 
	* @param aSettingList A list of settings
	* @param aDatabaseNode A database node
	*/
	public void addSettings(List aSettingList, HYABaseNode aDatabaseNode)
	{
		UserSetting setting;

		for (int i = 0; i < aSettingList.size(); i++)
		{
			setting = (UserSetting)aSettingList.get(i);
			// Inserting at the current child count appends, keeping the list order.
			int index = mModel.getChildCount(aDatabaseNode);
			addSettingNodeAt(setting, aDatabaseNode, index);
		}
	}

	/**
	* Adds a setting node
	*
	*@param aSetting A user setting
	*@param aDatabaseNode A database node
	*@param aIndex An index value, or -1 to append
	*/
	public void addSettingNode(UserSetting aSetting, HYABaseNode aDatabaseNode, int aIndex)
	{
		int index = aIndex;

		// -1 means append after the existing children.
		if (index == -1)
		{
			index = mModel.getChildCount(aDatabaseNode);
		}

		addSettingNodeAt(aSetting, aDatabaseNode, index);		
	}

	/**
	* Adds a setting node at the given position
	*
	* @param aSetting A user setting
	* @param aDatabaseNode A database node
	* @param aIndex An index value
	*/
	public void addSettingNodeAt(UserSetting aSetting, HYABaseNode aDatabaseNode, int aIndex)
	{
		HYABaseNode settingNode = null;

		// Create POV Node
		settingNode = new HYABaseNode(aSetting, aSetting.getName(), 5);

		// Empty metadata gives a null cell, and the setting node then gets no cube children.
		Cell c = parseMetadata(aSetting.getMetadataXml());

		// Add the cube nodes of each axis type
		addCubeNodes(c, 3, settingNode, 11, aSetting);		
		addCubeNodes(c, 2, settingNode, 13, aSetting);		
		addCubeNodes(c, 1, settingNode, 12, aSetting);		
		addCubeNodes(c, 4, settingNode, 10, aSetting);		

		// The subtree is complete before this insert. Its cube groups appear in the call order
		// above: axis types 3, 2, 1, then 4.
		mModel.insertNodeInto(settingNode, aDatabaseNode, aIndex);

		mInfoTree.expandPath(new TreePath(aDatabaseNode.getPath()));	
		// Every added setting becomes the selection, so after a full populate the last setting
		// added is selected.
		selectPath(new TreePath(settingNode.getPath()));
	}

	/**
	 * Parses metadata
	 *
	 * @param aXML A string containing XML describing the meta data
	 */
	private Cell parseMetadata(String aXML)
	{
		// aXML must not be null. Only the empty string is treated as no metadata.
		if (aXML.length() == 0)
		{
			return null;
		}

		Cell cell = new Cell();
		cell.objectFromXML(aXML);

		return cell;
	}

	/** 
	 * Adds all cube nodes of the desired axis type
	 *
	 * @param aCell a Cell object
	 * @param aType type value
	 * @param aParent A parent node
	 * @param aResourceType A node type
	 * @param aSetting A user setting
	 */
	public void addCubeNodes(Cell aCell, int aType, HYABaseNode aParent, int aResourceType, UserSetting aSetting)
	{
		// A null cell, as returned for empty metadata, adds nothing.
		if (aCell == null)
		{
			return;
		}

		HYABaseNode node = null;
		Dimension2 cube = null;

		List cubeList = aCell.getCubes(aType);

		for (int i = 0; i < cubeList.size(); i++)
		{
			cube = (Dimension2)cubeList.get(i);
			node = new HYABaseNode(cube, cube.getName(), aResourceType);
			addDimensionNodes(cube, node, aSetting);
			mModel.insertNodeInto(node, aParent, mModel.getChildCount(aParent));
		}
	}

	/**
	* Adds a list of dimension nodes
	*
	* @param aCube A dimension object
	* @param aParent A parent node 
	* @param aSetting A user setting
	*/
	private void addDimensionNodes(Dimension2 aCube, HYABaseNode aParent, UserSetting aSetting)
	{
		Member member;
		HYAOLAPPersonalVar dataFilter;
		HYABaseNode node = null;

		// Members are appended first and data filters after them, each in list order.
		List members = aCube.getMembers();

		for (int i = 0; i < members.size(); i++)
		{
			member = (Member)members.get(i);		
			node = new HYABaseNode(member, member.getName(), 14);
			mModel.insertNodeInto(node, aParent, mModel.getChildCount(aParent));
		}

		List filters = aCube.getFilters();
		for (int i = 0; i < filters.size(); i++)
		{
			dataFilter = (HYAOLAPPersonalVar)filters.get(i);		
			node = new HYABaseNode(dataFilter, dataFilter.getName(), 16);

			mModel.insertNodeInto(node, aParent, mModel.getChildCount(aParent));
		}
	}

	/**
	* Adds a database node to the given model
	*
	* @param aDatabase A database object
	* @return A database node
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
	private void expandAllRows()
	{
		// getRowCount is read on each pass, so rows revealed by an expansion are expanded too and
		// the whole tree opens.
		for (int i = 0; i < mInfoTree.getRowCount(); i++)
		{
			mInfoTree.expandRow(i);
		}
	}

	/**
	 * Collapses all of the rows in the tree
	 */
	private void collapseAllRows()
	{
		// Collapsing a row removes its descendants from the row count, so the loop visits only
		// rows still visible and ends with the top-level rows closed.
		for (int i = 0; i < mInfoTree.getRowCount(); i++)
		{
			mInfoTree.collapseRow(i);
		}
	}

	/**
	 * Expands all of the database rows
	 */
	private void expandDatabaseRows()
	{
		// Only rows whose node holds a DatabaseInfo are expanded. The count is re-read because
		// each expansion adds rows below the current one.
		for (int i = 0; i < mInfoTree.getRowCount(); i++)
		{	
			if (((HYABaseNode)mInfoTree.getPathForRow(i).getLastPathComponent()).getUserObject() instanceof DatabaseInfo)
			{
				mInfoTree.expandRow(i);
			}
		}
	}

	/**
	 * Displays the popup menu
	 *
	 * @param aComponent A Component object
	 * @param aX The x position
	 * @param aY The y position
	 */
	public void showPopup(Component aComponent, int aX, int aY)
	{
		// This is kept for the anonymous actions, where this would refer to the action itself.
		final PovTreePanel finList = this;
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
	 * @param aPovTree A PovTreePanel object
	 */
	static void expandTree(PovTreePanel aPovTree)
	{
		aPovTree.expandAllRows();
	}

	/**
	 * Collapses the tree
	 *
	 * @param aPovTree A PovTreePanel object
	 */
	static void collapseTree(PovTreePanel aPovTree)
	{
		aPovTree.collapseAllRows();
	}

	
}
