/*
 * Builds a tree of dimension nodes in which each node holds a member, keeps its own query states
 * in both a keyed map and an insertion-ordered list, and keys its child nodes by member name.
 * addMember and addChildNode return the entry already stored under the same key, so a key is
 * stored once and keeps its first object. collectMembers walks the tree recursively into one
 * shared result list, adding each node that has a member either before its children (prefix) or
 * after them. The order code decides how siblings are ordered during the walk.
 */
package com.brinera.analyzer.olap.sql;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeMap;

public class DimensionNode
{
  /**
   * Stored by setName but not read by any method shown here.
   */
  protected String name = null;
  protected com.brinera.analyzer.olap.common.Member member = null;
  /**
   * Maps the key from QueryState.getMemberKey to its state; memberList holds the same states in
   * the order they were first added.
   */
  protected TreeMap memberMap = null;
  protected LinkedList memberList = null;
  /**
   * Maps a child's member name to the child node; childList holds the same children in the order
   * they were added.
   */
  protected TreeMap childNodes = null;
  protected LinkedList childList = null;
  protected DimensionNode parent = null;

  public DimensionNode(String nodeName, com.brinera.analyzer.olap.common.Member nodeMember)
  {
    reset();
    setName(nodeName);
    setMember(nodeMember);
  }

  protected void reset()
  {
    this.name = null;
    this.member = null;
    this.memberMap = new TreeMap();
    this.memberList = new LinkedList();
    this.childNodes = new TreeMap();
    this.childList = new LinkedList();
    this.parent = null;
  }

  public com.brinera.analyzer.olap.common.Member getMember()
  {
    return this.member;
  }

  public void setMember(com.brinera.analyzer.olap.common.Member newMember)
  {
    this.member = newMember;
  }

  public void setName(String newName)
  {
    this.name = newName;
  }

  public boolean hasMember(String key)
  {
    return this.memberMap.containsKey(key);
  }

  public QueryState getMemberByName(String key)
  {
    return (QueryState)this.memberMap.get(key);
  }

  public List getMemberList()
  {
    return this.memberList;
  }

  /**
   * A null state yields null and changes nothing; a state whose key is already present is not
   * stored, and the stored one is returned.
   */
  public QueryState addMember(QueryState state)
  {
    if (state == null)
      return null;
    QueryState existing = getMemberByName(state.getMemberKey());
    if (existing != null)
      return existing;
    QueryState previous = (QueryState)this.memberMap.put(state.getMemberKey(), state);
    if (previous == null)
    {
      previous = state;
      this.memberList.add(previous);
    }
    return previous;
  }

  public boolean isEmpty()
  {
    return this.memberMap.isEmpty();
  }

  public ListIterator memberIterator()
  {
    return this.memberList.listIterator();
  }

  public void setParent(DimensionNode parentNode)
  {
    this.parent = parentNode;
  }

  public DimensionNode getChildNode(String key)
  {
    return (DimensionNode)this.childNodes.get(key);
  }

  /**
   * Returns null without changes when the node or its member is null; otherwise it returns the
   * stored child for that member name, and only a newly stored child gets this node as its parent.
   */
  public DimensionNode addChildNode(DimensionNode node)
  {
    if ((node != null) && (node.getMember() != null))
    {
      DimensionNode existing = getChildNode(node.getMember().getName());
      if (existing != null)
        return existing;
      DimensionNode previous = (DimensionNode)this.childNodes.put(node.getMember().getName(), node);
      if (previous == null)
      {
        previous = node;
        previous.setParent(this);
        this.childList.add(previous);
      }
      return previous;
    }
    return null;
  }

  public ListIterator childIterator()
  {
    return this.childList.listIterator();
  }

