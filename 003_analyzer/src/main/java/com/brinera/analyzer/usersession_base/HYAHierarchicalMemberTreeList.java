/*
 * Builds a tree of OLAP members from first-child and next-sibling links plus a parent
 * back-pointer, so a node's children are its single child and that child's sibling chain. addChild
 * and addDescendantChain grow the tree, skipping a member already present among a node's children.
 * getNode, getAllNodes and getNextNode walk it depth-first, child before sibling. Removal only
 * flags nodes dead; links and counts stay in place.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;

import java.util.List;
import java.util.Vector;

public class HYAHierarchicalMemberTreeList {
	private HYAHierarchicalMemberTreeList sibling;
	private HYAHierarchicalMemberTreeList child;
	private HYAHierarchicalMemberTreeList parent;
	/**
	 * Length of the child's sibling chain, recomputed by addChild and addSibling; isLeaf reads it.
	 */
	int numberOfChildren;
	private HYAOLAPMember mElement;
	/**
	 * Set by killThisMember and never cleared here.
	 */
	private boolean deadMember;

	public HYAHierarchicalMemberTreeList(HYAOLAPMember element) {
		numberOfChildren = 0;
		sibling = null;
		child = null;
		parent = null;
        mElement=null;
        deadMember = false;
		setElement(element);
	}

	public HYAHierarchicalMemberTreeList getParent() {
		return parent;
	}

	public HYAHierarchicalMemberTreeList getSibling() {
		return sibling;
	}

	public HYAHierarchicalMemberTreeList getChild() {
		return child;
	}

	public boolean isLeaf() {
		return numberOfChildren == 0;
	}

	public HYAOLAPMember getElement() {
		return mElement;
	}

	public void setElement(HYAOLAPMember element) {
		mElement=element;
	}

	// next node in depth-first (pre-order) traversal
	public HYAHierarchicalMemberTreeList getNextNode() {
		// From a node with no child or sibling, climbs parents until one has a sibling: for root A
		// with children B, C and B's child D, the next node after D is C, and after C is null.
		if (child != null)
			return child ;
		else if (sibling != null)
			return sibling ;
		else {
			HYAHierarchicalMemberTreeList tmpNode = parent;
			while (tmpNode != null) {
				if (tmpNode.sibling != null)
					return tmpNode.sibling;
				tmpNode = tmpNode.parent;
			}
		}
		return null;
	}

	public HYAHierarchicalMemberTreeList getChildNode(HYAOLAPMember value) {
		if (value ==null)
			return null;
		if (child == null)
			return null;
		// Scans only direct children, matching by blMembersAreEqual rather than by reference.
		for (HYAHierarchicalMemberTreeList node = child; node != null; node = node.getSibling()) {
			if (HYAOLAPSupport.blMembersAreEqual(node.getElement(), value))
				return node;
		}
		return null;
	}

	public HYAHierarchicalMemberTreeList getNode(HYAOLAPMember value) {
        if (value==null){
            return null;
        } else if (HYAOLAPSupport.blMembersAreEqual(mElement, value)) {
			return this;
		} else {
			// Searching the sibling too means a call on a child also reaches its following
			// siblings and their subtrees, not just its own subtree.
			HYAHierarchicalMemberTreeList node = null;
			if (child != null)
				node = child.getNode(value);
			if (node == null) {
				if (sibling != null)
					node = sibling.getNode(value);
			}
			return node;
		}
	}

	public boolean isRelated(HYAOLAPMember value) {
		//check if value is a child of this node or of its parent.
		if (this.getChildNode(value) != null)
			return true;
		if (this.getParent().getChildNode(value) != null)
			return true;
		return false;
	}

	public Vector getAllNodes() {
		HYAHierarchicalMemberTreeList node = this;
		if (this.getParent() != null)
			node = this.getParent();
		// Starting from the parent collects the parent, all its children with their subtrees, then
		// the parent's following siblings, in pre-order.
		return node.getAllNodes(new Vector());
	}

	private Vector getAllNodes(Vector v) {
		v.addElement(this);
			if (child != null)
				v = child.getAllNodes(v);
		if (sibling != null)
			v = sibling.getAllNodes(v);
		return v;
	}

	public boolean isInAncestorChain(HYAHierarchicalMemberTreeList node) {
		boolean found = false;
		HYAHierarchicalMemberTreeList parent = node;

		// A null node counts as found, so the result is true.
		if (parent == null)
			found = true;

		while (parent != null & !found) {
			if (HYAOLAPSupport.blMembersAreEqual(this.getElement(), parent.getElement()))
				found = true;
			else {
				parent = parent.getParent();
			}
		}
		return found;
	}

	public boolean isInAncestorChain(HYAOLAPMember element) {
		// If getNode finds no match from this node, the result is false.
		HYAHierarchicalMemberTreeList node = this.getNode(element);
		return node != null && this.isInAncestorChain(node);
	}

	/**
	 * Flags the whole child level dead but keeps the links and numberOfChildren, so isLeaf stays
	 * false.
	 */
	public void removeAllDescendants(){
		if (child != null) {
			child.killThisMember();
		}

	}

	public HYAHierarchicalMemberTreeList addChild(HYAHierarchicalMemberTreeList node) {
		// A node added as first child keeps any sibling chain it already carries; every node in it
		// gets this parent and the count becomes the chain length.
		if (child == null) {
			child = node;
			child.parent = this;
			child.setSiblingsParent();
			numberOfChildren = child.getSiblingCount();
			return child;
		} else {
			HYAHierarchicalMemberTreeList existingChild = this.getChildNode(node.getElement());
			if (existingChild == null) {
				child.addSibling(node);
				return node;
			} else {
				// Returning the existing equal child lets callers keep descending from it.
				return existingChild;
			}
		}
	}

	/** Utility method to add an entire chain of elements to a node.
	 * @param node HYAHierarchicalMemberTreeList
	 * @param elements List
	 * @param index position in elements to start from
	 */
	public void addDescendantChain(HYAHierarchicalMemberTreeList node, List elements, int index) {
		while (index < elements.size()) {
			node = node.addChild(new HYAHierarchicalMemberTreeList((HYAOLAPMember) elements.get(index)));
			index++;
			// The loop goes on after the recursive call, but addChild then returns the children
			// already added, so [a, b] under N still yields the single path N, a, b.
			addDescendantChain(node, elements, index);
		}
	}

	public void addSibling(HYAHierarchicalMemberTreeList node) {
		if (sibling != null) {
			sibling.addSibling(node);
		} else {
			sibling = node;
			// The appended node takes this node's parent, and the count is recounted from that
			// parent's first child.
			sibling.parent = parent;
			sibling.setSiblingsParent();
			if (parent!=null){
				parent.numberOfChildren = parent.child.getSiblingCount();
			}
		}
	}

	public int getSiblingCount()
	{
		// Counts this node and those after it, so from a first child it gives the number of
		// children.
		return sibling == null ? 1 : 1 + sibling.getSiblingCount();
	}

	public int getDepth()
	{
		return parent == null ? 0 : 1 + parent.getDepth();
	}

	private void setSiblingsParent() {
		if (sibling != null) {
			sibling.parent = parent;
			sibling.setSiblingsParent();
		}
	}

	// marks this node, its descendants and its following siblings as dead
	public void killThisMember(){
		deadMember=true;
		if (child!=null){
			child.killThisMember();
		}
		if (sibling!=null){
			sibling.killThisMember();
		}
	}

	public boolean isDeadMember(){
		return deadMember;
	}
}
