package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Tree node for report groups that keeps its children sorted by label. isLeaf is always false, so
 * the node can be expanded before it is loaded.
 */
public class ReportGroupNode extends DefaultMutableTreeNode {

	//FLAGS
	protected boolean mChildrenLoaded;
	protected TreeSet mSortedChildren = 
			new TreeSet(new Comparator() {
				// Orders by label ignoring case, then by case-sensitive label, then by
				// HYAAdminObject id when both are nodes holding one. Items that still
				// compare equal count as the same element in the TreeSet.
				public int compare(Object object1, Object object2) {
					String str1 = object1.toString();
					String str2 = object2.toString();
					int compareResult = str1.compareToIgnoreCase(str2);
					if (compareResult == 0) {
						//string comparison is the same should we use a 
						//case sensitive compare???
						compareResult = str1.compareTo(str2); 
					}   
					if (compareResult == 0) {
						//the two items are the same check the ordinal (if applicable)
						if ((object1 instanceof DefaultMutableTreeNode) && (object2 instanceof DefaultMutableTreeNode)) {
							//if the two nodes contain folder obects check the folder position to order them
							Object userObj1 = ((DefaultMutableTreeNode) object1).getUserObject();
							Object userObj2 = ((DefaultMutableTreeNode) object2).getUserObject();
							if ((userObj1 instanceof HYAAdminObject) && 
								(userObj2 instanceof HYAAdminObject)) {
								Integer pos1 = new Integer(((HYAAdminObject) userObj1).mID);
								Integer pos2 = new Integer(((HYAAdminObject) userObj2).mID);
								compareResult = pos1.compareTo(pos2);
							} 
						}
					}
					return compareResult;
				}
			});

	//OBJECTS
	protected IHYATransmitListener mTransmitListener = null;
	protected HYACSUserSession mUserSession = null;

	/**
	 * Method ReportGroupNode
	 */
	public ReportGroupNode(String strNodeName, IHYATransmitListener transmitListener, HYACSUserSession reportSession) {
		super(strNodeName);
		mTransmitListener = transmitListener;
		mUserSession = reportSession;
	}

	/**
	 * Method loadChildren
	 */
	public void loadChildren() throws HYAException {
		// Reload starts from empty, so the child list and the sorted set are rebuilt together.
		// Each group node gets its reports as plain child nodes.
		this.clearChildren();
		Iterator iter = mUserSession.listReportGroups(mTransmitListener, 
				mUserSession.getCurrentUser().getUserName()).listIterator();
		HYAReportGroup aFolder = null;
		DefaultMutableTreeNode folderNode = null;
		while (iter.hasNext()) {
			aFolder = (HYAReportGroup) iter.next();
			folderNode = new DefaultMutableTreeNode(aFolder);
			this.add(folderNode);
			Iterator iter2 = mUserSession.listReports(mTransmitListener, 
					mUserSession.getCurrentUser().getUserName(),
				aFolder.getID()).iterator();
			while (iter2.hasNext()) {
				folderNode.add(new DefaultMutableTreeNode(iter2.next()));     
			}
		}
		mChildrenLoaded = true;
	}


	/**
	 * Method clearChildren
	 */
	public void clearChildren() {
		this.removeAllChildren();
		mChildrenLoaded = false;
		mSortedChildren.clear(); //remove all children from the sorted list
	}

	/**
	 * Method isLeaf
	 */
	public boolean isLeaf() {
		return false;
	}

	/**
	 * Method add
	 */
	public void add(javax.swing.tree.MutableTreeNode newChild) {
		// A child's index is the number of sorted entries below it. For example, with "a" and "c"
		// present, adding "b" gives index 1. A node already under this parent is ignored.
		if ((newChild != null) && (newChild.getParent() != this)) {
			//insert at sorted position
			mSortedChildren.add(newChild);
			int iIndex = mSortedChildren.headSet(newChild).size();
			this.insert(newChild, iIndex);
		}

	}

	/**
	 * Method remove
	 * 
	 * @param index
	 */
	public void remove(int index) {			
		MutableTreeNode nodeToRemove = null;
		try {
			// Keeps the sorted set in step with the child list. An invalid index is left for
			// super.remove to handle.
			nodeToRemove = (MutableTreeNode) getChildAt(index);
			//	remove from ordered set first
			mSortedChildren.remove(nodeToRemove);				
		} 
		catch (ArrayIndexOutOfBoundsException ae) {
			// ignore this
		}
		super.remove(index);

	}

}