  /**
   * Fills and returns result, creating a LinkedList when null is passed; the same list is passed
   * to every recursive call so all descendants land in it. With prefix a node precedes its
   * descendants, otherwise it follows them; the root is skipped when it has no member.
   */
  public List collectMembers(List result, boolean prefix, int order, com.brinera.analyzer.olap.common.DimensionSelection selection)
  {
    if (result == null)
      result = new LinkedList();
    if ((prefix) && (getMember() != null))
      result.add(this);
    // Siblings are keyed by display name only when a selection with name type 1 is given;
    // otherwise the member-name keys of childNodes are used directly.
    int keyByName = 1;
    if ((selection != null) && (selection.getNameType() == 1))
      keyByName = 0;
    // Order 1 visits children in ascending TreeMap key order (natural String order); order 2
    // visits them in descending order.
    if (order == 1)
    {
      TreeMap sortedNodes = new TreeMap();
      if (keyByName == 0)
      {
        // One counter serves every child in this call and is never reset, so the suffix numbers
        // keep rising across different display names.
        int suffix = 0;
        Iterator nodeIterator = this.childNodes.values().iterator();
        while (nodeIterator.hasNext())
        {
          DimensionNode node = (DimensionNode)nodeIterator.next();
          String displayName = node.getMember().getDisplayName();
          if (displayName == null)
            displayName = node.getMember().getName();
          // Append a running number until the key is unique
          String key;
          String suffixText;
          // Example: three children all shown as "East" get the keys "East", "East0" and "East1";
          // a later child shown as "West" that clashes with an existing key would get suffix 2,
          // not 0.
          for (key = displayName; sortedNodes.get(key) != null; key = new StringBuffer().append(displayName).append(suffixText).toString())
            suffixText = String.valueOf(suffix++);
          sortedNodes.put(key, node);
        }
      }
      else
        sortedNodes = this.childNodes;
      Iterator childNodeIterator;
      if (sortedNodes.isEmpty())
        childNodeIterator = sortedNodes.values().iterator();
      else
        childNodeIterator = sortedNodes.tailMap(sortedNodes.firstKey()).values().iterator();
      while (childNodeIterator.hasNext())
        ((DimensionNode)childNodeIterator.next()).collectMembers(result, prefix, order, selection);
    }
    else if (order == 2)
    {
      TreeMap sortedNodes = new TreeMap();
      if (keyByName == 0)
      {
        int suffix = 0;
        Iterator nodeIterator = this.childNodes.values().iterator();
        while (nodeIterator.hasNext())
        {
          DimensionNode node = (DimensionNode)nodeIterator.next();
          String displayName = node.getMember().getDisplayName();
          if (displayName == null)
            displayName = node.getMember().getName();
          // Append a running number until the key is unique
          String key;
          String suffixText;
          for (key = displayName; sortedNodes.get(key) != null; key = new StringBuffer().append(displayName).append(suffixText).toString())
            suffixText = String.valueOf(suffix++);
          sortedNodes.put(key, node);
        }
      }
      else
        sortedNodes = this.childNodes;
      LinkedList reversedNodes;
      if (sortedNodes.isEmpty())
        reversedNodes = new LinkedList();
      else
        reversedNodes = new LinkedList(sortedNodes.tailMap(sortedNodes.firstKey()).values());
      // Taking from the end of the ascending list yields the children in descending key order.
      while (!reversedNodes.isEmpty())
        ((DimensionNode)reversedNodes.removeLast()).collectMembers(result, prefix, order, selection);
    }
    else if (order == 6)
    {
      Iterator childNodeIterator = childIterator();
      if (selection == null)
      {
        while (childNodeIterator.hasNext())
          ((DimensionNode)childNodeIterator.next()).collectMembers(result, prefix, order, selection);
      }
      else
      {
        TreeMap visitedNodes = new TreeMap();
        List selectedMembers = selection.getSelectedMembers();
        int count = selectedMembers.size();
        for (int index = 0; index < count; index++)
        {
          com.brinera.analyzer.olap.common.Member selectedMember = (com.brinera.analyzer.olap.common.Member)selectedMembers.get(index);
          DimensionNode node = (DimensionNode)this.childNodes.get(selectedMember.getName());
          if ((node != null) && (node.getMember().getLevel().intValue() == selectedMember.getLevel().intValue()))
          {
            visitedNodes.put(selectedMember.getName(), node);
            node.collectMembers(result, prefix, order, selection);
          }
        }
        while (childNodeIterator.hasNext())
        {
          DimensionNode node = (DimensionNode)childNodeIterator.next();
          if (visitedNodes.get(node.getMember().getName()) == null)
            node.collectMembers(result, prefix, order, selection);
        }
      }
    }
    else
    {
      Iterator childNodeIterator = childIterator();
      while (childNodeIterator.hasNext())
      {
        DimensionNode node = (DimensionNode)childNodeIterator.next();
        node.collectMembers(result, prefix, order, selection);
      }
    }
    if ((!prefix) && (getMember() != null))
      result.add(this);
    return result;
  }
}
