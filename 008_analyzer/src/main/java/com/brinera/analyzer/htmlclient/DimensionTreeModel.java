/*
 * Holds the server-side state of a member browser for one dimension: a tree of member nodes that
 * is expanded lazily, an ordered list of selected nodes, and a current node. initialize must run
 * first; it fills the tree from the session's top members and personal filter nodes, ticks nodes
 * already selected in the dimension, and snapshots the dimension as XML. Callers then address
 * nodes by the string form of their hashCode to expand, select, reorder or deselect them, and each
 * selection change is copied onto every tree node holding a matching member. commitSelection
 * writes the selected list back into the dimension and reloads the session's data.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.DimensionTreeNode;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.OlapDimension;
import com.brinera.analyzer.olap.common.OlapMember;
import com.brinera.analyzer.usersession_base.FilterNodeBuilder;
import com.brinera.analyzer.usersession_base.MemberQuery;
import com.brinera.analyzer.usersession_base.client.ClientSession;
import com.brinera.analyzer.usersession_base.usersettings.PersonalVariable;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ArrayList;
import java.util.List;

public class DimensionTreeModel {
    private ClientSession session;
    private String memberName;
    private OlapDimension dimensionModel;
    private DimensionTreeNode rootNode = new DimensionTreeNode();
    /**
     * Ordered list of selected nodes; the order that moveNode sets is the order in which
     * commitSelection adds members to the dimension. It can hold nodes that are not in the tree,
     * such as clones or nodes added by addMembers.
     */
    private List selectedNodes = new ArrayList();
    private List validSelectionModes = new ArrayList();
    private DimensionTreeNode currentNode = null;
    private boolean dirty = false;
    private boolean loaded = false;
    /**
     * XML form of the dimension captured in initialize, so that restoreSnapshot can undo
     * uncommitted edits to dimensionModel.
     */
    private String xmlSnapshot = "";

    public DimensionTreeModel() {
    }

    /**
     * Resets all state, so a second call discards the previous tree and selection. If the
     * dimension is not found, only the data source node sits under the root, and the methods that
     * need the dimension return false or defaults.
     */
    public void initialize(ClientSession session, String memberName) {
        this.session = session;
        this.memberName = memberName;
        this.selectedNodes = new ArrayList();
        this.validSelectionModes = new ArrayList();
        this.dirty = false;
        this.loaded = false;
        this.currentNode = null;
        this.rootNode = new DimensionTreeNode();
        // The data source node (type 8) holds no OlapMember, so collectNodes walks through it
        // without collecting it.
        this.rootNode.add(new DimensionTreeNode(session.getDataSource(), session.getDataSource().getName(), 8));
        this.dimensionModel = session.getDimension(memberName);
        if (dimensionModel == null) {
            return;
        }
        xmlSnapshot = dimensionModel.objectToXMLString();
        try  {
            validSelectionModes = session.getOlapService().getValidSelectionModes(null, memberName);
        }  catch (Exception e) {
            HYAUtil.logException(e);
        }

        // The selected list is filled before the top members are added, because
        // createSelectableNode looks each member up in it to decide whether to tick the tree node.
        for (OlapMember member : (List<OlapMember>) dimensionModel.getChildren()) {
            selectedNodes.add(createNode(member));
        }
        try {
            List memberList = session.getOlapService().getTopMembers(null, memberName);
            for (OlapMember member : (List<OlapMember>) memberList) {
                // Members are cloned, so the tree node and the selected node start with separate
                // member objects until propagateSelection makes them share one.
                DimensionTreeNode node = createSelectableNode((OlapMember) member.clone());
                this.rootNode.add(node);
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        List filters = session.getUserSettings().getPersonalSettings().getFilterSet().getFilters();
        if (filters == null) {
            return;
        }
        FilterNodeBuilder fl = new FilterNodeBuilder(filters);
        // Filter nodes all go into the tree; only those already marked selected also enter the
        // selected list.
        List nodes = fl.buildFilterNodes(String.valueOf(session.getDataSource().getId()), dimensionModel);
        for (int i = 0; i < nodes.size(); i++) {
            DimensionTreeNode node = (DimensionTreeNode) nodes.get(i);
            if (node.isSelected()) {
                this.selectedNodes.add(node);
            }
            this.rootNode.add(node);
        }
    }

    public ClientSession getSession() {
        return this.session;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public DimensionTreeNode getRootNode() {
        return this.rootNode;
    }

    public List getSelectedNodes() {
        return this.selectedNodes;
    }

    public List getValidSelectionModes2() {
        return this.validSelectionModes;
    }

    public DimensionTreeNode getCurrentNode() {
        return this.currentNode;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean restoreSnapshot() {
        if (this.dimensionModel == null) {
            return false;
        }
        this.dimensionModel.objectFromXML(this.xmlSnapshot);
        return true;
    }

    public int getSelectionMode() {
        // 2 means the session's default name type; setSelectionMode maps 2 back to that default
        // with the default flag set.
        if (this.dimensionModel == null) {
            return 2;
        }

        int selectionMode;
        if (this.dimensionModel.isUseDefaultNameType()) {
            selectionMode = 2;
        } else {
            selectionMode = this.dimensionModel.getNameType();
        }
        return selectionMode;
    }

    /**
     * Values other than 0 to 3 leave the dimension unchanged.
     */
    public void setSelectionMode(int option) {
        if (this.dimensionModel == null) {
            return;
        }
        switch (option) {
            case 0:
                this.dimensionModel.setNameType(0, false);
                break;
            case 1:
                this.dimensionModel.setNameType(1, false);
                break;
            case 2:
                int nameType = this.session.getDefaultNameType();
                this.dimensionModel.setNameType(nameType, true);
                break;
            case 3:
                this.dimensionModel.setNameType(3, false);
                break;
        }
    }

    public OlapMember getMember(DimensionTreeNode node) {
        if (node != null) {
            Object userObject = node.getUserObject();
            if (userObject != null &&
                    (userObject instanceof OlapMember)) {
                return (OlapMember) userObject;
            }
        }

        return null;
    }

    public OlapMember getCurrentMember() {
        return getMember(getCurrentNode());
    }

    /**
     * Node ids are the decimal hashCode of a node; an id that cannot be parsed becomes 0.
     */
    public DimensionTreeNode findNode(String idString) {
        return findNode(HtmlUtil.parseIntOr(idString, 0));
    }

    /**
     * The selected list is searched before the tree, so when a selected node and a tree node share
     * an id, the selected one is returned.
     */
    public DimensionTreeNode findNode(int nodeId) {
        DimensionTreeNode node = findSelectedNode(nodeId);
        if (node == null) {
            node = findNodeInTree(nodeId);
        }
        return node;
    }

    /**
     * Searches the whole tree, personal variable nodes included, rather than the selected list;
     * expandNode and collapseNode use it to reach unexpanded tree nodes.
     */
    public DimensionTreeNode findSelectedNode(String idString) {
        return findNodeInTree(HtmlUtil.parseIntOr(idString, 0));
    }

    /**
     * Each call rebuilds the node list by walking the full tree, so a lookup costs time in
     * proportion to the tree size.
     */
    public DimensionTreeNode findNodeInTree(int nodeId) {
        List tree = collectNodes(true);
        for (Object node : tree) {
            if (node.hashCode() == nodeId) {
                return (DimensionTreeNode) node;
            }
        }

        return null;
    }

    public DimensionTreeNode findSelectedNode(int nodeId) {
        for (Object node : this.selectedNodes) {
            DimensionTreeNode dtn = (DimensionTreeNode) node;
            if (node.hashCode() == nodeId) {
                return dtn;
            }
        }

        return null;
    }

    /**
     * An unknown id sets the current node to null; dirty becomes true only when the node found
     * holds an OlapMember, so choosing a data source or personal variable node clears it.
     */
    public DimensionTreeNode setCurrentNode(String idString) {
        DimensionTreeNode node = findNode(idString);
        this.currentNode = node;
        setDirty(getMember(this.currentNode) != null);
        return node;
    }

    /**
     * With filters true, personal variable nodes are returned and their subtrees skipped; with
     * false they are left out, but their children are still searched for members.
     */
    public List collectNodes(boolean filters) {
        List result = new ArrayList();
        collectInto(this.rootNode, result, filters);
        return result;
    }

    /** Collects member nodes (and, if requested, personal variable nodes) below the given node. */
    private void collectInto(Object child, List nodes, boolean filters) {
        DimensionTreeNode node = (DimensionTreeNode) child;
        Object uo = node.getUserObject();
        if (uo != null) {
            if (filters && (uo instanceof PersonalVariable)) {
                nodes.add(child);
                return;
            } else if (uo instanceof OlapMember) {
                nodes.add(child);
            }
        }
        for (int i = 0, size = node.getChildCount(); i < size; i++) {
            collectInto(node.getChildAt(i), nodes, filters);
        }
    }

    private DimensionTreeNode createNode(OlapMember member) {
        return new DimensionTreeNode(member, member.getName(), 14);
    }

    /**
     * The tree node is ticked only if its member is already in the selected list and its selection
     * type is not 14; the matching selected node is then ticked too. A top member found in the
     * list with type 14 stays unticked.
     */
    private DimensionTreeNode createSelectableNode(OlapMember member) {
        DimensionTreeNode node = new DimensionTreeNode(member, member.getName(), 14);

        if (this.selectedNodes != null) {
            boolean selected = false;
            boolean placeholder = false;
            DimensionTreeNode selectedNode = DimensionTreeNode.findNode(member, this.selectedNodes);

            if (selectedNode != null) {
                selected = true;
            }

            if (member.getSelectionType().intValue() == 14) {
                placeholder = true;
            }

            if ((selectedNode != null) && !placeholder && selected) {
                selectedNode.setSelected(true);
                node.setSelected(true);
            }
        }

        node.setIconAllowed(false);
        return node;
    }

    /**
     * Children are fetched on the first expansion of a leaf that allows children; later expansions
     * only set the flag. When the user setting DimBrowserChildIndicators is missing or not "true",
     * the child query receives true as its last argument.
     */
    public boolean expandNode(String nodeId) {
        DimensionTreeNode node = findSelectedNode(nodeId);
        if (node == null) {
            return false;
        }
        node.setExpanded(true);
        if (node.isLeaf()) {
            if (node.getAllowsChildren()) {
                try {
                    List children = this.session.getChildMembers(null, getMember(node), !Boolean.valueOf((String) this.session.getUserSettings().getProperties().get("DimBrowserChildIndicators")).booleanValue());
                    // An empty result turns the node into a real leaf, so later expansions skip
                    // the query.
                    if (children.isEmpty()) {
                        node.setAllowsChildren(false);
                        return true;
                    }
                    for (OlapMember member : (List<OlapMember>) children) {
                        DimensionTreeNode child = createSelectableNode(member);
                        node.add(child);
                    }
                } catch (HYAException e) {
                    // A failed query leaves the node expandable and collapsed, and reports failure.
                    HYAUtil.logException(e);
                    node.setExpanded(false);
                    return false;
                }
            } else {
                return true;
            }
        }
        return true;
    }

    public boolean collapseNode(String nodeId) {
        DimensionTreeNode node = findSelectedNode(nodeId);
        if (node == null) {
            return false;
        }
        node.setExpanded(false);
        return true;
    }

    /**
     * When selecting, a non-null idx is stored as the member's selection index; when deselecting,
     * a non-null idx keeps the node in the selected list.
     */
    public boolean setNodeSelected(String nodeId, boolean states, Integer idx) {
        DimensionTreeNode node = findNode(nodeId);
        if (node == null) {
            return false;
        }
        applySelection(node, states, idx);
        return true;
    }

    /**
     * Acts on the selected list's own node when one holds the same user object, so the flag and
     * the index change on the node that commitSelection later reads.
     */
    private void applySelection(DimensionTreeNode node, boolean states, Integer idx) {
        DimensionTreeNode tmp = DimensionTreeNode.findNode(node.getUserObject(), this.selectedNodes);
        if (tmp != null) {
            node = tmp;
        }

        node.setSelected(states);
        if (states) {
            if (idx != null &&
                    (node.getUserObject() instanceof OlapMember)) {
                getMember(node).setSelectionIndex(idx.intValue());
            }
            if (!this.selectedNodes.contains(node)) {
                // A clone is stored, so from here on the list entry and the tree node are separate
                // node objects.
                this.selectedNodes.add(node.clone());
            }
        } else {
            if (node.getUserObject() instanceof OlapMember) {
                getMember(node).setSelectionIndex(0);
            }
            if (idx == null) {
                this.selectedNodes.remove(node);
            }

        }

        propagateSelection(node);
    }

    /**
     * Copies the node's selected flag and user object onto every member node in the tree that
     * MemberUtil.isMatch pairs with it, and drops unticked matches from the selected list.
     * Personal variable nodes are not visited, since collectNodes(false) returns only member
     * nodes, which is also why the cast to OlapMember holds.
     */
    public void propagateSelection(DimensionTreeNode node) {
        OlapMember member = getMember(node);
        if (member == null) return;

        OlapMember memberCopy = null;
        List nodes = collectNodes(false);
        OlapMember val;

        for (int i = 0, size = nodes.size(); i < size; i++) {
            DimensionTreeNode nodeCopy = (DimensionTreeNode) nodes.get(i);
            if (MemberUtil.isMatch(member, (OlapMember) nodeCopy.getUserObject())) {
                nodeCopy.setSelected(node.isSelected());
                if (!nodeCopy.isSelected() && this.selectedNodes != null) {
                    this.selectedNodes.remove(nodeCopy);
                }
                // After this the matched tree nodes share one member object, so a later change of
                // index or type through any of them shows in all.
                nodeCopy.setUserObject(node.getUserObject());
            }
        }
    }

    /**
     * true swaps the node with its predecessor, false with its successor. For [A, B, C], moving B
     * with true gives [B, A, C]; moving C with false returns false, because C is already last.
     */
    public boolean moveNode(String nodeId, boolean value) {
        DimensionTreeNode node = findNode(nodeId);
        if (node == null) {
            return false;
        }
        if (this.selectedNodes.size() < 2 || !this.selectedNodes.contains(node)) {
            return false;
        }
        int index = this.selectedNodes.indexOf(node);

        if (value && index > 0) {
            Object temp = this.selectedNodes.get(index - 1);
            this.selectedNodes.set(index - 1, node);
            this.selectedNodes.set(index, temp);
            return true;
        }

        if (!value && index < this.selectedNodes.size() - 1) {
            Object temp = this.selectedNodes.get(index + 1);
            this.selectedNodes.set(index, temp);
            this.selectedNodes.set(index + 1, node);
            return true;
        }

        return false;
    }

    /**
     * A member of selection type 14 has its type reset to 0 and its label cleared but stays
     * selected and in the list; any other node goes through applySelection and is unselected and
     * removed.
     */
    private boolean removeSelection(DimensionTreeNode node) {
        if (node == null ||
                !this.selectedNodes.contains(node)) {
            return false;
        }
        boolean tmp = false;
        if (node.getUserObject() instanceof OlapMember) {
            OlapMember member = getMember(node);
            tmp = (member.getSelectionType().intValue() == 14);
            member.setSelectionType(new Integer(0));
            member.setSelectionLabel("");
        }
        if (!tmp) {
            applySelection(node, false, null);
        }

        return true;
    }

    /**
     * Returns true even when there is no current node or it is not selected.
     */
    public boolean deselectCurrent() {
        removeSelection(getCurrentNode());
        return true;
    }

    public boolean deselectAll() {
        // The list is copied first because removeSelection removes entries from selectedNodes
        // while the loop runs.
        Object[] cutoff = this.selectedNodes.toArray();
        for (int i = 0; i < cutoff.length; ++i) {
            removeSelection((DimensionTreeNode) cutoff[i]);
        }
        return true;
    }

    /**
     * Rebuilds the dimension's selection from scratch in list order: members with their own
     * selection type, personal variables by name.
     */
    public boolean commitSelection() {
        if (this.session == null ||
                this.dimensionModel == null) {
            return false;
        }

        this.dimensionModel.clearSelectedMembers();
        this.dimensionModel.clearPersonalVars();
        for (int i = 0, size = this.selectedNodes.size(); i < size; i++) {
            DimensionTreeNode node = (DimensionTreeNode) this.selectedNodes.get(i);
            Object userObject = node.getUserObject();
            if (userObject instanceof OlapMember) {
                OlapMember member = (OlapMember) userObject;
                this.session.addSelectedMember(this.dimensionModel, member, member.getSelectionType());
            } else if (userObject instanceof PersonalVariable) {
                this.dimensionModel.addPersonalVar(((PersonalVariable) userObject).getName());
            }
        }
        // When nothing ended up selected and the dimension count is not 4, the dimension root is
        // added with selection type 0 instead of leaving no selection.
        if (this.dimensionModel.getCount().intValue() != 4 &&
                this.dimensionModel.getSelectedMemberCount().intValue() == 0 && this.dimensionModel.getPersonalVarCount().intValue() == 0) {
            this.session.addSelectedMember(this.dimensionModel, this.dimensionModel.getRoot(), new Integer(0));
        }

        try {
            // The model has already been committed, but a failed reload reports failure.
            this.session.loadData(null);
        } catch (HYAException e) {
            // a failed reload is logged
            HYAUtil.logException(e);
            return false;
        }
        return true;
    }

    /**
     * Data source type 1 accepts every selection type; types 2 and 3 accept only 15; any other
     * data source type accepts none.
     */
    public boolean isSelectableType(int selectionType) {
        switch (this.session.getDataSource().getType()) {
            case 1:
                return true;
            case 2:
                switch (selectionType) {
                    case 15:
                        return true;
                }
                break;
            case 3:
                switch (selectionType) {
                    case 15:
                        return true;
                }
                break;
        }
        return false;
    }

    /**
     * Returns false when the query throws or finds nothing; otherwise true, even if nothing
     * changed.
     */
    public boolean addMembers(MemberQuery query) {
        List memberList = null;
        try {
            memberList = this.session.queryMembers(null, query);
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
        if (memberList == null || memberList.size() == 0) {
            return false;
        }

        List nodes = collectNodes(false);
        for (int i = 0; i < memberList.size(); i++) {
            OlapMember newMember = (OlapMember) memberList.get(i);
            boolean found = false;
            // Every tree node whose member name matches, ignoring case, is selected, so one
            // returned member can tick several nodes.
            for (int j = 0; j < nodes.size(); j++) {
                DimensionTreeNode node = (DimensionTreeNode) nodes.get(j);
                OlapMember member = getMember(node);
                if (member == null ||
                        !member.getName().equalsIgnoreCase(newMember.getName())) continue;
                applySelection(node, true, null);
                found = true;
            }
            // A member with no match in the tree is added to the selected list as a node outside
            // the tree, unless an equal member is already selected.
            if (found ||
                    DimensionTreeNode.findNode(newMember, this.selectedNodes) != null) continue;
            this.selectedNodes.add(createNode(newMember));
        }
        return true;
    }
}
