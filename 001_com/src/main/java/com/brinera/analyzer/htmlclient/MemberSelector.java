package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.SelectionTreeNode;
import com.brinera.analyzer.olap.common.Dimension;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtils;
import com.brinera.analyzer.usersession_base.ContainerNodeFactory;
import com.brinera.analyzer.usersession_base.MemberQuery;
import com.brinera.analyzer.usersession_base.client.ClientSession;
import com.brinera.analyzer.usersession_base.usersettings.SettingsContainer;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one dimension's member selection while it is edited: a tree of available members and
 * container nodes, plus an ordered list of selected nodes. The dimension itself is changed only by
 * saveSelection, applySelection (selection mode) and restoreSelection.
 */
public class MemberSelector {

	// hidden root node; its children are the available members and
	// container nodes
	private SelectionTreeNode rootNode = new SelectionTreeNode();

	private List selectedNodes = new ArrayList();
	private List validModes = new ArrayList();

	private SelectionTreeNode currentNode = null;

	private boolean dirty = false;

	private boolean childrenLoaded = false;
	private String dimensionXml = "";

	private ClientSession session;
	private String dimensionName;

	private Dimension dimension;

	/*
	 * Loads a member selector, a convenience object to handle workspace member
	 * selection. Loads all available information.
	 * 
	 * @param session session reference
	 * 
	 * @param dimensionName of dimension to edit, lib-format
	 */
	public void load(ClientSession session, String dimensionName) {
		// Every field is reset, so one instance can be reloaded for another session or dimension.
		this.session = session;
		this.dimensionName = dimensionName;
		this.selectedNodes = new ArrayList();
		this.validModes = new ArrayList();
		this.dirty = false;
		this.childrenLoaded = false;
		this.currentNode = null;

		this.rootNode = new SelectionTreeNode();
		// The workspace node is added before the dimension check, so the root always has at least
		// this child.
		this.rootNode.add(new SelectionTreeNode(session.getWorkspace(), session
				.getWorkspace().getDisplayName(), 8));

		this.dimension = session.getDimension(dimensionName);
		// With no dimension, getSelectionType returns 2, and applySelectionMode, saveSelection and
		// restoreSelection do nothing.
		if (dimension == null) {
			return;
		}
		// This snapshot is taken before any edit so that restoreSelection can return the dimension
		// to its loaded state.
		this.dimensionXml = dimension.objectToXMLString();

		// If this fails, the exception is logged and validModes stays an empty list.
		try {
			this.validModes = session.getDataSource().getValidSelectionModes(
					null, dimensionName);
		} catch (Exception x) {
			HYAUtil.logException(x);
		}

		// Selected nodes must be filled before the top members are converted, because toMemberNode
		// looks them up in selectedNodes to mark tree nodes as selected.
		Iterator it = dimension.getSelectedMembers().iterator();
		while (it.hasNext()) {
			selectedNodes.add(toTreeNode((Member) it.next()));
		}

		try {
			List members = session.getDataSource().getTopMembers(null,
					dimensionName);
			Iterator memIt = members.iterator();
			while (memIt.hasNext()) {
				Member m = (Member) memIt.next();
				// The tree node wraps the result of clone(), not the instance returned by
				// getTopMembers.
				SelectionTreeNode node = toMemberNode((Member) m.clone());
				rootNode.add(node);
			}
		} catch (Exception x) {
			HYAUtil.logException(x);
		}

		List attr = session.getUserSettings().getDisplaySettings()
				.getContainerSettings().getContainers();
		if (null != attr) {
			ContainerNodeFactory generator = new ContainerNodeFactory(attr);
			List containerList = generator.createNodes(String.valueOf(session
					.getWorkspace().getId()), dimension);
			for (int i = 0; i < containerList.size(); i++) {
				SelectionTreeNode node = (SelectionTreeNode) containerList
						.get(i);
				// A container node is shared: the same object goes into selectedNodes and into the
				// tree. Member entries are separate objects.
				if (node.isSelected()) {
					this.selectedNodes.add(node);
				}
				this.rootNode.add(node);
			}
		}
	}

