/*
 * Keeps this node's children in sorted order by mirroring them in a TreeSet and inserting each new
 * child at its position in that set. Subclasses fill the node through loadChildren, and
 * clearChildren empties both the child list and the set together so they stay in step.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Comparator;
import java.util.TreeSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public abstract class AdminTreeNode extends DefaultMutableTreeNode {

	protected boolean mChildrenLoaded;

	/**
	 * Mirrors the child list; add derives insertion indexes from it, so both must hold the same
	 * children.
	 */
	protected TreeSet mSortedChildren;

	public AdminTreeNode(String s) {
		super(s);
		// Orders children by display text ignoring case, then case-sensitively, then by
		// HYAAdminObject id, then by identity, so "abc" sorts before "Abd" and two "Sales" roles
		// with ids 4 and 9 both fit.
		mSortedChildren = new TreeSet(new Comparator() {

			public int compare(Object o1, Object o2) {

				String s1 = o1.toString();
				String s2 = o2.toString();
				int result = s1.compareToIgnoreCase(s2);

				if (result == 0) {
					result = s1.compareTo(s2);
				}

				if (result == 0 && o1 instanceof DefaultMutableTreeNode
						&& o2 instanceof DefaultMutableTreeNode) {

					Object u1 = ((DefaultMutableTreeNode) o1).getUserObject();
					Object u2 = ((DefaultMutableTreeNode) o2).getUserObject();

					if ((u1 instanceof HYAAdminObject)
							&& (u2 instanceof HYAAdminObject)) {
						result = new Integer(((HYAAdminObject) u1).mID)
								.compareTo(new Integer(
										((HYAAdminObject) u2).mID));
					}
				}
				// Distinct nodes that still compare equal would otherwise count as duplicates, and
				// the TreeSet would not add the second one.
				if (result == 0 && o1 != o2) {
					result = new Integer(System.identityHashCode(o1)).compareTo(
							new Integer(System.identityHashCode(o2)));
				}
				return result;
			}
		});
	}

	public abstract void loadChildren(boolean flag, IHYATransmitListener o,
			HYACSAdminSession abstractsession) throws HYAException;

	public void clearChildren() {
		removeAllChildren();
		mChildrenLoaded = false;
		mSortedChildren.clear();
	}

	public boolean isChildrenLoaded() {
		return mChildrenLoaded;
	}

	/**
	 * Always false, so nodes appear expandable before their children are loaded.
	 */
	public boolean isLeaf() {
		return false;
	}

	public void add(MutableTreeNode newChild) {

		// Also skips children already under this node, which keeps duplicates out of the set.
		if (newChild == null || newChild.getParent() == this) {
			return;
		}
		mSortedChildren.add(newChild);
		// The index is how many set entries sort before newChild; with children "a" and "c",
		// adding "b" gives index 1.
		insert(newChild, mSortedChildren.headSet(newChild).size());
	}

	public void remove(int childIndex) {
		MutableTreeNode child = null;
		// An out-of-range index leaves the set unchanged, and super.remove then raises the error.
		try {
			child = (MutableTreeNode) getChildAt(childIndex);
			mSortedChildren.remove(child);
		} catch (ArrayIndexOutOfBoundsException ex) {
		}
		super.remove(childIndex);
	}
}
