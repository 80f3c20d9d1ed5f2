package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;

import java.util.List;
import java.util.Vector;

/**
 * <p>Title: HYAHierarchicalMemberTreeList</p>
 * <p>Description: Holds a tree structure of HYAOLAPmember ojbects.  Used
 *  to refine the tree down to the immediate parent-child, sibling, ancestor
 * descendent relationship of the members.</p>
 */
public class HYAHierarchicalMemberTreeList {


  /**
   * First-child / next-sibling links: a node's children are child, then child.sibling, and so on.
   * Every node in that chain has parent pointing at the same node.
   */
  private HYAHierarchicalMemberTreeList sibling = null;
  private HYAHierarchicalMemberTreeList child = null;
  private HYAHierarchicalMemberTreeList parent = null;

  /**
   * Number of children of this node
   */
  int numberOfChildren = 0;

  private HYAOLAPMember mElement = null;
  /**
   * Set by killThisMember and never cleared. A dead node stays linked in the tree.
   */
  private boolean deadMember = false;

  /**
   * Constructor for this class, which takes a HYAOLAPMember for it's
   *  initial element.
   * @param cbyEle HYAOLAPMember for this nodes element
   */
  public HYAHierarchicalMemberTreeList(HYAOLAPMember cbyEle) {
    this.setElement(cbyEle);
    sibling = null;
    child = null;
    parent = null;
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
    // Reads the cached count kept by addChild and addSibling, not child. It therefore stays false
    // after removeAllDescendants, which only marks nodes dead.
    if (numberOfChildren == 0)
      return true;
    else
      return false;
  }

  public HYAOLAPMember getElement() {
    return mElement;
  }

  public void setElement(HYAOLAPMember mElement) {
    this.mElement = mElement;
  }

  /**
   * Gets the next node which follows depth first order.
   *
   * @return HYAHierarchicalMemberTreeList next node
   */
  public HYAHierarchicalMemberTreeList getNextNode() {
    // first look for child
    if (child != null)
      return child;

    // next, look for sibling
    if (sibling != null)
      return sibling;

    // finally look at older ancestor's siblings
    HYAHierarchicalMemberTreeList tmpNode = parent;
    // Climbs until some ancestor has a following sibling, giving pre-order traversal. From a
    // subtree root the walk continues past that subtree, and it returns null after the last node.
    while (tmpNode != null) {
      if (tmpNode.sibling != null)
        return tmpNode.sibling;
      else
        tmpNode = tmpNode.parent;
    }
    return null;
  }

  /**
   * Finds the childNode for the HYAOLAPMember passed in.
   *
   * @param HYAMember The HYAOLAPMember to search for.
   * @return HYAHierarchicalMemberTreeList The HYAHierarchicalMemberTreeList of the
   * member passed in.
   */
  public HYAHierarchicalMemberTreeList getChildNode(HYAOLAPMember HYAMember) {
    HYAHierarchicalMemberTreeList tmpNode = null;
    if (HYAMember == null) {
      return null;
    }

    if (child == null) {
      return null;
    }

    // walk through all siblings in "child" chain
    for (tmpNode = this.child; tmpNode != null; tmpNode = tmpNode.getSibling()) {
      // Only direct children are searched, and they are matched by member equality, not identity.
      if (HYAOLAPSupport.blMembersAreEqual(tmpNode.getElement(), HYAMember)) {
        return tmpNode;
      }
    }
    return null;
  }

  /**
   * Gets the desired element (HYAOLAPMember) in this tree structure.
   *
   * @param HYAMember HYAOLAPMember
   * @return HYAHierarchicalMemberTreeList
   */
  public HYAHierarchicalMemberTreeList getNode(HYAOLAPMember HYAMember) {
    HYAHierarchicalMemberTreeList tmpNode = null;
    if (HYAMember == null) {
      return null;
    }

    if (HYAOLAPSupport.blMembersAreEqual(mElement, HYAMember)) {
      return this;
    }

    if (child != null) {
      // Searches this node, then its descendants, then its following siblings and their subtrees;
      // earlier siblings are never visited. Recursion depth grows with both tree depth and sibling
      // chain length.
      tmpNode = child.getNode(HYAMember);
    }

    if (tmpNode == null && sibling != null) {
      tmpNode = sibling.getNode(HYAMember);
    }

    return tmpNode;
  }

  /**
   * Determines if the HYAOLAPMember passed in is related to the HYAOLAPMember
   *  for this node.  It does this by checking whether it is a child of this
   *  node or a child of this node's parent.
   *
   * @param HYAMember to  check for relation.
   * @return boolean true if passed in HYAOLAPMember is related to this HYAOLAPMember
   */
  public boolean isRelated(HYAOLAPMember HYAMember) {

    // check for children
    if ( (this.getChildNode(HYAMember)) != null) {
      return true;
    }
    // check for parent
    if (this.getParent() == null) {
      return false;
    } else if ( (this.getParent().getChildNode(HYAMember)) != null) {
      // The parent's child chain includes this node itself and the siblings on either side of it.
      return true;
    }
    return false;
  }

  /**
   * Gets all the nodes starting at this node's parent, or at this node if it
   * has no parent.
   * @return Vector containing all the nodes
   */
  public Vector getAllNodes() {
    HYAHierarchicalMemberTreeList node = this;
    // Starting from the parent, the private walk also follows the parent's own sibling chain. The
    // result holds the parent, its following siblings and all their subtrees, in pre-order.
    if (this.getParent() != null) {
      node = this.getParent();
    }
    return node.getAllNodes(new Vector());
  }

  private Vector getAllNodes(Vector noList) {
    // Pre-order: a node is added before its children, and its children before its following
    // siblings.
    noList.addElement(this);
    if (this.child != null) {
      noList = (this.child).getAllNodes(noList);
    }
    if (this.sibling != null) {
      noList = (this.sibling).getAllNodes(noList);
    }
    return noList;
  }