	/*
	 * Gets the session this selector was created with.
	 * 
	 * @return session reference
	 */
	public ClientSession getSession() {
		return this.session;
	}

	/*
	 * Gets the dimension name of the dimension edited.
	 * 
	 * @return dimension name, lib-format
	 */
	public String getDimensionName() {
		return this.dimensionName;
	}

	/*
	 * Returns the hidden root node of the selector list. Useful for passing the
	 * data to a tree. It has all available items as child nodes.
	 * 
	 * @return hidden root node
	 */
	public SelectionTreeNode getRootNode() {
		return this.rootNode;
	}

	/*
	 * Returns the nodes currently selected. There is a selected member node for
	 * each member selected in the dimension. There are also selected container
	 * nodes.
	 * 
	 * @return list of selected nodes, order corresponds to what is selected
	 */
	public List getSelectedNodes() {
		return this.selectedNodes;
	}

	/*
	 * Returns a list with the valid selection modes for this dimension.
	 * 
	 * @return list of valid modes
	 */
	public List getValidModes() {
		return this.validModes;
	}

	/*
	 * Returns the dimensions selection mode.
	 * 
	 * @return selection_mode
	 */
	public int getSelectionType() {
		// Both a missing dimension and a suppressed one report mode 2.
		if (this.dimension == null) {
			return 2;
		}
		if (this.dimension.isSuppressed())
			return 2;
		else
			return this.dimension.getSelectionMode();
	}

	/*
	 * Sets the dimension selection mode. No physical data manipulation occurs,
	 * this only affects the internal structures.
	 * 
	 * @param selectionMode selection mode
	 */
	public void applySelectionMode(int selectionMode) {
		if (this.dimension == null) {
			return;
		}
		// Mode 2 passes the session generation with the flag set to true, and every other mode
		// passes its own number. Unknown modes are ignored.
		switch (selectionMode) {
		case 0:
			this.dimension.setSelectionMode(0, false);
			break;
		case 1:
			this.dimension.setSelectionMode(1, false);
			break;
		case 2:
			int gen = this.session.getGeneration();
			this.dimension.setSelectionMode(gen, true);
			break;
		case 3:
			this.dimension.setSelectionMode(3, false);
			break;
		}
	}

	public boolean isDirty() {
		return this.dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/*
	 * Gets the flag that indicates if the child nodes of nodes are already
	 * loaded.
	 * 
	 * @return true if children are already loaded for nodes
	 */
	public boolean isChildrenLoaded() {
		return this.childrenLoaded;
	}

	public void setChildrenLoaded(boolean loaded) {
		this.childrenLoaded = loaded;
	}

	public SelectionTreeNode getCurrentNode() {
		return this.currentNode;
	}

	public Member toMember(SelectionTreeNode node) {
		if (node != null) {
			Object userObject = node.getUserObject();

			if (userObject != null && userObject instanceof Member) {
				return (Member) userObject;
			}
		}

		return null;
	}

	public Member getCurrentMember() {
		return toMember(getCurrentNode());
	}

	/**
	 * Keys are the decimal hashCode of a node. Different nodes can share a hash, and the first
	 * match wins.
	 */
	public SelectionTreeNode findNode(String name) {
		int targetHash = ParseUtil.parseInt(name, 0);
		return findNodeByHash(targetHash);
	}

	/*
	 * Searches a node by hash code, first in the selected list, then in the
	 * selectable tree.
	 * 
	 * @param hashValue hash code of the node to find
	 * 
	 * @return the node, or null if not found
	 */
	public SelectionTreeNode findNodeByHash(int hashValue) {
		// The selected list is searched first, so a key that matches both resolves to the
		// selected-list entry.
		SelectionTreeNode ret = searchSelectedByHash(hashValue);
		if (null == ret) {
			ret = searchTreeByHash(hashValue);
		}
		return ret;
	}

	/**
	 * Searches only the tree, never the selected list. Expand and collapse use this method.
	 */
	public SelectionTreeNode findNodeByKey(String key) {
		int hashValue = ParseUtil.parseInt(key, 0);
		return searchTreeByHash(hashValue);
	}

	public SelectionTreeNode searchTreeByHash(int hashValue) {
		List ls = collectNodes(true);
		Iterator it = ls.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			if (o.hashCode() == hashValue) {
				return (SelectionTreeNode) o;
			}
		}
		return null;
	}

