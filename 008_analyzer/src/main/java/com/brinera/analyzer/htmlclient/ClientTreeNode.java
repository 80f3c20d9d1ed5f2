/*
 * Wraps a ClientNode for tree display, passing label, name, state and property queries to it while
 * keeping its own selected flag and parent link. Children are built lazily: the first getChildren
 * call wraps each child ClientNode in a new ClientTreeNode whose parent is this node, then caches
 * that list.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.babelfish.client.ClientNode;

import java.util.LinkedList;
import java.util.List;

public class ClientTreeNode {

  private ClientNode member;
  private ClientTreeNode parent;

  private List children;

  private boolean selected;
  private String name;

  /** Instantiates the ClientTreeNode from the ClientNode */
  public ClientTreeNode(ClientNode member) {
    this.member = member;
    this.name = member.getIdentifier();
    this.selected = false;
  }

  public boolean getSelected() {
    return this.selected;
  }

  public void setSelected(boolean b) {
    this.selected = b;
  }

  public boolean isExpandable() {
    return member.isExpandable();
  }

  /** Is the node hidden? */
  public boolean isHidden() {
    return member.isHidden();
  }

  public String getLabel() {
    return member.getLabel();
  }

  public String getName() {
    return member.getName();
  }

  /** Is the node enabled? */
  public boolean isEnabled() {
    return member.isEnabled();
  }

  public List getChildren() {
    // Later calls return the cached list, so changes to the underlying node's children after the
    // first call are not seen. The children are requested with a null RequestListener.
    if(children==null) {
      children = new LinkedList();
      List l = member.getChildren((RequestListener)null);
      for(int i=0; i < l.size(); ++i) {
        ClientNode node = (ClientNode)l.get(i);
        ClientTreeNode tn = new ClientTreeNode(node);
        tn.setParent(this);
        children.add(tn);
      }
    }

    return children;
  }

  /**
   * getChildCount, getChildAt and isLeaf read only the cache, so before getChildren has run they
   * report 0, null and true, even for an expandable node.
   */
  public int getChildCount() {
    return children==null? 0 : children.size();
  }

  public ClientTreeNode getChildAt(int index) {
    if(children==null) {
      return null;
    }
    return (ClientTreeNode)children.get(index);
  }

  /** Returns the property list of the underlying node */
  public List getProperties() {
    return member.getProperties();
  }

  public void setParent(ClientTreeNode parent) {
    this.parent = parent;
  }

  public boolean isLeaf() {
    return (children == null || children.size() == 0);
  }
}