  /**
   * Determines if this node's member is the node passed in or one of its
   * ancestors.
   *
   * @param ancestorNode HYAHierarchicalMemberTreeList whose ancestor chain is
   * searched; null counts as found.
   * @return boolean true if it is in the ancestor chain.
   */
  public boolean isInAncestorChain(HYAHierarchicalMemberTreeList ancestorNode) {
    boolean found = false;
    HYAHierarchicalMemberTreeList node = ancestorNode;

    if (node == null) {
      found = true;
    }

    while (node != null && !found) {
      if (HYAOLAPSupport.blMembersAreEqual(this.getElement(),
                                 node.getElement())) {
        found = true;
      } else {
        node = node.getParent();
      }
    }
    return found;
  }

  /**
   * Determines if this member is an ancestor to the one passed in.
   * @param memberName current HYAOLAPMember to check for ancestorship.
   * @return boolean true if it is an ancestor.
   */
  public boolean isInAncestorChain(HYAOLAPMember memberName) {
    // getNode searches only from this node downward and along its following siblings. A member
    // equal to this node's own element counts as in the chain.
    HYAHierarchicalMemberTreeList node = this.getNode(memberName);
    return node != null && this.isInAncestorChain(node);
  }

  /**
   * Marks all descendants below this node as dead.
   */
  public void removeAllDescendants() {
    if (child != null) {
      // Starting at child reaches every child through the sibling links, and each child recurses
      // into its own children. Nothing is unlinked.
      child.killThisMember();
    }
  }

  /**
   * Adds a child node to this node.
   *
   * @param cbyNode HYAHierarchicalMemberTreeList to be added as a child.
   * @return HYAHierarchicalMemberTreeList added child node.
   */
  public HYAHierarchicalMemberTreeList addChild(HYAHierarchicalMemberTreeList
                                      cbyNode) {
    HYAHierarchicalMemberTreeList tmpNode = null;

    // set new node as child if there are no children
    if (child == null) {
      child = cbyNode;
      child.parent = this;
      // cbyNode may bring its own sibling chain. All of those nodes are re-pointed to this parent
      // and included in the count.
      child.setSiblingsParent();
      numberOfChildren = child.getSiblingCount();
      return child;
    }

    // check if child already exists
    tmpNode = getChildNode(cbyNode.getElement());
    // A member already among the children is not added twice: the existing node is returned and
    // cbyNode stays out of the tree.
    if (tmpNode == null) {
      // otherwise add it as a sibling
      child.addSibling(cbyNode);
      return cbyNode;
    } else {
      // just return existing child
      return tmpNode;
    }
  }

  /**
   * Adds a descendant chain passing in the HYAHierarchicalMemberTreeList
   *  to be added as a child, the list of children to add to that child
   *    the position to start at.
   *
   * @param casNode HYAHierarchicalMemberTreeList to be added as a child.
   * @param sourceList list of nodes to be added below the child node passed in.
   * @param listPos the position to start in the sourceList.
   */
  public void addDescendantChain(HYAHierarchicalMemberTreeList casNode, List
                                 sourceList, int listPos) {
    HYAHierarchicalMemberTreeList curNode = casNode;
    HYAHierarchicalMemberTreeList newNode = null;

    // Builds casNode > list[listPos] > list[listPos+1] > ... as a single line of descent. The
    // recursive call and later loop passes revisit the same positions, but addChild's member match
    // returns the existing nodes, so no duplicates appear. List elements must be HYAOLAPMember.
    while (listPos < sourceList.size()) {
      newNode = new HYAHierarchicalMemberTreeList( (HYAOLAPMember) sourceList.
          get(listPos));
      curNode = curNode.addChild(newNode);
      listPos++;
      this.addDescendantChain(curNode, sourceList, listPos);
    }
  }

  /**
   * Adds the node as a sibling to the this node.
   * @param citNode HYAHierarchicalMemberTreeList added as a sibling to this node.
   */
  public void addSibling(HYAHierarchicalMemberTreeList citNode) {
    if (sibling != null) {
      // Appends at the end of the chain, which keeps insertion order.
      sibling.addSibling(citNode);
    } else {
      sibling = citNode;
      sibling.parent = parent;
      sibling.setSiblingsParent();
      if (parent != null) {
        // Refreshes the count from the head of the chain. A chain whose parent is null keeps no
        // count.
        parent.numberOfChildren = parent.child.getSiblingCount();
      }
    }
  }

  /**
   * Returns the number of nodes in the sibling chain from this node on.
   * @return int number of siblings, this node included.
   */
  public int getSiblingCount() {
    if (sibling == null) {
      return 1;
    } else {
      // Counts from this node forward, so on a middle sibling the result is smaller than the
      // parent's child count.
      return 1 + sibling.getSiblingCount();
    }
  }

  public int getDepth() {
    if (parent == null) {
      // A root has depth 0, and each parent adds 1.
      return 0;
    } else {
      return 1 + parent.getDepth();
    }
  }

  private void setSiblingsParent() {
    if (sibling != null) {
      sibling.parent = parent;
      sibling.setSiblingsParent();
    }
  }

  /**
   * Marks this node, its descendants and its following siblings as dead.
   */
  public void killThisMember() {
    // Only a flag is set; links and counts stay. Dead nodes are still returned by getNode,
    // getNextNode and getAllNodes.
    deadMember = true;
    if (child != null) {
      child.killThisMember();
    }

    if (sibling != null) {
      // Following siblings are marked too, which is why removeAllDescendants starts at the first
      // child.
      sibling.killThisMember();
    }
  }

  public boolean isDeadMember() {
    return deadMember;
  }
}