	public SelectionTreeNode searchSelectedByHash(int hashValue) {
		Iterator it = this.selectedNodes.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			SelectionTreeNode node = (SelectionTreeNode) o;
			if (o.hashCode() == hashValue) {
				return node;
			}
		}
		return null;
	}

	/**
	 * If the key matches nothing, the current node becomes null and dirty is set to false.
	 */
	public SelectionTreeNode selectNode(String key) {
		// find the node first
		SelectionTreeNode node = this.findNode(key);

		// set it the current node for our internal tracking
		this.currentNode = node;

		// dirty only if the current node holds a member
		setDirty(this.toMember(this.currentNode) != null);

		// return the node found
		return node;
	}

	/*
	 * Creates a list of all member nodes in the member list. Useful if you want
	 * to traverse all of the members available.
	 * 
	 * @param allowContainers does the list include container nodes, or not
	 * 
	 * @return a plain list of SelectionTreeNode instances
	 */
	public List collectNodes(boolean allowContainers) {
		List ret = new ArrayList();

		// collect recursively
		collectMatching(this.rootNode, ret, allowContainers);

		// return
		return ret;
	}

	/**
	 * Depth-first pre-order walk. A container node is added, but its children are not visited. A
	 * member node is added and its children are visited. Other nodes, such as the root and the
	 * workspace node, are skipped, but their children are walked.
	 */
	private void collectMatching(Object source, List refl,
			boolean allowContainers) {
		SelectionTreeNode node = (SelectionTreeNode) source;
		if (node.getUserObject() != null) {
			if (allowContainers
					&& node.getUserObject() instanceof SettingsContainer) {
				refl.add(source);
				return;
			}
			if (node.getUserObject() instanceof Member) {
				refl.add(source);
			}
		}

		int count = node.getChildCount();
		for (int i = 0; i < count; i++) {
			collectMatching(node.getChildAt(i), refl, allowContainers);
		}
	}

	/**
	 * Creates a node for the selected list. It is not marked selected here.
	 */
	private SelectionTreeNode toTreeNode(Member member) {
		SelectionTreeNode tn = new SelectionTreeNode(member, member.getName(),
				14);
		return tn;
	}

	private SelectionTreeNode toMemberNode(Member m) {
		SelectionTreeNode node = new SelectionTreeNode(m, m.getName(), 14);

		// check if this has a corresponding selected entry
		boolean isSelected = false;
		boolean isRoot = false;

		if (this.selectedNodes != null) {
			SelectionTreeNode sel = SelectionTreeNode.findByUserObject(m,
					this.selectedNodes);
			if (sel != null) {
				isSelected = true;
			}

			// A member whose selection mode is 14 is never marked selected here, even when it is
			// in the selected list.
			if (m.getSelMode().intValue() == 14) {
				isRoot = true;
			}

			// mark both the selected entry and this node as selected
			if (sel != null && !isRoot && isSelected) {
				sel.setSelected(true);
				node.setSelected(true);
			}
		}

		// Cleared after setSelected, so the initial marking does not count as a user change.
		node.setModified(false);

		// return the node now
		return node;
	}

	/*
	 * Expands a specific node. This loads all of the child nodes of the node
	 * specified.
	 * 
	 * @param key of the node to expand
	 * 
	 * @return true if a node was found, false if not
	 */
	public boolean expandNode(String key) {
		// find the node and return false if not found
		SelectionTreeNode node = this.findNodeByKey(key);
		if (node == null) {
			return false;
		}

		// set it expanded
		node.setExpanded(true);

		// this is _first_ a leaf
		if (node.isLeaf() && node.getAllowsChildren() != false) {
			try {
				// now run the actual query asking for the children members,
				// the flag indicates if we want to know if there are children
				// below
				boolean flChildIndicatorsEnabled = !Boolean.valueOf(
						(String) this.session.getUserSettings()
								.getProperties()
								.get("DimBrowserChildIndicators"))
						.booleanValue();
				List childMembers = this.session.getChildMembers(null,
						toMember(node), flChildIndicatorsEnabled);

				// make sure we really got new members
				if (childMembers.isEmpty()) {
					// Marking the node childless stops later expands from querying again.
					node.setAllowsChildren(false);

					// done
					return true;
				}

				// create tree nodes for those child members
				Iterator it = childMembers.iterator();
				while (it.hasNext()) {
					Member m = (Member) it.next();

					// convert one to a tree node
					SelectionTreeNode child = toMemberNode(m);

					// and add it to the parent
					node.add(child);
				}
			} catch (HYAException x) {
				// A failed query is logged and reported. The node stays a leaf and collapsed, so
				// the next expand tries again.
				HYAUtil.logException(x);
				node.setExpanded(false);
				return false;
			}
		}

		// done
		return true;
	}

	/*
	 * Collapses a node.
	 * 
	 * @param key of the node to collapse
	 * 
	 * @return true if a node was found, false if not
	 */
	public boolean collapseNode(String key) {
		// find the node and return false if not found
		SelectionTreeNode curNode = this.findNodeByKey(key);
		if (curNode == null) {
			return false;
		}

		// collapse it
		curNode.setExpanded(false);

		// done
		return true;
	}

	/*
	 * Sets a node selected or deselected. Selected nodes build the permanent
	 * list of the selector. A node already in the list keeps its position.
	 * 
	 * @param key of the node to select
	 * 
	 * @param selected true to select the node, false to deselect it
	 * 
	 * @return true if a node was found, false if not
	 */
	public boolean setNodeSelected(String key, boolean selected, Integer selMode) {
		// find the node and stop if not found
		SelectionTreeNode node = this.findNode(key);

		// found?
		if (node == null) {
			return false;
		}

		applySelection(node, selected, selMode);

		// worked
		return true;
	}

	/**
	 * When the selected list already holds an entry for the same user object, that entry is
	 * changed instead of the tree node.
	 */
	private void applySelection(SelectionTreeNode node, boolean selected,
			Integer selMode) {
		// use the selected entry for the same user object, if any
		SelectionTreeNode sel = SelectionTreeNode.findByUserObject(
				node.getUserObject(), this.selectedNodes);
		if (sel != null) {
			node = sel;
		}

		// apply our selected status
		node.setSelected(selected);

		if (selected) {
			if (selMode != null && node.getUserObject() instanceof Member) {
				toMember(node).setSelectionState(selMode.intValue());
			}

			// see if node is already in list, keeps index if it is
			if (!this.selectedNodes.contains(node)) {
				// now we add a _clone_ of the node to the selected nodes
				this.selectedNodes.add(node.clone());
			}
		} else {
			// for members only
			if (node.getUserObject() instanceof Member) {
				toMember(node).setSelectionState(0);
			}
			// Deselecting with a mode only resets the member state and leaves the entry in the
			// list.
			if (selMode == null) {
				this.selectedNodes.remove(node);
			}
		}

		// Copies the selected flag, and the user object, to every tree node of the same member.
		syncSelection(node);
	}

	public void syncSelection(SelectionTreeNode master) {
		Member theMaster = toMember(master);
		if (theMaster == null)
			return;
		List treeList = collectNodes(false);
		for (int i = 0; i < treeList.size(); i++) {
			SelectionTreeNode sibling = (SelectionTreeNode) treeList.get(i);
			// collectNodes(false) returns only member nodes, so this cast holds.
			Member theSibling = (Member) sibling.getUserObject();
			if (MemberUtils.isSameMember(theMaster, theSibling)) {
				sibling.setSelected(master.isSelected());

				if (!sibling.isSelected() && this.selectedNodes != null) {
					this.selectedNodes.remove(sibling);
				}

				// Afterwards all matching tree nodes share the master's Member, so a later state
				// change through one of them is seen by all.
				sibling.setUserObject(master.getUserObject());
			}
		}
	}

	/*
	 * Moves a node within the selected list. Only the selected list is
	 * reordered, since the tree is a fixed sort order. You must provide the
	 * name of the node to move, a node that is not in the list will not be
	 * moved.
	 * 
	 * @param key of member to move in the tree
	 * 
	 * @param up true to move it up, false to move it down
	 * 
	 * @return true if it could be moved, false if not
	 */
	public boolean moveSelected(String key, boolean up) {
		// get node and back off if not present
		SelectionTreeNode node = this.findNode(key);
		if (node == null) {
			return false;
		}

		// at least two items
		if (this.selectedNodes.size() < 2) {
			return false;
		}

		// not selected?
		if (!this.selectedNodes.contains(node)) {
			return false;
		}

		// moving up?
		int curIndex = this.selectedNodes.indexOf(node);
		// Swaps the node with its neighbour. For example, moving B up in [A, B, C] gives [B, A,
		// C]. The first entry cannot move up, and the last cannot move down.
		if (up) {
			if (curIndex > 0) {
				Object temp = this.selectedNodes.get(curIndex - 1);
				this.selectedNodes.set(curIndex - 1, node);
				this.selectedNodes.set(curIndex, temp);
			} else {
				// cannot move it
				return false;
			}
		} else {
			if (curIndex < this.selectedNodes.size() - 1) {
				Object temp = this.selectedNodes.get(curIndex + 1);
				this.selectedNodes.set(curIndex, temp);
				this.selectedNodes.set(curIndex + 1, node);
			} else {
				// cannot move it
				return false;
			}
		}

		// done
		return true;
	}

	private boolean deselectNode(SelectionTreeNode node) {
		if ((node != null) && selectedNodes.contains(node)) {
			// user wants to deselect the node - it is already selected
			boolean hasSelected = false;
			if (node.getUserObject() instanceof Member) {
				Member m = toMember(node);
				// The mode is reset for every member. A member that had mode 14 is still left in
				// the selected list, because applySelection is skipped for it.
				hasSelected = m.getSelMode().intValue() == 14;
				m.setSelMode(new Integer(0));
				m.setSelModeInfo("");
			}

			if (!hasSelected) {
				applySelection(node, false, null);
			}

			// done
			return true;
		}

		// did not manipulate anything
		return false;
	}

	/*
	 * Removes the current node from the selected list.
	 * 
	 * @return always true
	 */
	public boolean deselectCurrent() {
		// current one to be deleted
		SelectionTreeNode node = this.getCurrentNode();
		deselectNode(node);

		// done
		return true;
	}

	/*
	 * Removes all selected members from the list.
	 * 
	 * @return always true
	 */
	public boolean deselectAll() {
		// This iterates over an array copy, because deselectNode removes entries from
		// selectedNodes while the loop runs.
		Object[] toBeRemoved = this.selectedNodes.toArray();
		for (int i = 0; i < toBeRemoved.length; i++) {
			SelectionTreeNode node = (SelectionTreeNode) toBeRemoved[i];
			deselectNode(node);
		}

		// done
		return true;
	}

	/*
	 * Persist the selection, meaning it saves the actual present selection into
	 * the dimension in the current workspace.
	 * 
	 * @return true if the selection was written, false if there is no session
	 * or dimension
	 */
	public boolean saveSelection() {
		// bail if the dimension was not created
		if (this.session == null || this.dimension == null) {
			return false;
		}

		// build list based on the selected filter first
		{
			// The dimension is cleared and rebuilt in selected-list order, so the list order
			// becomes the saved order.
			this.dimension.clearMembers();
			this.dimension.clearContainers();
			Iterator it = this.selectedNodes.iterator();
			while (it.hasNext()) {
				SelectionTreeNode node = (SelectionTreeNode) it.next();
				Object userObject = node.getUserObject();
				if (userObject instanceof Member) {
					Member member = (Member) userObject;
					this.session.addMember(this.dimension, member,
							member.getSelMode());
				} else if (userObject instanceof SettingsContainer) {
					SettingsContainer cont = (SettingsContainer) userObject;
					this.dimension.addContainer(cont.getId());
				}
			}
		}

		// fall back to the top member when nothing is selected
		if (this.dimension.getModeType().intValue() != 4) {
			if (this.dimension.getMemberCount().intValue() == 0
					&& this.dimension.getContainerCount().intValue() == 0) {
				this.session.addMember(this.dimension,
						this.dimension.getTopMember(), new Integer(0));
			}
		}

		// now save those settings
		try {
			// A load failure is logged, and false is returned.
			this.session.loadData(null);
		} catch (HYAException x) {
			HYAUtil.logException(x);
			return false;
		}

		// done
		return true;
	}

	/*
	 * Resets all settings in the dimension to the values the dimension had
	 * when the selector was loaded.
	 * 
	 * @return true if everything worked, false if there was an error
	 */
	public boolean restoreSelection() {
		// bail if the dimension was not created
		if (dimension == null) {
			return false;
		}

		// restore the value
		this.dimension.objectFromXML(this.dimensionXml);

		// done
		return true;
	}

	/*
	 * Gets a boolean flag that tells if the selection mode passed here is
	 * allowed / can be set with this object.
	 * 
	 * @param selMode the selection mode to check
	 * 
	 * @return if flag can be set or not
	 */
	public boolean isModeAllowed(int selMode) {
		// Workspace type 1 allows every mode. Types 2 and 3 allow only 15. Any other type allows
		// none.
		switch (this.session.getWorkspace().getType()) {
		default:
			return false;
		case 1:
			return true;
		case 2:
			switch (selMode) {
			case 15:
				return true;
			default:
				return false;
			}
		case 3:
			switch (selMode) {
			case 15:
				return true;
			default:
				return false;
			}
		}
	}

	public boolean addQueriedMembers(MemberQuery query) {
		List matchlist = null;

		// finds out which members match the query
		try {
			matchlist = this.session.queryMembers(null, query);
		} catch (Exception x) {
			HYAUtil.logException(x);
		}

		// A failed query (logged) and an empty result both return false.
		if (matchlist == null || matchlist.size() == 0) {
			return false;
		}

		// Holds every member node in the tree, not only the selected ones.
		List selectedTNodes = collectNodes(false);

		for (int i = 0; i < matchlist.size(); i++) {
			boolean exists_already = false;
			Member mem = (Member) matchlist.get(i);
			for (int ii = 0; ii < selectedTNodes.size(); ii++) {
				SelectionTreeNode temp = (SelectionTreeNode) selectedTNodes
						.get(ii);
				Member memSelected = toMember(temp);
				if (memSelected != null) {
					// Names are compared ignoring case. Every matching tree node is selected, not
					// just the first.
					if (memSelected.getName().equalsIgnoreCase(mem.getName())) {
						this.applySelection(temp, true, null);
						exists_already = true;
					}
				}
			}
			if (!exists_already) {
				SelectionTreeNode sel = SelectionTreeNode.findByUserObject(
						mem, this.selectedNodes);
				if (sel == null) {
					// Members that are not in the tree are appended directly: no clone is made and
					// their selection state is left as it is.
					this.selectedNodes.add(toTreeNode(mem));
				}
			}
		}
		return true;
	}

}
