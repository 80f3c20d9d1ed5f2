package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.usersession_base.EditableTarget;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 *  This class implements a default mutable tree node, overriding the add()
 * method to allow insertion into a TreeModel without supplying an index.
 */
public class ReportTreeNode extends DefaultMutableTreeNode {
    protected boolean mChildrenLoaded;
    protected TreeSet mSortedChildren = new TreeSet(
            new Comparator() {
        /**
         * This Comparator method uses the nodes' toString results for comparison, falling
         * back to the ids of their user objects if necessary.
         * @arg node1 the first node to compare
         * @arg node2 the second node to compare
         */
        public int compare(Object node1, Object node2) {
            String str1 = node1.toString();
            String str2 = node2.toString();
            int ret = str1.compareToIgnoreCase(str2);
            if (ret == 0) {
                ret = str1.compareTo(str2);    // respect case this time
            }
            if (ret == 0 && 
                node1 instanceof DefaultMutableTreeNode && 
                node2 instanceof DefaultMutableTreeNode) {
                    Object obj1 = ((DefaultMutableTreeNode) node1).getUserObject();
                    Object obj2 = ((DefaultMutableTreeNode) node2).getUserObject();
                    if ((obj1 instanceof EditableTarget) && (obj2 instanceof EditableTarget)) {
                        Integer id1 = new Integer(((EditableTarget) obj1).objectId);
                        Integer id2 = new Integer(((EditableTarget) obj2).objectId);
                        ret = id1.compareTo(id2);
                    }
            }
            return ret;
        }
    });
    protected IHYATransmitListener mTransmitListener = null;
    protected HYACSUserSession mUserSession = null;

    /**
     * Constructs a ReportTreeNode.
     * @param userObject node name
     * @param listener transmit listener
     * @param userSession session used to list report groups and reports
     */
    public ReportTreeNode(String userObject, IHYATransmitListener listener, HYACSUserSession userSession) {
        super(userObject);
        mTransmitListener = listener;
        mUserSession = userSession;
    }
    /**
     * Loads the children of the node from the repository or server.
     * Exceptions are from the userSession* methods that populate
     * the tree.
     */
    public void loadChildren() throws HYAException {
        this.resetChildren();
        Iterator it = mUserSession.listReportGroups(mTransmitListener, mUserSession.getCurrentUser().getLoginName()).listIterator();
        while (it.hasNext()) {
            ReportGroup l = (ReportGroup) it.next();
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(l);
            this.add(childNode);
            Iterator it2 = mUserSession.listReports(mTransmitListener, mUserSession.getCurrentUser().getLoginName(), l.getGroupId()).iterator(); // get reports of this report group
            while (it2.hasNext()) {
                childNode.add(new DefaultMutableTreeNode(it2.next()));
            }
        }
        mChildrenLoaded = true;
    }
    /**
     * Remove any children references or data related to this node.
     */
    public void resetChildren() {
        this.removeAllChildren();
        mChildrenLoaded = false;
        mSortedChildren.clear();
    } /*End resetChildren()*******************************************************/
    /**
     * Gets a flag indicating whether this node is a leaf.
     *
     * @return a flag indicating whether this node is a leaf.
     */
    public boolean isLeaf() {
        return false; /* since we're a group node.*/
    }
    /**
     * Adds a node to the sorted children list of this node, and inserts it
     * into the DefaultMutableTreeNodes native JTree/JTreeModel.
     *
     * @param node the node to add
     */
    public void add(MutableTreeNode node) {
        if ((node != null) && (node.getParent() != this)) {
            mSortedChildren.add(node);
            this.insert(node, mSortedChildren.headSet(node).size());
        }
    }
    /**
     * Removes the child at index from this node.
     * Override the parent class so we can remove the native node.
     */
    public void remove(int index) {
        MutableTreeNode child = null;
        try {
            child = (MutableTreeNode) getChildAt(index);
            mSortedChildren.remove(child);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        super.remove(index);
    }
} /*End class ReportTreeNode***************************************************/
