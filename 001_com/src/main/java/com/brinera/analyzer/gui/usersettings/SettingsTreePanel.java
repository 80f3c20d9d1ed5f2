package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.DimensionSet;
import com.brinera.analyzer.olap.common.FilterValue;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.FilterSetManager;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.UserSettingsList;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.SettingsItem;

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
 * Tree with a hidden root. Database nodes (type 8) sit under it, each holding settings item nodes
 * (type 5). Below those are dimension nodes with member and personal variable leaves. The renderer
 * casts every node to HYABaseNode.
 */
public class SettingsTreePanel extends JPanel implements IHYATransmitListener {

	private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.povPanelBundle);
	protected JScrollPane mScroller = new JScrollPane();
	protected JTree mInfoTree = null;
	protected DefaultTreeModel mModel = null; // corresponds to mInfoTree
	protected HYABaseNode mRoot = new HYABaseNode(
			"ROOT", "Root", 0);
	protected HYACSUserSession mUserSession;
	protected List mPOVList; // list of all settings items
	protected List mDatabaseNodes; // nodes corresponding to Databases
	protected UserSettingsList mPOVMgr; // looks up the settings items of a database
	protected FilterSetManager mPVarMgr;
	protected List mConnectList; // list of connections for the tree
	protected TreeSelectionListener mListener = null;
	UserProperties mProperties = null;

	/**
	 * Default constructor
	 */
	public SettingsTreePanel() {
	}

	/**
	 * Constructor
	 */
	public SettingsTreePanel(HYACSUserSession session, UserProperties props,
			List connectionList, List settingsList,
			TreeSelectionListener listener) {
		// mPOVMgr, mDatabaseNodes and mConnectList must be set before buildTree, because
		// populateDatabases reads all three.
		this();
		mProperties = props;
		mConnectList = connectionList;
		mUserSession = session;
		mListener = listener;
		mPOVMgr = new UserSettingsList(settingsList);
		mPVarMgr = FilterSetManager.fromSettings(mProperties);
		mDatabaseNodes = new LinkedList();
		buildTree(settingsList, listener);
		expandDatabaseRows();
	}

	/**
	 * Creates a JTree for the settings panel
	 */
	public void buildTree(List settingsList, TreeSelectionListener listener) {
		// build tree from the list of nodes
		setLayout(new BorderLayout());
		mPOVList = settingsList;
		// A rebuild reuses mRoot after emptying it, and puts a new JTree and model in place of the
		// old ones.
		if (mInfoTree != null) {// clean up first
			mRoot.removeAllChildren();
			mDatabaseNodes.clear();
			mScroller.remove(mInfoTree);
			mModel = null;
			mInfoTree = null;
			this.remove(mScroller);
		}

		mModel = new DefaultTreeModel(mRoot);
		mInfoTree = new JTree(mModel);
		populateDatabases();

		mInfoTree.putClientProperty("JTree.lineStyle", "Angled");
		mInfoTree.setRootVisible(false);

		// set some properties
		DefaultTreeCellRenderer lCellRenderer = new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree tree,
					Object value, boolean sel, boolean expanded, boolean leaf,
					int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, sel, expanded,
						leaf, row, hasFocus);
				HYABaseNode node = (HYABaseNode) value;
				setText(node.getLabel());
				setIcon(node.getIcon());

				// active entries get the check mark icon
				if (node.getUserObject() instanceof SettingsItem) {
					if (((SettingsItem) node.getUserObject()).isActive()) {
						setIcon(LocalizedResources.instance.getIcon("CHECK"));
					}
				}

				return this;
			}
		};

		mInfoTree.setCellRenderer(lCellRenderer);
		mInfoTree.setScrollsOnExpand(true);
		mInfoTree.setEditable(false);

		mInfoTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				handlePopup(evt); // handle popups
			}

			public void mousePressed(MouseEvent evt) {
				handlePopup(evt); // handle popups
			}

			public void mouseReleased(MouseEvent evt) {
				handlePopup(evt); // handle popups
			}

			private void handlePopup(MouseEvent evt) {
				// The check runs in all three handlers because Swing reports the popup trigger on
				// press on some platforms and on release on others.
				if (evt.isMetaDown() && evt.isPopupTrigger()) {
					showContextMenu((Component) evt.getSource(), evt.getX(),
							evt.getY());
				}
			}
		});
		// The listener is added to each newly built tree. It also fires for the selections made by
		// addSettingNode while the tree is populated.
		mInfoTree.addTreeSelectionListener(listener);
		mScroller.setViewportView(mInfoTree);
		this.add(mScroller, BorderLayout.CENTER);

		mScroller.setName("name_mScroller");
		mInfoTree.setName("name_mInfoTree");
	}

	/**
	 * Returns the last selected node on the tree
	 */
	public HYABaseNode getSelectedNode() {
		// Returns null when nothing is selected.
		return (HYABaseNode) mInfoTree.getLastSelectedPathComponent();
	}

	/**
	 * Sets the selected path
	 */
	public void selectPath(TreePath path) {
		mInfoTree.setSelectionPath(path);
	}

	/**
	 * Returns the selected settings
	 */
	public SettingsItem getSelectedSettings() {
		SettingsItem settings = null;
		if (getSelectedNode() != null
				&& getSelectedNode().getUserObject() instanceof SettingsItem) {
			settings = (SettingsItem) getSelectedNode().getUserObject();
		}
		return settings;
	}

	/**
	 * Removes the given node
	 */
	public void removeNode(HYABaseNode node) {
		mModel.removeNodeFromParent(node);
		// Database nodes are created with type 8, so this keeps mDatabaseNodes in step with the
		// tree.
		if (node.getType() == 8) {
			mDatabaseNodes.remove(node);
		}
	}

	/**
	 * Updates the selected node with the given settings item
	 */
	public void updateSelectedSetting(SettingsItem item) {
		// Needs a current selection. DefaultTreeModel stores item as the user object of the last
		// path component and fires nodeChanged.
		mModel.valueForPathChanged(mInfoTree.getSelectionModel()
				.getSelectionPath(), item);
	}

	// If a filter is being deleted and it is the only one under a database
	// entry, delete the database entry too.
	/**
	 * Updates a setting item for a child entry
	 */
	public void updateChildSetting(String dbId, SettingsItem item) {
		// dbId must parse as an int and match a known database node. Otherwise a null node reaches
		// getChildCount.
		HYABaseNode dbnode = findDatabaseNode(dbId);
		int numChildren = mModel.getChildCount(dbnode);

		// if the filter being deleted is the last remaining filter for that
		// database, we also delete the database entry
		boolean oneChild = false;
		// The count is taken before anything is removed, so removing the only matching child also
		// removes its database node.
		if (numChildren <= 1) {
			oneChild = true;
		}

		HYABaseNode filter;
		for (int i = 0; i < numChildren; i++) {
			filter = (HYABaseNode) mModel.getChild(dbnode, i);

			// Names match case-insensitively, and only the first match is handled.
			if ((filter.getUserObject() instanceof SettingsItem)
					&& ((SettingsItem) filter.getUserObject()).getName()
							.equalsIgnoreCase(item.getName())) {
				// Found the item: a null value removes it, otherwise the
				// node is updated
				if (item.getValue() == null) {
					removeNode(filter);
					if (oneChild) {
						removeNode(dbnode);
					}
				} else {
					filter.setUserObject(item);
					mModel.nodeChanged(filter);
				}
				break;
			}
		}
	}

	/**
	 * Sets the list of connections
	 */
	public void setConnections(List list) {
		mConnectList = list;
		buildTree(this.mPOVList, mListener);
		expandDatabaseRows();
	}

	/**
	 * Finds HYABaseNode(with dbId in the user object) from the
	 * mDatabaseNodes list.
	 */
	public HYABaseNode findDatabaseNode(String dbId) {
		HYABaseNode node = null;
		// Linear search comparing integer ids. Returns null when none matches. A non-numeric dbId
		// throws NumberFormatException.
		for (int i = 0; i < mDatabaseNodes.size(); i++) {
			if (((DatabaseInfo) ((HYABaseNode) mDatabaseNodes.get(i))
					.getUserObject()).getId().intValue() == Integer
					.parseInt(dbId)) {
				node = (HYABaseNode) mDatabaseNodes.get(i);
				break;
			}
		}
		return node;
	}

	// fill tree with nodes
	/**
	 * Populates the tree with database entries
	 */
	public void populateDatabases() {
		HYABaseNode dbNode = new HYABaseNode();
		List tmpList = null;
		List filters;

		tmpList = this.mConnectList;
		for (int i = 0; i < tmpList.size(); i++) {
			// loop through the mConnectList, and for each given DatabaseInfo,
			// look up the settings items of that database
			DatabaseInfo db = (DatabaseInfo) tmpList.get(i);

			// populate filters for this db
			filters = mPOVMgr.findAllByName(String.valueOf(db.getId()));

			// if there are no filters for this db, we don't bother to add
			// the database node
			if (filters == null) {
				continue;
			}
			else if (filters.size() > 0) {
				dbNode = addDatabaseNode(db);
			}
			addSettingNodes(filters, dbNode);
		}
		// One reload after all inserts refreshes the whole tree.
		mModel.reload();
	}

	/**
	 * Adds new setting nodes to a parent database tree node
	 */
	public void addSettingNodes(List settings, HYABaseNode dbNode) {
		for (int i = 0; i < settings.size(); i++) {
			// Each node is appended at the current end, so list order is kept.
			addSettingNode((SettingsItem) settings.get(i), dbNode, mModel
					.getChildCount(dbNode));
		}
	}

	/**
	 * Adds a setting node at a specified index; -1 appends it
	 */
	public void addSettingNodeAt(SettingsItem item, HYABaseNode dbNode,
			int index) {
		if (index == -1) {
			index = mModel.getChildCount(dbNode);
		}
		addSettingNode(item, dbNode, index);
	}

	/**
	 * Create a node, and adds it to the tree
	 */
	public void addSettingNode(SettingsItem item, HYABaseNode dbNode,
			int index) {

		HYABaseNode node = null;
		HYABaseNode settingsNode = null;
		settingsNode = new HYABaseNode(item, item.getName(), 5);

		// add cube children
		DimensionSet cube = parseCube(item.getCubeDef());
		// This call order fixes the order of the groups under a settings node: vector types 3, 2,
		// 1, then 4, each with its own node type.
		addCubeNodes(cube, 3, settingsNode, 11, item);
		addCubeNodes(cube, 2, settingsNode, 13, item);
		addCubeNodes(cube, 1, settingsNode, 12, item);
		addCubeNodes(cube, 4, settingsNode, 10, item);

		// Each added item expands its database and becomes the selection, which notifies the
		// selection listener every time.
		mModel.insertNodeInto(settingsNode, dbNode, index);

		// expand the parent and select the new node
		mInfoTree.expandPath(new TreePath(dbNode.getPath()));
		selectPath(new TreePath(settingsNode.getPath()));
	}

	/**
	 * Parses a CubeDef into a DimensionSet; an empty CubeDef gives null
	 */
	private DimensionSet parseCube(String cubeDef) {
		// cubeDef must not be null. An empty definition yields null, and addCubeNodes then adds
		// nothing.
		if (cubeDef.length() == 0) {
			return null;
		}
		DimensionSet cube = new DimensionSet();
		cube.objectFromXML(cubeDef);
		return cube;
	}

	/**
	 * Adds cube nodes to the tree
	 */
	public void addCubeNodes(DimensionSet cube, int vectorType,
			HYABaseNode parent, int nodeType, SettingsItem set) {
		// add a node for each dimension of the given vector type to the end
		// of the parent's child list
		if (cube != null) {
			HYABaseNode parentNode = null;
			HYABaseNode childnode = null;
			List dims = cube.getSortedDimsOfType(vectorType);
			for (int j = 0; j < dims.size(); j++) {
				DimensionSelection d = (DimensionSelection) dims.get(j);
				HYABaseNode child = new HYABaseNode(d, d.getName(),
						nodeType);

				// Add the vector's children as well
				addCubeChildren(d, child, set);
				mModel.insertNodeInto(child, parent, mModel
						.getChildCount(parent));
			}
		}
	}

	/**
	 * Adds cube children to the tree
	 */
	private void addCubeChildren(DimensionSelection dim,
			HYABaseNode parent, SettingsItem item) {
		Member m = null;
		HYABaseNode child = null;
		// Selected members (type 14) come first, then personal variables (type 16), each in list
		// order.
		List members = dim.getSelectedMembers();
		for (int i = 0; i < members.size(); i++) {
			m = (Member) members.get(i);
			child = new HYABaseNode(m, m.getName(), 14);
			mModel.insertNodeInto(child, parent, mModel.getChildCount(parent));
		}

		FilterValue filter = null;
		members = dim.getPersonalVariables();
		for (int i = 0; i < members.size(); i++) {
			filter = (FilterValue) members.get(i);
			child = new HYABaseNode(filter, filter.getDisplayName(), 16);
			mModel.insertNodeInto(child, parent, mModel.getChildCount(parent));
		}
	}

	/**
	 * Adds a DatabaseInfo node under the root of the tree.
	 */
	public HYABaseNode addDatabaseNode(DatabaseInfo dbinfo) {
		HYABaseNode newNode = null;
		// A null dbinfo adds nothing and returns null.
		if (dbinfo != null) {
			newNode = new HYABaseNode(dbinfo, dbinfo.getDisplayName(), 8);
			mDatabaseNodes.add(newNode);
			mModel.insertNodeInto(newNode, mRoot, mModel.getChildCount(mRoot));
		}
		return newNode;
	}

	private void expandAll() {
		// getRowCount grows as rows expand, so the loop also reaches newly shown rows and opens
		// the whole tree.
		for (int i = 0; i < mInfoTree.getRowCount(); i++) {
			mInfoTree.expandRow(i);
		}
	}

	private void collapseAll() {
		// Collapsing a row hides its descendants, so the loop only reaches rows that are still
		// visible.
		for (int i = 0; i < mInfoTree.getRowCount(); i++) {
			mInfoTree.collapseRow(i);
		}
	}

	private void expandDatabaseRows() {
		// Expanding a database row inserts its children below it. The loop visits them but skips
		// them because they hold no DatabaseInfo.
		for (int i = 0; i < mInfoTree.getRowCount(); i++) {
			if (((HYABaseNode) mInfoTree.getPathForRow(i)
					.getLastPathComponent()).getUserObject() instanceof DatabaseInfo) {
				mInfoTree.expandRow(i);
			}
		}
	}

	public void showContextMenu(Component comp, int x, int y) {
		JPopupMenu menu = new HYAPopupMenu();

		menu.add(new AbstractAction(resources.getString("ExpandRCMenuItem")) {
			public void actionPerformed(ActionEvent evt) {
				expandFromMenu(SettingsTreePanel.this);
			}
		});

		menu.add(new AbstractAction(resources.getString("CollapseRCMenuItem")) {
			public void actionPerformed(ActionEvent evt) {
				collapseFromMenu(SettingsTreePanel.this);
			}
		});

		menu.show(comp, x, y);
	}

	/**
	 * Activate the panel
	 */
	public void activate() {
		DialogUtil.activate(this);
	}

	/**
	 * Deactivate the panel
	 */
	public void deactivate() {
		DialogUtil.deactivate(this);
	}

	/**
	 * Refresh the panel
	 */
	public void refresh() {
		DialogUtil.refresh(this);
	}

	/**
	 * Dispose the panel
	 */
	public void dispose() {
		DialogUtil.dispose(this);
	}

	// menu callback methods
	/**
	 * Expand the tree from the menu
	 */
	static void expandFromMenu(SettingsTreePanel panel) {
		panel.expandAll();
	}

	/**
	 * Collapses the tree from the menu
	 */
	static void collapseFromMenu(SettingsTreePanel panel) {
		panel.collapseAll();
	}

}
