/*
 * Holds OLAP members in a tree linked by first child, next sibling and parent. Members are
 * compared with CubeMatcher.isMatch, not by reference. addChild, addSibling and
 * addChildrenFromList build the tree and keep parent links and the parent's childCount up to date.
 * findChild, findNode, containsMember and hasAncestor search it. markDeleted flags whole subtrees
 * and sibling chains without unlinking them.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.Member;

import java.util.List;
import java.util.Vector;

public class MemberTreeNode {
  
  private MemberTreeNode nextSibling = null;
  private MemberTreeNode firstChild = null;
  private MemberTreeNode parent = null;
  /**
   * Size of the first child's sibling chain; it is recomputed only when a child or sibling is
   * added, and deletion flags leave it unchanged.
   */
  int childCount = 0;
  private Member member = null;
  private boolean deleted = false;
  
  public MemberTreeNode(Member m) {
    setMember(m);
    nextSibling = null;
    firstChild = null;
    parent = null;
  }
  
  public MemberTreeNode getParent() {
    return this.parent;
  }
  
  public MemberTreeNode getNextSibling() {
    return this.nextSibling;
  }
  
  public Member getMember() {
    return member;
  }
  
  public void setMember(Member a_member) {
    member = a_member;
  }
  
  /**
   * Scans only direct children, first to last, and returns the first match; null when m is null or
   * there are no children.
   */
  public MemberTreeNode findChild(Member m) {
    if ( m == null)
      return null;
    if ( firstChild == null ) {
      return null;
    }
    MemberTreeNode checked = firstChild;
    while ( checked != null ) {
      if ( CubeMatcher.isMatch(checked.getMember(), m) ) {
        return checked;
      }
      checked = checked.getNextSibling();
    }
    return null;
  }
  
  public MemberTreeNode findNode(Member m) {
    // searches this node, then its children, then its following siblings

    if ( m == null ) {
      return null;
    }
    
    if ( CubeMatcher.isMatch(member, m) ) {
      // we found a match
      return this;
    }
    MemberTreeNode result = null;
    if ( firstChild != null ) {
      result = firstChild.findNode(m);
    }
    // A match in this node's subtree wins over one among later siblings, so the search order is
    // depth-first pre-order.
    if ( result == null && nextSibling != null ) {
      result = nextSibling.findNode(m);
    }
    
    return result;
  }
  
  public boolean containsMember(Member m) {
    // look among the children
    if ( findChild(m) != null ) {
      // found a child
      return true;
    } else {
      // look among the parent's children
      if ( getParent() == null) {
        // There is no parent as well as no child
        return false;
      } else {
        // The parent's children include this node, so a match on this node's own member also
        // returns true.
        if ( getParent().findChild(m) != null ) {
          return true;
        }
      }
    }
    return false;
  }

  public Vector getAllNodes() {
    MemberTreeNode start = this;
    // From a non-root node, collection starts at the parent. The result then holds the parent,
    // everything below it, and the parent's later siblings with their subtrees, because
    // collectNodes follows nextSibling from its start node.
    if ( getParent() != null) {
      // this node is not the root
      start = getParent();
    }
    Vector nodes = new Vector();
    nodes = start.collectNodes(nodes);
    return nodes;
  }
  
  /**
   * Appends in pre-order (this node, its subtree, then later siblings) to the one Vector that is
   * passed along and returned.
   */
  private Vector collectNodes(Vector already) {
    already.addElement(this);
    if ( firstChild != null ) {
      already = firstChild.collectNodes(already);
    }
    if ( nextSibling != null ) {
      already = nextSibling.collectNodes(already);
    }
    return already;
  }
  
  /**
   * True when this node's member matches the member of anchMN or of any node above anchMN; a null
   * anchMN counts as a match.
   */
  public boolean hasAncestor(MemberTreeNode anchMN) {
    // pass in node that is specific level of tree you want to test for
	boolean retval = false;
    MemberTreeNode temp = anchMN;
    if ( temp == null ) {
      retval = true;
    }

    while ( temp != null && retval == false ) {
      if ( CubeMatcher.isMatch(getMember(), temp.getMember()) ) {
        retval = true;
      }
      temp = temp.getParent(); 
    }    

    return retval;
  }
  
   /**
    * Flags every child and its subtree, but not this node.
    */
   public void markChildrenDeleted() {
    if ( firstChild != null ) {
      firstChild.markDeleted();
    }
  }
  
  public MemberTreeNode addChild(MemberTreeNode onMN) {
    if ( firstChild == null ) {
      firstChild = onMN;
      firstChild.parent = this;
      // onMN may already head a sibling chain, so every node in it gets this parent, and
      // childCount counts the whole chain.
      firstChild.updateParentLinks();
      childCount = firstChild.countSiblings();
      return firstChild;
    } else {
      // A child with a matching member is reused and onMN is dropped, so adding the same member
      // twice yields one child.
      MemberTreeNode cmn = findChild(onMN.getMember());
      if ( cmn == null ) {
        firstChild.addSibling(onMN);
        return onMN;
      } else {
        // already a child
        return cmn;
      }
    }
  }
  
  /**
   * Each added member becomes parent of the next, so [A,B,C] from idx 0 builds rootMN→A→B→C. The
   * loop then re-adds later members under the deepest node, where addChild returns the existing
   * match. The receiver itself is not used.
   */
  public void addChildrenFromList(MemberTreeNode rootMN, List members, int idx) {
    int index = idx;
    while ( index < members.size() ) {
      MemberTreeNode cld = new MemberTreeNode((Member) members.get(index));
      rootMN = rootMN.addChild(cld);
      index = index + 1;
      
      addChildrenFromList(rootMN, members, index);

    }
  }
  
  /**
   * Appends at the chain's end without checking for a matching member, then refreshes the parent's
   * childCount.
   */
  public void addSibling(MemberTreeNode onMN) {
    if ( nextSibling != null ) {
      nextSibling.addSibling(onMN);
    } else {
      // this is the last sibling, so append here
      nextSibling = onMN;
      nextSibling.parent = parent;
      nextSibling.updateParentLinks();
      if ( parent != null ) {
        parent.childCount = parent.firstChild.countSiblings();
      }
    }
  }
  
  /**
   * Counts this node and the siblings after it, not those before.
   */
  public int countSiblings() {
    if ( nextSibling == null ) {
      return 1;
    } else {
      return 1 + nextSibling.countSiblings();
    }
  }
  
  public int getDepth() {
    if ( parent == null ) {
      return 0;
    } else {
      return 1 + parent.getDepth();
    }
  }
  
  private void updateParentLinks() {
    if ( nextSibling != null ) {
      nextSibling.parent = parent;
      nextSibling.updateParentLinks();
    }
  }
  
  /**
   * Flags this node, its subtree and every later sibling with their subtrees; links stay intact,
   * so searches still return flagged nodes.
   */
  public void markDeleted() {
    deleted = true;
    if ( firstChild != null ) {
      firstChild.markDeleted();
    }
    if ( nextSibling != null ) {
      nextSibling.markDeleted();
    }
  }
  
  public boolean isDeleted() {
    return deleted;
  }

}
