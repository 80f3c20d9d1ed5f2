/*
 * Keeps a Swing tree folder node whose children always sit in name order by mirroring them in a
 * TreeSet ordered by ChildComparator. add takes the insert index from that set, and remove(int)
 * drops the child from the set before the node's own list, so the two stay in step. Subclasses
 * fill the folder in loadChildren, and unloadChildren empties both lists and clears the loaded
 * flag.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Comparator;
import java.util.TreeSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public abstract class HYAAdminFolder extends DefaultMutableTreeNode {

  /**
   * Cleared by unloadChildren and read through getChildrenLoaded; nothing here sets it.
   */
  protected boolean mChildrenLoaded;
  protected TreeSet mSortedChildren;

  public HYAAdminFolder(String name) {
    super(name);
    mSortedChildren = new TreeSet(new ChildComparator());
  }

  public abstract void loadChildren(boolean shallow, IHYATransmitListener listener, HYACSAdminSession mySession) throws HYAException;

  public void unloadChildren() {
    removeAllChildren();
    mChildrenLoaded = false;
    mSortedChildren.clear();
  }

  public boolean getChildrenLoaded() {
    return mChildrenLoaded;
  }

  /**
   * Always false, so a folder that is unloaded or empty still shows as expandable.
   */
  public boolean isLeaf() {
    return false;
  }

  public void add(MutableTreeNode newChild) {
    if ( newChild == null || newChild.getParent() == this) {
      return;
    }
    mSortedChildren.add(newChild);
    // The index is the count of set members that sort before the new child; with children alpha
    // and delta, adding Beta gives a headSet of size 1, so it goes at index 1.
    insert(newChild, mSortedChildren.headSet(newChild).size());
  }

  public void remove(int childIndex) {
    MutableTreeNode theChild = null;
    try {
      // An invalid index leaves the set untouched, and the superclass call below then reports it.
      theChild = (MutableTreeNode)getChildAt(childIndex);
      mSortedChildren.remove(theChild);
    }
    catch(ArrayIndexOutOfBoundsException e) {
    }
    super.remove(childIndex);
  }

  public class ChildComparator implements Comparator {
    public int compare(Object obj1, Object obj2) {
      // Ordering is case-insensitive name first, then case-sensitive name, then the mID of
      // HYAAdminObject user objects, then identity.
      String str1 = obj1.toString();
      String str2 = obj2.toString();
      int diff = str1.compareToIgnoreCase(str2);
      // Names that differ only in case, such as Users and users, fall back to case-sensitive
      // order, which puts Users first.
      if ( diff == 0 ) {
        diff = str1.compareTo(str2);
      }
      if ( diff == 0 ) {
        if ( obj1 instanceof DefaultMutableTreeNode &&
             obj2 instanceof DefaultMutableTreeNode )
        {
          Object userObj1 = ((DefaultMutableTreeNode)obj1).getUserObject();
          Object userObj2 = ((DefaultMutableTreeNode)obj2).getUserObject();
          if ( userObj1 instanceof HYAAdminObject &&
               userObj2 instanceof HYAAdminObject )
          {
            diff = new Integer(((HYAAdminObject)userObj1).mID).compareTo(new Integer(((HYAAdminObject)userObj2).mID));
          }
        }
      }
      // Distinct children that still tie are told apart, so the set holds every child and the
      // insert index stays right.
      if ( diff == 0 && obj1 != obj2 ) {
        diff = Integer.compare(System.identityHashCode(obj1), System.identityHashCode(obj2));
      }
      return diff;
    }
  }

}
