/*
 * Tree nodes for administrator folders that keep their children in name order. Subclasses fill a
 * folder in loadChildren by calling add, which uses a TreeSet copy of the children to find each
 * node's sorted index. remove and unloadChildren keep that set matched to the node's child list.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public abstract class HYAAdminFolder extends DefaultMutableTreeNode {

	/**
	 * Set to true by subclasses once loadChildren finishes, and reset by unloadChildren.
	 */
	protected boolean mChildrenLoaded = false;
	protected TreeSet mSortedChildren = new TreeSet(new ItemComparitor());

	/**
	 * Orders nodes by toString ignoring case, then case-sensitively, then by mID when both user
	 * objects are HYAAdminObject. For example, "ABC" sorts before "abc" because 'A' (65) is below
	 * 'a' (97). When the result is zero, the TreeSet treats the two nodes as one entry.
	 */
	class ItemComparitor implements java.util.Comparator {
		public int compare(Object obj1,Object obj2) {
			String str1 = obj1.toString();
			String str2 = obj2.toString();
			int ret = str1.compareToIgnoreCase(str2);
			if(ret == 0) ret = str1.compareTo(str2);
	        if(ret==0 && obj1 instanceof DefaultMutableTreeNode &&
	        				obj2 instanceof DefaultMutableTreeNode) {
	        	Object uObj1 = ((DefaultMutableTreeNode)obj1).getUserObject();
	        	Object uObj2 = ((DefaultMutableTreeNode)obj2).getUserObject();
	        	if(uObj1 instanceof HYAAdminObject &&
	        		uObj2 instanceof HYAAdminObject) {
	        		Integer intObj1 = new Integer(((HYAAdminObject)uObj1).mID);
	        		Integer intObj2 = new Integer(((HYAAdminObject)uObj2).mID);
	        		ret = intObj1.compareTo(intObj2);
	        	}
	        }
	        return ret;
	    }
	}

    public HYAAdminFolder( String name ) {
		super( name );
	}

	public abstract void loadChildren(boolean useCache,
			IHYATransmitListener tmListener,
			HYACSAdminSession adminSession)
			throws HYAException;

	public void unloadChildren() {
		removeAllChildren();
		mChildrenLoaded = false;
		mSortedChildren.clear();
	}

	public boolean getChildrenLoaded() {
		return mChildrenLoaded;
	}

	/**
	 * Always reported as a folder, so it can be expanded before its children are loaded.
	 */
	public boolean isLeaf() {
		return false;
	}

	public void add( MutableTreeNode newChild ) {
		// A node already under this folder is skipped.
		if( newChild != null && newChild.getParent() != this) {
			mSortedChildren.add(newChild);
			// headSet holds the entries below newChild, so its size is the insert index. With
			// Alpha and Gamma present, adding Beta gives 1.
			SortedSet headSet = mSortedChildren.headSet(newChild);
			insert(newChild, headSet.size());
		}
	}

	/**
	 * DefaultMutableTreeNode sends removal by node and removeAllChildren through this index form,
	 * so every removal keeps the set matched.
	 */
	public void remove( int childIndex ) {
		MutableTreeNode node = null;
		try {
			node = (MutableTreeNode)getChildAt(childIndex);
			mSortedChildren.remove(node);
		} catch(ArrayIndexOutOfBoundsException ex) {}
		// A bad index is caught above and then rejected here by super.remove.
		super.remove(childIndex);
	}
}
